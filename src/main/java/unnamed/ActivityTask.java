/*
 * Runnable that runs one static operation of h on the stored mediator and activity, chosen by
 * action: 0 calls c, 1 calls d, and any other value calls n.
 */
package unnamed;

import android.app.Activity;

public final class ActivityTask implements Runnable {

    public final int action;
    public final com.applovin.impl.mediation.h mediator;
    public final Activity activity;

    public ActivityTask(com.applovin.impl.mediation.h mediator, Activity activity, int action) {
        this.action = action;
        this.mediator = mediator;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                com.applovin.impl.mediation.h.c(mediator, activity);
                break;
            case 1:
                com.applovin.impl.mediation.h.d(mediator, activity);
                break;
            // Any action other than 0 or 1 falls through to n, so an unexpected action still runs
            // a call rather than nothing.
            default:
                com.applovin.impl.mediation.h.n(mediator, activity);
                break;
        }
    }
}
