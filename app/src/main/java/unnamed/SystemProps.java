/*
 * Caches the processor count once, when the class is first initialized.
 */
package unnamed;

public final class SystemProps {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
