/*
 * Holds two Config objects, a token, a shutdownable scheduler and a clock, all passed in and never
 * reassigned; the class does no work of its own.
 */
package unnamed;

public final class ComponentImpl {
    public final Config config;
    public final Config sessionConfig;
    public final Token token;
    public final Shutdownable scheduler;
    public final Clock clock;

    public ComponentImpl(Config config, Config sessionConfig, Token token, Shutdownable scheduler, Clock clock) {
        this.config = config;
        this.sessionConfig = sessionConfig;
        this.token = token;
        this.scheduler = scheduler;
        this.clock = clock;
    }
}
