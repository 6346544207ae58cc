/*
 * Immutable lookup key built from a ServiceApi, its options and a name; two keys are equal when
 * all three parts are equal under Equality.equal.
 */
package unnamed;

import java.util.Arrays;

public final class ClientKey<O extends ServiceApi.Options> {

    public final ServiceApi client;
    public final ServiceApi.Options option;
    public final String name;

    public final int hash;

    public ClientKey(ServiceApi api, ServiceApi.Options apiOptions, String name) {
        this.client = api;
        this.option = apiOptions;
        this.name = name;
        // Computed once from the same three values equals compares, so hashCode does no work per
        // call.
        this.hash = Arrays.hashCode(new Object[] { api, apiOptions, name });
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;

        if (obj == this) return true;

        if (!(obj instanceof ClientKey)) return false;

        ClientKey other = (ClientKey) obj;

        return Equality.equal(this.client, other.client) &&
                Equality.equal(this.option, other.option) &&
                Equality.equal(this.name, other.name);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
