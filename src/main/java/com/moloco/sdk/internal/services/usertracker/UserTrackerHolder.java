/*
 * Holds one UserTrackingService in a final field set at construction.
 */
package com.moloco.sdk.internal.services.usertracker;

import com.moloco.sdk.internal.services.UserTrackingService;

public final class UserTrackerHolder {
    public final UserTrackingService tracker;

    public UserTrackerHolder(UserTrackingService tracker) {
        this.tracker = tracker;
    }
}
