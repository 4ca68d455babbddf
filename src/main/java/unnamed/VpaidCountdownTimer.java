/*
 * Pausable countdown with a 10 ms interval that reports to the player object it wraps. Each tick
 * posts a TickTask through player.j, stores totalTicks minus the tick value in player.r, and calls
 * player.c. On finish it posts an IndexedTask with code 12 for kind 0 and 13 otherwise.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.helpers.TimerWithPause;

public final class VpaidCountdownTimer extends TimerWithPause {
    public final int kind;
    public final com.smaato.sdk.ng.vpaid.d player;
    public final int totalTicks;

    public VpaidCountdownTimer(com.smaato.sdk.ng.vpaid.d player, long millis, int totalTicks, int kind) {
        super(millis, 10L);
        this.kind = kind;
        this.player = player;
        this.totalTicks = totalTicks;
    }

    @Override
    public final void onFinish() {
        int kind = this.kind;
        com.smaato.sdk.ng.vpaid.d player = this.player;
        switch (kind) {
            case 0:
                player.j(new IndexedTask(this, 12));
                return;
            default:
                player.j(new IndexedTask(this, 13));
                return;
        }
    }

    @Override
    public final void onTick(long millis) {
        int kind = this.kind;
        com.smaato.sdk.ng.vpaid.d player = this.player;
        switch (kind) {
            case 0:
                player.j(new TickTask(this, millis, this.totalTicks, 0));
                // The long tick value is truncated to int before the subtraction; e.g. totalTicks
                // 5000 and millis 3200 give r = 1800.
                player.r = this.totalTicks - ((int) millis);
                // Kind 0 posts PlayerTask 6 at most once: u is set right after posting, and
                // nothing is posted while x is set.
                if (!player.u && !player.x) {
                    player.j(new PlayerTask(player, 6));
                    player.u = true;
                }
                player.c();
                return;
            // Other kinds post the tick with flag 1 and skip the one-time PlayerTask.
            default:
                player.j(new TickTask(this, millis, this.totalTicks, 1));
                player.r = this.totalTicks - ((int) millis);
                player.c();
                return;
        }
    }
}
