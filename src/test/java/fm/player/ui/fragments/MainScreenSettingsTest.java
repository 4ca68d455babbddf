package fm.player.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings tab's quick toggles: a tap on a toggle's row flips its setting. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSettingsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void tappingTheShowPlayedRowFlipsTheSetting() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainScreenSettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        boolean before = Settings.getInstance(account.app).getShowPlayedEpisodes();
        ((View) activity.findViewById(R.id.show_played_toggle_title).getParent()).performClick();
        assertEquals(!before, Settings.getInstance(account.app).getShowPlayedEpisodes());
    }
}
