/*
 * Builds a javascript: URL that dispatches a CustomEvent and loads it into the view, which runs it
 * in the current page.
 */
package unnamed;

import com.fenvoro.app.view.ChestnutContentView;

import org.json.JSONObject;

/**
 * Dispatches a named CustomEvent to the start page's window, with detail as its JSON payload
 * (null when there is none).
 */
public final class EvaluateJsTask implements Runnable {
    public final ChestnutContentView view;
    public final String name;
    public final JSONObject detail;

    public EvaluateJsTask(ChestnutContentView view, String name, JSONObject detail) {
        this.view = view;
        this.name = name;
        this.detail = detail;
    }

    @Override
    public final void run() {
        String payload = detail != null ? detail.toString() : "null";
        // JSONObject.quote makes the name a quoted, escaped JS string, and JSON text is a valid JS
        // literal: name "theme" with {"a":1} yields new CustomEvent("theme", {detail: {"a":1}}).
        view.loadUrl("javascript:(function() { window.dispatchEvent(new CustomEvent("
                + JSONObject.quote(name) + ", {detail: " + payload + "})); })()");
    }
}
