/*
 * When the timer finishes, closes the feedback activity if AdFeedbackActivity.a returns true for
 * it; ticks are ignored.
 */
package unnamed;

import com.smaato.sdk.ng.contentinfo.AdFeedbackActivity;
import com.smaato.sdk.ng.vpaid.helpers.SimpleTimer;

public final class TimerFinishListener implements SimpleTimer.Listener {

    public TimerFinishListener(AdFeedbackActivity adfeedbackactivity) {
        super();
        activity = adfeedbackactivity;
    }

    @Override
    public final void onFinish() {
        AdFeedbackActivity adfeedbackactivity = activity;
        if(AdFeedbackActivity.a(adfeedbackactivity)) {
            adfeedbackactivity.finish();
        }
    }

    @Override
    public final void onTick(long l) {
    }

    public final AdFeedbackActivity activity;
}
