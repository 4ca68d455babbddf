/*
 * Reacts to a SimpleTimer for the player held in vpaidPlayer. Ticks are ignored. On finish it
 * calls a() on the player, posts VastError.TIMEOUT with the result of i() through ErrorLog, and
 * then passes the player and a PlayerInfo reading "Ad processing timeout" to the static c.a.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.enums.VastError;
import com.smaato.sdk.ng.vpaid.helpers.ErrorLog;
import com.smaato.sdk.ng.vpaid.helpers.SimpleTimer;

public final class TimeoutListener implements SimpleTimer.Listener {
    public final com.smaato.sdk.ng.vpaid.c vpaidPlayer;

    public TimeoutListener(com.smaato.sdk.ng.vpaid.c vpaidPlayer) {
        this.vpaidPlayer = vpaidPlayer;
    }

    @Override // com.smaato.sdk.ng.vpaid.helpers.SimpleTimer.Listener
    public final void onTick(long millis) {
    }

    @Override // com.smaato.sdk.ng.vpaid.helpers.SimpleTimer.Listener
    public final void onFinish() {
        this.vpaidPlayer.a();
        ErrorLog.postError(this.vpaidPlayer.i(), VastError.TIMEOUT);
        com.smaato.sdk.ng.vpaid.c.a(this.vpaidPlayer, new PlayerInfo("Ad processing timeout"));
    }
}
