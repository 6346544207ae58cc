/*
 * Converts an ApiResult into an untyped object; single method, usable as a lambda.
 */
package unnamed;

public interface ResultMapper {
    Object map(ApiResult result);
}
