/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. equals
 * accepts any NetworkConnectionInfo and reads the other side through its getters, so it compares
 * across implementations. hashCode and toString are derived from the same two fields.
 */
package unnamed;

public final class NetworkConnectionInfoImpl extends NetworkConnectionInfo {
    public final NetworkConnectionInfo.NetworkType networkType;
    public final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    public NetworkConnectionInfoImpl(NetworkConnectionInfo.NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public final MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo other = (NetworkConnectionInfo) o;
            // Null-safe field comparison: two nulls match, but a null against a non-null does not.
            if (this.networkType == null) {
                if (other.getNetworkType() != null) {
                    return false;
                }
            } else if (!this.networkType.equals(other.getNetworkType())) {
                return false;
            }

            if (this.mobileSubtype == null) {
                if (other.getMobileSubtype() != null) {
                    return false;
                }
            } else if (!this.mobileSubtype.equals(other.getMobileSubtype())) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.networkType == null ? 0 : this.networkType.hashCode();
        // Mixes the first field's hash with the constant 1000003, then XORs in the second. With
        // both fields null this gives the fixed value (0 ^ 1000003) * 1000003, wrapped into int
        // range.
        int result = (hash ^ 1000003) * 1000003;
        hash = this.mobileSubtype != null ? this.mobileSubtype.hashCode() : 0;
        return result ^ hash;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
