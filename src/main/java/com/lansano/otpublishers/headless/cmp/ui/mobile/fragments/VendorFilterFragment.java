/*
 * Shows a bottom-sheet list of groups the user can select to filter a vendor list, styled from
 * preference-center JSON kept in shared preferences. onCreateView picks the preference store (the
 * active profile's store when multi-profile is on), builds a UiProperty from the stored data and
 * fills empty colors and texts from older keys or theme defaults. It then loads groups through
 * getPcGroups, narrows them by listType and gives them, with the current selections, to
 * FilterAdapter. Applying, by button or by onEvent code 1, hands the adapter's selections to
 * filterCallback and dismisses; cancelling puts initialSelections back into selections and
 * dismisses.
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
import com.moloco.sdk.internal.publisher.SdkFlags;
import com.moloco.sdk.internal.publisher.nativead.UiPropertyParser;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.BooleanParser;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;
import com.lansano.otpublishers.headless.Internal.CommonUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.UI.UIEventListener;
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.DialogShowListener;
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.FilterAdapter;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.ButtonProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.FontProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThemedContext;
import unnamed.PreferenceUtils;
import unnamed.PreferenceStore;
import unnamed.StorageContext;
import unnamed.TextViewUtils;
import unnamed.TextProperties;

/**
 * Callers fill the public fields before the fragment is shown: sdk is checked in onCreate,
 * otConfiguration, listType and selections are read in onCreateView, and filterCallback is called
 * on apply without a null check.
 */
public class VendorFilterFragment extends BottomSheetDialogFragment implements View.OnClickListener,
        UIEventListener {

    public FilterAdapter filterAdapter;
    public RecyclerView filterList;
    public ImageButton closeButton;
    public RelativeLayout footerLayout, filterLayout;
    public CmpUiHelper helper;
    public BottomSheetDialog bottomSheetDialog;
    public UiProperty uiProperty;
    public Button applyButton;
    public TextView titleView;
    public Context context;
    public View cancelDivider;
    /**
     * Snapshot of the selections when the sheet opened; cancel copies it back into selections.
     */
    public Map initialSelections;
    /**
     * Map handed to FilterAdapter; apply reads the adapter's own selections field rather than this
     * one.
     */
    public Map selections;
    public FilterCallback filterCallback;
    public OTPublishersHeadlessSDK sdk;
    /**
     * Compared case-insensitively with "general" to choose how groups are narrowed before display.
     */
    public String listType;
    public OTConfiguration otConfiguration;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the public fields set by the caller
        // are not lost when the activity is recreated.
        setRetainInstance(true);
        // A missing sdk asks for dismissal, but setupDialog below still runs in this call.
        if (sdk == null) {
            dismiss();
        }
        CmpUiHelper.setupDialog(this, getActivity(), "OT_VENDOR_FILTER");
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Attaches a DialogShowListener bound to this fragment, so its work runs once the dialog
        // is actually visible.
        dialog.setOnShowListener(new DialogShowListener(this, 8));
        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        context = getContext();
        helper = new CmpUiHelper();

        int layoutRes = R.layout.fragment_ot_purpose_list;
        View view;
        // Tablets inflate through a ThemedContext on the AppCompat light no-action-bar theme, so
        // the layout resolves its attributes from that theme instead of the host's.
        if (CommonUtils.isTablet(context)) {
            view = inflater.cloneInContext(
                    new ThemedContext(
                            context, R.style.Theme_AppCompat_Light_NoActionBar)).inflate(layoutRes, container, false);
        } else {
            view = inflater.inflate(layoutRes, container, false);
        }

        // themeMode picks the fallback colors below; the value 11 selects the second set of
        // defaults.
        int themeMode = CmpUiHelper.getThemeMode(context, otConfiguration);
        try {
            SharedPreferences defaultPreferences = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
            // The multi-profile flag is read from a store whose name depends on
            // SdkFlags.useNewKeys. The first branch requires useNewKeys, so the else branch can
            // only match when it is false. The two branches wrap the active profile's preferences
            // with mode 0 or 1 respectively.
            if (SdkFlags.useNewKeys && BooleanParser.isTrue((SdkFlags.useNewKeys ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                // multi-profile enabled: read from the active profile's preferences
                String activeprofileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = "+ activeprofileId);
                defaultPreferences = new ActiveProfilePreferences(context, defaultPreferences, activeprofileId, 0);
            } else if (BooleanParser.isTrue((SdkFlags.useNewKeys ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences().getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))){
                String activeprofileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                defaultPreferences = new ActiveProfilePreferences(context, defaultPreferences, activeprofileId, 1);
            }
            // With no stored data, none of the styling below runs and uiProperty keeps its
            // previous value (null on a first creation), so the styling block after the adapter
            // setup is skipped.
            String pcData = defaultPreferences.getString("OT_CMP_PC_DATA", "");
            if (!CommonUtils.isEmpty(pcData)) {
                JSONObject pcDataJSON = new JSONObject(pcData);
                UiPropertyParser uiPropertyParser = new UiPropertyParser(context);
                uiProperty = uiPropertyParser.parse(pcDataJSON, themeMode, new JSONObject());

                String backgroundColor = uiProperty.backgroundColor;
                String oldPcDefaultColor = pcDataJSON.optString("PcBackgroundColor");
                // Fallback order for the background: parsed value, then the older
                // PcBackgroundColor key, then a default chosen by themeMode. Example: empty parsed
                // value, key absent (optString gives ""), themeMode 11 → "#2F2F2F".
                if (CommonUtils.isEmpty(backgroundColor)) {
                    if (!CommonUtils.isEmpty(oldPcDefaultColor)) {
                        backgroundColor = oldPcDefaultColor;
                    } else if (themeMode == 11) {
                        backgroundColor = "#2F2F2F";
                    } else {
                        backgroundColor = "#FFFFFF";
                    }
                }
                uiProperty.backgroundColor = backgroundColor;
                String buttonColor = uiProperty.buttonColor;
                String oldPcButtonColor = pcDataJSON.optString("PcButtonColor");
                // Same three-step fallback as the background: parsed button color, then
                // PcButtonColor, then a default chosen by themeMode.
                if (CommonUtils.isEmpty(buttonColor)) {
                    if (!CommonUtils.isEmpty(oldPcButtonColor)) {
                        buttonColor = oldPcButtonColor;
                    } else if (themeMode == 11) {
                        buttonColor = "#80BE5A";
                    } else {
                        buttonColor = "#6CC04A";
                    }
                }
                uiProperty.buttonColor = buttonColor;

                //for generic data
                TextProperties itemTextProperties = uiProperty.itemTextProperties;
                // On this TextProperties, fontProperty holds a color string, hence the cast; the
                // same holds for titleProperties below.
                String itemTextColor = (String) itemTextProperties.fontProperty;
                String oldPcTextColor = pcDataJSON.optString("PcTextColor");
                if (!CommonUtils.isEmpty(itemTextColor)) {
                    itemTextColor = itemTextColor;
                } else if (!CommonUtils.isEmpty(oldPcTextColor)) {
                    itemTextColor = oldPcTextColor;
                } else if (themeMode != 11) {
                    itemTextColor = "#696969";
                } else {
                    itemTextColor = "#FFFFFF";
                }
                itemTextProperties.fontProperty = itemTextColor;

                ButtonProperty applyButtonProperties = uiProperty.applyButtonProperties;
                //for filter text (apply)
                if (CommonUtils.isEmpty(applyButtonProperties.text)) {
                    applyButtonProperties.text = pcDataJSON.optString("PCenterApplyFiltersText");
                }
                if (CommonUtils.isEmpty(applyButtonProperties.textColor)) {
                    applyButtonProperties.textColor = pcDataJSON.optString("PcButtonTextColor");
                }
                if (CommonUtils.isEmpty(applyButtonProperties.backgroundColor)) {
                    applyButtonProperties.backgroundColor = pcDataJSON.optString("PcButtonColor");
                }


                //for title properties
                TextProperties titleProperties = uiProperty.titleProperties;
                //for filter text (cancel)
                if (CommonUtils.isEmpty((String) titleProperties.text)) {
                    // The title text falls back to the PCenterCancelFiltersText key.
                    titleProperties.text = pcDataJSON.optString("PCenterCancelFiltersText");
                }
                if (CommonUtils.isEmpty((String) titleProperties.fontProperty)) {
                    titleProperties.fontProperty = pcDataJSON.optString("PcTextColor");
                }

                //for filter text (items)
                TextProperties textProperties = uiProperty.itemTextProperties;
                if (CommonUtils.isEmpty((String) textProperties.fontProperty)) {
                    textProperties.fontProperty = pcDataJSON.optString("PcTextColor");
                }


            }

        } catch (JSONException jsonException) {
            // A parse failure is only logged; uiProperty may then be null or partly filled, and
            // the view is still built below.
            OTLogger.log("VendorListFilter", 6,"failed to initialize SDK list filter data, e: " + jsonException);
        }
        filterList = view.findViewById(R.id.filter_list);
        // Declares that the list's size does not depend on item content, which lets RecyclerView
        // skip some re-measuring.
        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        closeButton = view.findViewById(R.id.ot_cancel_filter);
        footerLayout = view.findViewById(R.id.footer_layout);
        applyButton = view.findViewById(R.id.btn_apply_filter);
        footerLayout = view.findViewById(R.id.footer_layout);
        filterLayout = view.findViewById(R.id.filter_layout);
        cancelDivider = view.findViewById(R.id.cancel_divider);
        titleView = view.findViewById(R.id.ot_filter_title);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        CmpUiHelper.applyLayoutStyle(context, "VendorsList", view);
        UiProperty property = uiProperty;
        JSONArray filterGroups;
        // For "general", builds a flat list of the top-level groups and their children whose
        // vendor-id array (key name set by useNewKeys) is non-empty. A parent is added on its own
        // merits, and its qualifying children follow it. Example: a parent with ids and two
        // children, one with ids → two entries.
        if ("general".equalsIgnoreCase(listType)) {
            filterGroups = new JSONArray();
            JSONArray pcGroups = getPcGroups();
            try {
                for (int i = 0; i < pcGroups.length(); i++) {
                    JSONObject groupData = pcGroups.getJSONObject(i);
                    if (!SdkFlags.isNullOrEmpty(groupData.optJSONArray(SdkFlags.useNewKeys ? "generalVendorsIds" : "GeneralVendorsIds"))) {
                        filterGroups.put(groupData);
                    }
                    JSONArray childrenArray = groupData.optJSONArray("children");
                    if (!SdkFlags.isNullOrEmpty(childrenArray)) {
                        for (int l = 0; l < childrenArray.length(); l++) {
                            JSONObject childData = childrenArray.getJSONObject(l);
                            if (!SdkFlags.isNullOrEmpty(childData.optJSONArray(SdkFlags.useNewKeys ? "generalVendorsIds" : "GeneralVendorsIds"))) {
                                filterGroups.put(childData);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // An exception partway through keeps the groups collected so far.
                OTLogger.log("GeneralVendors", 6,"error while filtering groups: " + e);
            }
        } else {
            // Every other list type delegates the narrowing to CmpUiHelper.filterGroups.
            filterGroups = CmpUiHelper.filterGroups(getPcGroups());
        }
        // The fragment is passed as the UIEventListener, so the adapter can trigger onEvent.
        filterAdapter = new FilterAdapter(filterGroups, selections,
                property, otConfiguration, this, listType);
        filterList.setAdapter(filterAdapter);
        // Color.parseColor throws IllegalArgumentException on a malformed string; the background
        // colors were given defaults above, so they are non-empty here.
        if (uiProperty != null) {
            filterLayout.setBackgroundColor(Color.parseColor(uiProperty.backgroundColor));
            footerLayout.setBackgroundColor(Color.parseColor(uiProperty.backgroundColor));

            TextViewUtils.setHeading(titleView, true);
            TextProperties titleProperties = uiProperty.titleProperties;
            String titleTextColor = (String) titleProperties.fontProperty;
            if (!CommonUtils.isEmpty(titleTextColor)) {
                // Tints the close icon with the title color and clears its background so only the
                // tinted glyph shows.
                closeButton.getDrawable().setTint(Color.parseColor(titleTextColor));
                closeButton.setBackgroundColor(Color.TRANSPARENT);
            }
            titleView.setText((String) titleProperties.text);
            FontProperty fontProperty = (FontProperty) titleProperties.font;
            Typeface typeFace;
            OTConfiguration oTConfiguration = this.otConfiguration;
            String otFontFamilyKey = fontProperty.otFontFamily;
            // Typeface resolution: a custom typeface from otConfiguration's map for otFontFamily
            // wins. Otherwise the named fontFamily is used with the resolved style, and failing
            // that the view's current typeface is restyled.
            if (CommonUtils.isEmpty(otFontFamilyKey) || oTConfiguration == null
                    || (typeFace = oTConfiguration.getOtTypeFaceMap(otFontFamilyKey)) == null) {
                int fontStyle = FontProperty.resolveFontStyle(titleView, fontProperty.fontStyle);
                if (!CommonUtils.isEmpty(fontProperty.fontFamily)) {
                    titleView.setTypeface(Typeface.create(fontProperty.fontFamily, fontStyle));
                } else {
                    titleView.setTypeface(Typeface.create(titleView.getTypeface(), fontStyle));
                }
            } else {
                titleView.setTypeface(typeFace);
            }
            if (!CommonUtils.isEmpty(fontProperty.fontSize)) {
                // setTextSize(float) reads the value as scaled pixels; a non-numeric fontSize
                // makes Float.parseFloat throw NumberFormatException.
                titleView.setTextSize(Float.parseFloat(fontProperty.fontSize));
            }
            if (!CommonUtils.isEmpty((String) titleProperties.fontProperty)) {
                titleView.setTextColor(Color.parseColor((String) titleProperties.fontProperty));
            }
            CmpUiHelper.applyTextAlignment(titleView, (String) titleProperties.alignment);
            // The title ends up showing uiProperty.description, while the close button's content
            // description keeps the title text set from titleProperties.
            titleView.setText(uiProperty.description);
            closeButton.setContentDescription((String) titleProperties.text);

            ButtonProperty properties = uiProperty.applyButtonProperties;

            if (!CommonUtils.isEmpty(uiProperty.dividerColor)) {
                cancelDivider.setBackgroundColor(Color.parseColor(uiProperty.dividerColor));
            }
            applyButton.setText(properties.text);
            FontProperty applyButtonFontProperty = properties.fontProperty;
            Button button = applyButton;
            OTConfiguration otConfiguration = this.otConfiguration;
            String applyButtonOTFontFamily = applyButtonFontProperty.otFontFamily;
            Typeface applyButtonTypeFace;
            if (CommonUtils.isEmpty(applyButtonOTFontFamily) || otConfiguration == null
                    || (applyButtonTypeFace = otConfiguration.getOtTypeFaceMap(applyButtonOTFontFamily)) == null) {
                // A fontStyle of -1 means keeping the button's current typeface style when it has
                // one.
                int textStyle = applyButtonFontProperty.fontStyle;
                if (textStyle == -1 && button.getTypeface() != null) {
                    textStyle = button.getTypeface().getStyle();
                }
                if (!CommonUtils.isEmpty(applyButtonFontProperty.fontFamily)) {
                    button.setTypeface(Typeface.create(applyButtonFontProperty.fontFamily, textStyle));
                } else {
                    button.setTypeface(Typeface.create(button.getTypeface(), textStyle));
                }
            } else {
                button.setTypeface(applyButtonTypeFace);
            }
            if (!CommonUtils.isEmpty(applyButtonFontProperty.fontSize)) {
                button.setTextSize(Float.parseFloat(applyButtonFontProperty.fontSize));
            }
            if (!CommonUtils.isEmpty(properties.textColor)) {
                button.setTextColor(Color.parseColor(properties.textColor));
            }
            // Background and border styling for the button are applied by
            // CmpUiHelper.applyButtonStyle from the merged properties.
            CmpUiHelper.applyButtonStyle(context, button, properties, properties.backgroundColor,
                    properties.borderColor);
        }
        return view;
    }

    @Override
    public final void onClick(View v) {
        // Apply reports the adapter's selections, not the selections field, and then closes the
        // sheet.
        if (v.getId() == R.id.btn_apply_filter) {
            OTLogger.log("OneTrust", 4, "Purposes to pass on apply filters : " + filterAdapter.selections);
            filterCallback.onApply(filterAdapter.selections);
            dismiss();
        } else if (v.getId() == R.id.ot_cancel_filter) {
            // Cancel calls no callback; it only restores the opening snapshot into selections
            // before closing.
            selections = initialSelections;
            dismiss();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out the bottom sheet for the new configuration, using the helper and context set
        // in onCreateView.
        helper.updateBottomSheetLayout(context, bottomSheetDialog);
    }

    @Override
    public final void onEvent(int requestCode) {
        // Only request code 1 is handled; it follows the same path as the apply button.
        if (requestCode == 1) {
            OTLogger.log("OneTrust", 4, "Purposes to pass on apply filters : " + filterAdapter.selections);
            filterCallback.onApply(filterAdapter.selections);
            dismiss();
        }
    }

    /**
     * Returns the stored preference-center groups as a JSONArray, or an empty array when nothing
     * is stored or any stored value fails to parse.
     */
    public final JSONArray getPcGroups() {
        JSONArray groupsArray = new JSONArray();
        try {
            StorageContext storageContext = PreferenceUtils.getStorageContext(context, context);
            SharedPreferences preferences = PreferenceUtils.getSharedPreferences(storageContext, context,
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
            // Same store selection as in onCreateView, with the flag read through
            // PreferenceUtils.getBoolean instead of parsing the string.
            if (SdkFlags.useNewKeys && PreferenceUtils.getBoolean((SdkFlags.useNewKeys ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // multi-profile enabled: read from the active profile's preferences
                String activeprofileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.log("OTCMP", 3, "activeprofileId = "+ activeprofileId);
                preferences = new ActiveProfilePreferences(context, preferences, activeprofileId, 0);
            } else if (PreferenceUtils.getBoolean((SdkFlags.useNewKeys ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)){
                String activeprofileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "");
                preferences = new ActiveProfilePreferences(context, preferences, activeprofileId, 1);
            }
            // The two JSON parses below exist only to validate the stored consent and LI-status
            // maps; a malformed value throws JSONException, which is logged and yields an empty
            // group list.
            String consentString = ConsentStringReader.read(preferences, preferences);
            String cachedLITypes = preferences.getString("OT_CMP_LI_STATUS_MAP", null);
            // stored maps must be valid JSON objects
            if (consentString != null && consentString.length() != 0) {
                new JSONObject(consentString);
            }
            if (cachedLITypes != null && cachedLITypes.length() != 0) {
                new JSONObject(cachedLITypes);
            }
            // A missing or empty groups value leaves the empty array in place.
            String pcGroups = preferences.getString("OT_CMP_PC_GROUPS", "");
            if (pcGroups != null && pcGroups.length() != 0) {
                groupsArray = new JSONArray(pcGroups);
            }
        } catch (JSONException e) {
            // Any JSONException, including one from a malformed OT_CMP_PC_GROUPS value, is logged
            // and the empty group list is returned.
            OTLogger.log("VendorListFilter", 6, "error while reading PC groups: " + e);
        }

        return groupsArray;
    }
}
