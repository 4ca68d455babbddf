/*
 * Wraps one view operation as a Runnable so it runs when run is called rather than at
 * construction, with the view and the action chosen when the Runnable is created.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;
import com.ironsource.U2$a;

/**
 * Runs one of several actions on a view, chosen by the action type.
 */
public final class ViewActionRunnable2 implements Runnable {
    public final int actionType;
    public final View view;

    public ViewActionRunnable2(View view, int actionType) {
        this.actionType = actionType;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int actionType = this.actionType;
        View view = this.view;
        switch (actionType) {
            case 0:
                view.setVisibility(View.VISIBLE);
                return;
            case 1:
                int ignored = BottomAppBar.z;
                view.requestLayout();
                return;
            case 2:
                ViewUtils.requestFocusAndShowKeyboard(view, false);
                return;
            case 3:
                ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .showSoftInput(view, 0);
                return;
            // Every actionType other than 0 to 3, including negative values, reaches U2$a.h.
            default:
                U2$a.h(view);
                return;
        }
    }
}
