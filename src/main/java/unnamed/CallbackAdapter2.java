/*
 * Lets one object stand in for many unrelated listener interfaces by holding a target and a kind
 * tag. Each callback casts target to the type it expects and forwards the arguments to a handler
 * on that type. The target given at construction must therefore match the callback that will fire,
 * or the cast throws ClassCastException. kind matters only in the four callbacks that switch on it
 * (dialog clicks, close-button visibility, canvas drawing and status-bar height), where it picks
 * among several target types sharing one interface; the other callbacks ignore it.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.I;
import com.ironsource.J2;
import com.leanplum.Leanplum;
import com.leanplum.callbacks.ForceContentUpdateCallback;
import com.leanplum.callbacks.VariablesChangedCallback;
import com.torverel.ivorysdk.core.GooglePlayStoreModuleBridgeHelper;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.internal.Callback;

import fm.player.ads.AdsEngine;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.login.LoginActivity;
import fm.player.login.LoginPromptDialogFragment;
import fm.player.onboarding.LoginWallFragment;
import fm.player.onboarding.OnboardingActivity;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.views.UpgradeViewBase;
import fm.player.stats.AppUsageStatsPresenter;
import fm.player.ui.customviews.VideoThumbnailView;
import fm.player.ui.customviews.ads.NativeAdBannerContainerView;
import fm.player.ui.discover.HeroEpisodeItem;
import fm.player.ui.fragments.MainScreenSettingsFragment;
import fm.player.ui.fragments.PlaylistsFragment;
import fm.player.ui.fragments.dialog.PremiumLearnMoreDialogFragment;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.network.NetworkSectionsListView;
import fm.player.ui.settings.notifications.NotificationsSettingsActivity;
import fm.player.ui.utils.PlaybackBatteryOptimizationInfoUtils;
import fm.player.ui.utils.UiUtils;

import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class CallbackAdapter2 implements OnSuccessListener, PurchasesResponseListener, VideoThumbnailView.OnPlayerReadyListener, E, ForceContentUpdateCallback, UiUtils.GetStatusBarHeightCallback, AppBundlesHelper.OnboardingAppBundlesCompletionListener, AcknowledgePurchaseResponseListener, CloseButtonListener, com.smaato.sdk.ng.vpaid.CloseButtonListener, AppUsageStatsPresenter.StatsLoadedListener, ProductDetailsResponseListener, CanvasCompat.CanvasOperation, ScoreProvider, Callback, AdsEngine.NativeAdLoadCallback, NativeAd.OnNativeAdLoadedListener, RefreshListener, DialogClickListener, OnboardingPresenter.OnboardBackupExistListener, PlaylistsHelper.OnDurationLoadedListener, UpgradeViewBase.UpgradeOnClickListener, CacheWriter.ProgressListener {
    /**
     * Selects the handler in the switching callbacks; a value not named in a switch falls to that
     * switch's default branch.
     */
    public final int kind;
    /**
     * Receiver of every forwarded callback, cast afresh on each call.
     */
    public final Object target;

    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public B a(C difficulty, I type) {
        J2 owner = (J2) this.target;
        return J2.l(owner, difficulty, type);
    }

    /**
     * Delivers content committed by an input method to the target edit text as a ClipData holding
     * the content URI and description, with the link URI and extras attached.
     */
    public boolean commitContent(InputContentInfoWrapper inputContentInfo, int flags, Bundle opts) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // flag 1 asks for a permission grant before the content is read
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoImpl) inputContentInfo.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request is logged and returns false without inserting
                // anything.
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentInfoImpl) inputContentInfo.impl).getInputContentInfo();
            // The extras are copied or created before the platform content info is added, so a
            // bundle supplied by the caller is left unmodified.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoImpl info = (InputContentInfoImpl) inputContentInfo.impl;
        ClipData data = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and up use the platform builder, while older versions fill the legacy builder's
        // fields directly; both receive source value 2.
        if (sdkInt >= 31) {
            builder = new PlatformContentInfoBuilder(data, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder(0);
            builder = legacyBuilder;
            legacyBuilder.clip = data;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(opts);
        // Returns true only when performReceiveContent gives back null.
        return ViewContentUtils.performReceiveContent(editText, builder.build()) == null;
    }

    @Override
    public void call(Object it) {
        RenlaRixOmniAd.i((RenlaRixOmniAd) this.target, (String) it);
    }

    /**
     * Scores a codec 1 when its mime type matches the target format's n field or that format's
     * alternative mime type, and the codec both supports and is compatible with the format. Any
     * other codec scores 0; for example, a matching mime type with isFormatSupported false gives
     * 0.
     */
    @Override
    public int getScore(Object o) {
        androidx.media3.common.b format = (androidx.media3.common.b) this.target;
        CodecInfo codecInfo = (CodecInfo) o;
        String mimeType = codecInfo.mimeType;
        if (!mimeType.equals(format.n) && !mimeType.equals(CodecMimeTypes.getAlternativeMimeType(format))) {
            return 0;
        }
        if (codecInfo.isFormatSupported(format, false) && codecInfo.isFormatCompatible(format)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void loaded(MaxNativeAdView loadedAdView) {
        NativeAdBannerContainerView.handleAdLoaded((NativeAdBannerContainerView) this.target, loadedAdView);
    }

    /**
     * Only logs the acknowledged purchase; the log line is written whatever the BillingResult
     * reports.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult it) {
        Purchase purchase = (Purchase) this.target;
        Log.d("MM_BillingManager", "Purchase acknowledged " + purchase);
    }

    /**
     * Kinds 22, 24 and 25 route to the notification-settings, permission and battery-optimization
     * handlers. Every other kind goes to the premium learn-more fragment, so its target must be of
     * that type.
     */
    @Override
    public void onClick(AlertDialog alertDialog, DialogAction dialogAction) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 22:
                NotificationsSettingsActivity.handleDialogClick((NotificationsSettingsActivity) obj, alertDialog, dialogAction);
                return;
            case 24:
                PermissionUtil.handleDialogClick((Activity) obj, alertDialog, dialogAction);
                return;
            case 25:
                PlaybackBatteryOptimizationInfoUtils.handleDialogClick((FragmentActivity) obj, alertDialog, dialogAction);
                return;
            default:
                PremiumLearnMoreDialogFragment.handleDialogClick((PremiumLearnMoreDialogFragment) obj, alertDialog, dialogAction);
                return;
        }
    }

    /**
     * Kind 10 casts the target to the MRAIDView imported at the top; any other kind uses the fully
     * qualified MRAIDView from the second ad package.
     */
    @Override
    public void onCloseButtonVisible() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 10:
                MRAIDView.k((MRAIDView) obj);
                return;
            default:
                com.smaato.sdk.ng.mraid.MRAIDView.i((com.smaato.sdk.ng.mraid.MRAIDView) obj);
                return;
        }
    }

    @Override
    public void onCompletion() {
        LoginWallFragment.handleAppBundlesCompleted((LoginWallFragment) this.target);
    }

    @Override
    public void onContentUpdated(boolean z) {
        Leanplum.f((VariablesChangedCallback) this.target, z);
    }

    @Override
    public void onDurationLoaded(int i) {
        PlaylistsFragment.handleDurationLoaded((PlaylistsFragment) this.target, i);
    }

    /**
     * Logs the seconds since NativeAdManager.lastLoadTime using integer division, so 2,900 ms
     * shows as 2s, then hands the ad to the target function.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Function1 callback = (Function1) this.target;
        Log.d("TrumpetNativeAds", "Ad loaded in " + ((System.currentTimeMillis() - NativeAdManager.lastLoadTime) / 1000) + "s");
        callback.invoke(nativeAd);
    }

    @Override
    public void onPlayerReady() {
        HeroEpisodeItem.handlePlayerReady((HeroEpisodeItem) this.target);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        MarketingPromoDialogFragment.e((MarketingPromoDialogFragment) this.target, billingResult, queryProductDetailsResult);
    }

    /**
     * Reports to the downloader's progress listener only when one is set. The percentage is
     * bytesCached * 100 / requestLength, e.g. 250 of 1,000 bytes gives 25.0. A requestLength of -1
     * or 0 reports -1.0, which also avoids dividing by zero.
     */
    @Override // com.google.android.exoplayer2.upstream.cache.CacheWriter.ProgressListener
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        Downloader.ProgressListener progressListener = ((ProgressiveDownloader) this.target).f;
        if (progressListener != null) {
            progressListener.onProgress(requestLength, bytesCached, requestLength == -1 || requestLength == 0 ? -1.0f : (bytesCached * 100.0f) / requestLength);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        GooglePlayStoreModuleBridgeHelper.b((GooglePlayStoreModuleBridgeHelper) this.target, result, purchases);
    }

    @Override
    public void onRefresh() {
        NetworkSectionsListView.handleRefresh((NetworkSectionsListView) this.target);
    }

    @Override
    public void onStatsLoaded(boolean z) {
        MainScreenSettingsFragment.handleStatsLoaded((MainScreenSettingsFragment) this.target, z);
    }

    /**
     * Passes the task result to the target SuccessCallback unchanged.
     */
    @Override
    public void onSuccess(Object obj) {
        ((SuccessCallback) this.target).invoke(obj);
    }

    @Override
    public void result(boolean z) {
        OnboardingActivity.handleBackupExistResult((OnboardingActivity) this.target, z);
    }

    /**
     * Kind 14 draws through the target MaskableFrameLayout; any other kind draws through a
     * NavigationView.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public void run(Canvas canvas) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 14:
                MaskableFrameLayout layout = (MaskableFrameLayout) obj;
                int ignored = MaskableFrameLayout.h;
                layout.a(canvas);
                return;
            default:
                NavigationView view = (NavigationView) obj;
                int[] states = NavigationView.y;
                view.d(canvas);
                return;
        }
    }

    /**
     * Kind 6 goes to the login activity, 7 to the login prompt dialog and any other kind to the
     * network detail activity; each receives the resolved height.
     */
    @Override
    public void statusBarHeightResolved(int i) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 6:
                LoginActivity.applyStatusBarHeight((LoginActivity) obj, i);
                return;
            case 7:
                LoginPromptDialogFragment.applyStatusBarHeight((LoginPromptDialogFragment) obj, i);
                return;
            default:
                NetworkDetailActivity.applyStatusBarHeight((NetworkDetailActivity) obj, i);
                return;
        }
    }

    /**
     * Unlike the dialog onClick, this overload ignores kind and always forwards the string to the
     * premium upgrade activity.
     */
    @Override
    public void onClick(String str) {
        PremiumUpgradeActivity.handleUpgradeClick((PremiumUpgradeActivity) this.target, str);
    }
}
