package unnamed;

public abstract class ThrowableInvokeOnCompletion extends kotlinx.coroutines.internal.a
    implements UnaryCallback<Throwable, VoidResult> {
  /**
   * Receives the completion cause; subclasses decide how to handle it.
   */
  public abstract void handleThrowable(Throwable cause);
}
