/*
 * Members that R8 merged into StringUtil and that need internals of ad SDKs that are not in the
 * build: PubNative HyBid (net.pubnative ReportingEvent) and Smaato (Ad, ReportingEvent). Nothing in
 * the app calls them. They stand here verbatim, and this file stays out of the build.
 */
package unnamed;

import com.smaato.sdk.ng.models.Ad;

import net.pubnative.lite.sdk.analytics.ReportingEvent;

public abstract class StringUtilAds {
	public static ReportingEvent newReportingEvent(String eventType) {
		ReportingEvent event = new ReportingEvent();
		event.setEventType(eventType);
		return event;
	}

	public static void copyIds(Ad ad, com.smaato.sdk.ng.analytics.ReportingEvent event) {
		// The ad's session id is stored as the event's impression id.
		event.setImpId(ad.getSessionId());
		event.setCampaignId(ad.getCampaignId());
		event.setConfigId(ad.getConfigId());
	}

}
