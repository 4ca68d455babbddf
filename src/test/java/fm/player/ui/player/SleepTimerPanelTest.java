package fm.player.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's sleep timer panel: the sleep button puts it in the controls' place (the Zen Den copy
 * stays hidden), and a tap on its shake-to-extend line opens the playback settings. The full
 * player's menu: its rows show their words, and a tap on a word does the row's action.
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
        panel.findViewById(R.id.sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(panel.findViewById(R.id.sleep_plus_15).isShown(), panel.findViewById(R.id.next).isShown(), panel.findViewById(R.id.zen_den_sleep_plus_15).isShown()));
        ((View) panel.findViewById(R.id.sleep_extend_by_text).getParent()).performClick();
        assertEquals(PlaybackSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullPlayerMenuRowsShowTheirWordsAndAct() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] picked = {0};
        FullscreenPlayerMenu menu = FullscreenPlayerMenu.newInstance();
        menu.configure(Color.DKGRAY, null, false, true, false, () -> { }, id -> picked[0] = id);
        menu.show(activity.getSupportFragmentManager(), "menu");
        shadowOf(Looper.getMainLooper()).idle();
        View root = menu.getDialog().getWindow().getDecorView();
        for (String row : new String[]{"Speed", "Playback settings", "Mark played"}) {
            assertTrue(row, DeepLinkTest.dialogText(root, row).isShown());
        }
        View stop = DeepLinkTest.dialogText(root, "Stop");
        while (!stop.isClickable()) stop = (View) stop.getParent();
        stop.performClick();
        assertEquals(R.id.fullscreen_player_menu_stop, picked[0]);
    }
}
