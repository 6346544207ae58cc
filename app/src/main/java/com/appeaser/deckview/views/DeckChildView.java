/*
 * Builds one card as a FrameLayout that holds a thumbnail and a single-line title, both painted in
 * the theme's background colour. After each layout pass it moves the thumbnail down so the title
 * never covers it. DeckView sets item to the entry the card shows.
 */
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One card of the deck: a title over the item's thumbnail.
 */
public class DeckChildView<T> extends FrameLayout {
    public T item;
    public final TextView title;
    public final Thumbnail x;

    public DeckChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 4 dp converted to pixels and truncated: at density 2.625 it gives 10 px.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        title = new TextView(context);
        title.setSingleLine(true);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(background.data);
        x = new Thumbnail(context);
        x.setScaleType(ImageView.ScaleType.FIT_START);
        x.setBackgroundColor(background.data);
        // The thumbnail is added before the title, so the title is drawn above it wherever the two
        // overlap.
        addView(x, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The thumbnail starts below the title.
        x.layout(x.getLeft(), title.getBottom(), x.getRight(), x.getBottom());
    }

    public static final class Thumbnail extends ImageView {
        public Thumbnail(Context context) {
            super(context);
        }

        public final void setThumbnail(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }
}
