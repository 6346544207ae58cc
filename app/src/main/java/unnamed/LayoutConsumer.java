/*
 * Names the ValueConsumer type that takes LayoutInfo.
 */
package unnamed;

public interface LayoutConsumer extends ValueConsumer<LayoutInfo> {
}
