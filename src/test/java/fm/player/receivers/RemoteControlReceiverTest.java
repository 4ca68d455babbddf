/*
 * Drives RemoteControlReceiver with media button intents and checks the effect of single, double
 * and triple presses. With the playback feature paid, repeated presses are counted and produce one
 * start intent for PlaybackService, which nextServiceAction reads back in order. Unpaid, each
 * press toggles a running player at once, and the clip position shows that no jump happened. Every
 * press idles the main looper for 200 ms, so test timing follows the simulated clock.
 */
package fm.player.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackServiceTest;

/** Media buttons with no player running: the commands they send go to PlaybackService as start intents. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlReceiverTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        // double press: jump forward (the default), triple press: jump back
        Settings.getInstance(app).playback().setRemotePlayPauseAction(1);
        // Counts are set before any press, so the receiver reads them while it counts presses.
        Settings.getInstance(app).playback().setRemotePlayPauseTripleAction(2);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the service a test started, so the playing state does not reach the next test.
        PlaybackServiceTest.destroyService();
    }

    private void press(int keyCode) {
        // The key event's down and event times use the simulated uptime clock, which the idles
        // below move forward.
        long now = SystemClock.uptimeMillis();
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        // onReceive is called directly, so no broadcast delivery is involved.
        new RemoteControlReceiver().onReceive(app, intent);
        // Each press advances the clock by 200 ms, which keeps presses within one counting window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private String nextServiceAction() {
        // Each call consumes the earliest queued service start, and the result is null once the
        // queue is empty.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return started == null ? null : started.getAction();
    }

    @Test
    public void paidDoubleAndTriplePressesRunTheConfiguredActions() {
        ServerAccount.paid(app, "playback");
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        // After a second of quiet the count closes, and the double press turns into one start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("fm.player.playback.jumpforward", nextServiceAction());

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("fm.player.playback.jumpback", nextServiceAction());
        // The queue held only jumpforward and then jumpback, so single presses produced no starts
        // of their own.
        assertNull(nextServiceAction());
    }

    @Test
    public void unpaidPressesToggleAtOnceWithoutCounting() throws Exception {
        // Media files report 600000 ms of duration and no preparation delay, so the clip is long
        // enough to play on through the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        PlaybackService service = PlaybackServiceTest.startPlaying(app, "3040");
        // Read before any press, as the baseline for the final position check.
        int position = service.getMediaPlayer().getCurrentPosition();
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(PlaybackService.isPaused());
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(PlaybackService.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // no double-press action: the clip just went on from where it was
        assertEquals(position + 1400, service.getMediaPlayer().getCurrentPosition(), 300);
    }
}
