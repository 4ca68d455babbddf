/* The discount offer screen's close area (kind 1) and decline text (kind 0): both close it. */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class ScreenClickListener implements View.OnClickListener {
    private final DialogFragment screen;
    public final int kind;

    public ScreenClickListener(DialogFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        screen.dismissAllowingStateLoss();
    }
}
