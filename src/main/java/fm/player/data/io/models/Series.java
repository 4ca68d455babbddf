/*
 * Holds one podcast series as parsed from JSON with Gson, and derives display and ranking values
 * from its nested objects. Most accessors fall back to a default (0, null or an empty string) when
 * the nested stats, image, place or network object is absent. Tags can come from four places,
 * which getTaggings tries in a fixed order: the taggings list, the tags list, then the
 * taggingsJson and tagsJson strings. getAuthorAndOwner caches its composed text in the
 * authorAndOwner field. Identity in equals and hashCode rests on id alone.
 */
package fm.player.data.io.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.recommendationsengine.score.Score;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.JsonUtils;
import fm.player.utils.NumberUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Series extends TypeableResource {

    public String lookup;
    public String url;
    public String slug;
    public String currentURL;
    public String title;
    public String author;
    /**
     * Cache for getAuthorAndOwner; once it is non-empty it is returned as is and never recomputed.
     */
    public String authorAndOwner;
    public String description;
    public int[] color;
    public String home;
    public String share;
    public String updatedAt;
    public int downloadOrder;
    public int downloadLimit;
    public String fingerprint;
    public Image image;
    public String id;
    public SeriesArchived archived;
    public int subscribedChannelsCount;
    public String channelsCount;
    /**
     * Written only by calculateSearchScore; it ranges from 0 to 700 in steps of 100.
     */
    public int searchScore;
    public Campaign campaign;
    public Network network;
    public Profiles profiles;

    public Place place;

    public String language;
    private String languageName;

    public String access; // "restricted" marks restricted access
    public String relatedLookup;
    public boolean hasDuplicate;
    public SeriesFetch fetch;
    public String latestLookup;
    public SeriesStats stats;

    /**
     * Read and written only through the getters and setters further down.
     */
    private float scoreTmp;

    private float score;
    private String reason;

    private boolean local;
    public int userSubscribedSeriesUpdatedSince = 0;

    public NetworkDetails networkRecord;
    private String countryCode;

    public boolean isSubscribed;
    public boolean notificationsEnabled;

    public float hybridModeOrderScoreHistoryPart = 0;

    public Series() {
    }

    public Series(String lookup) {
        this.lookup = lookup;
    }

    /**
     * Returns null for null input instead of passing it to Gson. A fresh GsonBuilder is built on
     * each call, with the Uri deserializer registered so that any Uri value in the object graph is
     * read through JsonUtils.
     */
    public static Series fromJson(String json) {
        if(json == null) {
            return null;
        }

        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Uri.class, new JsonUtils.UriDeserializer());
        return gson.create().fromJson(json, Series.class);
    }

    public static String toJson(Series series) {
        return toJson(series, false);
    }

    /**
     * With withType set, the explicit Series type makes Gson serialise by the declared type
     * instead of the runtime class, so fields that only a subclass declares are left out. Null
     * input yields null.
     */
    public static String toJson(Series series, boolean withType) {
        if(series == null) {
            return null;
        }

        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Uri.class, new JsonUtils.UriSerializer());
        if(withType){
            return gson.create().toJson(series, new TypeToken<Series>(){}.getType());
        }else{
            return gson.create().toJson(series);
        }
    }

    public int numberOfEpisodes() {
        if(stats != null) {
            return stats.numberOfEpisodes;
        } else {
            return 0;
        }
    }

    public int numberOfSubscriptions() {
        if(stats != null) {
            return stats.numberOfSubscriptions;
        } else {
            return 0;
        }
    }

    /**
     * stats.latestPublishedAt is a string holding seconds, parsed through NumberUtils.parseLong;
     * this returns 0 when stats is missing.
     */
    private long latestPublishedAt() {
        if(stats != null) {
            return NumberUtils.parseLong(stats.latestPublishedAt);
        } else {
            return 0;
        }
    }

    public int latestEpisodePublishedAtAgeInDays() {
        // Seconds are scaled to milliseconds before the subtraction. For example, a latest episode
        // 3 days ago gives 259,200,000 ms, which millisecondsToDays converts. With no stats the
        // timestamp is 0, so the age is measured from the epoch.
        long ageInMilliseconds = System.currentTimeMillis() - (latestPublishedAt() * 1000);
        return DateTimeUtils.millisecondsToDays(ageInMilliseconds);
    }

    public boolean isSponsoredContent() {
        return campaign != null;
    }

    public boolean isArchived() {
        return archived != null;
    }

    public boolean isRestricted() {
        // Case-insensitive, and false when access is null, because the call is made on the
        // literal.
        return "restricted".equalsIgnoreCase(access);
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Returns an empty string rather than null when place or its country is absent.
     */
    public String placeCountryCode() {
        if( place != null && place.country != null) {
            return place.country;
        } else {
            return "";
        }
    }

    /**
     * First choice of getTaggings; Gson can fill it directly, or setupTaggingsFromJson can fill it
     * from taggingsJson.
     */
    public ArrayList<Tagging> taggings;

    /**
     * Serialised form of taggings, parsed lazily when both taggings and tags are empty.
     */
    public String taggingsJson;
    public String taggingsUpdatedAt;

    /**
     * Second choice of getTaggings, converted to a new list of Tagging objects on each call; it
     * can also be filled from tagsJson.
     */
    public ArrayList<Tag> tags;



    /**
     * Builds a score from five independent checks worth 100 or 200 points each. Only a series
     * whose subscription count equals maxSubscriptions exactly gets that 100. Example: an
     * iTunes-listed, unarchived series with 12 episodes and 40 subscriptions, where the maximum is
     * 50, last published 10 days ago, scores 200 + 200 + 100 + 0 + 100 = 600.
     */
    public void calculateSearchScore(int maxSubscriptions) {
        int score = 0;

        if(profiles != null && profiles.itunes != null) {
            score += 200;
        }
        if(archived == null) {
            score += 200;
        }
        if(numberOfEpisodes() > 0) {
            score += 100;
        }
        if(numberOfSubscriptions() == maxSubscriptions) { // the one with maxSubscriptions
            score += 100;
        }

        // Age is worked in seconds; 90 days is 7,776,000 seconds. Missing stats give a timestamp
        // of 0, so the recency bonus is not awarded.
        long ageInSeconds = (System.currentTimeMillis() / 1000) - latestPublishedAt();
        if(ageInSeconds < 90l * (24l * (60l * 60l))) { // 90 days
            score += 100;
        }

        searchScore = score;
    }





    /**
     * taggingsJson takes precedence. tagsJson is parsed into tags only when taggings is still null
     * or empty afterwards. Each run parses again and replaces the target list.
     */
    private void setupTaggingsFromJson() {
        if(!TextUtils.isEmpty(this.taggingsJson)) {
            this.taggings = getTaggingsFromJson(this.taggingsJson);
        }
        if((this.taggings == null || this.taggings.isEmpty()) && !TextUtils.isEmpty(this.tagsJson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Tag>>(){}.getType();
            this.tags = gson.fromJson(this.tagsJson, type);
        }
    }

    /**
     * Returns null for null or empty input; otherwise Gson parses a JSON array into a list of
     * Tagging.
     */
    public static ArrayList<Tagging> getTaggingsFromJson(String taggingsJson) {
        if(TextUtils.isEmpty(taggingsJson)) {
            return null;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Tagging>>(){}.getType();
        return gson.fromJson(taggingsJson, type);
    }

    /**
     * Wraps each Tag in a new Tagging that shares the tag's own sources list, with polarRelevance
     * left at 0. Returns null, not an empty list, for null or empty input.
     */
    public static ArrayList<Tagging> tagsToTaggings(ArrayList<Tag> tags) {
        if(tags == null || tags.isEmpty()) {
            return null;
        }

        ArrayList<Tagging> taggings = new ArrayList<>(tags.size());
        for (Tag tag : tags) {
            Tagging tagging = new Tagging();
            tagging.sources = tag.sources;
            tagging.tag = tag;
            taggings.add(tagging);
        }
        return taggings;
    }

    private static String getTaggingsToJson(ArrayList<Tagging> taggings) {
        if(taggings == null || taggings.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(taggings);
    }

    private static String getTagsToJson(ArrayList<Tag> tags) {
        if(tags == null || tags.isEmpty()) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(tags);
    }

    /**
     * Both JSON getters return null when the list is null and also when it is empty, through the
     * private static helpers.
     */
    public String getTaggingsToJson() {
        if(taggings != null) {
            return getTaggingsToJson(taggings);
        }
        return null;
    }

    public String getTagsToJson() {
        if(tags != null) {
            return getTagsToJson(tags);
        }
        return null;
    }

    /**
     * Delegates the creators list to Podchaser; returns null when there is no podchaser object.
     */
    public String getPodchaserCreatorsToJson() {
        if(podchaser != null) {
            return Podchaser.getPodchaserCreatorsToJson(podchaser.creators);
        }
        return null;
    }

    /**
     * Works in two passes. The first gathers every ancestor title named by any tag; the second
     * keeps only taggings whose own title is not among them. Example: Science with no ancestors
     * and Physics with ancestors [Science] yields just Physics. Duplicate ancestors do no harm,
     * because only membership is tested.
     */
    public List<Tagging> getTaggingsWithoutAncestors() {
        List<String> ancestors = new ArrayList<>();
        List<Tagging> filtered = new ArrayList<>();
        ArrayList<Tagging> taggings = getTaggings();
        if (taggings != null) {
            for (Tagging item : taggings) {
                if (item != null && item.tag != null) {
                    if (item.tag.ancestors != null) {
                        ancestors.addAll(item.tag.ancestors);
                    }
                }
            }

            for (Tagging item : taggings) {
                if (item != null && item.tag != null && !ancestors.contains(item.tag.title)) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    /**
     * Tries sources in order: a non-empty taggings list is returned as is, then non-empty tags are
     * converted to a new list, then the JSON strings are parsed through setupTaggingsFromJson.
     * Never returns null: when nothing is found it creates an empty list, so
     * getTaggingsTitlesLowercased can iterate without a check.
     */
    public ArrayList<Tagging> getTaggings() {
        if(taggings != null && !taggings.isEmpty()) {
            return taggings;
        } else if(tags != null && !tags.isEmpty()) {
            return tagsToTaggings(tags);
        } else {
            setupTaggingsFromJson();
        }
        if((taggings == null || taggings.isEmpty()) && tags != null && !tags.isEmpty()) {
            return tagsToTaggings(tags);
        } else if(taggings != null) {
            return taggings;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Skips taggings with no tag or an empty title; toLowerCase uses the default locale.
     */
    public ArrayList<String> getTaggingsTitlesLowercased() {
        ArrayList<String> tagsTitlesLowercased = new ArrayList<>();
        for (Tagging tagging: getTaggings()) {
            if (tagging.tag != null) {
                String title = tagging.tag.title;
                if (!TextUtils.isEmpty(title)) {
                    tagsTitlesLowercased.add(title.toLowerCase());
                }
            }
        }
        return tagsTitlesLowercased;
    }

    public String imageURL() {
        if(image != null) {
            return image.url;
        } else {
            return null;
        }
    }

    public String imageUrlBase() {
        if(image != null) {
            return image.urlBase;
        } else {
            return null;
        }
    }

    public String imageUrlSuffix() {
        if(image != null) {
            return image.suffix;
        } else {
            return null;
        }
    }

    private List<String> tagsTitlesLc;

    /**
     * The author is used only when the title is set and differs from it, with the network name as
     * the fallback. The network name is then appended after a bullet unless it equals the text
     * chosen so far, ignoring case. Example: author Alice with network Alice Media gives "Alice • Alice Media";
     * author Alice with network alice gives just "Alice". An empty result leaves the field empty,
     * so the text is recomputed on the next call.
     */
    public String getAuthorAndOwner() {
        if (TextUtils.isEmpty(this.authorAndOwner)) {
            String authorAndOwner = null;

            if (this.title != null && !this.title.equals(this.author)) {
                authorAndOwner = this.author;
            }
            if (TextUtils.isEmpty(authorAndOwner) && this.network != null) {
                authorAndOwner = this.network.name; // fallback to network name
            }

            if (!TextUtils.isEmpty(authorAndOwner) && this.network != null && !TextUtils.isEmpty(this.network.name)) {
                if (!this.network.name.equalsIgnoreCase(authorAndOwner)) {
                    authorAndOwner += " \u2022 " + this.network.name;
                }
            }

            if (TextUtils.isEmpty(this.authorAndOwner)) {
                this.authorAndOwner = authorAndOwner;
            }
        }
        return this.authorAndOwner;
    }

    /**
     * Takes the first palette entry and adds a leading # if it lacks one, so 1a2b3c becomes
     * #1a2b3c. Returns null when there is no usable entry; color2 does the same with the second
     * entry.
     */
    public String color1() {
        if(image != null && image.palette != null && image.palette.length >0 && !TextUtils.isEmpty(image.palette[0])) {
            return image.palette[0].startsWith("#") ? image.palette[0] : "#" + image.palette[0];
        }
        return null;
    }

    public String color2() {
        if(image != null && image.palette != null && image.palette.length > 1 && !TextUtils.isEmpty(image.palette[1])) {
            return image.palette[1].startsWith("#") ? image.palette[1] : "#" + image.palette[1];
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Null and empty ids both hash to 0, which fits equals treating two series with empty ids
        // as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Series) {
            String idTo = ((Series) obj).id;

            if (TextUtils.isEmpty(idTo)) {
                return TextUtils.isEmpty(id);
            }

            return idTo.equals(id);
        }
        return false;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getScoreTmp() {
        return scoreTmp;
    }

    public void setScoreTmp(float scoreTmp) {
        this.scoreTmp = scoreTmp;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean hasSeriesImage() {
        // True only for a non-empty urlBase that does not start with "missing".
        if ((image != null && image.urlBase != null) && (!image.urlBase.isEmpty() && !image.urlBase.startsWith("missing"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasRelatedSeries() {
        if(!TextUtils.isEmpty(relatedLookup)) {
            return true;
        } else {
            return false;
        }
    }

    public String url() {
        // prefer currentURL when it is set
        if(!TextUtils.isEmpty(currentURL)) {
            return currentURL;
        }
        return url;
    }

    /**
     * Each id is followed by ", ", so the result keeps a trailing separator, as in "a, b, ". It is
     * an empty string when episodes is null.
     */
    public String getEpisodeIds() {
        StringBuilder ids = new StringBuilder();
        if(episodes!= null) {
            for (Episode episode: episodes) {
                ids.append(episode.id);
                ids.append(", ");
            }
        }
        return ids.toString();
    }

    public Episode[] episodes;

    public String paymentURL;
    public Podchaser podchaser;

    public String relatedSeriesChannelJson;
    public String relatedSeriesUpdatedAt;
    public String tagsJson;
    public String podchaserDataUpdatedAt;

    /**
     * Set to a new Score on construction, so it is non-null unless something later assigns null.
     */
    public Score recommendationsScore = new Score();

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
