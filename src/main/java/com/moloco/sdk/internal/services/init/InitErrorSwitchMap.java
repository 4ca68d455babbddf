/*
 * Builds a table from each InitErrorType ordinal to a fixed case number from 1 to 6. Switches over
 * InitErrorType can then branch on these numbers whatever order the constants are declared in.
 */
package com.moloco.sdk.internal.services.init;

public abstract class InitErrorSwitchMap {
    /**
     * Indexed by ordinal; an entry that stays 0 has no case number.
     */
    public static final int[] $SwitchMap$com$moloco$sdk$internal$services$init$InitErrorType;

    static {
        // Maps enum ordinals to switch indices; constants missing at runtime are skipped.
        int[] is = new int[InitErrorType.values().length];
        // Each entry is set in its own try, so a constant missing at runtime is skipped and the
        // rest are still filled; if HttpSocketError were absent, HttpSslError still gets 5.
        try {
            is[InitErrorType.Unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitErrorType.RequestTimeout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitErrorType.UnknownHostHttpError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitErrorType.HttpSocketError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitErrorType.HttpSslError.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitErrorType.PersistentHttpUnavailableError.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$internal$services$init$InitErrorType = is;
    }
}
