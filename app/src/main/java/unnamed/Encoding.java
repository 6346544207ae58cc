/*
 * Carries the name of an encoding, such as "proto" for EventDbHelper's default.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
