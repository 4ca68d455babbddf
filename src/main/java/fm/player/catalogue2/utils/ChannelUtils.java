/*
 * Rewrites the two-letter language path segment that follows the API hostname in a channel lookup
 * string. checkChannelLookup decides whether a rewrite is needed at all, returning null when it is
 * not, while updateLookupWithLanguage rewrites whenever such a segment is found. Both build the
 * same pattern by appending "/[a-z][a-z]/" to RestApiUrls.getHostname().
 */
package fm.player.catalogue2.utils;

import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Channel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelUtils {
    private static final String TAG = ChannelUtils.class.getSimpleName();

    /**
     * Check if channel lookup contains the right language.
     *
     * @param channel                       a channel used for language validation
     * @param channelLookup                 a lookup of the channel
     * @param languageCodePreferredLanguage a new language code to update a lookup
     * @return new channel lookup if language needs to be updated, null otherwise
     */
    public static String checkChannelLookup(Channel channel, String channelLookup, String languageCodePreferredLanguage) {
        if (channel == null) {
            // We have empty channel, so we update lookup with preferred language
            String languageRegex = RestApiUrls.getHostname() + "/[a-z][a-z]/";
            Pattern p = Pattern.compile(languageRegex);
            Matcher m = p.matcher(channelLookup);
            if (m.find())
                return channelLookup.replaceFirst(m.group(0), RestApiUrls.getHostname() + "/" + languageCodePreferredLanguage + "/");
            else
                return channelLookup.replaceFirst(RestApiUrls.getHostname(), RestApiUrls.getHostname() + "/" + languageCodePreferredLanguage);
        } else if (channel.filter != null && channel.filter.language != null && channel.languages != null) {
            // The filter language is not one of the channel languages, so replace it with the preferred one
            if (!channel.languages.contains(channel.filter.language)) {
                // Only the first "/xx/" anywhere in the lookup is replaced. Example: filter
                // language "fr", channel languages ["en","de"], preferred "en": the first "/fr/"
                // becomes "/en/".
                return channelLookup.replaceFirst("/" + channel.filter.language + "/", "/" + languageCodePreferredLanguage + "/");
            }
        }
        // Null means no change: the filter language is one of the channel languages, or the
        // filter, its language or the language list is null.
        return null;
    }

    /**
     * Method for updating the language in lookup.
     */
    public static String updateLookupWithLanguage(String channelLookup, String languageCodePreferred) {
        String languageRegex = RestApiUrls.getHostname() + "/[a-z][a-z]/";
        Pattern p = Pattern.compile(languageRegex);
        Matcher m = p.matcher(channelLookup);
        // When no segment follows the hostname, nothing is inserted and the lookup comes back
        // unchanged.
        if (m.find()) {
            channelLookup = channelLookup.replaceFirst(m.group(0), RestApiUrls.getHostname() + "/" + languageCodePreferred + "/");
        }
        return channelLookup;
    }
}
