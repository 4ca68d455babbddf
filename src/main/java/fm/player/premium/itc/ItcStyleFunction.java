/*
 * Callback used as a discount option view's style. It stores an accent color and a style index
 * and, when invoked with DiscountOfferViews, hands both to the matching
 * ItcHelper.DiscountOfferScreenListener text-color helper.
 */
package fm.player.premium.itc;

import unnamed.DiscountOfferViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItcStyleFunction implements Function1<DiscountOfferViews, Unit> {
    public final int styleIndex;
    public final int colorValue;

    public ItcStyleFunction(int colorValue, int styleIndex) {
        this.styleIndex = styleIndex;
        this.colorValue = colorValue;
    }

    @Override
    public final Unit invoke(DiscountOfferViews views) {
        int style = this.styleIndex;
        int color = this.colorValue;

        // Indices 0 and 1 give white secondary text and 2 gives black; any other value, including
        // 3, falls to the default, which also gives black.
        switch (style) {
            case 0:
                return ItcHelper.DiscountOfferScreenListener.setWhiteBackgroundTextColorsAlt(color, views);
            case 1:
                return ItcHelper.DiscountOfferScreenListener.setWhiteBackgroundTextColors(color, views);
            case 2:
                return ItcHelper.DiscountOfferScreenListener.setBlackBackgroundTextColorsAlt(color, views);
            default:
                return ItcHelper.DiscountOfferScreenListener.setBlackBackgroundTextColors(color, views);
        }
    }
}
