package com.fenvoro.lemonade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvoro.app.EngineBrowsingTest;
import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.StartApp;
import com.fenvoro.gcm.PuffinGcmListenerService;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.standin.StandInEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.EditUrlEvent;
import unnamed.OpenUrlEvent;

/**
 * The page jobs the engine starts or serves, from the launched app with a loaded page: D1 find,
 * D2 select all and copy, D3 context menu (L3 sharing an image), D4 JavaScript dialogs, D5 select
 * list and pickers, D6 upload, D7 site permissions, D8 certificate and HTTP auth, D9 save password,
 * D10 print, D11 native player, K1 push messages, M3 web-page data queries.
 */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    MultiTabActivity activity;
    PuffinPage page;
    /**
     * The loaded page's address, reused as a link target in the context menu and as the video
     * source for the player.
     */
    String url;

    @Before
    public void setUp() throws Exception {
        // Launching through the package's launch intent starts the app as a user would, so the
        // activity is the one the launcher resolves to.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvoro.puffinPlus");
        activity = (MultiTabActivity) StartApp.launch(launcher);
        // The find, copy and print tests rely on these words: the text holds apple twice, once
        // capitalised, and Fruit becomes the print job's name.
        url = EngineBrowsingTest.page("Fruit", "Apple pie and apple jam");
        activity.eventBus.post(new OpenUrlEvent(url));
        StartApp.settle();
        // The page is read only after settling, so it is the tab's page for url.
        page = activity.tabManager.getCurrentTab().getPuffinPage();
        // The first start's welcome tutorial covers the page until the user closes it.
        ShadowDialog.getLatestDialog().dismiss();
        StartApp.settle();
    }

    void key(int keyCode, int meta) {
        // Only a key-down is sent, with equal down and event times, no repeat, and the given meta
        // state such as Ctrl.
        long now = System.currentTimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
    }

    /** The engine calls back the page on the main thread. */
    void engine(String callback, Object... args) throws InterruptedException {
        // StandInEngine.call invokes the named callback on page with args, and settling runs any
        // work it posts, so the dialog or view it opens can be read next.
        StandInEngine.call(page, callback, args);
        StartApp.settle();
    }

    static void called(String call) {
        // The whole call list becomes the failure message, so a miss shows what the engine did
        // receive. Calls add up over a test, so a match may come from any earlier step.
        assertTrue(String.valueOf(StandInEngine.instance.calls), StandInEngine.instance.calls.contains(call));
    }

    static AlertDialog dialog() {
        // Gives the most recently shown alert dialog. It stays the same object until another is
        // shown, which is what the waiting checks compare against.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) throws InterruptedException {
        // Settling after the click lets the dialog's answer reach the engine before called() looks
        // for it.
        dialog.getButton(button).performClick();
        StartApp.settle();
    }

    static void click(ListView list, int id) {
        // Rows are matched by adapter item id, not position, so the result does not depend on
        // which other items the menu shows; a missing id fails with that id.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                list.performItemClick(null, i, id);
                return;
            }
        }
        throw new AssertionError("no item " + id);
    }

    @Test
    public void findInPageCountsAndStepsThroughMatches() throws Exception {
        key(KeyEvent.KEYCODE_F, KeyEvent.META_CTRL_ON);
        StartApp.settle();
        com.fenvoro.app.view.FindInPageView find = activity.findViewById(R.id.find_in_page_view);
        assertTrue(find.isShown());
        find.keywordText.setText("apple");
        StartApp.settle();
        // Apple and apple both match, so the count ignores case; the first match is the current
        // one.
        assertEquals("1 / 2", find.matchesText.getText().toString());
        find.nextButton.performClick();
        StartApp.settle();
        assertEquals("2 / 2", find.matchesText.getText().toString());
        find.nextButton.performClick();
        StartApp.settle();
        // Next from the last of two matches wraps round to the first.
        assertEquals("1 / 2", find.matchesText.getText().toString());
        find.keywordText.setText("pear");
        StartApp.settle();
        // With no match both numbers are zero, not 1 / 0.
        assertEquals("0 / 0", find.matchesText.getText().toString());
        // Escape is sent to the find view itself, which closes the bar.
        find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        assertFalse(find.isShown());
    }

    @Test
    public void selectAllAndCopyPutThePageTextOnTheClipboard() throws Exception {
        // Select all, then copy, puts the page's whole text from setUp on the system clipboard.
        activity.findViewById(R.id.selectAllBtn).performClick();
        activity.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Apple pie and apple jam", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy sends Ctrl+C to the page, and cut Ctrl+X.
        called("nativeSendKeyboardEvent(1, 31, 4)");
        // Before cut is pressed no Ctrl+X has gone out, so the later check proves that the cut
        // button sent it.
        assertFalse(StandInEngine.instance.calls.contains("nativeSendKeyboardEvent(1, 52, 4)"));
        activity.findViewById(R.id.cutBtn).performClick();
        called("nativeSendKeyboardEvent(1, 52, 4)");
    }

    @Test
    public void contextMenuOpensALinkInANewTab() throws Exception {
        String link = url + "#more";
        // Type flags 4, with the link as both URLs and more as its text; there is no image source,
        // selection or handle.
        byte[] menu = contextMenu(4, new String[] {link, link, "more", "", ""}, 0);
        int tabs = activity.tabManager.getTabCount();
        // A fresh menu is shown for each item the test picks.
        engine("onBrowserPageDidShowContextMenuNativeCallback", (Object) menu);
        // The item with id 6 copies the link, so the clipboard then holds link.
        click((ListView) shadowOf(page.contextMenuDialog).getView(), 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        engine("onBrowserPageDidShowContextMenuNativeCallback", (Object) menu);
        click((ListView) shadowOf(page.contextMenuDialog).getView(), 5);
        // The new tab may appear only after several rounds of settling. The loop settles until the
        // count changes or 60 rounds pass, and the assertion fails if no tab was added.
        for (int i = 0; i < 60 && activity.tabManager.getTabCount() == tabs; i++) StartApp.settle();
        assertEquals(tabs + 1, activity.tabManager.getTabCount());
    }

    /**
     * The engine's context menu params: the type flags, then link URL, unfiltered link URL, link
     * text, image source and selection, and the image's handle; copying allowed, nothing to paste.
     */
    static byte[] contextMenu(int typeFlags, String[] strings, long imageHandle) throws Exception {
        // The fields carry no tags, so only their order and width tell them apart;
        // DataOutputStream writes numbers big-endian.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(typeFlags);
        out.writeInt(0);
        out.writeBoolean(true);
        out.writeBoolean(false);
        // writeUTF writes a two-byte length and then modified UTF-8 bytes, so an empty string
        // still takes two bytes.
        for (String s : strings) out.writeUTF(s);
        for (int i = 0; i < 6; i++) out.writeInt(0);
        out.writeLong(imageHandle);
        return bytes.toByteArray();
    }

    void shareImage(String src, long handle) throws Exception {
        // Type flags 0x40 with only the image source set; the handle comes from
        // StandInEngine.imageHandle for that source.
        engine("onBrowserPageDidShowContextMenuNativeCallback", (Object) contextMenu(0x40, new String[] {"", "", "", src, ""}, handle));
        // The item with id 12 starts the share, and the extra settle lets its result come back.
        click((ListView) shadowOf(page.contextMenuDialog).getView(), 12);
        StartApp.settle();
    }

    @Test
    public void contextMenuSharesAnImageAsAPngOrSaysWhyNot() throws Exception {
        // A real 4 by 4 JPEG on disk gives the engine an image to save; the share is expected as a
        // PNG with the same base name.
        File image = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String src = Uri.fromFile(image).toString();
        String png = image.getName().replace(".jpg", ".png");
        // The shares need mounted storage, and it is removed only in the last case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The share task's background work runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shareImage(src, StandInEngine.instance.imageHandle(src));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes out through the app's file provider and names a file written to the
        // external cache directory.
        assertEquals("com.fenvoro.puffinPlus.fileprovider", stream.getAuthority());
        assertEquals(png, stream.getLastPathSegment());
        assertTrue(new File(activity.getExternalCacheDir(), png).length() > 0);
        // The saved file stays, so the next share takes a free name.
        shareImage(src, StandInEngine.instance.imageHandle(src));
        stream = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The first PNG is still in the cache, so the second name gets (1) inserted before .png.
        assertEquals(png.replace(".png", "(1).png"), stream.getLastPathSegment());

        // No app takes the share.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shareImage(src, StandInEngine.instance.imageHandle(src));
        assertEquals(activity.getString(R.string.application_not_available), ShadowToast.getTextOfLatestToast());
        // The engine cannot save the image.
        String missing = Uri.fromFile(new File(image.getParent(), "missing.png")).toString();
        // The file named by missing is never created, so there is nothing behind this source.
        shareImage(missing, StandInEngine.instance.imageHandle(missing));
        assertEquals(activity.getString(R.string.cannot_share_image), shadowOf(dialog()).getMessage().toString());
        // No storage to share from.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The same good source now fails only because of the storage state, and the dialog's title
        // gives the reason.
        shareImage(src, StandInEngine.instance.imageHandle(src));
        assertEquals(activity.getString(R.string.no_sd_card), shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void javaScriptDialogsAnswerThePageAndWaitWhileItIsHidden() throws Exception {
        // OK on an alert answers ak() with no text.
        engine("onBrowserPageNeedShowAlertDialogNativeCallback", "Hi", "", false);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        called("ak()");
        // Pressing OK without editing returns the prompt's default text, so the engine gets
        // ak(Bob).
        engine("onBrowserPageNeedShowPromptDialogNativeCallback", "Name?", "", "Bob", false);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        called("ak(Bob)");
        engine("onBrowserPageNeedShowConfirmDialogNativeCallback", "Sure?", "", false);
        // Cancel on a confirm answers ab().
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        called("ab()");
        // A hidden page's dialog waits until its tab is shown again.
        int index = activity.tabManager.indexOfTab(activity.tabManager.getCurrentTab());
        key(KeyEvent.KEYCODE_T, KeyEvent.META_CTRL_ON);
        StartApp.settle();
        AlertDialog before = dialog();
        // The engine still calls the hidden page, but dialog() is unchanged, so nothing new was
        // shown.
        engine("onBrowserPageNeedShowBeforeUnloadDialogNativeCallback", "site.test", false, false);
        assertEquals(before, dialog());
        activity.tabManager.selectTab(index);
        StartApp.settle();
        // A different dialog now shows, so the held beforeunload dialog came up once the tab was
        // selected.
        assertTrue(dialog() != before && dialog().isShowing());
        // While the URL editor covers the page, its dialog waits until the editor closes.
        activity.eventBus.post(new EditUrlEvent());
        StartApp.settle();
        before = dialog();
        engine("onBrowserPageNeedShowAlertDialogNativeCallback", "Later", "", false);
        assertEquals(before, dialog());
        // Popping the back stack closes the URL editor, which lets the held alert show.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StartApp.settle();
        assertTrue(dialog() != before && dialog().isShowing());
    }

    @Test
    public void selectListSendsThePickedRow() throws Exception {
        engine("onBrowserPageDidShowPopupMenuNativeCallback", new String[] {"a", "b", "c"},
                new boolean[] {true, true, true}, new int[] {0, 0, 0}, new boolean[3], -1, false);
        ListView list = (ListView) shadowOf(dialog()).getView();
        // Clicking position 1 picks b, and the page gets that index inside a list, w([1]).
        list.performItemClick(null, 1, 1);
        called("w([1])");
        engine("onBrowserPageDidShowPopupMenuNativeCallback", new String[] {"a"},
                new boolean[] {true}, new int[] {0}, new boolean[1], 0, false);
        // Cancelling the one-row list sends cpm() instead of an index.
        page.popupMenuDialog.cancel();
        StartApp.settle();
        called("cpm()");
    }

    @Test
    public void timeDateTimeAndColourPickersSendTheChosenValue() throws Exception {
        // A time input at 10:30; the user moves it to 10:45.
        engine("onBrowserPageDidShowDateTimeChooserNativeCallback", 12, 37800000.0, 0.0, 86399999.0, 60000.0);
        unnamed.TimePickerDialog time = (unnamed.TimePickerDialog) dialog();
        time.minutePicker.setValue(45);
        press(time, DialogInterface.BUTTON_POSITIVE);
        // 10:45 is 10.75 hours, or 38,700,000 ms, which Java prints as the double 3.87E7.
        called("sdtc(3.87E7)");

        // A date and time input: the set date and time go back as UTC milliseconds.
        engine("onBrowserPageDidShowDateTimeChooserNativeCallback", 10, 1772600760000.0, 0.0, 4.0E12, 60000.0);
        unnamed.DateTimePickerDialog dateTime = (unnamed.DateTimePickerDialog) dialog();
        dateTime.datePicker.updateDate(2026, 4, 20);
        press(dateTime, DialogInterface.BUTTON_POSITIVE);
        // The expected value is rebuilt in UTC from the picked date and the time the picker shows,
        // so the check does not depend on the local zone. Month 4 is May, since both Calendar and
        // DatePicker count months from zero.
        java.util.Calendar set = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // clear() wipes the current seconds and milliseconds that getInstance filled in, so only
        // the set fields remain.
        set.clear();
        set.set(2026, 4, 20, dateTime.timePicker.getCurrentHour(), dateTime.timePicker.getCurrentMinute());
        called("sdtc(" + (double) set.getTimeInMillis() + ")");

        // A colour input: "more colours" brings the sliders, the page sets blue, and Set sends it.
        engine("onBrowserPageDidShowColorChooserNativeCallback", Color.RED);
        unnamed.ColorChooserDialog colour = page.colorChooserDialog;
        // The more-colours control reveals the advanced picker before the engine sets a colour.
        colour.findViewById(R.id.more_colors_button_border).performClick();
        assertEquals(View.VISIBLE, colour.advancedPicker.getVisibility());
        engine("onBrowserPageDidSetColorChooseNativeCallback", Color.BLUE);
        // Set sends the engine's latest colour, blue rather than the starting red, then closes the
        // chooser with ccc() and clears page.colorChooserDialog.
        press(colour, DialogInterface.BUTTON_POSITIVE);
        called("scc(" + Color.BLUE + ")");
        called("ccc()");
        assertNull(page.colorChooserDialog);

        // A time input without a step gets its dialog too.
        engine("onBrowserPageDidShowDateTimeChooserNativeCallback", 12, 37800000.0, 0.0, 86399999.0, 0.0);
        // A zero step still gives a TimePickerDialog for this chooser.
        assertTrue(dialog() instanceof unnamed.TimePickerDialog);
    }

    @Test
    public void uploadSendsThePickedFileOrCancels() throws Exception {
        engine("onBrowserPageNeedShowFileChooserDialogNativeCallback", false, "text/plain");
        ListView items = dialog().getListView();
        // Item 0 launches a chooser whose wrapped intent is ACTION_GET_CONTENT.
        items.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "12345".getBytes());
        // The result hands back a file URI, and the page reports the file's name and its size, 5
        // bytes from "12345".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StartApp.settle();
        called("ufs(" + file.getName() + ", 5)");
        engine("onBrowserPageNeedShowFileChooserDialogNativeCallback", false, "");
        // Cancelling the upload list answers cufc().
        page.uploadDialog.cancel();
        StartApp.settle();
        called("cufc()");
    }

    @Test
    public void sitePermissionIsAskedOnceAndRemembered() throws Exception {
        // Request 1 from site.test asks for kind 3, and allowing it answers 0 for that kind.
        engine("onBrowserPageNeedShowPermissionsRequestNativeCallback", 1, "https://site.test", new int[] {3});
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        called("nativeRespondPermissionsRequest(1, [0])");
        AlertDialog asked = dialog();
        // A second request for the same origin and kind is answered 0 at once: the latest dialog
        // is still the first one, so no new prompt showed.
        engine("onBrowserPageNeedShowPermissionsRequestNativeCallback", 2, "https://site.test", new int[] {3});
        called("nativeRespondPermissionsRequest(2, [0])");
        assertEquals(asked, dialog());
        // A kind the app cannot serve is refused without asking.
        engine("onBrowserPageNeedShowPermissionsRequestNativeCallback", 3, "https://site.test", new int[] {99});
        called("nativeRespondPermissionsRequest(3, [2])");
    }

    @Test
    public void certificateErrorAndLoginPromptsAnswerTheEngine() throws Exception {
        engine("onBrowserPageNotifyCertificateErrorNativeCallback", "bad.test", "cert", "Org");
        // Refusing the certificate answers ice(false).
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        called("ice(false)");
        engine("onNeedShowAuthPromptNativeCallback", "site.test", "realm");
        AlertDialog login = dialog();
        ((EditText) login.findViewById(R.id.auth_username)).setText("ann");
        // Only the user name is filled in; the answer carries the host, the realm, true for OK,
        // and ann.
        press(login, DialogInterface.BUTTON_POSITIVE);
        called("nativeRespondAuthResult(site.test, realm, true, ann)");
    }

    @Test
    public void savePasswordOffersToSave() throws Exception {
        engine("onBrowserPageAskSavePasswordNativeCallback", 42L, "ann", "https://site.test");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The id 42 comes back unchanged, with 1 after the positive button.
        called("nativeRespondAskSavePassword(42, 1)");
    }

    @Test
    public void ctrlPPrintsThePageUnderItsTitle() throws Exception {
        key(KeyEvent.KEYCODE_P, KeyEvent.META_CTRL_ON);
        StartApp.settle();
        // Ctrl+P builds a print adapter on the page that is still printing after settling, and its
        // job name is the page title Fruit from setUp.
        assertNotNull(page.printAdapter);
        assertTrue(page.printAdapter.printing);
        assertEquals("Fruit", page.printAdapter.jobName);
    }

    @Test
    public void externalVideoPlaysInTheNativePlayer() throws Exception {
        // The page hands the video to the native player: sc() goes to the engine, and the page
        // becomes inactive while the player covers it.
        engine("onBrowserPageStartExternalVideoInfoNativeCallback", 800, url, "", "Clip", 10, 640, 360, "", false);
        assertNotNull(page.nativePlayerView);
        called("sc()");
        assertFalse(page.active);
        // Once laid out, the player's message shows below its progress bar.
        StartApp.settle();
        assertEquals(page.nativePlayerView.container, page.nativePlayerView.messageView.getParent());
        // Back closes the player and gives the page back: its next alert shows at once.
        page.nativePlayerView.progressDialog.onBackPressed();
        StartApp.settle();
        called("rc()");
        assertNull(page.nativePlayerView);
        assertTrue(page.active);
        // An active page shows its alert at once, unlike a hidden one.
        engine("onBrowserPageNeedShowAlertDialogNativeCallback", "After", "", false);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void pushMessageIsHandedToTheEngine() throws Exception {
        Bundle data = new Bundle();
        data.putString("body", "news");
        // setupService creates the service; the bundle's key and value reach the engine flattened
        // as [body, news] after sender1.
        Robolectric.setupService(PuffinGcmListenerService.class).onMessageReceived("sender1", data);
        StartApp.settle();
        called("pushMessage(sender1, null, [body, news])");
    }

    @Test
    public void webPageQueriesAreAnsweredFromAppData() throws Exception {
        // Three entries span two dates: the client count is stored as a string and the server
        // count as a long. apply updates the in-memory preferences at once, so the queries below
        // read them.
        activity.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE).edit()
                .putString("log_data_client_used_date_2026-01-02", "100")
                .putLong("log_data_server_used_date_2026-01-02", 400L)
                .putString("log_data_client_used_date_2025-01-02", "7").apply();
        BrowserClient client = BrowserClient.sInstance;
        JSONObject summary = new JSONObject(client.onReceiveWebMessageNativeCallback(
                "QueryDataSavingsSummary;start_date=2026-01-01;end_date=2026-12-31"));
        assertEquals(100, summary.getLong("DownloadBytes"));
        assertEquals(400, summary.getLong("OriginalBytes"));
        // The details list has two entries, as many as the dates in the keys.
        assertEquals(2, new org.json.JSONArray(client.onReceiveWebMessageNativeCallback("QueryDataSavingsDetails")).length());
        assertFalse(client.onReceiveWebMessageNativeCallback("QueryFirstLaunchTime").isEmpty());
        // An unknown query gives null rather than an empty answer.
        assertNull(client.onReceiveWebMessageNativeCallback("NoSuchQuery"));
    }
}
