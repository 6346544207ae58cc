/*
 * Generic source of an iterator over T elements. Because it doesn't extend Iterable, it can't be
 * used directly in a for-each loop.
 */
package unnamed;

import java.util.Iterator;

public interface TypedIterable<T> {
  Iterator<T> iterator();
}
