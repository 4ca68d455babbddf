/*
 * Handles clicks on the consent banner's buttons with a single listener class, choosing the
 * behaviour from an action code fixed at construction. Each branch calls back into the owning
 * OTBannerFragment to save consent, open the preference center, show the vendor list or dismiss.
 * The vendor-list branch can first start an asynchronous data fetch. BannerOtCallback then handles
 * that fetch's outcome by rendering the list or showing an error.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.Context;
import android.view.View;

import com.moloco.sdk.internal.publisher.SdkFlags;
import com.moloco.sdk.internal.publisher.nativead.BoundFunctionReference;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.CmpDataFetcher;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.ConsentBannerViewModel;
import com.lansano.otpublishers.headless.cmp.api.ConsentCallbackHandler;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.OTBannerFragment.PendingAction;

import unnamed.HasLifecycle;
import unnamed.LazyValue;
import unnamed.UiEvent;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 7 are handled explicitly, and any other value
     * behaves like 0.
     */
    public final int action;
    /**
     * The fragment whose view model, event helper, logger and binding the branches use.
     */
    public final OTBannerFragment fragment;

    public BannerClickListener(OTBannerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        int i = action;

        switch (i) {
            // Continue without accepting: the fragment saves consent under this interaction label
            // and dismisses itself.
            case 0:
                fragment.saveConsentAndDismiss(
                        "Banner - Continue Without Accepting",
                        true
                );
                return;

            case 1:

                // Allow all saves consent with the "Banner - Allow All" label through the SDK held
                // by the fragment's view model.
                ConsentBannerViewModel viewModel =
                        (ConsentBannerViewModel)
                                fragment.viewModelLazy.getValue();

                viewModel.sdk.saveConsent(
                        "Banner - Allow All");

                // Two events follow the save, and the second carries the same label in
                // interactionType. dismiss runs only after consent is saved and both events are
                // sent.
                UiEvent allowAllEvent = new UiEvent(3, 2);
                fragment.uiHelper.sendEvent(
                        allowAllEvent,
                        fragment.eventLogger);

                UiEvent allowAllConsentEvent = new UiEvent(17, 2);
                allowAllConsentEvent.interactionType = "Banner - Allow All";
                fragment.uiHelper.sendEvent(
                        allowAllConsentEvent,
                        fragment.eventLogger);

                fragment.dismiss();

                return;

            // Cases 2 and 3 behave identically, so two different buttons can both open the
            // preference center.
            case 2:
                fragment.openPreferenceCenter();
                return;

            case 3:
                fragment.openPreferenceCenter();
                return;

            // Show vendors renders the list at once, or shows the progress view and leaves
            // rendering to the fetch callback when a fetch is needed and SdkFlags.isCmpEnabled is
            // set.
            case 4:

                LazyValue viewModelLazy = fragment.viewModelLazy;

                // Vendor list data has to be fetched before the list can be shown
                if (SdkFlags.needsDataFetch(
                        ((ConsentBannerViewModel) viewModelLazy.getValue()).application)
                        && SdkFlags.isCmpEnabled) {

                    // The progress view is made visible before the fetch starts; BannerOtCallback
                    // hides it on success, or on failure once the fragment is resumed.
                    fragment.getBinding2().progressBanner.setVisibility(View.VISIBLE);
                    OTLogger.log(
                            "OTCMP",
                            3,
                            "onShowVendorsClicked: Vendor list Data fetch triggered"
                    );

                    Context context = fragment.getContext();
                    // Without a context, no callback is created and no fetch starts.
                    if (context != null) {
                        // The callback stores this as the fragment's pending action if the fetch
                        // succeeds while the fragment is not resumed.
                        PendingAction pendingAction = PendingAction.SHOW_VENDOR_LIST;
                        // Bound reference to the fragment's renderVendorListFragment(), which the
                        // callback invokes once data is ready and the fragment is resumed.
                        BoundFunctionReference renderVendorList = new BoundFunctionReference(
                                0,
                                fragment,
                                OTBannerFragment.class,
                                "renderVendorListFragment",
                                "renderVendorListFragment()V",
                                0,
                                26
                        );
                        BannerOtCallback callback = new BannerOtCallback(
                                fragment,
                                "vendor list render",
                                context,
                                pendingAction,
                                renderVendorList
                        );
                        // The same fetcher instance both starts the fetch and goes into the
                        // handler, together with the CMP ID, the SDK and the callback.
                        CmpDataFetcher fetcher = new CmpDataFetcher(context, 7);
                        String cmpId = SdkFlags.cmpId;
                        HasLifecycle viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        OTPublishersHeadlessSDK sdk =
                                ((ConsentBannerViewModel) viewModelLazy.getValue()).sdk;
                        fetcher.fetch(
                                context,
                                viewLifecycleOwner,
                                new ConsentCallbackHandler(fetcher, cmpId, sdk, callback, 1)
                        );
                    }
                } else {
                    // When no fetch is needed or CMP is disabled, the list is rendered
                    // synchronously.
                    fragment.renderVendorListFragment();
                }

                return;

            case 5:

                // Reject all mirrors allow all, using the "Banner - Reject All" label and a
                // different first event.
                ConsentBannerViewModel viewModel2 =
                        (ConsentBannerViewModel)
                                fragment.viewModelLazy.getValue();

                viewModel2.sdk.saveConsent(
                        "Banner - Reject All");

                UiEvent rejectAllEvent = new UiEvent(4, 2);
                fragment.uiHelper.sendEvent(
                        rejectAllEvent,
                        fragment.eventLogger);

                UiEvent rejectAllConsentEvent = new UiEvent(17, 2);
                rejectAllConsentEvent.interactionType = "Banner - Reject All";
                fragment.uiHelper.sendEvent(
                        rejectAllConsentEvent,
                        fragment.eventLogger);

                fragment.dismiss();

                return;

            // Cases 6 and 7 both save consent and dismiss with the "Banner - Close" label.
            case 6:

                fragment.saveConsentAndDismiss(
                        "Banner - Close",
                        true
                );

                return;

            case 7:

                fragment.saveConsentAndDismiss(
                        "Banner - Close",
                        true
                );

                return;

            // Unknown action codes fall back to the continue-without-accepting behaviour of case
            // 0.
            default:

                fragment.saveConsentAndDismiss(
                        "Banner - Continue Without Accepting",
                        true
                );

                return;
        }
    }
}
