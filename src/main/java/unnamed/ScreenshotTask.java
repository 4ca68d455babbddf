/*
 * Takes a localized Play Store screenshot of an activity on a worker thread, as
 * ScreenshotsUtils.takeScreenshotForPlayStore asks (index 28, the only one its caller uses).
 */
package unnamed;

import android.app.Activity;

import fm.player.utils.ScreenshotsUtils;

public final class ScreenshotTask implements Runnable {
    private final String screenName;
    private final Activity activity;
    private final String filenamePrefix;

    public ScreenshotTask(int index, String screenName, Activity activity, String filenamePrefix) {
        this.screenName = screenName;
        this.activity = activity;
        this.filenamePrefix = filenamePrefix;
    }

    @Override
    public void run() {
        ScreenshotsUtils.saveLocalizedScreenshot(filenamePrefix, activity, screenName);
    }
}
