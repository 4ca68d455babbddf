/*
 * Backs UpgradePromoDialogFragment: turns the promo id (0 premium, 1 playlists, 2 personal search,
 * 3 bookmarks, 4 space saver) into the promo's content, tracks its display and upgrade click in
 * FA, opens the upgrade screen with that feature on top, and records the display time that
 * PremiumPromos waits on before showing a premium promo again.
 */
package fm.player.premium.promo;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.utils.PromoPrefUtils;

/**
 * getPromo, featureOnTop and both tracking methods switch on the same promo id, and every id
 * outside 1 to 4, including 0, falls to the premium branch, so a new promo must be added to all
 * four switches. Call destroy last, since every other method uses the context it clears.
 */
public class UpgradePromoPresenter {

    private static final int PROMO_PREMIUM = 0;
    private static final int PROMO_PLAYLISTS = 1;
    private static final int PROMO_PERSONAL_SEARCH = 2;
    private static final int PROMO_BOOKMARKS = 3;
    private static final int PROMO_SPACE_SAVER = 4;

    /**
     * Passed to the upgrade screen as the source of the visit.
     */
    private static final String SOURCE = "UpgradePromo";

    /**
     * Not final because destroy sets it to null.
     */
    private Context mContext;
    private final int mPromoId;

    /**
     * The context is kept until destroy and is used for colours, analytics, preferences and
     * starting the upgrade screen.
     */
    public UpgradePromoPresenter(Context context, int promoId) {
        mContext = context;
        mPromoId = promoId;
    }

    public UpgradePromo getPromo() {
        // Every promo shares one gradient of the two primary colours, and its button text takes
        // the second of them.
        int[] colors = {ContextCompat.getColor(mContext, R.color.primary_color_1),
                ContextCompat.getColor(mContext, R.color.primary_color_2)};
        int buttonTextColor = ContextCompat.getColor(mContext, R.color.primary_color_2);
        // For example, promo id 7 gets the premium plan title, description and VIP icon.
        switch (mPromoId) {
            case PROMO_PLAYLISTS:
                return new UpgradePromo(colors, R.string.premium_feature_play_lists_title,
                        R.string.premium_feature_play_lists_description, R.drawable.icon_playlists, buttonTextColor);
            case PROMO_PERSONAL_SEARCH:
                return new UpgradePromo(colors, R.string.premium_feature_search_title,
                        R.string.premium_feature_search_description, R.drawable.icon_search, buttonTextColor);
            case PROMO_BOOKMARKS:
                return new UpgradePromo(colors, R.string.premium_feature_bookmarks_title,
                        R.string.premium_feature_bookmarks_description, R.drawable.icon_bookmark, buttonTextColor);
            case PROMO_SPACE_SAVER:
                return new UpgradePromo(colors, R.string.premium_feature_space_saver_title,
                        R.string.premium_feature_space_saver_description, R.drawable.icon_space_saver, buttonTextColor);
            case PROMO_PREMIUM:
            default:
                return new UpgradePromo(colors, R.string.feature_promo_premium_plan_title,
                        R.string.feature_promo_premium_plan_description, R.drawable.icon_vip, buttonTextColor);
        }
    }

    /** The feature the upgrade screen lists first, or null for the premium promo. */
    private String featureOnTop() {
        // Mirrors the cases of getPromo, so each feature promo opens the upgrade screen on the
        // feature it advertised.
        switch (mPromoId) {
            case PROMO_PLAYLISTS:
                return PremiumFeaturesHelper.PLAYLISTS;
            case PROMO_PERSONAL_SEARCH:
                return PremiumFeaturesHelper.PERSONAL_SEARCH;
            case PROMO_BOOKMARKS:
                return PremiumFeaturesHelper.BOOKMARKS;
            case PROMO_SPACE_SAVER:
                return PremiumFeaturesHelper.SPACE_SAVER;
            default:
                return null;
        }
    }

    public void openUpgradeScreen() {
        String feature = featureOnTop();
        // A null feature gives the plain upgrade intent; promo id 3, for example, opens it with
        // BOOKMARKS on top.
        Intent intent = feature == null
                ? PremiumUpgradeActivity.newIntent(mContext, SOURCE)
                : PremiumUpgradeActivity.newIntentFeatureOnTop(mContext, SOURCE, feature);
        mContext.startActivity(intent);
    }

    public void delayNextPromoDisplay() {
        // Stores now as the display time whichever promo was shown, so any promo, not only the
        // premium one, delays the next premium promo.
        PromoPrefUtils.setPromoPremiumLastDisplayTime(mContext, System.currentTimeMillis());
    }

    public void trackUpgradePromoDisplayed() {
        // Unknown ids are counted as premium promo displays, matching the content getPromo shows
        // for them.
        switch (mPromoId) {
            case PROMO_PLAYLISTS:
                FA.promoPlaylistsDisplayed(mContext);
                break;
            case PROMO_PERSONAL_SEARCH:
                FA.promoPersonalSearchDisplayed(mContext);
                break;
            case PROMO_BOOKMARKS:
                FA.promoBookmarkDisplayed(mContext);
                break;
            case PROMO_SPACE_SAVER:
                FA.promoSpaceSaverDisplayed(mContext);
                break;
            default:
                FA.promoPremiumDisplayed(mContext);
                break;
        }
    }

    /**
     * Clicks follow the same id mapping as displays, so each click pairs with a display of the
     * same promo.
     */
    public void trackUpgradeButtonClick() {
        switch (mPromoId) {
            case PROMO_PLAYLISTS:
                FA.promoPlaylistsUpgradeClicked(mContext);
                break;
            case PROMO_PERSONAL_SEARCH:
                FA.promoPersonalSearchUpgradeClicked(mContext);
                break;
            case PROMO_BOOKMARKS:
                FA.promoBookmarkUpgradeClicked(mContext);
                break;
            case PROMO_SPACE_SAVER:
                FA.promoSpaceSaverUpgradeClicked(mContext);
                break;
            default:
                FA.promoPremiumUpgradeClicked(mContext);
                break;
        }
    }

    public void destroy() {
        // Drops the context so the presenter no longer keeps it reachable; after this, calls that
        // use mContext fail with a NullPointerException.
        mContext = null;
    }
}
