/*
 * Builds, once and in the constructor, everything needed to lay out one styled paragraph. The base
 * span style configures a paint: size, font, locale, spacing, transform, color, shadow and
 * decoration. The paragraph style picks a direction code. The caller's ranges, after a generated
 * whole-text range that carries what the paint cannot express, become Android spans on a
 * SpannableString. The final text, the paint and the direction go into a MultiRoleHolder, and the
 * two getters read their lazily computed intrinsic widths from it.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ScaleXSpan;

import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

public final class RichTextBuilder {
    public final String text;
    public final StyleSpec annotatedText;
    public final List spanRanges;
    public final ArrayList placeholders;
    public final FontFamilyResolver fontResolver;
    public final TimeUnit2 density;
    public final CharSequence spannedText;
    public final int textDirection;
    public final MultiRoleHolder textLayout;
    public final ArrayList typefaces;
    public final ComposeTextPaint paint;

    /**
     * A null font resolver or density throws NullPointerException at once. The style must also be
     * non-null, because its fields are read below.
     */
    public RichTextBuilder(String str, StyleSpec style, List list, ArrayList arrayList, FontFamilyResolver fontFamilyResolver, TimeUnit2 timeUnit2) {
        fontFamilyResolver.getClass();
        timeUnit2.getClass();
        this.text = str;
        this.annotatedText = style;
        this.spanRanges = list;
        this.placeholders = arrayList;
        this.fontResolver = fontFamilyResolver;
        this.density = timeUnit2;
        float densityValue = timeUnit2.getDensity();
        ComposeTextPaint textPaint = new ComposeTextPaint(1);
        textPaint.density = densityValue;
        textPaint.decoration = DecorationSpec.NONE;
        textPaint.shadow = Shadow.DEFAULT;
        this.paint = textPaint;
        this.typefaces = new ArrayList();
        TextDirectionSpec directionSpec = style.paragraphStyle.textDirection;
        SpanStyleSpec spanStyle = style.spanStyle;
        ReadOnlyLocaleList localeList = spanStyle.localeList;
        // Maps the paragraph text direction to the int stored in textDirection. Value 1 gives 0, 2
        // gives 1, 4 gives 2 and 5 keeps 3. Value 3, or no spec at all, asks the locale: the
        // result is 2 unless the layout is right-to-left (1), which keeps 3. Any other value
        // fails. For example, a null spec with a left-to-right default locale yields 2.
        int direction = 3;
        int directionValue = directionSpec != null ? directionSpec.value : 3;
        if (directionValue != 4) {
            if (directionValue != 5) {
                if (directionValue == 1) {
                    direction = 0;
                } else if (directionValue == 2) {
                    direction = 1;
                } else {
                    if (directionValue != 3) {
                        Preconditions.fail("Invalid TextDirection.");
                        throw null;
                    }
                    // Uses the first locale of the span style's list when a list is set; otherwise
                    // it uses the JVM default locale.
                    int layoutDirection = TextUtils.getLayoutDirectionFromLocale(localeList != null
                            ? ((Locale2) localeList.locales.get(0)).appLocale.locale : Locale.getDefault());
                    if (layoutDirection == 0 || layoutDirection != 1) {
                        direction = 2;
                    }
                }
            }
        } else {
            direction = 2;
        }
        this.textDirection = direction;
        // This lambda captures this builder and is handed to SpanApplyLambda together with the
        // spannable for the font-span pass below.
        FourArgLambda fontLambda = new FourArgLambda(this, 0);
        BaselineShiftSpec baselineShift = spanStyle.baselineShift;
        long background = spanStyle.background;
        TextForegroundSpec foreground = spanStyle.foreground;
        String fontFeatureSettings = spanStyle.fontFeatureSettings;
        GeometricTransformSpec geometricTransform = spanStyle.geometricTransform;
        ReadOnlyLocaleList spanLocales = spanStyle.localeList;
        long letterSpacing = spanStyle.letterSpacing;
        long fontSize = spanStyle.fontSize;
        // For sp, the size is converted to pixels through the density. For em, the paint's current
        // size is multiplied: for example, 1.5em on a 14px paint gives 21px. Any other unit type
        // leaves the paint size unchanged.
        long fontSizeType = TextUnits.getType(fontSize);
        // 4294967296L marks sp units, 8589934592L marks em units
        if (TextUnitTypes.isEqual(fontSizeType, 4294967296L)) {
            this.paint.setTextSize(timeUnit2.toPx(fontSize));
        } else if (TextUnitTypes.isEqual(fontSizeType, 8589934592L)) {
            this.paint.setTextSize(this.paint.getTextSize() * TextUnits.getValue(fontSize));
        }
        // When the base style has font attributes, the font is resolved once. Missing parts fall
        // back to weight DEFAULT, style 0 and synthesis 1. The result is kept in typefaces and set
        // on the paint.
        if (Preconditions2.hasFontAttributes(spanStyle)) {
            FontFamilySpec fontFamily = spanStyle.fontFamily;
            FontWeightSpec fontWeight = spanStyle.fontWeight;
            if (fontWeight == null) {
                fontWeight = FontWeightSpec.DEFAULT;
            }
            FontStyleSpec fontStyle = spanStyle.fontStyle;
            int styleValue = fontStyle != null ? fontStyle.value : 0;
            FontSynthesisSpec fontSynthesis = spanStyle.fontSynthesis;
            int synthesisValue = fontSynthesis != null ? fontSynthesis.value : 1;
            fontWeight.getClass();
            RequestSource resolvedFont = ((FontFamilyResolverImpl) fontFamilyResolver).resolve(fontFamily, fontWeight, styleValue, synthesisValue);
            RequestContext requestContext = new RequestContext(resolvedFont);
            this.typefaces.add(requestContext);
            // The value held by the request context must be a Typeface, or this cast throws
            // ClassCastException.
            this.paint.setTypeface((Typeface) requestContext.value);
        }
        if (spanLocales != null) {
            ArrayList locales = spanLocales.locales;
            List currentLocales = LocaleListSource.INSTANCE.current();
            // Rebuilds the current platform locale list as Locale2 entries, so it can be compared
            // with the span style's list by equals.
            ArrayList platformLocales = new ArrayList(currentLocales.size());
            int localeCount = currentLocales.size();
            for (int index = 0; index < localeCount; index++) {
                platformLocales.add(new Locale2((AppLocale) currentLocales.get(index)));
            }
            // Locales are applied only when they differ from the current platform list. On API 24
            // and above, the whole list goes to the paint. Below that, a single locale is set: the
            // list's first, or the platform's first when the list is empty.
            if (!spanLocales.equals(new ReadOnlyLocaleList(platformLocales))) {
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleListHelper.INSTANCE.applyTo(this.paint, spanLocales);
                } else {
                    Locale2 locale2 = locales.isEmpty() ? new Locale2((AppLocale) LocaleListSource.INSTANCE.current().get(0)) : (Locale2) locales.get(0);
                    locale2.getClass();
                    this.paint.setTextLocale(locale2.appLocale.locale);
                }
            }
        }
        // Only em letter spacing goes on the paint, since Paint.setLetterSpacing takes ems.
        // Spacing given in sp travels in a span instead.
        if (TextUnitTypes.isEqual(TextUnits.getType(letterSpacing), 8589934592L)) {
            this.paint.setLetterSpacing(TextUnits.getValue(letterSpacing));
        }
        // An empty feature string is treated like null and leaves the paint unchanged.
        if (fontFeatureSettings != null && !fontFeatureSettings.equals("")) {
            this.paint.setFontFeatureSettings(fontFeatureSettings);
        }
        if (geometricTransform != null && !geometricTransform.equals(GeometricTransformSpec.NONE)) {
            // Scale multiplies and skew adds to the paint's current values, so they combine with
            // whatever was already set.
            this.paint.setTextScaleX(this.paint.getTextScaleX() * geometricTransform.scaleX);
            this.paint.setTextSkewX(this.paint.getTextSkewX() + geometricTransform.skewX);
        }
        this.paint.applyColor(foreground.color());
        int defaultMode = PaintDefaults.DEFAULT_MODE;
        // The shader is cleared before the shadow and decoration are applied, so no earlier shader
        // stays on the paint.
        this.paint.setShader(null);
        this.paint.applyShadow(spanStyle.shadow);
        this.paint.applyDecoration(spanStyle.decoration);
        // Collects what the paint did not take. Letter spacing is kept only if it is a non-zero sp
        // value, else UNSPECIFIED. The background becomes Color.i when Color.b(background,
        // Color.h) holds. The baseline shift is dropped when its multiplier is zero.
        long letterSpacingForSpan = TextUnitTypes.isEqual(TextUnits.getType(letterSpacing), 4294967296L) && TextUnits.getValue(letterSpacing) != 0.0f ? letterSpacing : TextUnits.UNSPECIFIED;
        long backgroundForSpan = Color.b(background, Color.h) ? Color.i : background;
        boolean zeroShift;
        if (baselineShift == null) {
            zeroShift = false;
        } else {
            // Float.equals treats -0.0f as different from 0.0f, so only a positive-zero multiplier
            // drops the shift.
            zeroShift = Float.valueOf(baselineShift.multiplier).equals(0.0f);
        }
        BaselineShiftSpec shiftForSpan = zeroShift ? null : baselineShift;
        SpanStyleSpec notAppliedStyle = new SpanStyleSpec(0L, 0L, null, null, null, null, null, letterSpacingForSpan, shiftForSpan, null, null, backgroundForSpan, null, null, 13951);
        CharSequence charSequence = this.text;
        float textSize = this.paint.getTextSize();
        StyleSpec textStyle = this.annotatedText;
        int length = this.text.length();
        // The whole-text range of leftover base styling comes first, followed by the caller's
        // spanRanges. Spans from later ranges are therefore set after it.
        ArrayList ranges = CollectionUtils.plus(Delay.listOf(new AnnotatedRange(0, length, notAppliedStyle)), this.spanRanges);
        ArrayList placeholderList = this.placeholders;
        TimeUnit2 densityProvider = this.density;
        ParagraphStyleSpec paragraphStyle = textStyle.paragraphStyle;
        densityProvider.getClass();
        // Spans are built only if there are ranges or placeholders, an indent other than NONE, or
        // a specified line height. Otherwise spannedText is the plain text.
        if (!ranges.isEmpty() || !placeholderList.isEmpty() || !ObjectUtils.areEqual(paragraphStyle.textIndent, TextIndentSpec.NONE) || !ConfigNameUtil.isUnspecified(paragraphStyle.lineHeight)) {
            SpannableString spannableString = new SpannableString(charSequence);
            paragraphStyle.getClass();
            float lineHeight = ViewUtils2.resolveLineHeight(paragraphStyle.lineHeight, textSize, densityProvider);
            // A NaN line height means none was resolved, and no span is added. Flag 33 is
            // Spanned.SPAN_INCLUSIVE_INCLUSIVE, which every span here uses.
            if (!Float.isNaN(lineHeight)) {
                spannableString.setSpan(new FixedLineHeightSpan(lineHeight), 0, spannableString.length(), 33);
            }
            TextIndentSpec textIndent = paragraphStyle.textIndent;
            if (textIndent != null) {
                long restLine = textIndent.restLine;
                long firstLine = textIndent.firstLine;
                // The indent span is added only when at least one of the two indents differs from
                // 0.sp and both are specified. Sp values convert through the density, em values
                // multiply the paint text size, and other types give 0. Results are rounded up: at
                // 14px, 1.5em gives 21 and 0.2em gives 3.
                if ((!TextUnits.isEqual(firstLine, ConfigNameUtil.toSp(0)) || !TextUnits.isEqual(restLine, ConfigNameUtil.toSp(0))) && !ConfigNameUtil.isUnspecified(firstLine) && !ConfigNameUtil.isUnspecified(restLine)) {
                    long firstLineType = TextUnits.getType(firstLine);
                    float firstLinePx = TextUnitTypes.isEqual(firstLineType, 4294967296L) ? densityProvider.toPx(firstLine) : TextUnitTypes.isEqual(firstLineType, 8589934592L) ? TextUnits.getValue(firstLine) * textSize : 0.0f;
                    long restLineType = TextUnits.getType(restLine);
                    float restLinePx = TextUnitTypes.isEqual(restLineType, 4294967296L) ? densityProvider.toPx(restLine) : TextUnitTypes.isEqual(restLineType, 8589934592L) ? TextUnits.getValue(restLine) * textSize : 0.0f;
                    spannableString.setSpan(new LeadingMarginSpan.Standard((int) ((float) Math.ceil(firstLinePx)), (int) ((float) Math.ceil(restLinePx))), 0, spannableString.length(), 33);
                }
            }
            int rangeCount = ranges.size();
            ArrayList fontRanges = new ArrayList(rangeCount);
            // Keeps the ranges that carry font attributes or a font synthesis; only these take
            // part in the font-span pass.
            for (int index = 0; index < rangeCount; index++) {
                AnnotatedRange range = (AnnotatedRange) ranges.get(index);
                if (Preconditions2.hasFontAttributes((SpanStyleSpec) range.item) || ((SpanStyleSpec) range.item).fontSynthesis != null) {
                    fontRanges.add(range);
                }
            }
            SpanStyleSpec baseStyle = textStyle.spanStyle;
            SpanStyleSpec baseFontStyle;
            // baseFontStyle holds only the base style's font fields, so each range is merged on
            // top of it. It is null when the base style sets none of them.
            if (!Preconditions2.hasFontAttributes(baseStyle) && baseStyle.fontSynthesis == null) {
                baseFontStyle = null;
            } else {
                baseFontStyle = new SpanStyleSpec(0L, 0L, baseStyle.fontWeight, baseStyle.fontStyle, baseStyle.fontSynthesis, baseStyle.fontFamily, null, 0L, null, null, null, 0L, null, null, 16323);
            }
            SpanApplyLambda spanApplier = new SpanApplyLambda(4, spannableString, fontLambda);
            // With at most one font range, that range is applied directly over its own extent,
            // merged onto baseFontStyle when there is one.
            if (fontRanges.size() <= 1) {
                if (!fontRanges.isEmpty()) {
                    AnnotatedRange firstRange = (AnnotatedRange) fontRanges.get(0);
                    SpanStyleSpec rangeStyle = (SpanStyleSpec) firstRange.item;
                    spanApplier.invoke(baseFontStyle != null ? baseFontStyle.merge(rangeStyle) : rangeStyle, Integer.valueOf(firstRange.start), Integer.valueOf(firstRange.end));
                }
            } else {
                int size = fontRanges.size();
                // With several font ranges, every start and end goes into one sorted array. Each
                // gap between distinct neighbouring boundaries gets one style, merged in list
                // order from every non-empty range that RangeUtil.intersects reports overlapping
                // it. For example, ranges 0–5 and 3–8 give boundaries 0, 3, 5, 8 and the segments
                // 0–3, 3–5 and 5–8.
                int boundaryCount = size * 2;
                Integer[] boundaries = new Integer[boundaryCount];
                for (int index = 0; index < boundaryCount; index++) {
                    boundaries[index] = 0;
                }
                int size2 = fontRanges.size();
                for (int index = 0; index < size2; index++) {
                    AnnotatedRange range = (AnnotatedRange) fontRanges.get(index);
                    boundaries[index] = Integer.valueOf(range.start);
                    boundaries[index + size] = Integer.valueOf(range.end);
                }
                if (boundaries.length > 1) {
                    Arrays.sort(boundaries);
                }
                // The sweep starts at the smallest boundary. Equal neighbouring boundaries are
                // skipped, so no zero-length segment is styled.
                int lastBoundary = ((Number) ArrayHelper.first(boundaries)).intValue();
                for (int index = 0; index < boundaryCount; index++) {
                    Integer boundary = boundaries[index];
                    int boundaryValue = boundary.intValue();
                    if (boundaryValue != lastBoundary) {
                        int size3 = fontRanges.size();
                        SpanStyleSpec mergedStyle = baseFontStyle;
                        for (int inner = 0; inner < size3; inner++) {
                            AnnotatedRange range = (AnnotatedRange) fontRanges.get(inner);
                            int rangeStart = range.start;
                            int rangeEnd = range.end;
                            if (rangeStart != rangeEnd && RangeUtil.intersects(lastBoundary, boundaryValue, rangeStart, rangeEnd)) {
                                SpanStyleSpec rangeStyle = (SpanStyleSpec) range.item;
                                if (mergedStyle != null) {
                                    rangeStyle = mergedStyle.merge(rangeStyle);
                                }
                                mergedStyle = rangeStyle;
                            }
                        }
                        // A segment with no base font style and no overlapping range stays null
                        // and gets no span.
                        if (mergedStyle != null) {
                            spanApplier.invoke(mergedStyle, Integer.valueOf(lastBoundary), boundary);
                        }
                        lastBoundary = boundaryValue;
                    }
                }
            }
            ArrayList pendingSpans = new ArrayList();
            int size4 = ranges.size();
            for (int index = 0; index < size4; index++) {
                AnnotatedRange range = (AnnotatedRange) ranges.get(index);
                int rangeStart = range.start;
                int rangeEnd = range.end;
                // This second pass adds the non-font spans for every range, the whole-text one
                // included. A range is used only if 0 <= start < length and start < end <= length,
                // so empty or out-of-bounds ranges are ignored.
                if (rangeStart >= 0 && rangeStart < spannableString.length() && rangeEnd > rangeStart && rangeEnd <= spannableString.length()) {
                    int start = range.start;
                    int end = range.end;
                    SpanStyleSpec rangeStyle = (SpanStyleSpec) range.item;
                    BaselineShiftSpec rangeShift = rangeStyle.baselineShift;
                    TextForegroundSpec rangeForeground = rangeStyle.foreground;
                    if (rangeShift != null) {
                        // The same span class serves the baseline shift here, with kind 0, and the
                        // skew below, with kind 1.
                        spannableString.setSpan(new ShiftSkewSpan(rangeShift.multiplier, 0), start, end, 33);
                    }
                    ViewUtils2.setColorSpan(spannableString, rangeForeground.color(), start, end);
                    DecorationSpec decoration = rangeStyle.decoration;
                    if (decoration != null) {
                        int mask = decoration.mask;
                        // Each flag is true exactly when its bit is set in the mask: bit 1 gives
                        // the first flag and bit 2 the second. For example, mask 3 sets both and
                        // mask 2 only the second.
                        spannableString.setSpan(new DecorationSpan((mask | 1) == mask, (mask | 2) == mask), start, end, 33);
                    }
                    ViewUtils2.setFontSizeSpan(spannableString, rangeStyle.fontSize, densityProvider, start, end);
                    String featureSettings = rangeStyle.fontFeatureSettings;
                    if (featureSettings != null) {
                        spannableString.setSpan(new hj1(featureSettings), start, end, 33);
                    }
                    GeometricTransformSpec transform = rangeStyle.geometricTransform;
                    if (transform != null) {
                        spannableString.setSpan(new ScaleXSpan(transform.scaleX), start, end, 33);
                        spannableString.setSpan(new ShiftSkewSpan(transform.skewX, 1), start, end, 33);
                    }
                    ViewUtils2.setLocaleSpan(spannableString, rangeStyle.localeList, start, end);
                    long rangeBackground = rangeStyle.background;
                    // A background equal to Color.i adds no span. The whole-text range uses
                    // Color.i when its base background matched Color.h.
                    if (rangeBackground != Color.i) {
                        spannableString.setSpan(new BackgroundColorSpan(ObjectUtils.toArgb(rangeBackground)), start, end, 33);
                    }
                    Shadow shadow = rangeStyle.shadow;
                    if (shadow != null) {
                        spannableString.setSpan(new ShadowSpan(OffsetUtil.getX(shadow.offset), OffsetUtil.getY(shadow.offset), shadow.blurRadius, ObjectUtils.toArgb(shadow.color)), start, end, 33);
                    }
                    long rangeLetterSpacing = rangeStyle.letterSpacing;
                    long letterSpacingType = TextUnits.getType(rangeLetterSpacing);
                    MetricAffectingSpan letterSpacingSpan;
                    // Letter spacing in sp becomes pixels through the density, and em spacing
                    // stays relative; other types add nothing. These spans are collected first and
                    // set only after every range has been processed.
                    if (TextUnitTypes.isEqual(letterSpacingType, 4294967296L)) {
                        letterSpacingSpan = new LetterSpacingPxSpan(densityProvider.toPx(rangeLetterSpacing));
                    } else if (TextUnitTypes.isEqual(letterSpacingType, 8589934592L)) {
                        letterSpacingSpan = new LetterSpacingEmSpan(TextUnits.getValue(rangeLetterSpacing));
                    } else {
                        letterSpacingSpan = null;
                    }
                    if (letterSpacingSpan != null) {
                        pendingSpans.add(new PendingSpan(letterSpacingSpan, start, end));
                    }
                }
            }
            int size5 = pendingSpans.size();
            for (int index = 0; index < size5; index++) {
                PendingSpan pendingSpan = (PendingSpan) pendingSpans.get(index);
                spannableString.setSpan(pendingSpan.span, pendingSpan.start, pendingSpan.end, 33);
            }
            if (placeholderList.size() > 0) {
                if (((AnnotatedRange) placeholderList.get(0)).item == null) {
                    throw null;
                }
                IllegalStateReporter.fail();
                throw null;
            }
            // From here on, charSequence refers to the spanned copy; the text field itself is
            // unchanged.
            charSequence = spannableString;
        }
        this.spannedText = charSequence;
        // The holder is built last, from the final text, the configured paint and the direction,
        // so it sees every setting made above.
        this.textLayout = new MultiRoleHolder(this.spannedText, this.paint, this.textDirection);
    }

    public final float getMinIntrinsicWidth() {
        // Both widths come from Lazy values on the holder: the first call computes the value, and
        // later calls reuse it.
        return ((Number) ((Lazy) this.textLayout.minIntrinsicWidth).getValue()).floatValue();
    }

    public final float getMaxIntrinsicWidth() {
        return ((Number) ((Lazy) this.textLayout.maxIntrinsicWidth).getValue()).floatValue();
    }
}
