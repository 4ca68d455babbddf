/*
 * Adapts one class to many small callback interfaces, where the int `variant` fixed at
 * construction chooses which behaviour each interface method runs. Each instance is meant for one
 * role, and every switch sends an unlisted variant to its default branch. The roles are: matching
 * five-int frame ids, mapping or serialising objects, ranking codec entries by name, and
 * rebuilding media objects from a Bundle. The last roles are reshaping corner sizes and driving
 * view translation or scale from an animator. The static helpers are plain casts and a thrower,
 * and they share no state with the instance.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.animation.ValueAnimator;
import android.media.MediaCodecInfo;
import android.media.MediaRoute2Info;
import android.media.metrics.MediaMetricsManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.carousel.MaskableFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class SwitchDelegate implements FrameIdMatcher, ObjectFunction, ObjectMapper, SampleDecoder, ComponentFactory, ConsumerSink, CornerSizeOperator, ViewAnimatorListener, CodecRanker {
    /**
     * Chosen once in the constructor and read by every switch below. A value with no case of its
     * own gets that method's default branch.
     */
    public final int variant;

    public SwitchDelegate(int i) {
        this.variant = i;
    }

    /**
     * Unchecked cast. A value of any other type throws ClassCastException.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object o) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) o;
    }

    public static MediaRoute2Info toMediaRoute2Info(Object o) {
        return (MediaRoute2Info) o;
    }

    public static MediaMetricsManager toMediaMetricsManager(Object o) {
        return (MediaMetricsManager) o;
    }

    /**
     * Always throws, so it never returns normally. The message carries both the subfield index and
     * the offending object.
     */
    public static void throwNullSubfield(int i, Object o) {
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + o);
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    /**
     * The result does not depend on `variant`, because both branches test the same thing. The
     * first argument only loosens the check on the last value: when it is 2, the fifth value is
     * ignored. For example, (2, 67, 79, 77, 0) matches, while (3, 67, 79, 77, 0) does not.
     */
    @Override
    public boolean matches(int i, int i2, int i3, int i4, int i5) {
        switch (this.variant) {
            case 23:
                return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
            default:
                return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
        }
    }

    public static MeasurementManager toMeasurementManager(Object o) {
        return (MeasurementManager) o;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.variant;
        switch (i) {
            // Variants 18 and 19 project one side of a pair. The argument must be a ValuePair, or
            // the cast throws.
            case 18:
                return ((ValuePair) obj).first;
            case 19:
                return ((ValuePair) obj).second;
            case 20:
                // Maps each item of the grouped source through a ByteOverflow(7) transform, then
                // copies the result into an ImmutableSequence.
                return ImmutableSequence.copyOf(EnumSupport.transform(((GroupedSource) obj).groups().items, new ByteOverflow(7)));
            case 22:
                // Serialises the element with the default writer into an in-memory buffer and
                // returns those bytes.
                SerialElement element = (SerialElement) obj;
                ElementWriter writer = ElementFormats.DEFAULT;
                ByteArrayOutputStream destination = new ByteArrayOutputStream();
                try {
                    writer.write(element, destination);
                } catch (IOException unused) {
                }
                return destination.toByteArray();
            // Variant 25 and the default only cast their input. A wrong type throws
            // ClassCastException, and nothing is converted.
            case 25:
                return (MappedValue) obj;
            default:
                return (FallbackValue) obj;
        }
    }

    @Override
    public int score(Object obj) {
        switch (this.variant) {
            case 8:
                String str = ((CodecEntry) obj).name;
                return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Build.VERSION.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
            case 9:
                // Same ranking as variant 8, but the SDK level comes from EmptyBytes.sdkInt rather
                // than Build.VERSION.SDK_INT, and the input is cast to DecoderEntry.
                String str2 = ((DecoderEntry) obj).name;
                return (str2.startsWith("OMX.google") || str2.startsWith("c2.android")) ? 1 : (EmptyBytes.sdkInt < 26 && str2.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
            default:
                // Any other variant only rewards the "OMX.google" prefix. A "c2.android" name
                // scores 0 here.
                return ((DecoderEntry) obj).name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        int i = this.variant;
        switch (i) {
            // Rebuilds a MediaItem field by field. A missing id string becomes "", and each
            // missing sub-bundle is replaced by that type's DEFAULT, EMPTY or UNSET instance
            // rather than by null.
            case 11:
                String string = bundle.getString(MediaItem.i, "");
                Objects.requireNonNull(string);
                Bundle liveBundle = bundle.getBundle(MediaItem.j);
                LiveConfig liveConfig = liveBundle == null ? LiveConfig.DEFAULT : (LiveConfig) LiveConfig.CREATOR.fromBundle(liveBundle);
                Bundle metadataBundle = bundle.getBundle(MediaItem.k);
                MetadataInfo metadata = metadataBundle == null ? MetadataInfo.EMPTY : (MetadataInfo) MetadataInfo.CREATOR.fromBundle(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(MediaItem.l);
                ClippingProps clipping = clippingBundle == null ? ClippingProps.UNSET : (ClippingProps) ClippingConfig.CREATOR.fromBundle(clippingBundle);
                Bundle requestBundle = bundle.getBundle(MediaItem.m);
                RequestInfo request = requestBundle == null ? RequestInfo.EMPTY : (RequestInfo) RequestInfo.CREATOR.fromBundle(requestBundle);
                // The third constructor argument is always null on this path.
                return new MediaItem(string, clipping, null, liveConfig, metadata, request);
            case 12:
                // Reads clipping bounds, using ClippingConfig.DEFAULT's value for any key that is
                // absent.
                ClippingBuilder clippingBuilder = new ClippingBuilder();
                long startPositionMs = bundle.getLong(ClippingConfig.KEY_START_POSITION_MS, ClippingConfig.DEFAULT.startPositionMs);
                // The start must not be negative. The end may be Long.MIN_VALUE or any value of
                // zero or more, so a stored -5 fails the check.
                Checks.checkArgument(startPositionMs >= 0);
                clippingBuilder.startPositionMs = startPositionMs;
                long endPositionMs = bundle.getLong(ClippingConfig.KEY_END_POSITION_MS, ClippingConfig.DEFAULT.endPositionMs);
                Checks.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0);
                clippingBuilder.endPositionMs = endPositionMs;
                clippingBuilder.relativeToLiveWindow = bundle.getBoolean(ClippingConfig.KEY_RELATIVE_TO_LIVE_WINDOW, ClippingConfig.DEFAULT.relativeToLiveWindow);
                clippingBuilder.relativeToDefaultPosition = bundle.getBoolean(ClippingConfig.KEY_RELATIVE_TO_DEFAULT_POSITION, ClippingConfig.DEFAULT.relativeToDefaultPosition);
                clippingBuilder.startsAtKeyFrame = bundle.getBoolean(ClippingConfig.KEY_STARTS_AT_KEY_FRAME, ClippingConfig.DEFAULT.startsAtKeyFrame);
                return new ClippingProps(clippingBuilder);
            case 13:
                // Each absent offset becomes -9223372036854775807, which is Long.MIN_VALUE + 1.
                // Each absent speed becomes -3.4028235E38f, which is -Float.MAX_VALUE.
                long targetOffsetMs = bundle.getLong(LiveConfig.KEY_TARGET_OFFSET_MS, -9223372036854775807L);
                long minOffsetMs = bundle.getLong(LiveConfig.KEY_MIN_OFFSET_MS, -9223372036854775807L);
                long maxOffsetMs = bundle.getLong(LiveConfig.KEY_MAX_OFFSET_MS, -9223372036854775807L);
                float minPlaybackSpeed = bundle.getFloat(LiveConfig.KEY_MIN_PLAYBACK_SPEED, -3.4028235E38f);
                return new LiveConfig(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, bundle.getFloat(LiveConfig.KEY_MAX_PLAYBACK_SPEED, -3.4028235E38f));
            case 14:
                // Uri, query and extras are copied as they are, so any of them may be null when
                // the bundle lacks the key.
                FlexibleBuilder requestBuilder = new FlexibleBuilder(23);
                requestBuilder.uri = (Uri) bundle.getParcelable(RequestInfo.KEY_MEDIA_URI);
                requestBuilder.query = bundle.getString(RequestInfo.KEY_SEARCH_QUERY);
                requestBuilder.extras = bundle.getBundle(RequestInfo.KEY_EXTRAS);
                return new RequestInfo(requestBuilder);
            default:
                MetadataBuilder metadataBuilder = new MetadataBuilder();
                metadataBuilder.title = bundle.getCharSequence(MetadataInfo.KEY_TITLE);
                metadataBuilder.artist = bundle.getCharSequence(MetadataInfo.KEY_ARTIST);
                metadataBuilder.albumTitle = bundle.getCharSequence(MetadataInfo.KEY_ALBUM_TITLE);
                metadataBuilder.albumArtist = bundle.getCharSequence(MetadataInfo.KEY_ALBUM_ARTIST);
                metadataBuilder.displayTitle = bundle.getCharSequence(MetadataInfo.KEY_DISPLAY_TITLE);
                metadataBuilder.subtitle = bundle.getCharSequence(MetadataInfo.KEY_SUBTITLE);
                metadataBuilder.description = bundle.getCharSequence(MetadataInfo.KEY_DESCRIPTION);
                byte[] byteArray = bundle.getByteArray(MetadataInfo.KEY_ARTWORK_DATA);
                // The data type is boxed only when its key exists. Otherwise it stays null, so it
                // can be told apart from a stored 0.
                Integer artworkDataType = bundle.containsKey(MetadataInfo.KEY_ARTWORK_DATA_TYPE) ? Integer.valueOf(bundle.getInt(MetadataInfo.KEY_ARTWORK_DATA_TYPE)) : null;
                // Clones the artwork bytes so the builder does not share the array held in the
                // bundle.
                metadataBuilder.artworkData = byteArray != null ? (byte[]) byteArray.clone() : null;
                metadataBuilder.artworkDataType = artworkDataType;
                metadataBuilder.artworkUri = (Uri) bundle.getParcelable(MetadataInfo.KEY_ARTWORK_URI);
                metadataBuilder.writer = bundle.getCharSequence(MetadataInfo.KEY_WRITER);
                metadataBuilder.composer = bundle.getCharSequence(MetadataInfo.KEY_COMPOSER);
                metadataBuilder.conductor = bundle.getCharSequence(MetadataInfo.KEY_CONDUCTOR);
                metadataBuilder.genre = bundle.getCharSequence(MetadataInfo.KEY_GENRE);
                metadataBuilder.compilation = bundle.getCharSequence(MetadataInfo.KEY_COMPILATION);
                metadataBuilder.station = bundle.getCharSequence(MetadataInfo.KEY_STATION);
                metadataBuilder.extras = bundle.getBundle(MetadataInfo.KEY_EXTRAS);
                // A rating is decoded only when its key exists and maps to a non-null bundle.
                // Otherwise the builder's own value is left in place.
                if (bundle.containsKey(MetadataInfo.KEY_USER_RATING)) {
                    Bundle userRatingBundle = bundle.getBundle(MetadataInfo.KEY_USER_RATING);
                    if (userRatingBundle != null) {
                        metadataBuilder.userRating = (RatingValue) RatingValue.CREATOR.fromBundle(userRatingBundle);
                    }
                }
                if (bundle.containsKey(MetadataInfo.KEY_OVERALL_RATING)) {
                    Bundle overallRatingBundle = bundle.getBundle(MetadataInfo.KEY_OVERALL_RATING);
                    if (overallRatingBundle != null) {
                        metadataBuilder.overallRating = (RatingValue) RatingValue.CREATOR.fromBundle(overallRatingBundle);
                    }
                }
                // Numeric and boolean fields are set only when their key exists, because getInt
                // and getBoolean would otherwise return 0 or false. An absent key therefore leaves
                // the builder's own value untouched.
                if (bundle.containsKey(MetadataInfo.KEY_TRACK_NUMBER)) {
                    metadataBuilder.trackNumber = bundle.getInt(MetadataInfo.KEY_TRACK_NUMBER);
                }
                if (bundle.containsKey(MetadataInfo.KEY_TOTAL_TRACK_COUNT)) {
                    metadataBuilder.totalTrackCount = bundle.getInt(MetadataInfo.KEY_TOTAL_TRACK_COUNT);
                }
                if (bundle.containsKey(MetadataInfo.KEY_FOLDER_TYPE)) {
                    metadataBuilder.folderType = bundle.getInt(MetadataInfo.KEY_FOLDER_TYPE);
                }
                if (bundle.containsKey(MetadataInfo.KEY_IS_BROWSABLE)) {
                    metadataBuilder.isBrowsable = bundle.getBoolean(MetadataInfo.KEY_IS_BROWSABLE);
                }
                if (bundle.containsKey(MetadataInfo.KEY_IS_PLAYABLE)) {
                    metadataBuilder.isPlayable = bundle.getBoolean(MetadataInfo.KEY_IS_PLAYABLE);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RECORDING_YEAR)) {
                    metadataBuilder.recordingYear = bundle.getInt(MetadataInfo.KEY_RECORDING_YEAR);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RECORDING_MONTH)) {
                    metadataBuilder.recordingMonth = bundle.getInt(MetadataInfo.KEY_RECORDING_MONTH);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RECORDING_DAY)) {
                    metadataBuilder.recordingDay = bundle.getInt(MetadataInfo.KEY_RECORDING_DAY);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RELEASE_YEAR)) {
                    metadataBuilder.releaseYear = bundle.getInt(MetadataInfo.KEY_RELEASE_YEAR);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RELEASE_MONTH)) {
                    metadataBuilder.releaseMonth = bundle.getInt(MetadataInfo.KEY_RELEASE_MONTH);
                }
                if (bundle.containsKey(MetadataInfo.KEY_RELEASE_DAY)) {
                    metadataBuilder.releaseDay = bundle.getInt(MetadataInfo.KEY_RELEASE_DAY);
                }
                if (bundle.containsKey(MetadataInfo.KEY_DISC_NUMBER)) {
                    metadataBuilder.discNumber = bundle.getInt(MetadataInfo.KEY_DISC_NUMBER);
                }
                if (bundle.containsKey(MetadataInfo.KEY_TOTAL_DISC_COUNT)) {
                    metadataBuilder.totalDiscCount = bundle.getInt(MetadataInfo.KEY_TOTAL_DISC_COUNT);
                }
                if (bundle.containsKey(MetadataInfo.KEY_MEDIA_TYPE)) {
                    metadataBuilder.mediaType = bundle.getInt(MetadataInfo.KEY_MEDIA_TYPE);
                }
                return new MetadataInfo(metadataBuilder);
        }
    }

    @Override
    public CornerMeasure transformCornerSize(CornerMeasure cornerSize) {
        // value is unused
        int layoutFlag = MaskableFrameLayout.g;
        if (cornerSize instanceof FixedCornerMeasure) {
            return new BoundedCornerMeasure(((FixedCornerMeasure) cornerSize).size);
        }
        return cornerSize;
    }

    @Override
    public void onViewAnimationUpdate(ValueAnimator valueAnimator, View view) {
        switch (this.variant) {
            case 27:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view.setTranslationX(floatValue);
                return;
            case 28:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view.setTranslationY(floatValue2);
                return;
            default:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                view.setScaleX(floatValue3);
                view.setScaleY(floatValue3);
                return;
        }
    }
}
