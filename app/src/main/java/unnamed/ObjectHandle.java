/*
 * Concrete ObjectWrapper2 that adds nothing; it only exists to be instantiated.
 */
package unnamed;

public final class ObjectHandle<T> extends ObjectWrapper2<T> {
    public ObjectHandle(T wrapped) {
        super(wrapped);
    }
}
