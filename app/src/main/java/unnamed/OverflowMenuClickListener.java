/*
 * Click listener that reports a home-item selection to the toolbar's window callback. The
 * constructor builds the ActionMenuItem once, with id android.R.id.home and the toolbar's title at
 * that time. Each click reads two private ToolbarWidgetWrapper fields by reflection and forwards
 * the item only when a callback is set and the menu has been prepared.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.lang.reflect.Field;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper presenter;

    public final ActionMenuItem menuItem;


    public OverflowMenuClickListener(ToolbarWidgetWrapper wrapper) {
        this.presenter = wrapper;
        this.menuItem = new ActionMenuItem(wrapper.getContext(), 0, android.R.id.home, 0, 0, wrapper.getTitle());
    }

    @Override
    public final void onClick(View view) {
        ToolbarWidgetWrapper wrapper = this.presenter;
        Window.Callback callback = (Window.Callback) fieldOf(wrapper, "mWindowCallback");
        // The callback is checked first, so the prepared flag is read only when there is a
        // callback; the cast unboxes it as a Boolean.
        if (callback != null && (Boolean) fieldOf(wrapper, "mMenuPrepared")) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }

    // ToolbarWidgetWrapper has no getter for these two fields.
    public static Object fieldOf(ToolbarWidgetWrapper wrapper, String name) {
        // Looks the field up again on every call, and any reflective failure, such as a missing
        // field, surfaces as an IllegalStateException wrapping the original exception.
        try {
            Field field = ToolbarWidgetWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(wrapper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
