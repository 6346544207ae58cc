package unnamed;

/**
 * An immutable holder for one app id string, which its getter returns.
 */
public final class AppIdentity {
    public final String googleAppId;

    public AppIdentity(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }
}
