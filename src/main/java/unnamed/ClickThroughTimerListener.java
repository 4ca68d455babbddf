/*
 * Listens to the click-through timer of an MRAIDView: ticks are ignored, and on finish, if the
 * view allows a click-through, it notifies the view's listener, opens the ad link when there is
 * one, then stops and drops the view's timer.
 */
package unnamed;

import android.text.TextUtils;

import com.smaato.sdk.ng.mraid.MRAIDView;
import com.smaato.sdk.ng.vpaid.helpers.SimpleTimer;

public final class ClickThroughTimerListener implements SimpleTimer.Listener {
    public final MRAIDView view;

    public ClickThroughTimerListener(MRAIDView view) {
        this.view = view;
    }

    @Override // com.smaato.sdk.ng.vpaid.helpers.SimpleTimer.Listener
    public final void onFinish() {
        MRAIDView mraidView = this.view;
        // When the view declines the click-through, nothing happens and the timer is left in
        // place.
        if (mraidView.shouldTriggerClickThrough()) {
            if (mraidView.clickThroughListener != null) {
                mraidView.clickThroughListener.onClickThroughTriggered();
            }
            // The link is opened only when an html ad exists and its link is non-empty; the
            // listener above is notified either way.
            if (mraidView.htmlAd != null && !TextUtils.isEmpty(mraidView.htmlAd.getLink())) {
                mraidView.open(mraidView.htmlAd.getLink());
            }
            mraidView.mClickThroughTimer.pause();
            mraidView.mClickThroughTimer.cancel();
            // Clearing the field after pause and cancel means the view no longer holds this timer.
            mraidView.mClickThroughTimer = null;
        }
    }

    @Override // com.smaato.sdk.ng.vpaid.helpers.SimpleTimer.Listener
    public final void onTick(long millis) {
    }
}
