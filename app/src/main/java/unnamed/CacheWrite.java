/*
 * A pending cache write that can be abandoned through abort.
 */
package unnamed;

/**
 * A cache entry being written; abort drops it.
 */
public interface CacheWrite {
    void abort();
}
