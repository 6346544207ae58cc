package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinPlus.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ButterKnifeUtils;

/**
 * super binds the base toolbar fields before the phone-specific ones.
 */
public class PhoneWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target) {
    this(target, target);
  }

  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target, View source) {
    super(target, source);

    target.mWebTitleTextView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
    target.mRefreshBtn = ButterKnifeUtils.findRequiredView(source, R.id.refreshBtn, "field 'mRefreshBtn'");
    // mIncognitoView is bound to id incognitoBtn. addTabBtn is also the anchor id used in
    // updateLayoutForOrientation.
    target.mIncognitoView = ButterKnifeUtils.findRequiredView(source, R.id.incognitoBtn, "field 'mIncognitoView'");
    target.mUrlView = ButterKnifeUtils.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
    target.mSearchTagView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
    target.mAddTabBtn = ButterKnifeUtils.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
  }

}
