/*
 * Implements many callback interfaces in one class, with the int type set at construction choosing
 * what the switching methods do. fromBundle rebuilds Cue, CueGroup, DeviceInfo,
 * DefaultTrackSelector.Parameters or SelectionOverride objects from a Bundle; getConstructor loads
 * FLAC or MIDI extractor constructors by reflection from either the exoplayer2 or the media3
 * packages; apply turns a Crashlytics report into UTF-8 JSON bytes. The static helpers throw
 * errors built from concatenated values or set the color space on BitmapFactory options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.Bundle;
import android.text.Layout;
import android.view.SurfaceView;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import kotlinx.serialization.UnknownFieldException;

public final class SwitchingDelegate implements Bundleable.Creator, Transformer, DebugViewProvider, ListenerEvent, PlayerEventListener, ListenerSet.IterationFinishedEvent, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, EventCallback, TrackSelector.InvalidationListener {
    /**
     * Never changes after construction. fromBundle handles 5, 6, 16 and 17 and builds a DeviceInfo
     * for every other value; getConstructor handles 12, 13 and 14 and loads the media3 MIDI
     * extractor for every other value.
     */
    public final int type;

    public SwitchingDelegate(int type) {
        this.type = type;
    }

    /**
     * Never returns normally: it always throws UnknownFieldException carrying index.
     */
    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }

    /**
     * Only later decodes that are passed these options pick up the color space.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Appends the three values after "Thread " with no separators, so ("main", " held ", "lock")
     * gives "Thread main held lock", then throws that text as an AssertionError.
     */
    public static void throwThreadError(Object first, Object second, Object third) {
        StringBuilder sb = new StringBuilder("Thread ");
        sb.append(first);
        sb.append(second);
        sb.append(third);
        throw new AssertionError(sb.toString());
    }

    /**
     * Same pattern with a caller-chosen prefix, thrown as IllegalStateException;
     * StringBuilder.append writes a null argument as "null".
     */
    public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public final void encode(Object value, PlayerEvents playerEvents) {
        EncodedPayload encodedPayload = (EncodedPayload) value;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object value) {
        CrashlyticsReport crashlyticsReport = (CrashlyticsReport) value;
        // Serializes through reportToJson on DataTransportCrashlyticsReportSender.c and encodes
        // the string as UTF-8; any value that is not a CrashlyticsReport fails the cast with
        // ClassCastException.
        return DataTransportCrashlyticsReportSender.c.reportToJson(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Each branch reads only the keys it knows and builds a new object; a type matched by no case
     * label falls to the DeviceInfo branch instead of failing.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 5:
                Cue cue = Cue.EMPTY;
                // Every Cue key is optional: when one is missing the builder keeps its own default
                // for that field.
                Cue.Builder builder = new Cue.Builder();
                CharSequence text = bundle.getCharSequence(Cue.b);
                if (text != null) {
                    builder.setText(text);
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Cue.c);
                if (textAlignment != null) {
                    builder.setTextAlignment(textAlignment);
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Cue.d);
                if (multiRowAlignment != null) {
                    builder.setMultiRowAlignment(multiRowAlignment);
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.e);
                if (bitmap != null) {
                    builder.setBitmap(bitmap);
                }
                String lineKey = Cue.f;
                if (bundle.containsKey(lineKey)) {
                    String lineTypeKey = Cue.g;
                    // Line position is applied only when both the value under Cue.f and its type
                    // under Cue.g are present; either alone is ignored.
                    if (bundle.containsKey(lineTypeKey)) {
                        builder.setLine(bundle.getFloat(lineKey), bundle.getInt(lineTypeKey));
                    }
                }
                String lineAnchorKey = Cue.h;
                if (bundle.containsKey(lineAnchorKey)) {
                    builder.setLineAnchor(bundle.getInt(lineAnchorKey));
                }
                String positionKey = Cue.i;
                if (bundle.containsKey(positionKey)) {
                    builder.setPosition(bundle.getFloat(positionKey));
                }
                String positionAnchorKey = Cue.j;
                if (bundle.containsKey(positionAnchorKey)) {
                    builder.setPositionAnchor(bundle.getInt(positionAnchorKey));
                }
                String textSizeKey = Cue.l;
                if (bundle.containsKey(textSizeKey)) {
                    // Text size follows the same pairing, with the value under Cue.l and its type
                    // under Cue.k.
                    String textSizeTypeKey = Cue.k;
                    if (bundle.containsKey(textSizeTypeKey)) {
                        builder.setTextSize(bundle.getFloat(textSizeKey), bundle.getInt(textSizeTypeKey));
                    }
                }
                String sizeKey = Cue.m;
                if (bundle.containsKey(sizeKey)) {
                    builder.setSize(bundle.getFloat(sizeKey));
                }
                String bitmapHeightKey = Cue.n;
                if (bundle.containsKey(bitmapHeightKey)) {
                    builder.setBitmapHeight(bundle.getFloat(bitmapHeightKey));
                }
                String windowColorKey = Cue.o;
                if (bundle.containsKey(windowColorKey)) {
                    builder.setWindowColor(bundle.getInt(windowColorKey));
                }
                // Runs after any setWindowColor, so unless Cue.p holds true the window color is
                // cleared even when Cue.o supplied one.
                if (!bundle.getBoolean(Cue.p, false)) {
                    builder.clearWindowColor();
                }
                String verticalTypeKey = Cue.q;
                if (bundle.containsKey(verticalTypeKey)) {
                    builder.setVerticalType(bundle.getInt(verticalTypeKey));
                }
                String shearDegreesKey = Cue.r;
                if (bundle.containsKey(shearDegreesKey)) {
                    builder.setShearDegrees(bundle.getFloat(shearDegreesKey));
                }
                return builder.build();
            case 6:
                // A missing list under CueGroup.b becomes an empty ImmutableList, otherwise each
                // nested bundle is rebuilt through Cue.CREATOR; the long under CueGroup.c reads as
                // 0 when absent.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(CueGroup.b);
                return new CueGroup(parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Cue.CREATOR, parcelableArrayList), bundle.getLong(CueGroup.c));
            // Although written before cases 16 and 17, default only takes values no label matches,
            // such as 12; each of the three ints reads as 0 when its key is absent.
            default:
                return new DeviceInfo(bundle.getInt(DeviceInfo.b, 0), bundle.getInt(DeviceInfo.c, 0), bundle.getInt(DeviceInfo.d, 0));
            case 16:
                DefaultTrackSelector.Parameters parameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
                return new DefaultTrackSelector.Parameters.Builder(bundle).build();
            case 17:
                // groupIndex and overrideType fall back to -1 when absent, so a bundle missing
                // either key is rejected by checkArgument, and a missing track array by
                // checkNotNull.
                int groupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.b, -1);
                int[] tracks = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.c);
                int overrideType = bundle.getInt(DefaultTrackSelector.SelectionOverride.d, -1);
                Assertions.checkArgument(groupIndex >= 0 && overrideType >= 0);
                Assertions.checkNotNull(tracks);
                return new DefaultTrackSelector.SelectionOverride(groupIndex, tracks, overrideType);
        }
    }

    /**
     * Reflection failures from Class.forName, getMethod or invoke reach the caller as the declared
     * checked exceptions.
     */
    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.type) {
            case 12:
                int[] extractorOrder = DefaultExtractorsFactory.o;
                Constructor constructor = null;
                // The static isAvailable is called with no receiver; only a Boolean TRUE result
                // loads the extractor, so false or null returns a null constructor instead of
                // throwing. The extractor must have a constructor taking one int.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    constructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            case 13:
                Constructor media3Constructor = null;
                // Same availability check for the media3 FLAC classes, except the extractor must
                // subclass Media3Extractor.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    media3Constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Media3Extractor.class).getConstructor(Integer.TYPE);
                }
                return media3Constructor;
            case 14:
                int[] defaultOrder = DefaultExtractorsFactory.o;
                // MIDI has no availability check: a missing class throws ClassNotFoundException,
                // and the no-argument constructor is returned.
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
            default:
                // Every other type loads the media3 MIDI extractor the same way, as a
                // Media3Extractor subclass.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Media3Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override // com.google.android.exoplayer2.util.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Always null, whatever the width and height, so no debug preview surface is supplied.
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        EncodedPayload encodedPayload = (EncodedPayload) listener;
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flagSet) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
    }
}
