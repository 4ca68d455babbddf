/*
 * Wraps the Play Billing client: the constructor connects asynchronously and, after an OK setup,
 * notifies the listener and queries owned purchases. Purchase queries run INAPP then SUBS one
 * after the other, merge both lists and feed onPurchasesSuccessfullyUpdated, which also receives
 * live updates from the library. Each purchase there is signature-checked, acknowledged if needed,
 * recorded in mPurchases and mProductPurchaseMap, and its product id is saved to preferences as a
 * subscription or an IAP. Product details queries fill mProductDetailsMap, which
 * initiatePurchaseFlow needs before it can launch a purchase. Requests made while disconnected go
 * through executeServiceRequest, which reconnects first and then runs them.
 */
package fm.player.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import fm.player.utils.PrefUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles all the interactions with Google Play Billing library.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Held in mBillingClientResponseCode until the first setup callback arrives;
     * queryPurchasesIfInitialized compares against OK, so while this value is held it blocks
     * queries.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    public static final String TAG = "BillingManager";
    private final Context mAppContext;
    /**
     * destroy may set this to null, and the asynchronous callbacks check for null so they stop
     * work once that has happened.
     */
    private BillingClient mBillingClient;
    /**
     * Written on every setup callback, success or failure, so it holds the code of the latest
     * connection attempt.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    /**
     * True after an OK setup and false after a disconnection; executeServiceRequest uses it to
     * choose between running a request directly and reconnecting first.
     */
    private boolean mIsServiceConnected;

    private final BillingUpdatesListener mBillingUpdatesListener;

    private final String mLicenseKey;
    /**
     * Verified purchases in the order handled; cleared before each full inventory result but only
     * appended to on live updates, and passed as-is to the listener.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();

    /**
     * Product id to details, filled by details queries and never cleared, so later queries add or
     * overwrite entries.
     */
    private final Map<String,ProductDetails> mProductDetailsMap = new HashMap<>();
    /**
     * Product id to purchase, keyed by the first product of each purchase, so a later purchase of
     * the same product replaces the earlier one; ownsProduct reads it.
     */
    private final Map<String,Purchase> mProductPurchaseMap = new HashMap<>();

    /**
     * Listener to the updates that happen when billing was initialized, the purchases list was
     * updated or an error happened
     */
    public interface BillingUpdatesListener {
        void onBillingInitialized();
        /**
         * billingUpdate is true for purchases reported by the library's update callback and false
         * for the result of an inventory query.
         */
        void onPurchasesUpdated(List<Purchase> purchaseList, boolean billingUpdate);
        /**
         * Receives the library response code, including the user-cancelled code.
         */
        void onBillingError(int billingError);
    }

    /**
     * BillingManager constructor.
     *
     * @param context              The current {@link Context}.
     * @param base64Key            The license key to be used for security checks
     * @param updatesListener      Listener for billing updates.
     */

    public BillingManager(Context context, final String base64Key, BillingUpdatesListener updatesListener) {
        mLicenseKey = base64Key;
        mAppContext = context.getApplicationContext();
        log("Creating Billing client.");
        mBillingUpdatesListener = updatesListener;
        // The client is built with the passed context, while mAppContext keeps the application
        // context for preference writes; pending purchases are enabled for one-time products only,
        // and this manager is the purchase update listener.
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                                                              .enableOneTimeProducts()
                                                              .build())
                .setListener(this)
                .build();
        log("Starting setup.");
        // Start setup. This is asynchronous and the given runnable will be called
        // once setup completes successfully.
        // New purchases are reported through the onPurchasesUpdated() callback.
        startServiceConnection(this::onSetupFinished);
    }

    /**
     * Kill billing manager, release billingClient
     */
    public void destroy() {
        log("Destroying the manager.");
        // The connection is ended and the reference dropped only when the client reports ready;
        // otherwise the reference stays set.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Explicit intent for the billing bind action limited to one package, used only by the
     * availability check below.
     */
    private static Intent getBindServiceIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }

    /**
     * Is the in-app Billing service available for purchases ?
     */
    public static boolean isIabServiceAvailable(Context context) {
        // Available means at least one service resolves for the bind intent; a null or empty
        // result counts as unavailable.
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentServices(getBindServiceIntent(), 0);
        return list != null && list.size() > 0;
    }

    /**
     * Handles the purchase
     * <p>Checks the signature of the purchase on the client, acknowledges the purchase
     * if needed and stores it.
     * See {@link Security#verifyPurchase(String, String, String)}
     * </p>
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase whose signature does not verify against mLicenseKey is neither acknowledged
        // nor stored.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            log("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        // purchase found, acknowledge it if not done yet
        if(!purchase.isAcknowledged()) {
                // Acknowledgement is asynchronous; the purchase is stored below without waiting
                // for its result.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    billingResult -> onPurchaseAcknowledged(purchase, billingResult));
        }
        log("Got a verified purchase: " + purchase);

        mPurchases.add(purchase);
        // For a purchase of products [a, b], only a becomes a key here.
        mProductPurchaseMap.put(purchase.getProducts().get(0),purchase); // only the first product of a purchase is used

    }

    /**
     * Returns null until a details query has returned this product.
     */
    public ProductDetails getProductDetails(String productId) {
        return mProductDetailsMap.get(productId);
    }
    public Purchase getPurchase(String productId) {
        return mProductPurchaseMap.get(productId);
    }

    /**
     * Returns list of purchases
     */
    public List<Purchase> getPurchases() {
        // Returns the internal list itself, so callers see later clears and additions.
        return mPurchases;
    }

    /**
     * Returns the response code of the last billing setup
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Returns ids of the products whose details were loaded
     */
    public List<String> getPurchasesProductIds() {
        // A copy of the keys in HashMap order; changing it does not touch the map.
        return new ArrayList<>(mProductDetailsMap.keySet());
    }

    /**
     * Initiate the billing purchase flow for product.
     *
     * @param activity              Instance of {@link Activity}.
     * @param productId             {productId} for which billing flow gets initiated
     * @param oldPurchase           Existing subscription purchase to be replaced by the new one
     *                              or {@code null} if there is none
     */
    public void initiatePurchaseFlow(final Activity activity, final String productId,
            final Purchase oldPurchase) {
        // Details must already be loaded by a query; otherwise nothing is launched and no listener
        // is called.
        ProductDetails pd = getProductDetails(productId);
        if(pd != null) {
            log("initiatePurchaseFlow: for: " + productId);
            // Runs now if connected, or after a reconnect whose setup reports OK.
            executeServiceRequest(() -> launchPurchaseFlow(pd, oldPurchase, activity));
        } else {
            log("initiatePurchaseFlow: details not found for product: " + productId);
        }
    }

    /**
     * An IOException during the check is treated as an invalid signature.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(mLicenseKey, signedData, signature);
        } catch (IOException e) {
            log("Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void onQueryPurchasesFinished(List<Purchase> purchasesResult) {
        // Have we been disposed of in the meantime? If so, then quit
        if (mBillingClient == null) {
            // mBillingClient is null only after destroy, so the result is dropped.
            log("Billing client is null - exiting");
            return;
        }

        log("Query inventory was successful.");
        // Update the purchases inventory with the new list of purchases
        mPurchases.clear();
        // Both stores are cleared so this result replaces the inventory instead of extending it;
        // false marks it as a query rather than a live update.
        mProductPurchaseMap.clear();
        onPurchasesSuccessfullyUpdated(purchasesResult, false);
    }

    public void querySubscriptionsProductDetailsAsync(List<String> skuList, ProductDetailsResponseListener responseListener) {
        // Requests SUBS details; results are stored in mProductDetailsMap before responseListener
        // is called.
        queryProductDetailsAsync(skuList,BillingClient.ProductType.SUBS,responseListener);
    }

    public void queryIapProductDetailsAsync(List<String> skuList, ProductDetailsResponseListener responseListener) {
        // Same as the subscriptions query, but for INAPP products.
        queryProductDetailsAsync(skuList,BillingClient.ProductType.INAPP,responseListener);
    }

    /**
     * Run a delayed service-request task
     */
    private void executeServiceRequest(Runnable runnable) {
        // If connected, the runnable runs at once on the caller's thread; otherwise it runs from
        // the setup callback, and only if that setup reports OK.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time
            startServiceConnection(runnable);
        }
    }

    /**
     * Initializing the billing manager and querying the results
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        // With no client nothing starts and executeOnSuccess never runs.
        if(mBillingClient != null) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    log("Setup finished. Response code: " + responseCode);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // The flag is set before the task runs, so any executeServiceRequest
                        // inside the task runs directly instead of reconnecting again.
                        mIsServiceConnected = true;
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    }
                    // Recorded after the task runs, so code inside executeOnSuccess still reads
                    // the previous code, which is BILLING_MANAGER_NOT_INITIALIZED during the first
                    // setup.
                    mBillingClientResponseCode = responseCode;
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only the flag is cleared; reconnecting waits for the next
                    // executeServiceRequest.
                    mIsServiceConnected = false;
                }
            });
        }
    }


    /**
     * Perform a product details query request asynchronously (create a background batch request)
     */
    private void queryProductDetailsAsync(List<String> skuList, String skuType,ProductDetailsResponseListener listener) {
        if(mBillingClient != null) {
            // The null check is repeated inside because the runnable may run later, after a
            // reconnect, by which time destroy may have run.
            Runnable queryRequest = () -> {
                if (mBillingClient != null) {
                    log("queryProductDetailsAsync: for: " + skuList);
                    ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    // Every id gets the same product type, so SUBS and INAPP ids need separate
                    // calls.
                    for (String productId : skuList) {
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(skuType)
                                .build());
                    }
                    QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    // The response goes to productDetailsResult, which stores the details before
                    // forwarding.
                    mBillingClient.queryProductDetailsAsync(queryParams,
                            (billingResult, queryResult) -> productDetailsResult(listener, billingResult, queryResult));
                }
            };
            executeServiceRequest(queryRequest);
        } else {
            log("queryProductDetailsAsync: billing client not initialized");
        }
    }

    /**
     * Called with the results of a product details query; stores the details
     * and passes the results on to the listener.
     *
     * @param context Listener for the results, may be {@code null}
     * @param billingResult Result of the request.
     * @param queryProductDetailsResult Product details results.
     */
    private void productDetailsResult(ProductDetailsResponseListener context, BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        // Details are stored whatever the response code; only whether the list is empty decides.
        if(!queryProductDetailsResult.getProductDetailsList().isEmpty()) {
            // Update the inventory with the details.
            for (ProductDetails details : queryProductDetailsResult.getProductDetailsList()) {
                mProductDetailsMap.put(details.getProductId(), details);
            }
        } else {
            log("queryProductDetailsAsync: finished - no data");
        }

        // The listener is called even when no details came back, with the original billing result.
        if(context != null) {
            context.onProductDetailsResponse(billingResult,queryProductDetailsResult);
        }
    }

    /**
     * Launch the billing flow UI - setup parameters for billing flow
     */
    private void launchPurchaseFlow(ProductDetails details, Purchase oldPurchase, Activity activity) {
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                                     .setProductDetails(details);
        // set offer token
        if(BillingClient.ProductType.SUBS.equals(details.getProductType())) {
            // Subscriptions need an offer token; with no offers the method returns without
            // launching anything or telling the listener.
            final List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();
            if(offerDetails == null || offerDetails.isEmpty()) {
                return;
            }

            // the token of the first offer is used
            productDetailsParamsBuilder.setOfferToken(offerDetails.get(0).getOfferToken());
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>(1);
        productDetailsParamsList.add(productDetailsParamsBuilder.build());
        // making a purchase
        BillingFlowParams.Builder billFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);

        // An old purchase with a token turns this into a replacement of that subscription; a null
        // purchase or empty token launches a plain purchase.
        if (oldPurchase != null && !TextUtils.isEmpty(oldPurchase.getPurchaseToken())) {
            // replace the old subscription
            billFlowParamsBuilder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchase.getPurchaseToken())
                            .build());
        }
        BillingFlowParams billFlowParams = billFlowParamsBuilder.build();
        // The outcome arrives through onPurchasesUpdated, not here.
        mBillingClient.launchBillingFlow(activity, billFlowParams);
    }

    /**
     * Query Inventory for updating the list of purchases
     */
    private void queryPurchases(boolean checkService) {
        // check service
        if (checkService) {
            // Goes through the connection check, so it may reconnect before querying.
            executeServiceRequest(this::queryPurchasesBody);
        } else {
            // just run the body
            queryPurchasesBody();
        }
    }

    private void queryPurchasesBody() {
        // need to query for inapp and subs products in a row
        if(mBillingClient != null) {
            // Start time, carried through both callbacks so the total time of both queries can be
            // logged.
            final long time = System.currentTimeMillis();

            QueryPurchasesParams queryInappPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            // SUBS params are built now but used only after the INAPP result arrives.
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();


            if(mBillingClient != null) {
                // INAPP goes first; its callback starts the SUBS query, so the two never run at
                // the same time.
                mBillingClient.queryPurchasesAsync(queryInappPurchasesParams,
                        (billingResult, purchasesList) -> queryInappPurchasesResult(queryPurchasesParams, time, billingResult, purchasesList));
            }
        }
    }

    /**
     * Collects results of the INAPP purchases query and starts the SUBS purchases query
     */
    private void queryInappPurchasesResult(QueryPurchasesParams queryParams, long time, BillingResult billingResult, List purchasesList) {

        log("Querying INAPP result code: " + billingResult.getResponseCode()
                + " purchases: " + purchasesList.size());

        // The INAPP response code is only logged; a failed INAPP query still goes on to SUBS with
        // whatever list it returned.
        if(mBillingClient == null) return;
        mBillingClient.queryPurchasesAsync(queryParams,
                (subsBillingResult, subsPurchasesList) -> querySubsPurchasesResult(purchasesList, time, subsBillingResult, subsPurchasesList));
    }

    /**
     * Collects results of the SUBS purchases query and reports all purchases.
     */
    private void querySubsPurchasesResult(List inappPurchasesList, long time, BillingResult billingResult, List subscriptionPurchasesList) {

        log("Querying SUBS result code: " + billingResult.getResponseCode()
                + " purchases: " + subscriptionPurchasesList.size());

        // Only the SUBS code decides; a non-OK result leaves the stored purchases and the listener
        // untouched.
        if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            log("Querying SUBS purchases - response issue (" + billingResult.getResponseCode() + ") - exiting");
            return;
        }

        // INAPP purchases come first, then SUBS; for example 1 INAPP and 2 SUBS give a list of 3
        // in that order.
        List purchases = new ArrayList();

        if(!inappPurchasesList.isEmpty()) {
            purchases.addAll(inappPurchasesList);
        }

        if(!subscriptionPurchasesList.isEmpty()) {
            purchases.addAll(subscriptionPurchasesList);
        }

        log("Querying INAPP and SUBS elapsed time: " +(System.currentTimeMillis() - time) + "ms");
        // Hands the merged list on, which then replaces the stored inventory.
        onQueryPurchasesFinished(purchases);
    }

    private void onPurchaseAcknowledged(Purchase purchase, BillingResult billingResult) {
        // The result code is not checked; the purchase was already stored when acknowledgement
        // began.
        log("Purchase acknowledged " + purchase);
    }

    /**
     * Runs only after an OK setup: the listener is told first, then the inventory is queried with
     * the connection check.
     */
    private void onSetupFinished() {
        mBillingUpdatesListener.onBillingInitialized();
        log("Setup successful. Querying inventory.");
        queryPurchases(true);
    }

    private void onPurchasesSuccessfullyUpdated(List<Purchase> purchases,boolean isUpdate) {
        // These id lists decide which preference set a purchase goes into; a verified purchase
        // whose id is in neither is still handled and stored, just saved in neither set.
        List<String> subscriptions = BillingConstants.getAllSubscriptionIds();
        List<String> iaps = BillingConstants.getAllIapIds();

        Set<String> subscriptionsProductIds = new HashSet<>();
        Set<String> iapProductIds = new HashSet<>();
        for (Purchase purchase : purchases) {
            String productId = purchase.getProducts().get(0); // only the first product of a purchase is used
            // A bad signature skips both sorting and handling; handlePurchase runs its own check
            // as well.
            if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                log("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                continue;
            }
            if (subscriptions.contains(productId)) {
                subscriptionsProductIds.add(productId);
            } else if (iaps.contains(productId)) {
                iapProductIds.add(productId);
            }
            handlePurchase(purchase);
        }
        // Both sets hold only ids from this call's purchases and are written even when empty,
        // replacing what was stored before.
        PrefUtils.setPurchasedSubscriptionsProductsIds(mAppContext,subscriptionsProductIds);
        PrefUtils.setPurchasedIapProductsIds(mAppContext,iapProductIds);

        // The listener gets the whole mPurchases list, not just this call's purchases.
        mBillingUpdatesListener.onPurchasesUpdated(mPurchases,isUpdate);
    }

    /**
     * Handle any purchase response updated in the billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // OK with a null list falls through and is reported as an error below.
        if(responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            onPurchasesSuccessfullyUpdated(purchases,true);
            return;
        }

        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            log("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            // handle any other error cases
            log("onPurchasesUpdated() - error: " + responseCode);
        }

        // Called for cancellation as well, with USER_CANCELED as the code.
        mBillingUpdatesListener.onBillingError(responseCode);

    }

    public boolean ownsProduct(String productId) {
        // True once a verified purchase with this first product id has been handled since the last
        // inventory clear.
        return mProductPurchaseMap.containsKey(productId);
    }

    public void  queryPurchasesIfInitialized(boolean checkService) {
        // Nothing runs until a setup has reported OK; a later failed reconnect also stops queries,
        // since it overwrites the code.
        if(getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryPurchases(checkService);
        }
    }

    private void log(String message) {
    }
}
