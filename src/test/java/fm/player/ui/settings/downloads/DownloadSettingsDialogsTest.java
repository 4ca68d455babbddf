package fm.player.ui.settings.downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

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
 * The Downloads settings' dialogs: the auto-download dialogs describe the Wi-Fi and mobile data
 * option by its own text, and the Wi-Fi networks dialog describes a filled blacklist as a download
 * condition.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsDialogsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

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
        assertEquals(own, shownText(AutoDownloadPlaylistDialogFragment.newInstance("later-1", 2), R.id.wifi_and_3g_description).getText().toString());
    }

    @Test
    public void wifiDialogDescribesAFilledBlacklistAsTheWhitelistIs() {
        Settings.getInstance(account.app).setPowerDownloadingWifiBlacklist(new ArrayList<>(Arrays.asList("Home")));
        assertEquals("Download on all Wi-Fi networks except Home",
                shownText(PowerDownloadingWifiDialogFragment.newInstance(), R.id.blacklist_description).getText().toString());
    }
}
