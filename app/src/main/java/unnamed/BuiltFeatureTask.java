/*
 * A FeatureTask whose execution is delegated to the execute step held by its builder, with the
 * client and task source passed through unchanged.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class BuiltFeatureTask extends FeatureTask {
    public final FeatureTask.Builder builder;

    public BuiltFeatureTask(FeatureTask.Builder builder, Feature[] features, boolean useFeatures, int taskCode) {
        super(features, useFeatures, taskCode);
        this.builder = builder;
    }

    public void doExecute(ServiceApi.Client client, TaskSource taskSource) {
        builder.execute.doExecute(client, taskSource);
    }
}
