package io.torverel.app.review;

/**
 * Color resource IDs; each value must match the packaged resource table.
 */
public final class R$color {
    public static final int black = 2131099746;

    public static final int mm_text_primary = 2131100647;

    public static final int mm_text_secondary = 2131100648;

    public static final int white = 2131100908;
}
