/*
 * Its only member, toString, throws null, raising a NullPointerException.
 */
package unnamed;

public final class StubObject {
    @Override
    public final String toString() {
        throw null;
    }
}
