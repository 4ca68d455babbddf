/*
 * Opens every activity the manifest declares under Robolectric, with the ServerAccount rule's app,
 * and runs each one through setup and then pause, stop and destroy. Any throwable is recorded with
 * the activity's name rather than ending the loop, so one run reports every screen that fails.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import fm.player.ServerAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start's test for screens that crash as they open: every activity the manifest declares, opened as Launch opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = "com.torverel.ivorysdk.core", shadows = QuickCircleCover.class)
public class DeclaredActivitiesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        ActivityInfo[] declared = account.app.getPackageManager()
                .getPackageInfo(account.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> crashed = new ArrayList<>();
        for (ActivityInfo info : declared) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                // The explicit component gives each activity an intent naming itself, as a launch
                // would.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls,
                        new Intent().setComponent(new ComponentName(account.app, info.name))).setup();
                shadowOf(Looper.getMainLooper()).idle();
                // Closing is driven as well, and the looper is idled after it, so failures while
                // closing are also caught.
                screen.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                // Throwable also catches errors such as a class that cannot be loaded.
                crashed.add(info.name + ": " + e);
            }
        }
        // Comparing with "[]" puts every failure in the assertion message.
        assertEquals("[]", crashed.toString());
    }
}
