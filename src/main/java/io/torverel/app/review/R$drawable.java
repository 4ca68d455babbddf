package io.torverel.app.review;

/**
 * Drawable resource IDs. Each value must match the packaged resources, or a lookup loads a
 * different image.
 */
public final class R$drawable {
    public static final int mm_app_reviews_ic_glow = 2131232217;

    public static final int mm_app_reviews_ic_star = 2131232218;

    public static final int mm_app_reviews_ic_star_empty = 2131232219;

    public static final int mm_close = 2131232224;

    public static final int mm_pill = 2131232232;

    public static final int mm_pill_black = 2131232233;

    public static final int mm_rate_stars = 2131232234;

    public static final int mm_rounded_rectangle_12dp = 2131232235;
}
