package io.torverel.commons.android;

/**
 * XML resource ID; must match the packaged resource table.
 */
public final class R$xml {
    public static final int mm_support_provider_paths = 2132213766;
}
