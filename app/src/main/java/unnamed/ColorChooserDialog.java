package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The picker for a page's colour input: a preview of the current colour, a row of colours to
 * choose from, and Set, which reports the colour to the listener.
 */
public final class ColorChooserDialog extends Dialog {
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    public final ColorChangedListener listener;
    public final LinearLayout colorPreview;
    public int color;

    public ColorChooserDialog(Context context, ColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        this.color = initialColor;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        colorPreview = new LinearLayout(context);
        colorPreview.setBackgroundColor(initialColor);
        root.addView(colorPreview, LinearLayout.LayoutParams.MATCH_PARENT, 96);
        LinearLayout swatches = new LinearLayout(context);
        for (final int swatch : COLORS) {
            Button button = new Button(context);
            button.setBackgroundColor(swatch);
            button.setOnClickListener(v -> {
                color = swatch;
                colorPreview.setBackgroundColor(swatch);
            });
            swatches.addView(button, new LinearLayout.LayoutParams(0, 96, 1));
        }
        root.addView(swatches);
        Button set = new Button(context);
        set.setText(android.R.string.ok);
        set.setOnClickListener(v -> this.listener.onColorChanged(color));
        root.addView(set);
        setContentView(root);
    }
}
