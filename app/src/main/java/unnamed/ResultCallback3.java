package unnamed;

/**
 * Single-method callback that receives a Result.
 */
public interface ResultCallback3 {
    void onResult(Result result);
}
