package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

/**
 * Helper for EdgeEffect features that are only available on newer SDK versions.
 */
public final class EdgeEffectHelper {
  public final EdgeEffect edgeEffect;

  public EdgeEffectHelper(Context context) {
    edgeEffect = new EdgeEffect(context);
  }

  /**
   * @return the distance that this effect has been pulled on API 31 and above, otherwise 0.
   */
  public static float getDistance(EdgeEffect edgeEffect) {
    // Returns 0 below API 31 even mid-pull, so 0 can't tell "not pulled" apart from "old
    // platform".
    if (Build.VERSION.SDK_INT >= 31) {
      return EdgeEffectApi31.getDistance(edgeEffect);
    } else {
      return 0;
    }
  }

  /**
   * Applies a pull to the effect. On API 31 and above the consumed amount reported by the platform
   * is returned; on older versions a plain pull is applied and {@code deltaDistance} is returned
   * as-is.
   *
   * @param deltaDistance Pull distance.
   * @param displacement The displacement from the starting side of the effect of the point
   * initiating the pull.
   */
  public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
    if (Build.VERSION.SDK_INT >= 31) {
      return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
    } else {
      // Older platforms report no consumed amount, so the whole delta counts as consumed.
      EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
      return deltaDistance;
    }
  }
}
