/*
 * Robolectric tests of ConfirmEmailActivity against the test server. Before each test the demo
 * user's email is marked unconfirmed on the server, the user signs in, and the address is stored
 * in Settings. Two tests restore the screen on its code step after asking the server for a code,
 * type the server's code or a different one, and check the confirmation field in the private
 * profile. Two more check that the shown address follows Settings across a stop and restart, and
 * that sending a code without the verification key shows the unavailable error and leaves no code
 * on the server.
 */
package fm.player.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.R;
import fm.player.data.settings.Settings;

import localserver.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConfirmEmailTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    /** Signs the demo user in, stored as LoginUtils stores a login (the email is known from the profile). */
    @Before
    public void signIn() throws Exception {
        // Unconfirmed first, so the sign-in that follows sees an account still waiting for
        // confirmation.
        ServerState.unconfirmEmail(account.server, "demo@example.com");
        account.signIn();
        Settings.getInstance(app).setUserEmail("demo@example.com");
    }

    private boolean confirmedOnServer() throws Exception {
        JsonObject me = account.get("/me/private.json");
        // A missing field and a JSON null both count as unconfirmed.
        return me.has("emailConfirmedAt") && !me.get("emailConfirmedAt").isJsonNull();
    }

    /** The screen as Android recreates it on the code step, after a code was sent. */
    private ConfirmEmailActivity onCodeStep() {
        Bundle state = new Bundle();
        // Restoring step 1 with the address puts the screen straight on the code entry, skipping
        // the email step.
        state.putInt("STATE_STEP", 1);
        state.putString("STATE_EMAIL", "demo@example.com");
        return Robolectric.buildActivity(ConfirmEmailActivity.class).setup(state).get();
    }

    @Test
    public void theSentCodeConfirmsTheEmailOnTheServer() throws Exception {
        // The code is requested from the server directly, so the server holds one for this address
        // before the screen opens.
        account.get("/users/send_verification_email.json?email=demo@example.com");
        ConfirmEmailActivity activity = onCodeStep();
        ((TextView) activity.findViewById(R.id.code_input)).setText(ServerState.verificationCode(account.server, "demo@example.com"));
        activity.findViewById(R.id.code_confirm).performClick();
        // Confirmation runs asynchronously, and the screen finishes only after the server accepts
        // the code.
        ServerAccount.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(confirmedOnServer());
    }

    @Test
    public void aWrongCodeIsRejectedAndTheEmailStaysUnconfirmed() throws Exception {
        account.get("/users/send_verification_email.json?email=demo@example.com");
        ConfirmEmailActivity activity = onCodeStep();
        String code = ServerState.verificationCode(account.server, "demo@example.com");
        ((TextView) activity.findViewById(R.id.code_input)).setText(code.equals("000000") ? "000001" : "000000");
        activity.findViewById(R.id.code_confirm).performClick();
        TextView error = activity.findViewById(R.id.code_error);
        // An error text shows the rejection has arrived; only then are the screen and server
        // checked.
        ServerAccount.waitFor(() -> error.getText().length() > 0);
        assertFalse(activity.isFinishing());
        assertFalse(confirmedOnServer());
    }

    @Test
    public void anAddressChangedInTheConnectionSettingsIsShownOnReturn() {
        ActivityController<ConfirmEmailActivity> screen = Robolectric.buildActivity(ConfirmEmailActivity.class).setup();
        // Stopping and then restarting the screen mimics leaving for the connection settings and
        // coming back.
        screen.pause().stop();
        Settings.getInstance(app).setUserEmail("new@example.com");
        screen.restart().start().resume();
        // The address changed while the screen was stopped must be the one shown after it resumes.
        assertEquals("new@example.com", ((TextView) screen.get().findViewById(R.id.email_readonly)).getText().toString());
    }

    @Test
    public void sendingACodeIsRefusedWithoutTheVerificationKey() throws Exception {
        ConfirmEmailActivity activity = Robolectric.buildActivity(ConfirmEmailActivity.class).setup().get();
        activity.findViewById(R.id.email_send_code).performClick();
        assertEquals(app.getString(R.string.confirm_email_error_unavailable), ((TextView) activity.findViewById(R.id.email_error)).getText().toString());
        // A null code shows the server never created one for the address.
        assertNull(ServerState.verificationCode(account.server, "demo@example.com"));
    }
}
