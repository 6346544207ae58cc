/*
 * Only name is stored. The nested types are the contracts an API implementation supplies, and
 * ClientBuilder produces the Client from the inputs given at connection time.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * A service API of the play-services client and the types its clients are built from.
 */
public final class ServiceApi {
    public final String name;

    public ServiceApi(String name) {
        this.name = name;
    }

    public interface Options {
        interface DefaultOptions extends Options {
        }
    }

    public interface Client {
    }

    public abstract static class ClientBuilder<C extends Client, O extends Options> {
        /**
         * Declared to return Client rather than C, so a caller that needs the concrete type must
         * cast.
         */
        public abstract Client createService(Context context, Looper looper, ClientSettings settings, O options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener);
    }

    /**
     * A client of the API once it is connected.
     */
    public interface ClientCallbacks {
        Set<Scope> getScopesOrEmpty();

        Account getAccount();

        Set<Scope> getScopes();

        void onConnectionClosed();
    }
}
