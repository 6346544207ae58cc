/*
 * Looks up all seven view fields of AddShortcutFragment in the constructor, one lookup per field,
 * so initViews, setLoaded and onActivityResult can use those fields once this binding has run.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

/**
 * Assigns each bound fragment field from the inflated layout by id; the string names the field
 * being bound.
 */
public class AddShortcutFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup is a required one, so a layout missing any listed id throws here instead of
   * leaving a field null.
   */
  public AddShortcutFragment_ViewBinding(AddShortcutFragment target, View source) {
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
      target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", EditText.class);
      target.mUrlText = Utils.findRequiredViewAsType(source, R.id.urlText, "field 'mUrlText'", EditText.class);
      // mUrlTitle is declared as a plain View, so it takes the untyped lookup with no class check.
      target.mUrlTitle = Utils.findRequiredView(source, R.id.urlTitle, "field 'mUrlTitle'");
      target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
      target.mCustomIconButton = Utils.findRequiredViewAsType(source, R.id.customIcon, "field 'mCustomIconButton'", Button.class);
      target.mLoadingIcon = Utils.findRequiredViewAsType(source, R.id.add_shortcut_loading_progress, "field 'mLoadingIcon'", ProgressBar.class);
    }

    /**
     * Does nothing, so the fields keep their view references after unbinding.
     */
    public void unbind() {
  }
}
