/*
 * Mutable holder for one int index, which stays at -1 until it is set.
 */
package unnamed;

public final class IndexHolder {
    public int index = -1;
}
