package fm.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fm.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorProduction";
  public static final int VERSION_CODE = 27891;
  public static final String VERSION_NAME = "8.2.2(27891)";
  public static final boolean FEATURES_ALPHA = false;
  public static final boolean FEATURES_BETA = false;
  public static final String WHATSNEW_VERSION = "5.0.0";
  public static final boolean HAS_ADS = true;
  public static final String PROVIDER_AUTHORITY = "fm.player";
  public static final boolean IS_AMAZON = false;
  public static final boolean IS_DEBUG_VERSION = false;
  public static final boolean IS_PODCASTPLAYER = false;
}
