/*
 * Relays a focus change to one of two targets, chosen by kind. A ColorPickerDialog asks for the
 * soft keyboard when it gains focus; for a SearchView, its own stored focus listener is notified.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 casts target to ColorPickerDialog and every other value casts it to SearchView,
        // so a target of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                ColorPickerDialog dialog = (ColorPickerDialog) target;
                // Losing focus does nothing here. Gaining it calls showSoftInput with flag 1,
                // which is InputMethodManager.SHOW_IMPLICIT.
                if (hasFocus) {
                    ((InputMethodManager) dialog.getActivity().getSystemService("input_method"))
                            .showSoftInput(dialog.p, 1);
                }
                return;
            }
            default: {
                SearchView searchView = (SearchView) target;
                View.OnFocusChangeListener listener = searchView.N;
                if (listener != null) {
                    // The listener receives searchView itself, not the view whose focus changed.
                    listener.onFocusChange(searchView, hasFocus);
                }
                return;
            }
        }
    }
}
