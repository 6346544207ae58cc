/*
 * Binds each view of the URL editing layout into the matching field of an EditUrlFragment, found
 * by resource id in the source view. Utils.findRequiredView fails with an exception naming the
 * field when an id is missing from the layout. The QR icon is kept in a field so it can be given a
 * click listener that forwards to the fragment's onQRCodeClick. unbind leaves the bindings and
 * that listener in place.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.puffinPlus.R;

import butterknife.internal.Utils;

public class EditUrlFragment_ViewBinding implements Unbinder {
    public final View qrCodeView;

    public EditUrlFragment_ViewBinding(EditUrlFragment target, View source) {
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'mEditText'", UrlEditText.class);
        target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        target.mToolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mCopyPasteToolBar = Utils.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        target.mCopyPastebuttonList = Utils.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
        target.mPasteBtn = Utils.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
        target.mCutBtn = Utils.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
        target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
        target.mRevertBtn = Utils.findRequiredViewAsType(source, R.id.revertBtn, "field 'mRevertBtn'", TextView.class);
        target.mDismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
        target.mClearBtn = Utils.findRequiredView(source, R.id.clearBtn, "field 'mClearBtn'");
        target.mVoiceBtn = Utils.findRequiredView(source, R.id.voiceBtn, "field 'mVoiceBtn'");
        // The description text names the method, not a field, because this view is bound only to
        // route clicks to onQRCodeClick through a debounced QrCodeClickListener.
        qrCodeView = Utils.findRequiredView(source, R.id.qrcode_icon, "method 'onQRCodeClick'");
        qrCodeView.setOnClickListener(new QrCodeClickListener(target));
    }

    @Override
    public void unbind() {
    }
}
