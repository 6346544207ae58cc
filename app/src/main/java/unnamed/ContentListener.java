/*
 * A callback with one no-argument method for content changes.
 */
package unnamed;

public interface ContentListener {
    void onContentChanged();
}
