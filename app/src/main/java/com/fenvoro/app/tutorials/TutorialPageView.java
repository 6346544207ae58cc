/*
 * Base for each tutorial page: the constructor inflates the subclass's layout, adds it as a child
 * and binds annotated fields with ButterKnife, so subclasses can use bound views right after
 * super(). Pages report back through TutorialPageCallback and share a Handler for delayed steps.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class TutorialPageView extends FrameLayout {

    public interface TutorialPageCallback {

        void onClose();

        void setNextVisible(boolean visible);
    }

    public abstract int getLayoutResId();

    public final TutorialPageCallback mCallback;

    public final Handler mHandler = new Handler();

    public boolean visible = false;

    public void setVisible(boolean visible) {
    }

    public TutorialPageView(Context context, TutorialPageCallback pageCallback) {
        super(context);
        this.mCallback = pageCallback;
        // getLayoutResId runs from the base constructor, before subclass field initializers, so it
        // must return a constant and not read subclass fields.
        addView(View.inflate(this.getContext(), this.getLayoutResId(), null));
        ButterKnife.bind(this, this);
    }
}
