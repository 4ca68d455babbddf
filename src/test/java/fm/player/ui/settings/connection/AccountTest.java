/*
 * Robolectric tests of the connection settings screen, run against the test server that the
 * ServerAccount rule holds. Each test signs in, drives the screen or a profile task, and then
 * checks both the server's /me.json and the local Settings. Work started by a click finishes away
 * from the test thread, so the checks that depend on it first poll with ServerAccount.waitFor for
 * a local effect: a stored setting, a listener flag or a started activity. Dialogs are found
 * through ShadowDialog's latest dialog.
 */
package fm.player.ui.settings.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.App;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account settings: profile updates go to the server, logging out wipes the local account, and the
 * update interval picked in its dialog is the one saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Read from the rule when the instance is built, which works because field initializers run in
     * order and the rule field above is set first.
     */
    private final Context app = account.app;

    /** Signs the demo user in, stored as LoginUtils stores a login, and loads the profile as the sync does. */
    @Before
    public void signIn() throws Exception {
        account.signIn();
        Settings.getInstance(app).setUserEmail("demo@example.com");
    }

    /**
     * The signed-in user's JSON as the test server currently holds it, read fresh on each call.
     */
    private JsonObject me() throws Exception {
        return account.get("/me.json");
    }

    private Activity screen() {
        // Each call builds a new ConnectionSettingsActivity and takes it through its lifecycle to
        // the resumed state.
        return Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
    }

    @Test
    public void makingTheProfilePublicUpdatesItOnTheServer() throws Exception {
        screen().findViewById(R.id.profile_public_row).performClick();
        // The row click only starts the update, so the test waits for the local access value
        // before comparing the server's copy with it.
        ServerAccount.waitFor(() -> "public".equals(Settings.getInstance(app).getUserAccess()));
        // The server is read only after the wait, so this sees the state once the update has been
        // answered.
        assertEquals("public", me().get("access").getAsString());
        assertEquals("public", Settings.getInstance(app).getUserAccess());
    }

    /**
     * Set only by onUsernameTaken. JUnit builds a new instance for each test, so it starts false
     * in every test.
     */
    private boolean taken;
    /** Held here, as a screen holds its listener: the task keeps it only in a WeakReference. */
    private final UpdateUserProfileTask.UpdateUserProfileListener profileListener = new UpdateUserProfileTask.UpdateUserProfileListener() {
        public void onFinished() { }
        public void onUsernameTaken() { taken = true; }
        public void onEmailTaken() { }
    };

    @Test
    public void aTakenUserNameIsReportedAndNotStored() throws Exception {
        // A rename to a user name that the test server already has, so the task ends in
        // onUsernameTaken rather than onFinished.
        new UpdateUserProfileTask(app, null, "androidsavvy", false, "demo@example.com", false, "en", profileListener).execute();
        ServerAccount.waitFor(() -> taken);
        assertTrue(taken);
        // Neither the server nor the local settings take the refused name, so both still hold the
        // original name, demo.
        assertEquals("demo", me().get("name").getAsString());
        assertEquals("demo", Settings.getInstance(app).getUserName());
    }

    @Test
    public void logoutEndsTheSessionAndWipesTheLocalAccount() throws Exception {
        Activity activity = screen();
        // The button nested inside the user name row is what opens the logout confirmation; the
        // next line confirms it.
        activity.findViewById(R.id.account_username_row).findViewById(R.id.button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout ends by starting MainActivity, which the shadow records instead of launching, so
        // its appearance marks the end of the logout.
        ServerAccount.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        Settings settings = Settings.getInstance(app);
        assertFalse(settings.isLoggedIn());
        assertNull(settings.getLoggedInSessionValue());
        assertNull(settings.getUserEmail());
        // The default passed here is true, so the check passes only if the key was explicitly
        // stored as false, not if it was removed.
        assertFalse(App.getSharedPreferences(app).getBoolean("PREF_IS_INITIALIZED", true));
    }

    @Test
    public void dailyPickedInTheUpdateIntervalDialogIsSaved() {
        screen().findViewById(R.id.auto_update_interval_row).performClick();
        // Lets the dialog opened by the click show before its text is searched; the second idle
        // applies the pick.
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkTest.dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.interval_daily)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        assertEquals(86400000L, Settings.getInstance(app).getUpdateInterval());
    }
}
