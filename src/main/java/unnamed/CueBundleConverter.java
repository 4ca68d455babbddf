/*
 * Converts subtitle cues between Bundle form and cue objects, and also carries several small
 * callbacks, with the int type fixed at construction choosing the behaviour. In apply, types 6 and
 * 7 decode a Bundle into a TextCue and encode one back, carrying custom spans as a list of
 * per-span bundles. Types 8, 9 and the rest read a z-index, map a time, or JSON-encode a payload.
 * createCue decodes a simpler CueSnapshot, createExtractorConstructor finds optional extractor
 * classes by reflection, and invoke marks events. The only state shared across calls is the type
 * and a lazily created Singleton.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public final class CueBundleConverter implements BundleCodec, SampleDecoder, ComponentFactory, ConsumerSink, BitmapCodec, CueListener, CueSink, CueSource, Injector, Subscriber2 {
    /**
     * Chooses the branch in apply, createExtractorConstructor and invoke. A value meant for one
     * method falls into the default branch of the others: for example, type 6 passed to invoke
     * sets a TimedCue status.
     */
    public final int type;

    public CueBundleConverter(int type) {
        this.type = type;
    }

    /**
     * Mutates the given options in place, so a later BitmapFactory decode that uses them targets
     * colorSpace.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void throwThreadError(Object first, Object second, Object third) {
        // Joins the three string forms with no separator: for example, (1, "a", null) gives
        // "Thread 1anull".
        String message = "Thread " + first + second + third;
        throw new AssertionError(message);
    }

    public static void throwIllegalState(Object first, Object second, Object third, String prefix) {
        // Here the caller supplies the prefix and the exception is an IllegalStateException;
        // StringBuilder.append renders null arguments as "null".
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    @Override
    public void consume(Object event, EventSink sink) {
        // The cast is the only effect, and it throws ClassCastException when event is not a
        // CueEvent.
        CueEvent cueEvent = (CueEvent) event;
    }

    @Override
    public Object apply(Object input) {
        // Types 6 and 7 are inverses: 7 writes every key that 6 reads, so an encoded TextCue
        // decodes with the same fields. The exception is a bitmap, which comes back decoded from
        // PNG bytes, and the text is then cleared.
        switch (this.type) {
            case 6: {
                Bundle bundle = (Bundle) input;
                // Text is optional, and spans are only looked at when text exists.
                CharSequence text = bundle.getCharSequence(TextCue.KEY_TEXT);
                if (text != null) {
                    // Each element is a span bundle holding start, end, flags, a type code and an
                    // optional data bundle, in the form type 7 builds with
                    // CueSpanCodec.spanToBundle.
                    ArrayList spanBundles = bundle.getParcelableArrayList(TextCue.KEY_CUSTOM_SPANS);
                    if (spanBundles != null) {
                        // Spans are attached to a spannable form of the text, which then replaces
                        // the plain text.
                        SpannableString spannable = SpannableString.valueOf(text);
                        text = spannable;
                        int count = spanBundles.size();
                        int index = 0;
                        while (index < count) {
                            Bundle spanBundle = (Bundle) spanBundles.get(index);
                            index++;
                            int start = spanBundle.getInt(CueSpanCodec.KEY_START);
                            int end = spanBundle.getInt(CueSpanCodec.KEY_END);
                            int flags = spanBundle.getInt(CueSpanCodec.KEY_FLAGS);
                            // A missing type becomes -1, which matches no branch, like any code
                            // outside 1 to 4, so that span is skipped without error.
                            int spanType = spanBundle.getInt(CueSpanCodec.KEY_TYPE, -1);
                            BaseBundle data = spanBundle.getBundle(CueSpanCodec.KEY_DATA);
                            // These codes match those written by type 7: 1 is SizeSpan, 2
                            // ColorSpan, 3 BoldSpan with no data, and 4 LinkSpan.
                            if (spanType == 1) {
                                // Font family (and the URL for code 4) must be present in data;
                                // otherwise requireNonNull throws NullPointerException and the
                                // whole decode fails.
                                spannable.setSpan(new SizeSpan(Objects.requireNonNull(data.getString(SizeSpan.KEY_FONT_FAMILY)),
                                        data.getInt(SizeSpan.KEY_RELATIVE_SIZE)), start, end, flags);
                            } else if (spanType == 2) {
                                spannable.setSpan(new ColorSpan(data.getInt(ColorSpan.KEY_FOREGROUND_COLOR),
                                        data.getInt(ColorSpan.KEY_BACKGROUND_COLOR),
                                        data.getInt(ColorSpan.KEY_EDGE_COLOR)), start, end, flags);
                            } else if (spanType == 3) {
                                spannable.setSpan(new BoldSpan(), start, end, flags);
                            } else if (spanType == 4) {
                                spannable.setSpan(new LinkSpan(Objects.requireNonNull(data.getString(LinkSpan.KEY_URL))),
                                        start, end, flags);
                            }
                        }
                    }
                } else {
                    text = null;
                }

                Layout.Alignment storedAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.KEY_TEXT_ALIGNMENT);
                Layout.Alignment textAlignment = storedAlignment != null ? storedAlignment : null;
                Layout.Alignment storedRowAlignment = (Layout.Alignment) bundle.getSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT);
                Layout.Alignment multiRowAlignment = storedRowAlignment != null ? storedRowAlignment : null;

                // A parcelled Bitmap takes priority over PNG bytes. Whenever either source
                // supplies a bitmap the text is cleared, so a decoded TextCue never holds both.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.KEY_BITMAP);
                if (bitmap == null) {
                    byte[] bitmapBytes = bundle.getByteArray(TextCue.KEY_BITMAP_BYTES);
                    if (bitmapBytes == null) {
                        bitmap = null;
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                        text = null;
                    }
                } else {
                    text = null;
                }

                // -3.4028235E38F and Integer.MIN_VALUE stand for values that are not set
                float line;
                int lineType;
                // Line and line type are taken only as a pair: if either key is missing, both fall
                // back to the unset values and a lone line value is ignored.
                if (bundle.containsKey(TextCue.KEY_LINE) && bundle.containsKey(TextCue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(TextCue.KEY_LINE);
                    lineType = bundle.getInt(TextCue.KEY_LINE_TYPE);
                } else {
                    line = -3.4028235E38F;
                    lineType = Integer.MIN_VALUE;
                }

                int lineAnchor = bundle.containsKey(TextCue.KEY_LINE_ANCHOR)
                        ? bundle.getInt(TextCue.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(TextCue.KEY_POSITION)
                        ? bundle.getFloat(TextCue.KEY_POSITION) : -3.4028235E38F;
                int positionAnchor = bundle.containsKey(TextCue.KEY_POSITION_ANCHOR)
                        ? bundle.getInt(TextCue.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;

                float textSize;
                int textSizeType;
                // Same pairing rule as for line: text size and its type are used only when both
                // keys exist.
                if (bundle.containsKey(TextCue.KEY_TEXT_SIZE) && bundle.containsKey(TextCue.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(TextCue.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(TextCue.KEY_TEXT_SIZE_TYPE);
                } else {
                    textSize = -3.4028235E38F;
                    textSizeType = Integer.MIN_VALUE;
                }

                float size = bundle.containsKey(TextCue.KEY_SIZE)
                        ? bundle.getFloat(TextCue.KEY_SIZE) : -3.4028235E38F;
                float bitmapHeight = bundle.containsKey(TextCue.KEY_BITMAP_HEIGHT)
                        ? bundle.getFloat(TextCue.KEY_BITMAP_HEIGHT) : -3.4028235E38F;

                int windowColor;
                boolean hasWindowColor;
                if (bundle.containsKey(TextCue.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(TextCue.KEY_WINDOW_COLOR);
                    hasWindowColor = true;
                } else {
                    // This default is used only when the key is absent, and it is still stored in
                    // the cue even though windowColorSet is then false.
                    windowColor = -16777216;
                    hasWindowColor = false;
                }
                // True only when the stored flag is true and a window color key exists; for
                // example, the flag true with no color key gives false.
                boolean windowColorSet = !bundle.getBoolean(TextCue.KEY_WINDOW_COLOR_SET, false) ? false : hasWindowColor;

                int verticalType = bundle.containsKey(TextCue.KEY_VERTICAL_TYPE)
                        ? bundle.getInt(TextCue.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
                // Shear and z-index default to 0 rather than to an unset marker, so a missing key
                // and an explicit 0 decode the same.
                float shearDegrees = bundle.containsKey(TextCue.KEY_SHEAR_DEGREES)
                        ? bundle.getFloat(TextCue.KEY_SHEAR_DEGREES) : 0.0F;
                int zIndex = bundle.containsKey(TextCue.KEY_Z_INDEX)
                        ? bundle.getInt(TextCue.KEY_Z_INDEX) : 0;

                // In this argument order textSizeType comes before textSize, the reverse of the
                // order in which they were read.
                return new TextCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                        positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                        verticalType, shearDegrees, zIndex);
            }

            case 7: {
                TextCue cue = (TextCue) input;
                Bitmap bitmap = cue.bitmap;
                Bundle bundle = new Bundle();
                CharSequence text = cue.text;
                if (text != null) {
                    bundle.putCharSequence(TextCue.KEY_TEXT, text);
                    // Only Spanned text carries spans; plain text is written as the CharSequence
                    // alone. Spans are grouped by class, not by position, so their list order can
                    // differ from their order in the text.
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        ArrayList spanBundles = new ArrayList<>();
                        for (SizeSpan span : spanned.getSpans(0, spanned.length(), SizeSpan.class)) {
                            Bundle data = new Bundle();
                            data.putString(SizeSpan.KEY_FONT_FAMILY, span.fontFamily);
                            data.putInt(SizeSpan.KEY_RELATIVE_SIZE, span.relativeSize);
                            // Type code 1 pairs with the SizeSpan branch of the type 6 decoder.
                            spanBundles.add(CueSpanCodec.spanToBundle(spanned, span, 1, data));
                        }
                        for (ColorSpan span : spanned.getSpans(0, spanned.length(), ColorSpan.class)) {
                            Bundle data = new Bundle();
                            data.putInt(ColorSpan.KEY_FOREGROUND_COLOR, span.foregroundColor);
                            data.putInt(ColorSpan.KEY_BACKGROUND_COLOR, span.backgroundColor);
                            data.putInt(ColorSpan.KEY_EDGE_COLOR, span.edgeColor);
                            spanBundles.add(CueSpanCodec.spanToBundle(spanned, span, 2, data));
                        }
                        for (BoldSpan span : spanned.getSpans(0, spanned.length(), BoldSpan.class)) {
                            // BoldSpan has no fields, so no data bundle is passed, and the decoder
                            // reads none for code 3.
                            spanBundles.add(CueSpanCodec.spanToBundle(spanned, span, 3, null));
                        }
                        for (LinkSpan span : spanned.getSpans(0, spanned.length(), LinkSpan.class)) {
                            Bundle data = new Bundle();
                            data.putString(LinkSpan.KEY_URL, span.url);
                            spanBundles.add(CueSpanCodec.spanToBundle(spanned, span, 4, data));
                        }
                        // The list key is left out when no span of the four known classes was
                        // found, and the decoder then treats the text as plain.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(TextCue.KEY_CUSTOM_SPANS, spanBundles);
                        }
                    }
                }
                // The remaining fields are written unconditionally, unset markers and null
                // alignments included, so type 6 finds every key and restores the same values
                // instead of its own defaults.
                bundle.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                bundle.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                bundle.putFloat(TextCue.KEY_LINE, cue.line);
                bundle.putInt(TextCue.KEY_LINE_TYPE, cue.lineType);
                bundle.putInt(TextCue.KEY_LINE_ANCHOR, cue.lineAnchor);
                bundle.putFloat(TextCue.KEY_POSITION, cue.position);
                bundle.putInt(TextCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
                bundle.putInt(TextCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
                bundle.putFloat(TextCue.KEY_TEXT_SIZE, cue.textSize);
                bundle.putFloat(TextCue.KEY_SIZE, cue.size);
                bundle.putFloat(TextCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
                bundle.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
                bundle.putInt(TextCue.KEY_WINDOW_COLOR, cue.windowColor);
                bundle.putInt(TextCue.KEY_VERTICAL_TYPE, cue.verticalType);
                bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
                bundle.putInt(TextCue.KEY_Z_INDEX, cue.zIndex);
                // The bitmap travels as PNG bytes rather than as a parcelable; PNG is lossless, so
                // the quality argument 0 has no effect.
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                    bundle.putByteArray(TextCue.KEY_BITMAP_BYTES, stream.toByteArray());
                }
                return bundle;
            }

            case 8:
                // Returns the z-index boxed as an Integer.
                return ((TextCue) input).zIndex;

            case 9: {
                // Returns a boxed Long: the unset marker becomes 0 and any other time passes
                // through, so 5000 stays 5000.
                long timeUs = ((TimedValue) input).timeUs;
                // -9223372036854775807L marks an unset time
                return timeUs == -9223372036854775807L ? 0L : timeUs;
            }

            default: {
                // Every type not listed above lands here and must be given a CueRecordPayload, or
                // the cast throws ClassCastException. The JSON text is returned as UTF-8 bytes.
                CueRecordPayload cueRecordPayload = (CueRecordPayload) input;
                return CueJsonCodec.JSON.encode(cueRecordPayload).getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // JSON parsing is delegated to CueJsonCodec, and I/O errors from the reader propagate to
        // the caller.
        return CueJsonCodec.parse(jsonReader);
    }

    @Override
    public CueResult createCue(Bundle bundle) {
        CharSequence storedText = bundle.getCharSequence(CueSnapshot.KEY_TEXT);
        CharSequence text = storedText != null ? storedText : null;
        Layout.Alignment storedAlignment = (Layout.Alignment) bundle.getSerializable(CueSnapshot.KEY_TEXT_ALIGNMENT);
        Layout.Alignment textAlignment = storedAlignment != null ? storedAlignment : null;
        Layout.Alignment storedRowAlignment = (Layout.Alignment) bundle.getSerializable(CueSnapshot.KEY_MULTI_ROW_ALIGNMENT);
        Layout.Alignment multiRowAlignment = storedRowAlignment != null ? storedRowAlignment : null;
        Bitmap storedBitmap = (Bitmap) bundle.getParcelable(CueSnapshot.KEY_BITMAP);
        Bitmap bitmap = storedBitmap != null ? storedBitmap : null;

        // -3.4028235E38F and Integer.MIN_VALUE stand for values that are not set
        float line;
        int lineType;
        // Same pairing as in type 6: line and line type are used only when both keys exist.
        if (bundle.containsKey(CueSnapshot.KEY_LINE) && bundle.containsKey(CueSnapshot.KEY_LINE_TYPE)) {
            line = bundle.getFloat(CueSnapshot.KEY_LINE);
            lineType = bundle.getInt(CueSnapshot.KEY_LINE_TYPE);
        } else {
            line = -3.4028235E38F;
            lineType = Integer.MIN_VALUE;
        }

        int lineAnchor = bundle.containsKey(CueSnapshot.KEY_LINE_ANCHOR)
                ? bundle.getInt(CueSnapshot.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
        float position = bundle.containsKey(CueSnapshot.KEY_POSITION)
                ? bundle.getFloat(CueSnapshot.KEY_POSITION) : -3.4028235E38F;
        int positionAnchor = bundle.containsKey(CueSnapshot.KEY_POSITION_ANCHOR)
                ? bundle.getInt(CueSnapshot.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;

        int textSizeType;
        float textSize;
        if (bundle.containsKey(CueSnapshot.KEY_TEXT_SIZE) && bundle.containsKey(CueSnapshot.KEY_TEXT_SIZE_TYPE)) {
            textSize = bundle.getFloat(CueSnapshot.KEY_TEXT_SIZE);
            textSizeType = bundle.getInt(CueSnapshot.KEY_TEXT_SIZE_TYPE);
        } else {
            textSize = -3.4028235E38F;
            textSizeType = Integer.MIN_VALUE;
        }

        float size = bundle.containsKey(CueSnapshot.KEY_SIZE)
                ? bundle.getFloat(CueSnapshot.KEY_SIZE) : -3.4028235E38F;
        float bitmapHeight = bundle.containsKey(CueSnapshot.KEY_BITMAP_HEIGHT)
                ? bundle.getFloat(CueSnapshot.KEY_BITMAP_HEIGHT) : -3.4028235E38F;

        int windowColor;
        boolean hasWindowColor;
        if (bundle.containsKey(CueSnapshot.KEY_WINDOW_COLOR)) {
            windowColor = bundle.getInt(CueSnapshot.KEY_WINDOW_COLOR);
            hasWindowColor = true;
        } else {
            windowColor = -16777216;
            hasWindowColor = false;
        }
        boolean windowColorSet = !bundle.getBoolean(CueSnapshot.KEY_WINDOW_COLOR_SET, false) ? false : hasWindowColor;

        int verticalType = bundle.containsKey(CueSnapshot.KEY_VERTICAL_TYPE)
                ? bundle.getInt(CueSnapshot.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
        float shearDegrees = bundle.containsKey(CueSnapshot.KEY_SHEAR_DEGREES)
                ? bundle.getFloat(CueSnapshot.KEY_SHEAR_DEGREES) : 0.0F;

        return new CueSnapshot(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position,
                positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType,
                shearDegrees);
    }

    @Override
    public void consumeTyped(Object event, SinkCallback sink) {
        SubtitleEvent subtitleEvent = (SubtitleEvent) event;
    }

    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Extractor classes are looked up by name so they are used only when present at run time;
        // a missing class throws ClassNotFoundException to the caller.
        switch (this.type) {
            case 17:
                // The static isAvailable method is called reflectively, and only an exact
                // Boolean.TRUE counts as available; otherwise the switch breaks and null is
                // returned. The constructor found takes a single int.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                    return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ExoExtractor.class).getConstructor(Integer.TYPE);
                }
                break;
            case 18:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Media3Extractor.class).getConstructor(Integer.TYPE);
                }
                break;
            case 19:
                // The MIDI lookups have no availability check and ask for a no-argument
                // constructor. asSubclass throws ClassCastException if the class does not extend
                // the expected base.
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ExoExtractor.class).getConstructor();
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Media3Extractor.class).getConstructor();
        }

        // Reached only when a FLAC library does not report itself as available.
        return null;
    }

    @Override
    public Object createProvider(DependencyGraph dependencyGraph) {
        // Every ComponentWrapper built here shares one Singleton, created with argument 0 on first
        // use.
        Set markers = dependencyGraph.setOf(ServiceMarker.class);
        Singleton instance = Singleton.instance;
        if (instance == null) {
            // Double-checked locking: the second read inside the lock stops two threads that both
            // saw null from each creating an instance.
            synchronized (Singleton.class) {
                instance = Singleton.instance;
                if (instance == null) {
                    instance = new Singleton(0);
                    Singleton.instance = instance;
                }
            }
        }
        return new ComponentWrapper(markers, instance);
    }

    @Override
    public void invoke(Object event) {
        // Types 11 and 12 only cast the event, so a wrong event type throws ClassCastException and
        // nothing else happens. Type 13 marks a StyledCue and every other type marks a TimedCue by
        // setting status to 1.
        switch (this.type) {
            case 11: {
                CueEvent cueEvent = (CueEvent) event;
                return;
            }
            case 12: {
                SubtitleEvent subtitleEvent = (SubtitleEvent) event;
                return;
            }
            case 13:
                ((StyledCue) (CueEvent) event).status = 1;
                return;
            default:
                ((TimedCue) (SubtitleEvent) event).status = 1;
                return;
        }
    }

    /**
     * Only type is kept and the other arguments are discarded, so this instance behaves like one
     * built with the single-argument constructor.
     */
    public CueBundleConverter(Object first, Object second, Object third, IOException exception, boolean flag, int type) {
        this.type = type;
    }
}
