/*
 * Tests the onboarding against a server account held by the ServerAccount rule. The tests cover
 * five cases: finishing onboarding creates a tourist with the chosen topics, and that tourist
 * keeps its id on signup. The finishing-up step still subscribes the picks when the app is
 * stopped, and keeps the logo spinning after a rotation. An unfinished onboarding schedules a
 * reminder that posts a notification, and the first screen's texts don't overlap. The instance is
 * registered on the default EventBus around each test, so its two onEvent handlers record creation
 * results in created and pick subscriptions in picksSubscribed.
 */
package fm.player.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.SignupResult;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.onboarding.models.UserOnboard;
import fm.player.services.NotificationsService;
import fm.player.sync.SyncService;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The rule supplies the application context and answers get(path) with the server's JSON, so
     * each test reads back the account state it built.
     */
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Field initializers run in declaration order, so account already exists when this reads its
     * app.
     */
    private final Context app = account.app;
    /**
     * One entry per creation event, in arrival order; a single successful creation leaves exactly
     * [true].
     */
    public final List<Boolean> created = new ArrayList<>();

    /**
     * EventBus finds this handler by its onEvent name and calls it only while this instance is
     * registered, between start and stop.
     */
    public void onEvent(Events.TouristUserCreationEvent e) {
        created.add(e.created);
    }

    /** Posted when the finishing-up step subscribes the user's picks. */
    public int picksSubscribed;

    /**
     * Counts every post; the away-app test expects exactly one, so a second subscription run would
     * show as 2.
     */
    public void onEvent(Events.AutomaticSubscriptionsHideClearOption e) {
        picksSubscribed++;
    }

    @Before
    public void start() throws Exception {
        // Registering per test ties the subscription to the test's lifetime rather than to the
        // class.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Without this unregister the bus would keep this instance, and later tests' events would
        // land on stale lists.
        EventBus.getDefault().unregister(this);
    }

    /** Runs the onboarding's finish as SyncService receives it from ServiceHelper.createTourist. */
    private void finishOnboarding(String... topicIds) {
        // Each topic id becomes a ChannelOnboard so the list can travel as a parcelable extra;
        // with no ids the extra is an empty list.
        ArrayList<ChannelOnboard> topics = new ArrayList<>();
        for (String id : topicIds) topics.add(new ChannelOnboard(id));
        Intent work = new Intent("fm.player.ACTION_CREATE_TOURIST")
                .putParcelableArrayListExtra("EXTRAS_SELECTED_CHANNELS_IDS", topics)
                .putExtra("EXTRAS_LANGUAGE", "en");
        // The service is created but never started; onHandleWork is called directly, so the
        // assertions run right after it returns.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        service.onHandleWork(work);
    }

    @Test
    public void finishingOnboardingSignsUpATouristWithTheChosenTopics() throws Exception {
        // One topic, 18, so the favorites array checked below must hold that channel first.
        finishOnboarding("18");
        Settings settings = Settings.getInstance(app);
        assertTrue(settings.isLoggedInAsTourist());
        assertTrue(PrefUtils.isPassedOnboard(app));
        // List.of(true) means exactly one creation event and that it reported success; a duplicate
        // post or a failure would change the list.
        assertEquals(List.of(true), created);
        JsonObject user = account.get("/me.json?favorite_detail=full");
        // The locally stored user id must equal the server's id for this user, so settings and
        // server agree on the account.
        assertEquals(settings.getUserId(), user.get("id").getAsString());
        assertEquals("tourist", user.get("role").getAsString());
        assertEquals("18", user.getAsJsonArray("favorites").get(0).getAsJsonObject().getAsJsonObject("channel").get("id").getAsString());
    }

    @Test
    public void aTouristWhoSignsUpKeepsTheSameAccount() throws Exception {
        finishOnboarding();
        String touristId = Settings.getInstance(app).getUserId();
        // The third argument is true after the finish; the assertions expect the signup to return
        // the tourist's own id together with a session.
        SignupResult result = new PlayerFmApiImpl(app).signup("tourist@example.com", "secret1", Settings.getInstance(app).isLoggedInAsTourist());
        assertTrue(result.isSuccess());
        assertEquals(touristId, result.getUserId());
        assertNotNull(result.getSessionValue());
    }

    /** The screen's finishing-up step, under way for a tourist as after the last Continue. */
    private static FinishingUpFragment finishingUp(OnboardingActivity screen) {
        // Searches the fragments attached by setup(); the first FinishingUpFragment is started
        // with an empty UserOnboard and returned, and without one the test fails outright instead
        // of returning null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinishingUpFragment) {
                ((FinishingUpFragment) f).finishOnboarding(new UserOnboard());
                return (FinishingUpFragment) f;
            }
        }
        throw new AssertionError("no finishing-up step");
    }

    /** The app is sent away while the tourist is being created: on its creation the finishing-up step still sets the user up. */
    @Test
    public void aTouristCreatedWhileTheAppIsAwayIsStillSetUp() throws Exception {
        ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class).setup();
        finishingUp(screen.get());
        // The screen is paused and stopped before the tourist exists, so the creation event
        // arrives while the fragment's screen is in the background.
        screen.pause().stop();
        finishOnboarding();
        assertEquals(1, picksSubscribed);
    }

    /** The screen turned while the tourist is being created: the logo still spins, the spin whose end finishes the onboarding. */
    @Test
    public void theScreenTurnedWhileSettingUpKeepsTheLogoSpinning() {
        ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class).setup();
        FinishingUpFragment finishing = finishingUp(screen.get());
        // The current configuration is copied and only its orientation changed, so
        // configurationChange sees a rotation and nothing else.
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        // The fragment held from before the turn must still show an animation on its app icon.
        assertNotNull(finishing.getView().findViewById(fm.player.R.id.app_icon).getAnimation());
    }

    /** The onboarding shown and left unfinished: its reminder is due in an hour, and then posts. */
    @Test
    public void anOnboardingLeftUnfinishedIsRemindedInAnHour() throws Exception {
        // Granted up front because the test ends by expecting a posted notification.
        shadowOf((Application) app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The onboarding is shown, then paused and stopped without being finished.
        Robolectric.buildActivity(OnboardingActivity.class).setup().pause().stop();
        ShadowAlarmManager.ScheduledAlarm reminder = null;
        // Keeps the last scheduled alarm whose saved intent carries the reminder action; other
        // alarms are ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (NotificationsService.ACTION_REMIND_ONBOARDING.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) reminder = alarm;
        }
        assertNotNull(reminder);
        // 60 * 60 * 1000 = 3,600,000 ms, one hour, as the repeat interval.
        assertEquals(60 * 60 * 1000, reminder.getIntervalMs());
        // the alarm is due
        reminder.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The looper is idled until the notification appears, since sending the alarm need not
        // post it at once.
        ServerAccount.idleUntil(() -> shadowOf(notifications).getNotification(NotificationsUtils.COMPLETE_ONBOARDING_NOTIFICATION_ID) != null);
        assertNotNull(shadowOf(notifications).getNotification(NotificationsUtils.COMPLETE_ONBOARDING_NOTIFICATION_ID));
    }

    /** The texts shown on the screen under root (visible, not blank) whose boxes overlap another's, in pairs. */
    public static List<String> overlappingTexts(View root) {
        // Collects the visible, non-blank texts that have an on-screen rectangle, depth first in
        // child order.
        List<TextView> texts = new ArrayList<>();
        shownTexts(root, texts);
        List<String> pairs = new ArrayList<>();
        // Each unordered pair is compared once because j starts after i; three texts give the
        // pairs (0,1), (0,2) and (1,2).
        for (int i = 0; i < texts.size(); i++) {
            for (int j = i + 1; j < texts.size(); j++) {
                // Fresh rectangles per pair, since getGlobalVisibleRect writes into its argument.
                Rect a = new Rect(), b = new Rect();
                texts.get(i).getGlobalVisibleRect(a);
                texts.get(j).getGlobalVisibleRect(b);
                // Rect.intersects compares strictly, so boxes that only share an edge don't count;
                // each hit is reported as "first / second".
                if (Rect.intersects(a, b)) pairs.add(texts.get(i).getText() + " / " + texts.get(j).getText());
            }
        }
        return pairs;
    }

    private static void shownTexts(View v, List<TextView> out) {
        // A view that is not VISIBLE hides its whole subtree, so the walk returns without visiting
        // its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // A text counts only when its trimmed text is non-empty and some part of it lies on
        // screen; a view clipped entirely away is left out.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add((TextView) v);
        }
        // The ViewGroup check sits in the loop condition, so a leaf view runs zero iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theFirstScreenLaysItsTextsApart() {
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Idling the main looper runs the posted layout work, so the rectangles measured below are
        // final.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = screen.findViewById(fm.player.R.id.root);
        // The overlapping pairs serve as the failure message, naming the texts that collide.
        assertTrue(overlappingTexts(root).toString(), overlappingTexts(root).isEmpty());
        // The subtitle must also be on screen, so an empty result can't come from the subtitle
        // being pushed out of view.
        assertTrue(root.findViewById(fm.player.R.id.subtitle).getGlobalVisibleRect(new Rect()));
    }
}
