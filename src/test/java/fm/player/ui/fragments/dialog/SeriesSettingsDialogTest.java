/*
 * Opens SeriesSettingsDialogFragment for series 2003 in a bare activity and taps one of its rows
 * by label. Each test then checks that the tap added the expected follow-up dialog fragment under
 * its tag.
 */
package fm.player.ui.fragments.dialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fm.player.ServerAccount;
import fm.player.ui.DeepLinkTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subscribed series' settings dialog, opened from its screen: its "Mark all as played" and "Sort order" rows. */
@RunWith(RobolectricTestRunner.class)
public class SeriesSettingsDialogTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    /** Opens the settings dialog of Deep Field and taps the row whose label reads the text; the activity. */
    private static FragmentActivity tapRow(String label) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Shown under the tag "settings" so it can be looked up again below to reach its dialog
        // window.
        SeriesSettingsDialogFragment.newInstance("2003", "Deep Field", false, null, true, null, null, true, null, null)
                .show(activity.getSupportFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        View row = DeepLinkTest.dialogText(((SeriesSettingsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings"))
                .getDialog().getWindow().getDecorView(), label);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Idles so the follow-up fragment's transaction is done before the caller looks it up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void markAllPlayedRowOpensTheMarkPlayedDialog() {
        assertNotNull(tapRow("Mark all as played").getSupportFragmentManager().findFragmentByTag("MarkEpisodesPlayedDialogFragment"));
    }

    @Test
    public void sortOrderRowOpensTheSortDialog() {
        assertNotNull(tapRow("Sort order").getSupportFragmentManager().findFragmentByTag("SortOrderDialogFragment"));
    }
}
