/*
 * Dresses the upgrade pill button for a discounted price: the discounted price as the title, the
 * full price struck through beside it, and a smaller subtitle to make room.
 */
package fm.player.premium.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import fm.player.ui.customviews.PillButtonWithDropShadow;

public class UpgradeButtonHelper {

    private static final int DISCOUNT_SUBTITLE_SIZE_SP = 12;

    public static void adjustUpgradeSubtitleForDiscount(PillButtonWithDropShadow button, Context context) {
        button.setSubtitleFont(Typeface.DEFAULT, DISCOUNT_SUBTITLE_SIZE_SP);
    }

    /** With hideFullPrice, or without a full price, only the discounted price shows. */
    public static void setUpgradeDiscountTitle(PillButtonWithDropShadow button, Context context, String fullPrice,
                                               String discountedPrice, boolean hideFullPrice) {
        button.setTitle(TextUtils.isEmpty(discountedPrice) ? fullPrice : discountedPrice);
        boolean showFullPrice = !hideFullPrice && !TextUtils.isEmpty(fullPrice) && !TextUtils.isEmpty(discountedPrice);
        SpannableString struck = null;
        if (showFullPrice) {
            struck = new SpannableString(fullPrice);
            struck.setSpan(new StrikethroughSpan(), 0, fullPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setTitleLeft(struck, showFullPrice);
    }
}
