/*
 * The opcodes R8 merged into DispatchRunnable that nothing in the build constructs, moved here
 * verbatim: they need ad SDK internals (ironsource, unity ads, inmobi, applovin, moloco, pubmatic,
 * pubnative, smaato) or androidbrowserhelper, none of which are in the build, or reach into the
 * Trumpet views' obfuscated members, or call helpers of app classes of another version
 * (SeriesSettingsDialogFragment, WearApiLayerListenerService, ZenDenHelper, ZenDenPresenter) whose
 * screens here run that work through their own lambdas. Not in the build.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.sdk.AppLovinPostbackListener;
import com.google.androidbrowserhelper.trusted.FocusActivity;
import com.google.androidbrowserhelper.trusted.LauncherActivity;
import com.inmobi.media.Jq;
import com.inmobi.media.Z3;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.J9;
import com.ironsource.Sc;
import com.ironsource.U2;
import com.ironsource.U2$a;
import com.ironsource.Va;
import com.ironsource.Y2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;
import com.torverel.trumpet.ui.list.TrumpetListView;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;
import com.pubmatic.sdk.webrendering.dsa.POBDsaHtmlContent;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import fm.player.catalogue2.search.SearchEpisodesPresenterNew;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Series;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.wear.WearApiLayerListenerService;
import fm.player.zenden.ZenDenHelper;
import fm.player.zenden.ZenDenPresenter;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.pubnative.lite.sdk.UserAgentProvider;

import org.json.JSONObject;

public final class DispatchRunnableLibs implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value,
     * negative included, goes to the default branch.
     */
    public final int opcode;
    /**
     * Arguments are held in the order each case casts them. Slots a case does not read may hold
     * anything, including null; case 4, for example, reads only arg1 and arg2.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Always builds the case 27 action: the image view and the two strings land in arg1 to arg3 in
     * the order that case casts them.
     */
    public DispatchRunnableLibs(ImageView imageView, String firstValue, int flags, String secondValue) {
        this.opcode = 27;
        this.arg1 = imageView;
        this.arg2 = firstValue;
        this.arg3 = secondValue;
    }

    /**
     * General form. Nothing ties the opcode to the argument types, so an opcode paired with
     * mismatched objects constructs without error and fails only when run() casts them.
     */
    public DispatchRunnableLibs(int i, Object obj, Object obj2, Object obj3) {
        this.opcode = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 1:
                SeriesSettingsDialogFragment.fetchSeriesForImage((SeriesSettingsDialogFragment) this.arg1, (Context) this.arg2, (ImageViewTextPlaceholder) this.arg3);
                return;
            case 2: {
                TrumpetCarouselView view = (TrumpetCarouselView) this.arg1;
                List list = (List) this.arg2;
                ArrayList arrayList = (ArrayList) this.arg3;
                // The tracker provider is read from the static holder when the runnable executes,
                // not captured at construction.
                TrackerProvider trackerProvider = AdsManagerHolder.trackerProvider;
                int i = TrumpetCarouselView.r;
                CarouselAdapter carouselAdapter = view.d;
                // When the adapter is absent, neither the label nor the items are applied, but the
                // empty check and the visibility change below still run.
                if (carouselAdapter != null) {
                    String label = view.f;
                    // getClass() throws NullPointerException when the view has no label, so a null
                    // label stops the whole update here before the items are set.
                    label.getClass();
                    carouselAdapter.label = label;
                }
                carouselAdapter = view.d;
                if (carouselAdapter != null) {
                    carouselAdapter.items = list;
                    // notifyDataSetChanged rebinds every item, since the whole item list was
                    // replaced rather than edited.
                    carouselAdapter.notifyDataSetChanged();
                }
                // Emptiness is judged from arg3, not from the list just handed to the adapter, so
                // the two list arguments serve different purposes.
                if (arrayList.isEmpty()) {
                    Context context = view.getContext();
                    context.getClass();
                    // With nothing to show, CAROUSEL_EMPTY is tracked and the view goes GONE (8)
                    // so it takes no layout space. Otherwise view.j() runs before the view becomes
                    // VISIBLE (0).
                    trackerProvider.get(context).track(TrackingEvent.CAROUSEL_EMPTY);
                    view.setVisibility(8);
                    return;
                }
                view.j();
                view.setVisibility(0);
                return;
            }
            case 3: {
                TrumpetListView trumpetListView = (TrumpetListView) this.arg1;
                List list2 = (List) this.arg2;
                ArrayList arrayList2 = (ArrayList) this.arg3;
                TrackerProvider trackerProvider2 = AdsManagerHolder.trackerProvider;
                int i2 = TrumpetListView.f;
                PromoListAdapter listAdapter = trumpetListView.c;
                if (listAdapter != null) {
                    listAdapter.items = list2;
                    // Reports every item as inserted starting at position 0, so a list of 4 items
                    // announces positions 0 to 3.
                    listAdapter.notifyItemRangeInserted(0, list2.size());
                }
                // Unlike the carousel case, an empty list is only tracked as LIST_EMPTY, and the
                // view's visibility is left unchanged.
                if (arrayList2.isEmpty()) {
                    Context context = trumpetListView.getContext();
                    context.getClass();
                    trackerProvider2.get(context).track(TrackingEvent.LIST_EMPTY);
                    return;
                }
                return;
            }
            case 4: {
                TrustedActivityLauncher launcher = (TrustedActivityLauncher) this.arg1;
                TrustedIntentBuilder builder = (TrustedIntentBuilder) this.arg2;
                // A destroyed launcher, or one without a session, skips the launch silently, and
                // nothing is reported on this path.
                if (!launcher.destroyed && ((TabsSession) launcher.session) != null) {
                    Log.d("TwaLauncher", "Launching Trusted Web Activity.");
                    TabsSession session = (TabsSession) launcher.session;
                    TabsIntentBuilder tabsIntentBuilder = builder.tabsIntentBuilder;
                    if (session != null) {
                        tabsIntentBuilder.setSession(session);
                        // The built intent carries the session set just above. The target URI and
                        // the trusted web activity flag are then added to it.
                        Intent intent = tabsIntentBuilder.build().intent;
                        intent.setData(builder.uri);
                        intent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true);
                        if (builder.additionalTrustedOrigins != null) {
                            // The extra origins are copied into a new ArrayList, so the intent
                            // holds its own list rather than the builder's.
                            intent.putExtra("android.support.customtabs.extra.ADDITIONAL_TRUSTED_ORIGINS", new ArrayList(builder.additionalTrustedOrigins));
                        }
                        Bundle splashScreenParams = builder.splashScreenParams;
                        if (splashScreenParams != null) {
                            intent.putExtra("androidx.browser.trusted.EXTRA_SPLASH_SCREEN_PARAMS", splashScreenParams);
                        }
                        // Stays empty unless share data with attachments is present, so by default
                        // the grant loop below grants nothing.
                        List emptyList = Collections.EMPTY_LIST;
                        ShareTargetSpec shareTarget = builder.shareTarget;
                        // Share extras are added only when both a share target and share data are
                        // set; either one alone adds nothing.
                        if (shareTarget != null && builder.shareData != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("androidx.browser.trusted.sharing.KEY_ACTION", (String) shareTarget.action);
                            bundle.putString("androidx.browser.trusted.sharing.KEY_METHOD", (String) shareTarget.method);
                            bundle.putString("androidx.browser.trusted.sharing.KEY_ENCTYPE", (String) shareTarget.encodingType);
                            // The target's params become a nested bundle holding the title, the
                            // text and, when files are listed, one bundle per file giving its name
                            // and accepted types.
                            ShareParams params = (ShareParams) shareTarget.params;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("androidx.browser.trusted.sharing.KEY_TITLE", params.title);
                            bundle2.putString("androidx.browser.trusted.sharing.KEY_TEXT", params.text);
                            List<ShareFileSpec> files = params.attachments;
                            if (files != null) {
                                ArrayList fileBundles = new ArrayList();
                                for (ShareFileSpec fileSpec : files) {
                                    // getClass() makes a null entry in the file list throw
                                    // NullPointerException.
                                    fileSpec.getClass();
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putString("androidx.browser.trusted.sharing.KEY_FILE_NAME", fileSpec.name);
                                    bundle3.putStringArrayList("androidx.browser.trusted.sharing.KEY_ACCEPTED_TYPES", new ArrayList(fileSpec.acceptedTypes));
                                    fileBundles.add(bundle3);
                                }
                                bundle2.putParcelableArrayList("androidx.browser.trusted.sharing.KEY_FILES", fileBundles);
                            }
                            bundle.putBundle("androidx.browser.trusted.sharing.KEY_PARAMS", bundle2);
                            intent.putExtra("androidx.browser.trusted.extra.SHARE_TARGET", bundle);
                            ShareParams shareData = builder.shareData;
                            shareData.getClass();
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("androidx.browser.trusted.sharing.KEY_TITLE", shareData.title);
                            bundle4.putString("androidx.browser.trusted.sharing.KEY_TEXT", shareData.text);
                            List uris = shareData.attachments;
                            if (uris != null) {
                                bundle4.putParcelableArrayList("androidx.browser.trusted.sharing.KEY_URIS", new ArrayList(uris));
                            }
                            intent.putExtra("androidx.browser.trusted.extra.SHARE_DATA", bundle4);
                            // The attachments are kept so that each one can be granted to the
                            // intent's package once the intent is complete.
                            List sharedUris = builder.shareData.attachments;
                            if (sharedUris != null) {
                                emptyList = sharedUris;
                            }
                        }
                        // Display mode and screen orientation are always added, whether or not
                        // share extras were.
                        intent.putExtra("androidx.browser.trusted.extra.DISPLAY_MODE", builder.displayMode.toBundle());
                        intent.putExtra("androidx.browser.trusted.extra.SCREEN_ORIENTATION", builder.screenOrientation);
                        Context context = (LauncherActivity) launcher.activity;
                        Boolean cachedFocusState = FocusActivity.b;
                        Intent focusIntent = new Intent(context, FocusActivity.class);
                        Boolean bool = FocusActivity.b;
                        // FocusActivity.b caches, in a static field, whether FocusActivity
                        // resolves through the package manager. Null means not yet checked, so the
                        // lookup runs once and later launches reuse the answer.
                        if (bool == null) {
                            bool = Boolean.valueOf(focusIntent.resolveActivityInfo(context.getPackageManager(), 0) != null);
                            FocusActivity.b = bool;
                        }
                        // Unless the activity is known to be missing, a focus PendingIntent is
                        // attached. The inner intent gets FLAG_ACTIVITY_NEW_TASK (268435456) and
                        // the PendingIntent gets FLAG_IMMUTABLE (67108864).
                        if (!Boolean.FALSE.equals(bool)) {
                            focusIntent.setFlags(268435456);
                            intent.putExtra("androidx.browser.customtabs.extra.FOCUS_INTENT", PendingIntent.getActivity(context, 0, focusIntent, 67108864));
                        }
                        context = (LauncherActivity) launcher.activity;
                        // Each shared URI gets read permission (mode 1,
                        // FLAG_GRANT_READ_URI_PERMISSION) for the package named on the intent,
                        // granted before the activity is started.
                        for (Uri uri : (List<Uri>) emptyList) {
                            context.grantUriPermission(intent.getPackage(), uri, 1);
                        }
                        context.startActivity(intent, null);
                        if (LauncherActivity.e) {
                            return;
                        }
                        return;
                    }
                    // Taken when the session read for the launch is null. The failure goes to the
                    // error reporter and nothing is started.
                    ErrorReporter.report("CustomTabsSession is required for launching a TWA");
                    return;
                }
                return;
            }
            // Cases 5 to 13, 16, 17 and 20 to 24 only cast the three slots and forward them, in
            // stored order, to the named static methods. The opcode alone picks which one runs.
            case 5:
                U2$a.g((U2) this.arg1, (View) this.arg2, (View) this.arg3);
                return;
            case 6:
                UnityAds.a((IUnityAdsShowListener) this.arg1, (String) this.arg2, (Throwable) this.arg3);
                return;
            case 7:
                UnityAds.c((IUnityAdsLoadListener) this.arg1, (String) this.arg2, (Throwable) this.arg3);
                return;
            case 8:
                UserAgentProvider.a((UserAgentProvider) this.arg1, (Context) this.arg2, (SharedPreferences) this.arg3);
                return;
            case 9:
                // Same shape as case 8, but for the class with the same simple name in the smaato
                // package, hence the fully qualified name.
                com.smaato.sdk.ng.UserAgentProvider.a((com.smaato.sdk.ng.UserAgentProvider) this.arg1, (Context) this.arg2, (SharedPreferences) this.arg3);
                return;
            case 10:
                Va.e((Activity) this.arg1, (Va) this.arg2, (String) this.arg3);
                return;
            case 11:
                Va.l((Sc) this.arg1, (LevelPlayReward) this.arg2, (String) this.arg3);
                return;
            case 12:
                Va.h((Va) this.arg1, (LevelPlayReward) this.arg2, (LevelPlayAdInfo) this.arg3);
                return;
            case 13:
                Va.c((Va) this.arg1, (LevelPlayAdError) this.arg2, (LevelPlayAdInfo) this.arg3);
                return;
            case 14:
                // The watch payload arrives as a byte array next to a string, and both are passed
                // on unchanged.
                WearApiLayerListenerService.playEpisodeFromWatch((WearApiLayerListenerService) this.arg1, (String) this.arg2, (byte[]) this.arg3);
                return;
            case 15:
                ((CallReceiver) ((DeferredCall) this.arg1).receiver).deliver((CallInput) this.arg2, (CallOutput) this.arg3);
                return;
            case 16:
                Y2.c((Y2) this.arg1, (J9) this.arg2, (com.ironsource.d8) this.arg3);
                return;
            case 17:
                Z3.a((Z3) this.arg1, (ViewGroup) this.arg2, (Jq) this.arg3);
                return;
            case 18:
                ZenDenHelper.runDownloadZenDenSound((ZenDenHelper) this.arg1, (ZenDenSound) this.arg2, (ZenDenHelper.ZenDenSoundDownloadCallback) this.arg3);
                return;
            case 19:
                // Stored order is not call order here: the callback sits in arg2 and the presenter
                // in arg1, yet the callback is passed first.
                ZenDenPresenter.runLoadItems((ZenDenPresenter.ItemsLoadCallback) this.arg2, (ZenDenPresenter) this.arg1, (ZenDenStorage) this.arg3);
                return;
            case 20:
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) this.arg1, (String) this.arg2, (String) this.arg3);
                return;
            case 21:
                com.applovin.impl.a1.b((com.applovin.impl.a1) this.arg1, (com.applovin.impl.w0) this.arg2, (Activity) this.arg3);
                return;
            case 22:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) this.arg1, (com.applovin.impl.sdk.network.d) this.arg2, (AppLovinPostbackListener) this.arg3);
                return;
            case 23:
                com.inmobi.media.bn.b((InMobiUnifiedIdInterface) this.arg1, (JSONObject) this.arg2, (Error) this.arg3);
                return;
            case 24:
                com.ironsource.cc.Q((com.ironsource.cc) this.arg1, (AdapterNativeAdData) this.arg2, (AdapterNativeAdViewBinder) this.arg3);
                return;
            case 25:
                ((MolocoUnityLoadCallback) this.arg1).onAdLoadFailed((String) this.arg2, ((MolocoAdError.AdCreateError) this.arg3).toString());
                return;
            case 26:
                ((MolocoUnityLoadCallback) this.arg1).onAdLoadFailed((String) this.arg2, ((MolocoAdError) this.arg3).toString());
                return;
            case 27: {
                ImageView view2 = (ImageView) this.arg1;
                String str = (String) this.arg2;
                String str2 = (String) this.arg3;
                // getClass() makes a null image view throw NullPointerException before the render
                // helper is called.
                view2.getClass();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f0.u(view2, str, str2);
                return;
            }
            case 28: {
                // Here arg1 is the text string, while the default branch expects a Context in the
                // same slot, so callers must fill arg1 according to the opcode.
                String text = (String) this.arg1;
                POBDsaHtmlContent content = (POBDsaHtmlContent) this.arg2;
                POBDsaHtmlContent.c(text, content, (POBDsaHtmlContent.OnContentListener) this.arg3);
                return;
            }
            default:
                // Any opcode outside 0 to 28 lands here, with arg1 cast to a Context.
                POBDsaHtmlContent.b((Context) this.arg1, (POBDsaHtmlContent) this.arg2, (POBDsaHtmlContent.OnContentListener) this.arg3);
                return;
        }
    }
}
