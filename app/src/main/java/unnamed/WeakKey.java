/*
 * Hashes by the referent's identity hash, taken at construction so it survives collection. Equals
 * needs the same live referent, so once cleared a key matches only itself, which still lets a map
 * remove it.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak key that equals another WeakKey of the same referent.
 */
public final class WeakKey extends WeakReference<Object> {
    public final int hash;

    public WeakKey(Object referent, ReferenceQueue queue) {
        super(referent, queue);
        this.hash = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WeakKey)) {
            return false;
        }
        Object referent = get();
        return referent != null && referent == ((WeakKey) other).get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
