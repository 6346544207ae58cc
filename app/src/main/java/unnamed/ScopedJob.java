/*
 * callerFrame returns the caller field, which stays null until it is set, so frames chain back
 * through their callers.
 */
package unnamed;

/**
 * A coroutine frame run inside a scope; setValue receives its final state.
 */
public abstract class ScopedJob<T> implements DispatchedTask {
    public DispatchedTask caller;

    @Override
    public DispatchedTask callerFrame() {
        return caller;
    }

    public abstract void setValue(Object state);
}
