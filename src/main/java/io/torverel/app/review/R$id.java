package io.torverel.app.review;

/**
 * View IDs used by this package's layouts. Each must equal the ID the packaged layout assigns, or
 * lookups return null or another view.
 */
public final class R$id {
    public static final int appIcon = 2131362024;

    public static final int buttonClose = 2131362247;

    public static final int buttonNotNow = 2131362250;

    public static final int buttonRate = 2131362252;

    public static final int buttonSupport = 2131362253;

    public static final int glowStar5 = 2131363139;

    public static final int message = 2131363677;

    public static final int ratingBar = 2131364372;

    public static final int star1 = 2131364869;

    public static final int star2 = 2131364870;

    public static final int star3 = 2131364871;

    public static final int star4 = 2131364872;

    public static final int star5 = 2131364873;

    public static final int stars = 2131364877;

    public static final int title = 2131365211;
}
