package unnamed;

/**
 * Single-method callback that receives a result.
 */
public interface ResultCallback3<R> {
    void onResult(R result);
}
