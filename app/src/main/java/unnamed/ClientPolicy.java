/*
 * A policy with no fields; DEFAULT is one shared instance to pass around.
 */
package unnamed;

public final class ClientPolicy {
    public static final ClientPolicy DEFAULT = new ClientPolicy();
}
