/*
 * Deferred work that its callers hand to an executor or run themselves: finishing a problem
 * report on the main thread, setting up a sponsored player episode (kind 21), and querying one
 * product type from the billing service (kind 12).
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import fm.player.data.io.models.Episode;
import fm.player.sponsored.SponsoredPlayerHelper;
import fm.player.ui.settings.about.ReportProblemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Four untyped slots and a kind are filled by one of the typed constructors, and run casts the
 * slots back by kind alone. A kind of 0 finishes a problem report, 21 sets up a sponsored episode,
 * and every other kind queries product details.
 */
public final class ManagerTaskRunnable implements Runnable {
    /**
     * Only the report constructor uses this kind.
     */
    private static final int KIND_REPORT = 0;
    private final int kind;
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;

    public ManagerTaskRunnable(ReportProblemActivity activity, String body, ArrayList<Uri> sendUris, String appendToLogs) {
        this(activity, body, sendUris, appendToLogs, KIND_REPORT);
    }

    /**
     * The kind passed here must be 21, since run casts for the sponsored setup only under that
     * value.
     */
    public ManagerTaskRunnable(Context context, Episode sponsoredEpisode,
            SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback callback, Handler mainThreadHandler, int kind) {
        this((Object) context, sponsoredEpisode, callback, mainThreadHandler, kind);
    }

    /**
     * The kind passed here must be other than 0 and 21 to reach the product query.
     */
    public ManagerTaskRunnable(List<String> productIds, String productType, BillingManager manager,
            ProductDetailsResponseListener listener, int kind) {
        this((Object) productIds, productType, manager, listener, kind);
    }

    /**
     * The slots keep the arguments in constructor order, and their real types follow only from
     * kind.
     */
    private ManagerTaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case KIND_REPORT:
                ReportProblemActivity.onSendFinished((ReportProblemActivity) first, (String) second,
                        (ArrayList<Uri>) third, (String) fourth);
                return;
            case 21:
                SponsoredPlayerHelper.setupSponsoredEpisode((Context) first, (Episode) second,
                        (SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback) third, (Handler) fourth);
                return;
            // Every kind except 0 and 21 lands here, where first must be a list of ids and third a
            // BillingManager.
            default:
                // One Product is built per id, all with the type held in second, so a single query
                // covers one product type.
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId : (List<String>) first) {
                    products.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType((String) second)
                            .build());
                }
                ((BillingManager) third).billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        (ProductDetailsResponseListener) fourth);
        }
    }
}
