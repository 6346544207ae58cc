/*
 * When an animation ends, posts an AnimationEndAction for the owner view to that view's message
 * queue, so the action runs after the end callback has returned; start and repeat events are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationEndListener
  implements Animation.AnimationListener {
    public final TouchRippleView owner;

    public AnimationEndListener(TouchRippleView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        TouchRippleView host = owner;
        host.post(new AnimationEndAction(host));
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {}

    @Override
    public final void onAnimationStart(Animation anim) {}
}
