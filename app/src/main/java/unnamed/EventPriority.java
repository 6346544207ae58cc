package unnamed;

/**
 * Event priority levels; the declaration order sets their ordinals, with DEFAULT at 0.
 */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
