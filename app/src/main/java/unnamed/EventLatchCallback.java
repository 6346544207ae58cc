/*
 * Holds a single untyped delegate whose type depends on the constructor. The no-argument
 * constructor stores a CountDownLatch, which onFailure counts down once. The other constructor
 * stores an AnalyticsEventLogger, which logEvent uses to record error events. Calling the method
 * meant for the other form fails with a ClassCastException from the cast.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class EventLatchCallback implements EventInterceptor, FailureListener, CompletionListener {
    public final Object delegate;

    public EventLatchCallback() {
        this.delegate = new CountDownLatch(1);
    }

    @Override
    public final void logEvent(String origin, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(origin);
        Object event = this.delegate;
        // Only an empty or null origin is logged; any other origin throws.
        if (!isEmpty) {
            ((AnalyticsEventLogger) event).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        AnalyticsEventLogger logger = (AnalyticsEventLogger) event;
        logger.host.clock.getClass();
        // Logged under origin "auto" as "_err" with the current wall-clock time; the getClass call
        // on the clock above only null-checks it.
        logger.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    public EventLatchCallback(AnalyticsEventLogger logger) {
        this.delegate = logger;
    }

    @Override
    public final void onFailure(Exception e) {
        ((CountDownLatch) this.delegate).countDown();
    }
}
