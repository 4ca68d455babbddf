/*
 * Reacts to a click on one of six purpose-group switches of fragment k, chosen by the int b fixed
 * at construction, and pushes the switch's new state into the fragment and the SDK. Consent
 * switches (b 0, 1, 3 and 4) go through the fragment's l and then its k. Legitimate interest
 * switches (b 2 and any value outside 0 to 4) call updatePurposeLegitInterest on SDK J, emit an
 * event through helper j.f and then call the fragment's i. The group id p0 and every switch are
 * fetched from the fragment on each click and must already be set, or the branch ends in a throw.
 * Only b 0 to 2 finish with the fragment's q and catch JSONException.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayPool;
import unnamed.PreferenceUtils;
import unnamed.ObjectUtils;

public final class z implements View.OnClickListener {
    // Selects which group toggle of the fragment was clicked
    public final int b;
    /**
     * Fragment that owns the switches, group id p0, group JSON g0, SDK J, flag object h0 and
     * listener b0; this class reads them on each click and keeps no copies.
     */
    public final k c;

    public z(k fragment, int type) {
        this.b = type;
        this.c = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.b;
        k fragment = this.c;
        switch (type) {
            // Parent group consent switch L: l applies the state first, then k runs only when the
            // group JSON lists first-party cookies, and q ends the branch with false.
            case 0:
                try {
                    // keeps the JSONException handler below legal for javac
                    if (false) {
                        throw (JSONException) null;
                    }
                    String groupId = fragment.p0;
                    if (groupId == null) {
                        // A missing group id ends the click here; throw null makes sure the branch
                        // cannot fall through even if throwUninitializedProperty returned.
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    CompoundButton toggle = fragment.L;
                    if (toggle == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggle");
                        throw null;
                    }
                    boolean checked = toggle.isChecked();
                    // Field L is read and null-checked again at each use, so every step sees the
                    // switch the fragment holds at that moment.
                    SwitchCompat groupSwitch = fragment.L;
                    if (groupSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggle");
                        throw null;
                    }
                    fragment.l(groupId, checked, groupSwitch);
                    String subgroupGroupId = fragment.p0;
                    if (subgroupGroupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    // The state passed to k is read from the switch after l has run, not reused
                    // from checked.
                    CompoundButton parentToggle = fragment.L;
                    if (parentToggle == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggle");
                        throw null;
                    }
                    JSONObject groupJson = fragment.g0;
                    if (groupJson != null) {
                        JSONArray firstPartyCookies = groupJson.optJSONArray("firstPartyCookies");
                        // optJSONArray gives null for a missing or non-array key, so a group with
                        // no firstPartyCookies, or an empty array, skips k; a null g0 skips it
                        // too.
                        if (firstPartyCookies != null && firstPartyCookies.length() > 0) {
                            fragment.k(subgroupGroupId, parentToggle.isChecked());
                        }
                    }
                    SwitchCompat parentSwitch = fragment.L;
                    if (parentSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggle");
                        throw null;
                    }
                    // The second argument is false for the consent switches here and in case 1,
                    // and true for the legitimate interest switch in case 2.
                    fragment.q(parentSwitch, false);
                    return;
                } catch (JSONException e) {
                    PreferenceUtils.logError("Error in setting subgroup consent parent for parentGroupConsentToggle ", e.getMessage(), "OneTrust");
                    return;
                }
            // Same steps as case 0, applied to switch Q instead of L.
            case 1:
                try {
                    // keeps the JSONException handler below legal for javac
                    if (false) {
                        throw (JSONException) null;
                    }
                    String groupId = fragment.p0;
                    if (groupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    CompoundButton toggle = fragment.Q;
                    if (toggle == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggleNonIab");
                        throw null;
                    }
                    boolean checked = toggle.isChecked();
                    SwitchCompat groupSwitch = fragment.Q;
                    if (groupSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggleNonIab");
                        throw null;
                    }
                    fragment.l(groupId, checked, groupSwitch);
                    String subgroupGroupId = fragment.p0;
                    if (subgroupGroupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    CompoundButton parentToggle = fragment.Q;
                    if (parentToggle == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggleNonIab");
                        throw null;
                    }
                    JSONObject groupJson = fragment.g0;
                    if (groupJson != null) {
                        JSONArray firstPartyCookies = groupJson.optJSONArray("firstPartyCookies");
                        if (firstPartyCookies != null && firstPartyCookies.length() > 0) {
                            fragment.k(subgroupGroupId, parentToggle.isChecked());
                        }
                    }
                    SwitchCompat parentSwitch = fragment.Q;
                    if (parentSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupConsentToggleNonIab");
                        throw null;
                    }
                    fragment.q(parentSwitch, false);
                    return;
                } catch (JSONException e) {
                    PreferenceUtils.logError("Error in setting subgroup consent parent for parentGroupConsentToggleNonIab ", e.getMessage(), "OneTrust");
                    return;
                }
            // Parent legitimate interest switch M: the SDK, the event listener and the fragment
            // are updated in that order, then q runs with true.
            case 2:
                try {
                    // keeps the JSONException handler below legal for javac
                    if (false) {
                        throw (JSONException) null;
                    }
                    String groupId = fragment.p0;
                    if (groupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    CompoundButton toggle = fragment.M;
                    if (toggle == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupLegitIntToggle");
                        throw null;
                    }
                    // Kept as 1 or 0 because the event status is an int; checked != 0 turns it
                    // back into a boolean for the SDK and for i.
                    int checked = toggle.isChecked() ? 1 : 0;
                    SwitchCompat groupSwitch = fragment.M;
                    if (groupSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupLegitIntToggle");
                        throw null;
                    }
                    OTPublishersHeadlessSDK sdk = fragment.J;
                    // With no SDK instance the stored legitimate interest is not updated, but the
                    // event and i still run.
                    if (sdk != null) {
                        sdk.updatePurposeLegitInterest(groupId, checked != 0);
                    }
                    ArrayPool event = new ArrayPool(11, 2);
                    event.id = groupId;
                    event.status = checked;
                    // The event goes out only when h0 is non-null; b0 is passed to the helper
                    // without a null check here.
                    if (fragment.h0 != null) {
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.f(event, fragment.b0);
                    }
                    fragment.i(groupSwitch, checked != 0);
                    SwitchCompat parentSwitch = fragment.M;
                    if (parentSwitch == null) {
                        ObjectUtils.throwUninitializedProperty("parentGroupLegitIntToggle");
                        throw null;
                    }
                    fragment.q(parentSwitch, true);
                    return;
                } catch (JSONException e) {
                    PreferenceUtils.logError("Error in setting subgroup consent parent for parentGroupLegitIntToggle ", e.getMessage(), "OneTrust");
                    return;
                }
            // Group consent switch N: unlike cases 0 and 1, k runs with no firstPartyCookies
            // check, q is not called and no JSONException is caught.
            case 3: {
                String groupId = fragment.p0;
                if (groupId == null) {
                    ObjectUtils.throwUninitializedProperty("groupId");
                    throw null;
                }
                CompoundButton toggle = fragment.N;
                if (toggle == null) {
                    ObjectUtils.throwUninitializedProperty("groupConsentToggle");
                    throw null;
                }
                boolean checked = toggle.isChecked();
                SwitchCompat groupSwitch = fragment.N;
                if (groupSwitch == null) {
                    ObjectUtils.throwUninitializedProperty("groupConsentToggle");
                    throw null;
                }
                fragment.l(groupId, checked, groupSwitch);
                // The switch is read again after l; if N is null by now the branch throws instead
                // of calling k.
                CompoundButton updatedToggle = fragment.N;
                if (updatedToggle != null) {
                    boolean updatedChecked = updatedToggle.isChecked();
                    String subgroupGroupId = fragment.p0;
                    if (subgroupGroupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    fragment.k(subgroupGroupId, updatedChecked);
                    return;
                }
                ObjectUtils.throwUninitializedProperty("groupConsentToggle");
                throw null;
            }
            // Same steps as case 3, applied to switch P.
            case 4: {
                String groupId = fragment.p0;
                if (groupId == null) {
                    ObjectUtils.throwUninitializedProperty("groupId");
                    throw null;
                }
                CompoundButton toggle = fragment.P;
                if (toggle == null) {
                    ObjectUtils.throwUninitializedProperty("groupConsentToggleNonIab");
                    throw null;
                }
                boolean checked = toggle.isChecked();
                SwitchCompat groupSwitch = fragment.P;
                if (groupSwitch == null) {
                    ObjectUtils.throwUninitializedProperty("groupConsentToggleNonIab");
                    throw null;
                }
                fragment.l(groupId, checked, groupSwitch);
                CompoundButton updatedToggle = fragment.P;
                if (updatedToggle != null) {
                    boolean updatedChecked = updatedToggle.isChecked();
                    String subgroupGroupId = fragment.p0;
                    if (subgroupGroupId == null) {
                        ObjectUtils.throwUninitializedProperty("groupId");
                        throw null;
                    }
                    fragment.k(subgroupGroupId, updatedChecked);
                    return;
                }
                ObjectUtils.throwUninitializedProperty("groupConsentToggleNonIab");
                throw null;
            }
            // Group legitimate interest switch O, for b 5 and any value outside 0 to 4: same
            // updates as case 2, but with no final q call and no JSONException handler.
            default: {
                String groupId = fragment.p0;
                if (groupId == null) {
                    ObjectUtils.throwUninitializedProperty("groupId");
                    throw null;
                }
                CompoundButton toggle = fragment.O;
                if (toggle == null) {
                    ObjectUtils.throwUninitializedProperty("groupLegIntToggle");
                    throw null;
                }
                int checked = toggle.isChecked() ? 1 : 0;
                SwitchCompat groupSwitch = fragment.O;
                if (groupSwitch == null) {
                    ObjectUtils.throwUninitializedProperty("groupLegIntToggle");
                    throw null;
                }
                OTPublishersHeadlessSDK sdk = fragment.J;
                if (sdk != null) {
                    sdk.updatePurposeLegitInterest(groupId, checked != 0);
                }
                // Built with the same arguments as in case 2, with id set to the group id and
                // status to 1 or 0.
                ArrayPool event = new ArrayPool(11, 2);
                event.id = groupId;
                event.status = checked;
                if (fragment.h0 != null) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.j.f(event, fragment.b0);
                }
                fragment.i(groupSwitch, checked != 0);
                return;
            }
        }
    }
}
