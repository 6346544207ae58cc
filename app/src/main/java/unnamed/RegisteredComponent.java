/*
 * An immutable record that gathers a component's name, provided types, dependencies, instantiation
 * and kind codes, factory and published event types into one value for registrar processing.
 */
package unnamed;

import java.util.Set;

/**
 * A component: the types it provides, what it depends on and the factory that makes it.
 */
public final class RegisteredComponent<T> {
    public final String name;
    public final Set<Class<? super T>> providedTypes;
    public final Set<Dependency> dependencies;
    /**
     * instantiation and kind are int codes stored as given, and this class does not check them.
     */
    public final int instantiation;
    public final int kind;
    public final ComponentSpec.Factory factory;
    public final Set<Class<?>> events;

    public RegisteredComponent(String name, Set<Class<? super T>> providedTypes, Set<Dependency> dependencies, int instantiation, int kind, ComponentSpec.Factory factory, Set<Class<?>> events) {
        this.name = name;
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.kind = kind;
        this.factory = factory;
        this.events = events;
    }
}
