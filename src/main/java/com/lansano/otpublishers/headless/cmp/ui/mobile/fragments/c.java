/*
 * Function object whose invoke method takes one argument and branches on the code fixed at
 * construction; every branch works on the one vendor list fragment it holds. Codes 0, 1 and the
 * default pass a vendor name to v.h with the tag "google", "general" or "iab". Codes 3, 4 and 5
 * push a list into the fragment's m, n or o adapter, and code 6 sets the fragment's switch. Code 2
 * builds the whole screen from a q model, and while doing so it creates the adapters that 3 to 5
 * use, giving them instances of this class with codes 0, 1 and 7 as item callbacks. Codes 3 to 5
 * therefore need code 2 to have run first, and to have created the adapter they read.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.q;
import com.lansano.otpublishers.headless.cmp.ui.helper.j;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.a0;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.x;
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e;
import com.lansano.otpublishers.headless.databinding.h;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ButtonClickListener;
import unnamed.CheckedChangeListener;
import unnamed.KotlinLambda;
import unnamed.ResourceDrawables;
import unnamed.StateFlow;
import unnamed.StringUtils2;
import unnamed.TextProperties;
import unnamed.TextViewUtils;
import unnamed.ValueHolder;
import unnamed.VendorListAdapter;

public final class c extends KotlinLambda implements Function1 {
    /**
     * Branch selector read by invoke; 7 and any value other than 0 to 6 go to the default "iab"
     * branch.
     */
    public final int e;
    /**
     * Fragment shared by all branches; branch 2 passes it on to the adapters and callbacks it
     * creates.
     */
    public final v f;

    public c(v vendorListFragment, int i) {
        // Arity 1 matches the single argument that invoke expects.
        super(1);
        this.e = i;
        this.f = vendorListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.e;
        Unit unit = Unit.INSTANCE;
        final v vendorListFragment = this.f;
        switch (i) {
            case 0:
                String vendorName = (String) obj;
                // Throws NullPointerException on a null name, so v.h is never reached with null.
                vendorName.getClass();
                v.h(vendorListFragment, vendorName, "google");
                return unit;
            case 1:
                String vendorName2 = (String) obj;
                vendorName2.getClass();
                v.h(vendorListFragment, vendorName2, "general");
                return unit;
            case 2:
                q model = (q) obj;
                j cmpUiHelper = vendorListFragment.g;
                model.getClass();
                boolean isVendorFilterVisible = model.y;
                com.lansano.otpublishers.headless.Internal.Helper.e internalHelper = v.p_2;
                ImageView imageView = vendorListFragment.g().a.d;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.a uiProperty = model.b;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty2 = model.w;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f fontProperty = uiProperty.B;
                StateFlow stateFlow = vendorListFragment.d;
                // True when the fragment's selected filter map o holds no entries.
                boolean isEmpty = ((Map) t1.p(((e) stateFlow.getValue()).o)).isEmpty();
                String fontLabel = "";
                // The filter icon shows as active when filters are selected and e() is true, or
                // when map p_2 is non-empty while the current tab value m is "general". Example: o
                // has 2 entries and e() is true, so the icon is tinted, k(true, model) runs and
                // "selectedFilterMap = 2" is logged.
                if ((!isEmpty && ((e) stateFlow.getValue()).e()) || (!((Map) t1.p(((e) stateFlow.getValue()).p_2)).isEmpty() && "general".equalsIgnoreCase((String) t1.p(((e) stateFlow.getValue()).m)))) {
                    Drawable drawable = imageView.getDrawable();
                    drawable.getClass();
                    // Color.parseColor throws IllegalArgumentException if model.c is not a valid
                    // colour string.
                    drawable.setTint(Color.parseColor(model.c));
                    vendorListFragment.k(true, model);
                    OTLogger.c("VendorsList", 3, "selectedFilterMap = " + ((Map) t1.p(((e) stateFlow.getValue()).o)).size());
                    // The content description starts with font label c in the active state and
                    // label e otherwise; a null label becomes "".
                    fontLabel = fontProperty.c;
                    if (fontLabel == null) {
                        fontLabel = "";
                    }
                } else {
                    vendorListFragment.k(false, model);
                    String fontLabel2 = fontProperty.e;
                    if (fontLabel2 != null) {
                        fontLabel = fontLabel2;
                    }
                }
                String str2 = fontProperty.b;
                // Labels "A" and "B" give the description "A  B", joined by two spaces; a null b
                // leaves "A  ".
                imageView.setContentDescription(new StringBuilder(fontLabel).append("  ").append(str2 == null ? "" : str2).toString());
                String str3 = uiProperty2.w;
                // The image is passed to j.o only when w is non-empty.
                if (str3 != null && str3.length() != 0) {
                    j.o(imageView, uiProperty2.w);
                }
                h vendorsBinding = vendorListFragment.g().a;
                View view = vendorsBinding.e;
                View confirmButton = vendorsBinding.j;
                Context requireContext = vendorListFragment.requireContext();
                cmpUiHelper.getClass();
                j.m(view, requireContext);
                OTConfiguration oTConfiguration = vendorListFragment.f;
                Unit configured;
                // With a configuration, its flag shows both views or hides them. Without one, the
                // confirm button is GONE and the view is INVISIBLE, so the view still takes up
                // layout space.
                if (oTConfiguration != null) {
                    boolean isShowConfirmMyChoice = oTConfiguration.isShowConfirmMyChoice();
                    confirmButton.setVisibility(isShowConfirmMyChoice ? 0 : 8);
                    view.setVisibility(isShowConfirmMyChoice ? 0 : 4);
                    configured = unit;
                } else {
                    configured = null;
                }
                if (configured == null) {
                    confirmButton.setVisibility(8);
                    view.setVisibility(4);
                }
                String backgroundColor = ((e) stateFlow.getValue()).c();
                // The view model's colour c() is used for both backgrounds, so the two areas
                // always match.
                vendorsBinding.k.setBackgroundColor(t1.b(-1, backgroundColor));
                view.setBackgroundColor(t1.b(-1, backgroundColor));
                vendorsBinding.l.setBackgroundColor(t1.b(-7829368, model.e));
                RecyclerView recyclerView = vendorsBinding.f;
                // Vertical orientation, not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(vendorListFragment.requireContext(), 1, false));
                h vendorsBinding2 = vendorListFragment.g().a;
                int i2 = 0;
                // The tab layout is hidden only when the filter is visible and there are neither
                // Google vendors nor configured general vendors. When the filter flag is false,
                // the tab layout's visibility is left as it is.
                if (isVendorFilterVisible) {
                    e vendorListViewModel = (e) stateFlow.getValue();
                    boolean hasGoogleVendors = vendorListViewModel.f.d(vendorListViewModel.d_3);
                    com.lansano.otpublishers.headless.Internal.Helper.a prefsHelper = (com.lansano.otpublishers.headless.Internal.Helper.a) ((e) stateFlow.getValue()).e.e;
                    // The general-vendor flag in shared preferences defaults to false when it was
                    // never stored.
                    boolean generalConfigured = prefsHelper.a.e().getBoolean("OT_GENERAL_VENDORS_CONFIGURED", false);
                    if (!hasGoogleVendors && !generalConfigured) {
                        i2 = 8;
                    }
                    vendorsBinding2.h.setVisibility(i2);
                }
                h vendorsBinding3 = vendorListFragment.g().a;
                SwitchCompat switchCompat = vendorsBinding3.b;
                // h0 gets codes 0, 1 and 2 for views c, j and d, so each click target is told
                // apart by its code.
                switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(6, vendorListFragment, model));
                int i3 = 0;
                vendorsBinding3.c.setOnClickListener(new h0(vendorListFragment, i3));
                int i4 = 1;
                vendorsBinding3.j.setOnClickListener(new h0(vendorListFragment, i4));
                switchCompat.setOnClickListener(new ButtonClickListener(22, vendorListFragment, vendorsBinding3));
                vendorsBinding3.d.setOnClickListener(new h0(vendorListFragment, 2));
                SearchView searchView = vendorListFragment.g().a.g;
                // Shows the search field expanded, then drops focus so the field is not focused
                // when the screen opens.
                searchView.setIconifiedByDefault(false);
                searchView.onActionViewExpanded();
                searchView.clearFocus();
                searchView.setOnQueryTextListener(new f(vendorListFragment));
                searchView.setOnCloseListener(new g0(vendorListFragment));
                SearchView searchView2 = vendorListFragment.g().a.g;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.b searchProperty = model.n;
                String str4 = searchProperty.i;
                // Each search property is applied only when it is non-empty; an empty or null
                // value keeps the SearchView's theme default.
                if (str4 != null && str4.length() != 0) {
                    searchView2.setQueryHint(searchProperty.i);
                }
                String str5 = searchProperty.b;
                if (str5 != null && str5.length() != 0) {
                    ((EditText) searchView2.findViewById(R.id.search_src_text)).setTextColor(t1.b(-7829368, searchProperty.b));
                }
                String str6 = searchProperty.c;
                if (str6 != null && str6.length() != 0) {
                    ((EditText) searchView2.findViewById(R.id.search_src_text)).setHintTextColor(t1.b(-7829368, searchProperty.c));
                }
                View findViewById = searchView2.findViewById(R.id.search_src_text);
                findViewById.getClass();
                TextView textView = (TextView) findViewById;
                Context context = textView.getContext();
                // When t1.G holds for the context, the text aligns to the view start (alignment
                // 5).
                if (t1.G(context)) {
                    textView.setTextAlignment(5);
                }
                View findViewById2 = searchView2.findViewById(R.id.search_src_text);
                findViewById2.getClass();
                com.moloco.sdk.internal.publisher.k0.B((TextView) findViewById2, (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) searchProperty.j.d, vendorListFragment.f);
                String str7 = searchProperty.d;
                if (str7 != null && str7.length() != 0) {
                    ((ImageView) searchView2.findViewById(R.id.search_mag_icon)).setColorFilter(t1.b(-7829368, searchProperty.d), PorterDuff.Mode.SRC_IN);
                }
                String str8 = searchProperty.f;
                if (str8 != null && str8.length() != 0) {
                    ((ImageView) searchView2.findViewById(R.id.search_close_btn)).setColorFilter(t1.b(-7829368, searchProperty.f), PorterDuff.Mode.SRC_IN);
                }
                View findViewById3 = searchView2.findViewById(R.id.search_edit_frame);
                // Sets the bundled border first; the GradientDrawable built below replaces it at
                // the end of this block.
                findViewById3.setBackgroundResource(com.lansano.otpublishers.headless.R.drawable.ot_search_border);
                String str9 = searchProperty.a;
                String str10 = searchProperty.g;
                String str11 = searchProperty.e;
                String str12 = searchProperty.h;
                GradientDrawable gradientDrawable = new GradientDrawable();
                e0.z(str10, "borderWidth");
                if (str10 != null) {
                    // Integer.parseInt throws NumberFormatException for a non-integer width such
                    // as "1.5". "2" gives a 2-pixel stroke in colour e.
                    gradientDrawable.setStroke(Integer.parseInt(str10), t1.b(-7829368, str11));
                }
                // Shape 0 is a rectangle, so the radius below rounds its corners.
                gradientDrawable.setShape(0);
                e0.z(str9, "bgColor");
                if (str9 != null) {
                    gradientDrawable.setColor(t1.b(-7829368, str9));
                }
                e0.z(str12, "radius");
                if (str12 != null) {
                    // An empty radius string is skipped. "8" becomes 8.0f, while a non-numeric
                    // string makes Float.parseFloat throw.
                    Object obj2 = str12.length() > 0 ? str12 : null;
                    if (obj2 != null) {
                        gradientDrawable.setCornerRadius(Float.parseFloat((String) obj2));
                    }
                }
                findViewById3.setBackground(gradientDrawable);
                if (t1.G(findViewById3.getContext())) {
                    // Layout direction 1 is right-to-left, set under the same t1.G check as the
                    // text alignment.
                    findViewById3.setLayoutDirection(1);
                }
                h vendorsBinding4 = vendorListFragment.g().a;
                SwitchCompat switchCompat2 = vendorsBinding4.b;
                ImageView imageView2 = vendorsBinding4.c;
                switchCompat2.setContentDescription(model.r);
                // The switch starts checked; code 6 of this class later sets it from the observed
                // Boolean.
                switchCompat2.setChecked(true);
                h vendorsBinding5 = vendorListFragment.g().a;
                Context requireContext2 = vendorListFragment.requireContext();
                SwitchCompat switchCompat3 = vendorsBinding5.b;
                String str13 = model.f;
                String str14 = model.g;
                cmpUiHelper.getClass();
                j.h(requireContext2, switchCompat3, str13, str14);
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d buttonProperty = model.i;
                Button button = vendorsBinding4.j;
                ValueHolder valueHolder = ((e) stateFlow.getValue()).l;
                String str15 = ((q) t1.p(valueHolder)).i.b;
                String str = null;
                // The button colour source is the IAB model's i.b when that is non-empty,
                // otherwise the model's t string.
                if (str15 != null && str15.length() != 0) {
                    str = str15;
                }
                if (str == null) {
                    str = ((q) t1.p(valueHolder)).t;
                }
                String str16 = model.j;
                OTConfiguration oTConfiguration2 = vendorListFragment.f;
                buttonProperty.getClass();
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f fontProperty2 = buttonProperty.a;
                com.moloco.sdk.internal.publisher.k0.w(button, fontProperty2, oTConfiguration2);
                button.setText(buttonProperty.g);
                com.moloco.sdk.internal.publisher.k0.Y(button, fontProperty2.c);
                String str17 = buttonProperty.c;
                // A non-empty c overrides the model's j colour. Example: c is "" and j is
                // "#FF0000", so the text is red; when both are empty the text colour is left
                // unchanged.
                if (str17 != null && str17.length() != 0) {
                    str16 = str17;
                }
                if (str16 != null && str16.length() != 0) {
                    button.setTextColor(Color.parseColor(str16));
                }
                j.g(button.getContext(), button, buttonProperty, str, buttonProperty.d);
                imageView2.setColorFilter(t1.b(-12303292, model.s), PorterDuff.Mode.SRC_IN);
                imageView2.setContentDescription(uiProperty.A.a());
                TextView textView2 = vendorListFragment.g().a.a;
                com.moloco.sdk.acm.services.e textHolder = model.u;
                textView2.setTextColor(t1.b(-7829368, (String) ((TextProperties) textHolder.c_3).textColor));
                com.moloco.sdk.internal.publisher.k0.Y(textView2, ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) ((TextProperties) textHolder.c_3).fontProperty).c);
                com.moloco.sdk.internal.publisher.k0.B(textView2, (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) ((TextProperties) textHolder.c_3).fontProperty, vendorListFragment.f);
                textView2.setText((String) ((TextProperties) textHolder.c_3).text);
                textView2.setBackgroundColor(t1.b(-1, ((e) stateFlow.getValue()).c()));
                TextViewUtils.setHeading(textView2, true);
                TextView textView3 = vendorListFragment.g().a.i;
                textView3.setBackgroundColor(t1.b(-1, ((e) stateFlow.getValue()).c()));
                com.moloco.sdk.internal.publisher.k0.x(textView3, model.v, model.l, vendorListFragment.f, false, 8);
                OTConfiguration oTConfiguration3 = vendorListFragment.f;
                // The first tab (tag 0) is always added, with the IAB adapter m. Its callbacks are
                // d code 1 and this class's code 7, and both pass the tag "iab".
                d filterChangeCallback = new d(vendorListFragment, i4);
                c vendorsListCallback = new c(vendorListFragment, 7);
                vendorListFragment.m = new x(model, oTConfiguration3, filterChangeCallback, vendorsListCallback);
                vendorListFragment.g().a.h.addTab(vendorListFragment.g().a.h.newTab().setText(model.o).setTag(0));
                e vendorListViewModel2 = (e) stateFlow.getValue();
                // The Google tab (tag 1) and adapter n exist only when f.d(d_3) is true. Otherwise
                // n stays unset, and code 4 would throw.
                if (vendorListViewModel2.f.d(vendorListViewModel2.d_3)) {
                    OTConfiguration oTConfiguration4 = vendorListFragment.f;
                    d filterChangeCallback2 = new d(vendorListFragment, 2);
                    c vendorsListCallback2 = new c(vendorListFragment, 0);
                    vendorListFragment.n = new x(model, oTConfiguration4, filterChangeCallback2, vendorsListCallback2, (byte) 0);
                    vendorListFragment.g().a.h.addTab(vendorListFragment.g().a.h.newTab().setText(model.p).setTag(1));
                }
                // The general tab (tag 2) is added last. If the filter is hidden, this also forces
                // the current tab value to "general".
                if (((com.lansano.otpublishers.headless.Internal.Helper.a) ((e) stateFlow.getValue()).e.e).a.e().getBoolean("OT_GENERAL_VENDORS_CONFIGURED", false)) {
                    vendorListFragment.g().a.h.addTab(vendorListFragment.g().a.h.newTab().setText(model.q).setTag(2));
                    if (!isVendorFilterVisible) {
                        ((e) stateFlow.getValue()).m.setValue("general");
                    }
                    OTConfiguration oTConfiguration5 = vendorListFragment.f;
                    // The toggle flag read from preferences is passed to a0; it is false when it
                    // was never stored.
                    boolean toggleConfigured = ((com.lansano.otpublishers.headless.Internal.Helper.a) ((e) stateFlow.getValue()).e.e).a.e().getBoolean("OT_GENERAL_VENDORS_TOGGLE_CONFIGURED", false);
                    d filterChangeCallback3 = new d(vendorListFragment, 0);
                    c vendorsListCallback3 = new c(vendorListFragment, 1);
                    vendorListFragment.o = new a0(model, oTConfiguration5, toggleConfigured, filterChangeCallback3, vendorsListCallback3);
                }
                ValueHolder valueHolder2 = ((e) stateFlow.getValue()).m;
                // The general tab is the last one added, so getTabCount() - 1 finds it. With three
                // tabs the count is 3, giving index 2; with IAB and general only, it gives index
                // 1.
                if ("general".equalsIgnoreCase((String) t1.p(valueHolder2))) {
                    int tabCount = vendorListFragment.g().a.h.getTabCount() - 1;
                    TabLayout.Tab tabAt = vendorListFragment.g().a.h.getTabAt(tabCount);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                    vendorListFragment.m(model);
                } else if ("google".equalsIgnoreCase((String) t1.p(valueHolder2))) {
                    // For "google" no tab is selected here; the fragment's l() handles that case.
                    vendorListFragment.l();
                } else {
                    vendorListFragment.n(model);
                }
                int selectedTabColor = t1.b(0, uiProperty.w.b);
                // The tab strip, whose children are indexed like the tabs themselves, so
                // getChildAt(i5) is tab i5's view.
                View childAt = vendorListFragment.g().a.h.getChildAt(0);
                childAt.getClass();
                ViewGroup viewGroup = (ViewGroup) childAt;
                vendorListFragment.g().a.h.setTabTextColors(t1.b(0, (String) uiProperty.s.f), t1.b(0, uiProperty.w.c));
                int selectedTabPosition = vendorListFragment.g().a.h.getSelectedTabPosition();
                int tabCount2 = vendorListFragment.g().a.h.getTabCount();
                // Each tab gets its own mutated copy of the background with colour 0. mutate keeps
                // one tab's filter from changing the drawable state shared with other uses of the
                // same resource.
                for (int i5 = 0; i5 < tabCount2; i5++) {
                    Context context2 = vendorListFragment.getContext();
                    if (context2 != null) {
                        Drawable baseDrawable = ResourceDrawables.getDrawable(context2, com.lansano.otpublishers.headless.R.drawable.ot_tab_button_bg);
                        Drawable tabBackground = baseDrawable != null ? baseDrawable.mutate() : null;
                        if (tabBackground != null) {
                            tabBackground.setColorFilter(0, PorterDuff.Mode.SRC_IN);
                        }
                        viewGroup.getChildAt(i5).setBackground(tabBackground);
                    }
                }
                // -1 means no tab is selected, and in that case no tab is given the highlight
                // colour.
                if (selectedTabPosition != -1) {
                    Context context3 = vendorListFragment.getContext();
                    if (context3 != null) {
                        Drawable baseDrawable2 = ResourceDrawables.getDrawable(context3, com.lansano.otpublishers.headless.R.drawable.ot_tab_button_bg);
                        Drawable tabBackground2 = baseDrawable2 != null ? baseDrawable2.mutate() : null;
                        if (tabBackground2 != null) {
                            tabBackground2.setColorFilter(selectedTabColor, PorterDuff.Mode.SRC_IN);
                        }
                        viewGroup.getChildAt(selectedTabPosition).setBackground(tabBackground2);
                    }
                }
                // k0 gets the same strip and colour, so it can repaint the backgrounds when a
                // different tab is selected.
                vendorListFragment.g().a.h.addOnTabSelectedListener(new k0(vendorListFragment, model, selectedTabColor, viewGroup));
                return unit;
            case 3:
                List list = (List) obj;
                VendorListAdapter vendorListAdapter = vendorListFragment.m;
                // m is set only in branch 2, so a list that arrives before the screen is built
                // fails here.
                if (vendorListAdapter == null) {
                    StringUtils2.throwUninitialized("iabVendorAdapter");
                    throw null;
                }
                vendorListAdapter.submitList(list);
                return unit;
            case 4:
                List list2 = (List) obj;
                VendorListAdapter vendorListAdapter2 = vendorListFragment.n;
                // n is set only when branch 2 added the Google tab.
                if (vendorListAdapter2 == null) {
                    StringUtils2.throwUninitialized("googleVendorAdapter");
                    throw null;
                }
                vendorListAdapter2.submitList(list2);
                return unit;
            case 5:
                List list3 = (List) obj;
                VendorListAdapter vendorListAdapter3 = vendorListFragment.o;
                // o is set only when branch 2 found the general-vendor flag set.
                if (vendorListAdapter3 == null) {
                    StringUtils2.throwUninitialized("generalVendorAdapter");
                    throw null;
                }
                vendorListAdapter3.submitList(list3);
                return unit;
            case 6:
                Boolean bool = (Boolean) obj;
                com.lansano.otpublishers.headless.Internal.Helper.e internalHelper2 = v.p_2;
                SwitchCompat switchCompat4 = vendorListFragment.g().a.b;
                // A null Boolean throws here, before the switch is touched.
                bool.getClass();
                switchCompat4.setChecked(bool.booleanValue());
                return unit;
            default:
                String vendorName3 = (String) obj;
                // Also reached by code 7, which branch 2 gives to the IAB adapter.
                vendorName3.getClass();
                v.h(vendorListFragment, vendorName3, "iab");
                return unit;
        }
    }
}
