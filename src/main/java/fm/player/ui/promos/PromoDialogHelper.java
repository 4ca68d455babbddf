/*
 * Decides whether each feature promotion (Twitter follow, premium plan, email recommendations,
 * language translation, Android Auto) should run, and then either shows its dialog or prepares it.
 * Every show...IfAppropriate method reads stored promo flags, connectivity and conditions specific
 * to that promo; when they hold, or when forceShow is set, it takes one of two paths. With
 * onlyPreloadAssets it starts a thread that downloads the screenshot into the promo memory cache
 * and posts Events.DisplayPromo with the promo id. Otherwise it builds the dialog through
 * FeaturePromoDialogFragment, shows it and records that a promo or what's-new screen was
 * displayed.
 */
package fm.player.ui.promos;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.config.Features;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.MembershipUtils;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.FeaturePromoDialogFragment;
import fm.player.utils.CurrencyTransactionsConstants;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.PrefUtils;
import fm.player.utils.PromoPrefUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * Controller for all promotional messages that will be shown
 */
public class PromoDialogHelper {

    private static final String TAG = "PromoDialogHelper";

    /**
     * Single-method callback contract; no method in this class calls displayPromo.
     */
    public interface IDisplayPromo {
        void displayPromo();
    }

    /**
     * Each screenshot URL has two uses: preloadScreenshot uses it as the cache key for the
     * downloaded bitmap, and the matching dialog factory receives it as its image argument. Both
     * uses must therefore keep exactly the same string.
     */
    private static final String TWITTER_FOLLOW_SCREENSHOT_URL = "https://imagehost.example/android/promo/twitter_follow_us.png";
    private static final String PREMIUM_PLAN_SCREENSHOT_URL = "https://imagehost.example/android/promo/premium_plan_themes.png";
    private static final String EMAIL_RECOMMENDATIONS_SCREENSHOT_URL = "https://imagehost.example/android/promo/email_recommendations.png";
    private static final String LANGUAGE_TRANSLATION_SCREENSHOT_URL = "https://imagehost.example/android/promo/series_grid.png";
    private static final String ANDROID_AUTO_SCREENSHOT_URL = "https://imagehost.example/android/promo/android_auto.png";

    /**
     * These ids go both into the dialog factory and into Events.DisplayPromo, so an event can be
     * matched back to its promo; they must stay distinct. PREMIUM_PROMO_ID has no show method in
     * this class.
     */
    public static final int TWITTER_FOLLOW_ID = 0;
    public static final int PREMIUM_PLAN_ID = 1;
    public static final int PREMIUM_PROMO_ID = 2;
    public static final int EMAIL_RECOMMENDATIONS_ID = 3;
    public static final int LANGUAGE_TRANSLATION_ID = 4;
    public static final int ANDROID_AUTO_ID = 5;


    /**
     * String labels paired one-to-one with the numeric ids above; no method in this class reads
     * them.
     */
    public static final String TWITTER_FOLLOW_ANALYTICS_ID = "twitter";
    public static final String PREMIUM_PLAN_ANALYTICS_ID = "premium";
    public static final String EMAIL_RECOMMENDATIONS_ANALYTICS_ID = "email_recom";
    public static final String PREMIUM_PROMO_ANALYTICS_ID = "premium_promo";
    public static final String LANGUAGE_TRANSLATION_ANALYTICS_ID = "translation";
    public static final String ANDROID_AUTO_ANALYTICS_ID = "a_auto";

    // Languages used in array list must be in ISO 639-1 format
    private static final List<String> sNewLanguagesForPromo = new ArrayList<>();

    /**
     * Builds the Twitter follow dialog from string resources, the Twitter screenshot URL and
     * colours that alternate between white and the Twitter blue for the dialog and its positive
     * and cancel buttons. The three trailing flags are all false. Colours are looked up from the
     * context's resources on every call, so it must be called with a live context.
     */
    private static FeaturePromoDialogFragment getFollowTwitterPromoDialog(Context context) {
        return FeaturePromoDialogFragment.newInstancePositiveNegativeAction(TWITTER_FOLLOW_ID,
                R.string.feature_promo_follow_twitter_title, R.string.feature_promo_follow_twitter_description_new,
                context.getResources().getColor(R.color.white), TWITTER_FOLLOW_SCREENSHOT_URL,
                context.getResources().getColor(R.color.blue_twitter),
                R.string.feature_promo_follow_twitter_button_positive,
                context.getResources().getColor(R.color.white), R.string.cancel,
                context.getResources().getColor(R.color.blue_twitter),
                false, false,
                false);
    }

    /**
     * Same dialog layout as the Twitter promo, but with the premium plan texts and screenshot and
     * orange_bright as the accent colour.
     */
    private static FeaturePromoDialogFragment getPremiumPlanPromoDialog(Context context) {
        return FeaturePromoDialogFragment.newInstancePositiveNegativeAction(PREMIUM_PLAN_ID,
                R.string.feature_promo_premium_plan_title, R.string.feature_promo_premium_plan_description,
                context.getResources().getColor(R.color.white), PREMIUM_PLAN_SCREENSHOT_URL,
                context.getResources().getColor(R.color.orange_bright),
                R.string.feature_promo_premium_plan_button_positive,
                context.getResources().getColor(R.color.white), R.string.cancel,
                context.getResources().getColor(R.color.orange_bright),
                false, false,
                false);
    }

    /**
     * Email recommendations variant: green_500 accent, and the positive button uses the enable
     * string rather than a promo-specific action label.
     */
    private static FeaturePromoDialogFragment getEmailRecommendationsPromoDialog(Context context) {
        return FeaturePromoDialogFragment.newInstancePositiveNegativeAction(EMAIL_RECOMMENDATIONS_ID,
                R.string.feature_promo_email_recommendations_title, R.string.feature_promo_email_recommendations_description,
                context.getResources().getColor(R.color.white), EMAIL_RECOMMENDATIONS_SCREENSHOT_URL,
                context.getResources().getColor(R.color.green_500),
                R.string.feature_promo_email_recommendations_enable,
                context.getResources().getColor(R.color.white), R.string.cancel,
                context.getResources().getColor(R.color.green_500),
                false, false,
                false);
    }

    private static FeaturePromoDialogFragment getLanguageTranslationPromoDialog(Context context) {
        return FeaturePromoDialogFragment.newInstancePositiveNegativeAction(LANGUAGE_TRANSLATION_ID,
                R.string.feature_promo_language_translation_title, R.string.feature_promo_language_translation_description,
                context.getResources().getColor(R.color.white), LANGUAGE_TRANSLATION_SCREENSHOT_URL,
                context.getResources().getColor(R.color.green_playstore_new),
                R.string.dialog_action_i_am_in,
                context.getResources().getColor(R.color.white), R.string.cancel,
                context.getResources().getColor(R.color.green_playstore_new),
                false, false,
                false);
    }

    /**
     * Android Auto variant: reuses the Twitter blue accent, and its positive button is the generic
     * "got it" label, so accepting it only acknowledges the promo.
     */
    private static FeaturePromoDialogFragment getAndroidAutoPromoDialog(Context context) {
        return FeaturePromoDialogFragment.newInstancePositiveNegativeAction(ANDROID_AUTO_ID,
                R.string.feature_promo_android_auto_title, R.string.feature_promo_android_auto_description,
                context.getResources().getColor(R.color.white), ANDROID_AUTO_SCREENSHOT_URL,
                context.getResources().getColor(R.color.blue_twitter),
                R.string.dialog_promo_got_it,
                context.getResources().getColor(R.color.white), R.string.cancel,
                context.getResources().getColor(R.color.blue_twitter),
                false, false,
                false);
    }

    /**
     * Blocking network fetch, so it must run off the main thread; every caller here runs it inside
     * a new Thread. Whatever the fetch returns is put into the promo memory cache under the URL.
     * The returned bitmap is ignored by all callers in this class.
     */
    private static Bitmap preloadScreenshot(Context context, String screenshotUrl) {
        Bitmap bitmap = IOHelper.getRemoteImageOriginalNotModified(context, screenshotUrl, "PromoDialogHelper: preload screenshot");
        ImageFetcher.getInstance(context).addBitmapToPromoMemoryCache(screenshotUrl, bitmap);
        return bitmap;
    }

    /**
     * Returns true when the gating conditions held and work was started or the dialog was shown.
     * On the preload path a true result does not guarantee that the event is posted, because the
     * balance check happens later on the background thread.
     */
    public static boolean showFollowTwitterPromoDialogIfAppropriate(final FragmentActivity fragmentActivity, boolean forceShow, boolean onlyPreloadAssets) {

        boolean twitterFollowPromoDisplayed = PromoPrefUtils.isTwitterFollowPromoDisplayed(fragmentActivity);
        long lastTimePromoDisplayed = PromoPrefUtils.getPromoLastShownTime(fragmentActivity);
        // Fourteen days in milliseconds is 1000 × 3600 × 24 × 14 = 1,209,600,000. A stored
        // last-shown time of 0 gives a gap equal to the current epoch time, so the check passes.
        // This class only reads that time and never writes it.
        boolean twoWeeksFromLastPromo = (System.currentTimeMillis() - lastTimePromoDisplayed) >= 1000L *3600*24*14;

        // forceShow skips every condition: being online, the per-promo displayed flag, the
        // two-week gap since any promo, and the Twitter app being installed.
        if (((DeviceAndNetworkUtils.isOnline(fragmentActivity) &&
                !twitterFollowPromoDisplayed && twoWeeksFromLastPromo &&
                isTwitterInstalled(fragmentActivity)) || forceShow)
        ) {

            // The preload path shows nothing. It prepares the image and signals readiness through
            // the event bus, leaving the actual display to whoever handles Events.DisplayPromo.
            if (onlyPreloadAssets) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentBalance = CurrencyTransactionsHelper.getCurrencyBalance(fragmentActivity.getApplicationContext());
                        // The balance must be positive and at least the magnitude of the promo
                        // expense. With an expense of magnitude 3, a balance of 3 passes and 2
                        // fails. Because of the > 0 test, a balance of 0 fails even if the expense
                        // is 0. forceShow bypasses this check too.
                        if ((currentBalance > 0 && currentBalance - Math.abs(CurrencyTransactionsConstants.EXPENSE_DISPLAY_PROMO) >= 0) || forceShow) {
                            preloadScreenshot(fragmentActivity.getApplicationContext(), TWITTER_FOLLOW_SCREENSHOT_URL);
                            // The event is posted only after the screenshot has been cached, so a
                            // handler that opens the dialog can expect the image to be ready.
                            EventBus.getDefault().post(new Events.DisplayPromo(TWITTER_FOLLOW_ID));
                        }
                    }
                }).start();
            }
            else {
                // The direct path shows the dialog under a fixed fragment tag. It then sets only
                // the general promo/what's-new displayed preference; the per-promo flag read above
                // is not written here.
                DialogFragmentUtils.showDialog(getFollowTwitterPromoDialog(fragmentActivity), "FollowTwitterPromoDialog", fragmentActivity);
                PrefUtils.setWhatsNewOrPromoDisplayed(fragmentActivity, true);
            }
            return true;
        }

        return false;
    }

    public static boolean showPremiumPlanPromoDialogIfAppropriate(final FragmentActivity fragmentActivity, boolean forceShow, boolean onlyPreloadAssets) {

        boolean premiumPlanPromoDisplayed = PromoPrefUtils.isPremiumPlanPromoDisplayed(fragmentActivity);
        long lastTimePromoDisplayed = PromoPrefUtils.getPromoLastShownTime(fragmentActivity);
        boolean twoWeeksFromLastPromo = (System.currentTimeMillis() - lastTimePromoDisplayed) >= 1000L *3600*24*14;

        boolean isOnline = DeviceAndNetworkUtils.isOnline(fragmentActivity);

        // Beyond the shared online, flag and two-week checks, the premium promo also requires that
        // the user is not a premium member, that billing is available and that upsells are enabled
        // by feature config.
        if ((!MembershipUtils.isPremiumMember(fragmentActivity) &&
                isOnline && !premiumPlanPromoDisplayed && twoWeeksFromLastPromo &&
                BillingProcessorHelper.isBillingAvailable(fragmentActivity) &&
                Features.upsellsEnabled()) || forceShow) {

            if (onlyPreloadAssets) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentBalance = CurrencyTransactionsHelper.getCurrencyBalance(fragmentActivity.getApplicationContext());
                        if ((currentBalance > 0 && currentBalance - Math.abs(CurrencyTransactionsConstants.EXPENSE_DISPLAY_PROMO) >= 0) || forceShow) {
                            preloadScreenshot(fragmentActivity.getApplicationContext(), PREMIUM_PLAN_SCREENSHOT_URL);
                            EventBus.getDefault().post(new Events.DisplayPromo(PREMIUM_PLAN_ID));
                        }
                    }
                }).start();
            }
            else {
                // Same display step as the Twitter promo, with its own fragment tag.
                DialogFragmentUtils.showDialog(getPremiumPlanPromoDialog(fragmentActivity), "PremiumPlanPromoDialog", fragmentActivity);
                PrefUtils.setWhatsNewOrPromoDisplayed(fragmentActivity, true);
            }
            return true;
        }

        return false;
    }

    public static boolean showEmailRecommendationsPromoDialogIfAppropriate(final FragmentActivity fragmentActivity, boolean forceShow, boolean onlyPreloadAssets) {

        boolean emailRecommendationsPromoDisplayed = PromoPrefUtils.isEmailRecommendationsPromoDisplayed(fragmentActivity);
        long lastTimePromoDisplayed = PromoPrefUtils.getPromoLastShownTime(fragmentActivity);
        boolean twoWeeksFromLastPromo = (System.currentTimeMillis() - lastTimePromoDisplayed) >= 1000L *3600*24*14;

        boolean isOnline = DeviceAndNetworkUtils.isOnline(fragmentActivity);

        String userEmail = Settings.getInstance(fragmentActivity).getUserEmail();
        // A null or empty email counts as no email. The promo is only for users who have an
        // address it could send recommendations to.
        boolean userHasEmail = userEmail != null && !userEmail.isEmpty();

        // Users already subscribed to the mail digest are excluded, since accepting the promo
        // would change nothing for them.
        boolean alreadySubscribedToMailingList = Settings.getInstance(fragmentActivity).isUserMailDigest();

        if ((isOnline && !emailRecommendationsPromoDisplayed && twoWeeksFromLastPromo &&
                userHasEmail && !alreadySubscribedToMailingList) || forceShow) {

            if (onlyPreloadAssets) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentBalance = CurrencyTransactionsHelper.getCurrencyBalance(fragmentActivity.getApplicationContext());
                        if ((currentBalance > 0 && currentBalance - Math.abs(CurrencyTransactionsConstants.EXPENSE_DISPLAY_PROMO) >= 0) || forceShow) {
                            preloadScreenshot(fragmentActivity.getApplicationContext(), EMAIL_RECOMMENDATIONS_SCREENSHOT_URL);
                            EventBus.getDefault().post(new Events.DisplayPromo(EMAIL_RECOMMENDATIONS_ID));
                        }
                    }
                }).start();
            }
            else {
                DialogFragmentUtils.showDialog(getEmailRecommendationsPromoDialog(fragmentActivity), "EmailRecommendationsPromoDialog", fragmentActivity);
                PrefUtils.setWhatsNewOrPromoDisplayed(fragmentActivity, true);
            }
            return true;
        }

        return false;
    }

    /**
     * Unlike the other show methods, this one returns nothing and checks neither the two-week gap
     * nor the currency balance.
     */
    public static void showLanguageTranslationPromoDialogIfAppropriate(final FragmentActivity fragmentActivity, boolean forceShow, boolean onlyPreloadAssets) {

        boolean languageTranslationPromoDisplayed = PromoPrefUtils.isLanguageTranslationPromoDisplayed(fragmentActivity);
        boolean isOnline = DeviceAndNetworkUtils.isOnline(fragmentActivity);
        final String appLanguage = Settings.getInstance(fragmentActivity).getUserLanguage();
        // The system locale's language code is lower-cased before the comparisons below.
        // appLanguage, by contrast, is compared case-insensitively.
        final String deviceLanguage = LocaleHelper.getDefaultSystemLocale().getLanguage().toLowerCase();


        // The device language must be non-empty, supported by LanguagesHelper, present in
        // sNewLanguagesForPromo, and different from the language set in the app. For example, a
        // device set to "de" while the app uses "en" qualifies only if "de" is in that list.
        if ((isOnline && !languageTranslationPromoDisplayed &&
                !TextUtils.isEmpty(deviceLanguage) &&
                LanguagesHelper.isLanguageSupported(deviceLanguage) &&
                sNewLanguagesForPromo.contains(deviceLanguage) &&
                !deviceLanguage.equalsIgnoreCase(appLanguage)) || forceShow) {
            // The preload thread fetches and posts unconditionally, with no balance gate.
            if (onlyPreloadAssets) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        preloadScreenshot(fragmentActivity.getApplicationContext(), LANGUAGE_TRANSLATION_SCREENSHOT_URL);
                        EventBus.getDefault().post(new Events.DisplayPromo(LANGUAGE_TRANSLATION_ID));
                    }
                }).start();
            }
            else {
                // Shows the dialog; as with the other promos, only the general displayed
                // preference is set here.
                DialogFragmentUtils.showDialog(getLanguageTranslationPromoDialog(fragmentActivity), "LanguageTranslationPromoDialog", fragmentActivity);
                PrefUtils.setWhatsNewOrPromoDisplayed(fragmentActivity, true);
            }
        }
    }


    public static boolean showAndroidAutoPromoDialogIfAppropriate(final FragmentActivity fragmentActivity, boolean forceShow, boolean onlyPreloadAssets) {

        boolean androidAutoPromoDisplayed = PromoPrefUtils.isAndroidAutoPromoDisplayed(fragmentActivity);
        long lastTimePromoDisplayed = PromoPrefUtils.getPromoLastShownTime(fragmentActivity);
        boolean twoWeeksFromLastPromo = (System.currentTimeMillis() - lastTimePromoDisplayed) >= 1000L *3600*24*14;

        // Same gating as the Twitter promo, except that the installed-app check looks for the
        // Android Auto package.
        if (((DeviceAndNetworkUtils.isOnline(fragmentActivity) &&
                !androidAutoPromoDisplayed && twoWeeksFromLastPromo &&
                isAndroidAutoInstalled(fragmentActivity)) || forceShow)
        ) {

            if (onlyPreloadAssets) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentBalance = CurrencyTransactionsHelper.getCurrencyBalance(fragmentActivity.getApplicationContext());
                        if ((currentBalance > 0 && currentBalance - Math.abs(CurrencyTransactionsConstants.EXPENSE_DISPLAY_PROMO) >= 0) || forceShow) {
                            preloadScreenshot(fragmentActivity.getApplicationContext(), ANDROID_AUTO_SCREENSHOT_URL);
                            EventBus.getDefault().post(new Events.DisplayPromo(ANDROID_AUTO_ID));
                        }
                    }
                }).start();
            }
            else {
                // Same display step, with its own fragment tag.
                DialogFragmentUtils.showDialog(getAndroidAutoPromoDialog(fragmentActivity), "AndroidAutoPromoDialog", fragmentActivity);
                PrefUtils.setWhatsNewOrPromoDisplayed(fragmentActivity, true);
            }
            return true;
        }

        return false;
    }


    /**
     * Detects installation by asking PackageManager for the package's info. A
     * NameNotFoundException means it is absent, and the returned info itself is discarded.
     */
    public static boolean isTwitterInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same detection pattern as isTwitterInstalled, applied to the Android Auto package name. Any
     * exception other than NameNotFoundException propagates to the caller.
     */
    public static boolean isAndroidAutoInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.google.android.projection.gearhead", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
