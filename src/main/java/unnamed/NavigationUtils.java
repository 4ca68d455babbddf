package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the app review state that AppReviewHelper sets up (wrappers and the parsed remote
 * configuration), and opens links from promo cells.
 */
public final class NavigationUtils {
  public static AppReviewWrapper appReviewWrapper;
  public static AnalyticsWrapper analyticsWrapper;
  /** Parsed from remote config by AppReviewHelper; null until then. */
  public static ReviewConfig configuration;

  private NavigationUtils() {}

  /** The review configuration for this user (see ReviewConfig.forUser), or null. */
  public static ReviewConfig getReviewConfig(Context context) {
    return configuration == null ? null : configuration.forUser(context);
  }

  /**
   * Opens url with ACTION_VIEW. A deeplink is kept inside this app, so one that no screen of the
   * app handles throws ActivityNotFoundException and the caller can fall back to the web url.
   */
  public static void open(Context context, String url, boolean deeplink) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (deeplink) {
      intent.setPackage(context.getPackageName());
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
