/*
 * Static helpers that turn search text into URL path segments and point a channel's lookup URL at
 * the selected search language.
 */
package fm.player.catalogue2.search;

import android.content.Context;
import android.text.TextUtils;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Channel;
import fm.player.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods and constants related to search queries and search channels
 */
public class SearchUtils {

	public static final String QUERY_ALL_PODCASTS = "all-podcasts";

	/**
	 * Lower-cases the tag and turns spaces into hyphens, so "Rock Music" becomes "rock-music";
	 * null or empty input gives null.
	 */
	public static String getSearchTagTitle(String tag) {
		if(!TextUtils.isEmpty(tag)){
			return tag.toLowerCase().replaceAll(" ","-");
		}
		else {
			return null;
		}
	}

	/**
	 * Turns spaces into hyphens, URL-encodes, writes dots as %2E, then encodes again so every
	 * percent sign becomes %25. For example, "a.b c" becomes "a.b-c", then "a%2Eb-c", then
	 * "a%252Eb-c". Null or empty input is returned unchanged.
	 */
	public static String doubleEncodeQuery (String query) {
		if (TextUtils.isEmpty(query)) {
			return query;
		}

		String result = query;
		result = result.trim().replaceAll(" ", "-");

		try {
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		result = result.replaceAll("\\.", "%2E");
		result = result.replaceAll("/", "%2F");

		try {
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String doubleEncodeSeriesEpisodesSearchQuery (String query) {

		if (TextUtils.isEmpty(query)) {
			return query;
		}

		String result = query;
		result = result.trim().replaceAll(" ", "-");

		try {
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		result = result.replaceAll("\\.", "%2E");
		result = result.replaceAll("/", "%2F");

		try {
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Unlike doubleEncodeQuery, hyphens finally become plus signs, so "my show" ends as
		// "my+show", and hyphens typed in the query also turn into plus signs.
		result = result.trim().replaceAll("-", "+");

		return result;
	}

	/**
	 * Falls back from lookup() to the latest lookup, then to the featured-channel base URL. When a
	 * language is set, all three lookup fields are rewritten on the same channel object, which is
	 * returned; with no language, nothing is written.
	 */
	public static CatalogueChannel adjustSubChannelForOpening(Context context, CatalogueChannel cChannel) {
		// add language to REST API link
		String lookup = cChannel.channel.lookup();
		if (lookup == null) {
			lookup = cChannel.channel.getLatestLookup();
		}

		if (lookup == null) {
			lookup = RestApiUrls.getFeaturedChannelBaseUrl(cChannel.channel.id);
		}

		String language = PrefUtils.getSearchLanguageSelected(context);
		if (language != null) {
			// replace language in url or add
			Pattern languagePattern = Pattern.compile(RestApiUrls.getHostname() + "/" + "[a-z][a-z]/");
			Matcher matcher = languagePattern.matcher(lookup);

			// A two-letter segment after the hostname is replaced; otherwise the language is
			// inserted after the hostname. With language "de", both "host/en/x" and "host/x"
			// become "host/de/x".
			if (matcher.find()) {
				lookup = lookup.replaceFirst(matcher.group(0), RestApiUrls.getHostname() + "/" + language + "/");
			} else {
				lookup = lookup.replaceFirst(RestApiUrls.getHostname(), RestApiUrls.getHostname() + "/" + language);
			}

			Channel channel = cChannel.channel;
			channel.latestLookup = lookup;
			channel.customLookup = lookup;
			channel.lookup = lookup;
		}

		return cChannel;
	}

}
