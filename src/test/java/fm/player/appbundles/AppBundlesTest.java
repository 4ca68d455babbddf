/*
 * Checks three ways the signed-in account is linked to or unlinked from the app-bundles service. A
 * linked account must show in both the local Settings flag and the server's /me.json record. A
 * request made with no app-bundles id is refused before any server change. A link whose
 * app-bundles id has gone is removed once the user confirms the dialog. The ServerAccount rule
 * supplies the app context, and signIn runs before each test. The listener records only the
 * outcome callbacks, in order, in heard, and each test compares that list to the single outcome it
 * expects.
 */
package fm.player.appbundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Linking the account with the app-bundles service (whose web login the sign-in stand-in replaces). */
@RunWith(RobolectricTestRunner.class)
public class AppBundlesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;
    /**
     * Callback names in arrival order; the started callbacks add nothing, so a test sees only
     * outcomes.
     */
    private final List<String> heard = new ArrayList<>();
    private final AppBundlesHelper.AppBundlesCompletionListener listener = new AppBundlesHelper.AppBundlesCompletionListener() {
        public void onActivationStarted() { }
        public void onActivationCompleted() { heard.add("activated"); }
        public void onActivationError(boolean isAlreadyAssociatedWithAnotherUser) { heard.add("error"); }
        public void onDeactivationStarted() { }
        public void onDeactivationCompleted() { heard.add("deactivated"); }
    };

    @Before
    public void signIn() throws Exception {
        account.signIn();
    }

    @After
    public void forgetAppBundlesLogin() {
        // The id lives on a static instance that outlives this test object, so it is reset to 0
        // here. Otherwise the 77 set by one test would still be there when the next test starts.
        Ivory_Java.Instance.UserProfile.SetAppBundlesId(0);
    }

    @Test
    public void activationLinksTheAccountOnTheServer() throws Exception {
        Ivory_Java.Instance.UserProfile.SetAppBundlesId(77);
        AppBundlesHelper.activateAppBundles(app, listener);
        // Activation reports back later, so the test waits for the first recorded callback before
        // it checks anything.
        ServerAccount.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("activated"), heard);
        assertTrue(Settings.getInstance(app).isAppBundlesLoggedIn());
        JsonObject user = account.get("/me.json");
        assertTrue(user.get("appBundlesLoggedIn").getAsBoolean());
        // Linking also changes the server-side membership type, not just the appBundlesLoggedIn
        // flag.
        assertEquals("AppBundles", user.getAsJsonObject("membership").get("membershipType").getAsString());
    }

    @Test
    public void activationWithoutAnAppBundlesLoginIsRefusedLocally() throws Exception {
        Ivory_Java.Instance.UserProfile.SetAppBundlesId(0);
        AppBundlesHelper.activateAppBundles(app, listener);
        // There is no wait before this check, so with id 0 the error must be reported before
        // activateAppBundles returns.
        assertEquals(List.of("error"), heard);
        assertFalse(account.get("/me.json").get("appBundlesLoggedIn").getAsBoolean());
    }

    @Test
    public void aLinkWhoseAppBundlesLoginIsGoneIsUnlinkedAfterConfirming() throws Exception {
        // Links the account on the server and sets the local flag directly. Both sides then say
        // linked, while the profile id set to 0 next says there is no app-bundles login.
        account.request("POST", "/users/app_bundles/login.json", "{\"app_bundles_user_id\":\"77\"}");
        Settings.getInstance(app).setAppBundlesLoggedIn(true);
        Ivory_Java.Instance.UserProfile.SetAppBundlesId(0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a link but no id, the click shows a confirmation dialog, and its positive button
        // below starts the unlinking.
        AppBundlesHelper.handleAppBundlesButtonClick(activity, listener);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ServerAccount.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("deactivated"), heard);
        // Unlinking clears the local flag as well as the server's flag.
        assertFalse(Settings.getInstance(app).isAppBundlesLoggedIn());
        assertFalse(account.get("/me.json").get("appBundlesLoggedIn").getAsBoolean());
    }
}
