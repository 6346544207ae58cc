/*
 * Maps a sidecar display feature to true unless its bounding rectangle is empty in both
 * dimensions.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureFilter extends LongBase<Boolean> implements Mapper<SidecarDisplayFeature, Boolean> {
    public static final DisplayFeatureFilter INSTANCE = new DisplayFeatureFilter();

    public DisplayFeatureFilter() {
        super(1);
    }

    @Override
    public final Boolean apply(SidecarDisplayFeature feature) {
        Objects2.checkParameterNotNull("$this$require", feature);
        // For example, a 0x0 rectangle gives false, while 0x40 gives true.
        return Boolean.valueOf((feature.getRect().width() == 0 && feature.getRect().height() == 0) ? false : true);
    }
}
