/*
 * Loads the media player's control icons once and shares them among all live instances through a
 * static reference guarded by an instance counter. The first constructor decodes the set. When
 * finalize runs for the last instance, the reference is dropped so the bitmaps can be collected.
 * Private getters named as native callbacks hand out the shared bitmaps. A gesture tutorial image
 * is composed on demand and cached until the requested size changes.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvoro.puffinPlus.R;

public class MediaControlsPainter {
    /**
     * Shared by every instance. It is null until the first constructor runs and is set back to
     * null when the last instance is finalized.
     */
    public static IconBitmaps icons;
    /**
     * Number of live instances. It is read and changed only while holding the class lock, so the
     * constructor and finalize never race.
     */
    public static int instanceCount = 0;
    public final Context context = LemonUtilities.appContext;
    public Bitmap gestureTutorialBitmap;

    public MediaControlsPainter() {
        synchronized (MediaControlsPainter.class) {
            // The post-increment compares the old value, so only the change from 0 to 1 decodes
            // the icons; later instances reuse the same set.
            if (instanceCount++ == 0) icons = new IconBitmaps(context);
        }
    }

    private Bitmap getGestureTutorialBitmapNativeCallback(int width, int height) {
        // The image is rebuilt only when no cached image exists or the size differs. A second
        // request for the same size returns the cached image unchanged.
        if (gestureTutorialBitmap == null || gestureTutorialBitmap.getWidth() != width || gestureTutorialBitmap.getHeight() != height) {
            Resources resources = context.getResources();
            gestureTutorialBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(gestureTutorialBitmap);
            Bitmap seekIcon = BitmapFactory.decodeResource(resources, R.drawable.player_tutorial_seek);
            // Centres the icon vertically. For example, height 600 and an icon 100 high give
            // iconTop 250; the same sum on width centres it horizontally.
            int iconTop = (height - seekIcon.getHeight()) / 2;
            canvas.drawBitmap(seekIcon, (width - seekIcon.getWidth()) / 2, iconTop, null);
            Paint paint = new Paint();
            // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            paint.setColor(-1);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 16 sp converted to pixels with scaledDensity, so the caption follows the user's
            // font-size setting.
            paint.setTextSize(resources.getDisplayMetrics().scaledDensity * 16.0F);
            paint.setTextAlign(Paint.Align.CENTER);
            // caption is drawn just below the top edge of the icon
            canvas.drawText(resources.getString(R.string.gesture_tutorial_seek), width / 2, iconTop + 40, paint);
        }
        return gestureTutorialBitmap;
    }

    @Override
    public final void finalize() throws Throwable {
        synchronized (MediaControlsPainter.class) {
            // The pre-decrement compares the new value, so only the last instance clears the
            // shared icons.
            if (--instanceCount == 0) icons = null;
        }
        super.finalize();
    }

    private static MediaControlsPainter createNativeCallback() {
        return new MediaControlsPainter();
    }

    private Bitmap getExitFullscreenBitmapNativeCallback() {
        // Each getter returns the shared bitmap itself, not a copy. It relies on icons having been
        // set by a constructor.
        return icons.exitFullscreenBitmap;
    }

    private Bitmap getFullscreenBitmapNativeCallback() {
        return icons.fullscreenBitmap;
    }

    private Bitmap getMuteOffBitmapNativeCallback() {
        return icons.muteOffBitmap;
    }

    private Bitmap getMuteOnBitmapNativeCallback() {
        return icons.muteOnBitmap;
    }

    private Bitmap getPauseBitmapNativeCallback() {
        return icons.pauseBitmap;
    }

    private Bitmap getPlayBitmapNativeCallback() {
        return icons.playBitmap;
    }

    /**
     * Inner class holding one decoded bitmap per player control. All six are decoded eagerly in
     * the constructor and never change afterwards.
     */
    public final class IconBitmaps {
        public final Bitmap exitFullscreenBitmap;
        public final Bitmap fullscreenBitmap;
        public final Bitmap muteOffBitmap;
        public final Bitmap muteOnBitmap;
        public final Bitmap pauseBitmap;
        public final Bitmap playBitmap;

        public IconBitmaps(Context context) {
            Resources resources = context.getResources();
            playBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_play);
            pauseBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_pause);
            muteOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_mute_on);
            muteOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_mute_off);
            fullscreenBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_fullscreen);
            exitFullscreenBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_player_exit);
        }
    }
}
