/*
 * A factory whose create returns a new Resolver on every call.
 */
package unnamed;

public final class ModuleFactory {
    public Resolver create() {
        return new Resolver();
    }
}
