/*
 * Shared Resettable that always reports itself active and ignores reset calls.
 */
package unnamed;

public final class NoOpHolder {
  public static final NoOpImpl NO_OP = new NoOpImpl();
  public static final class NoOpImpl implements Resettable {
    @Override
    public final boolean isActive() {
      return true;
    }
    @Override
    public final void reset() {}
  }
}
