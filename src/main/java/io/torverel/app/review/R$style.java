package io.torverel.app.review;

/**
 * Style resource ID; must match the packaged resource table.
 */
public final class R$style {
    public static final int mm_rating_prompt_action_button = 2132018645;
}
