/*
 * The click listener of ReportProblemActivity's buttons. The index picks the view as the activity
 * sets it: 0 send, 1 clear text, 2 up, 3 view logs, 4 view settings; each forwards to the activity.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.about.ReportProblemActivity;

public final class ActivityClickListener implements View.OnClickListener {
    private final ReportProblemActivity activity;
    private final int index;

    public ActivityClickListener(ReportProblemActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ReportProblemActivity.onSendClick(activity, view);
                break;
            case 1:
                ReportProblemActivity.onClearTextClick(activity, view);
                break;
            case 3:
                activity.viewLogs();
                break;
            case 4:
                activity.viewSettings();
                break;
            default:
                ReportProblemActivity.onViewContainerUpClick(activity, view);
                break;
        }
    }
}
