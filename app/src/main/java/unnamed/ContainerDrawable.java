/*
 * Keeps at most one child current, chosen by index from the ContainerState. selectDrawable hides
 * the old child. It then copies this drawable's alpha, colour filter, visibility, state, level and
 * bounds onto the new child and becomes that child's callback. From then on, each of those changes
 * on the container is forwarded to the current child. The child's invalidate and schedule requests
 * pass upward only while it is still current. Subclasses supply cloneConstantState.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its children, the one picked with selectDrawable.
 */
public abstract class ContainerDrawable extends Drawable implements Drawable.Callback {
    /**
     * The children to choose from; getConstantState returns this same object.
     */
    public ContainerState containerState;
    /**
     * -1 means no child is selected; selectDrawable keeps it in step with currentDrawable.
     */
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable lastDrawable;
    /**
     * alpha and colorFilter are kept even when no child is shown, so the next child selected picks
     * them up. 0xFF is fully opaque, and the initial null filter clears any filter on the child.
     */
    public int alpha = 0xFF;
    public ColorFilter colorFilter;

    public abstract ContainerState cloneConstantState();

    public void setConstantState(ContainerState state) {
        containerState = state;
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    /**
     * mutate comes first so these settings land on this child alone rather than on a state it may
     * share with other drawables. Setting the callback routes the child's invalidate and schedule
     * calls to this container.
     */
    public void initializeDrawable(Drawable drawable) {
        drawable.mutate();
        drawable.setAlpha(alpha);
        drawable.setColorFilter(colorFilter);
        drawable.setVisible(isVisible(), true);
        drawable.setState(getState());
        drawable.setLevel(getLevel());
        drawable.setBounds(getBounds());
        drawable.setCallback(this);
    }

    /**
     * Returns false and changes nothing when index is already current; otherwise it returns true,
     * even for an index out of range, which leaves nothing shown. Example: with 3 children,
     * selectDrawable(1) shows child 1, and selectDrawable(5) hides it and sets currentIndex to -1.
     * A later selectDrawable(-1) then returns false.
     */
    public boolean selectDrawable(int index) {
        if (index == currentIndex) {
            return false;
        }
        if (currentDrawable != null) {
            // The old child is only made invisible; any calls it still makes are ignored below
            // because it is no longer currentDrawable.
            currentDrawable.setVisible(false, false);
        }
        if (index >= 0 && index < containerState.childCount) {
            currentDrawable = containerState.getChild(index);
            currentIndex = index;
            // A null slot is allowed: the index is still recorded, but nothing draws.
            if (currentDrawable != null) {
                initializeDrawable(currentDrawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // The return value reports whether the child changed, which callers of setState use to
        // decide whether to redraw; with no child, nothing changes.
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return currentDrawable != null && currentDrawable.setLevel(level);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no child, or with a hidden child, the container reports TRANSPARENT; otherwise it
        // reports the child's own opacity.
        return currentDrawable == null || !currentDrawable.isVisible() ? PixelFormat.TRANSPARENT : currentDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for having no intrinsic size, returned when no child is
        // selected.
        return currentDrawable != null ? currentDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return currentDrawable != null ? currentDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The returned flag reflects the container's own visibility change; the child is told too,
        // but its result is discarded.
        boolean changed = super.setVisible(visible, restart);
        if (currentDrawable != null) {
            currentDrawable.setVisible(visible, restart);
        }
        return changed;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Requests from a child that is no longer current are dropped, so a replaced child cannot
        // redraw this container or schedule work on it.
        if (who == currentDrawable) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == currentDrawable) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == currentDrawable) {
            unscheduleSelf(what);
        }
    }

    /**
     * The children shared by the drawables made from one state.
     */
    public abstract static class ContainerState extends ConstantState {
        public final ContainerDrawable owner;
        public Drawable[] drawables;
        public int childCount;

        /**
         * Given orig, copies the array and the count; clone is shallow, so the child drawables
         * themselves are shared. Without orig, starts with no children and room for 10.
         */
        public ContainerState(ContainerState orig, ContainerDrawable owner, android.content.res.Resources res) {
            this.owner = owner;
            if (orig != null) {
                drawables = orig.drawables.clone();
                childCount = orig.childCount;
            } else {
                drawables = new Drawable[10];
            }
        }

        public Drawable getChild(int index) {
            // Only the array length bounds index here; selectDrawable checks it against childCount
            // before calling.
            return drawables[index];
        }

        public void mutate() {
            // Mutates each non-null child up to childCount, so later changes to a child no longer
            // reach other drawables that shared it.
            for (int i = 0; i < childCount; i++) {
                if (drawables[i] != null) {
                    drawables[i].mutate();
                }
            }
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
