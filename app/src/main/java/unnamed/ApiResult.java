package unnamed;

/**
 * A marker interface with no methods, used only as a type.
 */
public interface ApiResult {
}
