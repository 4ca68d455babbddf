package fm.player.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills named keys in a text: "Hello {user_name}" with put("user_name", "Ann") formats to
 * "Hello Ann". Keys are lower-case letters and underscores; "{{" stands for a plain "{". Spans of
 * the pattern are kept. Formatting fails when a key of the pattern has no value; values whose key
 * the pattern lacks are left out.
 */
public final class Phrase {

    private final CharSequence mPattern;
    private final Map<String, CharSequence> mValues = new HashMap<>();

    private Phrase(CharSequence pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException("Null pattern");
        }
        mPattern = pattern;
    }

    public static Phrase from(CharSequence pattern) {
        return new Phrase(pattern);
    }

    public static Phrase from(Context context, int patternResourceId) {
        return from(context.getResources(), patternResourceId);
    }

    public static Phrase from(Resources resources, int patternResourceId) {
        return new Phrase(resources.getText(patternResourceId));
    }

    public static Phrase from(Fragment fragment, int patternResourceId) {
        return from(fragment.getResources(), patternResourceId);
    }

    public static Phrase from(View view, int patternResourceId) {
        return from(view.getResources(), patternResourceId);
    }

    public Phrase put(String key, CharSequence value) {
        if (value == null) {
            throw new IllegalArgumentException("Null value for '" + key + "'");
        }
        mValues.put(key, value);
        return this;
    }

    public Phrase put(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public Phrase putOptional(String key, CharSequence value) {
        return put(key, value);
    }

    public Phrase putOptional(String key, int value) {
        return putOptional(key, Integer.toString(value));
    }

    public CharSequence format() {
        SpannableStringBuilder out = new SpannableStringBuilder(mPattern);
        int i = 0;
        while (i < out.length()) {
            char c = out.charAt(i);
            if (c != '{') {
                i++;
                continue;
            }
            if (i + 1 < out.length() && out.charAt(i + 1) == '{') {
                out.delete(i, i + 1);
                i++;
                continue;
            }
            int end = i + 1;
            while (end < out.length() && isKeyChar(out.charAt(end))) {
                end++;
            }
            if (end >= out.length() || out.charAt(end) != '}' || end == i + 1) {
                throw new IllegalArgumentException("Bad key at " + i + " in '" + mPattern + "'");
            }
            String key = out.subSequence(i + 1, end).toString();
            CharSequence value = mValues.get(key);
            if (value == null) {
                throw new IllegalArgumentException("Missing value for '" + key + "'");
            }
            out.replace(i, end + 1, value);
            i += value.length();
        }
        // Callers cast a plain result to String, so one without spans is returned as a String.
        return out.getSpans(0, out.length(), Object.class).length == 0 ? out.toString() : out;
    }

    private static boolean isKeyChar(char c) {
        return (c >= 'a' && c <= 'z') || c == '_';
    }

    @Override
    public String toString() {
        return mPattern.toString();
    }
}
