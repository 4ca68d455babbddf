/*
 * Turns a checkbox change on the TV vendor detail screen into an SDK update and, when asked for, a
 * UI event. The type given at construction picks the path: 0 writes vendor consent, and any other
 * value writes vendor legitimate interest. Both paths read the vendor id from the navigator's
 * vendorJson and pass it, with the new checked state, to the SDK when one is set. They dispatch an
 * event only when the navigator's matching toggled flag is true, so a change made while that flag
 * is false reaches the SDK but raises no event.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.widget.CompoundButton;

import com.lansano.otpublishers.headless.Internal.Event.EventLogger;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

import org.json.JSONObject;

import unnamed.ArrayPool;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 means consent, and anything else means legitimate
     * interest.
     */
    public final int type;
    public final TvNavigator fragment;

    public CheckedChangeListener(TvNavigator tvNavigator, int i) {
        this.type = i;
        this.fragment = tvNavigator;
    }

    /**
     * Reads all navigator state at call time, so the listener follows later changes to the vendor,
     * the SDK and the flags.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String str;
        int i = this.type;
        TvNavigator tvNavigator = this.fragment;
        switch (i) {
            case 0:
                UiProperty2 uiProperty2 = TvNavigator.uiProperty;
                JSONObject jSONObject = tvNavigator.vendorJson;
                // A missing vendorJson leaves the id null, and the branch then does nothing.
                if (jSONObject == null || (str = jSONObject.optString("id")) == null) {
                    str = null;
                }
                String vendorId = str == null ? null : str.trim();
                // An id that is blank after trimming, such as "  ", stops the consent path before
                // any SDK call or event.
                if (vendorId != null && vendorId.length() != 0) {
                    OTPublishersHeadlessSDK oTPublishersHeadlessSDK = tvNavigator.otPublishersHeadlessSDK;
                    if (oTPublishersHeadlessSDK != null) {
                        oTPublishersHeadlessSDK.updateVendorConsent(vendorId, z);
                    }
                    if (tvNavigator.consentToggled) {
                        // The event carries the trimmed id, and the new state as 1 for checked or
                        // 0 for unchecked; code 15 sets it apart from the legitimate-interest
                        // event built with 16.
                        ArrayPool arrayPool = new ArrayPool(15, 2);
                        arrayPool.id = vendorId;
                        arrayPool.status = z ? 1 : 0;
                        EventLogger eventLogger = tvNavigator.eventListenerSetter;
                        if (eventLogger != null) {
                            eventLogger.dispatchEvent(arrayPool);
                            return;
                        } else {
                            // With no listener the event is dropped and only an error is logged,
                            // but the SDK update above has already been made.
                            OTLogger.log("OneTrust", 6, "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                UiProperty2 uiProperty22 = TvNavigator.uiProperty;
                JSONObject jSONObject2 = tvNavigator.vendorJson;
                if (jSONObject2 == null || (str = jSONObject2.optString("id")) == null) {
                    str = null;
                }
                String vendorId2 = str == null ? null : str.trim();
                // Only null stops this path, so unlike the consent branch an empty trimmed id is
                // still passed to updateVendorLegitInterest.
                if (vendorId2 != null) {
                    OTPublishersHeadlessSDK oTPublishersHeadlessSDK2 = tvNavigator.otPublishersHeadlessSDK;
                    if (oTPublishersHeadlessSDK2 != null) {
                        oTPublishersHeadlessSDK2.updateVendorLegitInterest(vendorId2, z);
                    }
                    if (tvNavigator.legIntToggled) {
                        ArrayPool arrayPool2 = new ArrayPool(16, 2);
                        arrayPool2.id = vendorId2;
                        arrayPool2.status = z ? 1 : 0;
                        EventLogger eventLogger2 = tvNavigator.eventListenerSetter;
                        if (eventLogger2 != null) {
                            eventLogger2.dispatchEvent(arrayPool2);
                            return;
                        } else {
                            OTLogger.log("OneTrust", 6, "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
