/*
 * Demand is requested in counts of type long.
 */
package unnamed;

/** Lets a subscriber ask for n more values. */
public interface Requestable {
    void request(long n);
}
