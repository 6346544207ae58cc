/*
 * Click wrapper: persistKeys on the icon runs first, then the wrapped listener, which may be null.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.notification.NotificationBindedFontIconView;

/**
 * A click on a badged icon marks its notifications shown, then passes the click on.
 */
public final class TrackingClickListener implements View.OnClickListener {
    public final NotificationBindedFontIconView view;
    public final View.OnClickListener listener;

    public TrackingClickListener(NotificationBindedFontIconView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Runs before the wrapped listener, so the state is saved even if that listener throws.
        view.persistKeys();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
