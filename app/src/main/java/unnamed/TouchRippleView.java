/*
 * Draws one translucent grey circle whose radius is fixed at construction from the screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

/**
 * The circle drawn where a tap landed on the page, removed when its animation ends.
 */
public final class TouchRippleView extends View {
    /**
     * Created during construction, and the no-argument Handler needs a Looper, so the view must be
     * built on a Looper thread.
     */
    public final Handler handler = new Handler();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int radius;

    public TouchRippleView(Context context) {
        super(context);
        // 24 dp converted to pixels, e.g. 48 px at density 2.0; the cast drops any fraction.
        radius = (int) (24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.argb(0x60, 0x80, 0x80, 0x80));
    }

    public final int getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centred at (radius, radius), so the circle fills a square twice the radius wide from the
        // view's top-left corner.
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
