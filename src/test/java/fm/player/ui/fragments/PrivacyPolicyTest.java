package fm.player.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings tab's "Privacy policy" asks the system to open the policy's address (the SDK opens
 * it over the main screen). Alone in its class: the SDK's Java face follows the activities of the
 * first Application it starts with.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void privacyPolicyOpensThePolicysAddress() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainScreenSettingsFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.privacy_policy).performClick();
        Intent view = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) view = next;
        }
        assertEquals("https://publisher.example/privacy-policy/", view == null ? null : view.getDataString());
    }
}
