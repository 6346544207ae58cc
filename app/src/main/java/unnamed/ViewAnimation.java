/*
 * Owns the ordered list of transitions for one view. Callers add transitions, may set a starting
 * translation, and then call applyAnimation on each scroll step, so that only the transitions tied
 * to the current page move the view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * The page transitions of one view; SCViewPager applies those of the page being scrolled.
 */
public final class ViewAnimation {
    public final View view;
    public final ArrayList<ViewTransition> transitions = new ArrayList<>();

    public ViewAnimation(View view) {
        this.view = view;
    }

    public final void addPageAnimation(ViewTransition transition) {
        transitions.add(transition);
    }

    /**
     * Moves the view to its starting translation; a null coordinate is left as it is.
     */
    public final void startToPosition(Integer x, Integer y) {
        if (x != null) {
            view.setTranslationX(x);
        }
        if (y != null) {
            view.setTranslationY(y);
        }
    }

    public final void applyAnimation(int position, float offset) {
        for (ViewTransition transition : transitions) {
            // Transitions for other pages are skipped; several for the same page all run, in
            // insertion order.
            if (transition.position == position) {
                transition.applyTranslation(view, offset);
            }
        }
    }
}
