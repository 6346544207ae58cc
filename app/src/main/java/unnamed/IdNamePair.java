/*
 * Immutable holder that pairs an int id with a name string.
 */
package unnamed;

public final class IdNamePair {
    public final int id;
    public final String name;

    public IdNamePair(int i, String str) {
        this.id = i;
        this.name = str;
    }
}
