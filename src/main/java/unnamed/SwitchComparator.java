/*
 * Holds several unrelated orderings in one Comparator, chosen by the kind code. Each case casts
 * both arguments to its own type, so mixing kinds and element types fails with ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

import java.io.File;
import java.util.Comparator;

public final class SwitchComparator implements Comparator {
  public final int kind;

  public SwitchComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(Object a, Object b) {
    switch (kind) {
      case 0: {
        SortKey first = (SortKey) a;
        SortKey second = (SortKey) b;

        int result;

        // The arguments are swapped, so kind 0 sorts descending: ranks 5 and 2 put 5 first, and
        // ties fall to primaryKey, then secondaryKey, both descending.
        result = Integer.compare(second.rank, first.rank);
        if (result == 0) {
          result = second.primaryKey.compareTo(first.primaryKey);
          if (result == 0) {
            result = second.secondaryKey.compareTo(first.secondaryKey);
          }
        }

        return result;
      }
      case 1: {
        Double first = (Double) a;
        return first.compareTo((Double) b);
      }
      case 2: {
        byte[] left = (byte[]) a;
        byte[] right = (byte[]) b;

        // The same reference or two nulls compare equal; a null array sorts before any non-null
        // one.
        if (left == right) {
          return 0;
        }

        if (left == null) {
          return -1;
        }

        if (right == null) {
          return 1;
        }

        for (int i = 0; i < Math.min(left.length, right.length); i++) {
          if (left[i] != right[i]) {
            // The first differing byte decides, compared as signed values: {1,5} against {1,3}
            // returns 2, and -128 sorts before 1.
            return left[i] - right[i];
          }
        }

        // When one array is a prefix of the other, the shorter sorts first.
        if (left.length != right.length) {
          return left.length - right.length;
        }

        return 0;
      }
      case 3: {
        SampleHolder first = (SampleHolder) a;
        SampleHolder second = (SampleHolder) b;

        // Kinds 3, 4 and 5 sort ascending by source index, cue start time and timestamp
        // respectively.
        return Integer.compare(
            first.source.index,
            second.source.index);
      }
      case 4: {
        WebvttCueInfo first = (WebvttCueInfo) a;
        WebvttCueInfo second = (WebvttCueInfo) b;

        return Long.compare(
            first.startTimeUs,
            second.startTimeUs);
      }
      case 5: {
        TimedEntry first = (TimedEntry) a;
        TimedEntry second = (TimedEntry) b;

        return Long.compare(
            first.timestamp,
            second.timestamp);
      }
      case 6: {
        // Kind 6, and every kind not listed including negatives, delegates to external comparison
        // helpers.
        com.applovin.impl.i8 first = (com.applovin.impl.i8) a;
        com.applovin.impl.i8 second = (com.applovin.impl.i8) b;

        return com.applovin.impl.h8.b(first, second);
      }
      default: {
        File first = (File) a;
        File second = (File) b;

        return com.chartboost.sdk.impl.v6.a(first, second);
      }
    }
  }
}
