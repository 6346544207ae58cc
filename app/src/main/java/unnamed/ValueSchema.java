/*
 * Generic contract for creating an instance, setting a value from an E, and getting a field
 * schema.
 */
package unnamed;

public interface ValueSchema<E> {
    BracketedText getFieldSchema(Object obj);

    Object newInstance();

    void setValue(E e);
}
