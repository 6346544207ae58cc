/*
 * Holds a Feature array, a use flag and an int task code. Builder gathers the same values plus
 * execute, and build() requires execute before creating a BuiltFeatureTask.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureTask<A, ResultT> {

    public final boolean useFeatures;

    public final Feature[] features;
    public final int taskCode;

    public FeatureTask(Feature[] features, boolean useFeatures, int taskCode) {
        this.features = features;
        // Null features force the flag off, e.g. (null, true) yields false.
        this.useFeatures = features != null && useFeatures;
        this.taskCode = taskCode;
    }

    public static final class Builder<A, ResultT> {

        public ExecuteCallback execute;

        public Feature[] features;
        public boolean useFeatures = true;

        public int taskCode = 0;

        public final BuiltFeatureTask build() {
            ArgumentChecks.require("execute parameter required", this.execute != null);
            return new BuiltFeatureTask(this, this.features, this.useFeatures, this.taskCode);
        }
    }
}
