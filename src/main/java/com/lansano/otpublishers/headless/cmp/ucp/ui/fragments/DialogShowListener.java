/*
 * Configures a bottom-sheet dialog at the moment it is shown, for whichever fragment kind created
 * this listener. The int type fixed at construction picks the branch, and with it the concrete
 * class the stored fragment is cast to, so a type that does not match the fragment fails with
 * ClassCastException. Branches typically store the shown dialog on the fragment's
 * bottomSheetDialog field, expand it through CmpUiHelper (some always, some only when a helper, ui
 * property or named setting is present), make it non-cancelable, set a title from fragment data
 * and install a key listener. Types 0 to 18 have their own branches, and every other value falls
 * to the IllustrationDetailFragment branch.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moloco.sdk.acm.services.e;
import com.lansano.otpublishers.headless.Internal.CommonUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PreferenceCenterData;
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.BackKeyListener;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.IabIllustrationDetailsFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.MobileBannerFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.MobileBottomSheetFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.MobileCloseFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.MobileListFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.MobilePreferenceFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.FilterListFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.OTBannerFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorFilterFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorListFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.ConsentBannerViewModel;
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.VendorListViewModel;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.CategoryFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.FilterDialogFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.IllustrationDetailFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.SdkListFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListEventHandler;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListFilterFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorQrCodeFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.FilterUiProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty;

import java.util.Arrays;

import org.json.JSONObject;

import unnamed.TextProperties;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Chooses the branch in onShow; 0 to 18 map to specific fragment classes and any other number
     * to the default branch.
     */
    public final int type;
    /**
     * Held as the common base type and cast inside each branch to the class that matches type.
     */
    public final BottomSheetDialogFragment fragment;

    public DialogShowListener(final BottomSheetDialogFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Every branch except 7 casts the DialogInterface straight to BottomSheetDialog; branch 7
     * checks with instanceof and skips all setup when it is some other dialog.
     */
    @Override
    public void onShow(final DialogInterface it) {
        // The code passed to each DialogKeyListener is not always equal to type: 0 and 1 match,
        // type 3 passes 2, 4 passes 3, 5 passes 4, 6 passes 5, 7 passes 6, and 8 to 11 match
        // again, so renumbering one does not carry over to the other.
        switch (this.type) {
            case 0: {
                final PurposesBottomSheetFragment purposesFragment = (PurposesBottomSheetFragment) fragment;
                purposesFragment.bottomSheetDialog = (BottomSheetDialog) it;
                // Full height is applied only when the fragment's uiHelper is set; with a null
                // helper the sheet keeps its default height.
                if (purposesFragment.uiHelper != null) {
                    CmpUiHelper.setFullHeight(purposesFragment.getActivity(), purposesFragment.bottomSheetDialog);
                }
                final BottomSheetDialog cancelDialog = purposesFragment.bottomSheetDialog;
                if (cancelDialog != null) {
                    // With cancel disabled, back presses and outside touches no longer close the
                    // dialog, leaving dismissal to code and to the key listener set below.
                    cancelDialog.setCancelable(false);
                }
                final BottomSheetDialog touchDialog = purposesFragment.bottomSheetDialog;
                if (touchDialog != null) {
                    touchDialog.setCanceledOnTouchOutside(false);
                }
                final Dialog keyDialog = purposesFragment.bottomSheetDialog;
                if (keyDialog != null) {
                    // The dialog field is re-read before each call, and each step is skipped if it
                    // is null.
                    keyDialog.setOnKeyListener(new DialogKeyListener(purposesFragment, 0));
                }
                break;
            }
            case 1: {
                final UcpBottomSheetFragment ucpFragment = (UcpBottomSheetFragment) fragment;
                ucpFragment.bottomSheetDialog = (BottomSheetDialog) it;
                // Same sequence as type 0 for UcpBottomSheetFragment, gated on its own uiHelper
                // and reporting key events with code 1.
                if (ucpFragment.uiHelper != null) {
                    CmpUiHelper.setFullHeight(ucpFragment.getActivity(), ucpFragment.bottomSheetDialog);
                }
                final BottomSheetDialog cancelDialog = ucpFragment.bottomSheetDialog;
                if (cancelDialog != null) {
                    cancelDialog.setCancelable(false);
                }
                final BottomSheetDialog touchDialog = ucpFragment.bottomSheetDialog;
                if (touchDialog != null) {
                    touchDialog.setCanceledOnTouchOutside(false);
                }
                final Dialog keyDialog = ucpFragment.bottomSheetDialog;
                if (keyDialog != null) {
                    keyDialog.setOnKeyListener(new DialogKeyListener(ucpFragment, 1));
                }
                break;
            }
            case 2: {
                final MobileBottomSheetFragment bottomSheetFragment = (MobileBottomSheetFragment) fragment;
                bottomSheetFragment.bottomSheetDialog = (BottomSheetDialog) it;
                final FragmentActivity activity = bottomSheetFragment.getActivity();
                final BottomSheetDialog dialog = bottomSheetFragment.bottomSheetDialog;
                // Unlike types 0 and 1, full height is applied unconditionally and the field is
                // used without a null check, since it was assigned from the cast just above.
                CmpUiHelper.setFullHeight(activity, dialog);
                bottomSheetFragment.bottomSheetDialog.setCancelable(false);
                // Keys go to BackKeyListener with code 0, which is given no fragment reference,
                // unlike the DialogKeyListener branches.
                bottomSheetFragment.bottomSheetDialog.setOnKeyListener(new BackKeyListener(0));
                break;
            }
            case 3: {
                final OTBannerFragment bannerFragment = (OTBannerFragment) fragment;
                bannerFragment.bottomSheetDialog = (BottomSheetDialog) it;
                final Context context = bannerFragment.getContext();
                // The height is adjusted only when CmpUiHelper.isEnabledFor reports the
                // "OT_BANNERonCreateDialog" setting, and the fragment's current orientation is
                // passed so the adjustment can follow landscape or portrait.
                final boolean adjustHeight = CmpUiHelper.isEnabledFor(context, "OT_BANNERonCreateDialog");
                if (adjustHeight) {
                    bannerFragment.adjustBottomSheetHeight(bannerFragment.getResources().getConfiguration().orientation);
                }
                final Dialog layoutDialog = bannerFragment.bottomSheetDialog;
                if (layoutDialog != null) {
                    final FrameLayout frameLayout = (FrameLayout) layoutDialog.findViewById(R.id.design_bottom_sheet);
                }
                final BottomSheetDialog cancelDialog = bannerFragment.bottomSheetDialog;
                if (cancelDialog != null) {
                    cancelDialog.setCancelable(false);
                }
                // A title is set only on tablets; s stays null unless the banner view model's data
                // state currently holds a value.
                String s = null;
                final Context tabletContext = bannerFragment.getContext();
                if (tabletContext != null) {
                    if (CmpUiHelper.isTablet(tabletContext)) {
                        final BottomSheetDialog titleDialog = bannerFragment.bottomSheetDialog;
                        if (titleDialog != null) {
                            if (((ConsentBannerViewModel) bannerFragment.viewModelLazy.getValue()).getDataState().getValue() != null) {
                                s = "";
                            }
                            titleDialog.setTitle(s);
                        }
                    }
                }
                final Dialog keyDialog = bannerFragment.bottomSheetDialog;
                if (keyDialog != null) {
                    // Banner key events carry code 2, not the branch type 3.
                    keyDialog.setOnKeyListener(new DialogKeyListener(bannerFragment, 2));
                }
                break;
            }
            case 4: {
                final MobileBannerFragment mobileBannerFragment = (MobileBannerFragment) fragment;
                mobileBannerFragment.bottomSheetDialog = (BottomSheetDialog) it;
                // Full height depends on uiProperty here rather than a helper.
                if (mobileBannerFragment.uiProperty != null) {
                    final FragmentActivity activity = mobileBannerFragment.getActivity();
                    CmpUiHelper.setFullHeight(activity, mobileBannerFragment.bottomSheetDialog);
                }
                mobileBannerFragment.bottomSheetDialog.setCancelable(false);
                final JSONObject groupJson = mobileBannerFragment.groupJson;
                if (groupJson != null) {
                    // optString with one argument never returns null, so whenever groupJson exists
                    // a title is set from its "Name" key.
                    mobileBannerFragment.bottomSheetDialog.setTitle(groupJson.optString("Name"));
                }
                mobileBannerFragment.bottomSheetDialog.setOnKeyListener(new DialogKeyListener(mobileBannerFragment, 3));
                break;
            }
            case 5: {
                final MobilePreferenceFragment preferenceFragment = (MobilePreferenceFragment) fragment;
                preferenceFragment.bottomSheetDialog = (BottomSheetDialog) it;
                if (preferenceFragment.uiProperty != null) {
                    final FragmentActivity activity = preferenceFragment.getActivity();
                    CmpUiHelper.setFullHeight(activity, preferenceFragment.bottomSheetDialog);
                }
                preferenceFragment.bottomSheetDialog.setCancelable(false);
                final JSONObject jsonData = preferenceFragment.jsonData;
                if (jsonData != null) {
                    // This branch reads the lowercase "name" key, while type 4 reads "Name", so
                    // the two fragments expect differently cased JSON.
                    preferenceFragment.bottomSheetDialog.setTitle(jsonData.optString("name"));
                }
                preferenceFragment.bottomSheetDialog.setOnKeyListener(new DialogKeyListener(preferenceFragment, 4));
                break;
            }
            case 6: {
                final IabIllustrationDetailsFragment illustrationFragment = (IabIllustrationDetailsFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                illustrationFragment.bottomSheetDialog = dialog;
                if (illustrationFragment.uiHelper != null) {
                    CmpUiHelper.setFullHeight(illustrationFragment.getActivity(), dialog);
                }
                dialog.setCancelable(false);
                // The title comes from a static field shared by all IabIllustrationDetailsFragment
                // instances, so it reflects whatever was last stored there and is left unset while
                // that field or its title text is null.
                final PCData sharedUiData = IabIllustrationDetailsFragment.sharedUiData;
                if (sharedUiData != null) {
                    final String illustrationsTitleText = sharedUiData.getIllustrationsTitleText();
                    if (illustrationsTitleText != null) {
                        dialog.setTitle(illustrationsTitleText);
                    }
                }
                dialog.setOnKeyListener(new DialogKeyListener(illustrationFragment, 5));
                break;
            }
            case 7: {
                final MobileListFragment listFragment = (MobileListFragment) fragment;
                BottomSheetDialog dialog = null;
                // The only branch that checks the dialog's class; a non-bottom-sheet dialog stores
                // null on the fragment and receives no height, cancel, title or key setup.
                if (it instanceof BottomSheetDialog) {
                    dialog = (BottomSheetDialog) it;
                }
                listFragment.bottomSheetDialog = dialog;
                if (dialog != null) {
                    if (listFragment.uiProperty != null) {
                        CmpUiHelper.setFullHeight(listFragment.getActivity(), dialog);
                    }
                    dialog.setCancelable(false);
                    final JSONObject groupJson = listFragment.groupJson;
                    if (groupJson != null) {
                        // Title from the "groupName" key of the list fragment's group JSON.
                        final String optString = groupJson.optString("groupName");
                        if (optString != null) {
                            dialog.setTitle(optString);
                        }
                    }
                    dialog.setOnKeyListener(new DialogKeyListener(listFragment, 6));
                }
                break;
            }
            case 8: {
                final VendorFilterFragment vendorFilterFragment = (VendorFilterFragment) fragment;
                final BottomSheetDialog dialog = vendorFilterFragment.bottomSheetDialog = (BottomSheetDialog) it;
                final Context context = vendorFilterFragment.context;
                // Filter sheets are styled through setupDialogStyle with the fragment's own
                // context field instead of being expanded with setFullHeight.
                CmpUiHelper.setupDialogStyle(context, dialog);
                vendorFilterFragment.bottomSheetDialog.setCancelable(false);
                vendorFilterFragment.bottomSheetDialog.setCanceledOnTouchOutside(false);
                // Reports key events with code 8; code 7 is not used by any branch.
                vendorFilterFragment.bottomSheetDialog.setOnKeyListener(new DialogKeyListener(vendorFilterFragment, 8));
                break;
            }
            case 9: {
                final MobileCloseFragment closeFragment = (MobileCloseFragment) fragment;
                closeFragment.bottomSheetDialog = (BottomSheetDialog) it;
                final FragmentActivity activity = closeFragment.getActivity();
                final BottomSheetDialog dialog = closeFragment.bottomSheetDialog;
                // Full height is applied unconditionally for the close fragment, even when
                // getActivity returns null.
                CmpUiHelper.setFullHeight(activity, dialog);
                final BottomSheetDialog cancelDialog = closeFragment.bottomSheetDialog;
                if (cancelDialog != null) {
                    cancelDialog.setCancelable(false);
                }
                final BottomSheetDialog touchDialog = closeFragment.bottomSheetDialog;
                if (touchDialog != null) {
                    touchDialog.setCanceledOnTouchOutside(false);
                }
                // requireArguments throws IllegalStateException if the fragment has no arguments,
                // so this fragment must be created with an arguments bundle; the title is set only
                // when that bundle contains "SDK_LIST_VIEW_TITLE".
                if (closeFragment.requireArguments().containsKey("SDK_LIST_VIEW_TITLE")) {
                    final BottomSheetDialog titleDialog = closeFragment.bottomSheetDialog;
                    if (titleDialog != null) {
                        titleDialog.setTitle(closeFragment.requireArguments().getString("SDK_LIST_VIEW_TITLE"));
                    }
                }
                final Dialog keyDialog = closeFragment.bottomSheetDialog;
                if (keyDialog != null) {
                    keyDialog.setOnKeyListener(new DialogKeyListener(closeFragment, 9));
                }
                break;
            }
            case 10: {
                final FilterListFragment filterListFragment = (FilterListFragment) fragment;
                final BottomSheetDialog dialog = filterListFragment.bottomSheetDialog = (BottomSheetDialog) it;
                final Context context = filterListFragment.context;
                CmpUiHelper.setupDialogStyle(context, dialog);
                filterListFragment.bottomSheetDialog.setCancelable(false);
                filterListFragment.bottomSheetDialog.setCanceledOnTouchOutside(false);
                filterListFragment.bottomSheetDialog.setOnKeyListener(new DialogKeyListener(filterListFragment, 10));
                break;
            }
            case 11: {
                final VendorListFragment vendorListFragment = (VendorListFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                // requireActivity throws if the fragment is detached; this branch never stores the
                // dialog on the fragment.
                final FragmentActivity requireActivity = vendorListFragment.requireActivity();
                CmpUiHelper.setFullHeight(requireActivity, dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The title uses the view model's current LiveData value at show time; if the
                // preference center data has not arrived yet, no title is set.
                final PreferenceCenterData preferenceCenterData = (PreferenceCenterData) ((VendorListViewModel) vendorListFragment.viewModelLazy.getValue()).getPcDataLiveData().getValue();
                if (preferenceCenterData != null) {
                    final e titleProperties = preferenceCenterData.getTitleProperties();
                    if (titleProperties != null) {
                        // Unwraps the title text from the c_3 member of the title properties, cast
                        // to TextProperties.
                        dialog.setTitle((String) ((TextProperties) titleProperties.c_3).getTitle());
                    }
                }
                dialog.setOnKeyListener(new DialogKeyListener(vendorListFragment, 11));
                break;
            }
            case 12: {
                final CategoryFragment categoryFragment = (CategoryFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final FragmentActivity activity = categoryFragment.getActivity();
                // Full height is skipped when the fragment has no activity; this branch stores no
                // dialog and installs no key listener.
                if (activity != null) {
                    CmpUiHelper.setFullHeight(activity, dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final JSONObject groupJson = categoryFragment.groupJson;
                if (groupJson != null) {
                    // Uses the same "groupName" key as type 7.
                    dialog.setTitle(groupJson.optString("groupName"));
                }
                break;
            }
            case 13: {
                final TvVendorListEventHandler vendorListHandler = (TvVendorListEventHandler) fragment;
                vendorListHandler.bottomSheetDialog = (BottomSheetDialog) it;
                // Uses the handler's own setupFullHeight rather than CmpUiHelper, then looks up
                // the sheet's frame by the Material design_bottom_sheet id to reach its
                // BottomSheetBehavior.
                vendorListHandler.setupFullHeight(vendorListHandler.bottomSheetDialog);
                final BottomSheetDialog layoutDialog = vendorListHandler.bottomSheetDialog;
                vendorListHandler.bottomSheetLayout = (FrameLayout) layoutDialog.findViewById(R.id.design_bottom_sheet);
                final FrameLayout bottomSheetLayout = vendorListHandler.bottomSheetLayout;
                if (bottomSheetLayout != null) {
                    vendorListHandler.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
                }
                vendorListHandler.bottomSheetDialog.setCancelable(false);
                vendorListHandler.bottomSheetDialog.setCanceledOnTouchOutside(false);
                final BottomSheetBehavior bottomSheetBehavior = vendorListHandler.bottomSheetBehavior;
                // Skipping the collapsed state and disallowing hiding keeps the sheet from being
                // dragged into a partial or hidden state.
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setHideable(false);
                // A fresh DisplayMetrics holds 0 in every field, so when the activity is missing
                // the peek height below becomes 0 and an error is logged at priority 6 instead.
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                if (vendorListHandler.getActivity() != null) {
                    vendorListHandler.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                } else {
                    OTLogger.log("OneTrust", 6, "TV: getActivity() returned null");
                }
                // The peek height equals the screen height, so on a display 1920 pixels tall the
                // sheet opens at 1920 pixels, which is full height.
                bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);
                final Dialog keyDialog = vendorListHandler.bottomSheetDialog;
                // Back keys go to BackKeyListener with code 1.
                keyDialog.setOnKeyListener(new BackKeyListener(1));
                break;
            }
            case 14: {
                final VendorQrCodeFragment qrCodeFragment = (VendorQrCodeFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = qrCodeFragment.getActivity();
                // Expansion for the QR code sheet depends on the "OT_PConCreateDialog" setting,
                // which is also read by types 15 and 17 and the default branch.
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_PConCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(qrCodeFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The vendor name becomes the title only when CommonUtils.isNullOrEmpty reports
                // false for it; otherwise no title is set.
                if (!CommonUtils.isNullOrEmpty(qrCodeFragment.vendorName)) {
                    dialog.setTitle(qrCodeFragment.vendorName);
                }
                break;
            }
            case 15: {
                final FilterDialogFragment filterDialogFragment = (FilterDialogFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = filterDialogFragment.getActivity();
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_PConCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(filterDialogFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The title comes from a static property shared across FilterDialogFragment
                // instances; when it is null, setTitle(null) still runs.
                FilterUiProperty filterUiProperty = FilterDialogFragment.filterUiProperty;
                String title;
                if (filterUiProperty != null) {
                    title = filterUiProperty.getTitle();
                }
                else {
                    title = null;
                }
                dialog.setTitle(title);
                break;
            }
            case 16: {
                final SdkListFragment sdkListFragment = (SdkListFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = sdkListFragment.getActivity();
                // The SDK list has its own setting key and sets no title or key listener.
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_SDK_LISTonCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(sdkListFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            }
            case 17: {
                final TvVendorListFilterFragment vendorListFilterFragment = (TvVendorListFilterFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = vendorListFilterFragment.getActivity();
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_PConCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(vendorListFilterFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Like type 15, the title is read from a static field, here on
                // TvVendorListFilterFragment, and setTitle is called even when it is null.
                UiProperty vendorListProperties = TvVendorListFilterFragment.vendorListProperties;
                String title;
                if (vendorListProperties != null) {
                    title = vendorListProperties.getTitle();
                }
                else {
                    title = null;
                }
                dialog.setTitle(title);
                break;
            }
            case 18: {
                final TvVendorListFragment tvVendorListFragment = (TvVendorListFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = tvVendorListFragment.getActivity();
                // The vendor list uses its own setting, "OT_VENDOR_LISTonCreateDialog", rather
                // than the one shared by types 14, 15 and 17.
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_VENDOR_LISTonCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(tvVendorListFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final UiProperty vendorListData = tvVendorListFragment.vendorListData;
                String title;
                if (vendorListData != null) {
                    // Reads the title the same way as type 11, from c_3 of the title properties
                    // cast to TextProperties.
                    title = (String) ((TextProperties) vendorListData.getTitleProperties().c_3).getTitle();
                }
                else {
                    title = null;
                }
                String description;
                if (vendorListData != null) {
                    description = vendorListData.getDescription();
                }
                else {
                    description = null;
                }
                // Joins title and description, for example "Vendors" and "All partners" give
                // "Vendors - All partners". When one part is missing, only the other is shown.
                final String format = title == null ? description : description == null ? title
                        : String.format("%s - %s", Arrays.copyOf(new Object[] { title, description }, 2));
                // The joined text replaces any earlier title; when both parts are null the title
                // is set to null.
                dialog.setTitle(format);
                break;
            }
            // Any type outside 0 to 18, for example 19 or -1, lands here and is cast to
            // IllustrationDetailFragment.
            default: {
                final IllustrationDetailFragment illustrationDetailFragment = (IllustrationDetailFragment) fragment;
                final BottomSheetDialog dialog = (BottomSheetDialog) it;
                final Context activity = illustrationDetailFragment.getActivity();
                final boolean fullHeight = CmpUiHelper.isEnabledFor(activity, "OT_PConCreateDialog");
                if (fullHeight) {
                    CmpUiHelper.setFullHeight(illustrationDetailFragment.requireActivity(), dialog);
                }
                dialog.setCancelable(false);
                // Like types 12 and 14 to 18, the default branch stores no dialog on the fragment
                // and installs no key listener.
                dialog.setCanceledOnTouchOutside(false);
                break;
            }
        }
    }
}
