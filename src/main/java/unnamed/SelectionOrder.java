package unnamed;

import com.google.common.collect.ComparisonChain;

/** Represents how well a track is selected. */
public final class SelectionOrder implements Comparable {

  public final boolean isDefault;
  public final boolean isPreferred;

  public SelectionOrder(androidx.media3.common.b format, int formatSupport) {
    // Bit 0 of the flags marks the default selection.
    isDefault = (format.e & 1) != 0;
    isPreferred = TrackSupport.isSupported(formatSupport, false);
  }

  @Override
  public final int compareTo(Object o) {
    SelectionOrder other = (SelectionOrder) o;
    // Preference is compared first and the default flag only breaks ties; compareFalseFirst puts
    // false before true, so the flagged side sorts higher.
    return ComparisonChain.start()
        .compareFalseFirst(this.isPreferred, other.isPreferred)
        .compareFalseFirst(this.isDefault, other.isDefault)
        .result();
  }
}
