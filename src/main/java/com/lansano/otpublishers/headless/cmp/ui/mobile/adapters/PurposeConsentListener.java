/*
 * Reacts to a purpose toggle being flipped. It stores the new consent or legitimate-interest value
 * for the purpose's group, dispatches a matching event, then restyles the switch for that kind.
 * purposeType picks the branch: 0 and 1 both update purpose consent but restyle different
 * switches, and any other value updates legitimate interest. The group ID comes from the purpose
 * JSON. The shared DetailsState supplies the consent manager, event dispatcher, context, content
 * description and both tints.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayPool;
import unnamed.PreferenceUtils;

public final class PurposeConsentListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 selects firstSwitch and 1 selects secondSwitch. Any other value selects the
     * legitimate-interest switch and its update.
     */
    public final int purposeType;
    @NonNull public final JSONObject purposeJson;
    @NonNull public final DetailsState state;
    @NonNull public final PurposeSwitches switches;

    public PurposeConsentListener(
            int purposeType,
            @NonNull PurposeSwitches switches,
            @NonNull DetailsState state,
            @NonNull JSONObject purposeJson) {
        this.purposeType = purposeType;
        this.purposeJson = purposeJson;
        this.state = state;
        this.switches = switches;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // All three branches follow the same steps: read groupId, store the value, dispatch an
        // event, then tint the switch. Only the switch, the store call and the event's first
        // constructor argument differ.
        switch (purposeType) {
            case 0:
                String contentDescription = state.contentDescription;

                SwitchCompat switchCompat = switches.firstSwitch;

                try {
                    // getString throws JSONException when groupId is absent, which skips the
                    // store, the event and the restyle.
                    String groupId = purposeJson.getString("groupId");

                    state.consentManager.updatePurposeConsent(
                            groupId,
                            isChecked
                    );

                    // The event carries the group ID and the new state as 1 for on or 0 for off.
                    // Turning group G on sends groupId G with value 1.
                    ArrayPool event = new ArrayPool(7, 2);
                    event.groupId = groupId;
                    event.value = isChecked ? 1 : 0;
                    state.eventDispatcher.dispatch(event);
                } catch (JSONException e) {
                    PreferenceUtils.logError(
                            "Error while updating consent status ", e.getMessage(),
                            "OTPCDetailsAdapter");
                    // On failure the switch keeps its new checked position, but neither the stored
                    // consent nor the switch tint is updated to match.
                    return;
                }

                Context context = state.context;
                // A checked switch takes the enabled tint and an unchecked one the disabled tint,
                // and the shared content description is applied again either way.
                if (isChecked) {
                    CmpUiHelper.applySwitchStyle(
                            context,
                            switchCompat,
                            contentDescription,
                            state.enabledTint
                    );
                } else {
                    CmpUiHelper.applySwitchStyle(
                            context,
                            switchCompat,
                            contentDescription,
                            state.disabledTint
                    );
                }
                return;
            case 1: {
                String contentDescription2 = state.contentDescription;
                // Same flow as the first branch, aimed at the second switch.
                SwitchCompat switchCompat2 = switches.secondSwitch;
                try {
                    String groupId2 = purposeJson.getString("groupId");
                    state.consentManager.updatePurposeConsent(
                            groupId2,
                            isChecked
                    );
                    ArrayPool event2 = new ArrayPool(7, 2);
                    event2.groupId = groupId2;
                    event2.value = isChecked ? 1 : 0;
                    state.eventDispatcher.dispatch(event2);
                } catch (JSONException e2) {
                    PreferenceUtils.logError(
                            "Error while updating consent status ", e2.getMessage(),
                            "OTPCDetailsAdapter");
                    return;
                }

                Context context2 = state.context;
                if (isChecked) {
                    CmpUiHelper.applySwitchStyle(
                            context2,
                            switchCompat2,
                            contentDescription2,
                            state.enabledTint
                    );
                } else {
                    CmpUiHelper.applySwitchStyle(
                            context2,
                            switchCompat2,
                            contentDescription2,
                            state.disabledTint
                    );
                }
                return;
            }
            default: {
                String contentDescription3 = state.contentDescription;
                SwitchCompat switchCompat3 = switches.legitInterestSwitch;
                try {
                    String groupId3 = purposeJson.getString("groupId");
                    // Legitimate interest is stored separately from consent, and its event uses 11
                    // rather than 7 as its first constructor argument.
                    state.consentManager.updatePurposeLegitInterest(
                            groupId3,
                            isChecked
                    );
                    ArrayPool event3 = new ArrayPool(11, 2);
                    event3.groupId = groupId3;
                    event3.value = isChecked ? 1 : 0;
                    state.eventDispatcher.dispatch(event3);
                } catch (JSONException e4) {
                    PreferenceUtils.logError(
                            "Error while updating LI status ", e4.getMessage(),
                            "OTPCDetailsAdapter");
                    return;
                }

                Context context3 = state.context;
                if (isChecked) {
                    CmpUiHelper.applySwitchStyle(
                            context3,
                            switchCompat3,
                            contentDescription3,
                            state.enabledTint
                    );
                } else {
                    CmpUiHelper.applySwitchStyle(
                            context3,
                            switchCompat3,
                            contentDescription3,
                            state.disabledTint
                    );
                }
            }
        }

    }
}
