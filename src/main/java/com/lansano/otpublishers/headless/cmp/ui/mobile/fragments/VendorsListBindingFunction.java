/*
 * Turns the inflated root of the vendor list screen into a FragmentOtVendorsListBinding, exposed
 * as a singleton Kotlin Function1 that refers to that binding class's bind method. invoke first
 * finds main_layout under the root, then looks up each expected child under main_layout in a fixed
 * order, stopping at the first one that is missing. Some children are only checked for presence;
 * the others go into a VendorsListContentBinding that the outer binding wraps. When any view is
 * missing, the full resource name of its ID is reported through IllegalStateReporter and null is
 * returned instead of a binding.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.databinding.FragmentOtVendorsListBinding;
import com.lansano.otpublishers.headless.databinding.VendorsListContentBinding;

import kotlin.jvm.functions.Function1;

import unnamed.FunctionReferenceBase;
import unnamed.IllegalStateReporter;
import unnamed.ViewFinder;

/**
 * Binding extractor for {@link VendorListFragment}: binds a {@link FragmentOtVendorsListBinding}
 * from the fragment's root view.
 */
public final class VendorsListBindingFunction extends FunctionReferenceBase implements Function1 {
    /**
     * Shared single instance; the arity 1, owner class, name and JVM signature describe the
     * referenced bind(View) method to FunctionReferenceBase.
     */
    public static final VendorsListBindingFunction INSTANCE = new VendorsListBindingFunction(1, FragmentOtVendorsListBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/lansano/otpublishers/headless/databinding/FragmentOtVendorsListBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        // The argument must be a View, or this cast throws ClassCastException.
        View root = (View) o;
        // Kept apart from id because the outer failure path reports this ID.
        int mainLayoutId = R.id.main_layout;
        // Every later lookup searches under mainLayout, not root.
        View mainLayout = ViewFinder.findChildViewById(mainLayoutId, root);
        if (mainLayout != null) {
            // id is reassigned before each lookup, so after a failed check it still names the
            // missing view for the report below. Example: if filter_vendors is absent, id equals
            // R.id.filter_vendors when control reaches the report.
            int id = R.id.VL_page_title;
            TextView pageTitle = (TextView) ViewFinder.findChildViewById(id, mainLayout);
            if (pageTitle != null) {
                id = R.id.all_consent_toggle;
                SwitchCompat allConsentToggle = (SwitchCompat) ViewFinder.findChildViewById(id, mainLayout);
                if (allConsentToggle != null) {
                    id = R.id.all_leg_int_toggle;
                    // all_leg_int_toggle, allow_all_layout, allow_all_toggle, consent_text,
                    // leg_int_text, search_bar_layout and view2 are required to exist but are not
                    // passed into the content binding.
                    if ((SwitchCompat) ViewFinder.findChildViewById(id, mainLayout) != null) {
                        id = R.id.allow_all_layout;
                        if ((LinearLayout) ViewFinder.findChildViewById(id, mainLayout) != null) {
                            id = R.id.allow_all_toggle;
                            if ((SwitchCompat) ViewFinder.findChildViewById(id, mainLayout) != null) {
                                id = R.id.back_from_vendorlist;
                                ImageView backFromVendorList = (ImageView) ViewFinder.findChildViewById(id, mainLayout);
                                if (backFromVendorList != null) {
                                    id = R.id.consent_text;
                                    if ((TextView) ViewFinder.findChildViewById(id, mainLayout) != null) {
                                        id = R.id.filter_vendors;
                                        ImageView filterVendors = (ImageView) ViewFinder.findChildViewById(id, mainLayout);
                                        if (filterVendors != null) {
                                            id = R.id.footer_layout;
                                            RelativeLayout footerLayout = (RelativeLayout) ViewFinder.findChildViewById(id, mainLayout);
                                            if (footerLayout != null) {
                                                id = R.id.leg_int_text;
                                                if ((TextView) ViewFinder.findChildViewById(id, mainLayout) != null) {
                                                    id = R.id.rv_vendors_list;
                                                    RecyclerView vendorsList = (RecyclerView) ViewFinder.findChildViewById(id, mainLayout);
                                                    if (vendorsList != null) {
                                                        id = R.id.search_bar_layout;
                                                        if ((LinearLayout) ViewFinder.findChildViewById(id, mainLayout) != null) {
                                                            id = R.id.search_vendor;
                                                            SearchView searchVendor = (SearchView) ViewFinder.findChildViewById(id, mainLayout);
                                                            if (searchVendor != null) {
                                                                id = R.id.tab_layout;
                                                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, mainLayout);
                                                                if (tabLayout != null) {
                                                                    id = R.id.vendor_allow_all_title;
                                                                    TextView allowAllTitle = (TextView) ViewFinder.findChildViewById(id, mainLayout);
                                                                    if (allowAllTitle != null) {
                                                                        id = R.id.vendors_confirm_choices_btn;
                                                                        Button confirmChoicesButton = (Button) ViewFinder.findChildViewById(id, mainLayout);
                                                                        if (confirmChoicesButton != null) {
                                                                            // main_layout itself becomes the content's root
                                                                            // view; if it is not a RelativeLayout, this cast
                                                                            // throws ClassCastException even though every child
                                                                            // was found.
                                                                            RelativeLayout mainRelativeLayout = (RelativeLayout) mainLayout;
                                                                            id = R.id.view2;
                                                                            if (ViewFinder.findChildViewById(id, mainLayout) != null) {
                                                                                id = R.id.view3;
                                                                                View dividerView = ViewFinder.findChildViewById(id, mainLayout);
                                                                                if (dividerView != null) {
                                                                                    // Arguments must follow the constructor's parameter
                                                                                    // order; pageTitle and allowAllTitle are both
                                                                                    // TextViews, so swapping them would compile but bind
                                                                                    // the wrong views.
                                                                                    VendorsListContentBinding content = new VendorsListContentBinding(pageTitle,
                                                                                            allConsentToggle, backFromVendorList, filterVendors, footerLayout, vendorsList,
                                                                                            searchVendor, tabLayout, allowAllTitle, confirmChoicesButton, mainRelativeLayout,
                                                                                            dividerView);
                                                                                    // Requires the root to be a CoordinatorLayout; any
                                                                                    // other root type throws ClassCastException here.
                                                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
                                                                                    // The outer binding is built from the content
                                                                                    // binding alone.
                                                                                    return new FragmentOtVendorsListBinding(content);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached from any failed check inside main_layout; getResourceName turns the numeric
            // id into its full resource name for the message, and the caller then receives null
            // instead of a binding.
            IllegalStateReporter.report("Missing required view with ID: ".concat(mainLayout.getResources().getResourceName(id)));
            return null;
        }
        // Reached only when main_layout itself is missing, so its name is resolved through the
        // root's resources because mainLayout is null.
        IllegalStateReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(mainLayoutId)));
        return null;
    }

    /**
     * Passes everything straight to FunctionReferenceBase; within this class it is called once, to
     * build INSTANCE.
     */
    public VendorsListBindingFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
