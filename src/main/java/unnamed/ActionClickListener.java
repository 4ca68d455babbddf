/* The discount offer screen's restore-purchase text: hands the restore to the screen's listener. */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ItcScreenListener listener = ItcState.listener;
        if (listener != null) {
            listener.onRestoreClicked();
        }
    }
}
