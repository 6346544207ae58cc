/*
 * Abstract linked-list node that is also a Throwable-to-Unit function; subclasses supply
 * handleThrowable.
 */
package unnamed;

import kotlin.Unit;

public abstract class ThrowableInvokeOnCompletion extends kotlinx.coroutines.internal.LockFreeLinkedListNode
    implements UnaryFunction<Throwable, Unit> {
  public abstract void handleThrowable(Throwable cause);
}
