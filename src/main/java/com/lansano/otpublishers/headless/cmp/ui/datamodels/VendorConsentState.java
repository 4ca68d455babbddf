/*
 * Four vendor consent states, AlwaysActive added to ConsentState's three, plus a marker.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

public enum VendorConsentState {
    Grant,
    Deny,
    NoToggle,
    AlwaysActive;

    public static final VendorConsentMarker stateMarker = new VendorConsentMarker();
}
