/*
 * Runs the URL editing screen. It pre-fills the field from the current tab, handles clipboard,
 * revert and clear buttons, and accepts text from voice input or a barcode scan. The fragment
 * registers with ObserverRegistry in initViews and unregisters in onDestroyView. In between, it
 * receives URL submissions, selection changes and toolbar visibility events. submitUrl is the
 * common exit: it schedules the page load, hides the keyboard and pops the fragment. Scan and
 * voice results come back through onActivityResult, matched by the request codes 49374 and 4.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.chromium.base.ThreadUtils;

import unnamed.BarcodeScanLauncher;
import unnamed.BarcodeScanResult;
import unnamed.BaseFragment;
import unnamed.ContentViewClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.KeyboardUtil;
import unnamed.NetworkEvent;
import unnamed.ObserverRegistry;
import unnamed.SearchSuggestionAdapter;
import unnamed.SearchTagManager;
import unnamed.SelectionChangedEvent;
import unnamed.SettingsEvent;
import unnamed.StartPageSettings;
import unnamed.FullscreenController;
import unnamed.UrlLoadRunnable;
import unnamed.UrlSubmitEvent;
import unnamed.VoiceInputClickListener;

public class EditUrlFragment extends BaseFragment {
    @BindView
    UrlEditText mEditText;

    @BindView
    View mContentView;

    @BindView
    View mToolBar;

    @BindView
    View mCopyPasteToolBar;

    @BindView
    View mCopyPastebuttonList;

    @BindView
    TextView mSelectAllBtn;

    @BindView
    TextView mPasteBtn;

    @BindView
    TextView mCutBtn;

    @BindView
    TextView mCopyBtn;

    @BindView
    TextView mRevertBtn;

    @BindView
    TextView mDismissBtn;

    @BindView
    View mClearBtn;

    @BindView
    View mVoiceBtn;

    /**
     * Holds the text the field started with, or "" for a start page or a missing tab. The revert
     * button is enabled only while the field differs from it.
     */
    public String originalUrl;

    /**
     * The fragment does not keep the TabManager alive. Each use checks get() for null first.
     */
    public final WeakReference<TabManager> tabManagerRef;

    public final UrlTextWatcher urlWatcher = new UrlTextWatcher();

    /**
     * initViews hands this to the edit text as backState.
     */
    public final FullscreenController suggestionProvider;

    public EditUrlFragment(TabManager aTabManager, FullscreenController suggestionProvider) {
        tabManagerRef = new WeakReference<>(aTabManager);
        this.suggestionProvider = suggestionProvider;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_edit_url;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void initViews() {
        mContentView.addOnLayoutChangeListener(new ToolBarLayoutListener(this));
        mContentView.setOnClickListener(new ContentViewClickListener(this));

        if(tabManagerRef.get() != null) {
            TabManager tm = tabManagerRef.get();
            Tab tab = tm.getCurrentTab();
            // A missing tab or a start-page URL leaves the field empty and shows a hint instead.
            if(tab == null || StartPageSettings.isStartPageUrl(tab.getUrl())) {
                mEditText.setHint(R.string.default_url);
                originalUrl = "";
            } else {
                String url = tab.getUrl();
                // When the URL matches a known search tag, only the search query is shown.
                // originalUrl is read back from the field, so revert compares against what is
                // displayed.
                SearchTagManager.SearchTag searchTag = SearchTagManager.getInstance().findTagForUrl(url);
                if (searchTag != null) {
                    url = SearchTagManager.getInstance().extractSearchQuery(searchTag, url);
                }

                mEditText.setText(url);
                originalUrl = mEditText.getText().toString();
            }

            // On API 26 and later, private-mode tabs ask the keyboard not to learn from what is
            // typed.
            if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.O)) {
                if(tm.privateMode) {
                    mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
                }
            }
        }

        // The keyboard is shown 30 ms later through a Handler on the current thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new ShowKeyboardTask(this), 30);

        // The watcher is attached after the initial setText, so pre-filling the field does not run
        // afterTextChanged.
        mEditText.addTextChangedListener(urlWatcher);
        mEditText.setOnTouchListener(new CopyPasteTouchListener(this));

        mSelectAllBtn.setOnClickListener(new SelectAllClickListener(this));
        mPasteBtn.setOnClickListener(new PasteClickListener(this));
        // Paste is enabled only if the clipboard has a primary clip with at least one MIME type.
        // This is checked once, when the view is built.
        ClipDescription clipDescription = ((ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClipDescription();
        mPasteBtn.setEnabled(clipDescription != null && clipDescription.getMimeTypeCount() > 0);
        mCutBtn.setOnClickListener(new CutClickListener(this));
        mCopyBtn.setOnClickListener(new CopyClickListener(this));
        updateButtonStates();

        // The revert button is visible from the start but stays disabled until the watcher sees
        // the text differ from originalUrl.
        mRevertBtn.setVisibility(View.VISIBLE);
        mRevertBtn.setOnClickListener(new UrlRestoreListener(this));
        mRevertBtn.setEnabled(false);

        mDismissBtn.setOnClickListener(new ToolBarDismissListener(this));
        mClearBtn.setOnClickListener(new ClearUrlListener(this));

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        );
        // The voice button is hidden when no installed activity can handle speech recognition.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            mVoiceBtn.setOnClickListener(new VoiceInputClickListener(this, intent));
        } else {
            mVoiceBtn.setVisibility(View.GONE);
        }

        // Must stay paired with the unregister in onDestroyView, or events would reach a destroyed
        // view.
        ObserverRegistry.getInstance(getActivity()).register(this);

        mEditText.backState = suggestionProvider;
        mEditText.eventBus.register(mEditText.bookmarkAdapter);
    }

    /**
     * Marks the edit text as suppressed and closes the suggestion adapter's last cursor. It then
     * unregisters both adapters and this fragment before the view is torn down.
     */
    @Override
    public final void onDestroyView() {
        mEditText.suppressed = true;
        SearchSuggestionAdapter adapter = mEditText.cursorAdapter;
        if (adapter != null) {
            Cursor cursor = adapter.lastCursor;
            if (cursor != null) {
                cursor.close();
            }
        }
        mEditText.eventBus.unregister(mEditText.bookmarkAdapter);
        mEditText.eventBus.unregister(mEditText.cursorAdapter);
        ObserverRegistry.getInstance(getActivity()).unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        // Request code 4 is voice input. The first recognised phrase replaces the current
        // selection. A cancelled or empty result falls through to super.
        case 4:
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                insertText(results.get(0));
                return;
            }
            break;
        default:
            BarcodeScanResult result = null;

            // request code of the barcode scanner
            if (requestCode == 49374) {
                if (resultCode == Activity.RESULT_OK) {
                    String contents = data.getStringExtra("SCAN_RESULT");
                    String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
                    byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
                    int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                    // Integer.MIN_VALUE marks a missing orientation extra, which is stored as
                    // null.
                    Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;
                    String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                    String imgPath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
                    result = new BarcodeScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imgPath);
                } else {
                    // A non-OK scan still creates a result, with every field null. The check below
                    // then returns without submitting, so a cancelled scan never reaches super.
                    result = new BarcodeScanResult(null, null, null, null, null, null);
                }
            }

            // Only request code 49374 produces a result. Any other code leaves it null and is
            // passed to super.
            if(result != null) {
                if (result.contents != null)
                    submitUrl(result.contents);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the selection with text and puts the caret after it. min and max normalise a
     * backwards selection. For example, "abcdef" with a selection from 4 to 2 and text "XY"
     * becomes "abXYef" with the caret at 4.
     */
    public final void insertText(String text) {
        int selStart = Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        int selEnd = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        String currentUrl = mEditText.getText().toString();
        currentUrl = currentUrl.substring(0, selStart) + text + currentUrl.substring(selEnd, currentUrl.length());
        mEditText.setText(currentUrl);
        mEditText.setSelection(selStart + text.length());
    }

    /**
     * After every edit, it strips all CharacterStyle spans, such as formatting from pasted text,
     * and updates the revert button.
     */
    final class UrlTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public final void afterTextChanged(Editable s) {
            CharacterStyle[] spans = s.getSpans(0, s.length(), CharacterStyle.class);

            for (CharacterStyle span : spans) {
                s.removeSpan(span);
            }

            mRevertBtn.setEnabled(!s.toString().equals(originalUrl));
        }
    }

    /**
     * A non-empty URL is loaded by a UrlLoadRunnable posted 300 ms later on the UI thread, after
     * this method has already popped the fragment. An empty URL, or a released TabManager, just
     * closes the screen. getActivity() must be non-null here.
     */
    public final void submitUrl(String url) {
        if (url.length() > 0 && tabManagerRef.get() != null) {
            UrlLoadRunnable loadCmd = new UrlLoadRunnable(this, url, 0);
            ThreadUtils.getUiThreadHandler().postDelayed(loadCmd, 300);
        }

        // The watcher is detached so that text changes during teardown do not touch the revert
        // button.
        mEditText.removeTextChangedListener(urlWatcher);
        Activity activity = getActivity();
        View v = activity.getCurrentFocus();
        if(v != null)
            KeyboardUtil.hideKeyboard(activity, v);
        getParentFragmentManager().popBackStack();
    }

    /**
     * Cut and copy need a non-empty selection. Select-all is disabled for empty text or when
     * everything is already selected. For example, with length 10 and a selection from 0 to 10,
     * the difference is 10, which equals the length, so it is disabled.
     */
    public final void updateButtonStates() {
        boolean textSelected = mEditText.getSelectionStart() != mEditText.getSelectionEnd();
        mCutBtn.setEnabled(textSelected);
        mCopyBtn.setEnabled(textSelected);
        mSelectAllBtn.setEnabled(mEditText.length() > 0 && (mEditText.getSelectionEnd() - mEditText.getSelectionStart()) != mEditText.length());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(UrlSubmitEvent event) {
        submitUrl(event.url);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(SelectionChangedEvent event) {
        updateButtonStates();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(NetworkEvent event) {
        // Shows or hides the copy-paste toolbar according to the event's visible flag.
        mCopyPasteToolBar.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a SettingsEvent and then builds a scan intent from the launcher's extras. Orientation
     * lock and beep are switched off, and CaptureActivity is used by default. Because
     * launcher.fragment is set to this, the result returns to this fragment's onActivityResult
     * under request code 49374.
     */
    @OnClick
    public void onQRCodeClick(View v) {
        ObserverRegistry.getInstance(getActivity()).post(new SettingsEvent());
        BarcodeScanLauncher launcher = new BarcodeScanLauncher(getActivity());
        launcher.fragment = this;
        HashMap extras = launcher.extras;
        extras.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
        extras.put("BEEP_ENABLED", Boolean.FALSE);
        if (launcher.captureActivity == null) {
            launcher.captureActivity = CaptureActivity.class;
        }
        Activity activity = launcher.activity;
        Intent intent = new Intent(activity, launcher.captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Each extra is copied with its matching putExtra overload. Any other type is stored as
        // its toString().
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
        Fragment fragment = launcher.fragment;
        if (fragment != null) {
            fragment.startActivityForResult(intent, 49374);
        } else {
            activity.startActivityForResult(intent, 49374);
        }
    }
}
