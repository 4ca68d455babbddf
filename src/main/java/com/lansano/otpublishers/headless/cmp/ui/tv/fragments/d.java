/*
 * Turns a toggle change into consent updates, with the type passed to the constructor choosing
 * which fragment the listener serves and how that fragment is cast. Type 0 works on an A detail
 * fragment. It writes legitimate-interest state for a purpose group and pushes it down to the
 * children, or, for a child, up to its parent. It then refreshes the list adapter and moves the
 * fragment's z state. Type 1 works on a k fragment: it trims the vendor id and sends a vendor
 * consent update, plus a UI event when the fragment allows it. Any other type works on an m
 * fragment, updating the group and its children, emitting a UI event and refreshing its adapter.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.CmpPreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;
import unnamed.OTGoogleVendorEventAttributes;
import unnamed.StringUtils2;

/**
 * One listener class serves three fragments. a_4 picks the branch, and b must be an instance of
 * the class that branch casts to, or onCheckedChanged throws ClassCastException.
 */
public final class d implements CompoundButton.OnCheckedChangeListener {
    public final int a_4;
    public final Fragment b;

    public d(Fragment fragment, int type) {
        a_4 = type;
        b = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.a_4;
        int index = 0;
        // defaultState is the value written to the A fragment's z at the end of type 0 when z was
        // 0 or 2.
        int defaultState = 2;
        Fragment fragment = this.b;
        switch (type) {
            case 0: {
                A detailFragment = (A) fragment;
                JSONObject groupData = detailFragment.l;
                String groupId = groupData.optString("groupId");
                OTPublishersHeadlessSDK sdk = detailFragment.k;
                // The group itself is written first, before any children or parent. When the
                // stored sibling list includes this group, the parent check below reads its new
                // value through getPurposeLegitInterestLocal.
                sdk.updatePurposeLegitInterest(groupId, isChecked);
                OTLogger.c("OneTrust", 6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                JSONObject groupJson = detailFragment.l;
                // The labeled block lets the children branch leave with break update, which skips
                // the child-to-parent step and goes straight to the adapter refresh.
                update:
                {
                    if (groupJson.has("children")) {
                        JSONObject parentCheckJson = detailFragment.l;
                        // Children receive the same state only when a.h is true for this group's
                        // parent value.
                        if (com.lansano.otpublishers.headless.Internal.a.h(parentCheckJson.optString("parent"))) {
                            OTPublishersHeadlessSDK childSdk = detailFragment.k;
                            JSONObject childrenJson = detailFragment.l;
                            try {
                                // The children array is fetched again on each pass. If it is
                                // missing, or an entry is not an object, the exception ends the
                                // loop and any children already updated keep their new state.
                                int length = childrenJson.getJSONArray("children").length();
                                for (; index < length; index++) {
                                    childSdk.updatePurposeLegitInterest(childrenJson.getJSONArray("children")
                                            .getJSONObject(index).optString("groupId"), isChecked);
                                }
                                break update;
                            } catch (Exception e) {
                                LogHelper.logError("error while updating subgroup LI status on TV, err : ",
                                        e.getMessage(), "TVPCDetail");
                                break update;
                            }
                        }
                    }
                    JSONObject childCheckJson = detailFragment.l;
                    if (!childCheckJson.has("children")) {
                        JSONObject parentJson = detailFragment.l;
                        // A child with a parent id passes its new state up. Unchecking always
                        // clears the parent, and checking sets it once none of the parent's
                        // children is left unchecked.
                        if (!com.lansano.otpublishers.headless.Internal.a.h(parentJson.optString("parent"))) {
                            JSONObject parentIdJson = detailFragment.l;
                            String parentId = parentIdJson.optString("parent");
                            OTPublishersHeadlessSDK parentSdk = detailFragment.k;
                            if (!isChecked) {
                                parentSdk.updatePurposeLegitInterest(parentId, false);
                            } else {
                                try {
                                    // The stored map is keyed by parent id and lists that parent's
                                    // subgroup ids. An absent preference parses as "{}", and an
                                    // absent key gives a null array, which leaves allChecked true
                                    // so the parent is set. Example: siblings ["s1","s2"] where s2
                                    // reads 0 locally leaves the parent unchanged.
                                    JSONArray siblings = new JSONObject(new CmpPreferencesManager(compoundButton.getContext()).preferences
                                            .getString("OT_CMP_PARENT_SUBGROUP_MAP_WITH_TOGGLES", "{}")).optJSONArray(parentId);
                                    boolean allChecked = true;
                                    for (int j = 0; siblings != null && j < siblings.length(); j++) {
                                        if (parentSdk.getPurposeLegitInterestLocal(siblings.getString(j)) == 0) {
                                            allChecked = false;
                                        }
                                    }
                                    if (allChecked) {
                                        parentSdk.updatePurposeLegitInterest(parentId, true);
                                    }
                                } catch (JSONException e) {
                                    LogHelper.logError("error while updating parent LI status on TV, err: ",
                                            e.getMessage(), "TVPCDetail");
                                }
                            }
                        }
                    }
                }
                // Refreshing the adapter redraws the rows whose toggles the child or parent writes
                // above may have changed.
                androidx.recyclerview.widget.o adapter = detailFragment.p;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                int state = detailFragment.z;
                // z becomes 2 when it was 0 or 2, and 3 for any other value. For example, 1 gives
                // 3 and 0 gives 2.
                detailFragment.z = state != 0 && state != 2 ? 3 : defaultState;
                return;
            }
            case 1: {
                k vendorFragment = (k) fragment;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.i vendorProperty = k.u;
                JSONObject vendorJson = vendorFragment.k;
                String rawId;
                String vendorId;
                // A null vendor JSON gives a null id, so the update below is skipped.
                if (vendorJson != null && (rawId = vendorJson.optString("id")) != null) {
                    // trims leading and trailing characters up to ' '
                    int end = rawId.length() - 1;
                    int start = 0;
                    int startFound = 0;
                    // Example: for " 12 ", start moves from 0 to 1, then end moves from 3 to 2,
                    // giving "12". An all-blank string pushes start past end and gives an empty
                    // id, which is skipped below.
                    while (start <= end) {
                        int isBlank;
                        if (StringUtils2.compare(rawId.charAt(startFound == 0 ? start : end), 32) <= 0) {
                            isBlank = 1;
                        } else {
                            isBlank = 0;
                        }
                        if (startFound == 0) {
                            if (isBlank == 0) {
                                startFound = 1;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (isBlank == 0) {
                            break;
                        }
                        end--;
                    }
                    vendorId = rawId.subSequence(start, end + 1).toString();
                } else {
                    vendorId = null;
                }
                // Nothing is written or reported for an empty id.
                if (vendorId != null && vendorId.length() != 0) {
                    OTPublishersHeadlessSDK sdk = vendorFragment.j;
                    if (sdk != null) {
                        // A null sdk skips the write, but the UI event below can still be sent.
                        sdk.updateVendorConsent("google", vendorId, isChecked);
                    }
                    // The UI event is sent only while the fragment's n flag is set. Its status is
                    // 1 for checked and 0 for unchecked.
                    if (vendorFragment.n) {
                        OTGoogleVendorEventAttributes uiEvent = new OTGoogleVendorEventAttributes(15, 2);
                        uiEvent.id = vendorId;
                        uiEvent.status = isChecked ? 1 : 0;
                        com.lansano.otpublishers.headless.Internal.Event.a eventListener = vendorFragment.m;
                        if (eventListener != null) {
                            eventListener.a(uiEvent);
                        } else {
                            OTLogger.c("OneTrust", 6,
                                    "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                        }
                    }
                }
                return;
            }
            default: {
                // Unlike type 0, this branch always sends a UI event and pushes state down to
                // children, but never up to a parent.
                m subgroupFragment = (m) fragment;
                JSONObject groupData = subgroupFragment.v;
                String groupId = groupData.optString("groupId");
                OTPublishersHeadlessSDK sdk = subgroupFragment.l;
                if (sdk != null) {
                    sdk.updatePurposeLegitInterest(groupId, isChecked);
                }
                OTGoogleVendorEventAttributes uiEvent = new OTGoogleVendorEventAttributes(11, 2);
                uiEvent.id = groupId;
                uiEvent.status = isChecked ? 1 : 0;
                com.lansano.otpublishers.headless.Internal.Event.a eventListener = subgroupFragment.x;
                if (eventListener != null) {
                    eventListener.a(uiEvent);
                } else {
                    OTLogger.c("OneTrust", 6,
                            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                }
                JSONObject groupJson = subgroupFragment.v;
                if (groupJson.has("children")) {
                    OTPublishersHeadlessSDK childSdk = subgroupFragment.l;
                    JSONObject childrenJson = subgroupFragment.v;
                    try {
                        // As in type 0, a failure partway through leaves earlier children updated.
                        // The error is logged under the fragment's own b tag.
                        int length = childrenJson.getJSONArray("children").length();
                        for (; index < length; index++) {
                            childSdk.updatePurposeLegitInterest(childrenJson.getJSONArray("children")
                                    .getJSONObject(index).optString("groupId"), isChecked);
                        }
                    } catch (Exception e) {
                        String logTag = subgroupFragment.b;
                        LogHelper.logError("error while updating subgroup LI status on TV, err : ", e.getMessage(),
                                logTag);
                    }
                }
                // The adapter is refreshed even when the children update failed.
                androidx.recyclerview.widget.o adapter = subgroupFragment.z;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
