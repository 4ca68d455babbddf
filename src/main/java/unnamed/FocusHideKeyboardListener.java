/*
 * Focus listener that hides the soft keyboard from the view whose focus changed, unless one of the
 * given EditText fields still holds focus.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    public final EditText[] editTexts;

    public FocusHideKeyboardListener(EditText[] editTextArr) {
        this.editTexts = editTextArr;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Runs on every focus change, gained or lost; an empty array always reaches the hide call.
        for (EditText editText : this.editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        ViewUtils.hideKeyboard(view, false);
    }
}
