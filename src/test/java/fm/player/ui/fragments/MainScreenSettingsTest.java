/*
 * Hosts MainScreenSettingsFragment in a bare FragmentActivity and checks that taps on its rows
 * change stored settings. The first test clicks the show-played row and compares the setting
 * before and after. The second goes from the tab to PlaybackSettingsActivity, built from the
 * intent the tab started, then through the jump-back dialog. There each tap is aimed by visible
 * text through touch, and the test ends by reading the stored 60.
 */
package fm.player.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;

import host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab's quick toggles: a tap on a toggle's row flips its setting. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSettingsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void tappingTheShowPlayedRowFlipsTheSetting() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and the looper idle lets its posted view work
        // finish before the row is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainScreenSettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the current value first keeps the test valid whatever default the setting starts
        // from.
        boolean before = Settings.getInstance(account.app).getShowPlayedEpisodes();
        ((View) activity.findViewById(R.id.show_played_toggle_title).getParent()).performClick();
        assertEquals(!before, Settings.getInstance(account.app).getShowPlayedEpisodes());
    }

    /** A finger put down and lifted where this text shows in the window: the view under it there takes the tap. */
    public static void touch(View window, String text) {
        // Idling before the tap lets pending layout settle so the text is where it shows; idling
        // after runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        Host.touch(DeepLinkTest.dialogText(window, text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows lie apart, so a tap on a row's word does what that row does: Playback options, Jump back by, 60 seconds. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void tapsOnTheWordsOfTheTabAndPlaybackRowsSaveAJumpBackOf60() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainScreenSettingsFragment()).commitNow();
        touch(activity.getWindow().getDecorView(), account.app.getString(R.string.settings_playback_options));
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackSettingsActivity.class.getName(), playback.getComponent().getClassName());

        // Builds the settings screen from the exact intent the tab started, so anything it carries
        // reaches the activity.
        PlaybackSettingsActivity screen = Robolectric.buildActivity(PlaybackSettingsActivity.class, playback).setup().get();
        touch(screen.getWindow().getDecorView(), account.app.getString(R.string.settings_playback_jump_back_duration_label_dialog));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The choice and OK are both tapped in the latest dialog, the one opened by the jump-back
        // label.
        touch(dialog, account.app.getString(R.string.skip_back_forward_dialog_sixty));
        touch(dialog, account.app.getString(R.string.ok));
        assertEquals(60, Settings.getInstance(account.app).playback().getJumpBackDuration());
    }
}
