/*
 * Handles taps on several controls of the vendor list screen, with the integer given at
 * construction choosing what a tap does. Both closing paths keep one order: log through the
 * fragment's EventLogger, dismiss the fragment, pass a code to the optional bottom sheet through
 * UIEventListener, then empty the view model's filter map so the chosen filters do not stay in the
 * view model. The confirm path first saves consent on the view model's SDK. The remaining path
 * only shows the fragment's PurposeListFragment as a dialog.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Event.EventLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.UI.UIEventListener;
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.VendorListViewModel;

import java.util.Map;

import unnamed.ConsentEvent;
import unnamed.ViewModelDelegate;

/**
 * View.OnClickListener lambdas for {@link VendorListFragment}.
 *
 * <ul>
 *   <li>{@code 0}: log the event, dismiss, notify the bottom sheet and clear the filters.</li>
 *   <li>{@code 1}: save consent, log the events, dismiss, notify the bottom sheet and clear the filters.</li>
 *   <li>any other type: open the filter dialog.</li>
 * </ul>
 */
public final class VendorListClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls through to the filter
     * dialog.
     */
    public final int type;
    /**
     * The fragment's eventLogger, viewModel, bottomSheet and purposeListFragment are read at click
     * time, so their current values are used rather than those at construction.
     */
    public final VendorListFragment fragment;

    public VendorListClickListener(VendorListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        VendorListFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    ConsentEvent event = new ConsentEvent(13, 2);
                    EventLogger eventLogger = fragment.eventLogger;
                    CmpUiHelper.logEvent(event, eventLogger);
                    // The fragment is dismissed before the bottom sheet is told, so the sheet
                    // receives its code after this screen has begun closing.
                    fragment.dismiss();
                    BottomSheetDialogFragment bottomSheet = fragment.bottomSheet;
                    // The bottom sheet may be absent; when present it must implement
                    // UIEventListener or the cast throws ClassCastException.
                    if (bottomSheet != null) {
                        ((UIEventListener) bottomSheet).onEvent(3);
                    }
                    ((Map) t1.p(((VendorListViewModel) fragment.viewModel.getValue()).filterMap))
                            .clear();
                    return;
                }
            case 1:
                {
                    // The delegate is read once and reused for both the SDK and the filter map
                    // below.
                    ViewModelDelegate viewModel = fragment.viewModel;
                    OTPublishersHeadlessSDK sdk = ((VendorListViewModel) viewModel.getValue()).sdk;
                    // Without an SDK the save is skipped, but the events, dismissal and filter
                    // clearing still happen.
                    if (sdk != null) {
                        sdk.saveConsent("VendorList - Confirm");
                    }
                    ConsentEvent event = new ConsentEvent(14, 2);
                    EventLogger eventLogger = fragment.eventLogger;
                    CmpUiHelper.logEvent(event, eventLogger);
                    // Confirm logs two events: the general one above, then this one carrying the
                    // same label as the saveConsent call.
                    ConsentEvent confirmEvent = new ConsentEvent(17, 2);
                    confirmEvent.interactionType = "VendorList - Confirm";
                    CmpUiHelper.logEvent(confirmEvent, fragment.eventLogger);
                    fragment.dismiss();
                    BottomSheetDialogFragment bottomSheet = fragment.bottomSheet;
                    if (bottomSheet != null) {
                        ((UIEventListener) bottomSheet).onEvent(1);
                    }
                    ((Map) t1.p(((VendorListViewModel) viewModel.getValue()).filterMap))
                            .clear();
                    return;
                }
            default:
                {
                    PurposeListFragment purposeListFragment = fragment.purposeListFragment;
                    // Guards against adding the same dialog instance twice when the filter control
                    // is tapped again while it is showing.
                    if (!purposeListFragment.isAdded()) {
                        // The list type is set before showing, so the dialog opens with the view
                        // model's current filter type.
                        purposeListFragment.listType = (String) t1.p(((VendorListViewModel) fragment.viewModel.getValue()).filterTypeLiveData);
                        DialogFragment filterDialog = fragment.purposeListFragment;
                        FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                        androidx.fragment.app.a transaction = new androidx.fragment.app.a(supportFragmentManager);
                        transaction.g(filterDialog);
                        filterDialog.show(transaction, "OT_VENDOR_FILTER");
                    }
                    return;
                }
        }
    }
}
