/*
 * Keeps a card's rounded drawable in step with its CardView's elevation, compat-padding and
 * corner-overlap settings, then derives inset values for the host from that drawable. setElevation
 * writes the settings into the drawable and always ends by calling updatePadding, which reads them
 * back from the drawable. The host is cast to a in every method, so any other CardHost fails with
 * ClassCastException.
 */
package unnamed;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.a;

public final class CardViewDelegate implements CardImpl {
    public CardViewDelegate() {
    }

    public final void setElevation(CardHost cardHost, float elevation) {
        a card = (a) cardHost;
        RoundedCardDrawable drawable = card.a;
        boolean useCompatPadding = card.b.getUseCompatPadding();
        boolean preventCornerOverlap = ((a) cardHost).b.getPreventCornerOverlap();
        // Bounds are recomputed and the drawable redrawn only when at least one of the three
        // values differs from what the drawable already holds.
        if (elevation != drawable.elevation || drawable.compatPadding != useCompatPadding || drawable.preventOverlap != preventCornerOverlap) {
            drawable.elevation = elevation;
            drawable.compatPadding = useCompatPadding;
            drawable.preventOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Runs even when nothing changed, so insets are refreshed on every call.
        updatePadding(cardHost);
    }

    public final void updatePadding(CardHost cardHost) {
        // With compat padding off, all four insets are zero regardless of elevation.
        if (!((a) cardHost).b.getUseCompatPadding()) {
            ((a) cardHost).a(0, 0, 0, 0);
            return;
        }
        a card = (a) cardHost;
        RoundedCardDrawable drawable = card.a;
        float elevation = drawable.elevation;
        float radius = drawable.radius;
        CardView cardView = card.b;
        // Vertical insets use 1.5 times the elevation: elevation 4 with corner-overlap prevention
        // off gives horizontal ceil(4) = 4 and vertical ceil(6) = 6, and with it on both also add
        // (1 - cornerRatio) times the radius before rounding up.
        int horizontal = (int) Math.ceil(cardView.getPreventCornerOverlap() ? (float) ((1.0d - ShadowMath.cornerRatio) * radius + elevation) : elevation);
        int vertical = (int) Math.ceil(cardView.getPreventCornerOverlap() ? (float) ((1.0d - ShadowMath.cornerRatio) * radius + (1.5f * elevation)) : elevation * 1.5f);
        card.a(horizontal, vertical, horizontal, vertical);
    }
}
