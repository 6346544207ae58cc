/*
 * getContext gives the context the continuation runs in, and resumeWith takes an untyped result.
 */
package unnamed;

public interface Continuation<T> {
    CoroutineContext getContext();

    /**
     * Resumes with a value, or with a failure made by ResultFactory.failure.
     */
    void resumeWith(Object result);
}
