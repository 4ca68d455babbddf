package io.torverel.app.review;

/**
 * Layout resource IDs. A wrong value inflates a different layout.
 */
public final class R$layout {
    public static final int mm_rating_bar = 2131558862;

    public static final int mm_rating_prompt = 2131558863;

    public static final int mm_rating_prompt_style_1 = 2131558864;
}
