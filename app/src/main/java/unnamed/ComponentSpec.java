/*
 * Factory builds one component object from a ComponentContainer that it can query for
 * dependencies.
 */
package unnamed;

public final class ComponentSpec {
    public interface Factory {
        Object createComponent(ComponentContainer container);
    }
}
