/*
 * One class serves several callback interfaces, and the int kind chosen at construction selects
 * what fromBundle decodes. Kinds 1, 9, 11, 12, 13, 18, 19, 20, 21 and 22 rebuild a rating,
 * timeline, period, window, track group, group array, selection override, selection parameters or
 * tracks object from a Bundle, reading each key with a default; every other kind decodes a track
 * group entry. The length counter returns the text length, the dialog click forwards to the theme
 * warning fragment, and the consumer and schedule callbacks do nothing. Static helpers cast plain
 * objects to Topics API types or throw fixed exceptions.
 */
package unnamed;

import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.os.Bundle;
import android.text.Editable;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleUtil;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import fm.player.premium.ThemeWarningDialogFragment;

import java.util.List;
import java.util.NoSuchElementException;

public final class BundleCreator implements Consumer, Bundleable.Creator, TextInputLayout.LengthCounter, DialogClickListener, TransportScheduleCallback {

    /**
     * Shared instances whose kinds, 24 to 28, match no numbered case in fromBundle.
     */
    public static final BundleCreator TOPICS_RESPONSE_CASTER = new BundleCreator(24);
    public static final BundleCreator TOPIC_CASTER = new BundleCreator(25);
    public static final BundleCreator TOPICS_MANAGER_CASTER = new BundleCreator(26);
    public static final BundleCreator MANAGER_CLASS_CASTER = new BundleCreator(27);
    public static final BundleCreator GENERIC_CASTER = new BundleCreator(28);

    /**
     * Chooses the branch taken in fromBundle and stays fixed for the life of the instance.
     */
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Unchecked cast, so an object of another type throws ClassCastException.
     */
    public static GetTopicsResponse asTopicsResponse(Object value) {
        return (GetTopicsResponse) value;
    }

    public static Topic asTopic(Object value) {
        return (Topic) value;
    }

    public static TopicsManager asTopicsManager(Object value) {
        return (TopicsManager) value;
    }

    /**
     * Always throws, which lets a caller fail in one line.
     */
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    /**
     * Returns the class object itself; no manager instance is needed.
     */
    public static Class getTopicsManagerClass() {
        return TopicsManager.class;
    }

    /**
     * Accepts and ignores any value.
     */
    @Override
    public void accept(Object obj) {
    }

    /**
     * Null text counts as zero characters; otherwise the count is the editable's full length.
     */
    @Override
    public final int countLength(Editable editable) {
        int boxBackground = TextInputLayout.BOX_BACKGROUND_NONE;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Object vector;
        switch (this.kind) {
            // Star rating: the rating type key must hold 2, or checkArgument throws.
            case 1: {
                String maxStarsKey = StarRating.e;

                boolean isStarRating = false;
                if (bundle.getInt(Rating.b, -1) == 2) {
                    isStarRating = true;
                }

                Assertions.checkArgument(isStarRating);

                // A missing max defaults to 5, and a missing star value reads as -1, which builds
                // an unrated rating; for example {max 5, no value} gives StarRating(5).
                int maxStars = bundle.getInt(StarRating.e, 5);
                float starRating = bundle.getFloat(StarRating.f, -1.0f);
                return starRating == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
            }
            // Thumb rating: the rating type key must hold 3.
            case 9: {
                String ratedKey = ThumbRating.e;

                boolean isThumbRating = false;
                if (bundle.getInt(Rating.b, -1) == 3) {
                    isThumbRating = true;
                }

                Assertions.checkArgument(isThumbRating);

                // The rated flag decides the result: when it is false, the thumbs-up flag is not
                // read and an unrated instance is returned.
                return bundle.getBoolean(ThumbRating.e, false)
                        ? new ThumbRating(bundle.getBoolean(ThumbRating.f, false))
                        : new ThumbRating();
            }
            // Timeline: windows and periods arrive as binder-backed lists under separate keys.
            case 11: {
                Timeline emptyTimeline = Timeline.EMPTY;

                ImmutableList<Timeline.Window> immutableList = Timeline.a(Timeline.Window.CREATOR, BundleUtil.getBinder(bundle, Timeline.b));

                ImmutableList<Timeline.Period> immutableList2 = Timeline.a(Timeline.Period.CREATOR, BundleUtil.getBinder(bundle, Timeline.c));

                int[] intArray = bundle.getIntArray(Timeline.d);

                // Without a stored order, the identity order is used; for example, 3 windows give
                // [0, 1, 2].
                if (intArray == null) {
                    intArray = new int[immutableList.size()];
                    for (int index = 0; index < intArray.length; index++) {
                        intArray[index] = index;
                    }
                }

                return new Timeline.RemotableTimeline(immutableList, immutableList2, intArray);
            }
            // Period: a missing duration defaults to Long.MIN_VALUE + 1 and a missing position to
            // 0.
            case 12: {
                int windowIndex = bundle.getInt(Timeline.Period.c, 0);

                long durationUs = bundle.getLong(Timeline.Period.d, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.e, 0L);

                boolean isPlaceholder = bundle.getBoolean(Timeline.Period.f, false);

                Bundle adStateBundle = bundle.getBundle(Timeline.Period.g);

                // An absent ad state bundle becomes AdPlaybackState.NONE rather than null.
                AdPlaybackState adPlaybackStateFromBundle = adStateBundle != null ? AdPlaybackState.CREATOR.fromBundle(adStateBundle) : AdPlaybackState.NONE;

                Timeline.Period period = new Timeline.Period();
                // Id and uid are passed as null because the bundle does not carry them.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackStateFromBundle, isPlaceholder);

                return period;
            }
            // Window: an absent media item becomes MediaItem.EMPTY, while an absent live
            // configuration stays null.
            case 13: {
                Bundle mediaItemBundle = bundle.getBundle(Timeline.Window.d);

                MediaItem mediaItemFromBundle = mediaItemBundle != null ? MediaItem.CREATOR.fromBundle(mediaItemBundle) : MediaItem.EMPTY;

                // Each of the three timestamps defaults to Long.MIN_VALUE + 1 when its key is
                // missing.
                long presentationStartMs = bundle.getLong(Timeline.Window.e, -9223372036854775807L);
                long windowStartMs = bundle.getLong(Timeline.Window.f, -9223372036854775807L);
                long epochOffsetMs = bundle.getLong(Timeline.Window.g, -9223372036854775807L);

                boolean isSeekable = bundle.getBoolean(Timeline.Window.h, false);
                boolean isDynamic = bundle.getBoolean(Timeline.Window.i, false);

                Bundle liveConfigurationBundle = bundle.getBundle(Timeline.Window.j);

                MediaItem.LiveConfiguration liveConfigurationFromBundle = liveConfigurationBundle != null ? MediaItem.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle) : null;

                boolean isPlaceholder = bundle.getBoolean(Timeline.Window.k, false);

                long defaultPositionUs = bundle.getLong(Timeline.Window.l, 0L);
                long durationUs = bundle.getLong(Timeline.Window.m, -9223372036854775807L);

                int firstPeriodIndex = bundle.getInt(Timeline.Window.n, 0);
                int lastPeriodIndex = bundle.getInt(Timeline.Window.o, 0);
                long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.p, 0L);

                Timeline.Window window = new Timeline.Window();
                // The uid is the shared Window.b value and the manifest is null.
                window.set(Timeline.Window.b, mediaItemFromBundle, null, presentationStartMs, windowStartMs, epochOffsetMs, isSeekable, isDynamic, liveConfigurationFromBundle, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);

                // Set on its own because the set call above takes no placeholder flag.
                window.isPlaceholder = isPlaceholder;
                return window;
            }
            // Track group: missing formats give an empty group, and a missing id gives "".
            case 18: {
                vector = bundle.getParcelableArrayList(TrackGroup.d);

                ImmutableList<Format> formatList = vector == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Format.CREATOR, (List) vector);

                String string = bundle.getString(TrackGroup.e, "");
                return new TrackGroup(string, (Format[]) formatList.toArray(new Format[0]));
            }
            // Group array: a missing list yields an empty array rather than null.
            case 19: {
                vector = bundle.getParcelableArrayList(TrackGroupArray.d);

                return vector == null ? new TrackGroupArray(new TrackGroup[0]) : new TrackGroupArray((TrackGroup[]) BundleableUtil.fromBundleList(TrackGroup.CREATOR, (List) vector).toArray(new TrackGroup[0]));
            }
            // Override: the group bundle and the track index array are both required, and
            // checkNotNull throws when either is missing.
            case 20: {
                Bundle groupBundle = Assertions.checkNotNull(bundle.getBundle(TrackSelectionOverride.b));

                TrackGroup group = TrackGroup.CREATOR.fromBundle(groupBundle);

                int[] trackIndices = Assertions.checkNotNull(bundle.getIntArray(TrackSelectionOverride.c));

                return new TrackSelectionOverride(group, Ints.asList(trackIndices));
            }
            // Delegates wholly to the parameters class's own decoder.
            case 21: {
                return TrackSelectionParameters.fromBundle(bundle);
            }
            // Tracks: a missing group list yields an empty Tracks.
            case 22: {
                vector = bundle.getParcelableArrayList(Tracks.c);

                return new Tracks(vector == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Tracks.Group.CREATOR, (List) vector));
            }
            // Track group entry, reached by any kind that has no case of its own.
            default: {
                String trackGroupKey = Tracks.Group.f;

                // The group bundle is required, and its length sizes the fallback arrays below.
                TrackGroup trackGroup = TrackGroup.CREATOR.fromBundle(Assertions.checkNotNull(bundle.getBundle(Tracks.Group.f)));

                // Missing support or selection arrays fall back to zero-filled arrays of the
                // group's length; for example, 3 tracks give {0,0,0} and {false,false,false}.
                int[] firstNonNull = MoreObjects.firstNonNull(bundle.getIntArray(Tracks.Group.g), new int[trackGroup.length]);
                boolean[] selectedTracks = MoreObjects.firstNonNull(bundle.getBooleanArray(Tracks.Group.h), new boolean[trackGroup.length]);

                // Adaptive support defaults to false.
                boolean adaptiveSupported = bundle.getBoolean(Tracks.Group.i, false);

                return new Tracks.Group(trackGroup, adaptiveSupported, firstNonNull, selectedTracks);
            }
        }
    }

    /**
     * Forwards both arguments unchanged to the fragment's static handler.
     */
    @Override
    public void onClick(AlertDialog alertDialog, DialogAction dialogAction) {
        ThemeWarningDialogFragment.handleDialogClick(alertDialog, dialogAction);
    }

    /**
     * Ignores the scheduling result, including any failure.
     */
    @Override
    public void onSchedule(Exception exc) {
    }
}
