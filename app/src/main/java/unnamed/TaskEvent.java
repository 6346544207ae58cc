/*
 * Holder for a Type enum with no constants, so no Type value can exist.
 */
package unnamed;

public final class TaskEvent {
    public enum Type {
    }
}
