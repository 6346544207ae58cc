package unnamed;

import java.io.Closeable;

/**
 * A dispatcher that can be closed.
 */
public abstract class CloseableKey extends TaskDispatcher implements Closeable {
    static {
        // Class loading fails if TaskDispatcher.Key is null.
        Objects2.checkParameterNotNull("baseKey", TaskDispatcher.Key);
    }
}
