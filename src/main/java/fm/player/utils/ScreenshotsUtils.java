/*
 * Captures screen images and writes them under a SampleAppScreenshots folder on external storage.
 * saveLocalizedScreenshot delegates to writeLocalizedScreenshot, which makes a subfolder per
 * prefix, names the file by locale and screen, and writes a PNG through Falcon. Failures
 * come back to the caller as a Falcon.UnableToTakeScreenshotException. takeScreenshot reads the
 * window's decor view drawing cache and writes a JPEG straight into the base folder.
 * takeScreenshotForPlayStore only hands a ScreenshotTask to an executor from AppExecutors.
 */
package fm.player.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import com.jraska.falcon.Falcon;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.MiscUtils;
import unnamed.ScreenshotTask;

public class ScreenshotsUtils {

    private static String TAG = ScreenshotsUtils.class.getSimpleName();

    /**
     * Save localized screenshot
     */
    public static void saveLocalizedScreenshot(String filenamePrefix, Activity activity, String screenName) {
        writeLocalizedScreenshot(filenamePrefix, activity, screenName);
    }


    /**
     * Writes a PNG screenshot of the activity into a folder named by the prefix, file named by locale and screen
     */
    private static void writeLocalizedScreenshot(String filenamePrefix, Activity activity, String screenName) {

        // The base folder is created when missing; mkdirs also creates any missing parents, and
        // its result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory(), "SampleAppScreenshots");
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        File folder = new File(dir, filenamePrefix);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }

        // Underscores become hyphens, so the locale en_US gives "en-US" and a file named
        // "en-US_home.png" for screenName "home".
        String language = activity.getResources().getConfiguration().locale.toString().replace("_", "-");

        // replace language for various google plays locales
        if ("in".equals(language)) {
            language = "id";
        } else if ("nb".equals(language) || "no".equals(language)) {
            language = "no-NO";
        } else if ("iw".equals(language) || "he".equals(language)) {
            language = "iw-IL";
        }

        File filepath = new File(folder, language + "_" + screenName + ".png");

        // Falcon draws the activity's windows into a bitmap, writes it as a PNG and recycles it.
        // A failure is logged and rethrown as Falcon.UnableToTakeScreenshotException; on success
        // the file path is logged.
        Falcon.takeScreenshot(activity, filepath);
    }

    /**
     * take screenshot and save it in folder SampleAppScreenshots as JPG file
     */
    public static void takeScreenshot(Window window, String name) {

        File dir = new File(Environment.getExternalStorageDirectory(), "SampleAppScreenshots");
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        Bitmap bitmap = null;
        View decorView = window.getDecorView();
        decorView.setDrawingCacheEnabled(true);
        // The cache is copied into a new bitmap before caching is turned off, so the saved image
        // does not depend on the view's cache afterwards.
        bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
        decorView.setDrawingCacheEnabled(false);

        // Unlike the localized variant, the file goes directly into the base folder, and an
        // existing file with the same name is overwritten.
        File imageFile = new File(dir, MiscUtils.concatStrings(name, ".jpg"));
        OutputStream fout = null;

        try {
            fout = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting; a failure to open or write the file is
            // caught and ignored here, so the caller gets no exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            // close stream anyways
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    public static void takeScreenshotForPlayStore(Activity fragmentActivity, String filename, String screenName) {
        // The capture runs inside the ScreenshotTask on the executor rather than in this call, so
        // this method returns before any file is written.
        AppExecutors.getINSTANCE().getThreads(1).execute(new ScreenshotTask(28, screenName, fragmentActivity, filename));
    }
}
