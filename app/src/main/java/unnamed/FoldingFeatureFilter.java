package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldingFeatureFilter extends LongBase<Boolean> implements Mapper<SidecarDisplayFeature, Boolean> {
    public static final FoldingFeatureFilter INSTANCE = new FoldingFeatureFilter();

    // True for features that are not of type 1 or whose bounds are empty.
    @Override
    public final Boolean apply(SidecarDisplayFeature sidecarDisplayFeature) {
        // A feature not of type 1 returns true before its bounds are read.
        return sidecarDisplayFeature.getType() != 1 || sidecarDisplayFeature.getRect().width() == 0 || sidecarDisplayFeature.getRect().height() == 0;
    }

    public FoldingFeatureFilter() {
        super(1);
    }
}
