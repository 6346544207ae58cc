package unnamed;

/**
 * What a Handle belongs to.
 */
public interface HandleOwner {
}
