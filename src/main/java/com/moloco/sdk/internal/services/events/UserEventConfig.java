package com.moloco.sdk.internal.services.events;

import unnamed.DrawUtil;

/**
 * Encapsulate user event related config
 * @param eventReportingEnabled  Determine whether to enable event reporting
 * @param userTrackingEnabled  Determine whether user tracking is enabled
 * @param appForegroundUrl  The endpoint for capturing user foreground event
 * @param appBackgroundUrl  The endpoint for capturing user background event
 */
public final class UserEventConfig {
    /**
     * Two configs are equal only when both flags and both URLs match; the URLs are compared with
     * equals, so a null foreground or background URL throws.
     */
    public final boolean eventReportingEnabled;
    public final boolean userTrackingEnabled;
    public final String appForegroundUrl;
    public final String appBackgroundUrl;

    public UserEventConfig(String appForegroundUrl, String appBackgroundUrl, boolean eventReportingEnabled, boolean userTrackingEnabled) {
        this.eventReportingEnabled = eventReportingEnabled;
        this.userTrackingEnabled = userTrackingEnabled;
        this.appForegroundUrl = appForegroundUrl;
        this.appBackgroundUrl = appBackgroundUrl;
    }

    /**
     * Flags are compared first, so the URL equals calls run only when both flags already match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UserEventConfig) {
            UserEventConfig config = (UserEventConfig) other;
            return eventReportingEnabled == config.eventReportingEnabled &&
                userTrackingEnabled == config.userTrackingEnabled &&
                appForegroundUrl.equals(config.appForegroundUrl) &&
                appBackgroundUrl.equals(config.appBackgroundUrl);
        }
        return false;
    }

    /**
     * 1231 and 1237 are the hash values the JDK uses for true and false, which keeps this in line
     * with Boolean.hashCode; both URLs must be non-null or this throws.
     */
    @Override
    public int hashCode() {
        int result = DrawUtil.hashStep(((eventReportingEnabled ? 1231 : 1237) * 31 + (userTrackingEnabled ? 1231 : 1237)) * 31, 31, appForegroundUrl);
        // The background URL hash is added last, unscaled, so swapping the two URLs usually
        // changes the hash.
        return appBackgroundUrl.hashCode() + result;
    }

    @Override
    public String toString() {
        return "UserEventConfig(" +
            "eventReportingEnabled=" + eventReportingEnabled + ", " +
            "userTrackingEnabled=" + userTrackingEnabled + ", " +
            "appForegroundUrl=" + appForegroundUrl + ", " +
            "appBackgroundUrl=" + appBackgroundUrl + ')';
    }
}
