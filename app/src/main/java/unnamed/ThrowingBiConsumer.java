package unnamed;

import java.io.IOException;

/**
 * BiConsumer that can throw IOException.
 *
 * @param <TValue>   value type
 * @param <TContext> context type
 */
public interface ThrowingBiConsumer<TValue, TContext> {
    /**
     * Implementations may throw IOException, and callers must handle or propagate it.
     */
    void accept(TValue value, TContext context) throws IOException;
}
