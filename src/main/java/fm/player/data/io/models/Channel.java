/*
 * A channel or playlist model filled by Gson, with titles, lookups, contained series and episodes,
 * and nested channels. Display titles come from the attached Filter first, then from local or
 * short titles, and finally from the plain title. Lookup URLs are either stored values or, when
 * Features.apiBuildChannelLookup or the force flag is on, are built through RestApiUrls from the
 * custom lookup, the owner id and the filter language. fromJson and toJson register URI adapters
 * so Uri fields survive the round trip.
 */
package fm.player.data.io.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fm.player.config.Features;
import fm.player.data.api.RestApiUrls;
import fm.player.utils.JsonUtils;

import java.util.ArrayList;

public class Channel extends TypeableResource {

    /**
     * When a channel's id equals this value, built lookup URLs use the slug instead of the id.
     */
    private static final String DYNAMIC_CHANNEL_ID = "0";

    public String id;
    public String slug;
    public String title;

    public String shortTitle;

    public String localTitle;

    public String localShortTitle;

    public String summary;

    public boolean isSubscribed;

    public boolean isFavorite;

    public int numberOfSubChannels;

    public long createdAt;

    public long updatedAt;

    public long updatedAtPrev;

    public ArrayList<String> episodeIDs;

    public ArrayList<Episode> episodes;

    public ArrayList<Series> series;

    public ArrayList<String> seriesIDs;

    public Image photo;

    public Owner owner;

    public String access;

    public Backup backup;

    public String lookup;
    public String latestLookup;
    public String customLookup;
    public String channelType;
    public String symbol;
    public String share;
    public ArrayList<Selection> selections;
    public ArrayList<String> archivedSelections;

    // children channels
    public ArrayList<Channel> descendentChannels;

    public ArrayList<Channel> subChannels;

    public ArrayList<Channel> ancestors;

    public Filter filter;

    public ArrayList<String> languages;

    /**
     * Boxed, so null can stand for a value that was never set.
     */
    public Boolean trackPosition;

    public Channel(String id) {
        this.id = id;
    }

    public Channel(String id, String slug, String title) {
        this.id = id;
        this.slug = slug;
        this.title = title;
    }

    public Channel(String id, String slug, String title, String photoUrl) {
        this.id = id;
        this.slug = slug;
        this.title = title;
        this.photo = new Image(null, photoUrl);
    }

    public Channel(String id, String title, boolean isSubscribed) {
        this.id = id;
        this.title = title;
        this.isSubscribed = isSubscribed;
    }

    public Channel(String id, String lookup) {
        this.id = id;
        this.lookup = lookup;
    }

    public Channel() {
    }

    /**
     * Search channels compare by slug; all others compare by id, and a null slug or id never
     * matches another channel.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (isSearchChannel()) {
            return slug != null && slug.equals(((Channel) o).slug);
        }

        return id != null && id.equals(((Channel) o).id);
    }

    @Override
    public int hashCode() {
        if (isSearchChannel()) {
            return slug != null ? slug.hashCode() : 0;
        }
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "id: " + id + ", title: " + title;
    }

    /**
     * Every id is followed by ", ", so two episodes give "a, b, " and no episodes give an empty
     * string.
     */
    public String getEpisodeIds() {
        StringBuilder ids = new StringBuilder();
        if (episodes != null) {
            for (Episode episode : episodes) {
                ids.append(episode.id).append(", ");
            }
        }
        return ids.toString();
    }

    /**
     * Returns null when episodes is null but an empty list when it is empty, so callers can tell
     * the two apart.
     */
    public ArrayList<String> getEpisodeIdsArray() {
        if (episodes != null) {
            ArrayList<String> ids = new ArrayList<>(episodes.size());
            for (Episode episode : episodes) {
                ids.add(episode.id);
            }
            return ids;
        } else {
            return null;
        }
    }

    /**
     * Selections without an episode are skipped, and the text carries the same trailing ", " as
     * getEpisodeIds.
     */
    public String getEpisodeIdsFromSelections() {
        StringBuilder ids = new StringBuilder();
        if (selections != null) {
            for (Selection selection : selections) {
                if (selection.episode != null) {
                    ids.append(selection.episode.id).append(", ");
                }
            }
        }
        return ids.toString();
    }

    public ArrayList<String> getEpisodeIdsFromSelectionsArray() {
        if (selections != null) {
            ArrayList<String> ids = new ArrayList<>();
            for (Selection selection : selections) {
                if (selection.episode != null) {
                    ids.add(selection.episode.id);
                }
            }
            return ids;
        } else {
            return null;
        }
    }

    public String getSeriesIDs() {
        StringBuilder ids = new StringBuilder();
        if (series != null) {
            for (Series serie : series) {
                ids.append(serie.id).append(", ");
            }
        }
        return ids.toString();
    }

    public int episodesCount() {
        return episodes != null ? episodes.size() : 0;
    }

    public int seriesCount() {
        return series != null ? series.size() : 0;
    }

    public int seriesIdsCount() {
        return seriesIDs != null ? seriesIDs.size() : 0;
    }

    /**
     * True if the server reported a count above zero or if sub channels are already loaded.
     */
    public boolean hasSubChannels() {
        return numberOfSubChannels > 0 || (subChannels != null && !subChannels.isEmpty());
    }

    public boolean isPublic() {
        return "public".equals(access);
    }

    public boolean isDiscovery() {
        return Type.DISCOVERY.equals(channelType);
    }

    public boolean isPlayList() {
        return Type.PLAYLIST.equals(channelType);
    }

    public boolean isSearchChannel() {
        return "search".equals(channelType);
    }

    public boolean isSubscriptionsChannel() {
        // A channel of type "super" is treated as a subscriptions channel too.
        return Type.SUBSCRIPTION.equals(channelType) || "super".equals(channelType);
    }

    /***
     * Instantiates a new Channel object from a {@link Gson} serialized JSON {@link String}. Before
     * calling this method make sure that given {@code data} is a valid Channel JSON {@link String}.
     * This method uses {@link JsonUtils.UriDeserializer} to deserialize {@link Uri} objects.
     *
     * @param data Channel JSON {@link String} serialized using {@link Gson}.
     */
    public static Channel fromJson(String data) {
        if (data == null) {
            return null;
        }

        // A new Gson with the URI deserializer is built on every call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriDeserializer())
                .create();

        return gson.fromJson(data, Channel.class);
    }

    /**
     * Serialized this Channel object using {@link Gson}. This method uses {@link
     * JsonUtils.UriSerializer} to serialize {@link Uri} objects.
     *
     * @return Returns {@link Gson} serialized {@link String}.
     */
    public static String toJson(Channel channel) {
        if (channel == null) {
            return null;
        }

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriSerializer())
                .create();

        return gson.toJson(channel);
    }

    public static Channel copy(Channel channel) {
        // Only id, slug, title, lookups, photo, languages and owner are carried over; photo and
        // owner are shared with the source, while languages is copied into a new list.
        Channel newChannel = new fm.player.data.io.models.Channel(channel.id, channel.slug, channel.title);
        newChannel.lookup = channel.lookup;
        newChannel.customLookup = channel.customLookup;
        newChannel.photo = channel.photo;
        newChannel.languages = new ArrayList<>();
        if (channel.languages != null) {
            newChannel.languages.addAll(channel.languages);
        }
        newChannel.owner = channel.owner;
        return newChannel;
    }

    public static String generateFileSystemPlaylistId() {
        // Negates the current time in milliseconds, so a clock reading of 1000 gives "-1000"; each
        // call made in a later millisecond yields a different id.
        return String.valueOf(0L - System.currentTimeMillis());
    }

    public String language() {
        return filter != null ? filter.language : null;
    }

    public String shortTitleExact() {
        return filter != null && !TextUtils.isEmpty(filter.shortTitle) ? filter.shortTitle : null;
    }

    /**
     * Fallback order: filter short title, filter title, own short title, local title, then plain
     * title.
     */
    public String shortTitle() {
        return filter != null && !TextUtils.isEmpty(filter.shortTitle) ? filter.shortTitle :
                filter != null && !TextUtils.isEmpty(filter.title) ? filter.title :
                        !TextUtils.isEmpty(shortTitle) ? shortTitle :
                                !TextUtils.isEmpty(localTitle) ? localTitle :
                                        title;
    }

    public String title() {
        return filter != null && !TextUtils.isEmpty(filter.title) ? filter.title :
                !TextUtils.isEmpty(localTitle) ? localTitle :
                        title;
    }

    /**
     * Unlike shortTitle, the channel's own short title is preferred here over the filter's titles.
     */
    public String topicTitle() {
        return !TextUtils.isEmpty(shortTitle) ? shortTitle : shortTitle();
    }

    public int languagesCount() {
        return languages != null ? languages.size() : 0;
    }

    public String lookup() {
        return lookup(false);
    }

    public String lookup(boolean forceUseRemoteLookup) {
        // When the filter language is not one of the channel's languages, the unfiltered lookup is
        // used; in every other case the filter lookup is used.
        if (filter != null && filter.language != null && languages != null && !languages.contains(filter.language)) {
            return getLookup(forceUseRemoteLookup);
        } else {
            return getFilterLookup(forceUseRemoteLookup);
        }
    }

    public String getLatestLookup() {
        return getLatestLookup(false);
    }

    public String getLatestLookup(boolean forceUseRemoteLookup) {
        // When lookups are built remotely the built lookup is returned; otherwise the stored
        // latestLookup is.
        return Features.apiBuildChannelLookup() || forceUseRemoteLookup ? getLookup(forceUseRemoteLookup) : latestLookup;
    }

    public String getLookup() {
        return getLookup(false);
    }

    //when lookups are built remotely, use the custom lookup or build one from the owner; otherwise return the channel's own lookup
    public String getLookup(boolean forceUseRemoteLookup) {
        String newLookup;
        if (Features.apiBuildChannelLookup() || forceUseRemoteLookup) {
            if (!TextUtils.isEmpty(customLookup)) {
                newLookup = customLookup;
            } else if (owner != null && !TextUtils.isEmpty(owner.id)) {
                // For example, with id "0" and slug "news", the slug is passed in place of the id
                // and no language is given.
                newLookup = RestApiUrls.getChannelLookupUrl(null, owner.id, DYNAMIC_CHANNEL_ID.equals(id) ? slug : id);
            } else {
                //In case owner id not available, we can't build new api lookup
                newLookup = null;
            }
        } else {
            newLookup = this.lookup;
        }
        return newLookup;
    }

    public String getFilterLookup() {
        return getFilterLookup(false);
    }

    //get channels lookup from filter, if not available, return default lookup
    public String getFilterLookup(boolean forceUseRemoteLookup) {

        String filterLookup;
        if (Features.apiBuildChannelLookup() || forceUseRemoteLookup) {
            // A filter counts only when it has a language or a non-empty custom lookup; otherwise
            // the unfiltered remote lookup is used.
            if (filter != null && (filter.language != null || !TextUtils.isEmpty(filter.customLookup))) {
                if (!TextUtils.isEmpty(filter.customLookup)) {
                    filterLookup = filter.customLookup;
                } else if (owner != null && !TextUtils.isEmpty(owner.id)) {
                    // Same URL as getLookup builds, but with the filter's language added.
                    filterLookup = RestApiUrls.getChannelLookupUrl(filter.language, owner.id, DYNAMIC_CHANNEL_ID.equals(id) ? slug : id);
                } else {
                    //In case owner id not available, we can't build new api lookup
                    filterLookup = null;
                }
            } else {
                filterLookup = getLookup(forceUseRemoteLookup);
            }
        } else {
            // Without remote building, a lookup stored on the filter wins over the channel's own
            // lookup.
            if (filter != null && filter.lookup != null) {
                filterLookup = filter.lookup;
            } else {
                filterLookup = lookup;
            }
        }
        return filterLookup;
    }

    public static class Type {
        public static final String SUBSCRIPTION = "subscription";
        public static final String PLAYLIST = "playlist";
        public static final String FILE_SYSTEM_PLAYLIST = "file_system_playlist";
        public static final String DISCOVERY = "discovery";
    }

    public static class FixedType {
        public static final String LIKES = "likes";
    }
}
