/*
 * Wraps one deferred call as a Runnable, in which the integer opCode selects one of 30 branches
 * and target and argument are cast to the types that branch expects. Nothing happens at
 * construction; all work runs in run, on whichever thread calls it. Most branches hand both values
 * to a static SDK helper. The others hide a view, restore focus to a list row, parse a vendor
 * disclosure response, or reuse or create the fragment kept under the OT_VENDOR_DETAILS tag. Cases
 * 16 and 18 share that fragment's G field: 18 resets it to 0 when it reuses a T instance, and 16
 * sets it to 1 after a response that has a body.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.Zd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.T;
import com.pubmatic.sdk.common.cache.POBCacheManager;
import com.pubmatic.sdk.common.view.cta.POBCTAOverlayDragAnimator;
import com.pubmatic.sdk.crashanalytics.POBCrashAnalytics;
import com.smaato.sdk.ng.models.IntegrationType;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.VideoAd;
import com.smaato.sdk.ng.vpaid.vast.ViewControllerVast;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import retrofit2.Response;

public final class CallbackDispatcher2 implements Runnable {
    /**
     * Second value for the chosen branch; its required type depends on opCode, and only case 15
     * checks it for null before use.
     */
    public final Object argument;
    /**
     * Branch selector: 0 to 28 pick explicit cases, and every other value, including negatives,
     * goes to the default branch.
     */
    public final int opCode;
    /**
     * Primary object for the branch. A runtime type that does not match the cast for opCode makes
     * run throw ClassCastException, while null passes the cast and fails only where the branch
     * dereferences it.
     */
    public final Object target;

    /**
     * Only stores the three values; a wrong type or opCode surfaces later, when run casts them.
     */
    public CallbackDispatcher2(int opCode, Object target, Object argument) {
        this.opCode = opCode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int opCode = this.opCode;
        Object target = this.target;
        Object argument = this.argument;
        switch (opCode) {
            case 0:
                // The rewarded ad is the helper's first parameter and the Zd instance its second,
                // the reverse of how the method's own class appears in the other static calls.
                Zd.b((RewardedAd) target, (Zd) argument);
                return;
            case 1:
                ((VideoAd) target).r((IntegrationType) argument);
                return;
            case 2:
                com.applovin.impl.adview.a.a((com.applovin.impl.adview.a) target, (MotionEvent) argument);
                return;
            case 3:
                com.applovin.impl.adview.a.s((com.applovin.impl.adview.a) target, (WebView) argument);
                return;
            case 4:
                com.applovin.impl.adview.a.o((com.applovin.impl.adview.a) target, (AppLovinAd) argument);
                return;
            case 5:
                com.ironsource.a3.c((BannerAdView) target, (com.ironsource.a3) argument);
                return;
            case 6:
                // Here an error object, not an SDK instance, travels as target, and the a3
                // instance travels as argument.
                com.ironsource.a3.b((IronSourceError) target, (com.ironsource.a3) argument);
                return;
            case 7:
                com.ironsource.ag.c((com.ironsource.ag) target, (String) argument);
                return;
            case 8:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) argument);
                return;
            case 9:
                com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b) target, (com.applovin.impl.g3) argument);
                return;
            case 10:
                ((com.smaato.sdk.ng.vpaid.c) target).e((PlayerInfo) argument);
                return;
            case 11:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) target, (com.applovin.impl.g3) argument);
                return;
            case 12:
                com.smaato.sdk.ng.vpaid.d videoPlayerView = (com.smaato.sdk.ng.vpaid.d) target;
                MediaPlayer mediaPlayer = (MediaPlayer) argument;
                // The controller is read once from field a and used twice: l receives its current
                // mute state and false, then its layout params are sized to the video's width and
                // height, which MediaPlayer reports as 0 until the size is known.
                ViewControllerVast viewControllerVast = videoPlayerView.a;
                videoPlayerView.l(viewControllerVast.isMute(), false);
                viewControllerVast.adjustLayoutParams(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                return;
            // The argument is the ad unit id; it is reported together with a fixed not-loaded
            // message.
            case 13:
                ((MolocoUnityShowCallback) target).onAdShowFailed((String) argument, "Ad cannot be shown as it was not loaded");
                return;
            // Uses the error's own ad unit id and its string form as the failure message.
            case 14:
                MolocoUnityShowCallback molocoUnityShowCallback = (MolocoUnityShowCallback) target;
                MolocoAdError molocoAdError = (MolocoAdError) argument;
                molocoUnityShowCallback.onAdShowFailed(molocoAdError.getAdUnitId(), molocoAdError.toString());
                return;
            case 15:
                View view = (View) target;
                Function0 function0 = (Function0) argument;
                // 8 is View.GONE, so the view also stops taking layout space. The callback is
                // optional and runs only after the view is hidden.
                view.setVisibility(8);
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 16:
                Response response = (Response) target;
                T tvNavigator = (T) argument;
                try {
                    // body() is cast to String, so the Retrofit call must yield a String body; any
                    // other type throws ClassCastException, which the catch below logs.
                    if (response.body() != null) {
                        String str = (String) response.body();
                        if (str != null) {
                            // new JSONObject throws JSONException for malformed text, which skips
                            // both the adapter update and the G assignment.
                            JSONObject jSONObject = new JSONObject(str);
                            // d receives the fragment's J field and the parsed JSON; a null result
                            // leaves the adapter untouched.
                            JSONObject disclosureDetails = tvNavigator.d(tvNavigator.J, jSONObject);
                            if (disclosureDetails != null) {
                                com.lansano.otpublishers.headless.cmp.ui.tv.adapters.d0 adapter = tvNavigator.B;
                                if (adapter != null) {
                                    // k is set first, then p is recomputed from a(), so the
                                    // adapter ends with both the new details and a p derived after
                                    // them.
                                    adapter.k = disclosureDetails;
                                    adapter.p = adapter.a();
                                }
                            }
                        }
                        // G becomes 1 whenever the body was non-null, even when the string was
                        // null or d returned null. It stays unchanged when the body was null or
                        // parsing threw.
                        tvNavigator.G = 1;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any exception is logged with its message under the "TV Vendor" label and
                    // swallowed, so this branch never propagates a failure out of run.
                    PreferenceUtils.logError(
                        "Error while fetching IAB Vendor Disclosure details:  ",
                        e.getMessage(),
                        "TV Vendor"
                    );
                    return;
                }
            case 17:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) target;
                com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0 vendorListFragment =
                        (com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0) argument;
                // A null layout manager makes this branch a no-op.
                if (linearLayoutManager != null) {
                    // findViewByPosition returns null when the row at position N is not currently
                    // laid out, for example scrolled off screen, and then nothing receives focus.
                    View findViewByPosition = linearLayoutManager.findViewByPosition(vendorListFragment.N);
                    if (findViewByPosition != null) {
                        findViewByPosition.requestFocus();
                        // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED and 32768 is
                        // TYPE_VIEW_ACCESSIBILITY_FOCUSED, both sent after input focus moves so
                        // accessibility services follow the row.
                        findViewByPosition.sendAccessibilityEvent(8);
                        findViewByPosition.sendAccessibilityEvent(32768);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0 vendorListFragment2 =
                        (com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0) target;
                String str2 = (String) argument;
                // Runs only while the fragment is added and not detached and the Internal.a.h
                // check on the id string is false. E then selects the branch, and any value other
                // than "iab" or "google", compared ignoring case, does nothing.
                if (vendorListFragment2.isAdded() && !vendorListFragment2.isDetached()
                        && !com.lansano.otpublishers.headless.Internal.a.h(str2)) {
                    if ("iab".equalsIgnoreCase(vendorListFragment2.E)) {
                        OTPublishersHeadlessSDK oTPublishersHeadlessSDK = vendorListFragment2.d_3;
                        // If the SDK has no details for this id, the vendor array is rebuilt once;
                        // the lookup is not repeated before the code continues.
                        if ((oTPublishersHeadlessSDK != null ? oTPublishersHeadlessSDK.getVendorDetails("iab", str2) : null) == null) {
                            OTPublishersHeadlessSDK oTPublishersHeadlessSDK2 = vendorListFragment2.d_3;
                            if (oTPublishersHeadlessSDK2 != null) {
                                oTPublishersHeadlessSDK2.reInitVendorArray();
                            }
                        }
                        OTPublishersHeadlessSDK oTPublishersHeadlessSDK3 = vendorListFragment2.d_3;
                        if (oTPublishersHeadlessSDK3 != null) {
                            int id = -1;
                            if (vendorListFragment2.I.getVisibility() == 0) {
                                id = vendorListFragment2.I.getId();
                            } else if (vendorListFragment2.J.getVisibility() == 0) {
                                id = vendorListFragment2.J.getId();
                            }
                            // An added T found under the tag is reused in place. Any other result,
                            // including a T that is not added, falls through to building a new
                            // instance.
                            Fragment existingFragment = vendorListFragment2.getChildFragmentManager().E("OT_VENDOR_DETAILS");
                            if (existingFragment instanceof T) {
                                T tvNavigator2 = (T) existingFragment;
                                if (tvNavigator2.isAdded()) {
                                    vendorListFragment2.s = tvNavigator2;
                                    OTPublishersHeadlessSDK oTPublishersHeadlessSDK4 = tvNavigator2.x;
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-numeric id, and nothing in this branch catches it.
                                    tvNavigator2.y = oTPublishersHeadlessSDK4 != null ? oTPublishersHeadlessSDK4.getVendorDetails(Integer.parseInt(str2)) : null;
                                    tvNavigator2.A = new JSONObject();
                                    // Resets A and G for the new vendor; case 16 later sets G back
                                    // to 1.
                                    tvNavigator2.G = 0;
                                    // When l is null only the fields change; otherwise g() runs
                                    // and u is scrolled back to the top.
                                    if (tvNavigator2.l != null) {
                                        tvNavigator2.g();
                                        tvNavigator2.u.scrollTo(0, 0);
                                        return;
                                    }
                                    return;
                                }
                            }
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.i currentUiProperty = T.M;
                            com.lansano.otpublishers.headless.Internal.Event.a eventLogger = vendorListFragment2.f;
                            boolean z = vendorListFragment2.R_2;
                            // The new instance carries its tag in the arguments bundle and gets
                            // the vendor list fragment, SDK, vendor details, event logger, flag
                            // R_2 and the chosen view id through fields before it is shown.
                            T tvNavigator3 = new T();
                            Bundle bundle = new Bundle();
                            bundle.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS");
                            tvNavigator3.setArguments(bundle);
                            tvNavigator3.z = vendorListFragment2;
                            tvNavigator3.x = oTPublishersHeadlessSDK3;
                            tvNavigator3.y = oTPublishersHeadlessSDK3.getVendorDetails(Integer.parseInt(str2));
                            tvNavigator3.C_2 = eventLogger;
                            tvNavigator3.K = z;
                            tvNavigator3.L = id;
                            vendorListFragment2.s = tvNavigator3;
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty = vendorListFragment2.c0;
                            if (uiProperty != null) {
                                // T.M is static, so this value applies to every T instance, not
                                // only the new one; when c0 is null the previous value stays.
                                T.M = uiProperty;
                            }
                            // h is called only after every field on the new instance is set.
                            vendorListFragment2.h(tvNavigator3);
                            return;
                        }
                        return;
                    }
                    // Follows the iab flow with class k, but details are always looked up by
                    // source name and the raw string id, so this branch calls no parseInt.
                    if ("google".equalsIgnoreCase(vendorListFragment2.E)) {
                        OTPublishersHeadlessSDK oTPublishersHeadlessSDK5 = vendorListFragment2.d_3;
                        if ((oTPublishersHeadlessSDK5 != null ? oTPublishersHeadlessSDK5.getVendorDetails("google", str2) : null) == null) {
                            OTPublishersHeadlessSDK oTPublishersHeadlessSDK6 = vendorListFragment2.d_3;
                            if (oTPublishersHeadlessSDK6 != null) {
                                oTPublishersHeadlessSDK6.reInitVendorArray();
                            }
                        }
                        OTPublishersHeadlessSDK oTPublishersHeadlessSDK7 = vendorListFragment2.d_3;
                        if (oTPublishersHeadlessSDK7 != null) {
                            int id2 = -1;
                            if (vendorListFragment2.I.getVisibility() == 0) {
                                id2 = vendorListFragment2.I.getId();
                            } else if (vendorListFragment2.J.getVisibility() == 0) {
                                id2 = vendorListFragment2.J.getId();
                            }
                            Fragment existingFragment2 = vendorListFragment2.getChildFragmentManager().E("OT_VENDOR_DETAILS");
                            // Reuse here needs an instance of k; a T found under the same tag
                            // fails this check, so a new k is built in its place.
                            if (existingFragment2 instanceof com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k) {
                                com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k googleVendorDetailFragment =
                                        (com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k) existingFragment2;
                                if (googleVendorDetailFragment.isAdded()) {
                                    vendorListFragment2.t = googleVendorDetailFragment;
                                    OTPublishersHeadlessSDK oTPublishersHeadlessSDK8 = googleVendorDetailFragment.j;
                                    googleVendorDetailFragment.k = oTPublishersHeadlessSDK8 != null ? oTPublishersHeadlessSDK8.getVendorDetails(
                                        "google",
                                        str2
                                    ) : null;
                                    if (googleVendorDetailFragment.e_2 != null) {
                                        googleVendorDetailFragment.a();
                                        googleVendorDetailFragment.h.scrollTo(
                                            0,
                                            0
                                        );
                                        return;
                                    }
                                    return;
                                }
                            }
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.i currentUiProperty2 =
                                    com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k.u;
                            com.lansano.otpublishers.headless.Internal.Event.a eventLogger2 = vendorListFragment2.f;
                            boolean z2 = vendorListFragment2.R_2;
                            com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k googleVendorDetailFragment2 =
                                    new com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS");
                            googleVendorDetailFragment2.setArguments(bundle2);
                            googleVendorDetailFragment2.l = vendorListFragment2;
                            googleVendorDetailFragment2.j = oTPublishersHeadlessSDK7;
                            googleVendorDetailFragment2.k = oTPublishersHeadlessSDK7.getVendorDetails("google", str2);
                            googleVendorDetailFragment2.m = eventLogger2;
                            googleVendorDetailFragment2.s = z2;
                            googleVendorDetailFragment2.t = id2;
                            vendorListFragment2.t = googleVendorDetailFragment2;
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty2 = vendorListFragment2.c0;
                            if (uiProperty2 != null) {
                                // k.u is static like T.M, so the value is shared by every k
                                // instance.
                                com.lansano.otpublishers.headless.cmp.ui.tv.fragments.k.u = uiProperty2;
                            }
                            vendorListFragment2.h(googleVendorDetailFragment2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                // Cases 19 to 28 pass target and argument straight to static helpers; in case 21
                // the first parameter is a Context.
                POBCacheManager.c((POBCacheManager) target, (POBCacheManager.UserAgentListener) argument);
                return;
            case 20:
                POBCTAOverlayDragAnimator.b((POBCTAOverlayDragAnimator) target, (View) argument);
                return;
            case 21:
                POBCrashAnalytics.a((Context) target, (POBCrashAnalytics) argument);
                return;
            case 22:
                com.applovin.impl.mediation.h.f((com.applovin.impl.mediation.h) target, (Runnable) argument);
                return;
            case 23:
                com.applovin.impl.h0.b((com.applovin.impl.h0) target, (SensorEventListener) argument);
                return;
            case 24:
                com.ironsource.hb.j((com.ironsource.hb) target, (String) argument);
                return;
            case 25:
                com.ironsource.hb.k((com.ironsource.hb) target, (com.ironsource.jb) argument);
                return;
            case 26:
                com.ironsource.hb.l((com.ironsource.hb) target, (LevelPlayAdError) argument);
                return;
            case 27:
                com.ironsource.j6.b((com.ironsource.j6) target, (LevelPlayAdInfo) argument);
                return;
            case 28:
                com.applovin.impl.k4.g((com.applovin.impl.k4) target, (String) argument);
                return;
            default:
                // Every opCode not matched above, including negative and out-of-range values,
                // reaches this call.
                com.applovin.impl.k4.c((com.applovin.impl.k4) target, (WebView) argument);
                return;
        }
    }
}
