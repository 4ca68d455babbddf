/*
 * Bottom sheet that lists filter groups read from stored preferences and lets the user apply or
 * cancel a selection. onCreateView merges the stored PC data JSON into a UI property object, with
 * fixed hex fallbacks, then styles the title, cancel icon, apply button and divider from it. The
 * adapter m gets the group list, the shared selectedFilters list and the c instance that holds the
 * merged properties. Apply reads the adapter's selection in l, pushes it into the host view model
 * and refreshes the host. Cancel puts back initialFilters. The caller must set sdk and filterHost
 * before the fragment runs, and onClick relies on onCreateView having built the adapter.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.R$id;
import com.lansano.otpublishers.headless.R$layout;
import com.lansano.otpublishers.headless.R$style;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.m;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThemedContext;
import unnamed.PreferenceUtils;
import unnamed.PreferenceStore;
import unnamed.TextViewUtils;
import unnamed.TextProperties;
import unnamed.ViewModelLazy;

/**
 * A {@link Fragment} showing the list of filters to be displayed.
 */
public class FilterListFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Must be assigned by the caller before onCreate runs; if it is still null there, the fragment
     * dismisses itself.
     */
    public OTPublishersHeadlessSDK sdk;
    @Nullable
    public OTConfiguration otConfiguration = null;
    /**
     * Taken from sdkInitializer.c after the PC data merge. When it is null the whole styling block
     * in onCreateView is skipped and the layout keeps its inflated look.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.j uiProperty;
    /**
     * Read only when apply is clicked; its field a supplies the host whose view model receives the
     * selection.
     */
    public b0 filterHost;
    public RecyclerView filterList;
    /**
     * Handed to the adapter by reference when the adapter is built; cancel swaps this field back
     * to initialFilters.
     */
    public List<String> selectedFilters = new ArrayList();
    public List<String> initialFilters = new ArrayList<>();
    public RelativeLayout filterLayout;
    public RelativeLayout footerLayout;
    public TextView titleView;
    public Button applyButton;
    public ImageButton cancelButton;
    public View dividerView;
    public Context context;
    public m adapter;
    /**
     * Created in onCreateView. onConfigurationChanged dereferences it, so the view must have been
     * created before any configuration change reaches this fragment.
     */
    public com.lansano.otpublishers.headless.cmp.ui.helper.j uiHelper;
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has applied the new configuration, so the helper's i sees the
        // updated context state together with the dialog.
        uiHelper.i(context, bottomSheetDialog);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registers a show listener built from this fragment and the code 10 on the dialog that
        // the superclass then displays.
        dialog.setOnShowListener(new com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.c(this, 10));
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives activity recreation, so caller-set fields such as sdk,
        // filterHost and otConfiguration are not lost on rotation.
        setRetainInstance(true);
        // dismiss does not return early, so the static v call below still runs when sdk is
        // missing.
        if (null == sdk) dismiss();
        com.lansano.otpublishers.headless.cmp.ui.helper.j.v(this, getActivity(), "OT_SDK_FILTER");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            context = getContext();
            uiHelper = new com.lansano.otpublishers.headless.cmp.ui.helper.j();
            // The type chooses the fallback colors below. Type 11 takes #2F2F2F, #80BE5A and
            // #FFFFFF; any other value takes #FFFFFF, #6CC04A and #696969.
            int type = com.lansano.otpublishers.headless.cmp.ui.helper.j.a(context, otConfiguration);
            // Carries the parsed PC JSON in d_3 and the merged UI property in c. The same instance
            // goes to the adapter, so both see one merged object.
            com.moloco.sdk.acm.eventprocessing.c sdkInitializer = new com.moloco.sdk.acm.eventprocessing.c();

            // Load the filter list UI properties from the stored PC data
            try {
                // Starts from the default user file. When the multi-profile flag is on, it is
                // wrapped in Preferences.a with the active profile id and mode 0 if k0.a_4 is set,
                // or mode 1 otherwise.
                SharedPreferences pcPreferences = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE);
                // The flag is read from a store whose name depends on k0.a_4. Because this branch
                // needs k0.a_4, mode 1 in the else branch is reached only when k0.a_4 is false and
                // e0.K accepts the flag string, which defaults to "false".
                if (k0.a_4 && e0.K((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                    String activeprofileId = pcPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    OTLogger.c("OTCMP", 3, "activeprofileId = " + activeprofileId);
                    pcPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                            pcPreferences, activeprofileId, 0);
                } else if (e0.K((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences()
                        .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                    String activeProperty = pcPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    pcPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                            pcPreferences, activeProperty, 1);
                }
                // Missing data yields an empty string. When a.h is true for it, no parsing happens
                // and sdkInitializer.c is never set here.
                String pcData = pcPreferences.getString("OT_CMP_PC_DATA", "");
                if (!com.lansano.otpublishers.headless.Internal.a.h(pcData)) {
                    // A malformed string throws JSONException here and jumps to the catch, before
                    // any property object exists.
                    sdkInitializer.d_3 = new JSONObject(pcData);
                    JSONObject pcDataJson = (JSONObject) sdkInitializer.d_3;
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.j filterUi =
                            new com.moloco.sdk.internal.publisher.nativead.o(context).f(type, pcDataJson);
                    // c is stored before the merges below, which change the same object, so
                    // uiProperty later sees the merged values.
                    sdkInitializer.c = filterUi;

                    // Background color: UI property, else PC data, else theme default
                    String backgroundColor = filterUi.a;
                    String pcBackgroundColor = pcDataJson.optString("PcBackgroundColor");
                    // Precedence: the UI value a wins when a.h is false for it. Otherwise
                    // PcBackgroundColor is used, unless a.h is also true for that, in which case
                    // the type decides. For example, with both rejected and type 11 the background
                    // becomes #2F2F2F.
                    if (!com.lansano.otpublishers.headless.Internal.a.h(backgroundColor)) {
                        pcBackgroundColor = backgroundColor;
                    } else if (com.lansano.otpublishers.headless.Internal.a.h(pcBackgroundColor)) {
                        if (type == 11) {
                            pcBackgroundColor = "#2F2F2F";
                        } else {
                            pcBackgroundColor = "#FFFFFF";
                        }
                    }
                    filterUi.a = pcBackgroundColor;

                    // Button color
                    String buttonColor = filterUi.o;
                    String pcButtonColor = pcDataJson.optString("PcButtonColor");
                    // Same precedence as the background, written back to o. For example, with both
                    // the UI and PC values rejected and type 7, the result is #6CC04A.
                    if (com.lansano.otpublishers.headless.Internal.a.h(buttonColor)) {
                        if (!com.lansano.otpublishers.headless.Internal.a.h(pcButtonColor)) {
                            buttonColor = pcButtonColor;
                        } else if (type == 11) {
                            buttonColor = "#80BE5A";
                        } else {
                            buttonColor = "#6CC04A";
                        }
                    }
                    filterUi.o = buttonColor;

                    // Title text color
                    TextProperties titleProperties = filterUi.q;
                    String titleColor = (String) titleProperties.textColor;
                    String pcTextColor = pcDataJson.optString("PcTextColor");
                    // Resolves the text color of q with the same UI, then PcTextColor, then
                    // type-based order, using #FFFFFF for type 11 and #696969 otherwise.
                    if (com.lansano.otpublishers.headless.Internal.a.h(titleColor)) {
                        if (!com.lansano.otpublishers.headless.Internal.a.h(pcTextColor)) {
                            titleColor = pcTextColor;
                        } else if (type == 11) {
                            titleColor = "#FFFFFF";
                        } else {
                            titleColor = "#696969";
                        }
                    }
                    titleProperties.textColor = titleColor;

                    // Apply button
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d applyProperty = filterUi.r;
                    // Each apply-button field is filled from PC data only when a.h is true for its
                    // current value. Later, g becomes the button text, c its text color, and b is
                    // passed to the helper g.
                    if (com.lansano.otpublishers.headless.Internal.a.h(applyProperty.g)) {
                        applyProperty.g = pcDataJson.optString("PCenterApplyFiltersText");
                    }
                    if (com.lansano.otpublishers.headless.Internal.a.h(applyProperty.c)) {
                        applyProperty.c = pcDataJson.optString("PcButtonTextColor");
                    }
                    if (com.lansano.otpublishers.headless.Internal.a.h(applyProperty.b)) {
                        applyProperty.b = pcDataJson.optString("PcButtonColor");
                    }

                    // Cancel button
                    TextProperties cancelProperties = filterUi.p;
                    // p ends up driving the title's font and color, the cancel icon tint and the
                    // cancel button's content description in the styling block below.
                    if (com.lansano.otpublishers.headless.Internal.a.h((String) cancelProperties.text)) {
                        cancelProperties.text = pcDataJson.optString("PCenterCancelFiltersText");
                    }
                    if (com.lansano.otpublishers.headless.Internal.a.h((String) cancelProperties.textColor)) {
                        cancelProperties.textColor = pcDataJson.optString("PcTextColor");
                    }
                    TextProperties titleTextProperties = filterUi.q;
                    // This runs after the q chain above, so it only changes q.textColor when that
                    // chain left a value for which a.h is still true.
                    if (com.lansano.otpublishers.headless.Internal.a.h((String) titleTextProperties.textColor)) {
                        titleTextProperties.textColor = pcDataJson.optString("PcTextColor");
                    }
                }
            } catch (JSONException e) {
                // When this is reached, c may be unset or only partly merged, which decides
                // whether the styling block below runs.
                OTLogger.c("OTSDKListFilter", 6, "failed to initialize SDK list filter data, e: " + e);
            }
            uiProperty = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.j) sdkInitializer.c;

            // Inflate the layout for this fragment, with a themed context where required
            final View view;
            // When a.i is true, the layout is inflated through a clone of the inflater bound to an
            // AppCompat light no-action-bar theme, so AppCompat widgets in it resolve their
            // attributes. Otherwise the caller's inflater is used directly.
            if (com.lansano.otpublishers.headless.Internal.a.i(context)) {
                view = inflater.cloneInContext(new ThemedContext(context, R$style.Theme_AppCompat_Light_NoActionBar))
                        .inflate(R$layout.fragment_ot_sdk_list_filter, container, false);
            } else {
                view = inflater.inflate(R$layout.fragment_ot_sdk_list_filter, container, false);
            }
            com.lansano.otpublishers.headless.cmp.ui.helper.j.j(context, "OTSDKListFragment", view);
            filterList = view.findViewById(R$id.filter_list);

            // Tells RecyclerView that item changes do not resize the list itself, so it can skip
            // re-measuring on adapter updates.
            filterList.setHasFixedSize(true);

            RecyclerView.LayoutManager filterLayoutManager =
                    new LinearLayoutManager(getActivity());
            filterList.setLayoutManager(filterLayoutManager);

            cancelButton = view.findViewById(R$id.ot_cancel_filter);
            footerLayout = view.findViewById(R$id.footer_layout);
            applyButton = view.findViewById(R$id.btn_apply_filter);
            filterLayout = view.findViewById(R$id.filter_layout);
            dividerView = view.findViewById(R$id.view1);
            titleView = view.findViewById(R$id.ot_filter_title);

            // Both buttons share onClick, which tells them apart by view id.
            applyButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // Resolves the preference file again with the same multi-profile rule, this time
            // reading the flag through getBoolean with a default of false.
            SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(
                    PreferenceUtils.resolveContext(context, context), context,
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
            if (k0.a_4 && PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                String activeprofileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeprofileId);
                sharedPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                        sharedPreferences, activeprofileId, 0);
            } else if (PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                String activeProperty = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                sharedPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                        sharedPreferences, activeProperty, 1);
            }
            // Parse failures on the stored JSON below are logged and leave the filter list empty.
            JSONArray groupsJsonArray = new JSONArray();
            try {
                // The consent string and the LI status map are parsed before the groups. Malformed
                // data in either throws into the catch before groupsJsonArray is assigned, so the
                // list stays empty.
                String consentString = t1.r(sharedPreferences, sharedPreferences);

                JSONObject purposesJson = null;
                String purposesData = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null);

                if (null != consentString && !consentString.isEmpty()) {
                    purposesJson = new JSONObject(consentString);
                }

                JSONObject legIntJson = null;
                if (null != purposesData && !purposesData.isEmpty()) {
                    legIntJson = new JSONObject(purposesData);
                }

                String pcGroupsFromSharedPref = sharedPreferences.getString("OT_CMP_PC_GROUPS", "");
                if (null != pcGroupsFromSharedPref && !pcGroupsFromSharedPref.isEmpty()) {
                    groupsJsonArray = new JSONArray(pcGroupsFromSharedPref);
                }
            } catch (JSONException e) {
                OTLogger.c("OTSDKListFilter", 6, "error while reading PC groups: " + e);
            }

            // The static k turns the raw PC groups into the array the adapter displays.
            JSONArray filterItemList = com.moloco.sdk.acm.eventprocessing.c.k(groupsJsonArray);

            // selectedFilters is passed by reference, and this fragment is passed as the fifth
            // argument.
            adapter = new m(filterItemList, selectedFilters, otConfiguration, sdkInitializer, this);
            filterList.setAdapter(adapter);

            if (null != uiProperty) {

                // Set UI overrides set from PC data / developer provided
                // Background color for UI
                String bgColor = uiProperty.a;
                // A null or empty background falls back to #FFFFFF. An unparsable string makes
                // Color.parseColor throw IllegalArgumentException, which the outer catch rethrows
                // unchanged.
                if (null == bgColor || bgColor.isEmpty()) {
                    bgColor = "#FFFFFF";
                }
                filterLayout.setBackgroundColor(Color.parseColor(bgColor));

                // Background color for footer
                footerLayout.setBackgroundColor(Color.parseColor(bgColor));

                // Set TextView properties defined in UI property
                TextProperties textProperties = uiProperty.p;

                // Title menu
                TextViewUtils.setBold(titleView, true);
                // The close icon is tinted and its background cleared only when a.h is false for
                // p's text color; otherwise the icon keeps its layout styling.
                String closeColor = (String) textProperties.textColor;
                if (!com.lansano.otpublishers.headless.Internal.a.h(closeColor)) {
                    cancelButton.getDrawable().setTint(Color.parseColor(closeColor));
                    cancelButton.setBackgroundColor(Color.TRANSPARENT);
                }
                titleView.setText((String) textProperties.text);
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f titleFont =
                        (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) textProperties.fontProperty;
                String titleFontName = titleFont.e;
                Typeface titleTypeFace;
                // Typeface precedence: a face from otConfiguration looked up by font name e.
                // Otherwise, family b with the style from f.a, or the view's current face with
                // that style when a.h is true for b.
                if (!com.lansano.otpublishers.headless.Internal.a.h(titleFontName) && otConfiguration != null
                        && (titleTypeFace = otConfiguration.getOtTypeFaceMap(titleFontName)) != null) {
                    titleView.setTypeface(titleTypeFace);
                } else {
                    int titleStyle = com.lansano.otpublishers.headless.cmp.ui.uiproperty.f.a(titleView, titleFont.d);
                    if (!com.lansano.otpublishers.headless.Internal.a.h(titleFont.b)) {
                        titleView.setTypeface(Typeface.create(titleFont.b, titleStyle));
                    } else {
                        titleView.setTypeface(Typeface.create(titleView.getTypeface(), titleStyle));
                    }
                }
                if (!com.lansano.otpublishers.headless.Internal.a.h(titleFont.c)) {
                    // setTextSize(float) takes scaled pixels. A non-numeric c throws
                    // NumberFormatException, which propagates out of onCreateView.
                    titleView.setTextSize(Float.parseFloat(titleFont.c));
                }
                if (!com.lansano.otpublishers.headless.Internal.a.h((String) textProperties.textColor)) {
                    titleView.setTextColor(Color.parseColor((String) textProperties.textColor));
                }
                com.lansano.otpublishers.headless.cmp.ui.helper.j.s(titleView, (String) textProperties.textAlignment);
                // Replaces the text set from p a few lines above with u. p's text is still used as
                // the cancel button's content description.
                titleView.setText(uiProperty.u);
                cancelButton.setContentDescription((String) textProperties.text);

                // Set Button properties defined in UI property
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d buttonProperty = uiProperty.r;
                applyButton.setText(buttonProperty.g);
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f buttonFont = buttonProperty.a;
                String buttonFontName = buttonFont.e;
                Typeface buttonTypeFace;
                if (!com.lansano.otpublishers.headless.Internal.a.h(buttonFontName) && otConfiguration != null
                        && (buttonTypeFace = otConfiguration.getOtTypeFaceMap(buttonFontName)) != null) {
                    applyButton.setTypeface(buttonTypeFace);
                } else {
                    int buttonStyle = buttonFont.d;
                    // -1 keeps the button's current style
                    if (buttonStyle == -1) {
                        Typeface typeface = applyButton.getTypeface();
                        if (typeface != null) {
                            buttonStyle = typeface.getStyle();
                        }
                    }
                    if (!com.lansano.otpublishers.headless.Internal.a.h(buttonFont.b)) {
                        applyButton.setTypeface(Typeface.create(buttonFont.b, buttonStyle));
                    } else {
                        applyButton.setTypeface(Typeface.create(applyButton.getTypeface(), buttonStyle));
                    }
                }
                if (!com.lansano.otpublishers.headless.Internal.a.h(buttonFont.c)) {
                    applyButton.setTextSize(Float.parseFloat(buttonFont.c));
                }
                if (!com.lansano.otpublishers.headless.Internal.a.h(buttonProperty.c)) {
                    applyButton.setTextColor(Color.parseColor(buttonProperty.c));
                }
                // Hands the button, its property object and the property's b and d values to the
                // helper g for the remaining button styling.
                com.lansano.otpublishers.headless.cmp.ui.helper.j.g(context, applyButton, buttonProperty,
                        buttonProperty.b, buttonProperty.d);

                // view divider color from PC data
                String dividerColor = uiProperty.b;
                // With no usable color, the divider keeps the background from the layout.
                if (!com.lansano.otpublishers.headless.Internal.a.h(dividerColor)) {
                    dividerView.setBackgroundColor(Color.parseColor(dividerColor));
                }
            }
            return view;
        } catch (Throwable thrown) {
            // sneakyThrow throws the same Throwable itself. This throw exists only because Java
            // requires the method to end in a return or throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, leaves unchanged
        // and needs no throws clause.
        throw (T) thrown;
    }

    @Override
    public final void onClick(final View v) {
        int id = v.getId();
        if (id == R$id.btn_apply_filter) {
            // Hand the selected groups to the host view model and refresh its filter state.
            boolean noneSelected = ((ArrayList) adapter.l).isEmpty();
            ArrayList selectedGroups = (ArrayList) adapter.l;
            n host = filterHost.a;
            ViewModelLazy viewModel = host.d;
            ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) viewModel.getValue()).s.k(selectedGroups);
            ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) viewModel.getValue()).k_2 = noneSelected;
            ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) viewModel.getValue()).c();
            host.g(!noneSelected);
            // d() is read only after c() has run. For example, with two groups selected, h equal
            // to "true" and d() true, the host gets g(true) and then h(true).
            boolean filterState = ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) viewModel.getValue()).d();
            // Boolean.parseBoolean returns true only for "true" in any case, so a null or other
            // string in h makes the host receive h(false).
            if (Boolean.parseBoolean(((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) viewModel.getValue()).h)) {
                host.h(filterState);
            } else {
                host.h(false);
            }
            dismiss();
        } else if (id == R$id.ot_cancel_filter) {
            // Only this field is reassigned. The adapter keeps the list it was built with, and the
            // view model is not touched on cancel.
            selectedFilters = initialFilters;
            dismiss();
        }
    }
}
