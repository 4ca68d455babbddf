/*
 * Members that R8 merged into MiscUtils and that need internals of ad SDKs that are not in the
 * build: ironSource (com.ironsource.w5), Smaato (ReportingEvent), InMobi (com.inmobi.media.Z9, Ej)
 * and AppLovin's shaded okio (com.applovin.shadow.okio.Path). Nothing in the app calls them. They
 * stand here verbatim, and this file stays out of the build.
 */
package unnamed;

import com.applovin.shadow.okio.Path;
import com.inmobi.media.Ej;
import com.inmobi.media.Z9;
import com.smaato.sdk.ng.analytics.ReportingEvent;

import java.util.Set;

public abstract class MiscUtilsAds {

    public static void addKey(com.ironsource.w5 source, Set keys) {
        keys.add(source.b());
    }

    public static void populateEvent(ReportingEvent event, String adFormat, String platform) {
        // The timestamp is wall-clock milliseconds at the moment of the call.
        event.setTimestamp(System.currentTimeMillis());
        event.setAdFormat(adFormat);
        event.setPlatform(platform);
    }

    public static void logWithPrefix(String prefix, String message, Z9 logger, String tag) {
        logger.b(tag, (new StringBuilder(prefix)).append(message).toString());
    }

    public static String appendPath(Path path, String prefix) {
        return (new StringBuilder(prefix)).append(path).toString();
    }

    public static String appendEj(Ej ej, String name, String prefix) {
        // name is only checked for null and does not appear in the result.
        name.getClass();
        return (new StringBuilder(prefix)).append(ej).toString();
    }
}
