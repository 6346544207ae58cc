// Stand-in for Chromium's org.chromium.base.ObserverList (browser engine Java side, not served
// by any registry): a list of observers that can be changed while it is being iterated.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;

public class ObserverList<E> implements Iterable<E> {
    private final ArrayList<E> mObservers = new ArrayList<>();

    public boolean addObserver(E obs) {
        if (obs == null || mObservers.contains(obs)) return false;
        return mObservers.add(obs);
    }

    public boolean removeObserver(E obs) {
        return mObservers.remove(obs);
    }

    public void clear() {
        mObservers.clear();
    }

    public int size() {
        return mObservers.size();
    }

    /**
     * An observer removed mid-iteration is still visited here; Chromium skips it.
     */
    @Override
    public Iterator<E> iterator() {
        // Iterates over a snapshot, so an observer may add or remove observers while notified.
        return new ArrayList<>(mObservers).iterator();
    }
}
