/*
 * Tests the sleep timer against a playing PlaybackService. A timed alarm pauses playback, and
 * cancelling clears both the alarm and the stored sleep time. A shake extends the time by the
 * length typed into the extend dialog, and sleeping after the episode stops the next one from
 * starting. Each test plays through PlaybackServiceTest.startPlaying and is torn down with
 * PlaybackServiceTest.destroyService, which share that class's static service controller.
 */
package fm.player.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import fm.player.App;
import fm.player.data.settings.Settings;
import fm.player.ServerAccount;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerUtilsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // Every data source reports 600000 ms, 10 minutes, so the 11-minute idle in the last test
        // runs the clip past its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the service held in PlaybackServiceTest's static controller so its state does
        // not carry into the next test.
        PlaybackServiceTest.destroyService();
    }

    @Test
    public void timerAlarmPausesPlaybackAndCancelClearsIt() throws Exception {
        PlaybackService service = PlaybackServiceTest.startPlaying(app, "3030");
        SleepTimerUtils.startSleepTimer(app, 60);
        // The 60 is in seconds, so the alarm is expected 60000 ms from now.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The 2000 ms tolerance covers the time between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 2000);

        // The alarm goes off: its intent reaches the service.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The fired intent is copied and passed to handleCommand directly, as the alarm's delivery
        // would reach the service.
        service.handleCommand(new Intent(fired));
        ServerAccount.waitFor(PlaybackService::isPaused);
        assertTrue(PlaybackService.isPaused());

        // A new timer is set and cancelled at once; afterwards no alarm remains and the stored
        // time reads 0, not the -1 default, so cancelling writes 0 rather than removing the key.
        SleepTimerUtils.startSleepTimer(app, 60);
        SleepTimerUtils.cancelSleepTimer(app);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(0, App.getSharedPreferences(app).getLong(SleepTimerUtils.PREF_SLEEP_AT_TIME, -1));
    }

    @Test
    public void shakeExtendsTheRemainingTime() throws Exception {
        PlaybackService service = PlaybackServiceTest.startPlaying(app, "3030");
        // the user sets the extension to 10 minutes in the player's dialog
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        fm.player.ui.player.SleepTimerHowLongToExtendDialogFragment dialog = fm.player.ui.player.SleepTimerHowLongToExtendDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "extend");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.afollestad.materialdialogs.MaterialDialog shown = (com.afollestad.materialdialogs.MaterialDialog) dialog.getDialog();
        ((android.widget.EditText) shown.findViewById(fm.player.R.id.input)).setText("10");
        shown.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button saved the typed 10 as the extension in minutes.
        assertEquals(10, Settings.getInstance(app).playback().getSleepTimerHowLongToExtend());

        SleepTimerUtils.startSleepTimer(app, 300);
        service.hearShake();
        long sleepAt = App.getSharedPreferences(app).getLong(SleepTimerUtils.PREF_SLEEP_AT_TIME, 0);
        // 300 s left plus a 10-minute extension gives now + (300 + 600) * 1000 = now + 900,000 ms.
        assertEquals(System.currentTimeMillis() + (300 + 600) * 1000L, sleepAt, 2000);
        // The rescheduled alarm fires exactly at the stored time.
        assertEquals(sleepAt, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void sleepAfterTheEpisodeKeepsTheNextOneFromStarting() throws Exception {
        PlaybackServiceTest.startPlaying(app, "3030");
        SleepTimerUtils.sleepAfterCurrentEpisode(app);
        assertTrue(SleepTimerUtils.isSleepAfterCurrentEpisode(app));
        // The clip plays to its end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(11));
        // The flag clears once the end of the clip is handled, which may finish after the idle
        // returns, hence the wait.
        ServerAccount.waitFor(() -> !SleepTimerUtils.isSleepAfterCurrentEpisode(app));
        assertFalse(SleepTimerUtils.isSleepAfterCurrentEpisode(app));
        assertFalse(PlaybackService.isPlaying());
        // The finished episode is still the playing id, so no next episode was loaded.
        assertEquals("3030", PlaybackService.getPlayingEpisodeId());
    }
}
