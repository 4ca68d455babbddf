/*
 * Connects the Play Billing library to a native store module and reports every billing event back
 * through native callbacks. Initialize records the product ids, then runs a chain of async steps:
 * query in-app purchases, query subscription purchases, fetch in-app product details, and retry
 * any ids not found there as subscriptions. The last successful step marks the helper initialized
 * and tells native code. Purchase, AcknowledgePurchase, ConsumePurchase and RestorePurchases all
 * read and update the shared _productDatas map, which holds the latest details and purchase for
 * each product id. A launched purchase is tied to the later onPurchasesUpdated callback through
 * _currentPurchaseProductId and _completionNativePtr. Each PURCHASED purchase is checked against a
 * keystore public key, which decides whether it is reported as verified or only as purchased.
 */
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

public class GooglePlayStoreModuleBridgeHelper {

    /**
     * These two values must match how the purchase JSON is signed; if either is wrong, every
     * PURCHASED purchase fails verification and is reported in the unverified Purchased state.
     */
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Holds the latest details and the latest purchase for one product id. Either field may be
     * null: details are filled by UpdateProductDatas(ProductDetails) and the purchase by
     * UpdateProductDatas(Purchase). The entry is created by whichever of the two runs first.
     */
    public static final class ProductData {
        ProductDetails productDetails;
        Purchase purchase;

        private ProductData() {
        }
    }

    /**
     * Set once in the constructor and never changed; it is exposed only through
     * GetGooglePlayStoreModuleBridgeNativePtr.
     */
    private final long _googlePlayStoreModuleBridgeNativePtr;

    /**
     * Keyed by product id. The shown code never removes an entry, and each update overwrites one
     * field while keeping the other. Purchase, AcknowledgePurchase and ConsumePurchase all fail
     * early when the entry or the field they need is missing.
     */
    private final HashMap<String, ProductData> _productDatas = new HashMap<>();

    /**
     * Written only while it is still null, so the first non-null order id seen in any purchase
     * wins and later ones are ignored.
     */
    private String _originalTransactionId = null;

    /**
     * Built once in the constructor; every query, acknowledge, consume and billing flow in this
     * class goes through this client.
     */
    final BillingClient _billingClient;

    /**
     * Set to true only by SetupActivityLifecycleListener. Once true, Initialize refuses further
     * calls and the fetch handlers stop reporting initialize failures.
     */
    boolean isInitialized = false;

    /**
     * Non-null while an initialization fetch is under way, which makes Initialize reject
     * overlapping calls. Both product-details handlers set it back to null on success and on
     * failure.
     */
    String[] fetchingProductIds = null;

    /**
     * Product of the billing flow launched by Purchase. onPurchasesUpdated uses it to route
     * updates to the OnPurchase callbacks instead of the OnUpdatePurchase callbacks, and clears it
     * once the outcome has been reported.
     */
    private String _currentPurchaseProductId = null;

    /**
     * Native completion for the launched flow. Zero means none is pending; after it is invoked it
     * is reset to zero, so it fires at most once.
     */
    private long _completionNativePtr = 0L;

    /**
     * Passed to every startConnection call: from the constructor, and from Initialize when the
     * client is not ready.
     */
    private final BillingClientStateListener _billingClientStateListener = new GooglePlayStoreModuleBridgeHelper$1(this);

    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is handed to the BillingClient builder.
     */
    private final GooglePlayStoreModuleBridgeHelperPurchasesUpdatedListener _purchasesUpdatedListener = new GooglePlayStoreModuleBridgeHelperPurchasesUpdatedListener();

    /**
     * A non-static inner class, so it can read and clear the outer purchase-tracking fields and
     * call the outer native methods.
     */
    public class GooglePlayStoreModuleBridgeHelperPurchasesUpdatedListener implements PurchasesUpdatedListener {
        /**
         * Filled in by the outer constructor right after the client is built. It is used only to
         * acknowledge purchases delivered to this listener.
         */
        BillingClient _billingClient;

        private GooglePlayStoreModuleBridgeHelperPurchasesUpdatedListener() {
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK response with a non-null list is treated as purchase data. Any other
            // response is treated as the end of the launched flow, if one is pending.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase p : purchases) {
                    // Verifies the purchase, stores it and sends the native state update before
                    // any of the per-product events below.
                    Ivory_Java.Product_PurchaseState state = UpdateProductDatas(p);

                    // Every unacknowledged purchase delivered here is sent for acknowledgement,
                    // whatever its state. Only a failed acknowledgement is logged, and nothing is
                    // reported back to native code.
                    if (!p.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(p.getPurchaseToken())
                                .build();

                        _billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResult -> {
                            if (acknowledgeResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                return;
                            }
                            PlatformHelper.Instance.LogErrorNative("Error Acknowledging purchase:\ndebugMessage:"
                                    + acknowledgeResult.getDebugMessage() + ",responseCode:"
                                    + acknowledgeResult.getResponseCode());
                        });
                    }

                    List<String> products = p.getProducts();
                    // This is computed once per purchase, before the inner loop clears
                    // _currentPurchaseProductId, so every product of that purchase takes the same
                    // branch. Example: a flow launched for "gold" that receives a purchase of
                    // ["gold"] uses the OnPurchase path, while a purchase of ["sub_a"] arriving at
                    // the same time uses the OnUpdatePurchase path.
                    boolean isCurrentPurchase = products.contains(_currentPurchaseProductId);

                    for (String productId : products) {
                        if (isCurrentPurchase) {
                            // Purchased is returned only when signature verification did not
                            // succeed, so here it is reported as a verify failure with code -1.
                            // NotPurchased falls through to default and raises no event.
                            switch (state) {
                                case Purchased:
                                    OnPurchaseVerifyFailedNative(
                                            productId,
                                            "GooglePlayStoreModuleBridgeHelper",
                                            -1,
                                            "Wasn't able to verify purchase");
                                    break;
                                case VerifiedPurchase:
                                    OnPurchaseVerifiedNative(productId);
                                    break;
                                case Pending:
                                    OnPurchasePendingNative(productId);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // For purchases that are not part of the launched flow, Pending and
                            // NotPurchased raise no event.
                            switch (state) {
                                case Purchased:
                                    OnUpdatePurchaseVerifyFailedNative(
                                            productId,
                                            "GooglePlayStoreModuleBridgeHelper",
                                            -1,
                                            "Wasn't able to verify purchase");
                                    break;
                                case VerifiedPurchase:
                                    OnUpdatePurchaseVerifiedNative(productId);
                                    break;
                                case Revoked:
                                    OnUpdatePurchaseRevokedNative(productId);
                                    break;
                                case Expired:
                                    OnUpdatePurchaseExpiredNative(productId);
                                    break;
                                case RetryPeriod:
                                    OnUpdatePurchaseRetryPeriodNative(productId);
                                    break;
                                case GracePeriod:
                                    OnUpdatePurchaseGracePeriodNative(productId);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // After the first product of the current purchase, the product id is
                        // cleared and the completion is invoked with code 0, then zeroed. Later
                        // products of the same purchase therefore do not repeat it. Code 0 means
                        // only that the flow ended; the verification outcome was already sent
                        // through the callbacks above.
                        if (isCurrentPurchase) {
                            _currentPurchaseProductId = null;
                            if (_completionNativePtr != 0L) {
                                OnStoreModuleBridgeHelperCompletionNative(
                                        _completionNativePtr,
                                        "GooglePlayStoreModuleBridgeHelper", 0,
                                        "");
                                _completionNativePtr = 0L;
                            }
                        }
                    }
                }

            } else {
                // Failures are reported only while a flow launched by Purchase is outstanding. An
                // error response with no pending flow is dropped.
                if (_currentPurchaseProductId != null) {
                    // A user cancel is reported through its own callback, not as a failure. The
                    // completion below still receives the raw response code.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        OnPurchaseCancelledNative(_currentPurchaseProductId);
                    } else {
                        OnPurchaseFailedNative(
                                _currentPurchaseProductId,
                                "GooglePlayStoreModuleBridgeHelper",
                                billingResult.getResponseCode(),
                                billingResult.getDebugMessage());
                    }

                    // Clearing this ends the flow, so a later update is not mistaken for this
                    // purchase.
                    _currentPurchaseProductId = null;
                    if (_completionNativePtr != 0L) {
                        OnStoreModuleBridgeHelperCompletionNative(
                                _completionNativePtr,
                                "GooglePlayStoreModuleBridgeHelper",
                                billingResult.getResponseCode(),
                                billingResult.getDebugMessage());
                        _completionNativePtr = 0L;
                    }
                }
            }
        }
    }

    /**
     * Builds the client and connects it at once. Pending purchases are enabled, so PENDING states
     * can reach UpdateProductDatas.
     */
    private GooglePlayStoreModuleBridgeHelper(long googlePlayStoreModuleBridgeNativePtr) {
        _googlePlayStoreModuleBridgeNativePtr = googlePlayStoreModuleBridgeNativePtr;

        PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build();

        _billingClient = BillingClient.newBuilder(PlatformHelper.Instance.GetApplication())
                .setListener(_purchasesUpdatedListener)
                .enablePendingPurchases(params)
                .build();

        // The listener acknowledges through its own field, so that field has to be set before the
        // connection starts and updates can arrive.
        _purchasesUpdatedListener._billingClient = _billingClient;

        _billingClient.startConnection(_billingClientStateListener);
    }

    private long GetGooglePlayStoreModuleBridgeNativePtr() {
        return _googlePlayStoreModuleBridgeNativePtr;
    }

    /**
     * Returns false, and does nothing, for an empty id list, after initialization has finished, or
     * while a fetch is already running. A return of true means the chain was started, not that it
     * succeeded. When the client is not ready, this method only reconnects and issues no query
     * itself.
     */
    private boolean Initialize(String[] productIds) {
        if (productIds.length == 0
                || isInitialized
                || fetchingProductIds != null) {
            return false;
        }

        fetchingProductIds = productIds;

        // The chain runs in-app purchases, then subscription purchases, then FetchProducts, then
        // in-app details, then subscription details, and ends with SetupActivityLifecycleListener.
        if (_billingClient.isReady()) {
            _billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    (billingResult, purchases) -> handleInitializeInAppPurchases(billingResult, purchases)
            );
        } else {
            _billingClient.startConnection(_billingClientStateListener);
        }

        return true;
    }

    /**
     * Only closes the connection. isInitialized, the stored product data and any pending purchase
     * state are left as they are.
     */
    private void Disable() {
        _billingClient.endConnection();
    }

    /**
     * The guard makes this run at most once. It marks the helper initialized, registers a
     * lifecycle listener with PlatformHelper, and tells native code that initialization succeeded.
     */
    private void SetupActivityLifecycleListener() {
        if (!isInitialized) {
            isInitialized = true;
            PlatformHelper.Instance.AddIvoryActivityLifecycleListener(
                    new GooglePlayStoreModuleBridgeHelper$2(this)
            );
            OnStoreModuleBridgeInitializedNative();
        }
    }

    /**
     * Queries in-app product details first; products not found there are retried as subscriptions.
     */
    final void FetchProducts() {
        // Does nothing when no fetch is pending. The ids are copied into an ArrayList because the
        // handlers remove found ids, and the fixed-size list from Arrays.asList would throw on
        // remove.
        if (fetchingProductIds != null && fetchingProductIds.length != 0) {
            ArrayList<String> productIds = new ArrayList<>(Arrays.asList(fetchingProductIds));

            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();

            // Every id is first queried as INAPP; ids not found are retried as SUBS in
            // handleInAppProductDetails.
            for (String productId : productIds) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build();

            _billingClient.queryProductDetailsAsync(params,
                    (billingResult, productDetailsResult) -> handleInAppProductDetails(productIds, billingResult, productDetailsResult));
        }
    }

    /**
     * Expects a Base64 X.509 encoding of an RSA public key. A null or empty key throws a plain
     * RuntimeException, which the caller's generic catch turns into an unverified purchase.
     */
    private static PublicKey GeneratePublicKey(String encodedKey) throws Exception {
        if (encodedKey == null || encodedKey.isEmpty()) {
            throw new RuntimeException();
        }
        byte[] decodedKey = Base64.decode(encodedKey, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    private void UpdateProductDatas(ProductDetails productDetails) {
        String productId = productDetails.getProductId();
        String productJson = null;
        try {
            // The raw product JSON is only reachable through the library's private field.
            Field field = ProductDetails.class.getDeclaredField("zza");
            field.setAccessible(true);
            // If the reflective read fails for any reason, productJson stays null and an empty
            // string is sent to native code instead.
            productJson = (String) field.get(productDetails);
        } catch (Exception ignored) {
        }

        // Any product type other than INAPP is reported as Subscription.
        Ivory_Java.Product_Type productType = productDetails.getProductType().equals(BillingClient.ProductType.INAPP)
                ? Ivory_Java.Product_Type.OneTime
                : Ivory_Java.Product_Type.Subscription;

        // The product type crosses to native code as the enum's CRC32 value. The boolean flag is
        // always false from this method.
        OnProductDataUpdatedNative(
                productId,
                productType.GetCRC32Value(),
                false,
                (productJson == null) ? "" : productJson
        );

        // Refreshing the details keeps any purchase already stored for the same product.
        ProductData productData = _productDatas.get(productId);
        if (productData == null) {
            productData = new ProductData();
        }
        productData.productDetails = productDetails;

        _productDatas.put(productId, productData);
    }

    /**
     * Maps a purchase to a state. PURCHASED with a valid signature gives VerifiedPurchase.
     * PURCHASED with a bad signature or any exception gives Purchased, error code -1 and a
     * message. PENDING gives Pending. Anything else gives NotPurchased, with code 0 and an empty
     * message. The state is sent to native code and the purchase is stored for each of its
     * products.
     */
    private Ivory_Java.Product_PurchaseState UpdateProductDatas(Purchase purchase) {
        Ivory_Java.Product_PurchaseState productState = Ivory_Java.Product_PurchaseState.NotPurchased;

        int errorCode = 0;
        String errorMessage = "";
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            boolean isVerified = false;
            try {
                // The key is read from the keystore and decoded again on every call; nothing is
                // cached.
                PublicKey key = GeneratePublicKey(
                        Ivory_Java.Instance.Keystore.Get("gp_billing_license_key"));
                byte[] signature = Base64.decode(purchase.getSignature(), Base64.DEFAULT);

                Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
                sig.initVerify(key);
                // The signature covers the exact original JSON text, so this must use
                // getOriginalJson and not a re-serialised form.
                sig.update(purchase.getOriginalJson().getBytes());
                isVerified = sig.verify(signature);
                if (!isVerified) {
                    errorMessage = "Wasn't able to verify purchase";
                }
            } catch (NoSuchAlgorithmException e) {
                errorMessage = "RSA not available: " + e;
            } catch (InvalidKeySpecException e) {
                errorMessage = "Invalid key specification: " + e;
            } catch (InvalidKeyException e) {
                errorMessage = "Invalid key: " + e;
            } catch (SignatureException e) {
                errorMessage = "Signature exception: " + e;
            } catch (Exception e) {
                // This also catches the RuntimeException for a missing key and any exception from
                // decoding malformed Base64.
                errorMessage = LogUtils.append(new StringBuilder("Unknown exception: "), e.getMessage()).toString();
            }

            // Every unverified outcome, whether a mismatch or an exception, gets the same error
            // code -1; only the message tells them apart.
            if (!isVerified) {
                errorCode = -1;
            }

            productState = isVerified
                    ? Ivory_Java.Product_PurchaseState.VerifiedPurchase
                    : Ivory_Java.Product_PurchaseState.Purchased;

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            productState = Ivory_Java.Product_PurchaseState.Pending;
        }

        // Purchases with a null order id, such as some pending ones, never set this value.
        if (_originalTransactionId == null && purchase.getOrderId() != null) {
            _originalTransactionId = purchase.getOrderId();
            OnOriginalTransactionIdUpdatedNative(_originalTransactionId);
        }

        // A purchase covering several products sends one state update per product and stores the
        // same Purchase under each id.
        for (String productId : purchase.getProducts()) {
            OnPurchaseStateUpdatedNative(
                    productId,
                    productState.GetCRC32Value(),
                    purchase.getOriginalJson(),
                    "GooglePlayStoreModuleBridgeHelper",
                    errorCode,
                    errorMessage
            );
            ProductData productData = _productDatas.get(productId);
            if (productData == null) {
                productData = new ProductData();
            }
            productData.purchase = purchase;

            _productDatas.put(productId, productData);
        }

        return productState;
    }

    /**
     * Launches the billing flow for the given product.
     */
    private void Purchase(String productId, String params, long completionNativePtr) {
        // Returns silently when the product details have not been fetched: no callback fires, and
        // the completion pointer is neither stored nor invoked.
        ProductData productData = _productDatas.get(productId);
        if (productData == null || productData.productDetails == null) {
            return;
        }

        Activity activity = PlatformHelper.Instance.GetActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Params that are not valid JSON leave jsonParams null. One-time products still go ahead;
        // subscriptions are refused below.
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject(params);
        } catch (JSONException ignored) {
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        // A subscription needs an offerToken to build its ProductDetailsParams; without one, the
        // error is logged and no flow starts.
        if (productData.productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            if (jsonParams == null) {
                PlatformHelper.Instance.LogErrorNative(
                        "Trying to purchase a subscription without parameters.");
                return;
            } else {
                String offerToken = jsonParams.optString("offerToken");
                if (offerToken.isEmpty()) {
                    PlatformHelper.Instance.LogErrorNative(
                            "Trying to purchase a subscription without an 'offerToken' in the parameters.");
                    return;
                }

                // Replacement parameters are added only when the caller supplies the token of the
                // subscription being replaced.
                String oldPurchaseToken = jsonParams.optString("oldPurchaseToken");
                if (!oldPurchaseToken.isEmpty()) {
                    BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                    subscriptionBuilder.setOldPurchaseToken(oldPurchaseToken);

                    String originalExternalTransactionId = jsonParams.optString("originalExternalTransactionId");
                    if (!originalExternalTransactionId.isEmpty()) {
                        subscriptionBuilder.setOriginalExternalTransactionId(originalExternalTransactionId);
                    }

                    // A missing replacement mode defaults to 0, and the integer is passed to the
                    // library as is.
                    int replacementMode = jsonParams.optInt("subscriptionReplacementMode", 0);
                    subscriptionBuilder.setSubscriptionReplacementMode(replacementMode);

                    builder.setSubscriptionUpdateParams(subscriptionBuilder.build());
                }

                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productData.productDetails)
                                .setOfferToken(offerToken)
                                .build()
                );
            }
        } else {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productData.productDetails).build());
        }

        builder.setProductDetailsParamsList(productDetailsParamsList);

        // These optional fields apply to both one-time and subscription flows.
        if (jsonParams != null) {
            if (jsonParams.has("isOfferPersonalized")) {
                builder.setIsOfferPersonalized(
                        jsonParams.optBoolean("isOfferPersonalized"));
            }

            // The key is read exactly as spelled here. A profile id is used only when an account
            // id is also present.
            String accountId = jsonParams.optString("obfuscatedAccountid");
            if (!accountId.isEmpty()) {
                builder.setObfuscatedAccountId(accountId);

                String profileId =
                        jsonParams.optString("obfuscatedProfileId");
                if (!profileId.isEmpty()) {
                    builder.setObfuscatedProfileId(profileId);
                }
            }
        }

        // launchBillingFlow only starts the UI; the final result arrives later in
        // onPurchasesUpdated. If the launch is not OK, nothing is reported and the completion
        // pointer is discarded.
        BillingResult result = _billingClient.launchBillingFlow(activity, builder.build());
        boolean success = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (success) {
            _currentPurchaseProductId = productId;
            // A zero pointer does not overwrite a completion already stored from an earlier call.
            if (completionNativePtr != 0L) {
                _completionNativePtr = completionNativePtr;
            }
            OnPurchaseStartedNative(productId);
        }
    }

    /**
     * Acknowledges a completed purchase.
     */
    private void AcknowledgePurchase(String productId, long completionNativePtr) {
        // Every exit from this method invokes the completion exactly once: here, at the two checks
        // below, or in handleAcknowledgePurchaseResult.
        ProductData productData = _productDatas.get(productId);
        if (productData == null || productData.purchase == null) {
            String errorMessage = "Product purchase instance not found.";
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            OnStoreModuleBridgeHelperCompletionNative(
                    completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            return;
        }

        // An already-acknowledged purchase succeeds at once, without calling the library.
        if (productData.purchase.isAcknowledged()) {
            OnCompletePurchaseSuccessfulNative(productId);
            OnStoreModuleBridgeHelperCompletionNative(
                    completionNativePtr, "GooglePlayStoreModuleBridgeHelper", 0,
                    "");
            return;
        }

        // Only PURCHASED purchases are acknowledged; a PENDING one fails here with code -1.
        if (productData.purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            String errorMessage = "ProductState is not PURCHASED.";
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            OnStoreModuleBridgeHelperCompletionNative(
                    completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(productData.purchase.getPurchaseToken())
                .build();

        _billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                billingResult -> handleAcknowledgePurchaseResult(productId, completionNativePtr, billingResult));
    }

    /**
     * Consume a purchase.
     */
    private void ConsumePurchase(String productId, long completionNativePtr) {
        // Works like AcknowledgePurchase but has no already-acknowledged shortcut: any stored
        // PURCHASED purchase is sent to consumeAsync. Every path invokes the completion once.
        ProductData productData = _productDatas.get(productId);
        if (productData == null || productData.purchase == null) {
            String errorMessage = "Product purchase instance not found.";
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            OnStoreModuleBridgeHelperCompletionNative(
                    completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            return;
        }

        if (productData.purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            String errorMessage = "ProductState is not PURCHASED.";
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            OnStoreModuleBridgeHelperCompletionNative(
                    completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    -1,
                    errorMessage);
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(productData.purchase.getPurchaseToken())
                .build();

        _billingClient.consumeAsync(consumeParams,
                (billingResult, purchaseToken) -> handleConsumePurchaseResult(productId, completionNativePtr, billingResult, purchaseToken));
    }

    /**
     * Restores in-app and subscription purchases.
     */
    private void RestorePurchases(long completionNativePtr) {
        // The restore chain queries INAPP here, then SUBS in handleRestoreInAppPurchases, and
        // finishes in handleRestoreSubscriptionsResult. The completion fires once, at the first
        // failure or at the end.
        _billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, purchases) -> handleRestoreInAppPurchases(completionNativePtr, billingResult, purchases)
        );
    }

    /**
     * On OK, success is reported and the completion gets code 0 and an empty message. Otherwise
     * both callbacks receive the library's response code and debug message.
     */
    private void handleAcknowledgePurchaseResult(String productId, long completionNativePtr, BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            OnCompletePurchaseSuccessfulNative(productId);
            OnStoreModuleBridgeHelperCompletionNative(completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    0,
                    "");
        } else {
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    result.getResponseCode(),
                    result.getDebugMessage());
            OnStoreModuleBridgeHelperCompletionNative(completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    result.getResponseCode(),
                    result.getDebugMessage());
        }
    }

    private void handleConsumePurchaseResult(String productId, long completionNativePtr, BillingResult result,
                                             String purchaseToken) {
        // Uses the same reporting as handleAcknowledgePurchaseResult; the returned purchase token
        // is not used.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            OnCompletePurchaseSuccessfulNative(productId);
            OnStoreModuleBridgeHelperCompletionNative(completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    0,
                    "");
        } else {
            OnCompletePurchaseFailedNative(
                    productId,
                    "GooglePlayStoreModuleBridgeHelper",
                    result.getResponseCode(),
                    result.getDebugMessage());
            OnStoreModuleBridgeHelperCompletionNative(completionNativePtr,
                    "GooglePlayStoreModuleBridgeHelper",
                    result.getResponseCode(),
                    result.getDebugMessage());
        }
    }

    /**
     * Second stage of the product fetch. Ids still unmatched after the SUBS query are reported as
     * failed fetches. Initialization still completes even if some ids failed. The fetch ends here
     * on every path.
     */
    private void handleSubscriptionProductDetails(List<String> productIds, BillingResult result,
                                                  QueryProductDetailsResult productDetailsResult) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
                UpdateProductDatas(productDetails);
                String productId = productDetails.getProductId();
                OnProductFetchedNative(productId);
                productIds.remove(productId);
            }
            for (String productId : productIds) {
                OnProductFetchFailedNative(productId);
            }
            fetchingProductIds = null;
            SetupActivityLifecycleListener();
            return;
        }
        // A failed query reports an initialize failure only before the first successful
        // initialization.
        fetchingProductIds = null;
        if (!isInitialized) {
            OnStoreModuleBridgeInitializeFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                    result.getDebugMessage());
        }
    }

    /**
     * First stage of the product fetch. Each id found as INAPP is stored, reported as fetched and
     * removed from the list. Example: ids [a, b, c] where only a is INAPP leaves [b, c] for a SUBS
     * query; if that query returns b, only c is reported as failed.
     */
    private void handleInAppProductDetails(List<String> productIds, BillingResult result,
                                           QueryProductDetailsResult productDetailsResult) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
                UpdateProductDatas(productDetails);
                String productId = productDetails.getProductId();
                OnProductFetchedNative(productId);
                productIds.remove(productId);
            }
            // If every id was found as INAPP, the SUBS query is skipped and initialization
            // completes here.
            if (productIds.isEmpty()) {
                fetchingProductIds = null;
                SetupActivityLifecycleListener();
                return;
            }
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String productId : productIds) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS).build());
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            _billingClient.queryProductDetailsAsync(params,
                    (subsResult, subsDetailsResult) -> handleSubscriptionProductDetails(productIds, subsResult, subsDetailsResult));
            return;
        }
        fetchingProductIds = null;
        if (!isInitialized) {
            OnStoreModuleBridgeInitializeFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                    result.getDebugMessage());
        }
    }

    /**
     * Processes subscription purchases during initialization. Unlike restore, it raises no
     * per-product update events here, only the state updates from UpdateProductDatas. It then
     * starts the product fetch.
     */
    private void handleInitializeSubscriptionPurchases(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                UpdateProductDatas(purchase);
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The acknowledgement result is read but neither logged nor reported.
                    _billingClient.acknowledgePurchase(params, acknowledgeResult -> acknowledgeResult.getResponseCode());
                }
            }
            FetchProducts();
            return;
        }
        // A failed purchase query ends the chain here: FetchProducts is not called, and the
        // failure is reported without the isInitialized check the details handlers use.
        OnStoreModuleBridgeInitializeFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                result.getDebugMessage());
    }

    /**
     * First step of the initialization chain after Initialize. Only an OK result moves on to the
     * subscription purchase query.
     */
    private void handleInitializeInAppPurchases(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                UpdateProductDatas(purchase);
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    _billingClient.acknowledgePurchase(params, acknowledgeResult -> acknowledgeResult.getResponseCode());
                }
            }
            _billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (subsResult, subsPurchases) -> handleInitializeSubscriptionPurchases(subsResult, subsPurchases));
            return;
        }
        OnStoreModuleBridgeInitializeFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                result.getDebugMessage());
    }

    /**
     * Final restore step. On OK it raises per-product update events, then restore success and a
     * completion with code 0. On failure it reports both with the library's code.
     */
    private void handleRestoreSubscriptionsResult(long completionNativePtr, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                Ivory_Java.Product_PurchaseState state = UpdateProductDatas(purchase);
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    _billingClient.acknowledgePurchase(params, acknowledgeResult -> acknowledgeResult.getResponseCode());
                }
                for (String productId : purchase.getProducts()) {
                    // The events depend on the state from UpdateProductDatas; Pending and
                    // NotPurchased raise no event during a restore.
                    switch (state) {
                        case Purchased:
                            OnUpdatePurchaseVerifyFailedNative(productId, "GooglePlayStoreModuleBridgeHelper", -1,
                                    "Wasn't able to verify purchase");
                            break;
                        case VerifiedPurchase:
                            OnUpdatePurchaseVerifiedNative(productId);
                            break;
                        case Revoked:
                            OnUpdatePurchaseRevokedNative(productId);
                            break;
                        case Expired:
                            OnUpdatePurchaseExpiredNative(productId);
                            break;
                        case RetryPeriod:
                            OnUpdatePurchaseRetryPeriodNative(productId);
                            break;
                        case GracePeriod:
                            OnUpdatePurchaseGracePeriodNative(productId);
                            break;
                        default:
                            break;
                    }
                }
            }
            OnRestorePurchasesSuccessfulNative();
            OnStoreModuleBridgeHelperCompletionNative(completionNativePtr, "GooglePlayStoreModuleBridgeHelper", 0, "");
            return;
        }
        OnRestorePurchasesFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                result.getDebugMessage());
        OnStoreModuleBridgeHelperCompletionNative(completionNativePtr, "GooglePlayStoreModuleBridgeHelper",
                result.getResponseCode(), result.getDebugMessage());
    }

    /**
     * In-app restore step, handled the same way as subscriptions. A failure here reports the
     * restore as failed and skips the subscription query.
     */
    private void handleRestoreInAppPurchases(long completionNativePtr, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                Ivory_Java.Product_PurchaseState state = UpdateProductDatas(purchase);
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    _billingClient.acknowledgePurchase(params, acknowledgeResult -> acknowledgeResult.getResponseCode());
                }
                for (String productId : purchase.getProducts()) {
                    switch (state) {
                        case Purchased:
                            OnUpdatePurchaseVerifyFailedNative(productId, "GooglePlayStoreModuleBridgeHelper", -1,
                                    "Wasn't able to verify purchase");
                            break;
                        case VerifiedPurchase:
                            OnUpdatePurchaseVerifiedNative(productId);
                            break;
                        case Revoked:
                            OnUpdatePurchaseRevokedNative(productId);
                            break;
                        case Expired:
                            OnUpdatePurchaseExpiredNative(productId);
                            break;
                        case RetryPeriod:
                            OnUpdatePurchaseRetryPeriodNative(productId);
                            break;
                        case GracePeriod:
                            OnUpdatePurchaseGracePeriodNative(productId);
                            break;
                        default:
                            break;
                    }
                }
            }
            _billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (subsResult, subsPurchases) -> handleRestoreSubscriptionsResult(completionNativePtr, subsResult, subsPurchases));
            return;
        }
        OnRestorePurchasesFailedNative("GooglePlayStoreModuleBridgeHelper", result.getResponseCode(),
                result.getDebugMessage());
        OnStoreModuleBridgeHelperCompletionNative(completionNativePtr, "GooglePlayStoreModuleBridgeHelper",
                result.getResponseCode(), result.getDebugMessage());
    }

    private native void OnCompletePurchaseFailedNative(String productId, String platformStoreName, int responseCode,
                                                       String debugMessage);

    private native void OnCompletePurchaseSuccessfulNative(String productId);

    private native void OnOriginalTransactionIdUpdatedNative(String originalTransactionId);

    /**
     * productType carries the CRC32 value of the product type enum. productJson is never null and
     * may be empty.
     */
    private native void OnProductDataUpdatedNative(String productId, long productType, boolean flag, String productJson);

    private native void OnProductFetchFailedNative(String productId);

    private native void OnProductFetchedNative(String productId);

    private native void OnPurchaseCancelledNative(String productId);

    private native void OnPurchaseFailedNative(String productId, String platformStoreName, int responseCode,
                                               String debugMessage);

    private native void OnPurchasePendingNative(String productId);

    private native void OnPurchaseStartedNative(String productId);

    /**
     * purchaseState carries the CRC32 value of the purchase state enum. errorCode is 0 or -1, as
     * set in UpdateProductDatas.
     */
    private native void OnPurchaseStateUpdatedNative(String productId, long purchaseState, String purchaseJson,
                                                     String platformStoreName, int errorCode, String errorMessage);

    private native void OnPurchaseVerifiedNative(String productId);

    private native void OnPurchaseVerifyFailedNative(String productId, String platformStoreName, int errorCode,
                                                     String errorMessage);

    private native void OnRestorePurchasesFailedNative(String platformStoreName, int responseCode, String debugMessage);

    private native void OnRestorePurchasesSuccessfulNative();

    /**
     * Receives the pointer exactly as it was passed in. responseCode is 0 on success, -1 for local
     * checks, or the library's response code otherwise.
     */
    private native void OnStoreModuleBridgeHelperCompletionNative(long completionNativePtr, String platformStoreName,
                                                                  int responseCode, String debugMessage);

    /**
     * Package-private rather than private, so other classes in this package can raise this
     * callback.
     */
    final native void OnStoreModuleBridgeInitializeFailedNative(String platformStoreName,
                                                                int responseCode,
                                                                String debugMessage);

    private native void OnStoreModuleBridgeInitializedNative();

    private native void OnSubscriptionRenewalUpdatedNative(String productId, long renewalState, String renewalJson);

    /**
     * These update callbacks are also package-private, unlike most of the callbacks above.
     */
    final native void OnUpdatePurchaseExpiredNative(String productId);

    final native void OnUpdatePurchaseGracePeriodNative(String productId);

    final native void OnUpdatePurchaseRetryPeriodNative(String productId);

    final native void OnUpdatePurchaseRevokedNative(String productId);

    final native void OnUpdatePurchaseVerifiedNative(String productId);

    final native void OnUpdatePurchaseVerifyFailedNative(String productId, String platformStore, int code,
                                                         String errorMessage);
}
