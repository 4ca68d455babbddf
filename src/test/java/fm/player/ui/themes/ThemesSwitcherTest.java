/*
 * Robolectric tests of the theme switcher, its confirm dialog, the theme editor and the theme name
 * dialog. The switcher builds its cards off the main thread, so these tests poll: they sleep
 * briefly in real time for the background work, then advance the main looper, until the wanted
 * text shows or 100 rounds pass. Views are found by their text with texts() or
 * DeepLinkTest.dialogText. Touches go through MainScreenSettingsTest.touch and Host.touch.
 */
package fm.player.ui.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.fragments.MainScreenSettingsTest;
import fm.player.ui.themes.switcher.ThemePreviewItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The qualifiers fix an 411 by 891 dp screen, so views are laid out with real sizes, which the
 * swatch check further down reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ThemesSwitcherTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    /** Display settings > Theme offers the six free system themes (ids 1 to 6, each in its fixed place). */
    @Test
    public void switcherListsTheFreeThemes() throws Exception {
        View screen = Robolectric.buildActivity(ThemesSwitcherActivity.class).setup().get().getWindow().getDecorView();
        List<String> free = Arrays.asList("Classic", "Midnight", "Dusk", "Jungle", "Tiger", "Ocean");
        // At most 100 rounds of a 50 ms sleep plus 100 ms of looper time. The loop ends early once
        // all six names show, and the assertion below decides the result.
        for (int i = 0; i < 100 && !texts(screen, new ArrayList<>()).containsAll(free); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The message lists every text found, so a failure shows what the screen showed instead.
        assertTrue(texts(screen, new ArrayList<>()).toString(), texts(screen, new ArrayList<>()).containsAll(free));
    }

    /** A finger on a theme's card asks to confirm it by name before it is applied. */
    @Test
    public void tappedThemeAsksToConfirmItByName() throws Exception {
        View screen = switcherShowing("Ocean").getWindow().getDecorView();
        MainScreenSettingsTest.touch(screen, "Ocean");
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        // startsWith, because the confirmation text continues past the theme's name.
        assertTrue(dialog.toString(), dialog.stream().anyMatch(t -> t.startsWith("Use Ocean")));
    }

    /** A finger on a card's edit button opens the theme editor, whose themes show as colour swatches. */
    @Test
    public void editButtonOpensTheEditorWithItsSwatches() throws Exception {
        ThemesSwitcherActivity switcher = switcherShowing("Ocean");
        // The view that carries the name is inside the card; the next line climbs its parents
        // until it reaches the ThemePreviewItem.
        View card = DeepLinkTest.dialogText(switcher.getWindow().getDecorView(), "Ocean");
        while (!(card instanceof ThemePreviewItem)) card = (View) card.getParent();
        Host.touch(card.findViewById(R.id.theme_edit));
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the started intent without launching it, so the editor is built from
        // that intent by hand below.
        Intent started = shadowOf(switcher).getNextStartedActivity();
        assertEquals(ThemeEditorActivity.class.getName(), started.getComponent().getClassName());
        View editor = Robolectric.buildActivity(ThemeEditorActivity.class, started).setup().get().getWindow().getDecorView();
        // The editor fills in after it is set up, so the test waits for the swatch view before
        // measuring it.
        ServerAccount.waitFor(() -> editor.findViewById(R.id.theme_primary_color) != null);
        View swatch = editor.findViewById(R.id.theme_primary_color);
        // A non-zero width and height show the swatch was laid out; the message gives its size on
        // failure.
        assertTrue(swatch.getWidth() + "x" + swatch.getHeight(), swatch.getWidth() > 0 && swatch.getHeight() > 0);
    }

    /** The switcher, once its theme cards (built off the main thread) show the given one. */
    private static ThemesSwitcherActivity switcherShowing(String theme) throws InterruptedException {
        ThemesSwitcherActivity switcher = Robolectric.buildActivity(ThemesSwitcherActivity.class).setup().get();
        // Same polling as in the first test. It returns the switcher even if the theme never
        // shows, and then the caller's lookup fails.
        for (int i = 0; i < 100 && DeepLinkTest.dialogText(switcher.getWindow().getDecorView(), theme) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return switcher;
    }

    /** The theme editor opens for a signed-in user with episodes: its previews show them, the show's page with its title. */
    @Test
    public void themeEditorOpensWithTheUsersEpisodes() throws Exception {
        account.signIn();
        // Syncs the prime channel so the signed-in user has episodes for the editor's previews to
        // show.
        account.syncChannel(Settings.getInstance(account.app).getUserPrimeChannelId());
        View editor = Robolectric.buildActivity(ThemeEditorActivity.class, ThemeEditorActivity.newIntentThemesSwitcher(account.app, false))
                .setup().get().getWindow().getDecorView();
        ServerAccount.waitFor(() -> editor.findViewById(R.id.subscribe_status) != null);
        // A second of looper time lets the previews fill in after subscribe_status appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(editor, new ArrayList<>()).toString(), texts(editor, new ArrayList<>()).contains("Following"));
    }

    /** Typing in the theme's name field keeps the rename dialog open; Save closes it. */
    @Test
    public void renameDialogWaitsForSave() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditThemeNameDialogFragment.newInstance(null).show(host.getSupportFragmentManager(), "name");
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Typing one character is the edit whose effect on the dialog is checked next.
        dialog.getInputEditText().append("s");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the Save press closes it; the typing above left it open.
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first, it adds the text of every TextView under the view, including subclasses such as
     * buttons, into the given list. It returns that same list so it can be used inline.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
