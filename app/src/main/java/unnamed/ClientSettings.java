/*
 * Bundles an account, a raw-typed set of scopes and the required features. The constructor stores
 * each reference exactly as passed and checks none of them.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.Feature;

import java.util.Set;

public final class ClientSettings {
    public final Account account;
    public final Set scopes;
    public final Feature[] requiredFeatures;

    public ClientSettings(Account account, Set scopes, Feature[] requiredFeatures) {
        this.account = account;
        this.scopes = scopes;
        this.requiredFeatures = requiredFeatures;
    }
}
