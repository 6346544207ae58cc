/*
 * Drawable container that picks which child to show from the current view state. A StateListState
 * holds one state set per child. On each state change the first child whose set matches is
 * selected, and if none matches, the first child matching the wildcard set is used. Drawables
 * built from the same constant state share the state-set arrays until mutate gives this drawable
 * its own copy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * A drawable that selects its child drawable by matching the current view state
 * against the state sets of its {@link StateListState}.
 */
@SuppressLint("RestrictedAPI")
public class StatefulDrawable extends ContainerDrawable {
    /**
     * Set once mutate has run, so later calls skip the copy.
     */
    public boolean mutated;
    /**
     * Same object as the container state whenever that state is a StateListState, kept with this
     * type for state lookups.
     */
    public StateListState stateSets;

    public StatefulDrawable() {
    }

    /**
     * Create a new {@code StatefulDrawable} from a copy of a {@code StateListState} object.
     *
     * @param state The state to copy, or {@code null}.
     * @param res   Resources used to create the drawable.
     */
    public StatefulDrawable(StateListState state, Resources res) {
        // Copies the given state with this drawable as owner, then applies the current view state
        // so a child is selected right away.
        this.setConstantState(new StateListState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public final void applyTheme(Resources.Theme t) {
        // Runs child selection again against the current state once the theme has been applied.
        super.applyTheme(t);
        onStateChange(getState());
    }

    @Override
    public void setConstantState(ContainerDrawable.ContainerState n) {
        this.containerState = n;
        // Keeps the current index and looks up its child in the new state; a negative index means
        // no child is selected.
        int index = this.currentIndex;
        if (index >= 0) {
            Drawable drawable = n.getChild(index);
            currentDrawable = drawable;
            if (drawable != null) {
                initializeDrawable(drawable);
            }
        }
        // Clears the drawable kept from an earlier selection, because it came from the previous
        // state.
        lastDrawable = null;
        if (n instanceof StateListState) {
            stateSets = (StateListState) n;
        }
    }

    @Override
    public Drawable mutate() {
        if (!mutated) {
            super.mutate();
            stateSets.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        // The first match wins, so specific sets must come before general ones: with sets
        // {pressed} and {}, a pressed view picks child 0 and any other state picks child 1.
        int idx = stateSets.indexOfMatchingState(stateSet);
        // With no direct match, a wildcard entry is tried; if there is none, -1 is passed on to
        // selectDrawable.
        if (idx < 0) {
            idx = stateSets.indexOfMatchingState(StateSet.WILD_CARD);
        }
        // selectDrawable is called before the || so it still runs when the base class has already
        // reported a change.
        return selectDrawable(idx) || changed;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public ContainerDrawable.ContainerState cloneConstantState() {
        return copyState();
    }

    public StateListState copyState() {
        return new StateListState(stateSets, this, null);
    }

    public static class StateListState extends ContainerDrawable.ContainerState {
        public int[][] stateSets;

        public StateListState(StateListState orig, StatefulDrawable owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                // Shares the original's arrays instead of copying them; mutate makes the deep copy
                // later.
                stateSets = orig.stateSets;
            } else {
                // A fresh state gets one empty state-set slot per drawable slot.
                stateSets = new int[drawables.length][];
            }
        }

        @Override
        public void mutate() {
            // Deep copy: each non-null inner set is cloned, so later edits no longer reach states
            // that share the old arrays.
            final int N = stateSets.length;
            final int[][] ss = new int[N][];
            for (int i = N - 1; i >= 0; i--) {
                ss[i] = stateSets[i] != null ? stateSets[i].clone() : null;
            }
            stateSets = ss;
        }

        public final int indexOfMatchingState(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            // Only the first childCount entries are searched, because the array is sized by
            // drawable slots and can be longer.
            int N = childCount;
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            // Each new drawable gets its own copy of this state through the constructor.
            return new StatefulDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StatefulDrawable(this, res);
        }
    }
}
