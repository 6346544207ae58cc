/*
 * Reduces each record to one log line saying whether it succeeded.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.play_billing.o;

/**
 * Play Billing's log-record sink. No billing service is rebuilt, so the records go to the
 * Android log.
 */
public final class EventLogger {
    public final Context context;

    public EventLogger(Context context) {
        this.context = context;
    }

    public final void log(o record) {
        // The line reads "success" when the record's success field is non-null and "failure"
        // otherwise, under the tag "BillingLogger".
        BillingLogger.log("BillingLogger", record.success != null ? "success" : "failure");
    }
}
