package unnamed;

/**
 * A service API of the play-services client and the types its clients are built from.
 */
public final class ServiceApi {
    /**
     * A client of the API once it is connected.
     */
    public interface ClientCallbacks {
    }
}
