package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.puffinPlus.R;

/**
 * A colour choice dialog: a row of simple colours, a "more colours" button that swaps them for the
 * advanced sliders, and OK, which reports the dialog's id to the callback.
 */
public final class Dialog2 extends Dialog implements ColorPickerAdvanced.OnColorChangedListener {
    public static final int[] SIMPLE_COLORS = {0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    public final int id;
    public final Callback2 callback;
    public final ColorPickerAdvanced advancedPicker;
    public int selectedColor;

    public Dialog2(Context context, int id, int initialColor, Callback2 callback) {
        super(context);
        this.id = id;
        this.callback = callback;
        this.selectedColor = initialColor;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout simple = new LinearLayout(context);
        simple.setId(R.id.color_picker_simple);
        for (final int color : SIMPLE_COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                }
            });
            simple.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        root.addView(simple);
        Button more = new Button(context);
        more.setId(R.id.more_colors_button_border);
        more.setText(R.string.more);
        more.setOnClickListener(new ColorPickerClickListener(this));
        root.addView(more);
        advancedPicker = new ColorPickerAdvanced(context, null);
        advancedPicker.setVisibility(View.GONE);
        root.addView(advancedPicker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogClickListener(Dialog2.this).onClick(Dialog2.this, 0);
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public final void onColorChanged(int color) {
        selectedColor = color;
    }
}
