/*
 * Looks up a MessageLayout for a class and reports whether a class is supported.
 */
package unnamed;

public interface SchemaRegistry {
    MessageLayout getSchema(Class cls);

    boolean isSupported(Class cls);
}
