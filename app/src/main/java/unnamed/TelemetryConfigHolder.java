/*
 * Lazily created shared holder whose getInstance is synchronized, so concurrent first calls still
 * create one instance. The config field starts null and is not set here; DEFAULT_CONFIG is a fixed
 * static configuration kept alongside it.
 */
package unnamed;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Singleton holding a {@link RootTelemetryConfiguration}.
 */
public final class TelemetryConfigHolder {
    public static TelemetryConfigHolder instance = null;

    public static final RootTelemetryConfiguration DEFAULT_CONFIG =
            new RootTelemetryConfiguration(
                    0,
                    false,
                    false,
                    0,
                    0);

    public RootTelemetryConfiguration config;

    /**
     * Returns the shared holder, creating it on first use.
     */
    public static synchronized TelemetryConfigHolder getInstance() {
        if (instance == null) {
            instance = new TelemetryConfigHolder();
        }
        return instance;
    }
}
