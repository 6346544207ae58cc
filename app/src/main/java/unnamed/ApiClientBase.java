package unnamed;

/**
 * An abstract class with no members; subclasses share only the type.
 */
public abstract class ApiClientBase {
}
