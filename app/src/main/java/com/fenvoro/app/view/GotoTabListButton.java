/*
 * Shows the number of open tabs in the text view of an inflated layout and keeps that number
 * current. Tab created, removed and range-changed events call updateTabCount, and so does a
 * UiEvent whose type is 6. updateTabCount asks the TabManager passed to setTabManager for its
 * count and writes it to the text.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabRangeChangedEvent;
import unnamed.TabRemovedEvent;
import unnamed.UiEvent;

public class GotoTabListButton extends RelativeLayout {

  public final TextView tabCountText;
  /**
   * Held weakly. updateTabCount reads the manager only through this field, so setTabManager has to
   * be called before any handler runs.
   */
  public WeakReference<TabManager> tabManagerRef;

  public GotoTabListButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    View root = inflater.inflate(R.layout.view_go_to_tab_btn, this, true);
    tabCountText = root.findViewById(R.id.tabCountTextView);
  }

  // Tab manager event handling

  @Subscribe
  public void onEvent(TabCreatedEvent event) {
    updateTabCount();
  }

  public void setTabCount(int count) {
    // Formats with the default locale, so the digits follow that locale; a count of 3 shows as
    // "3".
    String countStr = String.format("%d", count);
    tabCountText.setText(countStr);
  }

  @Subscribe
  public void onEvent(TabRangeChangedEvent event) {
    updateTabCount();
  }

  @Subscribe
  public void onEvent(TabRemovedEvent event) {
    updateTabCount();
  }

  @Subscribe
  public void onEvent(UiEvent event) {
    if (event.type == 6) {
      updateTabCount();
    }
  }

  public final void updateTabCount() {
    TabManager tabManager = TabManager.fromWeakReference(tabManagerRef);
    int count = tabManager.getTabCount();
    setTabCount(count);
  }

  public void setTabManager(WeakReference<TabManager> tabManagerRef) {
    this.tabManagerRef = tabManagerRef;
  }
}
