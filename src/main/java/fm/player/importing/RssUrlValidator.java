package fm.player.importing;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

/**
 * Checks a feed address the user typed or a link handed over, and gives it back in the form the
 * server takes: trimmed, podcast schemes (feed:, itpc:, pcast:, podcast:) turned into http, and
 * http added when no scheme is given.
 */
public class RssUrlValidator {

    private static final String[] PODCAST_SCHEMES = {"feed://", "itpc://", "pcast://", "podcast://", "feed:"};

    private final String mUrl;

    public RssUrlValidator(String url) {
        mUrl = normalize(url);
    }

    private static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        String lower = result.toLowerCase(Locale.US);
        for (String scheme : PODCAST_SCHEMES) {
            if (lower.startsWith(scheme)) {
                result = result.substring(scheme.length());
                lower = result.toLowerCase(Locale.US);
                break;
            }
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            result = "http://" + result;
        }
        return result;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mUrl) && !mUrl.contains(" ") && Patterns.WEB_URL.matcher(mUrl).matches();
    }

    public String getUrl() {
        return mUrl;
    }
}
