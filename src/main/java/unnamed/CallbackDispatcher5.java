/*
 * Serves as one small closure object for many unrelated listener interfaces. Each instance stores
 * a kind code, a target and an argument. Whichever interface method the calling library invokes
 * casts those two objects to the types that method needs and passes them on, usually to a static
 * helper, together with the call's own arguments. Where one method serves two variants, kind picks
 * the branch, and every code not named falls to the default. The casts are unchecked, so a kind
 * paired with the wrong target or argument types fails with ClassCastException only when the
 * method runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.torverel.ivorysdk.core.GooglePlayStoreModuleBridgeHelper;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler;
import com.pubmatic.sdk.common.utility.POBImageDownloadManager;
import com.smaato.sdk.ng.NextGen;
import com.unity3d.ads.IUnityAdsTokenListener;

import fm.player.permissions.PermissionUtil;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.JoinTranslationVolunteersDialogFragment;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.InterstitialActionBehaviour;
import net.pubnative.lite.sdk.api.SDKConfigAPiClient;
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener;
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

public final class CallbackDispatcher5 implements ProductDetailsResponseListener, SDKConfigAPiClient.AtomConfigListener, Ivory_Java.RemovableListener, DialogClickListener, OnCompleteListener, PurchasesResponseListener, BufferCallback, MolocoBidTokenListener, com.smaato.sdk.ng.api.SDKConfigAPiClient.AtomConfigListener, Deferred.DeferredHandler, UiUtils.GetStatusBarHeightCallback, DialogFragmentUtils.MenuDialogClickListener, IUnityAdsTokenListener, SynchronizationGuard.CriticalSection, InvalidCTAUrlListener, com.smaato.sdk.ng.vpaid.InvalidCTAUrlListener, FutureResolver, ExceptionHelperInterface, POBImageDownloadManager.POBImageDownloadListener, com.applovin.impl.w2.a, com.chartboost.sdk.impl.dl.b, com.applovin.impl.v0.c {
    /**
     * Variant code set by the creator; it is tested only inside methods that serve more than one
     * variant, such as 22, 17, 15, 3, 1 and 0.
     */
    public final int kind;
    /**
     * First captured object, usually the receiver that the forwarded call acts on.
     */
    public final Object target;
    /**
     * Second captured object, passed along as extra context for the forwarded call.
     */
    public final Object argument;

    /**
     * The caller must pair kind with target and argument types that match the interface method
     * that will later be invoked on this instance.
     */
    public CallbackDispatcher5(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public void a(com.applovin.impl.n2 n2Var, com.applovin.impl.v2 v2Var) {
        // Kind 22 forwards with a List argument; any other kind forwards with an sdk.l argument
        // instead.
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 22:
                com.applovin.impl.g0.a((com.applovin.impl.g0) obj2, (List) obj, n2Var, v2Var);
                break;
            default:
                com.applovin.impl.j7.a((com.applovin.impl.j7) obj2, (com.applovin.impl.sdk.l) obj, n2Var, v2Var);
                break;
        }
    }

    @Override
    public void a() {
        com.chartboost.sdk.impl.o0.a((com.chartboost.sdk.impl.o0) this.target, (com.chartboost.sdk.impl.w2) this.argument);
    }

    @Override
    public void a(com.applovin.impl.v0.b bVar) {
        com.applovin.impl.v0.e((com.applovin.impl.v0) this.target, (com.applovin.impl.v0.c) this.argument, bVar);
    }

    @Override
    public void accept(Object obj) {
        // Unpacks the pair held in target and hands both halves plus the stored event payload to
        // each receiver passed in, so one captured pair can reach many receivers.
        ValuePair valuePair = (ValuePair) this.target;
        EventPayload eventPayload = (EventPayload) this.argument;
        ((PairReceiver) obj).receive(valuePair.first, valuePair.second, eventPayload);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.z((com.applovin.impl.sdk.ad.b) this.target, (MotionEvent) this.argument, (com.applovin.impl.m5) obj);
    }

    @Override
    public Object attachCompleter(CompleterHolder completerHolder) {
        // Schedules function0 on the captured executor and returns Unit at once; one AtomicBoolean
        // is shared between a FlagSetterRunnable registered on the holder's future and the
        // GuardedRunnable sent to the executor.
        Executor executor = (Executor) this.target;
        Function0 function0 = (Function0) this.argument;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FlagSetterRunnable flagSetterRunnable = new FlagSetterRunnable(atomicBoolean, 1);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        ListenableFuture listenableFuture = completerHolder.future;
        // The holder's future may be null, in which case only the task is scheduled and no
        // completion listener is added.
        if (listenableFuture != null) {
            listenableFuture.addListener(flagSetterRunnable, directExecutor);
        }
        executor.execute(new GuardedRunnable(atomicBoolean, completerHolder, function0, 1));
        return Unit.INSTANCE;
    }

    @Override
    public Object execute() {
        // Kind 15 records the Iterable argument as uploaded successfully through the uploader's c
        // field; any other kind reads the argument as a HashMap of String keys to Integer counts.
        // Both paths return null.
        int i = this.kind;
        Object obj = this.argument;
        Uploader uploader = (Uploader) this.target;
        switch (i) {
            case 15:
                Iterable iterable = (Iterable) obj;
                uploader.c.recordSuccess(iterable);
                return null;
            default:
                // Each map entry is reported separately with reason INVALID_PAYLOD; for example
                // {"a"=3, "b"=1} gives two calls, with counts 3 and 1.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    uploader.i.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void handle(Provider provider) {
        // Chains two deferred handlers: the target receives the provider first, then the argument,
        // and an exception from the first stops the second.
        Deferred.DeferredHandler deferredHandler = (Deferred.DeferredHandler) this.target;
        Deferred.DeferredHandler deferredHandler2 = (Deferred.DeferredHandler) this.argument;
        deferredHandler.handle(provider);
        deferredHandler2.handle(provider);
    }

    @Override
    public void invalidCTAUrl() {
        // Kind 17 uses the net.pubnative ViewControllerVast and InterstitialActionBehaviour types;
        // any other kind uses the com.smaato.sdk.ng ones.
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 17:
                ViewControllerVast.f((ViewControllerVast) obj2, (InterstitialActionBehaviour) obj);
                break;
            default:
                com.smaato.sdk.ng.vpaid.vast.ViewControllerVast.p((com.smaato.sdk.ng.vpaid.vast.ViewControllerVast) obj2, (com.smaato.sdk.ng.InterstitialActionBehaviour) obj);
                break;
        }
    }

    @Override
    public boolean invoke_2(String str, String str2) {
        // Passes both strings, with the stored String argument ahead of them, to the events
        // binding and returns its boolean result.
        return Ivory_Java.EventsBinding.a((Ivory_Java.EventsBinding) this.target, (String) this.argument, str, str2);
    }

    @Override
    public void onAtomValueFetched(Boolean bool) {
        // Kind 1 forwards the application, initialisation listener and fetched value to HyBid; any
        // other kind forwards them to NextGen. The Boolean may be null and is passed on as is.
        switch (this.kind) {
            case 1:
                HyBid.a((Application) this.target, (HyBid.InitialisationListener) this.argument, bool);
                break;
            default:
                NextGen.f((Application) this.target, (NextGen.InitialisationListener) this.argument, bool);
                break;
        }
    }

    @Override
    public void onBidTokenResult(String str, MolocoAdError.ErrorType errorType) {
        MolocoMediationAdapter.h((MolocoMediationAdapter) this.target, (MaxSignalCollectionListener) this.argument, str, errorType);
    }

    @Override
    public void onClick(PromptDialog promptDialog, DialogButton dialogButton) {
        // Kind 3 sends the clicked button to the volunteers dialog fragment with a String
        // argument; any other kind sends it to PermissionUtil with a Context target and an
        // Activity argument.
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 3:
                JoinTranslationVolunteersDialogFragment.e((JoinTranslationVolunteersDialogFragment) obj2, (String) obj, promptDialog, dialogButton);
                break;
            default:
                PermissionUtil.b((Context) obj2, (Activity) obj, promptDialog, dialogButton);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Launches the in-app review flow only when the task succeeded, the activity is neither
        // destroyed nor finishing, and the result is non-null; otherwise the result is dropped
        // without notice.
        Activity activity = (AppCompatActivity) this.target;
        ReviewManager reviewManager = (ReviewManager) this.argument;
        // A null task throws NullPointerException here, before any activity state is read.
        Objects.requireNonNull(task);
        if (task.isSuccessful() && !activity.isDestroyed() && !activity.isFinishing()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            if (reviewInfo != null) {
                reviewManager.launchReviewFlow(activity, reviewInfo);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int i) {
        // Passes the selected item id with the fragment and Context, and returns the helper's
        // boolean.
        return SeriesDetailFragment.h((SeriesDetailFragment) this.target, (Context) this.argument, i);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        // Kind 0 forwards to the store bridge helper with its ArrayList argument; any other kind
        // first fills the BillingHelper's cache and then notifies the wrapped listener.
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                GooglePlayStoreModuleBridgeHelper.c((GooglePlayStoreModuleBridgeHelper) obj2, (ArrayList) obj, billingResult, queryProductDetailsResult);
                break;
            default:
                BillingHelper billingHelper = (BillingHelper) obj2;
                ProductDetailsResponseListener productDetailsResponseListener = (ProductDetailsResponseListener) obj;
                Objects.requireNonNull(billingResult);
                Objects.requireNonNull(queryProductDetailsResult);
                // Appends rather than replaces, so details from earlier responses stay in the list
                // before the wrapped listener sees this result.
                billingHelper.productDetails.addAll(queryProductDetailsResult.getProductDetailsList());
                // The wrapped listener receives the same BillingResult and result objects, after
                // the cache update.
                productDetailsResponseListener.onProductDetailsResponse(billingResult, queryProductDetailsResult);
                break;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Merges the purchases held in the argument, if any, ahead of the ones just returned,
        // clears BillingHelper's stored purchases, then hands the merged list to handlePurchases
        // with false.
        BillingHelper billingHelper = (BillingHelper) this.target;
        List list2 = (List) this.argument;
        Objects.requireNonNull(billingResult);
        Objects.requireNonNull(list);
        System.currentTimeMillis();
        billingResult.getResponseCode();
        list.size();
        ArrayList arrayList = new ArrayList();
        // A null argument list is allowed and adds nothing; for example 2 earlier and 3 new
        // purchases give a merged list of 5 in that order.
        if (list2 != null) {
            arrayList.addAll(list2);
        }
        arrayList.addAll(list);
        billingResult.getResponseCode();
        // Clearing first drops the previously stored purchases before the merged list is handled.
        billingHelper.purchases.clear();
        billingHelper.handlePurchases(arrayList, false);
    }

    @Override
    public void onUnityAdsTokenReady(String str) {
        // Passes the token to the Unity Ads adapter helper with the captured signal collection
        // listener.
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.target, (MaxSignalCollectionListener) this.argument, str);
    }

    @Override
    public void statusBarHeightResolved(int i) {
        // Forwards the resolved height with the fragment and view.
        SeriesDetailFragment.j((SeriesDetailFragment) this.target, (View) this.argument, i);
    }

    @Override
    public void onComplete(Map map) {
        // Roles are swapped here: target is a String and argument is the overlay handler, both
        // placed ahead of the downloaded map.
        POBCTAOverlayHandler.d((String) this.target, (POBCTAOverlayHandler) this.argument, map);
    }

    /**
     * Fixes kind at 6, which matches no named case, so every kind switch takes its default branch;
     * the BillingHelper becomes target and the optional purchase list becomes argument.
     */
    public CallbackDispatcher5(BillingHelper billingHelper, long j, List list) {
        int i = 6;
        this.kind = i;
        this.target = billingHelper;
        this.argument = list;
    }
}
