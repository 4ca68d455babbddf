package fm.player.premium.promo;

/**
 * What one full-screen upgrade promo shows: a diagonal background gradient, a title, a
 * description, an icon and the colour of its upgrade button's text.
 */
public class UpgradePromo {

    public final int[] backgroundColors;
    public final int titleStringResId;
    public final int descriptionStringResId;
    public final int iconResId;
    public final int buttonTextColor;

    public UpgradePromo(int[] backgroundColors, int titleStringResId, int descriptionStringResId, int iconResId,
                        int buttonTextColor) {
        this.backgroundColors = backgroundColors;
        this.titleStringResId = titleStringResId;
        this.descriptionStringResId = descriptionStringResId;
        this.iconResId = iconResId;
        this.buttonTextColor = buttonTextColor;
    }
}
