/*
 * Abstract toolbar that inflates view_toolbar into itself and binds the tab-list and menu buttons.
 * It turns their clicks into ShowAllTabsEvent and ShowSettingsEvent posts on the shared registry.
 * registerWithBus adds both the toolbar and the tab-list button as observers, and either
 * unregister method removes both. updateTabCount pushes the tab manager's count to the button,
 * then calls the subclass's refreshContent.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.ShowAllTabsEvent;
import unnamed.ObserverRegistry;
import unnamed.ShowSettingsEvent;

public abstract class WebPageToolbar extends RelativeLayout {
   /**
    * Filled by ButterKnife.bind in the constructor, so these are null until binding finishes.
    */
   @BindView(R.id.gotoTabListBtn)
   protected GotoTabListButton mGotoTabListButton;
   @BindView(R.id.menuBtn)
   View mMenuBtn;

   /**
    * Held weakly, so the toolbar does not keep the tab manager alive.
    */
   public WeakReference<TabManager> tabManager;
   public final ObserverRegistry eventBus;

   public WebPageToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The layout is attached to this view before binding, so the ids can be found inside it.
      LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
      ButterKnife.bind(this, this);

      eventBus = ObserverRegistry.getInstance(context);
      mGotoTabListButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // eventBus is read only at click time, after the constructor has assigned it.
            eventBus.post(new ShowAllTabsEvent());
         }
      });
      mMenuBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            eventBus.post(new ShowSettingsEvent());
         }
      });
   }

   public void registerWithBus() {
      eventBus.register(this);
      eventBus.register(mGotoTabListButton);
   }

   public void unregisterWithBus() {
      eventBus.unregister(this);
      eventBus.unregister(mGotoTabListButton);
   }

   /**
    * Does the same as unregisterWithBus, but is final so subclasses cannot change it.
    */
   public final void unregisterFromBus() {
      eventBus.unregister(this);
      eventBus.unregister(mGotoTabListButton);
   }

   public void setTabManager(WeakReference<TabManager> tabManager) {
      this.tabManager = tabManager;
      mGotoTabListButton.setTabManager(tabManager);
   }

   /**
    * Call it only after setTabManager with a manager that is still reachable, because the resolved
    * manager is used directly.
    */
   public final void updateTabCount() {
      TabManager manager = TabManager.fromWeakReference(this.tabManager);
      mGotoTabListButton.setTabCount(manager.getTabCount());
      this.refreshContent();
   }

   /**
    * Empty by default; subclasses may override it.
    */
   public void onInit() {
   }

   public abstract void refreshContent();
}
