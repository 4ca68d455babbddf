/*
 * Orders ClickableSpan objects by where each one starts in the given Spannable, so a list of
 * clickable spans can be sorted in text order or against it.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import java.util.Comparator;

import unnamed.CompareUtils;

public final class SpanStartComparator implements Comparator {
    // 0: ascending span start, others: descending span start
    public final int mode;
    public final Spannable spannable;

    public SpanStartComparator(Spannable spannable, int mode) {
        this.mode = mode;
        this.spannable = spannable;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ClickableSpan clickableSpan = (ClickableSpan) obj;
                ClickableSpan clickableSpan2 = (ClickableSpan) obj2;
                Spannable spannable = this.spannable;
                // Both modes call CompareUtils.compare on the two start offsets, and the default
                // mode swaps which span supplies each argument. For spans starting at 3 and 10,
                // mode 0 compares (3, 10) and any other mode compares (10, 3).
                return CompareUtils.compare(spannable.getSpanStart(clickableSpan), spannable.getSpanStart(clickableSpan2));
            default:
                ClickableSpan clickableSpan3 = (ClickableSpan) obj2;
                ClickableSpan clickableSpan4 = (ClickableSpan) obj;
                Spannable spannable2 = this.spannable;
                return CompareUtils.compare(spannable2.getSpanStart(clickableSpan3), spannable2.getSpanStart(clickableSpan4));
        }
    }
}
