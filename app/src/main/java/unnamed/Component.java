/*
 * Subclasses decide isReady. checkInitialized throws IllegalStateException when the component was
 * built with a null host.
 */
package unnamed;

/**
 * A part of a ComponentHost that reports when it is ready.
 */
public abstract class Component {
    public final ComponentHost host;

    public Component(ComponentHost host) {
        this.host = host;
    }

    public abstract boolean isReady();

    public final void checkInitialized() {
        if (host == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
