package unnamed;

public abstract class LogTags {
    /**
     * The tag is built once, when the class is first initialized.
     */
    public static final String TAG = Logger2.tag("BatteryNotLowTracker");
}
