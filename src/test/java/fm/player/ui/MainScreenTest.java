/*
 * Opens the main screen for a signed-in user past onboarding. It checks that a touch on the bottom
 * navigation's Settings label shows the settings tab content. The touch is delivered through
 * Host.touch, not performClick.
 */
package fm.player.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.utils.PrefUtils;

import host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen as a user touches it: the window hands a touch to the view that lies under it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void aTouchOnTheSettingsTabsWordOpensTheSettingsTab() {
        account.signIn();
        PrefUtils.setPassedOnboard(account.app);
        // Both the preference and the extra mark onboarding as finished before the main screen is
        // built.
        Intent start = new Intent(account.app, MainActivity.class).putExtra("ARG_ONBOARDING_FINISHED", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Host.touch(DeepLinkTest.dialogText(main.findViewById(R.id.bottom_navigation), "Settings"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.settings_tab_content).isShown());
    }
}
