/* The delayed discount offer check that ItcHelper.checkForDiscountOffer posts. */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import fm.player.premium.itc.ItcHelper;

/**
 * Calls ItcHelper.showDiscountOfferIfEligible with the activity, theme flag and listener captured
 * at construction; run does not read kind, so the same check runs whatever kind is passed.
 */
public final class ItcCheckRunnable implements Runnable {
    private final FragmentActivity activity;
    private final boolean darkTheme;
    private final ItcHelper.ItcListener listener;
    public final int kind;

    public ItcCheckRunnable(FragmentActivity activity, boolean darkTheme, ItcHelper.ItcListener listener, int kind) {
        this.activity = activity;
        this.darkTheme = darkTheme;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        ItcHelper.showDiscountOfferIfEligible(activity, darkTheme, listener);
    }
}
