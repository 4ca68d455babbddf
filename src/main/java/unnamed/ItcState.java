/*
 * Shared state of the discount offer (ITC): the parsed configuration, the links and layout the
 * screen shows, the offer and the product it replaces, the screen's listener and the screen itself.
 * ItcHelper fills it; ItcDiscountOfferScreen and its click listeners read it.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

public final class ItcState {
    private ItcState() {
    }

    public static ItcConfig itcConfig;
    public static String termsOfUseUrl;
    public static String privacyPolicyUrl;
    public static int explanationLayoutId;
    public static ItcAnalyticsWrapper analyticsWrapper;
    /** The offer being shown, and the cancelled product that made the user eligible for it. */
    public static ItcOffer offer;
    public static String originalProductId;
    public static ItcScreenListener listener;
    public static DialogFragment discountOfferScreen;
}
