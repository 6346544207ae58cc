/*
 * Shows the page-load progress of the current tab's active view in a SeekBar, and hides and resets
 * the bar for events from any other source. While a page loads, each event restarts a 30-second
 * stall timer. If progress hasn't reached 100 by then, the bar jumps to 99 and hides three seconds
 * later. The timers and the event handler share the progress, stallRunnable and hideRunnable
 * fields.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.fenvoro.lemonade.TabHost;
import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;
import java.util.Objects;

import unnamed.PageResolver;
import unnamed.ProgressChangedEvent;
import org.greenrobot.eventbus.Subscribe;

public class PuffinProgressBar extends SeekBar {

  /**
   * Created without a looper argument, so it posts to the looper of the thread that constructs the
   * view.
   */
  public final Handler handler = new Handler();
  public Runnable stallRunnable;
  public Runnable hideRunnable;

  public WeakReference<? extends PageResolver> activeTabRef;
  public int progress;

  public PuffinProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    resetProgress();
  }

  public final void resetProgress() {
    // -1 marks that no load is in progress. Both pending timers are cancelled so that neither can
    // act later.
    progress = -1;
    setVisibility(GONE);

    if (stallRunnable != null) {
      handler.removeCallbacks(stallRunnable);
      stallRunnable = null;
    }

    if (hideRunnable != null) {
      handler.removeCallbacks(hideRunnable);
      hideRunnable = null;
    }
  }

  @Subscribe
  public void onPuffinViewProgressChanged(ProgressChangedEvent event) {
    Objects.toString(event.source);

    Tab activeTab = PageResolver.instance.getCurrentTab(activeTabRef);
    if (activeTab == null) {
      resetProgress();
      return;
    }

    TabHost activeView = activeTab.activeView;

    if (activeView != null && activeView == event.source) {
      progress = event.progress;
      // Drawn as at least 5: an event of 2 draws 5, while the progress field keeps 2.
      int progressSet = Math.max(progress, 5);
      setProgress(progressSet);

      if (progress >= 100) {
        resetProgress();
      } else if (progress >= 0) {
        setVisibility(VISIBLE);

        if (stallRunnable != null) {
          handler.removeCallbacks(stallRunnable);
          stallRunnable = null;
        }

        if (hideRunnable != null) {
          handler.removeCallbacks(hideRunnable);
          hideRunnable = null;
        }

        handler.postDelayed(stallRunnable = new Runnable() {
          @Override
          public void run() {
            stallRunnable = null;

            // A load that reached 100 before the timer fired needs no stall handling.
            if (progress >= 100) {
              return;
            }

            setProgress(99);
            hideRunnable = new Runnable() {
              @Override
              public void run() {
                hideRunnable = null;
                setVisibility(GONE);
              }
            };
            handler.postDelayed(hideRunnable, 3000);
          }
        }, 30000);
      } else {
        resetProgress();
      }
    } else {
      Objects.toString(activeView);

      resetProgress();
    }
  }

  public void setActiveTabProvider(WeakReference<? extends PageResolver> activeTabRef) {
    this.activeTabRef = activeTabRef;
  }
}
