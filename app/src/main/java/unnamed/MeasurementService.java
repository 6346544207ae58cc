/*
 * Bundles the service's collaborators: the caller supplies logger and identity, and each instance
 * creates its own clock, session state, client and scheduler. Client and scheduler receive this
 * during field initialisation, before the constructor body sets logger and identity, so those two
 * fields are still null while their constructors run.
 */
package unnamed;

/**
 * Service side of measurement: its log, clock, session state and identity.
 */
public final class MeasurementService {
    public final Logger2 logger;
    public final Clock clock = new Clock();
    public final SessionState sessionState = new SessionState();
    public final AppIdentity identity;
    public final MeasurementServiceClient client = new MeasurementServiceClient(this);
    public final TaskScheduler scheduler = new TaskScheduler(this);

    public MeasurementService(Logger2 logger, AppIdentity identity) {
        this.logger = logger;
        this.identity = identity;
    }

    /**
     * Both checkInitialized overloads only pass their argument to Preconditions.
     */
    public static void checkInitialized(Logger2 logger) {
        Preconditions.checkInitialized(logger);
    }

    public static void checkInitialized(TaskScheduler scheduler) {
        Preconditions.checkInitialized(scheduler);
    }

    public MeasurementServiceClient serviceClient() {
        return client;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public AppIdentity getIdentity() {
        return identity;
    }
}
