package io.torverel.app.review;

/**
 * String resource IDs for the rating prompt texts. A value missing from the packaged table makes
 * getString throw NotFoundException.
 */
public final class R$string {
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
