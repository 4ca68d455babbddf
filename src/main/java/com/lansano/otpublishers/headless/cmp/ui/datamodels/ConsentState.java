/*
 * Lists three consent states and shares one ConsentStateMarker instance.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

public enum ConsentState {
    Grant,
    Deny,
    NoToggle;

    public static final ConsentStateMarker stateMarker = new ConsentStateMarker();
}
