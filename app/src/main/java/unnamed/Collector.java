/*
 * Takes values one at a time through emit, which also receives the caller's Continuation.
 */
package unnamed;

import kotlin.Unit;

public interface Collector<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
