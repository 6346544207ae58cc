package unnamed;

/**
 * Holds one shared ServiceApi, which is created when the class loads.
 */
public final class ApiRegistry {
    public static final ServiceApi API = new ServiceApi("Common.API");
}
