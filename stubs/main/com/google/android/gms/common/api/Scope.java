// Stand-in for com.google.android.gms.common.api.Scope (Play services: an OAuth scope).
package com.google.android.gms.common.api;

public final class Scope {
    public final String scopeUri;

    /**
     * Unlike Play services, which rejects a null or empty URI, this keeps any value.
     */
    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }
}
