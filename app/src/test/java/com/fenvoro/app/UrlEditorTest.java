/*
 * Opens the URL editor over a new FreeNormalActivity and checks where each kind of input ends up.
 * setUp posts EditUrlEvent and reads the editor back as the fragment in global_view. The tests
 * then post UrlSubmitEvent, click the paste, copy and cut buttons, or call onActivityResult
 * directly. Loads are checked by the current tab's URL after 400 ms of virtual main-looper time.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.puffinPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.EditUrlEvent;
import unnamed.UrlSubmitEvent;

/**
 * The URL editor (C1 to C5): it opens over the page, and a submitted URL, a pasted text, a spoken
 * text or a scanned code ends up in the box or in the current tab.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlEditorTest {
    public FreeNormalActivity activity;
    public EditUrlFragment editor;

    @Before
    public void setUp() {
        // Maps the download service to a null binder, so the window's bind to it can complete
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class), null);
        activity = Robolectric.buildActivity(FreeNormalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor opens only after the main looper runs the posted event, so setUp idles before
        // looking it up.
        activity.eventBus.post(new EditUrlEvent());
        shadowOf(Looper.getMainLooper()).idle();
        editor = (EditUrlFragment) activity.getSupportFragmentManager().findFragmentById(R.id.global_view);
    }

    @Test
    public void submittedUrlLoadsInCurrentTabAndClosesEditor() {
        activity.eventBus.post(new UrlSubmitEvent("http://example.test/b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The submit closes the editor, which leaves no back stack.
        assertFalse(activity.hasBackStack());
        assertEquals("http://example.test/b", activity.tabManager.getCurrentTab().getUrl());

        // With the field empty, the keyword highlighted in its list is what the IME action sends.
        setUp();
        // setUp has just rebuilt the window and editor, since the first submit closed the editor;
        // the field is then emptied.
        editor.mEditText.setText("");
        editor.mEditText.combinedAdapter.suggestions.add("http://example.test/k");
        editor.mEditText.showDropDown();
        editor.mEditText.setListSelection(1);
        editor.mEditText.onEditorAction(editor.mEditText, EditorInfo.IME_ACTION_GO, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("http://example.test/k", activity.tabManager.getCurrentTab().getUrl());
    }

    @Test
    public void pasteInsertsClipboardText() {
        editor.mEditText.setText("");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "pasted.test"));
        editor.mPasteBtn.performClick();
        assertEquals("pasted.test", editor.mEditText.getText().toString());

        // Text selected backwards, from its end to its start, is copied, cut and pasted over.
        editor.mEditText.setSelection(6, 0);
        // Worked: with 6..0 selected in "pasted.test", the copy listener takes min 0 and max 6 and
        // copies "pasted".
        editor.mCopyBtn.performClick();
        assertEquals("pasted", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        editor.mEditText.setSelection(11, 7);
        // Cutting 11..7 removes "test" and leaves "pasted." with the caret at 7; "test" goes to
        // the clipboard.
        editor.mCutBtn.performClick();
        assertEquals("pasted.", editor.mEditText.getText().toString());
        assertEquals("test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        editor.mEditText.setSelection(6, 0);
        // Pasting over 0..6 puts "test" in place of "pasted", which gives "test.".
        editor.mPasteBtn.performClick();
        assertEquals("test.", editor.mEditText.getText().toString());
    }

    @Test
    public void spokenTextIsInserted() {
        editor.mEditText.setText("");
        ArrayList<String> results = new ArrayList<>();
        results.add("spoken words");
        results.add("second guess");
        // Of the two recognition results, only the first is inserted.
        editor.onActivityResult(4, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        assertEquals("spoken words", editor.mEditText.getText().toString());
    }

    @Test
    public void scannedCodeOpensItsUrl() {
        // The result comes back with request code 49374 and a SCAN_RESULT extra, and its URL loads
        // in the current tab.
        editor.onActivityResult(49374, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://example.test/qr"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("http://example.test/qr", activity.tabManager.getCurrentTab().getUrl());
    }
}
