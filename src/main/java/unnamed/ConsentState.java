package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/** Where a promo cell is shown: in a carousel or in the newsfeed screen. */
public enum ConsentState {
  CAROUSEL("carousel"),
  NEWSFEED("newsfeed");

  /** Touching it loads the enum class and so makes its constants. */
  public static final Object Companion = new Object();

  private final String value;

  ConsentState(String value) {
    this.value = value;
  }

  /** The page type reported with the analytics events of this surface. */
  public String getValue() {
    return value;
  }

  /** The native ad last loaded for the ad cells, or null while there is none. */
  public NativeAd getNativeAd() {
    return NativeAdManager.nativeAd;
  }
}
