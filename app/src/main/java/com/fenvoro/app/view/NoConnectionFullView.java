/*
 * Full-screen connection status panel that switches between a progress indicator and an error
 * layout, according to the StatusView.Type passed to showError. The type is stored in errorType.
 * The action button's listener reads that field on each click, so the button only acts after
 * showError has set it to ordinal 2.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

import unnamed.SendLogTask;

public class NoConnectionFullView extends StatusView {

  @BindView View mProgress;
  @BindView View mErrorView;
  @BindView View mImage;
  @BindView TextView mTitle;
  @BindView TextView mMsg;
  @BindView Button mActionBtn;

  public NoConnectionFullView(Context context) {
    super(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    View root = inflater.inflate(R.layout.view_no_connection_full, this);
    ButterKnife.bind(this, root);

    mActionBtn.setOnClickListener(view -> {
      // Only ordinal 2 acts: it starts a SendLogTask, and every other type ignores the click.
      if (errorType.ordinal() == 2) {
        ArrayList<ProxySetting> proxySettings = LemonUtilities.savedProxySettings;
        new SendLogTask(getContext()).execute();
      }
    });
  }

  @Override
  public final void showError(StatusView.Type errorType) {
    this.errorType = errorType;
    switch (errorType.ordinal()) {
      case 2:
        mProgress.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mMsg.setVisibility(View.VISIBLE);
        mActionBtn.setVisibility(View.VISIBLE);
        break;
      // Shows progress and hides the error panel, but leaves mMsg and mActionBtn as the previous
      // call set them.
      case 4:
        mProgress.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        break;
      default:
        mProgress.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mMsg.setVisibility(View.GONE);
        mActionBtn.setVisibility(View.GONE);
        break;
    }
    // Runs for every type, the progress case included.
    mTitle.setText(this.errorType.titleRes);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Posted so that the visibility change, which requests a new layout, runs after this layout
    // pass rather than inside it. The image shows on tablets or in portrait and hides on phones in
    // landscape.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        mImage.setVisibility(LemonUtilities.isTablet() || !LemonUtilities.isLandscape() ? VISIBLE : GONE);
      }
    });
  }
}
