package unnamed;

/**
 * What a StateHolder2 belongs to.
 */
public interface StateOwner {
}
