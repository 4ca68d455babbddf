/*
 * Spannable wrapper that reads through to an underlying text and, on the first span change, may
 * swap that text for a SpannableString copy so later writes land on the copy. setSpan and
 * removeSpan call copyOnWrite before delegating, while every read method delegates to whatever
 * text currently holds. The copied flag makes the copy decision once per wrapper.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import j$.util.stream.IntStream$Wrapper;

import java.util.stream.IntStream;

public final class CopyOnWriteSpannable implements Spannable {
    public Spannable text;
    public boolean copied = false;

    public CopyOnWriteSpannable(Spannable text) {
        this.text = text;
    }

    public CopyOnWriteSpannable() {}

    public void copyOnWrite() {
        Spannable text = this.text;

        // The copy check runs only before the first write; CopyDetector or CopyDetectorApi28 is
        // picked by SDK level (below 28 or not), and both get 15.
        if (!copied && (Build.VERSION.SDK_INT < 28 ?
                new CopyDetector(15) :
                new CopyDetectorApi28(15))
                .shouldCopy(text)) {
            this.text = new SpannableString(text);
        }

        // Set even when no copy was made, so later writes go to the same text without checking
        // again.
        copied = true;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        copyOnWrite();
        text.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        copyOnWrite();
        text.removeSpan(what);
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public IntStream chars() {
        // The stream comes from the desugared helper and is converted to
        // java.util.stream.IntStream.
        return IntStream$Wrapper.convert(desugaredChars());
    }

    @Override
    public IntStream codePoints() {
        return IntStream$Wrapper.convert(desugaredCodePoints());
    }

    public j$.util.stream.IntStream desugaredChars() {
        return LocaleListApi24.chars(text);
    }

    public j$.util.stream.IntStream desugaredCodePoints() {
        return LocaleListApi24.codePoints(text);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return text.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return text.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        return text.getSpanStart(tag);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object[] getSpans(int start, int end, Class type) {
        return text.getSpans(start, end, type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int nextSpanTransition(int start, int limit, Class type) {
        return text.nextSpanTransition(start, limit, type);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
