/*
 * Robolectric tests of LoginActivity and LoginUtils against the test server. submit fills in and
 * sends the login or sign-up form. The tests then wait on Settings, JobScheduler, on-screen error
 * text or LoginUtils callbacks. Each test registers itself on the default EventBus before it runs
 * and unregisters afterwards, so the onEvent methods gather snackbar texts and relogin requests
 * into posted for the assertions.
 */
package fm.player.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import fm.player.ServerAccount;
import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.sync.SyncService;
import fm.player.utils.DeviceAndNetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;
    /** What the app posts on the event bus for the user: snackbar texts and relogin requests. */
    public final List<Object> posted = new ArrayList<>();

    /**
     * The bus finds this public handler by its onEvent name and parameter type. The snackbar's
     * text, not the event, is kept so it can be compared with a string resource.
     */
    public void onEvent(Events.ShowSnackBar e) {
        posted.add(e.text);
    }

    public void onEvent(Events.ShowReloginEvent e) {
        posted.add(e);
    }

    @Before
    public void start() throws Exception {
        // Registered per test and unregistered in stop, so events from one test never reach
        // another test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private LoginActivity submit(boolean loginMode, String email, String password) {
        // The screen opens in login mode. For sign-up the switch is clicked, and the looper is
        // idled so the form has changed before the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app, true)).setup().get();
        if (!loginMode) activity.findViewById(R.id.create_account_login_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.email_username)).setText(email);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        // Only sends the form; each caller waits for its own outcome.
        activity.findViewById(R.id.signin).performClick();
        return activity;
    }

    @Test
    public void emailLoginStoresTheSessionAndQueuesAFullSync() throws Exception {
        submit(true, "demo@example.com", "demo");
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A pending SyncService job shows that login queued the full sync.
        ServerAccount.waitFor(() -> jobs.getPendingJob(SyncService.JOB_ID) != null);
        assertNotNull(jobs.getPendingJob(SyncService.JOB_ID));
        Settings settings = Settings.getInstance(app);
        // The demo account signs in as user id "10", as a full user rather than a tourist.
        assertEquals("10", settings.getUserId());
        assertFalse(settings.isLoggedInAsTourist());
        assertNotNull(settings.getLoggedInSessionValue());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        submit(true, "demo@example.com", "wrong");
        // The refusal arrives asynchronously as a snackbar text, so the test waits for the first
        // posted item.
        ServerAccount.waitFor(() -> !posted.isEmpty());
        assertEquals(app.getString(R.string.error_invalid_user_or_password), posted.get(0));
        assertFalse(Settings.getInstance(app).isLoggedIn());
    }

    @Test
    public void signUpCreatesTheAccountOnTheServer() throws Exception {
        submit(false, "ann@example.com", "secret1");
        Settings settings = Settings.getInstance(app);
        ServerAccount.waitFor(() -> settings.isLoggedIn());
        // The server's new user record is fetched by email, and the stored user and prime channel
        // ids must match it.
        JsonObject user = account.get("/users/ann@example.com.json");
        assertEquals(user.get("id").getAsString(), settings.getUserId());
        assertEquals(user.get("primeChannelID").getAsString(), settings.getUserPrimeChannelId());
    }

    @Test
    public void signUpWithATakenEmailSaysSo() throws Exception {
        LoginActivity activity = submit(false, "demo@example.com", "secret1");
        TextView error = activity.findViewById(R.id.email_username_error);
        // The taken-email error shows by becoming visible, which the test waits for before reading
        // it.
        ServerAccount.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.signup_email_taken), error.getText().toString());
        assertFalse(Settings.getInstance(app).isLoggedIn());
    }

    @Test
    public void googleLoginOnlyForAnUnknownAccountIsRefusedAsNewUser() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginResult[] seen = new LoginResult[1];
        // Only the unknown-account callback records anything, so the wait can end only through
        // that path.
        new LoginUtils().googleLoginWebview(activity, "new@example.com", "token-of-nobody", new LoginUtils.LoginInterface() {
            public void onLoginSuccess(LoginResult result) { }
            public void onLoginFailed() { }
            public void onGoogleSignupOnlyFailedAccountExist() { }
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult result) {
                seen[0] = result;
            }
        }, false, true, false);
        ServerAccount.waitFor(() -> seen[0] != null);
        assertTrue(seen[0].isNewUser());
        assertFalse(Settings.getInstance(app).isLoggedIn());
    }

    @Test
    public void googleLoginWithOnlyATokenSignsIn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This call passes only a token and no email.
        new LoginUtils().googleLoginWebview(activity, "token-of-ann", null);
        ServerAccount.waitFor(() -> Settings.getInstance(app).isLoggedIn());
    }

    /** A tourist logs into the demo account while the app is away: the warning can't show, so the login fails. */
    @Test
    public void aTouristLoggingIntoAnotherAccountWhileAwayIsRefused() throws Exception {
        Settings settings = Settings.getInstance(app);
        // A saved tourist login with user id "99" is the account the refused login must leave in
        // place.
        settings.setLoginType(Settings.LOGGED_IN_TYPE_TOURIST);
        settings.setUserId("99");
        settings.save();
        // Pausing and stopping the screen puts the app in the background before the login runs.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().get();
        boolean[] failed = new boolean[1];
        new LoginUtils().classicLogin(activity, "demo@example.com", "demo", new LoginUtils.LoginInterface() {
            public void onLoginSuccess(LoginResult result) { }
            public void onLoginFailed() { failed[0] = true; }
            public void onGoogleSignupOnlyFailedAccountExist() { }
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult result) { }
        }, false);
        ServerAccount.waitFor(() -> failed[0]);
        // Unchanged user id "99" shows the tourist account was kept.
        assertEquals("99", settings.getUserId());
    }

    @Test
    public void expiredSessionOnThePrivateUserCallAsksForLoginAgain() throws Exception {
        Settings settings = Settings.getInstance(app);
        settings.setLoginType(1);
        settings.setUserId("10");
        // The call below runs on the test thread, so its effects are checked right after it
        // returns.
        settings.setLoggedInSessionValue("expired", null);
        new PlayerFmApiImpl(app).updateUserApi(DeviceAndNetworkUtils.NETWORK_MOBILE);
        assertNull(settings.getLoggedInSessionValue());
        // Besides clearing the session, the app posts a relogin request, the first item to reach
        // posted.
        assertTrue(posted.get(0) instanceof Events.ShowReloginEvent);
    }

    @Test
    public void forgotPasswordSendsTheInstructions() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgotPasswordDialogFragment dialog = ForgotPasswordDialogFragment.newInstance("demo@example.com");
        dialog.show(activity.getSupportFragmentManager(), "forgot");
        // Idling shows the dialog so its views exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.button_positive).performClick();
        TextView status = dialog.getDialog().findViewById(R.id.status_message);
        // The status text is filled once the server answers, so the test waits for it to be
        // non-empty.
        ServerAccount.waitFor(() -> status.getText().length() > 0);
        assertEquals(app.getString(R.string.forgot_password_instructions_sent), status.getText().toString());
    }
}
