/*
 * Animator listener that, when an animation ends, runs an optional end action and then removes
 * every listener, itself included, from the deck view's animator, so later runs of that animator
 * no longer call it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DeckAnimationListener extends AnimatorListenerAdapter {
	public final com.appeaser.deckview.views.StackScroller deckView;
	public final Runnable endAction;

	public DeckAnimationListener(com.appeaser.deckview.views.StackScroller deck, com.appeaser.deckview.views.AnimationEndAction endCallback) {
		this.deckView = deck;
		this.endAction = endCallback;
	}

	@Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator) {
		Runnable runnable = this.endAction;
		// The end callback may be null, and then only the listeners are cleared.
		if (runnable != null) {
			runnable.run();
		}
		this.deckView.animator.removeAllListeners();
	}
}
