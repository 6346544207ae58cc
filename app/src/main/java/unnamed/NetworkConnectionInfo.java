/*
 * Abstract description of a connection as a network type plus a mobile subtype, both given by the
 * enums declared here.
 */
package unnamed;

public abstract class NetworkConnectionInfo {
    public abstract NetworkType getNetworkType();

    public abstract MobileSubtype getMobileSubtype();

    public enum NetworkType {
        NONE,
        MOBILE,
        WIFI,
        ETHERNET
    }

    public enum MobileSubtype {
        UNKNOWN_MOBILE_SUBTYPE,
        GPRS,
        EDGE,
        UMTS,
        LTE,
        NR
    }
}
