/*
 * A link span drawn without the underline, and the helper that swaps it in for a text's links.
 */
package fm.player.ui.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    /** The text, read as HTML when it holds tags, with each link's underline removed. */
    public static Spannable removeUnderline(CharSequence text) {
        if (text == null) {
            return new SpannableString("");
        }
        CharSequence source = text;
        if (!(text instanceof Spanned) && text.toString().contains("<")) {
            source = Html.fromHtml(text.toString());
        }
        Spannable spannable = new SpannableString(source);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        return spannable;
    }
}
