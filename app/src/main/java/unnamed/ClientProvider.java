/*
 * Single-method interface through which callers obtain a client object.
 */
package unnamed;

public interface ClientProvider {
    com.google.android.gms.internal.measurement.f0 getClient();
}
