/*
 * Immutable playback and track options built from a builder. They add seven boolean flags, track
 * maps keyed by index and enabled flags keyed by index to what BaseTrackOptions holds. buildUpon
 * turns an instance back into a builder, so a changed copy can be made without mutating this one.
 * DEFAULT is built once from a fresh builder. equals compares the flags and the contents of both
 * sparse arrays, while hashCode mixes only the superclass hash and the flags.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import j$.util.Objects;

import java.util.Map;
import java.util.Set;

public final class TrackSelectionOptions extends BaseTrackOptions {
    public static final TrackSelectionOptions DEFAULT;
    public final boolean autoPlay;
    public final boolean keepScreenOn;
    public final boolean loopEnabled;
    public final boolean muted;
    public final boolean repeatOne;
    public final boolean shuffled;
    public final boolean showControls;
    public final SparseArray trackMaps;
    public final SparseBooleanArray trackEnabled;

    static {
        // DEFAULT takes whatever starting values a new builder has.
        TrackSelectionOptionsBuilder builder = new TrackSelectionOptionsBuilder();
        DEFAULT = new TrackSelectionOptions(builder);
        IntLists.of(1000, 1001, 1002, 1003, 1004);
        IntLists.of(1005, 1006, 1007, 1008, 1009);
        IntLists.of(1010, 1011, 1012, 1013, 1014);
        MediaUtils.intToKey(1015);
        MediaUtils.intToKey(1016);
        MediaUtils.intToKey(1017);
        MediaUtils.intToKey(1018);
    }

    public TrackSelectionOptions(TrackSelectionOptionsBuilder builder) {
        super(builder);
        this.autoPlay = builder.autoPlay;
        this.loopEnabled = builder.loopEnabled;
        this.muted = builder.muted;
        this.shuffled = builder.shuffled;
        this.repeatOne = builder.repeatOne;
        this.showControls = builder.showControls;
        this.keepScreenOn = builder.keepScreenOn;
        this.trackMaps = builder.trackMaps;
        this.trackEnabled = builder.trackEnabled;
    }

    @Override
    public final BaseTrackOptionsBuilder buildUpon() {
        return new TrackSelectionOptionsBuilder(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class comparison means only exact TrackSelectionOptions instances can be equal, and
        // an object of any other type is never equal.
        if (obj != null && TrackSelectionOptions.class == obj.getClass()) {
            TrackSelectionOptions trackSelectionOptions = (TrackSelectionOptions) obj;
            if (super.equals(trackSelectionOptions) && this.autoPlay == trackSelectionOptions.autoPlay && this.loopEnabled == trackSelectionOptions.loopEnabled && this.muted == trackSelectionOptions.muted && this.shuffled == trackSelectionOptions.shuffled && this.repeatOne == trackSelectionOptions.repeatOne && this.showControls == trackSelectionOptions.showControls && this.keepScreenOn == trackSelectionOptions.keepScreenOn) {
                SparseBooleanArray sparseBooleanArray = this.trackEnabled;
                SparseBooleanArray sparseBooleanArray2 = trackSelectionOptions.trackEnabled;
                // For trackEnabled only the keys are compared: equal sizes plus every key of this
                // array found in the other means the two key sets are the same. The stored
                // booleans are not read.
                int size = sparseBooleanArray.size();
                if (sparseBooleanArray2.size() == size) {
                    for (int i = 0; i < size; i++) {
                        if (sparseBooleanArray2.indexOfKey(sparseBooleanArray.keyAt(i)) < 0) {
                            return false;
                        }
                    }
                    SparseArray sparseArray = this.trackMaps;
                    SparseArray sparseArray2 = trackSelectionOptions.trackMaps;
                    int size2 = sparseArray.size();
                    if (sparseArray2.size() != size2) {
                        return false;
                    }
                    // Each track index is looked up by key in the other array, not by position, so
                    // the same keys held in a different internal order still match.
                    for (int i2 = 0; i2 < size2; i2++) {
                        int indexOfKey = sparseArray2.indexOfKey(sparseArray.keyAt(i2));
                        if (indexOfKey < 0) {
                            return false;
                        }
                        Map map = (Map) sparseArray.valueAt(i2);
                        Map map2 = (Map) sparseArray2.valueAt(indexOfKey);
                        // The two maps must have equal size, and each entry here needs an equal
                        // value under the same key there. Objects.equals lets a null value match
                        // only a null value.
                        int size3 = map.size();
                        if (map2.size() != size3) {
                            return false;
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            TrackKey trackKey = (TrackKey) entry.getKey();
                            if (map2.containsKey(trackKey) && Objects.equals(entry.getValue(), map2.get(trackKey))) {
                                continue;
                            }
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the superclass hash and the seven flags feed the hash. The sparse arrays are left
        // out, which still keeps equal objects at equal hashes. 961 and 28629151 are 31 squared
        // and 31 to the fifth, so the multipliers total 31 to the 15th. With every flag false the
        // result is (super.hashCode() + 31) times 31^15, wrapped by int overflow.
        return ((((((((super.hashCode() + 31) * 31 + (this.autoPlay ? 1 : 0)) * 961 + (this.loopEnabled ? 1 : 0)) * 961 + (this.muted ? 1 : 0)) * 28629151 + (this.shuffled ? 1 : 0)) * 31 + (this.repeatOne ? 1 : 0)) * 31 + (this.showControls ? 1 : 0)) * 961 + (this.keepScreenOn ? 1 : 0)) * 31;
    }
}
