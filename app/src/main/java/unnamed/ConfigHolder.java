package unnamed;

public final class ConfigHolder {

    public static final DispatchTarget getOrDefault;
    public static final CloseableKey logger;

    static {
        // SystemFlags.enabled is read once at class initialization; later changes are not seen.
        logger = CoroutineSchedulerConfig.useCoroutineScheduler ? SchedulerDefaults.INSTANCE : FallbackPool.INSTANCE;
        // Reading the field makes sure its class is initialized first
        int flags = SystemProps.processorCount;
        SchedulerDefaults.INSTANCE.getClass();
        getOrDefault = SchedulerDefaults.target;
    }
}
