/*
 * Gives read access to an indexed collection by size and position.
 */
package unnamed;

public interface IndexedList {
    int size();

    Object get(int index);
}
