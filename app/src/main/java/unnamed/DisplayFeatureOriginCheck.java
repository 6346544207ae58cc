/*
 * Shared predicate on sidecar display features that is true when a feature's bounds start at the
 * left or top edge of the window.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureOriginCheck extends LongBase<Boolean> implements Mapper<SidecarDisplayFeature, Boolean> {
    public static final DisplayFeatureOriginCheck INSTANCE = new DisplayFeatureOriginCheck();

    @Override
    public final Boolean apply(SidecarDisplayFeature feature) {
        Objects2.checkNotNull("$this$require", feature);
        // Either coordinate being zero is enough: a rect at left 0, top 300 passes, and one at
        // left 10, top 20 fails.
        return feature.getRect().left == 0 || feature.getRect().top == 0;
    }

    public DisplayFeatureOriginCheck() {
        super(1);
    }
}
