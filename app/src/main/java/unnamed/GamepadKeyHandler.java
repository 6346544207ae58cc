/*
 * Maps a gamepad label to an Android key code in keyCodeOf and forwards it to the page that
 * MainView.activePageOf reports. releaseKey does nothing when no page is active.
 */
package unnamed;

import android.view.KeyEvent;

import com.fenvoro.app.MainView;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * The gamepad's delegate: keyTarget presses a key on the active page and releaseKey lets it go.
 * Keys are named by the labels of the gamepad_* arrays.
 */
public final class GamepadKeyHandler implements GamepadView.GamepadDelegate {
    public final MainView keyTarget;

    public GamepadKeyHandler(MainView keyTarget) {
        this.keyTarget = keyTarget;
    }

    public final void releaseKey(String label) {
        PuffinPage page = MainView.activePageOf(keyTarget);
        if (page != null) {
            page.sendKeyEvent(3, keyCodeOf(label));
        }
    }

    public static int keyCodeOf(String label) {
        switch (label) {
            case "Up": return KeyEvent.KEYCODE_DPAD_UP;
            case "Down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "Left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "Right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "Esc": return KeyEvent.KEYCODE_ESCAPE;
            case "Enter": return KeyEvent.KEYCODE_ENTER;
            case "Space": return KeyEvent.KEYCODE_SPACE;
            case "Tab": return KeyEvent.KEYCODE_TAB;
            case "Backspace": return KeyEvent.KEYCODE_DEL;
            case "Delete": return KeyEvent.KEYCODE_FORWARD_DEL;
            case "Home": return KeyEvent.KEYCODE_MOVE_HOME;
            case "End": return KeyEvent.KEYCODE_MOVE_END;
            case "PageUp": return KeyEvent.KEYCODE_PAGE_UP;
            case "PageDown": return KeyEvent.KEYCODE_PAGE_DOWN;
            case "Shift": return KeyEvent.KEYCODE_SHIFT_LEFT;
            case "Ctrl": return KeyEvent.KEYCODE_CTRL_LEFT;
            case "Alt": return KeyEvent.KEYCODE_ALT_LEFT;
        }
        // Labels not in the switch are single characters or F keys; an empty label fails on
        // charAt(0).
        char c = label.charAt(0);
        // A lone "F" is read as a letter; only longer labels are read as F keys.
        if (label.length() > 1) {
            // F1 to F12
            return KeyEvent.KEYCODE_F1 + Integer.parseInt(label.substring(1)) - 1;
        }
        // Anything at or above 'A' is taken as a letter, using the consecutive A and 0 code runs.
        // Example: 'C' gives KEYCODE_A + 2, and '7' gives KEYCODE_0 + 7.
        return c >= 'A' ? KeyEvent.KEYCODE_A + (c - 'A') : KeyEvent.KEYCODE_0 + (c - '0');
    }
}
