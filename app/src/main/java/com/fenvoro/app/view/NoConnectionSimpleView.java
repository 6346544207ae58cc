/*
 * Compact connection banner whose look and action button depend on the StatusView.Type given to
 * showError. showError first restores a default look and then applies the changes for that type. A
 * banner reused for a new type therefore shows nothing of the earlier one. The click listener
 * reads the stored errorType to pick its action.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;
import com.fenvoro.puffinPlus.R;

import java.util.ArrayList;

import unnamed.SendLogTask;

public class NoConnectionSimpleView extends StatusView {

  @BindView TextView mActionBtn;
  @BindView TextView mTitle;
  @BindView View mView;

  public NoConnectionSimpleView(Context context) {
    super(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    View root = inflater.inflate(R.layout.view_no_connection_simple, this);
    ButterKnife.bind(this, root);

    mActionBtn.setOnClickListener(view -> {
      switch (errorType.ordinal()) {
        case 2:
          ArrayList<ProxySetting> proxySettings = LemonUtilities.savedProxySettings;
          new SendLogTask(getContext()).execute();
          break;
        // Only ordinals 2 and 6 act on a click. The ordinal 6 action also hides the whole banner.
        case 6:
          BrowserClient.sInstance.orc();
          setVisibility(GONE);
          break;
      }
    });
  }

  @Override
  public final void reset() {
  }

  @Override
  public final void showError(StatusView.Type errorType) {
    this.errorType = errorType;

    mActionBtn.setVisibility(GONE);
    setGravityTo(Gravity.CENTER);
    mView.setBackgroundResource(R.color.puffin_default_main_text);
    // Horizontal padding is copied from this view, not from mView. Only the vertical padding
    // changes, and it is 4 dp by default.
    mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_4_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_4_dp));
    mTitle.setTextColor(Color.WHITE);
    switch (errorType.ordinal()) {
      case 3:
        mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
        break;
      case 4:
      case 5:
        mView.setBackgroundResource(R.color.puffin_default_warning_bg);
        mTitle.setTextColor(getContext().getResources().getColor(R.color.puffin_default_main_text));
        break;
      // Ordinal 2, for example, ends with a visible send-log button, start-aligned text and 16 dp
      // vertical padding.
      case 2:
        mActionBtn.setVisibility(VISIBLE);
        mActionBtn.setText(R.string.connection_error_action_send_log);
        setGravityTo(Gravity.START);
        mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
        break;
      case 6:
        mActionBtn.setVisibility(VISIBLE);
        mActionBtn.setText(R.string.connection_error_action_reconnect);
        setGravityTo(Gravity.START);
        break;
    }
    String msg = getContext().getString(errorType.titleRes);
    // A messageRes of 0 means there is no second part. Otherwise the message follows the title
    // after a space on tablets and after a line break on phones.
    if (errorType.messageRes != 0) {
      msg += (LemonUtilities.isTablet() ? " " : "\n") + getContext().getString(errorType.messageRes);
    }
    mTitle.setText(msg);
  }

  private void setGravityTo(int gravity) {
    mTitle.setGravity(gravity);
  }

}
