/*
 * Forwards only a SimpleTimer's completion to the static method a on c, passing the stored owner;
 * tick updates are dropped.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.helpers.SimpleTimer;

public final class VpaidTimerListener implements SimpleTimer.Listener {

    public final com.smaato.sdk.ng.vpaid.c owner;

    public VpaidTimerListener(final com.smaato.sdk.ng.vpaid.c owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Ticks are ignored.
    }

    @Override
    public final void onFinish() {
        com.smaato.sdk.ng.vpaid.c.a(owner);
    }
}
