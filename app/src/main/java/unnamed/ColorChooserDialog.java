/*
 * Builds its entire view in the constructor: a vertical column holding the preview strip, the
 * swatch row, the more button and the hidden advanced picker. onColorChanged serves both as the
 * swatch tap handler and as the advanced picker's listener method. It only updates the color field
 * and the preview, so the listener hears nothing until the Set button's click listener runs. The
 * view tree stays fixed after construction, and color is the only state that changes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.puffinPlus.R;

/**
 * The picker for a page's colour input: a preview of the current colour, a row of simple colours,
 * a "more colours" button that swaps them for the advanced sliders, and Set, which reports the
 * current colour to the listener.
 */
public final class ColorChooserDialog extends AlertDialog implements ColorPickerAdvanced.OnColorChangedListener {
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    public final ColorChangedListener listener;
    public final LinearLayout colorPreview;
    public final ColorPickerAdvanced advancedPicker;
    /**
     * Starts as initialColor and then holds the last colour picked. Example: open the dialog with
     * RED, tap BLUE and then GREEN, and GREEN is the value Set hands on.
     */
    public int color;

    public ColorChooserDialog(Context context, ColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        this.color = initialColor;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        colorPreview = new LinearLayout(context);
        colorPreview.setBackgroundColor(initialColor);
        // The preview fills the width and is 96 tall; a raw number in layout params is in pixels,
        // not dp.
        root.addView(colorPreview, LinearLayout.LayoutParams.MATCH_PARENT, 96);
        LinearLayout swatches = new LinearLayout(context);
        swatches.setId(R.id.color_picker_simple);
        for (final int swatch : COLORS) {
            Button button = new Button(context);
            button.setBackgroundColor(swatch);
            // The loop variable is final, so each lambda captures its own swatch colour.
            button.setOnClickListener(v -> onColorChanged(swatch));
            // A width of 0 with weight 1 splits the row equally among the eight buttons.
            swatches.addView(button, new LinearLayout.LayoutParams(0, 96, 1));
        }
        root.addView(swatches);
        Button more = new Button(context);
        more.setId(R.id.more_colors_button_border);
        more.setText(R.string.more);
        more.setOnClickListener(new ColorPickerClickListener(this));
        root.addView(more);
        advancedPicker = new ColorPickerAdvanced(context, null);
        // GONE takes no space, so at first only the swatches show.
        advancedPicker.setVisibility(View.GONE);
        root.addView(advancedPicker);
        setView(root);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.date_picker_dialog_set), new DialogClickListener(this));
    }

    @Override
    public final void onColorChanged(int color) {
        this.color = color;
        colorPreview.setBackgroundColor(color);
    }
}
