package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flag helper: adds the mutability flag that Android 12 (API 31) requires of every
 * PendingIntent to the flags the caller passes.
 */
public final class Lazies {
  private Lazies() {}

  /** Returns flags plus FLAG_MUTABLE when mutable is set, FLAG_IMMUTABLE otherwise. */
  public static int pendingIntentFlags(int flags, boolean mutable) {
    if (mutable) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }
    return flags | PendingIntent.FLAG_IMMUTABLE;
  }
}
