/*
 * Click listener that routes a view click to one of four static MainActivity handlers, chosen by
 * the action number given at construction. Each handler receives the stored activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.MainActivity;

public final class ViewClickRouter implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ViewClickRouter(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View argView) {
        int action = this.action;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                MainActivity.onFirstViewClick(activity, argView);
                break;
            case 1:
                MainActivity.onSecondViewClick(activity, argView);
                break;
            case 2:
                MainActivity.onThirdViewClick(activity, argView);
                break;
            // Any action other than 0, 1 or 2, including negatives, goes to the fourth handler.
            default:
                MainActivity.onFourthViewClick(activity, argView);
                break;
        }
    }
}
