package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper presenter;

    public final MenuItemAdapter menuItem;


    public OverflowMenuClickListener(ToolbarWidgetWrapper wrapper) {
        this.presenter = wrapper;
        this.menuItem = new MenuItemAdapter(wrapper.mToolbar.getContext(), wrapper.mTitle);
    }

    @Override
    public final void onClick(View view) {
        ToolbarWidgetWrapper wrapper = this.presenter;
        Window.Callback callback = wrapper.mWindowCallback;
        if (callback != null && wrapper.mMenuPrepared) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
