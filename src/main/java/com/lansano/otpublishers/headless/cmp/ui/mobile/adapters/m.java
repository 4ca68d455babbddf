/*
 * Backs four different RecyclerView lists with one adapter, chosen by the int field i that each
 * constructor fixes: 0 renders vendor disclosures from a JSONObject, 1 renders mobile purpose
 * filters, and 2 and 3 render TV purpose filters. The five untyped fields k, l, m, n and j_2 hold
 * different objects per variant and are cast back in each switch branch, so a field's real type
 * depends on which constructor built the adapter. getItemCount and onCreateViewHolder size and
 * inflate rows for the variant, and onBindViewHolder then fills each row and wires its listeners.
 * For variant 0, each bound row is first styled by c and then given a nested purpose list by d.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.G;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.Z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisclosureConfig;
import unnamed.OTLogUtils;
import unnamed.StyleProperty;

public final class m extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Variant selector, set once by a constructor to 0, 1, 2 or 3; value 3 has no case of its own
     * in onBindViewHolder or onCreateViewHolder, so it reaches their default branches.
     */
    public final int i;
    /**
     * Row source: a JSONObject holding a "disclosures" array for variant 0, and a JSONArray of
     * purpose objects for the other variants.
     */
    public final Object k;
    /**
     * Holds the vendor detail data for variant 0, the group style property for 1, the selected id
     * list for 2 and the selected id map for 3.
     */
    public Object m;
    /**
     * Holds the DisclosureConfig for variant 0, the filter list fragment for 1, and a uiproperty.i
     * style holder for 2 and 3.
     */
    public final Object n;
    /**
     * Holds a JSONObject of purposes keyed by id for variant 0, a copy of the searched items for
     * 1, and a color string for 2 and 3.
     */
    public final Object l;
    /**
     * Holds the OTConfiguration for variants 0 and 1, the G fragment for 2 and the Z adapter for
     * 3; b, c and d cast it to OTConfiguration, which only fits variants 0 and 1.
     */
    public final Object j_2;

    /**
     * Variant 0; the getClass calls make construction throw NullPointerException when jsonObject
     * or disclosureConfig is null, while jsonObject1 and vendorDetailData may be null.
     */
    public m(JSONObject jsonObject, DisclosureConfig disclosureConfig, JSONObject jsonObject1, OTConfiguration oTConfiguration, com.lansano.otpublishers.headless.cmp.ui.datamodels.m vendorDetailData) {
        i = 0;
        jsonObject.getClass();
        disclosureConfig.getClass();
        k = jsonObject;
        j_2 = oTConfiguration;
        m = vendorDetailData;
        n = disclosureConfig;
        l = jsonObject1;
    }

    /**
     * Variant 1; takes the group style property from eventHolder.c and copies searchedItems into a
     * new ArrayList, so later changes to the caller's list do not change which boxes are checked.
     */
    public m(JSONArray consentPurposes, List searchedItems, OTConfiguration oTConfiguration, com.moloco.sdk.acm.eventprocessing.c eventHolder, com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.u filterListFragment) {
        i = 1;
        k = consentPurposes;
        m = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.j) eventHolder.c;
        j_2 = oTConfiguration;
        n = filterListFragment;
        l = new ArrayList(searchedItems);
    }

    /**
     * Variant 3; keeps a shallow copy of hashMap, so adding or removing keys in the caller's map
     * does not change this adapter's selection.
     */
    public m(JSONArray jSONArray, String filterTextColor, HashMap hashMap, Z tvVendorListAdapter, com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty) {
        i = 3;
        k = jSONArray;
        l = filterTextColor;
        j_2 = tvVendorListAdapter;
        m = new HashMap();
        m = new HashMap(hashMap);
        n = uiProperty;
    }

    /**
     * Tints the checkbox with one color in every state: the first entry matches the checked state
     * and the empty state set matches anything else, so checking does not change the tint. Used by
     * the default binding branch.
     */
    public static void e(CheckBox cb, int color) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                color, // Color when checkbox is checked
                color  // Color when checkbox is unchecked
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        cb.setButtonTintList(colorStateList);
    }

    /**
     * Applies the same single-color tint as e; used by the variant 2 binding.
     */
    public static void a(CheckBox checkBox, int colorSelected) {
        // Define states: first for checked, second for unchecked
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                colorSelected, // Checked color
                colorSelected  // Unchecked color
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        checkBox.setButtonTintList(colorStateList);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Case 0 indexes by the position argument, while the other cases read getAdapterPosition,
        // the holder's current place in the adapter.
        switch (i) {
            case 0: {
                l vendorDisclosureViewHolder = (l) holder;
                com.lansano.otpublishers.headless.cmp.ui.datamodels.m vendorDetailData = (com.lansano.otpublishers.headless.cmp.ui.datamodels.m) this.m;
                vendorDisclosureViewHolder.getClass();
                TextView lifespanLabel = vendorDisclosureViewHolder.d;
                TextView lifespanValue = vendorDisclosureViewHolder.i;
                TextView typeValue = vendorDisclosureViewHolder.h;
                TextView domainValue = vendorDisclosureViewHolder.j;
                TextView domainLabel = vendorDisclosureViewHolder.e;
                TextView typeLabel = vendorDisclosureViewHolder.f;
                TextView identifier = vendorDisclosureViewHolder.g;
                TextView title = vendorDisclosureViewHolder.c;
                try {
                    JSONArray disclosures = ((JSONObject) k).getJSONArray("disclosures");
                    if (vendorDetailData != null) {
                        // Styles all row views before any text is set; when vendorDetailData is
                        // null nothing in the row is bound.
                        c(vendorDisclosureViewHolder);
                        title.setText(vendorDetailData.s);
                        JSONObject obj = disclosures.optJSONObject(position);
                        // When k0.R accepts the entry, all eight row views are hidden and no text
                        // or purposes are bound.
                        if (k0.R(obj)) {
                            identifier.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            typeValue.setVisibility(View.GONE);
                            typeLabel.setVisibility(View.GONE);
                            domainValue.setVisibility(View.GONE);
                            domainLabel.setVisibility(View.GONE);
                            lifespanValue.setVisibility(View.GONE);
                            lifespanLabel.setVisibility(View.GONE);
                        } else {
                            // The identifier text comes from "identifier" first, then from "name";
                            // when neither passes the a.h check, both the identifier and the title
                            // are hidden.
                            if (!com.lansano.otpublishers.headless.Internal.a.h(obj.optString("identifier"))) {
                                identifier.setText(obj.optString("identifier"));
                            } else if (!com.lansano.otpublishers.headless.Internal.a.h(obj.optString("name"))) {
                                identifier.setText(obj.optString("name"));
                            } else {
                                identifier.setVisibility(View.GONE);
                                title.setVisibility(View.GONE);
                            }
                            typeLabel.setText(vendorDetailData.t);
                            if (!com.lansano.otpublishers.headless.Internal.a.h(obj.optString("type"))) {
                                typeValue.setText(obj.optString("type"));
                            } else {
                                typeValue.setVisibility(View.GONE);
                                typeLabel.setVisibility(View.GONE);
                            }
                            domainLabel.setText(vendorDetailData.r);
                            // Unlike type, domain is tested with has, so a key present with an
                            // empty value still shows the domain row.
                            if (obj.has("domain")) {
                                domainValue.setText(obj.optString("domain"));
                            } else {
                                domainLabel.setVisibility(View.GONE);
                                domainValue.setVisibility(View.GONE);
                            }
                            lifespanLabel.setText(vendorDetailData.j);
                            // optLong returns 0 for a missing "maxAgeSeconds", and that value is
                            // passed with vendorDetailData to k0.i for the lifespan text.
                            lifespanValue.setText(k0.i(obj.optLong("maxAgeSeconds"), vendorDetailData));
                            vendorDisclosureViewHolder.b.setText(vendorDetailData.q);
                            JSONArray purposesArray = obj.optJSONArray("purposes");
                            // Without a purposes array no nested list is built, and label b keeps
                            // the text set just above.
                            if (purposesArray != null) {
                                d(vendorDisclosureViewHolder, purposesArray);
                            }
                        }
                    }
                } catch (Exception e) {
                    OTLogUtils.logError("Error on populating disclosures, err : ", e.getMessage(), "OneTrust");
                }
                break;
            }
            case 1: {
                v filterViewHolder = (v) holder;
                ArrayList list = (ArrayList) l;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.j groupProperty = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.j) this.m;
                // Keeps this holder out of recycling, so the checked state and click listener set
                // here stay with this row.
                filterViewHolder.setIsRecyclable(false);
                TextView filterTextName = filterViewHolder.b;
                CheckBox filterCheckBox = filterViewHolder.c;
                try {
                    // getJSONObject and the getString calls throw JSONException for a missing
                    // index or key, which ends binding for this row and is logged below.
                    JSONObject filterPurposes = ((JSONArray) k).getJSONObject(filterViewHolder.getAdapterPosition());
                    String itemName = filterPurposes.getString("GroupName");
                    filterTextName.setText(itemName);
                    if (groupProperty != null) {
                        filterTextName.setLabelFor(R.id.category_select);
                        String filterCheckBoxColorSelected = groupProperty.o;
                        // An unset or empty selected color falls back to #696969; the text color
                        // just below uses the same fallback.
                        if (filterCheckBoxColorSelected == null || filterCheckBoxColorSelected.isEmpty())
                            filterCheckBoxColorSelected = "#696969";
                        String filterTextColor = (String) groupProperty.q.textColor;
                        if (filterTextColor == null || filterTextColor.isEmpty())
                            filterTextColor = "#696969";
                        String itemId = filterPurposes.getString("CustomGroupId");
                        boolean isPurposeActive = false;
                        // List entries are trimmed before comparing but the id is not, so a stored
                        // " abc " matches id "abc" while an id " abc" matches nothing.
                        for (int j = 0; j < list.size(); j++) {
                            if (((String) list.get(j)).trim().equals(itemId)) {
                                isPurposeActive = true;
                                break;
                            }
                        }
                        OTLogger.c("OTPurposeListAdapter", 3, "CategoryName : " + itemName + ", purpose status : " + isPurposeActive);
                        filterCheckBox.setChecked(isPurposeActive);
                        // b applies the font, size, color and format of groupProperty.q to the
                        // name, then j.q gets both parsed colors for the checkbox.
                        b(filterTextName, groupProperty.q);
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.q(filterCheckBox, Color.parseColor(filterCheckBoxColorSelected), Color.parseColor(filterTextColor));
                        String filterLineBreakColor = groupProperty.b;
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.E(filterViewHolder.d, filterLineBreakColor);
                        // Logs the line break color only once per list, for the row at position 0.
                        if (filterViewHolder.getAdapterPosition() == 0) {
                            OTLogger.c("OT_Automation", 3, "setLineBreakColor SDK Filter List: " + filterLineBreakColor);
                        }
                        filterCheckBox.setContentDescription("Filter");
                        filterCheckBox.setOnClickListener(new u(this, filterViewHolder, filterCheckBoxColorSelected, filterTextColor, itemId));
                    }
                } catch (JSONException e) {
                    OTLogUtils.logWithLevel("error while parsing ", e, 6, "OneTrust");
                }
                break;
            }
            case 2: {
                com.lansano.otpublishers.headless.cmp.ui.tv.adapters.q tvPurposeFilterViewHolder = (com.lansano.otpublishers.headless.cmp.ui.tv.adapters.q) holder;
                // For variant 2, l is the focus color, used with Color.GRAY for both the name text
                // and the checkbox tint.
                String checkBoxFocusColor = (String) this.l;
                tvPurposeFilterViewHolder.getClass();
                TextView purposeName = tvPurposeFilterViewHolder.b;
                CheckBox purposeCheckBox = tvPurposeFilterViewHolder.c;
                View itemContainer = tvPurposeFilterViewHolder.d;
                tvPurposeFilterViewHolder.setIsRecyclable(false);
                try {
                    JSONObject tvPurposes = ((JSONArray) k).getJSONObject(tvPurposeFilterViewHolder.getAdapterPosition());
                    purposeName.setText(tvPurposes.optString("GroupName"));
                    // A missing CustomGroupId becomes "", which only matches a selected entry that
                    // trims to an empty string.
                    String purpose = tvPurposes.optString("CustomGroupId", "");
                    purpose.getClass();
                    boolean found = false;
                    // m is the caller's selectedItems list itself, not a copy, so the checked
                    // state follows what the caller puts in it.
                    for (int itemCount = 0; itemCount < ((ArrayList) m).size(); itemCount++) {
                        if (((String) ((ArrayList) m).get(itemCount)).trim().equals(purpose)) {
                            found = true;
                            break;
                        }
                    }
                    purposeCheckBox.setChecked(found);
                    String bodyTextColor = ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.i) n).a;
                    // The container background comes from the style holder's a field, passed to
                    // t1.b with Color.BLACK.
                    itemContainer.setBackgroundColor(t1.b(Color.BLACK, bodyTextColor));
                    purposeName.setTextColor(t1.b(Color.GRAY, checkBoxFocusColor));
                    a(purposeCheckBox, t1.b(Color.GRAY, checkBoxFocusColor));
                    // The o, p and r listener types are shared with the default branch, which
                    // passes 1 where this branch passes 0.
                    itemContainer.setOnFocusChangeListener(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.o(tvPurposeFilterViewHolder, bodyTextColor, 0, this));
                    itemContainer.setOnKeyListener(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.p(tvPurposeFilterViewHolder, 0));
                    itemContainer.setAccessibilityDelegate(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.r(tvPurposeFilterViewHolder, 0));
                    purposeCheckBox.setOnCheckedChangeListener(new h(tvPurposeFilterViewHolder, this, purpose, 1));
                } catch (JSONException e) {
                    OTLogUtils.logError("error while parsing ", e.getMessage(), "OneTrust");
                }
                break;
            }
            default: {
                com.lansano.otpublishers.headless.cmp.ui.tv.adapters.w tvPurposeItemViewHolder = (com.lansano.otpublishers.headless.cmp.ui.tv.adapters.w) holder;
                // For variant 3, l is the body text color, parsed with Color.parseColor directly
                // and used for both the name text and the checkbox tint.
                String tvPurposeFilterItemBodyText = (String) l;
                tvPurposeItemViewHolder.getClass();
                TextView tvItemGroupName = tvPurposeItemViewHolder.b;
                CheckBox purposeCheckBox = tvPurposeItemViewHolder.c;
                View parentView = tvPurposeItemViewHolder.d;
                tvPurposeItemViewHolder.setIsRecyclable(false);
                try {
                    JSONObject purposes = ((JSONArray) k).getJSONObject(tvPurposeItemViewHolder.getAdapterPosition());
                    tvItemGroupName.setText(purposes.getString("GroupName"));
                    String groupId = purposes.optString("CustomGroupId", "");
                    OTLogger.c("OneTrust", 4, "Purposes to pass on apply filters : " + ((HashMap) m).toString());
                    // A purpose is checked when its id is a key of the copied selection map; the
                    // map's values are not read here.
                    purposeCheckBox.setChecked(((HashMap) m).containsKey(groupId));
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.i) n;
                    // When n is null, backgroundColor stays null; the catch below also takes
                    // NullPointerException, so such a row ends its binding with a log entry.
                    String backgroundColor = null;
                    if (uiProperty != null) {
                        backgroundColor = uiProperty.a;
                    }
                    parentView.setBackgroundColor(Color.parseColor(backgroundColor));
                    tvItemGroupName.setTextColor(Color.parseColor(tvPurposeFilterItemBodyText));
                    e(purposeCheckBox, Color.parseColor(tvPurposeFilterItemBodyText));
                    parentView.setOnFocusChangeListener(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.o(tvPurposeItemViewHolder, backgroundColor, 1, this));
                    parentView.setOnKeyListener(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.p(tvPurposeItemViewHolder, 1));
                    parentView.setAccessibilityDelegate(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.r(tvPurposeItemViewHolder, 1));
                    // Type is read last with getString, so a missing "Type" throws after styling
                    // and the other listeners are set, leaving the checkbox without its change
                    // listener.
                    String type = purposes.getString("Type");
                    purposeCheckBox.setOnCheckedChangeListener(new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.v(tvPurposeItemViewHolder, this, groupId, type));
                } catch (JSONException | NullPointerException e) {
                    OTLogUtils.logError("error while parsing ", e.getMessage(), "OneTrust");
                }
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Variant 0 counts the "disclosures" array and reports 0 rows when it is missing; the
        // other variants count the JSONArray in k. The return after the switch is reached only for
        // values of i outside 0 to 3.
        switch (i) {
            case 0: {
                int count = 0;
                try {
                    count = ((JSONObject) k).getJSONArray("disclosures").length();
                } catch (JSONException e) {
                    OTLogger.g("OneTrust", "Error on populating disclosures - " + e);
                }
                return count;
            }
            case 1:
                return ((JSONArray) k).length();
            case 2:
                return ((JSONArray) k).length();
            case 3:
                return ((JSONArray) k).length();
        }
        return ((JSONArray) k).length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so the row type depends only on i. Variant 2 and the default branch
        // inflate the same layout but wrap it in different holder types, q and w, which the
        // matching bind branches cast back to.
        switch (i) {
            case 0: {
                viewGroup.getClass();
                return new l(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ot_vendor_disclosure_item, viewGroup, false)));
            }
            case 1:
                return new v(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ot_sdk_list_filter_item, viewGroup, false));
            case 2: {
                viewGroup.getClass();
                return new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.q(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ot_tv_purpose_filter_item, viewGroup, false)));
            }
            default: {
                viewGroup.getClass();
                return new com.lansano.otpublishers.headless.cmp.ui.tv.adapters.w(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ot_tv_purpose_filter_item, viewGroup, false)));
            }
        }
    }

    /**
     * Variant 2; keeps selectedItems itself rather than a copy, so the list is shared with the
     * caller, and getClass throws NullPointerException at once if it is null.
     */
    public m(JSONArray purposesList, String focusTextColor, ArrayList selectedItems, G filterDialogFragment, com.lansano.otpublishers.headless.cmp.ui.uiproperty.i searchOTPurposeList) {
        i = 2;
        selectedItems.getClass();
        k = purposesList;
        l = focusTextColor;
        j_2 = filterDialogFragment;
        m = new ArrayList();
        m = selectedItems;
        n = searchOTPurposeList;
    }

    /**
     * A configured typeface is used only when fontProperty.e passes the a.h check, OTConfiguration
     * is present and its map returns non-null; the two fallbacks take the style f.a derives from
     * fontProperty.d. j_2 must hold an OTConfiguration or null, which holds for variant 1, whose
     * bind branch calls this.
     */
    public void b(TextView textView, StyleProperty styleProperty) {
        // Apply text properties
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.f fontProperty = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) styleProperty.fontProperty;
        // Use the configured typeface if there is one, otherwise build one from the font family
        OTConfiguration oTConfiguration = (OTConfiguration) j_2;
        Typeface typeface;
        if (!com.lansano.otpublishers.headless.Internal.a.h(fontProperty.e) && oTConfiguration != null
                && (typeface = oTConfiguration.getOtTypeFaceMap(fontProperty.e)) != null) {
            textView.setTypeface(typeface);
        } else {
            if (!com.lansano.otpublishers.headless.Internal.a.h(fontProperty.b)) {
                textView.setTypeface(Typeface.create(fontProperty.b, com.lansano.otpublishers.headless.cmp.ui.uiproperty.f.a(textView, fontProperty.d)));
            } else {
                textView.setTypeface(Typeface.create(textView.getTypeface(), com.lansano.otpublishers.headless.cmp.ui.uiproperty.f.a(textView, fontProperty.d)));
            }
        }

        // Apply text size
        if (!com.lansano.otpublishers.headless.Internal.a.h(fontProperty.c)) {
            // TextView.setTextSize(float) reads the value as scaled pixels, so a configured "14"
            // gives 14sp text.
            textView.setTextSize(Float.parseFloat(fontProperty.c));
        }

        // Apply text color
        if (!com.lansano.otpublishers.headless.Internal.a.h((String) styleProperty.textColor)) {
            textView.setTextColor(Color.parseColor((String) styleProperty.textColor));
        }

        // Apply text format
        com.lansano.otpublishers.headless.cmp.ui.helper.j.s(textView, (String) styleProperty.textFormat);
    }

    /**
     * Builds the nested purpose list for one disclosure: ids up to 10 are kept in their original
     * order and each is replaced by the object stored under its id as a string key in l. For
     * example, ids [1, 11, 3] yield the objects under "1" and "3". An id with no entry makes
     * getJSONObject throw JSONException, which reaches the catch in onBindViewHolder.
     */
    public void d(l vendorDisclosureViewHolder, JSONArray purposeIds) throws JSONException {
        RecyclerView purposesRecyclerView = vendorDisclosureViewHolder.k;
        DisclosureConfig disclosureConfig = (DisclosureConfig) n;
        JSONObject allPurposes = (JSONObject) l;
        // When either check passes, the purposes label b is hidden and no nested list is attached.
        if (k0.Q(purposeIds) || k0.R(allPurposes)) {
            vendorDisclosureViewHolder.b.setVisibility(View.GONE);
        } else {
            JSONArray resultPurposes = new JSONArray();
            for (int f = 0, size = purposeIds.length(); f < size; f++) {
                // getInt throws JSONException for a non-numeric entry; numeric ids above 10 are
                // skipped.
                if (purposeIds.getInt(f) <= 10) {
                    resultPurposes.put(allPurposes.getJSONObject(purposeIds.get(f).toString()));
                }
            }
            // The nested adapter is attached only when a DisclosureConfig exists, while the layout
            // manager below is set either way.
            if (disclosureConfig != null) {
                StyleProperty styleProperty = (StyleProperty) disclosureConfig.styleProperty;
                // The text color passed to the nested adapter stays empty unless the style
                // property supplies one.
                String textColor = "";
                if (!com.lansano.otpublishers.headless.Internal.a.h((String) styleProperty.textColor)) {
                    String color = (String) styleProperty.textColor;
                    if (color != null) {
                        textColor = color;
                    }
                }
                purposesRecyclerView.setAdapter(new o(resultPurposes, textColor, disclosureConfig, (OTConfiguration) j_2));
            }
            // 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal rather than
            // reversed order.
            purposesRecyclerView.setLayoutManager(new LinearLayoutManager(purposesRecyclerView.getContext(), 1, false));
        }
    }

    /**
     * Styles the eight row views and label b in order: configured size, then k0.J, then the font
     * through j.r, and last one shared color. Size and font are skipped when disclosureConfig is
     * null, but the color step still runs, with an empty string passed to t1.b.
     */
    public void c(l vendorDisclosureViewHolder) {
        // Individual TextView variables
        TextView lifespanLabel = vendorDisclosureViewHolder.d;
        TextView lifespanValue = vendorDisclosureViewHolder.i;
        TextView domainValue = vendorDisclosureViewHolder.j;
        TextView domainLabel = vendorDisclosureViewHolder.e;
        TextView typeLabel = vendorDisclosureViewHolder.f;
        TextView identifier = vendorDisclosureViewHolder.g;
        TextView typeValue = vendorDisclosureViewHolder.h;
        TextView title = vendorDisclosureViewHolder.c;
        DisclosureConfig disclosureConfig = (DisclosureConfig) n;
        OTConfiguration oTConfiguration = (OTConfiguration) j_2;

        try {
            String textColor = "";
            if (disclosureConfig != null) {
                if (!com.lansano.otpublishers.headless.Internal.a.h((String) ((StyleProperty) disclosureConfig.styleProperty).textColor)) {
                    String fontColor = (String) ((StyleProperty) disclosureConfig.styleProperty).textColor;
                    textColor = fontColor == null ? "" : fontColor;
                }

                if (!com.lansano.otpublishers.headless.Internal.a.h(((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) ((StyleProperty) disclosureConfig.styleProperty).fontProperty).c)) {
                    String fontSize = ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) ((StyleProperty) disclosureConfig.styleProperty).fontProperty).c;
                    if (fontSize != null) {
                        // A size that is not a number throws NumberFormatException; the catch
                        // below logs it, and the font and color steps are skipped for this row.
                        float fontSizeFloat = Float.parseFloat(fontSize);
                        title.setTextSize(fontSizeFloat);
                        identifier.setTextSize(fontSizeFloat);
                        typeLabel.setTextSize(fontSizeFloat);
                        typeValue.setTextSize(fontSizeFloat);
                        domainLabel.setTextSize(fontSizeFloat);
                        domainValue.setTextSize(fontSizeFloat);
                        lifespanLabel.setTextSize(fontSizeFloat);
                        lifespanValue.setTextSize(fontSizeFloat);
                        vendorDisclosureViewHolder.b.setTextSize(fontSizeFloat);
                    }
                }


                k0.J(vendorDisclosureViewHolder, disclosureConfig);

                // Apply font property
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f fontProperty = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) ((StyleProperty) disclosureConfig.styleProperty).fontProperty;

                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(title, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(identifier, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(typeLabel, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(typeValue, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(domainLabel, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(domainValue, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(lifespanLabel, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(lifespanValue, fontProperty, oTConfiguration);
                com.lansano.otpublishers.headless.cmp.ui.helper.j.r(vendorDisclosureViewHolder.b, fontProperty, oTConfiguration);
            }

            // Default text color is dark gray
            int parsedColor = t1.b(Color.DKGRAY, textColor);
            // The one value from t1.b colors all nine views, so labels and values always share a
            // color.
            title.setTextColor(parsedColor);
            identifier.setTextColor(parsedColor);
            typeLabel.setTextColor(parsedColor);
            typeValue.setTextColor(parsedColor);
            domainLabel.setTextColor(parsedColor);
            domainValue.setTextColor(parsedColor);
            lifespanLabel.setTextColor(parsedColor);
            lifespanValue.setTextColor(parsedColor);
            vendorDisclosureViewHolder.b.setTextColor(parsedColor);
        } catch (Exception e) {
            OTLogUtils.logError("Error while applying styles to Vendor disclosures, err : ", e.getMessage(), "OneTrust");
        }
    }

}
