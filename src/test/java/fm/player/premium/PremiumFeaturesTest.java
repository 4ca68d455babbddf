package fm.player.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.data.settings.Settings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumFeaturesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    /** A store purchase is sent to the server, which records it unverified: the user stays gated. */
    @Test
    public void uploadMembershipsRecordsThePurchaseAndTheUnverifiedUserStaysGated() throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1-2\",\"productId\":\"com.premium_monthly\","
                + "\"purchaseToken\":\"tok\",\"purchaseTime\":1700000000000,\"purchaseState\":0}", "sig");
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        MembershipUtils.uploadMemberships(app, purchase, false, (success, p) -> {
            ok.set(success);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(ok.get());

        JsonObject recorded = account.get("/" + account.userId() + "/private.json?membership_detail=full").getAsJsonObject("membership");
        assertEquals("google", recorded.get("membershipType").getAsString());
        assertEquals("com.premium_monthly", recorded.get("planID").getAsString());
        assertEquals("GPA.1-2", recorded.get("providersOrderId").getAsString());

        assertNotNull(Settings.getInstance(app).getUserMembership());
        assertTrue(MembershipUtils.hasMembership(app));
        assertFalse(PremiumFeatures.settings(app));
        assertFalse(PremiumFeatures.themes(app));
        assertFalse(MembershipUtils.isPremiumMember(app));
    }

    /** Each gate reads only the stored plan's feature list. */
    @Test
    public void gatesFollowTheStoredPlanFeatures() {
        Settings.getInstance(app).setMembership(null);
        assertFalse(PremiumFeatures.zenDen(app));
        assertEquals("Free", MembershipUtils.getUserPlanLogsName(app));
        ServerAccount.paid(app, "themes");
        assertTrue(PremiumFeatures.themes(app));
        assertFalse(PremiumFeatures.settings(app));
        assertFalse(PremiumFeatures.recommendations(app));
        assertFalse(PremiumFeatures.themes(null));
    }

    /** With no store service the billing stand-in answers unpaid and nothing changes the membership. */
    @Test
    public void withoutABillingServiceTheUserStaysUnpaid() {
        Settings.getInstance(app).setMembership(null);
        assertFalse(BillingProcessorHelper.isBillingAvailable(app));
        BillingProcessorHelper.checkPlanCancelationOrRenewalStatus(app);
        assertNull(Settings.getInstance(app).getUserMembership());
        assertFalse(PremiumFeatures.noAds(app));
    }
}
