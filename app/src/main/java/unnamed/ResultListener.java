package unnamed;

/**
 * Callback that receives an ApiResult; the R and T type parameters do not narrow the argument of
 * onResult.
 */
public interface ResultListener<R extends ApiResult, T> {
    void onResult(ApiResult result);
}
