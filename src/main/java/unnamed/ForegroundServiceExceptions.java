/*
 * Answers whether an IllegalStateException is a ForegroundServiceStartNotAllowedException, and
 * casts it to that type. Call isForegroundServiceException first: the cast throws
 * ClassCastException for any other subtype, while a null argument passes the cast as null and
 * fails the check.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;

/**
 * Helper for checking and casting to {@link ForegroundServiceStartNotAllowedException}.
 */
public abstract class ForegroundServiceExceptions {

    /**
     * @see ForegroundServiceStartNotAllowedException
     */
    public static boolean isForegroundServiceException(IllegalStateException e) {
        return e instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * @see ForegroundServiceStartNotAllowedException
     */
    public static ForegroundServiceStartNotAllowedException asForegroundServiceException(
            IllegalStateException e) {
        return (ForegroundServiceStartNotAllowedException) e;
    }
}
