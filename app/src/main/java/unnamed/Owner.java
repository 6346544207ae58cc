/*
 * Holder of a listener that receives a boolean change.
 */
package unnamed;

public final class Owner {
    public final Listener listener;

    public Owner(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onChanged(boolean value);
    }
}
