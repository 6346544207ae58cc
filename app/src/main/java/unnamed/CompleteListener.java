/*
 * Declares one callback, onComplete, which is handed a StateHolder; TResult appears in no
 * signature.
 */
package unnamed;

public interface CompleteListener<TResult> {
    public void onComplete(final StateHolder result);
}
