/*
 * Runs the promo and modal dialogs from JSON strings against a bare FragmentActivity under
 * Robolectric, and checks what tapping their buttons does. Each test registers one events listener
 * on the shared MM_MarketingPromo.INSTANCE before it runs and removes it afterwards. The
 * listener's purchase and restore callbacks land in a list that the assertions read. Taps find a
 * button by its visible word, click it and idle the main looper, so dismissals and callbacks have
 * run before anything is checked.
 */
package io.torverel.marketing.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.ui.DeepLinkTest;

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

/** The maker's promo and modal dialogs: a tap on a button's word does what the button does. */
@RunWith(RobolectricTestRunner.class)
public class MarketingPromoTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Holds purchase and restore callbacks in the order they arrive, so a test compares its
     * toString, for example "[purchase com.premium_yearly, restore]"; the other two callbacks add
     * nothing.
     */
    private final List<String> heard = new ArrayList<>();
    private final MM_MarketingPromo.EventsListener listener = new MM_MarketingPromo.EventsListener() {
        @Override public void emitIvoryEvent(String event) { }
        @Override public void onPreparePurchase(String productId) { }
        @Override public void onPurchase(String productId) { heard.add("purchase " + productId); }
        @Override public void onRestorePurchase() { heard.add("restore"); }
    };
    private FragmentActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // INSTANCE is shared by every test, so close() removes this listener again once the test
        // ends.
        MM_MarketingPromo.INSTANCE.registerEventsListener(listener);
    }

    @After
    public void close() {
        MM_MarketingPromo.INSTANCE.unregisterEventsListener(listener);
        // Runs anything still posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the view showing the word, then climbs to its first clickable ancestor, because the
     * text may sit inside the button rather than be it. It clicks that view and idles the looper,
     * so posted work has run when this returns.
     */
    private static View tap(Dialog dialog, String word) {
        View v = DeepLinkTest.dialogText(dialog.getWindow().getDecorView(), word);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    @Test
    public void promoClaimsTheOfferAndRestores() {
        MM_MarketingPromo.INSTANCE.showMarketingPromo(activity, "{\"name\":\"Maple Media Marketing Promo\",\"id\":\"p1\","
                + "\"title\":{\"text\":\"Half price\"},\"close\":{},\"restore\":{\"text\":\"Restore\"},\"promoButton\":{\"text\":\"Claim offer\"},"
                + "\"promoProduct\":{\"androidProductId\":\"com.premium_yearly\",\"discountPercentage\":50}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        // The JSON's close entry is an empty object, yet the close button is still expected to
        // show an image.
        assertNotNull(((ImageView) promo.findViewById(R.id.close_button)).getDrawable());

        tap(promo, "Claim offer");
        // The product id reported is the promoProduct's androidProductId.
        assertEquals("[purchase com.premium_yearly]", heard.toString());
        tap(promo, "Restore");
        assertEquals("[purchase com.premium_yearly, restore]", heard.toString());
        assertFalse(promo.isShowing());
    }

    @Test
    public void modalOpensItsLinkAndLaterCloses() {
        String modal = "{\"name\":\"Maple Media Modal Popup\",\"id\":\"m1\",\"title\":{\"text\":\"New shows\"},\"close\":{},"
                + "\"button\":{\"text\":\"Open\",\"action\":\"openUrl\",\"actionUrl\":{\"url\":\"https://podcasts.example/upgrade\"}},"
                + "\"button2\":{\"text\":\"Later\"}}";
        MM_MarketingPromo.INSTANCE.showMarketingModal(activity, modal);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        tap(first, "Open");
        // The started intent's data must be the actionUrl's url from the button JSON.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://podcasts.example/upgrade", opened.getDataString());
        assertFalse(first.isShowing());

        // Shows the same modal again so the second button is tapped on a fresh dialog, since the
        // first one is already dismissed.
        MM_MarketingPromo.INSTANCE.showMarketingModal(activity, modal);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        tap(second, "Later");
        assertFalse(second.isShowing());
    }

    @Test
    public void modalThatDoesNotParseClosesWithoutShowing() {
        // The JSON is cut off after the title key, so it cannot parse, and no fragment may be left
        // behind.
        MM_MarketingPromo.INSTANCE.showMarketingModal(activity, "{\"name\":\"Maple Media Modal Popup\",\"title\":");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
