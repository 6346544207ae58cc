// Stand-in for the native half of com.fenvoro.lemonade.PuffinPage (one rendered page): see
// StandInEngine. Calls the stand-in renderer has nothing to draw or hit-test for are recorded.
package com.fenvoro.standin;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.chromium.ui.base.EventForwarder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@Implements(className = "com.fenvoro.lemonade.PuffinPage", isInAndroidSdk = false)
public class ShadowPuffinPage {
    @RealObject
    Object realPage;

    static StandInEngine engine() {
        return StandInEngine.instance;
    }

    StandInEngine.Page state() {
        return engine().page(realPage);
    }

    // ---- navigation ----

    @Implementation
    protected void b(String url) {
        engine().record("b", url);
        engine().load(realPage, url);
    }

    @Implementation
    protected void e() {
        engine().record("e");
        engine().reload(realPage);
    }

    @Implementation
    protected void c(int offset) {
        engine().record("c", offset);
        engine().goToOffset(realPage, offset);
    }

    @Implementation
    protected boolean t() {
        return engine().canGoToOffset(realPage, -1);
    }

    @Implementation
    protected boolean u() {
        return engine().canGoToOffset(realPage, 1);
    }

    /** Closes the native page. */
    @Implementation
    protected void a() {
        engine().record("a");
        engine().closePage(realPage);
    }

    @Implementation
    protected int gpid() {
        // The page's engine handle is narrowed to int. A page the engine does not know gives -1
        // here, but 0 from gri.
        StandInEngine.Page p = state();
        return p != null ? (int) p.handle : -1;
    }

    @Implementation
    protected int gri() {
        StandInEngine.Page p = state();
        return p != null ? (int) p.handle : 0;
    }

    @Implementation
    protected void s(boolean visible) {
        StandInEngine.Page p = state();
        if (p != null) p.visible = visible;
    }

    @Implementation
    protected boolean ii() {
        StandInEngine.Page p = state();
        return p != null && p.visible;
    }

    // ---- find, selection and editing ----

    @Implementation
    protected void ah(String text, boolean forward, boolean newSession) {
        engine().find(realPage, text, forward, newSession);
    }

    @Implementation
    protected void ai() {
        engine().stopFinding(realPage);
    }

    @Implementation
    protected void nativeSendKeyboardEvent(int type, int keyCode, int modifiers, String text,
            boolean isSystemKey) {
        engine().record("nativeSendKeyboardEvent", type, keyCode, modifiers);
        engine().keyEvent(realPage, type, keyCode, modifiers);
    }

    @Implementation
    protected void ad2() {
        engine().clearSelection(realPage);
    }

    /** Text typed into the focused field; the stand-in page has none, so it is recorded. */
    @Implementation
    protected void nti(String text) {
        engine().record("nti", text);
    }

    // ---- answers to the page's dialogs and requests ----

    /** A JavaScript dialog accepted, with the prompt's text. */
    @Implementation
    protected void ak(String text) {
        engine().record("ak", text);
    }

    /** A JavaScript dialog declined. */
    @Implementation
    protected void ab() {
        engine().record("ab");
    }

    /** Whether the page may open more JavaScript dialogs. */
    @Implementation
    protected void sdjsd(boolean suppress) {
        engine().record("sdjsd", suppress);
    }

    @Implementation
    protected void ice(boolean proceed) {
        engine().record("ice", proceed);
    }

    @Implementation
    protected void nativeRespondAuthResult(String host, String realm, boolean proceed, String username,
            String password) {
        engine().record("nativeRespondAuthResult", host, realm, proceed, username);
    }

    @Implementation
    protected void nativeRespondPermissionsRequest(int requestId, int[] results) {
        engine().record("nativeRespondPermissionsRequest", requestId, Arrays.toString(results));
    }

    @Implementation
    protected void nativeRespondAskSavePassword(long nativePtr, int response) {
        engine().record("nativeRespondAskSavePassword", nativePtr, response);
    }

    @Implementation
    protected void sdtc(double time) {
        engine().record("sdtc", time);
    }

    @Implementation
    protected void scc(int color) {
        engine().record("scc", color);
    }

    @Implementation
    protected void ccc() {
        engine().record("ccc");
    }

    @Implementation
    protected void cpm() {
        engine().record("cpm");
    }

    @Implementation
    protected void w(int[] indices) {
        engine().record("w", Arrays.toString(indices));
    }

    @Implementation
    protected void nativeAutofillPopupSelect(String value, int id) {
        engine().record("nativeAutofillPopupSelect", value, id);
    }

    @Implementation
    protected void nativeAutofillPopupHide() {
        engine().record("nativeAutofillPopupHide");
    }

    /** File chooser closed without a file. */
    @Implementation
    protected void cufc() {
        engine().record("cufc");
    }

    /** Upload aborted. */
    @Implementation
    protected void au() {
        engine().record("au");
    }

    /** Uploads a picked file: the stand-in reads it whole, then acknowledges and confirms it. */
    @Implementation
    protected void ufs(boolean compress, String name, InputStream stream, long size) {
        // Closing the stream is left to try-with-resources. A read error posts failure code 1 with
        // the exception's message and skips both later callbacks. Otherwise the acknowledgement
        // reports 100 whatever the size read.
        long read = 0;
        try (InputStream in = stream) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) read += n;
        } catch (IOException e) {
            engine().post(realPage, "showUploadFailedNativeCallback", 1, String.valueOf(e.getMessage()));
            return;
        }
        engine().record("ufs", name, read);
        engine().post(realPage, "onFileStreamAckSendDataNativeCallback", 100);
        engine().post(realPage, "onFileUploadConfirmedNativeCallback");
    }

    @Implementation
    protected void rdp(String downloadId, String provider) {
        engine().record("rdp", downloadId, provider);
    }

    // ---- saving, sharing and printing ----

    @Implementation
    protected void sla(String url) {
        engine().record("sla", url);
    }

    @Implementation
    protected void nativeSaveImageAt(int x, int y) {
        engine().record("nativeSaveImageAt", x, y);
    }

    @Implementation
    protected void nativeCopyImageAt(int x, int y) {
        engine().record("nativeCopyImageAt", x, y);
    }

    @Implementation
    protected boolean aj(long imageHandle, String path) {
        engine().record("aj", imageHandle, path);
        return engine().saveImage(imageHandle, path);
    }

    /** The stand-in renders no pages for printing: every print job fails. */
    @Implementation
    protected void nativeStartPrintPage(int fd, int dpi, int widthMils, int heightMils, int[] pageRanges) {
        engine().record("nativeStartPrintPage", dpi);
        // The callback always gets false and 0, and the descriptor, page size and ranges are
        // ignored.
        engine().post(realPage, "onPrintPageDoneNativeCallback", false, 0);
    }

    @Implementation
    protected void nativeCancelPrintPage() {
        engine().record("nativeCancelPrintPage");
    }

    /** A blank screenshot the size of the page. */
    @Implementation
    protected void nativeTakeScreenShotForCache() {
        StandInEngine.Page p = state();
        // An unknown page, or a zero side set through r, still yields at least a 1-by-1 bitmap,
        // because Bitmap.createBitmap throws on a width or height of zero.
        int[] size = p != null ? p.size : new int[] {1, 1};
        engine().post(realPage, "onFinishTakeScreenshotNativeCallback",
                Bitmap.createBitmap(Math.max(1, size[0]), Math.max(1, size[1]), Bitmap.Config.ARGB_8888));
    }

    // ---- view, input and media state ----

    @Implementation
    protected void r(int width, int height) {
        StandInEngine.Page p = state();
        if (p != null) p.size = new int[] {width, height};
    }

    @Implementation
    protected void nsss(int width, int height) {
        engine().record("nsss", width, height);
    }

    @Implementation
    protected void nsdo(int degree) {
        engine().record("nsdo", degree);
    }

    @Implementation
    protected void nsbm(int mode) {
        engine().record("nsbm", mode);
    }

    @Implementation
    protected void stzf(float fontScale) {
        engine().record("stzf", fontScale);
    }

    /** The stand-in page does not scroll. */
    @Implementation
    protected double gsy() {
        return 0;
    }

    @Implementation
    protected double gmsy() {
        return 0;
    }

    /** No element can go full screen in the stand-in page. */
    @Implementation
    protected long esfiv(Rect visibleRect) {
        return 0;
    }

    @Implementation
    protected void etf(long handle) {
        engine().record("etf", handle);
        // Entering full screen always reports 0 and true, whatever handle is passed in; 0 is also
        // the only handle esfiv returns.
        engine().post(realPage, "onBrowserPageDidEnterFullscreen", 0, true);
    }

    @Implementation
    protected void exf() {
        engine().record("exf");
        engine().post(realPage, "onBrowserPageDidExitFullscreen");
    }

    /** Touch goes nowhere in the stand-in page, so there is no forwarder. */
    @Implementation
    protected EventForwarder nativeGetEventForwarder() {
        return null;
    }

    /** The stand-in page records mouse input and handles none. */
    @Implementation
    protected boolean nativeOnMouseEvent(long timeMs, int action, float x, float y, int pointerId,
            float orientation, float tilt, int changedButtons, int buttonState, int metaState, int toolType) {
        engine().record("nativeOnMouseEvent", action, x, y, changedButtons, buttonState);
        return false;
    }

    @Implementation
    protected boolean nativeOnMouseWheelEvent(long timeMs, int action, float x, float y, int pointerId,
            float orientation, float tilt, float hScroll, float vScroll, int changedButtons,
            int buttonState, int metaState, int toolType) {
        engine().record("nativeOnMouseWheelEvent", x, y, hScroll, vScroll);
        return false;
    }

    @Implementation
    protected void nativeDragTargetDragEnter(String text, float x, float y, float screenX, float screenY,
            int operations) {
        engine().record("nativeDragTargetDragEnter", text);
    }

    /**
     * Drag-over is neither recorded nor forwarded, unlike drag enter and drop.
     */
    @Implementation
    protected void nativeDragTargetDragOver(float x, float y, float screenX, float screenY, int operations) {
    }

    @Implementation
    protected void nativeDragTargetDrop(String text, float x, float y, float screenX, float screenY) {
        engine().record("nativeDragTargetDrop", text);
    }

    @Implementation
    protected void nativeDragSourceEndedAt(float x, float y, float screenX, float screenY, int operation) {
        engine().record("nativeDragSourceEndedAt", operation);
    }

    @Implementation
    protected void nativeDragSourceSystemDragEnded() {
        engine().record("nativeDragSourceSystemDragEnded");
    }

    @Implementation
    protected void nativePauseMediaCapturers() {
        engine().record("nativePauseMediaCapturers");
    }

    @Implementation
    protected void nativeResumeMediaCapturers() {
        engine().record("nativeResumeMediaCapturers");
    }

    @Implementation
    protected void nativeTrimMemory() {
        engine().record("nativeTrimMemory");
    }
}
