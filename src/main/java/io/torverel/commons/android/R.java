package io.torverel.commons.android;

public final class R {
    /**
     * XML resource ID; must match the packaged resource table.
     */
    public static final class xml {
        public static final int mm_support_provider_paths = 2132213766;
    }
}
