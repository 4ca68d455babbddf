/*
 * Each public method pairs a fixed event name with the episode or series being shown and passes
 * both to logEpisode or logSeries. Those helpers pull out the item's campaign and ids and hand
 * them to log, which builds the parameter Bundle and sends it through FA.logEvent. The class keeps
 * no state, so the methods can be called from any screen in any order. A null item, or an item
 * with a null campaign, sends nothing.
 */
package fm.player.campaigns;

import android.os.Bundle;

import fm.player.analytics.FA;
import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;

/**
 * Reports what happens to sponsored content (impression, click, play, subscribe, download) in
 * each placement as an analytics event named sc_(placement)_(action), carrying the campaign
 * and the promoted item. Items that carry no campaign are not sponsored and report nothing.
 */
public class CampaignsAnalytics {

    /**
     * The null check comes before the Bundle is built, so unsponsored items cost nothing. Every
     * event carries the same five keys (campaign_id, campaign_name, campaign_rank, item_id,
     * series_id). Any of the values may be null; Bundle.putString stores a null as the value. The
     * rank is sent as the string the campaign holds.
     */
    private static void log(String event, Campaign campaign, String itemId, String seriesId) {
        if (campaign == null) {
            return;
        }
        Bundle param = new Bundle();
        param.putString("campaign_id", campaign.id);
        param.putString("campaign_name", campaign.name);
        param.putString("campaign_rank", campaign.rank);
        param.putString("item_id", itemId);
        param.putString("series_id", seriesId);
        FA.logEvent(event, param);
    }

    /**
     * For an episode, item_id is the episode id and series_id is its series' id. series_id is null
     * when the episode carries no series object.
     */
    private static void logEpisode(String event, Episode episode) {
        if (episode != null) {
            log(event, episode.campaign, episode.id, episode.series != null ? episode.series.id : null);
        }
    }

    /**
     * For a series, item_id and series_id both get the series id, so episode and series events can
     * be grouped by series_id alike.
     */
    private static void logSeries(String event, Series series) {
        if (series != null) {
            log(event, series.campaign, series.id, series.id);
        }
    }

    /**
     * Where a placement reports both kinds, the episode and series variants share one event name,
     * e.g. sc_catalogue_clicked, and differ only in the ids they carry.
     */
    public static void catalogueSponsoredContentClickedEpisode(Episode episode) {
        logEpisode("sc_catalogue_clicked", episode);
    }

    public static void catalogueSponsoredContentClickedSeries(Series series) {
        logSeries("sc_catalogue_clicked", series);
    }

    public static void catalogueSponsoredContentImpressionEpisode(Episode episode) {
        logEpisode("sc_catalogue_impression", episode);
    }

    public static void catalogueSponsoredContentImpressionSeries(Series series) {
        logSeries("sc_catalogue_impression", series);
    }

    public static void catalogueSponsoredContentPlayEpisode(Episode episode) {
        logEpisode("sc_catalogue_play", episode);
    }

    public static void catalogueSponsoredContentSubscribeSeries(Series series) {
        logSeries("sc_catalogue_subscribe", series);
    }

    /**
     * These discover hero methods are overloads of one name, chosen by the argument's type, unlike
     * the Episode/Series suffixes of the other placements.
     */
    public static void discoverHeroSponsoredContentClicked(Episode episode) {
        logEpisode("sc_discover_hero_clicked", episode);
    }

    public static void discoverHeroSponsoredContentClicked(Series series) {
        logSeries("sc_discover_hero_clicked", series);
    }

    public static void discoverHeroSponsoredContentImpression(Episode episode) {
        logEpisode("sc_discover_hero_impression", episode);
    }

    public static void discoverHeroSponsoredContentImpression(Series series) {
        logSeries("sc_discover_hero_impression", series);
    }

    public static void discoverHeroSponsoredContentPlay(Episode episode) {
        logEpisode("sc_discover_hero_play", episode);
    }

    public static void discoverHeroSponsoredContentSubscribe(Series series) {
        logSeries("sc_discover_hero_subscribe", series);
    }

    public static void featuredPodcastsSponsoredContentClickedSeries(Series series) {
        logSeries("sc_featured_podcasts_clicked", series);
    }

    public static void featuredPodcastsSponsoredContentImpressionEpisode(Episode episode) {
        logEpisode("sc_featured_podcasts_impression", episode);
    }

    public static void featuredPodcastsSponsoredContentImpressionSeries(Series series) {
        logSeries("sc_featured_podcasts_impression", series);
    }

    public static void featuredPodcastsSponsoredContentPlayEpisode(Episode episode) {
        logEpisode("sc_featured_podcasts_play", episode);
    }

    public static void onboardingSponsoredContentClickedSeries(Series series) {
        logSeries("sc_onboarding_clicked", series);
    }

    public static void onboardingSponsoredContentImpressionSeries(Series series) {
        logSeries("sc_onboarding_impression", series);
    }

    public static void onboardingSponsoredContentSubscribeSeries(Series series) {
        logSeries("sc_onboarding_subscribe", series);
    }

    /**
     * The player placement reports only episode events: impression and play.
     */
    public static void playerSponsoredContentImpression(Episode episode) {
        logEpisode("sc_player_impression", episode);
    }

    public static void playerSponsoredContentPlay(Episode episode) {
        logEpisode("sc_player_play", episode);
    }

    public static void relatedEpisodesSponsoredContentClickedEpisode(Episode episode) {
        logEpisode("sc_related_episodes_clicked", episode);
    }

    public static void relatedEpisodesSponsoredContentImpressionEpisode(Episode episode) {
        logEpisode("sc_related_episodes_impression", episode);
    }

    public static void relatedEpisodesSponsoredContentPlayEpisode(Episode episode) {
        logEpisode("sc_related_episodes_play", episode);
    }

    public static void relatedSeriesSponsoredContentClickedSeries(Series series) {
        logSeries("sc_related_series_clicked", series);
    }

    public static void relatedSeriesSponsoredContentImpressionSeries(Series series) {
        logSeries("sc_related_series_impression", series);
    }

    public static void relatedSeriesSponsoredContentSubscribeSeries(Series series) {
        logSeries("sc_related_series_subscribe", series);
    }

    public static void searchSponsoredContentClickedEpisode(Episode episode) {
        logEpisode("sc_search_clicked", episode);
    }

    public static void searchSponsoredContentClickedSeries(Series series) {
        logSeries("sc_search_clicked", series);
    }

    public static void searchSponsoredContentImpressionEpisode(Episode episode) {
        logEpisode("sc_search_impression", episode);
    }

    public static void searchSponsoredContentImpressionSeries(Series series) {
        logSeries("sc_search_impression", series);
    }

    public static void searchSponsoredContentPlayEpisode(Episode episode) {
        logEpisode("sc_search_play", episode);
    }

    public static void searchSponsoredContentSubscribeSeries(Series series) {
        logSeries("sc_search_subscribe", series);
    }

    /**
     * This is the only download event, and it is reported under the "subscribe" placement.
     */
    public static void subscribeSponsoredContentDownloadEpisode(Episode episode) {
        logEpisode("sc_subscribe_download", episode);
    }
}
