/*
 * A timer listener that, on finish, clears the owner's timer by passing null to the owner's static
 * a and then calls the owner's instance method a. Ticks are ignored.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.helpers.SimpleTimer;

public final class VpaidTimerListener2 implements SimpleTimer.Listener {
    public final com.smaato.sdk.ng.vpaid.c owner;

    public VpaidTimerListener2(com.smaato.sdk.ng.vpaid.c owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        com.smaato.sdk.ng.vpaid.c.a(this.owner, (SimpleTimer) null);
        if (com.smaato.sdk.ng.vpaid.c.b(this.owner) != null) {
            com.smaato.sdk.ng.vpaid.c.b(this.owner);
        }
        this.owner.a();
    }

    @Override
    public final void onTick(long j) {

    }
}
