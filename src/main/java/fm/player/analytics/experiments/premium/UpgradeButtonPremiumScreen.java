/*
 * Builds the upgrade button and matching icons for the premium sales screen, full-player banner
 * and settings, choosing among star, diamond, rocket and gift icons. runExperiment gates remote
 * config. Premium members, and users whose stored role is set to something other than member or
 * tourist, get the star defaults; all others get the icon name, and for the button its visibility,
 * from remote config. Each public entry point repeats that gate and then maps the name through
 * private lookups whose fallbacks differ: an unknown name gets the diamond drawable, 4dp padding
 * and no banner margin.
 */
package fm.player.analytics.experiments.premium;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import fm.player.R;
import fm.player.analytics.RemoteConfigFirebase;
import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanUpgradeButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class UpgradeButtonPremiumScreen {

    private static final String TAG = UpgradeButtonPremiumScreen.class.getSimpleName();

    /**
     * Icon names compared with the remote config value; matching is exact and case-sensitive.
     */
    private static final String ICON_DIAMOND = "diamond";
    public static final String ICON_GIFT = "gift";
    private static final String ICON_ROCKET = "rocket";
    public static final String ICON_STAR = "star";

    public static PremiumPlanUpgradeButton getUpgradeButton(Context context) {

        // Star, visible, is used whenever the experiment does not run.
        String upgradeBtnIcon = ICON_STAR;
        boolean isIconVisible = true;

        if (runExperiment(context)) {
            isIconVisible =
                    RemoteConfigFirebase.salesScreenUpgradeButtonIconVisible();
            upgradeBtnIcon = RemoteConfigFirebase.salesScreenUpgradeButtonIcon();
        }

        PremiumPlanUpgradeButton btn = new PremiumPlanUpgradeButton(context, null);

        // set icon paddings for button
        btn.setUpgradeButtonIconPadding(getIconPaddingDp(upgradeBtnIcon));

        // set button icon
        btn.setUpgradeButtonIcon(getUpgradeButtonIconResourceId(upgradeBtnIcon));

        // set button icon visibility
        btn.setUpgradeButtonIconVisible(isIconVisible);

        return btn;
    }

    /**
     * Padding in dp for the icon inside the upgrade button; for example "gift" gives 2.5, while a
     * null or unrecognised name keeps 4.
     */
    private static float getIconPaddingDp(String upgradeBtnIcon) {

        float paddingDp = 4;

        if (ICON_DIAMOND.equals(upgradeBtnIcon)) {
            paddingDp = 4;
        } else if (ICON_ROCKET.equals(upgradeBtnIcon)) {
            paddingDp = 4;
        } else if (ICON_STAR.equals(upgradeBtnIcon)) {
            paddingDp = 1;
        } else if (ICON_GIFT.equals(upgradeBtnIcon)) {
            paddingDp = 2.5f;
        }

        return paddingDp;
    }

    /**
     * Bottom margin in pixels for the banner icon: star 1dp, gift 2dp, all others 0, which skips
     * the dp conversion and returns 0.
     */
    public static int getFullPlayerBannerIconBottomMargin(Context context) {

        String upgradeBtnIcon = ICON_STAR;

        if (runExperiment(context)) {
            upgradeBtnIcon = RemoteConfigFirebase.salesScreenUpgradeButtonIcon();
        }

        float marginDp = 0;

        if (ICON_DIAMOND.equals(upgradeBtnIcon)) {
            marginDp = 0f;
        } else if (ICON_ROCKET.equals(upgradeBtnIcon)) {
            marginDp = 0f;
        } else if (ICON_STAR.equals(upgradeBtnIcon)) {
            marginDp = 1f;
        } else if (ICON_GIFT.equals(upgradeBtnIcon)) {
            marginDp = 2f;
        }

        return marginDp > 0 ? UiUtils.dpToPx(context, marginDp) : 0;
    }

    /**
     * Gives the same result as getUpgradeButtonIconResourceId(Context); both read the icon name
     * through the runExperiment gate.
     */
    public static int getUpgradeButtonIconResId(Context context) {

        // default value
        String upgradeBtnIcon = ICON_STAR;

        if (runExperiment(context)) {
            upgradeBtnIcon = RemoteConfigFirebase.salesScreenUpgradeButtonIcon();
        }

        return getUpgradeButtonIconResourceId(upgradeBtnIcon);
    }

    public static int getUpgradeButtonIconResourceId(Context context) {

        // default value
        String upgradeBtnIcon = ICON_STAR;

        if (runExperiment(context)) {
            upgradeBtnIcon = RemoteConfigFirebase.salesScreenUpgradeButtonIcon();
        }

        return getUpgradeButtonIconResourceId(upgradeBtnIcon);
    }

    /**
     * Null or unknown names fall back to the diamond, not to the star that the callers use as
     * their default name.
     */
    private static int getUpgradeButtonIconResourceId(String upgradeBtnIcon) {

        int resId = R.drawable.ic_premium_diamond_28dp;

        // Diamond is default
        if (ICON_DIAMOND.equals(upgradeBtnIcon)) {
            resId = R.drawable.ic_premium_diamond_28dp;
        } else if (ICON_ROCKET.equals(upgradeBtnIcon)) {
            resId = R.drawable.ic_upgrade_btn_rocket;
        } else if (ICON_STAR.equals(upgradeBtnIcon)) {
            resId = R.drawable.ic_upgrade_btn_star;
        } else if (ICON_GIFT.equals(upgradeBtnIcon)) {
            resId = R.drawable.ic_upgrade_btn_gift;
        }

        return resId;
    }

    /**
     * Tints the chosen icon with the theme accent color for the settings screen.
     */
    public static Drawable getUpgradeButtonIconSettingsScreen(Context context) {
        int iconResId = getUpgradeButtonIconResourceId(context);
        return ImageUtils.getColoredVectorDrawable(context, iconResId, ActiveTheme.getAccentColor(context));
    }

    /**
     * Builds a 32dp square view holding the chosen icon; the star gets 3dp padding on each side
     * and the others 5dp, so for example 5dp on a 32dp view leaves a 22dp icon area.
     */
    public static ImageViewTintAccentColor getUpgradeButtonIconViewSettingsScreen(Context context) {

        // margin between icon and simplecell highlight border
        int dpMargin = 5;
        int dp = 32;
        int izePx= UiUtils.dpToPx(context, dp);

        int marginPx = UiUtils.dpToPx(context, dpMargin);

        // create view
        ImageViewTintAccentColor iconImageView = new ImageViewTintAccentColor(context);

        // set size
        iconImageView.setLayoutParams(new ViewGroup.LayoutParams(izePx, izePx));

        // get icon
        String upgradeBtnIcon = ICON_STAR;

        if (runExperiment(context)) {
            upgradeBtnIcon = RemoteConfigFirebase.salesScreenUpgradeButtonIcon();
        }

        iconImageView.setImageResource(getUpgradeButtonIconResourceId(upgradeBtnIcon));

        int paddingPx = UiUtils.dpToPx(context, ICON_STAR.equals(upgradeBtnIcon) ? 3 : 5);
        iconImageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        return iconImageView;
    }


    /**
     * Premium membership is checked first, so premium members never reach the role check.
     */
    public static boolean runExperiment(Context context) {

        if (MembershipUtils.isPremiumMember(context)) {
            // user is premium member
            return false;
        }

        // disable for existing users
        String userRole = Settings.getInstance(context).getUserRole();
        // A null role counts as eligible, as do "member" and "tourist" in any letter case; any
        // other non-null role returns false.
        if (userRole != null && !"member".equalsIgnoreCase(userRole) && !"tourist".equalsIgnoreCase(userRole)) {
            return false;
        }

        return true;

    }

}
