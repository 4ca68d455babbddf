/*
 * ConsentState.stateMarker holds one instance of this empty final class.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

public final class ConsentStateMarker {
}
