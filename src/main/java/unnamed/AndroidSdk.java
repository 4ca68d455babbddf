/*
 * Reads android.os.Build.VERSION.SDK_INT by reflection once, when the class loads. sdkVersion
 * stays null when not on Android, when the read fails, or when the value is not positive.
 */
package unnamed;

public abstract class AndroidSdk {
    public static final Integer sdkVersion;

    static {
        Integer value;

        try {
            value = (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable t) {
            value = null;
        }

        if (value == null || value <= 0) {
            value = null;
        }

        sdkVersion = value;
    }

}
