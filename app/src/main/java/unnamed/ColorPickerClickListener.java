/*
 * Click handler that switches the color dialog from its simple picker to the advanced one: it
 * hides the simple picker and its border, shows the advanced picker, makes the dialog its listener
 * and starts it at the dialog's current color.
 */
package unnamed;

import android.view.View;

import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.puffinPlus.R;

public final class ColorPickerClickListener implements View.OnClickListener {

    public final ColorChooserDialog pickerView;

    public ColorPickerClickListener(ColorChooserDialog pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        pickerView.findViewById(R.id.more_colors_button_border).setVisibility(View.GONE);
        pickerView.findViewById(R.id.color_picker_simple).setVisibility(View.GONE);

        ColorPickerAdvanced pickerAdvanced = pickerView.advancedPicker;
        pickerAdvanced.setVisibility(View.VISIBLE);
        pickerAdvanced.setListener(pickerView);
        pickerAdvanced.setColor(pickerView.color);
    }
}
