// Stand-in for Chromium's org.chromium.components.gcm_driver.GCMMessage: a push message as the
// engine takes it. A message without a sender or data is rejected.
package org.chromium.components.gcm_driver;

import android.os.Bundle;

public class GCMMessage {
    private final String mSenderId;
    private final String mCollapseKey;
    private final Bundle mData;

    public GCMMessage(String senderId, Bundle extras) {
        // Only sender and extras are checked here; Chromium's constructor also rejects extras
        // without a "subtype" app id.
        if (senderId == null || extras == null) {
            throw new IllegalArgumentException("Missing sender or data");
        }
        mSenderId = senderId;
        mCollapseKey = extras.getString("collapse_key");
        mData = new Bundle(extras);
        mData.remove("collapse_key");
    }

    public String getSenderId() {
        return mSenderId;
    }

    public String getCollapseKey() {
        return mCollapseKey;
    }

    /** The data as alternating keys and values. */
    public String[] getDataKeysAndValuesArray() {
        String[] keysAndValues = new String[mData.size() * 2];
        int i = 0;
        for (String key : mData.keySet()) {
            keysAndValues[i++] = key;
            keysAndValues[i++] = String.valueOf(mData.get(key));
        }
        return keysAndValues;
    }
}
