/*
 * Binds the inflated banner content view to its binding types. invoke takes the root view and
 * looks up the ot_banner_main container under it. It then looks up each required child of that
 * container in a fixed order and builds an OtBannerMainBinding from them. Finally it wraps that
 * binding, together with the progress_banner view found under the root, into an
 * OtBannerContentBinding. viewId always holds the ID of the lookup just attempted, so a failed
 * lookup reports that resource's name through IllegalStateReporter and then returns null.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.databinding.OtBannerContentBinding;
import com.lansano.otpublishers.headless.databinding.OtBannerMainBinding;

import kotlin.jvm.functions.Function1;

import unnamed.ViewFinder;
import unnamed.IllegalStateReporter;
import unnamed.ReflectedFunction;

public final class BannerBindingFunction extends ReflectedFunction implements Function1 {
    /**
     * Shared instance that describes OtBannerContentBinding.bind(View) as a one-argument function.
     * Its arity, owner class, name and JVM signature are handed to ReflectedFunction so it can be
     * passed where a Function1 binder is expected.
     */
    public static final BannerBindingFunction bindingFactory =
            new BannerBindingFunction(1, OtBannerContentBinding.class,
                    "bind", "bind(Landroid/view/View;)Lcom/lansano/otpublishers/headless/databinding/OtBannerContentBinding;", 0);

    /**
     * Only forwards the reference metadata to ReflectedFunction; this class adds no state of its
     * own.
     */
    public BannerBindingFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a View; any other object throws ClassCastException here.
        View vw = (View) p0;

        // viewId is set before each lookup rather than after it, so if ot_banner_main itself is
        // absent, the final else branch still reports this ID.
        int viewId = R.id.ot_banner_main;
        View bannerMain = ViewFinder.findChildView(viewId, vw);
        if (bannerMain != null) {
            // Every child view is required; leaving the block reports the missing one
            lookup:
            {
                viewId = R.id.alert_notice_text;
                // Each child is searched under bannerMain, not under the root, and cast to the
                // widget type the binding expects. A view of a different class throws
                // ClassCastException instead of being reported as missing.
                TextView alertNoticeText = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (alertNoticeText == null) break lookup;
                viewId = R.id.banner_additional_desc_after_desc;
                TextView descAfterDesc = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (descAfterDesc == null) break lookup;
                viewId = R.id.banner_additional_desc_after_dpd;
                TextView descAfterDpd = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (descAfterDpd == null) break lookup;
                viewId = R.id.banner_additional_desc_after_title;
                TextView descAfterTitle = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (descAfterTitle == null) break lookup;
                viewId = R.id.banner_IAB_desc;
                TextView iabDesc = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (iabDesc == null) break lookup;
                viewId = R.id.banner_IAB_title;
                TextView iabTitle = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (iabTitle == null) break lookup;
                // The container itself is stored in the binding as a RelativeLayout, so
                // ot_banner_main must be a RelativeLayout.
                RelativeLayout bannerMainLayout = (RelativeLayout) bannerMain;
                viewId = R.id.banner_logo;
                ImageView bannerLogo = (ImageView) ViewFinder.findChildView(viewId, bannerMain);
                if (bannerLogo == null) break lookup;
                viewId = R.id.banner_title;
                TextView bannerTitle = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (bannerTitle == null) break lookup;
                viewId = R.id.banner_top_layout;
                LinearLayout bannerTopLayout = (LinearLayout) ViewFinder.findChildView(viewId, bannerMain);
                if (bannerTopLayout == null) break lookup;
                viewId = R.id.btn_accept_cookies;
                Button acceptButton = (Button) ViewFinder.findChildView(viewId, bannerMain);
                if (acceptButton == null) break lookup;
                viewId = R.id.btn_reject_cookies;
                Button rejectButton = (Button) ViewFinder.findChildView(viewId, bannerMain);
                if (rejectButton == null) break lookup;
                viewId = R.id.button_layout;
                LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildView(viewId, bannerMain);
                if (buttonLayout == null) break lookup;
                viewId = R.id.close_banner;
                ImageView closeBanner = (ImageView) ViewFinder.findChildView(viewId, bannerMain);
                if (closeBanner == null) break lookup;
                viewId = R.id.close_banner_button;
                Button closeBannerButton = (Button) ViewFinder.findChildView(viewId, bannerMain);
                if (closeBannerButton == null) break lookup;
                viewId = R.id.close_banner_text;
                TextView closeBannerText = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (closeBannerText == null) break lookup;
                viewId = R.id.cookie_policy_banner;
                TextView cookiePolicy = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (cookiePolicy == null) break lookup;
                viewId = R.id.cookies_setting;
                TextView cookiesSetting = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (cookiesSetting == null) break lookup;
                viewId = R.id.cookies_setting_button;
                Button cookiesSettingButton = (Button) ViewFinder.findChildView(viewId, bannerMain);
                if (cookiesSettingButton == null) break lookup;
                viewId = R.id.cookies_text_layout;
                ScrollView cookiesTextLayout = (ScrollView) ViewFinder.findChildView(viewId, bannerMain);
                if (cookiesTextLayout == null) break lookup;
                viewId = R.id.floating_button_layout;
                // floating_button_layout must exist for binding to succeed, but it is not passed
                // to OtBannerMainBinding; it is only checked and then dropped.
                if ((LinearLayout) ViewFinder.findChildView(viewId, bannerMain) == null) break lookup;
                viewId = R.id.show_vendors_list;
                TextView showVendorsList = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (showVendorsList == null) break lookup;
                viewId = R.id.small_banner_close;
                ImageView smallBannerClose = (ImageView) ViewFinder.findChildView(viewId, bannerMain);
                if (smallBannerClose == null) break lookup;
                viewId = R.id.small_banner_title;
                TextView smallBannerTitle = (TextView) ViewFinder.findChildView(viewId, bannerMain);
                if (smallBannerTitle == null) break lookup;
                viewId = R.id.small_banner_top_layout;
                RelativeLayout smallBannerTopLayout = (RelativeLayout) ViewFinder.findChildView(viewId, bannerMain);
                if (smallBannerTopLayout == null) break lookup;

                // Reached only when every listed child was found, so every argument here is
                // non-null. The order must match the constructor's parameters; for example,
                // bannerMainLayout is seventh, between iabTitle and bannerLogo.
                OtBannerMainBinding mainBinding = new OtBannerMainBinding(
                        alertNoticeText, descAfterDesc, descAfterDpd, descAfterTitle, iabDesc, iabTitle,
                        bannerMainLayout, bannerLogo, bannerTitle, bannerTopLayout, acceptButton,
                        rejectButton, buttonLayout, closeBanner, closeBannerButton,
                        closeBannerText, cookiePolicy, cookiesSetting, cookiesSettingButton, cookiesTextLayout,
                        showVendorsList, smallBannerClose, smallBannerTitle, smallBannerTopLayout);
                // progress_banner is looked up under the root view vw rather than under
                // bannerMain. A separate progressId variable leaves viewId untouched.
                int progressId = R.id.progress_banner;
                LinearLayout progressBanner = (LinearLayout) ViewFinder.findChildView(progressId, vw);
                if (progressBanner != null) {
                    CoordinatorLayout rootLayout = (CoordinatorLayout) vw;
                    // The result pairs the main banner binding with the progress view that the
                    // click listener and the fetch callback show and hide.
                    return new OtBannerContentBinding(mainBinding, progressBanner);
                } else {
                    // The root view's resources turn the integer ID into its resource name for the
                    // message, and null is returned after the report.
                    IllegalStateReporter.report("Missing required view with ID: ".concat(vw.getResources().getResourceName(progressId)));
                    return null;
                }
            }
            // Every break lookup lands here, with viewId holding the first child that was not
            // found. For example, if banner_title is missing, the message names banner_title even
            // though the six children before it were found.
            IllegalStateReporter.report("Missing required view with ID: ".concat(bannerMain.getResources().getResourceName(viewId)));
            return null;
        } else {
            // Here viewId is still ot_banner_main, because no other lookup has run.
            IllegalStateReporter.report("Missing required view with ID: ".concat(vw.getResources().getResourceName(viewId)));
            return null;
        }
    }
}
