package unnamed;

/**
 * The layout of a message class, as SchemaRegistry gives it.
 */
public interface MessageLayout {
}
