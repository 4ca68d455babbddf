/*
 * Members that R8 merged into MiscUtils2 and that need internals of the ironSource SDK
 * (IronSourceError, com.ironsource.pe, sdk.utils.Logger, and pg2, a Function0 under an R8 name),
 * which is not in the build. Nothing in the app calls them. They stand here verbatim, and this file
 * stays out of the build.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.utils.Logger;

public abstract class MiscUtils2Ads {

    /**
     * Throws a {@link com.ironsource.pe} built from the supplied error when the condition is false.
     */
    public static void checkOrThrow(boolean z, pg2 function0) {
        // The supplier is invoked only when the condition fails, so the error is built lazily; a
        // result that is not an IronSourceError throws ClassCastException.
        if (!z) {
            IronSourceError e = (IronSourceError) function0.invoke();
            throw new com.ironsource.pe(e);
        }
    }

    public static void logInfoMessage(String str, String str2, String str3, String tag) {
        // The text is str, str2 and str3 in order, logged under tag; a null str throws
        // NullPointerException from the StringBuilder constructor.
        Logger.i(tag, new StringBuilder(str).append(str2).append(str3).toString());
    }
}
