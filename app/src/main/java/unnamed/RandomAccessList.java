package unnamed;

/**
 * Marks the lists that hold primitive values without boxing.
 */
public interface RandomAccessList {
}
