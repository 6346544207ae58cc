/*
 * Callable that checks the owner's service is ready and its store is initialized, then returns the
 * store's queryRecords result for the three strings given at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final AppMeasurementHelper owner;
    public final String key;
    public final String param;
    public final String extra;

    @Override
    public final Object call() {
        AppMeasurementHelper event = this.owner;
        // Readiness is checked before the store is read, so a query never runs against a service
        // that is not ready.
        event.service.checkReady();
        MeasurementStore store = event.service.store;
        ServiceChecks.ensureInitialized(store);
        String extraArg = this.extra;
        return store.queryRecords(key, param, extraArg);
    }

    public QueryCallable(AppMeasurementHelper event, String key, String param, String extra) {
        this.owner = event;
        this.key = key;
        this.param = param;
        this.extra = extra;
    }
}
