/*
 * Holds one small style record whose four slots mean different things by kind: a font's name,
 * size, style and typeface key, or the same slots reused for filter-icon labels or a logo's show
 * flag, URL and visibility; toString labels them to match.
 */
package com.lansano.otpublishers.headless.cmp.ui.uiproperty;

import android.graphics.Typeface;
import android.widget.TextView;

import unnamed.StringFormatter;
import com.lansano.otpublishers.headless.Internal.CommonUtils;

public final class FontProperty {

    // 0: filter icon, 1: font, any other value: logo
    public final int kind;
    public String name;
    public String size;
    public String typefaceKey;
    public int textStyle;

    /**
     * Kind 1 sets textStyle to -1, the marker resolveTextStyle reads as keep the view's style, and
     * leaves the strings null; kind 2 leaves every field at its Java default; other kinds get
     * empty strings and style 0.
     */
    public FontProperty(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                textStyle = -1;
                return;
            case 2:
                return;
            default:
                name = "";
                size = "";
                typefaceKey = "";
                textStyle = 0;
                return;
        }
    }

    public static int resolveTextStyle(TextView tv, int textStyle) {
        // With -1 and a non-null typeface the view's own style is returned; with no typeface -1
        // comes back unchanged.
        if (textStyle == -1) {
            // use the default font style
            Typeface typeface = tv.getTypeface();
            if (typeface != null)
                return typeface.getStyle();
        }
        return textStyle;
    }

    public String getTypefaceKey() {
        return typefaceKey != null ? typefaceKey : "";
    }

    public String getSize() {
        String size = this.size;
        // Both null and blank sizes give null, e.g. "  " gives null, while " 12 " is returned
        // untrimmed.
        if (size == null) {
            return size;
        }
        if ("".equalsIgnoreCase(size.trim())) {
            return null;
        }
        return this.size;
    }

    public boolean isShowEnabled() {
        // True only when name parses as the word true, case ignored; any other text gives false.
        return !CommonUtils.isNullOrEmpty(name) && Boolean.parseBoolean(name);
    }

    @Override
    public final String toString() {
        // Kind 2 falls to the logo format.
        switch (kind) {
            case 0:
                return StringFormatter.appendToString(new StringBuilder("FilterIconProperty{, contentDescription='").append(name)
                        .append("', selectedARIALabelStatus='").append(size).append("', unselectedARIALabelStatus='"), typefaceKey,
                        "'}");
            case 1:
                return StringFormatter.appendToString(new StringBuilder("FontProperty{fontName='").append(name).append("', fontSize='").append(size)
                        .append("', fontTextStyle='").append(textStyle).append("', typefaceKey='"), typefaceKey, "'}");
            default:
                return StringFormatter.appendToString(new StringBuilder("LogoProperty{show='").append(name).append("', url='").append(size)
                        .append("', height='null', width='null', visibility='").append(textStyle)
                        .append("', contentDescription='"), typefaceKey, "'}");
        }
    }
}
