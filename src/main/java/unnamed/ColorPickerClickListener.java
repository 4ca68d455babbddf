/*
 * Forwards a dialog button click to the listener held in the dialog's field b, passing the
 * dialog's fields g and e; kind is switched on, but every value takes the same call.
 */
package unnamed;

import android.content.DialogInterface;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ColorPickerDialog dialog;

    public ColorPickerClickListener(ColorPickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                dialog.b.onColorSelected(dialog.g, dialog.e);
                return;
            default:
                dialog.b.onColorSelected(dialog.g, dialog.e);
                return;
        }
    }
}
