/*
 * Reads and writes a view's transition alpha when the platform supports it, and otherwise falls
 * back to plain alpha. A shared static flag starts true. The first NoSuchMethodError turns it off,
 * so every later get or set call on any view goes straight to getAlpha or setAlpha.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class AlphaCompat extends BillingEvents {
    public static boolean sTransitionAlphaSupported;

    static {
        sTransitionAlphaSupported = true;
    }

    @SuppressLint({"NewApi"})
    public float getAlphaCompat(View view) {
        if (sTransitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setAlphaCompat(View view, float alpha) {
        if (sTransitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }
}
