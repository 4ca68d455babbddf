/*
 * Checks two manifest providers against their xml resources under Robolectric. The FileProvider
 * must map a file in the external files directory to its external_files path. The widget
 * receiver's meta-data must name the configure activity and the initial layout.
 */
package fm.player;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;

/** The manifest's providers find their xml resources: FileProvider paths and the widget info. */
@RunWith(RobolectricTestRunner.class)
public class ProviderResourcesTest {
    /**
     * The Android attribute namespace, for reading attributes of the widget info.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void fileProviderSharesTheLogsCopyInExternalFiles() {
        // LogsHandler.getLogsFileCopy writes here; ShareUtils and the support e-mail share it.
        Context context = RuntimeEnvironment.getApplication();
        File logs = new File(context.getExternalFilesDir(null), "logs.txt");

        Uri uri = FileProvider.getUriForFile(context, "fm.player.fileprovider", logs);

        // external_files is the name the provider's paths xml gives that directory, so renaming it
        // there changes every URI built for this file.
        assertEquals("content://fm.player.fileprovider/external_files/logs.txt", uri.toString());
    }

    @Test
    public void widgetInfoStartsTheConfigureScreenWithTheDefaultLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // Without GET_META_DATA the receiver's meta-data is not loaded and loadXmlMetaData returns
        // null.
        ActivityInfo receiver = pm.getReceiverInfo(
                new ComponentName(context, "fm.player.widget.WidgetProvider"), PackageManager.GET_META_DATA);

        XmlResourceParser info = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Steps past the document start to the root element.
        while (info.next() != XmlPullParser.START_TAG) {
        }

        assertEquals("appwidget-provider", info.getName());
        assertEquals("fm.player.widget.ResizableWidgetConfigureActivity", info.getAttributeValue(ANDROID, "configure"));
        // 0 is the fallback for an absent attribute, so a missing initialLayout fails here.
        assertEquals(R.layout.resizable_widget_layout_light_solid, info.getAttributeResourceValue(ANDROID, "initialLayout", 0));
    }
}
