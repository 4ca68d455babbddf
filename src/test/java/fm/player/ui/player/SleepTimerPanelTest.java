/*
 * Exercises player views, each in a bare FragmentActivity and driven by clicks and main-looper
 * idles. The sleep panel is inflated from its layout and checked by which views show after the
 * sleep button is tapped. The extend-by dialog is tested through its POSITIVE button, once with an
 * empty field and once with typed minutes, which are read back from shared preferences. The image
 * adapter gets a new episode list and the pager's title is read, and the menu dialog is configured
 * with a listener that records the chosen row's id.
 */
package fm.player.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

import fm.player.App;
import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.playback.EpisodeHelper;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's sleep timer panel: the sleep button puts it in the controls' place (the Zen Den copy
 * stays hidden), and a tap on its shake-to-extend line opens the playback settings, whose extend-by
 * dialog keeps the setting when OK finds its field empty and stores the minutes typed. The full
 * player's pages follow a new playlist. The full player's menu: its rows show their words, and a
 * tap on a word does the row's action.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerPanelTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void extendByLineOpensThePlaybackSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View panel = LayoutInflater.from(activity).inflate(R.layout.view_mini_player_extra_controls, null);
        activity.setContentView(panel);
        // The sleep tap posts its view changes, so the looper is idled before visibility is read.
        panel.findViewById(R.id.sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The +15 button must be shown, and both next and the Zen Den +15 hidden. isShown also
        // requires every ancestor to be visible.
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(panel.findViewById(R.id.sleep_plus_15).isShown(), panel.findViewById(R.id.next).isShown(), panel.findViewById(R.id.zen_den_sleep_plus_15).isShown()));
        ((View) panel.findViewById(R.id.sleep_extend_by_text).getParent()).performClick();
        // Reads the intent the click started; no real screen is launched.
        assertEquals(PlaybackSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void extendByDialogWithItsFieldClearedKeepsTheSetting() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Read before the dialog opens, so the test compares against whatever value was stored,
        // default or not.
        int extendBy = Settings.getInstance(activity).playback().getSleepTimerHowLongToExtend();
        SleepTimerHowLongToExtendDialogFragment dialog = SleepTimerHowLongToExtendDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "extend");
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog shown = (MaterialDialog) dialog.getDialog();
        ((EditText) shown.findViewById(R.id.input)).setText("");
        // OK with an empty field must leave the setting as it was read at the start.
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(extendBy, Settings.getInstance(activity).playback().getSleepTimerHowLongToExtend());
    }

    @Test
    public void extendByDialogStoresTheTypedMinutes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SleepTimerHowLongToExtendDialogFragment dialog = SleepTimerHowLongToExtendDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "extend");
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog shown = (MaterialDialog) dialog.getDialog();
        ((EditText) shown.findViewById(R.id.input)).setText("25");
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        // The value is written asynchronously, so the test idles until the raw preference reads
        // 25. The 0 default keeps a missing key from matching.
        assertTrue(ServerAccount.idleUntil(() -> App.getSharedPreferences(activity).getInt(PlaybackSettings.KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND, 0) == 25));
    }

    @Test
    public void fullPlayerPagesShowTheEpisodesOfANewPlaylist() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FullscreenPlayerImageAdapter adapter = new FullscreenPlayerImageAdapter(activity, new ArrayList<>(Arrays.asList(
                new EpisodeHelper(false, "https://podcasts.example/a.mp3", null, "Counting galaxies"))));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Replaces the single episode with another. The idle lets the pager rebuild its page
        // before the title is read.
        adapter.updateEpisodes(new ArrayList<>(Arrays.asList(
                new EpisodeHelper(false, "https://podcasts.example/b.mp3", null, "The Roman roads"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Roman roads", ((TextView) pager.findViewById(R.id.episode_title)).getText().toString());
    }

    @Test
    public void fullPlayerMenuRowsShowTheirWordsAndAct() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda store the id, since a local int cannot be assigned
        // from inside a lambda.
        int[] picked = {0};
        FullscreenPlayerMenu menu = FullscreenPlayerMenu.newInstance();
        // Only the last argument matters to the assertion: it stores the id of the clicked row.
        menu.configure(Color.DKGRAY, null, false, true, false, () -> { }, id -> picked[0] = id);
        menu.show(activity.getSupportFragmentManager(), "menu");
        shadowOf(Looper.getMainLooper()).idle();
        View root = menu.getDialog().getWindow().getDecorView();
        // Each label must be found and visible; the label is the failure message.
        for (String row : new String[]{"Speed", "Playback settings", "Mark played"}) {
            assertTrue(row, DeepLinkTest.dialogText(root, row).isShown());
        }
        View stop = DeepLinkTest.dialogText(root, "Stop");
        while (!stop.isClickable()) stop = (View) stop.getParent();
        stop.performClick();
        // The stop row must report its own id through the listener.
        assertEquals(R.id.fullscreen_player_menu_stop, picked[0]);
    }
}
