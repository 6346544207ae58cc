/*
 * Builds an AlertDialog for a page prompt but does not show it. An edit box is added only when
 * defaultText is non-null, and a suppress check box only when canSuppress is set. The dialog
 * content is a vertical LinearLayout that holds whichever of the two applies. Each way out of the
 * dialog reports to the page through ak or ab.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's window.prompt (or, without default text, a confirmation such as the form-repost
 * question). OK answers with the typed text (ak), and Cancel or back declines (ab).
 */
public class PromptJsDialog {
    public final Activity activity;
    public final PuffinPage page;
    public final String url;
    public final String message;
    public final String title;
    public final boolean canSuppress;
    public final String defaultText;

    public PromptJsDialog(Activity activity, PuffinPage page, String url, String message, String title,
            boolean canSuppress, String defaultText) {
        this.activity = activity;
        this.page = page;
        this.url = url;
        this.message = message;
        this.title = title;
        this.canSuppress = canSuppress;
        this.defaultText = defaultText;
    }

    public AlertDialog create() {
        // The edit box is created before the listeners so that the OK listener captures it and
        // reads its text when OK is tapped, not when the dialog is built.
        final EditText input = defaultText != null ? new EditText(activity) : null;
        // A null or empty title shows the URL instead. For example, a null title with url x gives
        // the title x.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title == null || title.isEmpty() ? url : title)
                .setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialog) {
                        // Pressing back cancels the dialog, so the page hears ab from this path as
                        // well as from the Cancel button.
                        page.ab();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        page.ab();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Without an edit box, OK still answers, with an empty string.
                        page.ak(input != null ? input.getText().toString() : "");
                    }
                });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (input != null) {
            // The box is prefilled with defaultText. An empty default gives a box that is present
            // but empty, which differs from a null default, where no box appears.
            input.setText(defaultText);
            content.addView(input);
        }
        // A page that keeps opening dialogs can be told to stop.
        if (canSuppress) {
            CheckBox suppress = new CheckBox(activity);
            suppress.setText("Prevent this page from creating additional dialogs");
            // Every check or uncheck is passed to a CheckedChangeListener bound to this page.
            suppress.setOnCheckedChangeListener(new CheckedChangeListener(page));
            content.addView(suppress);
        }
        // The layout is set even when it is empty, which happens when neither the box nor the
        // check box was added.
        builder.setView(content);
        return builder.create();
    }
}
