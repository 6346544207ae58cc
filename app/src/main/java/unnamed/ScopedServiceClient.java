/*
 * Base for service clients tied to the account and Google API scopes taken from ClientSettings.
 * The constructor hands the settings' required features and wrapped callbacks to
 * BaseServiceClient. The scope getters expose the stored set.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class ScopedServiceClient<T extends IInterface> extends BaseServiceClient<T> implements ServiceApi.ClientCallbacks {
    public final Account account;
    public final Set scopes;
    public final ClientSettings clientSettings;

    public ScopedServiceClient(Context context, Looper looper, int clientSettingsId, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, ServiceIdentity.getServiceId(context), ClientPolicy.DEFAULT, clientSettingsId,
                new ConnectionCallbacksAdapter((ConnectionCallbacks) Preconditions.checkNotNull(connectionCallbacks)),
                new OnConnectionFailedAdapter((OnConnectionFailedListener) Preconditions.checkNotNull(connectionFailedListener)),
                clientSettings.requiredFeatures);
        // clientSettings must be non-null, since its requiredFeatures is already read in the super
        // call above.
        this.clientSettings = clientSettings;
        this.account = clientSettings.account;
        Set scopes = clientSettings.scopes;
        for (Scope scope : (Set<Scope>) scopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        this.scopes = scopes;
    }

    @Override
    public final Set<Scope> getScopesOrEmpty() {
        // Scopes are reported only while connected; otherwise an immutable empty set is returned.
        return isConnected() ? this.scopes : Collections.emptySet();
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    /**
     * No cleanup is needed when the connection closes.
     */
    @Override
    public final void onConnectionClosed() {

    }
}
