/*
 * Checks premium membership gating and the upgrade and memberships screens against the local test
 * server that the ServerAccount rule signs in to. One test uploads a store purchase and then reads
 * the server's record and the stored membership; the others set or clear the stored membership and
 * read the PremiumFeatures gates or the screens' views. Screen tests drive views through the tap
 * helper, which idles the main looper after each click so that posted work has run before the
 * asserts.
 */
package fm.player.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumFeaturesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Taken from the rule at construction, so every test and helper uses the same application
     * context the account signs in with.
     */
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        // Every test here starts signed in, so server reads by userId and the stored membership
        // belong to one account.
        account.signIn();
    }

    /** A store purchase is sent to the server, which records it unverified: the user stays gated. */
    @Test
    public void uploadMembershipsRecordsThePurchaseAndTheUnverifiedUserStaysGated() throws Exception {
        // The receipt's orderId and productId are what the server must echo back below as
        // providersOrderId and planID.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1-2\",\"productId\":\"com.premium_monthly\","
                + "\"purchaseToken\":\"tok\",\"purchaseTime\":1700000000000,\"purchaseState\":0}", "sig");
        // The upload answers through a callback, so a latch of one blocks the test until that
        // callback has run.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        MembershipUtils.uploadMemberships(app, purchase, false, (success, p) -> {
            ok.set(success);
            done.countDown();
        });
        // await returns false after 20 seconds without a callback, so a lost upload fails here
        // instead of hanging the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(ok.get());

        // The full membership detail holds the provider fields that a plain private read would
        // leave out.
        JsonObject recorded = account.get("/" + account.userId() + "/private.json?membership_detail=full").getAsJsonObject("membership");
        assertEquals("google", recorded.get("membershipType").getAsString());
        assertEquals("com.premium_monthly", recorded.get("planID").getAsString());
        assertEquals("GPA.1-2", recorded.get("providersOrderId").getAsString());

        assertNotNull(Settings.getInstance(app).getUserMembership());
        // A membership is now stored, yet every gate below stays closed, because the recorded
        // purchase is unverified.
        assertTrue(MembershipUtils.hasMembership(app));
        assertFalse(PremiumFeatures.settings(app));
        assertFalse(PremiumFeatures.themes(app));
        assertFalse(MembershipUtils.isPremiumMember(app));
    }

    /** Each gate reads only the stored plan's feature list. */
    @Test
    public void gatesFollowTheStoredPlanFeatures() {
        // Clearing the membership first means the free case does not depend on what earlier tests
        // stored.
        Settings.getInstance(app).setMembership(null);
        assertFalse(PremiumFeatures.zenDen(app));
        assertEquals("Free", MembershipUtils.getUserPlanLogsName(app));
        ServerAccount.paid(app, "themes");
        assertTrue(PremiumFeatures.themes(app));
        assertFalse(PremiumFeatures.settings(app));
        assertFalse(PremiumFeatures.recommendations(app));
        // With no context to read settings from, the gate answers false, even though the stored
        // plan has themes.
        assertFalse(PremiumFeatures.themes(null));
    }

    /** With no store service the billing stand-in answers unpaid and nothing changes the membership. */
    @Test
    public void withoutABillingServiceTheUserStaysUnpaid() {
        Settings.getInstance(app).setMembership(null);
        // Under Robolectric no store service is bound, so billing reports itself unavailable.
        assertFalse(BillingProcessorHelper.isBillingAvailable(app));
        BillingProcessorHelper.checkPlanCancelationOrRenewalStatus(app);
        // The status check ran without a store and left the cleared membership null.
        assertNull(Settings.getInstance(app).getUserMembership());
        assertFalse(PremiumFeatures.noAds(app));
    }

    /** A tap lands on the view that takes clicks around the word, as a finger on it does. */
    private static void tap(View root, String word) {
        // The helper finds the text view showing the word; clicks are handled by a clickable
        // ancestor, so the loop climbs parents until it reaches one.
        View v = DeepLinkTest.dialogText(root, word);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Idling the main looper runs whatever the click posted, such as a started activity or a
        // shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The upgrade screen: "See all features" opens the plan page, Skip waits for showSkipButton, and
     *  "Subscribe now" without a store says why the purchase goes to the web. */
    @Test
    public void upgradeScreenWordsDoWhatTheirButtonsDo() {
        // The intent is built with the "Settings" source, and setup() takes the activity through
        // create, start and resume.
        PremiumUpgradeActivity screen = Robolectric.buildActivity(PremiumUpgradeActivity.class,
                PremiumUpgradeActivity.newIntent(app, "Settings")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Skip exists in the layout but is not shown on the first frame.
        assertFalse(DeepLinkTest.dialogText(root, "Skip").isShown());

        tap(root, "See all features");
        // The plan page is launched as an activity, so its intent is read from the shadow's queue
        // of started activities.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());

        tap(root, "Subscribe now");
        // Without a store, the subscribe tap shows this dialog instead of starting a purchase.
        DialogFragment web = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("UpgradeOnWebDialogFragment");
        assertNotNull(DeepLinkTest.dialogText(web.getDialog().getWindow().getDecorView(), app.getString(R.string.billing_upgrade_on_web_message)));
        // The stored membership is still null after the tap, so nothing was bought.
        assertNull(Settings.getInstance(app).getUserMembership());
    }

    /** A free user's memberships page offers no cancel or upgrade: updateActivePlans sets them only for a membership. */
    @Test
    public void freeUsersMembershipsPageShowsNoCancelOrUpgrade() {
        Settings.getInstance(app).setMembership(null);
        Activity page = Robolectric.buildActivity(BillingActivity.class, BillingActivity.newIntentManageMembership(app, "test")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The "more info" row shows for a free user and serves as the visible control in this
        // check.
        assertTrue(page.findViewById(R.id.memberships_premium_info_more).isShown());
        for (int id : new int[]{R.id.memberships_premium_negative, R.id.memberships_premium_positive, R.id.memberships_premium_info_tour,
                R.id.memberships_ad_free_negative, R.id.memberships_ad_free_positive}) {
            // Each of the five cancel, upgrade and tour views is present but hidden.
            assertFalse(page.findViewById(id).isShown());
        }
    }
}
