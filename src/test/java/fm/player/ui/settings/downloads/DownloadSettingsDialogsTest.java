package fm.player.ui.settings.downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Downloads settings' dialogs and folder choice: the auto-download dialogs describe the Wi-Fi
 * and mobile data option by its own text, the Wi-Fi networks dialog describes a filled blacklist as
 * a download condition, and a folder picked through the system's folder picker is stored by its
 * path on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsDialogsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    /**
     * Builds a fresh host activity on each call, so dialogs never share a fragment manager. The
     * idle lets the dialog be created and shown before the view is looked up. An id the dialog
     * lacks comes back as null.
     */
    private TextView shownText(DialogFragment dialog, int id) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void autoDownloadDialogsDescribeWifiAndMobileDataByItsOwnText() {
        String own = account.app.getString(R.string.option_wifi_3g_description);
        assertEquals(own, shownText(new AutoDownloadSubscriptionsDialogFragment(), R.id.wifi_and_3g_description).getText().toString());
        // The playlist dialog is built from a channel id and a number passed as they stand; only
        // its description text is checked.
        assertEquals(own, shownText(AutoDownloadPlaylistDialogFragment.newInstance("later-1", 2), R.id.wifi_and_3g_description).getText().toString());
    }

    @Test
    public void wifiDialogDescribesAFilledBlacklistAsTheWhitelistIs() {
        // A one-entry blacklist; the expected sentence names that entry after except.
        Settings.getInstance(account.app).setPowerDownloadingWifiBlacklist(new ArrayList<>(Arrays.asList("Home")));
        assertEquals("Download on all Wi-Fi networks except Home",
                shownText(PowerDownloadingWifiDialogFragment.newInstance(), R.id.blacklist_description).getText().toString());
    }

    /** The system's document provider for storage volumes: every document is a writable folder. */
    public static class StorageDocuments extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with a single row. A query whose first column is the flags column
         * gets FLAG_DIR_SUPPORTS_CREATE; any other query gets the directory MIME type. This fits
         * only one-column projections, because addRow needs one value per column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{DocumentsContract.Document.COLUMN_FLAGS.equals(projection[0])
                    ? (Object) DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE : DocumentsContract.Document.MIME_TYPE_DIR});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void folderPickedInTheSystemPickerIsStoredByItsPath() {
        // Registered under the authority used in the tree URI below, so the activity's lookups on
        // that URI reach this provider.
        Robolectric.setupContentProvider(StorageDocuments.class, "com.android.externalstorage.documents");
        // A real folder under Robolectric's external storage directory; its path is what the test
        // expects to be stored.
        File picked = new File(Environment.getExternalStorageDirectory(), "Podcasts");
        picked.mkdirs();
        BrowseFoldersActivity screen = Robolectric.buildActivity(BrowseFoldersActivity.class).setup().get();
        // The activity result is delivered directly, with no picker shown. The document id
        // primary:Podcasts is expected to resolve to the folder made above.
        screen.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Podcasts")));
        assertEquals(picked.getPath(), Settings.getInstance(account.app).getDownloadsCustomPath());
    }
}
