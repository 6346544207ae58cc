package unnamed;

/**
 * Told which choice of a dialog was picked, by its id.
 */
public interface Callback2 {
    void onSelected(int id);
}
