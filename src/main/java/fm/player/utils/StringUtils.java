/*
 * Static text helpers used across the app: list joining, first-sentence extraction, flag emoji,
 * styling text between marker tokens, newline trimming of spannables, locale-aware resource
 * lookups with fallbacks, query-string parsing and placeholder substitution. The token-span
 * methods all follow the same pattern. They copy the input into a SpannableStringBuilder, attach
 * styles between a pair of markers, then delete the markers so the spans shift with the text. The
 * translation-fallback methods resolve one id under English and under the current language through
 * a temporary configuration context, and treat an empty or identical translation as untranslated.
 * The only state is the constant abbreviation list.
 */
package fm.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;

import fm.player.common.LocaleHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.LogUtils;
import unnamed.MiscUtils;

public class StringUtils {

    /**
     * Checked by hasAbbreviation so that getFirstSentence does not stop at a period that ends one
     * of these abbreviations.
     */
    private static final String[] ABBREVIATIONS = new String[] {
            "Dr.", "Prof.", "Mr.", "Mrs.",
            "Ms.", "Jr.", "Ph.D.", "Ing.",
            "St.", "U.S.A."
    };

    /**
     * Null and empty entries are skipped, so ["a", "", null, "b"] gives "a, b". A null list or a
     * list with nothing usable gives "".
     */
    public static String arrayToCommaSeparetedString(List<String> list) {
        if (list == null) {
            return "";
        }

        StringBuilder output = new StringBuilder();
        for (String opt : list) {
            if (opt != null && opt.length() > 0) {
                output.append(opt);
                output.append(", ");
            }
        }

        if (output.length() > 0) {
            // Every kept entry is followed by ", ", so the last two characters are always that
            // trailing separator.
            return output.substring(0, output.length() - 2);
        } else {
            return "";
        }
    }

    public static String arrayToSeparetedString(List<String> list, String separator) {
        StringBuilder output = new StringBuilder();
        if (list == null) {
            return "";
        }

        // Unlike the comma variant, no entry is skipped. A null entry is appended by StringBuilder
        // as "null", and an empty one still adds a separator.
        for (String opt : list) {
            output.append(opt);
            output.append(separator);
        }

        if (output.length() > 0) {
            // Removes exactly one trailing separator, so ["a","b"] with "|" builds "a|b|" and
            // returns "a|b".
            return output.substring(0, output.length() - separator.length());
        } else {
            return "";
        }
    }

    public static String getFirstSentence(String longString) {
        // Null or "" is returned unchanged, so callers may still receive null.
        if (TextUtils.isEmpty(longString)) {
            return longString;
        }

        Locale currentLocale = Locale.getDefault();
        BreakIterator sentenceIterator = BreakIterator.getSentenceInstance(currentLocale);
        sentenceIterator.setText(longString);

        int start = sentenceIterator.first();
        int end = sentenceIterator.next();
        String accumulatedSentence = null;

        // BreakIterator.next() returns DONE, which is -1, after the last boundary. If no stopping
        // point is found, the loop ends having concatenated every sentence, which is the whole
        // input.
        while (end != -1) {
            String sentence = longString.substring(start, end);

            if (accumulatedSentence == null) {
                accumulatedSentence = sentence;
            } else {
                accumulatedSentence = accumulatedSentence.concat(sentence);
            }

            // Stops only once the text gathered so far is at least 20 characters and the latest
            // piece contains no listed abbreviation. For "Hi. This is a longer sentence." the
            // 4-character "Hi. " is too short, so the second sentence is added and both are
            // returned.
            if (accumulatedSentence.length() >= 20 && !hasAbbreviation(sentence)) {
                return accumulatedSentence;
            }

            start = end;
            end = sentenceIterator.next();
        }
        return accumulatedSentence;
    }

    private static boolean hasAbbreviation(String sentence) {
        if (sentence == null) {
            return false;
        }

        if (sentence.isEmpty()) {
            return false;
        }

        // Case-sensitive substring match anywhere in the piece, not only at its end.
        for (String abbreviation : ABBREVIATIONS) {
            if (sentence.contains(abbreviation)) {
                return true;
            }
        }
        return false;
    }

    public static String getFlag(String locale) {
        // Maps an ASCII letter to its Unicode regional indicator symbol by offsetting from 'A'
        // (0x41) to REGIONAL INDICATOR A (0x1F1E6). For "us", 'U' (0x55) gives 0x1F1E6 + 20 =
        // 0x1F1FA. Two such symbols render as a flag. The input must have at least two characters
        // and should be Latin letters.
        int firstLetter = (Character.codePointAt(locale.toUpperCase(), 0)) - 0x41 + 0x1F1E6;
        int secondLetter = (Character.codePointAt(locale.toUpperCase(), 1)) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + (new String(Character.toChars(secondLetter)));
    }

    public static CharSequence setSpan(CharSequence origin, CharacterStyle ... styles) {
        int length = origin.length();
        Spannable span = new SpannableString(origin);
        for (CharacterStyle style : styles) {
            // Every style covers the whole text, from 0 to its length. With no styles, the result
            // is just a spannable copy of origin.
            span.setSpan(style, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // TODO: This is deprecated, use 2 method
    @Deprecated
    public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle ... cs) {
        // Start and end refer to the points where the span will apply
        int tokenLen = token.length();
        // Finds the first two occurrences of the token. When the token is absent, the search for
        // end also fails, so the text comes back unchanged. The same happens when only one
        // occurrence exists.
        int start = text.toString().indexOf(token) + tokenLen;
        int end = text.toString().indexOf(token, start);

        if (start > -1 && end > -1) {
            // Copy the spannable string to a mutable spannable string
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (CharacterStyle c : cs) {
                // Spans are attached before the markers are removed, so the builder moves them
                // along with the deletions.
                ssb.setSpan(c, start, end, 0);
            }
            // Delete the tokens before and after the span
            ssb.delete(end, end + tokenLen);
            ssb.delete(start - tokenLen, start);

            text = ssb;
        }

        return text;
    }

    /**
     * Same algorithm as the CharacterStyle overload, but for paragraph-level styles. Only the
     * first pair of markers is handled.
     */
    public static CharSequence setSpanBetweenTokens(CharSequence text, String token, ParagraphStyle ... cs) {
        // Start and end refer to the points where the span will apply
        int tokenLen = token.length();
        int start = text.toString().indexOf(token) + tokenLen;
        int end = text.toString().indexOf(token, start);

        if (start > -1 && end > -1) {
            // Copy the spannable string to a mutable spannable string
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (ParagraphStyle c : cs) {
                ssb.setSpan(c, start, end, 0);
            }
            // Delete the tokens before and after the span
            ssb.delete(end, end + tokenLen);
            ssb.delete(start - tokenLen, start);

            text = ssb;
        }

        return text;
    }

    public static CharSequence setSpanBetweenTokens2(CharSequence text, String token, CharacterStyle ... cs) {
        String endToken = token;

        // A token beginning "{start-" is closed by the matching "{end-" token. Any other token is
        // closed by a second copy of itself.
        if (token.startsWith("{start-")) {
            endToken = token.replace("{start-", "{end-");
        }

        // Start and end refer to the points where the span will apply
        int tokenLen = token.length();
        int endTokenLen = endToken.length();
        // For "{start-b}Hi{end-b}", start is 9 (the token is 9 characters) and end is 11. The span
        // covers "Hi".
        int start = text.toString().indexOf(token) + tokenLen;
        int end = text.toString().indexOf(endToken, start);

        if (start > -1 && end > -1) {
            // Copy the spannable string to a mutable spannable string
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (CharacterStyle c : cs) {
                ssb.setSpan(c, start, end, 0);
            }
            // Delete the tokens before and after the span
            ssb = ssb.delete(end, end + endTokenLen);
            ssb = ssb.delete(start - tokenLen, start);

            text = ssb;
        }

        return text;
    }

    /*
     * For every token, applies its styles to each text enclosed by a pair
     * of that token and removes the tokens
     */
    @Deprecated
    public static CharSequence setMultiSpansBetweenTokens(CharSequence text, String[] token,
                                                          CharacterStyle[][] cs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // cs is indexed in parallel with token, so it needs at least token.length rows. Each token
        // is processed to completion before the next one.
        for (int i = 0; i< token.length; i++) {
            String tk = token[i];
            int tokenLen = tk.length();
            int start = ssb.toString().indexOf(tk) + tokenLen;
            int end = ssb.toString().indexOf(tk, start);

            // Each pass deletes the pair it just styled, so searching again from index 0 finds the
            // next unprocessed pair. The loop ends when fewer than two markers remain.
            while (start > -1 && end > -1) {
                for (CharacterStyle c : cs[i]) {
                    ssb.setSpan(c, start, end, 0);
                }
                ssb.delete(end, end + tokenLen);
                ssb.delete(start - tokenLen, start);
                start = ssb.toString().indexOf(tk) + tokenLen;
                end = ssb.toString().indexOf(tk, start);
            }

        }

        return ssb;
    }

    public static CharSequence setMultiSpansBetweenTokens2(CharSequence text, String[] tokenArray,
                                                           CharacterStyle[][] cs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Unlike the deprecated variant, only the first start/end pair of each token is styled and
        // removed. The same "{start-"/"{end-" pairing as setSpanBetweenTokens2 applies.
        for (int i = 0; i< tokenArray.length; i++) {
            String tk = tokenArray[i];
            String endToken = tk;

            if (tk.startsWith("{start-")) {
                endToken = tk.replace("{start-", "{end-");
            }

            int tokenLen = tk.length();
            int endTokenLen = endToken.length();
            int start = ssb.toString().indexOf(tk) + tokenLen;
            int end = ssb.toString().indexOf(endToken, start);

            if (start > -1 && end > -1) {
                for (CharacterStyle c : cs[i]) {
                    ssb.setSpan(c, start, end, 0);
                }
                ssb = ssb.delete(end, end + endTokenLen);
                ssb = ssb.delete(start - tokenLen, start);
            }
        }

        return ssb;
    }

    public static SpannableStringBuilder trimSpannable(SpannableStringBuilder text) {
        if (text == null) {
            return null;
        }

        String plainText = text.toString();
        // The counts are measured on a plain copy of the text, then applied to the builder, so
        // existing spans are kept and shifted by the deletes.
        int spStart = 0, spEnd = 0;

        // Loop in the begining of the string
        while (plainText.length() > 0 && plainText.startsWith("\n")) {
            plainText = plainText.substring(1);
            spStart++;
        }

        // Loop in the end of the string
        while (plainText.length() > 0 && plainText.endsWith("\n")) {
            plainText = LogUtils.removeEnds(1, 0, plainText);
            spEnd++;
        }

        // SpannableStringBuilder.delete edits the passed builder in place and returns it, so the
        // caller's object is changed too. Leading newlines are removed first, and the trailing
        // range is then taken from the shortened length.
        text = text.delete(0, spStart);
        text = text.delete(text.length() - spEnd, text.length());

        return text;
    }

    public static String getResourcesStringByName(Context context, String name) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no string resource has this name, and that case is reported
        // as null.
        int resId = context.getResources().getIdentifier(name, "string", packageName);

        if (resId == 0) {
            return null;
        } else {
            return context.getString(resId);
        }
    }

    public static String getStringWithFallbackIfNotTranslated(Context context, int resid, int fallbackid) {
        final String code = LocaleHelper.getLanguage();

        // In English, nothing needs a fallback, so the requested string is returned directly.
        if (!"en".equals(code)) {
            String eng = getStringByLocal(context, resid, "en");
            String loc = getStringByLocal(context, resid, code);

            if (!TextUtils.isEmpty(eng)) {
                eng = eng.trim();

                if (!TextUtils.isEmpty(loc)) {
                    loc = loc.trim();
                }

                // The translation counts as missing when it is empty or equals the English text
                // after trimming. If the English text itself is empty, the check is skipped and
                // resid is returned.
                if (TextUtils.isEmpty(loc) || loc.equals(eng)) {
                    return context.getResources().getString(fallbackid);
                }
            }
        }

        return context.getResources().getString(resid);
    }

    public static String getStringWithFallbackToAutoTranslateVersion(Context context, int resid, String name) {
        final String code = LocaleHelper.getLanguage();

        if (!"en".equals(code)) {
            String eng = getStringByLocal(context, resid, "en");
            String loc = getStringByLocal(context, resid, code);
            if (!TextUtils.isEmpty(eng)) {
                eng = eng.trim();

                if (!TextUtils.isEmpty(loc)) {
                    loc = loc.trim();
                }

                if (TextUtils.isEmpty(loc) || loc.equals(eng)) {
                    // Looks up a separate resource named name + "_auto_translated". If it is
                    // missing, getIdentifier yields 0 and getString throws NotFoundException. That
                    // exception is caught, and the method falls through to the normal string.
                    String autoTranslatedResourceName = MiscUtils.concatStrings(name, "_auto_translated");
                    try {
                        String text = context.getResources().getString(
                                context.getResources().getIdentifier(autoTranslatedResourceName, "string", context.getPackageName()));

                        if (!TextUtils.isEmpty(text)) {
                            return text;
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return context.getResources().getString(resid);
    }

    public static String getStringByLocal(Activity activity, int id, String locale) {
        // The configuration is copied so the activity's own configuration is not changed. The
        // resource is read from a separate context built for the requested locale.
        Configuration overrideConfiguration = new Configuration(activity.getResources().getConfiguration());
        overrideConfiguration.setLocale(new Locale(locale));
        return activity.createConfigurationContext(overrideConfiguration).getResources().getString(id);
    }

    /**
     * Used by the fallback methods to read the same id under a chosen language code. A new
     * configuration context is built on every call.
     */
    private static String getStringByLocal(Context context, int id, String locale) {
        Resources resources = context.getResources();
        Configuration overrideConfiguration = new Configuration(resources.getConfiguration());
        overrideConfiguration.setLocale(new Locale(locale));
        return context.createConfigurationContext(overrideConfiguration).getResources().getString(id);
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // The whole value must match the platform email pattern, not just part of it.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String splitCamelCase(String s) {
        // Inserts a space at three kinds of boundary: before the last capital of an acronym that
        // starts a word, before any capital that follows a non-capital, and between a letter and a
        // non-letter. "HTTPServerError2" becomes "HTTP Server Error 2".
        return s.replaceAll(
                String.format("%s|%s|%s",
                        "(?<=[A-Z])(?=[A-Z][a-z])",
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[A-Za-z])(?=[^A-Za-z])"
                ),
                " "
        );
    }

    /**
     * Never returns any part of the secret. Only null, empty or the length is reported.
     */
    public static String maskSecret(String secret) {
        if (secret == null) {
            return "null";
        } else if (secret.isEmpty()) {
            return "empty";
        } else {
            return "[REDACTED length=" + secret.length() + "]";
        }
    }

    public static Map<String, List<String>> getQueryParams(String url) {
        try {
            Map<String, List<String>> params = new HashMap<String, List<String>>();
            // Only the text between the first and second '?' is parsed. A URL without '?' gives an
            // empty map.
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=");
                    // Repeated keys collect their values in order, and a key with no '=' gets "".
                    // "a=1&a=2&b" gives {a:[1,2], b:[""]}. A malformed percent escape makes
                    // URLDecoder throw IllegalArgumentException, which is not caught here.
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        // After URL decoding, backslash-escaped quotes (\' and \") are reduced to
                        // the bare quote.
                        value = URLDecoder.decode(pair[1], "UTF-8").replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"");
                    }

                    List<String> values = params.get(key);
                    if (values == null) {
                        values = new ArrayList<String>();
                        params.put(key, values);
                    }
                    values.add(value);
                }
            }

            return params;
        } catch (UnsupportedEncodingException ex) {
            ErrorReporter.report(ex);
            return null;
        }
    }

    public static String replaceNewLinePlaceholder(String originalText) {
        return originalText.replaceAll("\\{new-line\\}", "\n");
    }

    public static String replaceLongDashPlaceholder(String originalText) {
        return originalText.replaceAll("\\{long-dash\\}", "—");
    }

    public static String replaceDoubleNewLineWithSingle(String originalText) {
        if (TextUtils.isEmpty(originalText)) {
            return "";
        }

        // A single non-overlapping pass, so "a\n\n\nb" becomes "a\n\nb" rather than "a\nb".
        // Leading and trailing whitespace is then trimmed.
        return originalText.replaceAll("\n\n", "\n").trim();
    }

    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        // FROM_HTML_MODE_LEGACY exists only from API 24. Older releases use the single-argument
        // overload. Both return the rendered text with tags removed and entities decoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    public static String replaceFixedSpacePlaceholder(String originalText) {
        return originalText.replaceAll("\\{fixed-space\\}", "\u00A0");
    }

    public static String replaceBulletIconPlaceholder(String originalText) {
        return originalText.replaceAll("\\{bullet-icon\\}", "\u2022");
    }
}
