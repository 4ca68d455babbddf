/* The discount offer screen's style when the app gives none: the layout's own look. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultStyles {
    private DefaultStyles() {
    }

    public static final Function1<DiscountOfferLayout, Unit> discountOffer = layout -> Unit.INSTANCE;
}
