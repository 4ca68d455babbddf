/*
 * Immutable ordered list of media track groups with value equality. The constructor copies the
 * groups and reports duplicates. equals, hashCode and toString all delegate to the copied list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class TrackGroupArray2 {
	public static final TrackGroupArray2 EMPTY;
	public int cachedHash;
	public final int length;
	public final ImmutableList trackGroups;

	static {
		EMPTY = new TrackGroupArray2(new MediaTrackGroup[0]);
		TimeUtils.format(0);
	}

	public TrackGroupArray2(MediaTrackGroup... groups) {
		// ImmutableList.copyOf rejects null elements, so a null group throws NullPointerException
		// here.
		this.trackGroups = ImmutableList.copyOf(groups);
		this.length = groups.length;
		// Every pair of groups is compared once, and duplicates are logged rather than thrown, so
		// construction still completes. For groups a, b, a, only the pair at indexes 0 and 2 is
		// logged.
		for (int i = 0; i < this.trackGroups.size(); i++) {
			for (int i2 = i + 1; i2 < this.trackGroups.size(); i2++) {
				if (((MediaTrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(i2))) {
					Throwable th = new IllegalArgumentException(
							"Multiple identical TrackGroups added to one TrackGroupArray.");
					ComposableLambdas.log("TrackGroupArray", "", th);
				}
			}
		}
	}

	public final MediaTrackGroup get(int i) {
		return (MediaTrackGroup) this.trackGroups.get(i);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact class, then equal length and equal groups in the same order.
		if (obj == null || TrackGroupArray2.class != obj.getClass()) {
			return false;
		}
		TrackGroupArray2 other = (TrackGroupArray2) obj;
		if (this.length == other.length && this.trackGroups.equals(other.trackGroups)) {
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Zero marks a hash that has not been computed, so a list whose hash really is 0 is
		// rehashed on every call; the result is the same either way.
		if (this.cachedHash == 0) {
			this.cachedHash = this.trackGroups.hashCode();
		}
		return this.cachedHash;
	}

	@Override
	public final String toString() {
		return this.trackGroups.toString();
	}
}
