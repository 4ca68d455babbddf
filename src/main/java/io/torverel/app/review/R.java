package io.torverel.app.review;

public final class R {
    /**
     * Color resource IDs; each value must match the packaged resource table.
     */
    public static final class color {
        public static final int black = 2131099746;

        public static final int mm_text_primary = 2131100647;

        public static final int mm_text_secondary = 2131100648;

        public static final int white = 2131100908;
    }

    /**
     * Drawable resource IDs. Each value must match the packaged resources, or a lookup loads a
     * different image.
     */
    public static final class drawable {
        public static final int mm_app_reviews_ic_glow = 2131232217;

        public static final int mm_app_reviews_ic_star = 2131232218;

        public static final int mm_app_reviews_ic_star_empty = 2131232219;

        public static final int mm_close = 2131232224;

        public static final int mm_pill = 2131232232;

        public static final int mm_pill_black = 2131232233;

        public static final int mm_rate_stars = 2131232234;

        public static final int mm_rounded_rectangle_12dp = 2131232235;
    }

    /**
     * View IDs used by this package's layouts. Each must equal the ID the packaged layout assigns, or
     * lookups return null or another view.
     */
    public static final class id {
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

    /**
     * Layout resource IDs. A wrong value inflates a different layout.
     */
    public static final class layout {
        public static final int mm_rating_bar = 2131558862;

        public static final int mm_rating_prompt = 2131558863;

        public static final int mm_rating_prompt_style_1 = 2131558864;
    }

    /**
     * String resource IDs for the rating prompt texts. A value missing from the packaged table makes
     * getString throw NotFoundException.
     */
    public static final class string {
        public static final int mm_app_reviews_cta_leave_a_rating = 2131953178;

        public static final int mm_app_reviews_cta_rate = 2131953179;

        public static final int mm_app_reviews_cta_rate_app = 2131953180;

        public static final int mm_app_reviews_cta_rate_us = 2131953181;

        public static final int mm_app_reviews_cta_write_a_review = 2131953182;

        public static final int mm_close = 2131953212;

        public static final int mm_rating_prompt_contact_support = 2131953226;

        public static final int mm_rating_prompt_message = 2131953227;

        public static final int mm_rating_prompt_not_now = 2131953228;

        public static final int mm_rating_prompt_rate = 2131953229;

        public static final int mm_rating_prompt_title = 2131953230;
    }

    /**
     * Style resource ID; must match the packaged resource table.
     */
    public static final class style {
        public static final int mm_rating_prompt_action_button = 2132018645;
    }
}
