/*
 * Empty class; instances carry no state and differ only by identity.
 */
package unnamed;

public final class Token {
}
