package fm.player.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.utils.PrefUtils;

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
        Intent start = new Intent(account.app, MainActivity.class).putExtra("ARG_ONBOARDING_FINISHED", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View word = DeepLinkTest.dialogText(main.findViewById(R.id.bottom_navigation), "Settings");
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.settings_tab_content).isShown());
    }
}
