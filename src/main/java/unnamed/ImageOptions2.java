/*
 * An immutable bundle of image-loading defaults: four sources, size precision, bitmap config and
 * three feature toggles. equals and hashCode read the same fields, so equal instances hash alike.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageOptions2 {
    public final Source2 memoryCache;
    public final Source2 diskCache;
    public final Source2 networkCache;
    public final Source2 resourceCache;
    public final SizePrecision precision;
    public final Bitmap.Config bitmapConfig;
    public final FeatureState allowHardware;
    public final FeatureState allowRgb565;
    public final FeatureState useUnlimitedSize;

    /**
     * The memory source comes from the main posting host. The other three sources share
     * DispatcherSet.DEFAULT, and every toggle starts ENABLED.
     */
    public ImageOptions2() {
        DispatcherConfig dispatcherConfig = DispatcherHolder.DEFAULT;
        PostingHost mainHost = DefaultHolder.INSTANCE.mainHost;
        DispatcherSet dispatchers = DispatcherSet.DEFAULT;
        SizePrecision precision = SizePrecision.AUTOMATIC;
        Bitmap.Config config = BitmapSettings.DEFAULT_CONFIG;
        FeatureState state = FeatureState.ENABLED;
        this.memoryCache = mainHost;
        this.diskCache = dispatchers;
        this.networkCache = dispatchers;
        this.resourceCache = dispatchers;
        this.precision = precision;
        this.bitmapConfig = config;
        this.allowHardware = state;
        this.allowRgb565 = state;
        this.useUnlimitedSize = state;
    }

    /**
     * Sources are compared with EqualityUtils.areEqual, while precision, config and toggles are
     * compared by identity. Any other type, including null, is unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageOptions2)) {
            return false;
        }
        ImageOptions2 options = (ImageOptions2) other;
        if (EqualityUtils.areEqual(this.memoryCache, options.memoryCache) && EqualityUtils.areEqual(this.diskCache, options.diskCache) && EqualityUtils.areEqual(this.networkCache, options.networkCache) && EqualityUtils.areEqual(this.resourceCache, options.resourceCache)) {
            DefaultValue value = DefaultValue.INSTANCE;
            if (value.equals(value) && this.precision == options.precision && this.bitmapConfig == options.bitmapConfig && this.allowHardware == options.allowHardware && this.allowRgb565 == options.allowRgb565 && this.useUnlimitedSize == options.useUnlimitedSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * A multiply-by-31 fold over the fields in declaration order. DefaultValue's class hash and
     * fixed constants are mixed in, and because these never vary, the result depends only on the
     * nine fields.
     */
    public final int hashCode() {
        return this.useUnlimitedSize.hashCode() + ((this.allowRgb565.hashCode() + ((this.allowHardware.hashCode() + ((((((this.bitmapConfig.hashCode() + ((this.precision.hashCode() + ((DefaultValue.class.hashCode() + ((this.resourceCache.hashCode() + ((this.networkCache.hashCode() + ((this.diskCache.hashCode() + (this.memoryCache.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31) + 1231) * 31) + 1237) * 923521)) * 31)) * 31);
    }
}
