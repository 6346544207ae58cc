/*
 * Fills the phone toolbar's view fields by looking each id up under a source view, once the base
 * binding has run. Each required lookup fails, with a message naming the field, if its id is
 * absent under source.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import butterknife.internal.Utils;

/**
 * super binds the base toolbar fields before the phone-specific ones.
 */
public class PhoneWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target) {
    // Passing the target twice makes the toolbar its own lookup root.
    this(target, target);
  }

  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target, View source) {
    super(target, source);

    target.mWebTitleTextView = Utils.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
    target.mRefreshBtn = Utils.findRequiredView(source, R.id.refreshBtn, "field 'mRefreshBtn'");
    // mIncognitoView is bound to id incognitoBtn. addTabBtn is also the anchor id used in
    // updateLayoutForOrientation.
    target.mIncognitoView = Utils.findRequiredView(source, R.id.incognitoBtn, "field 'mIncognitoView'");
    target.mUrlView = Utils.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
    // The typed lookups cast to the declared field classes, such as SearchTagView here, so a
    // layout view of another class makes binding fail.
    target.mSearchTagView = Utils.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
    target.mAddTabBtn = Utils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
  }

}
