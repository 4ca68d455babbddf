/*
 * Builds the ordered list of discover sections from candidate lists that were fetched and scored
 * before this class sees them. generateSections creates one Supervisor per call and passes every
 * block's collections through its fillCollections, block by block in display order. Inside a
 * block, spotlight candidates are offered before the general ones.
 * generateEpisodeRecommendationsSections uses no Supervisor: it merges three episode lists by
 * equals, leaves out the episode being viewed, and splices sponsored episodes in at fixed indexes.
 * The private helpers turn a filled episode collection into rows, replace a null map or missing
 * key with an empty list, and wrap collections into a list.
 */
package fm.player.recommendationsengine;

import android.content.Context;

import fm.player.R;
import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.recommendationsengine.collections.HeroCollection;
import fm.player.recommendationsengine.collections.Supervisor;
import fm.player.recommendationsengine.collections.episodes.HeroEpisodesCollection;
import fm.player.recommendationsengine.collections.episodes.RecommendationsEpisodesCollection;
import fm.player.recommendationsengine.collections.episodes.SubscribedEpisodesCollection;
import fm.player.recommendationsengine.collections.episodes.TopicEpisodesCollection;
import fm.player.recommendationsengine.collections.series.RecommendationsSeriesCollection;
import fm.player.recommendationsengine.collections.series.TopicSeriesCollection;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.discover.models.DiscoverSectionEpisode;
import fm.player.ui.discover.models.DiscoverSectionHero;
import fm.player.ui.discover.models.DiscoverSectionNetworksCarousel;
import fm.player.ui.discover.models.DiscoverSectionSeriesCarousel;
import fm.player.ui.discover.models.DiscoverSectionTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the discover screen, and the recommendations under an episode, from the scored
 * recommendations. The discover screen gets, in order: the hero carousel (sponsored content and
 * the best episodes for the user's tags), new episodes of the user's subscriptions, for each of
 * the user's tags its episodes and a carousel of its series (spotlight picks first), carousels of
 * shows related to ones the user listens to, the popular topics and the networks. One Supervisor
 * keeps any episode or series from showing twice.
 */
public class DiscoverSectionsGenerator {

    /**
     * Passed together with playHistory to SubscribedEpisodesCollection when the subscriptions
     * block is built.
     */
    private static final int SUBSCRIPTIONS_RECENCY_DAYS = 7;
    /**
     * Only tags that added at least one row count toward this limit, so a tag that yields nothing
     * does not use up a slot.
     */
    private static final int MAX_TAG_SECTIONS = 10;

    private final Context mContext;

    public DiscoverSectionsGenerator(Context context) {
        // Keeps the application context, so a generator held for a long time does not keep an
        // Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * A null input skips its block. The subscriptions block needs both subscriptionsEpisodes and
     * playHistory. Tags, related series, topics, networks and sponsored content are each
     * null-checked. episodes, series and the spotlight lists go straight to the Supervisor.
     */
    public List<DiscoverSection> generateSections(List<Episode> episodes, List<Series> series,
                                                  List<Episode> spotlightEpisodes, List<Series> spotlightSeries,
                                                  HashMap<String, List<Episode>> spotlightEpisodesByTag,
                                                  HashMap<String, List<Series>> spotlightSeriesByTag,
                                                  List<Tagging> fetchedTags, PlayHistory playHistory,
                                                  List<Episode> subscriptionsEpisodes,
                                                  HashMap<Series, List<Series>> relatedSeriesMap,
                                                  List<Tagging> userHistoryTags, List<String> popularTopics,
                                                  List<NetworkDetails> networks, List sponsoredContent) {
        List<DiscoverSection> sections = new ArrayList<>();
        // A single Supervisor is shared by every block below, and the blocks run in the order they
        // appear on screen.
        Supervisor supervisor = new Supervisor();

        // hero
        HeroEpisodesCollection hero = new HeroEpisodesCollection(userHistoryTags);
        // Spotlight episodes are offered to the hero before the scored episodes, and the same hero
        // collection then receives the general list.
        supervisor.fillCollections(mContext, collections(hero), spotlightEpisodes, null);
        supervisor.fillCollections(mContext, collections(hero), episodes, null);
        HeroCollection heroCollection = new HeroCollection(hero);
        // Only Campaign items are kept from the untyped list; other objects are dropped. A
        // non-null list with no campaigns still calls addSponsoredContent, with an empty list,
        // which adds nothing.
        if (sponsoredContent != null) {
            ArrayList<Campaign> campaigns = new ArrayList<>();
            for (Object item : sponsoredContent) {
                if (item instanceof Campaign) {
                    campaigns.add((Campaign) item);
                }
            }
            heroCollection.addSponsoredContent(campaigns);
        }
        // The hero appears only when the episodes or the campaigns gave at least one item.
        if (!heroCollection.getItems().isEmpty()) {
            sections.add(new DiscoverSectionHero(heroCollection));
        }

        // new in the user's subscriptions
        if (subscriptionsEpisodes != null && playHistory != null) {
            SubscribedEpisodesCollection subscribed = new SubscribedEpisodesCollection(playHistory, SUBSCRIPTIONS_RECENCY_DAYS);
            supervisor.fillCollections(mContext, collections(subscribed), subscriptionsEpisodes, null);
            addEpisodes(sections, subscribed);
        }

        // one block per tag
        if (fetchedTags != null) {
            int tagSections = 0;
            for (Tagging tagging : fetchedTags) {
                // Uses continue, not break, so once ten tag blocks exist every later tag is passed
                // over. Tags with a null tag or a null title are skipped, but an empty title is
                // not filtered here.
                if (tagSections >= MAX_TAG_SECTIONS || tagging.tag == null || tagging.tag.title == null) {
                    continue;
                }
                String tag = tagging.tag.title;
                TopicEpisodesCollection topicEpisodes = new TopicEpisodesCollection(tag);
                topicEpisodes.setTitle(tag);
                TopicSeriesCollection topicSeries = new TopicSeriesCollection(tag);
                topicSeries.setTitle(tag);
                List<Object> topicCollections = collections(topicEpisodes, topicSeries);
                // Each tag's spotlight lists come first. valueOrEmpty turns a null map or a
                // missing key into an empty list. The general episodes and series then go into the
                // same two collections.
                supervisor.fillCollections(mContext, topicCollections,
                        valueOrEmpty(spotlightEpisodesByTag, tag), valueOrEmpty(spotlightSeriesByTag, tag));
                supervisor.fillCollections(mContext, topicCollections, episodes, series);
                // A tag counts as soon as either its episodes or its series carousel produced
                // rows. For example, a tag with no episodes but three series adds only a carousel
                // and still counts toward the limit.
                boolean added = addEpisodes(sections, topicEpisodes);
                if (!topicSeries.getSeries().isEmpty()) {
                    sections.add(new DiscoverSectionSeriesCarousel(topicSeries, null));
                    added = true;
                }
                if (added) {
                    tagSections++;
                }
            }
        }

        // shows related to the ones the user listens to
        if (relatedSeriesMap != null) {
            // HashMap iteration order is not defined, so the order of these carousels is not fixed
            // from one call to the next.
            for (Map.Entry<Series, List<Series>> entry : relatedSeriesMap.entrySet()) {
                RecommendationsSeriesCollection related = new RecommendationsSeriesCollection();
                related.setTitle(entry.getKey().title);
                // Only series are offered here; episodes is null. The value list is the candidates
                // related to the key series.
                supervisor.fillCollections(mContext, collections(related), null, entry.getValue());
                if (!related.getSeries().isEmpty()) {
                    // The key series is passed with the carousel, and its title is the carousel
                    // title.
                    sections.add(new DiscoverSectionSeriesCarousel(related, null, entry.getKey()));
                }
            }
        }

        if (popularTopics != null && !popularTopics.isEmpty()) {
            sections.add(new DiscoverSectionTags(popularTopics, null));
        }

        if (networks != null && !networks.isEmpty()) {
            sections.add(new DiscoverSectionNetworksCarousel(new ArrayList<>(networks), R.string.networks_title));
        }

        return sections;
    }

    /**
     * The sections under an episode: more from its series, more from its category, then related
     * episodes, with the sponsored episodes at their positions among all of them.
     */
    public List<DiscoverSection> generateEpisodeRecommendationsSections(List<Episode> seriesEpisodes, List<Episode> categoryEpisodes,
                                                                        PlayHistory playHistory, Episode episode,
                                                                        List<Episode> relatedEpisodes,
                                                                        LinkedHashMap<Integer, Episode> sponsoredEpisodes) {
        // Insertion order sets the row order: series episodes, then category episodes, then
        // related ones. An episode found in an earlier list is not repeated.
        ArrayList<Episode> all = new ArrayList<>();
        addAllMissing(all, seriesEpisodes, episode);
        addAllMissing(all, categoryEpisodes, episode);
        addAllMissing(all, relatedEpisodes, episode);
        // Entries are applied in the LinkedHashMap's insertion order, and each index refers to the
        // list as it stands at that moment. With rows [A,B,C] and {1:S, 0:T}, S gives [A,S,B,C],
        // then T gives [T,A,S,B,C], which leaves S at index 2.
        if (sponsoredEpisodes != null) {
            for (Map.Entry<Integer, Episode> entry : sponsoredEpisodes.entrySet()) {
                Episode sponsored = entry.getValue();
                if (sponsored == null || sponsored.equals(episode)) {
                    continue;
                }
                // A sponsored episode already in the list is removed first, so it appears once, at
                // its sponsored index.
                all.remove(sponsored);
                // An index past the end appends. With rows [A,B,C] and key 10, the episode goes in
                // at index 3. A negative key would make add throw.
                all.add(Math.min(entry.getKey(), all.size()), sponsored);
            }
        }
        List<DiscoverSection> sections = new ArrayList<>();
        for (Episode item : all) {
            sections.add(new DiscoverSectionEpisode(item));
        }
        return sections;
    }

    /**
     * Compares with equals through contains, so merging costs quadratic time in the list size.
     * Null items and the excluded episode are left out.
     */
    private static void addAllMissing(List<Episode> target, List<Episode> items, Episode exclude) {
        if (items == null) {
            return;
        }
        for (Episode item : items) {
            if (item != null && !item.equals(exclude) && !target.contains(item)) {
                target.add(item);
            }
        }
    }

    /**
     * Only the first row carries the collection title as a header; the rest are plain episode
     * rows. The return value reports whether any row was added.
     */
    private static boolean addEpisodes(List<DiscoverSection> sections, RecommendationsEpisodesCollection collection) {
        List<Episode> episodes = collection.getEpisodes();
        boolean first = true;
        for (Episode episode : episodes) {
            sections.add(first ? new DiscoverSectionEpisode(episode, collection.getTitle(), null) : new DiscoverSectionEpisode(episode));
            first = false;
        }
        return !episodes.isEmpty();
    }

    /**
     * Always returns a non-null list, either the stored one or a new empty list.
     */
    private static <T> List<T> valueOrEmpty(HashMap<String, List<T>> map, String key) {
        List<T> value = map != null ? map.get(key) : null;
        return value != null ? value : new ArrayList<>();
    }

    private static List<Object> collections(Object... collections) {
        List<Object> list = new ArrayList<>();
        for (Object collection : collections) {
            list.add(collection);
        }
        return list;
    }
}
