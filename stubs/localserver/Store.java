/*
 * Stands in for the app's server: the state it holds. A small catalogue (topics, series with
 * episodes, networks, a sponsored campaign, relax-and-sleep sounds) is built at start; users, their channels,
 * selections, settings, themes and sessions change as requests arrive. The JSON it renders uses
 * the app's model field names as keys (the models carry no @SerializedName).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Builds a fixed catalogue in the constructor and then keeps everything in these shared maps. Each
 * series is linked to a topic under the root channel and to a network, and gets four episodes. The
 * system user's prime channel is renamed to the popular channel, which holds every series. A demo
 * user, one campaign and three sounds are also seeded. newUser gives each user five private
 * channels, and userChannel keeps each slug unique for that user and out of RESERVED by appending
 * -2, -3 and so on. Lookups accept an id or a slug. The *Json methods turn objects into Gson trees
 * under a base URL, and the query map picks the details, filters, order and page: prefix_offset
 * and prefix_limit, where a negative limit means all. The wav, png, rss and opml helpers build the
 * files those URLs name, and a wav's length of 44 + 8000 × seconds bytes matches the size
 * episodeJson reports.
 */
final class Store {
    static final String SYSTEM_USER = "682";
    static final String POPULAR_CHANNEL = "2224152";
    static final int MEDIA_SECONDS = 2;
    /** Path words that follow a user id in the API, so no channel slug may take them. */
    static final List<String> RESERVED = Arrays.asList("private", "channels", "settings", "series_settings", "themes", "featured",
            "spotlight", "candidate", "682", "androidsavvy", "video", "podcasts", "discovery", "countries", "subs");

    static final class Series {
        String id, slug, title, author, description, country;
        Channel topic;
        Network network;
        final List<Episode> episodes = new ArrayList<>();
        long updatedAt, fetchTriedAt, fetchedAt;
    }

    static final class Episode {
        String id, slug, title, description;
        Series series;
        long publishedAt;
        int tone;
    }

    static final class Network {
        long id;
        String slug, name, description;
        final List<Series> series = new ArrayList<>();
    }

    static final class Selection {
        String episodeId;
        long rank, editedAt, archivedAt;
        Integer playedAt, finish, duration;
        JsonElement segments;
    }

    static final class Channel {
        String id, slug, title, shortTitle, summary, type, access = "public";
        User owner;
        Boolean trackPosition;
        long createdAt, updatedAt;
        final List<Channel> subChannels = new ArrayList<>();
        final Map<String, Long> seriesAddedAt = new LinkedHashMap<>();
        final Map<String, Selection> selections = new LinkedHashMap<>();
    }

    static final class User {
        String id, name, email, password, identity, role = "member", access = "private", language = "en", appBundlesUserId;
        boolean mailDigest;
        long createdAt, lastModified, emailConfirmedAt, nextAndroidReviewAfter;
        Channel prime, playLater, likes, bookmarks, plays, seriesSettings;
        final List<Channel> channels = new ArrayList<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Map<String, JsonObject> settings = new LinkedHashMap<>();
        final Map<String, JsonObject> themes = new LinkedHashMap<>();
        final Map<String, JsonObject> seriesSettingsById = new LinkedHashMap<>();
        final Set<Long> networks = new LinkedHashSet<>();
        JsonObject membership;
    }

    /** A sponsored campaign: a series, or one of its episodes, promoted in a slot (its rank) for a time. */
    static final class Campaign {
        String id, name;
        int rank;
        long startAt, endAt;
        Series series;
        Episode episode;
    }

    final Map<String, Series> series = new LinkedHashMap<>();
    final Map<String, Episode> episodes = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final List<Channel> topics = new ArrayList<>();
    final Map<Long, Network> networks = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> verificationCodes = new HashMap<>();
    final List<JsonObject> tickets = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<Campaign> campaigns = new ArrayList<>();
    final Map<String, String[]> sounds = new LinkedHashMap<>();
    /** The newest app version code the server announces. */
    int latestVersionCode = 1;
    final Channel root;
    private long nextId = 5000;

    Store() {
        long now = now();
        root = catalogueChannel("100", "topics", "Topics");
        Channel tech = topic("18", "tech", "Tech");
        Channel science = topic("7", "science", "Science");
        Channel history = topic("11", "history", "History");
        Network airwaves = network(501, "open-airwaves", "Open Airwaves", "Independent shows about how things work.");
        Network lantern = network(502, "lantern-media", "Lantern Media", "Stories from the past and the sky.");
        String[][] data = {
            {"2001", "circuit-breakers", "Circuit Breakers", "Ada Byrne", "us", "Electronics, chips and the people who build computers.",
                "Transistors explained|The first microprocessor|Soldering for beginners|Inside a power supply"},
            {"2002", "open-source-hour", "The Open Source Hour", "Linus Park", "gb", "Conversations with the maintainers of free software.",
                "Why licences matter|Maintaining a kernel driver|Funding open source|Reviewing patches"},
            {"2003", "deep-field", "Deep Field", "Vera Sagan", "us", "Astronomy news and the stories behind the telescopes.",
                "Counting galaxies|Life of a comet|Radio astronomy at home|The dark sky movement"},
            {"2004", "cell-by-cell", "Cell by Cell", "Rosa Franklin", "ie", "Biology from molecules to ecosystems.",
                "How cells divide|The story of DNA|Microbes in the soil|Why we sleep"},
            {"2005", "old-roads", "Old Roads", "Tom Hadrian", "gb", "Walking the ancient routes of Europe.",
                "The Roman roads|Pilgrim paths|Salt and trade|Bridges of stone"},
            {"2006", "harbour-tales", "Harbour Tales", "Maeve Quinn", "ie", "History told from the harbours of the Atlantic coast.",
                "Lighthouse keepers|The herring boom|Shipwrecks and salvage|Emigrant ships"}};
        Channel[] topicOf = {tech, tech, science, science, history, history};
        Network[] networkOf = {airwaves, airwaves, lantern, airwaves, lantern, lantern};
        for (int i = 0; i < data.length; i++) {
            Series s = new Series();
            s.id = data[i][0];
            s.slug = data[i][1];
            s.title = data[i][2];
            s.author = data[i][3];
            s.country = data[i][4];
            s.description = data[i][5];
            s.topic = topicOf[i];
            s.network = networkOf[i];
            s.fetchedAt = s.fetchTriedAt = now;
            String[] titles = data[i][6].split("\\|");
            for (int k = 0; k < titles.length; k++) {
                Episode e = new Episode();
                e.id = String.valueOf(3000 + (i + 1) * 10 + k);
                e.title = titles[k];
                e.slug = slugify(e.title);
                e.description = e.title + " - an episode of " + s.title + ".";
                e.series = s;
                e.publishedAt = now - 86400L * (k * 7 + i + 1);
                e.tone = 220 + 40 * i + 20 * k;
                s.episodes.add(e);
                episodes.put(e.id, e);
            }
            s.updatedAt = s.episodes.get(0).publishedAt;
            series.put(s.id, s);
            s.topic.seriesAddedAt.put(s.id, now);
            s.network.series.add(s);
        }
        User system = newUser(SYSTEM_USER, "androidsavvy");
        system.access = "public";
        Channel popular = system.prime;
        channels.remove(popular.id);
        popular.id = POPULAR_CHANNEL;
        popular.slug = "popular";
        popular.title = "Popular";
        channels.put(popular.id, popular);
        for (Series s : series.values()) popular.seriesAddedAt.put(s.id, now);
        system.channels.addAll(topics);
        User demo = newUser("10", "demo");
        demo.email = "demo@example.com";
        demo.emailConfirmedAt = now;
        demo.password = "demo";
        demo.prime.seriesAddedAt.put("2001", now);
        demo.prime.seriesAddedAt.put("2003", now);
        campaign(series.get("2006"), null, 1);
        sounds.put("rain", new String[]{"Rain", "#4a6fa5"});
        sounds.put("waves", new String[]{"Waves", "#2e8b8b"});
        sounds.put("hum", new String[]{"Hum", "#8b6f2e"});
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    private Channel catalogueChannel(String id, String slug, String title) {
        Channel c = new Channel();
        c.id = id;
        c.slug = slug;
        c.title = c.shortTitle = title;
        c.summary = title + " podcasts";
        c.createdAt = c.updatedAt = now();
        channels.put(id, c);
        return c;
    }

    private Channel topic(String id, String slug, String title) {
        Channel c = catalogueChannel(id, slug, title);
        root.subChannels.add(c);
        topics.add(c);
        return c;
    }

    private Network network(long id, String slug, String name, String description) {
        Network n = new Network();
        n.id = id;
        n.slug = slug;
        n.name = name;
        n.description = description;
        networks.put(id, n);
        return n;
    }

    User newUser(String id, String name) {
        User u = new User();
        u.id = id != null ? id : newId();
        u.name = name != null ? name : "user" + u.id;
        u.createdAt = now();
        users.put(u.id, u);
        u.prime = userChannel(u, "subscriptions", "Subscriptions", "subscription", "private");
        u.playLater = userChannel(u, "play-later", "Play Later", "playlist", "private");
        u.bookmarks = userChannel(u, "bookmarks", "Bookmarks", "playlist", "private");
        u.plays = userChannel(u, "plays", "History", "playlist", "private");
        u.seriesSettings = userChannel(u, "series-settings", "Series Settings", "settings", "private");
        touch(u);
        return u;
    }

    Channel userChannel(User u, String slug, String title, String type, String access) {
        Channel c = new Channel();
        c.id = newId();
        c.owner = u;
        c.title = title != null ? title : slug;
        c.shortTitle = c.title;
        c.type = type;
        c.access = access;
        String base = slugify(slug != null ? slug : c.title);
        c.slug = base;
        for (int n = 2; findUserChannel(u, c.slug) != null || RESERVED.contains(c.slug); n++) c.slug = base + "-" + n;
        c.createdAt = c.updatedAt = now();
        u.channels.add(c);
        channels.put(c.id, c);
        return c;
    }

    Channel findUserChannel(User u, String key) {
        for (Channel c : u.channels) if (c.slug.equals(key) || c.id.equals(key)) return c;
        return null;
    }

    Channel findTopic(String key) {
        if (root.slug.equals(key) || root.id.equals(key)) return root;
        for (Channel c : topics) if (c.slug.equals(key) || c.id.equals(key)) return c;
        return null;
    }

    Series findSeries(String key) {
        if (key == null) return null;
        if (series.containsKey(key)) return series.get(key);
        for (Series s : series.values()) if (s.slug.equals(key)) return s;
        return null;
    }

    Series findSeriesByFeed(String url) {
        for (Series s : series.values()) if (url != null && url.endsWith("/feed/" + s.slug + ".xml")) return s;
        return null;
    }

    Network findNetwork(String key) {
        for (Network n : networks.values()) if (n.slug.equals(key) || String.valueOf(n.id).equals(key)) return n;
        return null;
    }

    /** Starts a campaign for a series (or, given one, an episode of it) in a slot, running for thirty days. */
    Campaign campaign(Series s, Episode e, int rank) {
        Campaign c = new Campaign();
        c.id = "c" + (e != null ? e.id : s.id);
        c.name = e != null ? e.title : s.title;
        c.rank = rank;
        c.startAt = now() - 60;
        c.endAt = c.startAt + 30 * 86400L;
        c.series = s;
        c.episode = e;
        campaigns.add(c);
        return c;
    }

    static void touch(User u) {
        if (u != null) u.lastModified = Math.max(now(), u.lastModified + 1);
    }

    static String slugify(String s) {
        String slug = s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return slug.isEmpty() ? "channel" : slug;
    }

    int subscribers(Series s) {
        int n = 0;
        for (User u : users.values()) {
            if (SYSTEM_USER.equals(u.id)) continue;
            for (Channel c : u.channels) if ("subscription".equals(c.type) && c.seriesAddedAt.containsKey(s.id)) { n++; break; }
        }
        return n;
    }

    List<Series> related(Series s) {
        return series.values().stream().filter(o -> o != s && (o.topic == s.topic || o.network == s.network)).collect(Collectors.toList());
    }

    /** Words of the query (hyphens and pluses count as spaces) that must all appear in the text. */
    static Predicate<String> matcher(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).replace('+', ' ').replace('-', ' ').trim().split("\\s+");
        return text -> {
            String t = text.toLowerCase(Locale.ROOT);
            for (String w : words) if (!w.isEmpty() && !t.contains(w)) return false;
            return true;
        };
    }

    List<Series> searchSeries(String query) {
        Predicate<String> m = matcher(query);
        return series.values().stream()
                .filter(s -> m.test(s.title + " " + s.author + " " + s.description + " " + s.topic.title + " " + s.network.name))
                .sorted(Comparator.comparing((Series s) -> !m.test(s.title)))
                .collect(Collectors.toList());
    }

    List<Episode> searchEpisodes(String query) {
        Predicate<String> m = matcher(query);
        return episodes.values().stream().filter(e -> m.test(e.title + " " + e.description + " " + e.series.title + " " + e.series.topic.title))
                .sorted(Comparator.comparingLong((Episode e) -> -e.publishedAt)).collect(Collectors.toList());
    }

    List<Episode> latestEpisodes(List<Series> of) {
        List<Episode> all = new ArrayList<>();
        for (Series s : of) all.addAll(s.episodes);
        all.sort(Comparator.comparingLong((Episode e) -> -e.publishedAt));
        return all;
    }

    // ---- rendering ------------------------------------------------------------------------

    static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean wants(Map<String, String> q, String key) {
        String v = q.get(key);
        return v != null && !"none".equals(v) && !"false".equals(v);
    }

    static <T> List<T> page(List<T> list, Map<String, String> q, String prefix, int defLimit) {
        String p = prefix.isEmpty() ? "" : prefix + "_";
        int offset = Math.max(0, num(q, p + "offset", 0));
        int limit = num(q, p + "limit", defLimit);
        if (limit < 0) limit = Integer.MAX_VALUE;
        if (offset >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(offset, (int) Math.min(list.size(), (long) offset + limit)));
    }

    /** "15-days-ago" or epoch seconds. */
    static long since(String v) {
        if (v == null || v.isEmpty()) return 0;
        if (v.endsWith("-days-ago")) return now() - 86400L * Integer.parseInt(v.substring(0, v.indexOf('-')));
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonObject seriesJson(Series s, String base, Map<String, String> q) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "series");
        o.addProperty("id", s.id);
        o.addProperty("slug", s.slug);
        o.addProperty("title", s.title);
        o.addProperty("author", s.author);
        o.addProperty("description", s.description);
        o.addProperty("url", base + "/feed/" + s.slug + ".xml");
        o.addProperty("home", base + "/series/" + s.slug);
        o.addProperty("share", base + "/series/" + s.slug);
        o.addProperty("lookup", base + "/series/" + s.id + ".json");
        o.addProperty("latestLookup", base + "/series/" + s.id + ".json");
        o.addProperty("relatedLookup", base + "/related-to/" + s.id + ".json");
        o.addProperty("updatedAt", String.valueOf(s.updatedAt));
        o.addProperty("language", "en");
        int subs = subscribers(s);
        o.addProperty("subscribedChannelsCount", subs);
        o.addProperty("channelsCount", String.valueOf(subs));
        JsonObject place = new JsonObject();
        place.addProperty("country", s.country);
        o.add("place", place);
        JsonObject net = new JsonObject();
        net.addProperty("id", String.valueOf(s.network.id));
        net.addProperty("name", s.network.name);
        net.addProperty("slug", s.network.slug);
        o.add("network", net);
        JsonObject tag = new JsonObject();
        tag.addProperty("title", s.topic.title);
        tag.addProperty("shortTitle", s.topic.shortTitle);
        JsonObject tagging = new JsonObject();
        tagging.add("tag", tag);
        JsonArray taggings = new JsonArray();
        taggings.add(tagging);
        o.add("taggings", taggings);
        JsonObject image = new JsonObject();
        image.addProperty("urlBase", base + "/images/" + s.slug);
        image.addProperty("suffix", "png");
        o.add("image", image);
        JsonObject fetch = new JsonObject();
        fetch.addProperty("status", "ok");
        fetch.addProperty("triedAt", s.fetchTriedAt);
        fetch.addProperty("fetchedAt", s.fetchedAt);
        o.add("fetch", fetch);
        JsonObject stats = new JsonObject();
        int n = s.episodes.size();
        long newest = s.episodes.get(0).publishedAt, oldest = s.episodes.get(n - 1).publishedAt;
        stats.addProperty("numberOfEpisodes", n);
        stats.addProperty("numberOfSubscriptions", subs);
        stats.addProperty("averageDuration", String.valueOf(MEDIA_SECONDS));
        stats.addProperty("averageInterval", String.valueOf(n > 1 ? (newest - oldest) / (n - 1) : 0));
        stats.addProperty("earliestPublishedAt", String.valueOf(oldest));
        stats.addProperty("latestPublishedAt", String.valueOf(newest));
        o.add("stats", stats);
        if (q != null && wants(q, "episode_detail")) {
            List<Episode> list = new ArrayList<>(s.episodes);
            String query = q.get("episode_query");
            if (query != null && !query.isEmpty()) {
                Predicate<String> m = matcher(query);
                list.removeIf(e -> !m.test(e.title + " " + e.description));
            }
            boolean oldestFirst = "oldest".equals(q.get("episode_order"));
            list.sort(Comparator.comparingLong((Episode e) -> oldestFirst ? e.publishedAt : -e.publishedAt));
            JsonArray eps = new JsonArray();
            for (Episode e : page(list, q, "episode", 20)) eps.add(episodeJson(e, base, false));
            o.add("episodes", eps);
        }
        return o;
    }

    JsonObject episodeJson(Episode e, String base, boolean withSeries) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "episode");
        o.addProperty("id", e.id);
        o.addProperty("slug", e.slug);
        o.addProperty("title", e.title);
        o.addProperty("minimalTitle", e.title);
        o.addProperty("description", e.description);
        String media = base + "/media/" + e.id + ".wav";
        o.addProperty("url", media);
        o.addProperty("publishedAt", String.valueOf(e.publishedAt));
        o.addProperty("duration", String.valueOf(MEDIA_SECONDS));
        int size = 44 + 8000 * MEDIA_SECONDS;
        o.addProperty("size", String.valueOf(size));
        o.addProperty("mediaType", "audio/wav");
        o.addProperty("share", base + "/series/" + e.series.slug + "/" + e.slug);
        o.addProperty("home", base + "/series/" + e.series.slug + "/" + e.slug);
        JsonObject m = new JsonObject();
        m.addProperty("url", media);
        m.addProperty("type", "audio/wav");
        m.addProperty("size", size);
        o.add("media", m);
        o.addProperty("numberOfChapters", 0);
        o.addProperty("numberOfBookmarks", 0);
        if (withSeries) o.add("series", seriesJson(e.series, base, null));
        else {
            JsonObject s = new JsonObject();
            s.addProperty("id", e.series.id);
            s.addProperty("title", e.series.title);
            o.add("series", s);
        }
        return o;
    }

    JsonObject campaignJson(Campaign c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("rank", String.valueOf(c.rank));
        o.addProperty("startAt", c.startAt);
        o.addProperty("endAt", c.endAt);
        o.add("product", c.episode != null ? episodeJson(c.episode, base, true) : seriesJson(c.series, base, null));
        return o;
    }

    JsonObject selectionJson(Selection sel, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("rank", sel.rank);
        o.addProperty("editedAt", sel.editedAt);
        if (sel.playedAt != null) o.addProperty("playedAt", sel.playedAt);
        if (sel.finish != null) o.addProperty("finish", sel.finish);
        if (sel.duration != null) o.addProperty("duration", sel.duration);
        if (sel.segments != null) o.add("segments", sel.segments);
        if (sel.archivedAt > 0) {
            JsonObject a = new JsonObject();
            a.addProperty("at", sel.archivedAt);
            o.add("archived", a);
        }
        o.add("episode", episodeJson(episodes.get(sel.episodeId), base, true));
        return o;
    }

    /** A channel with the series and episodes that belong to it, cut and ordered as the query asks. */
    JsonObject channelJson(Channel c, String base, Map<String, String> q, List<Series> ofSeries, List<Episode> ofEpisodes) {
        JsonObject o = channelHead(c, base);
        if (ofSeries == null) ofSeries = c.seriesAddedAt.keySet().stream().map(series::get).collect(Collectors.toList());
        if (wants(q, "series_detail") || "true".equals(q.get("series_ids"))) {
            List<Series> list = new ArrayList<>(ofSeries);
            long after = since(q.get("series_latest_after"));
            list.removeIf(s -> s.episodes.get(0).publishedAt < after);
            String kind = q.get("series_media_kind");
            if (kind != null && !kind.isEmpty()) list.removeIf(s -> !"audio".equals(kind));
            if ("popular".equals(q.get("series_order"))) list.sort(Comparator.comparingInt(s -> -subscribers(s)));
            else if ("newest".equals(q.get("series_order"))) list.sort(Comparator.comparingLong(s -> -s.updatedAt));
            JsonArray ids = new JsonArray();
            for (Series s : list) ids.add(s.id);
            if ("true".equals(q.get("series_ids"))) o.add("seriesIDs", ids);
            long updatedSince = since(q.get("updated_since"));
            list.removeIf(s -> Math.max(s.updatedAt, c.seriesAddedAt.getOrDefault(s.id, 0L)) <= updatedSince && updatedSince > 0);
            if (wants(q, "series_detail")) {
                JsonArray arr = new JsonArray();
                for (Series s : page(list, q, "series", 50)) {
                    if ("id".equals(q.get("series_detail"))) {
                        JsonObject idOnly = new JsonObject();
                        idOnly.addProperty("id", s.id);
                        arr.add(idOnly);
                    } else arr.add(seriesJson(s, base, null));
                }
                o.add("series", arr);
            }
        }
        if (wants(q, "episode_detail")) {
            List<Episode> eps = new ArrayList<>(ofEpisodes != null ? ofEpisodes : latestEpisodes(ofSeries));
            String query = q.get("episode_query");
            if (query != null && !query.isEmpty()) {
                Predicate<String> m = matcher(query);
                eps.removeIf(e -> !m.test(e.title + " " + e.description));
            }
            if ("oldest".equals(q.get("episodes_order"))) eps.sort(Comparator.comparingLong(e -> e.publishedAt));
            JsonArray arr = new JsonArray();
            for (Episode e : page(eps, q, "episode", 20)) arr.add(episodeJson(e, base, true));
            o.add("episodes", arr);
        }
        if (wants(q, "sub_channel_detail") || wants(q, "descendent_channel_detail")) {
            JsonArray arr = new JsonArray();
            for (Channel sc : page(c.subChannels, q, "sub_channel", -1)) arr.add(channelHead(sc, base));
            o.add(wants(q, "sub_channel_detail") ? "subChannels" : "descendentChannels", arr);
        }
        if (wants(q, "ancestor_detail")) {
            JsonArray arr = new JsonArray();
            if (root.subChannels.contains(c)) arr.add(channelHead(root, base));
            o.add("ancestors", arr);
        }
        if (wants(q, "selection_detail")) {
            boolean any = "any".equals(q.get("selection_active"));
            long updatedSince = since(q.get("updated_since"));
            List<Selection> sels = c.selections.values().stream()
                    .filter(s -> (any || s.archivedAt == 0) && Math.max(s.editedAt, s.archivedAt) > updatedSince)
                    .sorted(Comparator.comparingLong(s -> -s.rank)).collect(Collectors.toList());
            JsonArray arr = new JsonArray();
            for (Selection s : page(sels, q, "selection", 50)) arr.add(selectionJson(s, base));
            o.add("selections", arr);
        }
        return o;
    }

    JsonObject channelHead(Channel c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "channel");
        o.addProperty("id", c.id);
        o.addProperty("slug", c.slug);
        o.addProperty("title", c.title);
        o.addProperty("shortTitle", c.shortTitle);
        o.addProperty("summary", c.summary);
        o.addProperty("access", c.access);
        o.addProperty("createdAt", c.createdAt);
        o.addProperty("updatedAt", c.updatedAt);
        if (c.type != null) o.addProperty("channelType", c.type);
        if (c.trackPosition != null) o.addProperty("trackPosition", c.trackPosition);
        User owner = c.owner != null ? c.owner : users.get(SYSTEM_USER);
        JsonObject ow = new JsonObject();
        ow.addProperty("id", owner.id);
        ow.addProperty("name", owner.name);
        o.add("owner", ow);
        String lookup = base + "/" + owner.id + "/" + c.slug + ".json";
        o.addProperty("lookup", lookup);
        o.addProperty("latestLookup", lookup);
        o.addProperty("share", base + "/" + owner.id + "/" + c.slug);
        o.addProperty("numberOfSubChannels", c.subChannels.size());
        JsonArray langs = new JsonArray();
        langs.add("en");
        o.add("languages", langs);
        return o;
    }

    JsonObject networkJson(Network n, String base, Map<String, String> q, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "network");
        o.addProperty("id", n.id);
        o.addProperty("name", n.name);
        o.addProperty("title", n.name);
        o.addProperty("description", n.description);
        long followers = users.values().stream().filter(u -> u.networks.contains(n.id)).count();
        o.addProperty("followersCount", followers);
        o.addProperty("seriesCount", n.series.size());
        o.addProperty("subscribed", viewer != null && viewer.networks.contains(n.id));
        List<Series> bySubs = new ArrayList<>(n.series);
        bySubs.sort(Comparator.comparingInt(s -> -subscribers(s)));
        JsonArray trending = new JsonArray();
        for (Series s : bySubs) trending.add(Long.parseLong(s.id));
        if (wants(q, "trending_series_ids_detail")) o.add("trendingSeriesIds", trending);
        if (wants(q, "always_on_series_ids_detail")) o.add("alwaysOnSeriesIds", trending);
        if (wants(q, "series_detail")) {
            JsonArray arr = new JsonArray();
            for (Series s : n.series) arr.add(seriesJson(s, base, null));
            o.add("series", arr);
        }
        if (wants(q, "new_episodes_detail")) {
            JsonArray arr = new JsonArray();
            for (Episode e : page(latestEpisodes(n.series), q, "episode", 10)) arr.add(episodeJson(e, base, true));
            o.add("newEpisodes", arr);
        }
        return o;
    }

    /** The user as the private-user call and login screens read it. */
    JsonObject userJson(User u, String base, Map<String, String> q) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "user");
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        if (u.email != null) o.addProperty("email", u.email);
        o.addProperty("role", u.role);
        o.addProperty("language", u.language);
        o.addProperty("access", u.access);
        o.addProperty("mailDigest", u.mailDigest);
        o.addProperty("hideAds", false);
        o.addProperty("createdAt", u.createdAt);
        o.add("emailConfirmedAt", u.emailConfirmedAt > 0 ? new JsonPrimitive(u.emailConfirmedAt) : JsonNull.INSTANCE);
        if (u.nextAndroidReviewAfter > 0) o.addProperty("nextAndroidReviewAfter", String.valueOf(u.nextAndroidReviewAfter));
        o.addProperty("appBundlesLoggedIn", u.appBundlesUserId != null);
        o.addProperty("primeChannelID", u.prime.id);
        o.addProperty("playLaterChannelID", u.playLater.id);
        o.addProperty("bookmarksChannelID", u.bookmarks.id);
        o.addProperty("playsChannelID", u.plays.id);
        o.addProperty("seriesSettingsChannelID", u.seriesSettings.id);
        if (u.likes != null) o.addProperty("likesChannelID", u.likes.id);
        JsonArray nets = new JsonArray();
        for (Long id : u.networks) nets.add(id);
        o.add("followedNetworkIds", nets);
        if ("minimal".equals(q.get("detail")) && !q.containsKey("subscribed_series_detail")) return o;
        if (wants(q, "channel_detail")) {
            JsonArray arr = new JsonArray();
            List<String> fixed = Arrays.asList(q.getOrDefault("fixed_channels", "").split(","));
            for (Channel c : u.channels) {
                boolean isFixed = c == u.playLater || c == u.bookmarks || c == u.likes || c == u.plays;
                if (!"settings".equals(c.type) && (!isFixed || fixed.contains(c.slug))) arr.add(channelHead(c, base));
            }
            o.add("channels", arr);
        }
        if (wants(q, "favorite_detail")) {
            JsonArray arr = new JsonArray();
            for (String id : u.favorites) {
                JsonObject f = new JsonObject();
                f.add("channel", channelHead(channels.get(id), base));
                arr.add(f);
            }
            o.add("favorites", arr);
        }
        if (wants(q, "membership_detail") && u.membership != null) o.add("membership", u.membership);
        if (wants(q, "setting_detail")) o.add("settings", since(u.settings, q.get("setting_updated_since"), true));
        if (wants(q, "theme_detail")) o.add("themes", since(u.themes, q.get("theme_updated_since"), "any".equals(q.get("theme_active"))));
        if (wants(q, "series_setting_detail")) o.add("seriesSettings", since(u.seriesSettingsById, q.get("series_setting_updated_since"), "any".equals(q.get("series_setting_active"))));
        if (wants(q, "subscribed_series_detail")) {
            long after = since(q.get("subscribed_series_updated_since"));
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, Long> e : u.prime.seriesAddedAt.entrySet()) {
                Series s = series.get(e.getKey());
                if (Math.max(s.updatedAt, e.getValue()) <= after && after > 0) continue;
                JsonObject tiny = new JsonObject();
                tiny.addProperty("id", s.id);
                tiny.addProperty("updatedAt", String.valueOf(s.updatedAt));
                arr.add(tiny);
            }
            o.add("subscribedSeries", arr);
        }
        return o;
    }

    private static JsonArray since(Map<String, JsonObject> items, String after, boolean withArchived) {
        long t = since(after);
        JsonArray arr = new JsonArray();
        for (JsonObject o : items.values()) {
            if (!withArchived && o.has("archived")) continue;
            if (t > 0 && o.has("updatedAt") && o.get("updatedAt").getAsLong() <= t) continue;
            arr.add(o);
        }
        return arr;
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    // ---- files: audio, feeds, OPML ---------------------------------------------------------

    /** A short 8 kHz 8-bit mono WAV: a sine tone, or shaped noise for the relax sounds. */
    static byte[] wav(int hz, String kind, int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, n, 4);
        Random random = new Random(hz);
        for (int i = 0; i < n; i++) {
            double t = (double) i / rate, v;
            if ("rain".equals(kind)) v = random.nextGaussian() * 0.25;
            else if ("waves".equals(kind)) v = random.nextGaussian() * 0.3 * (0.5 + 0.5 * Math.sin(2 * Math.PI * 0.5 * t));
            else v = 0.5 * Math.sin(2 * Math.PI * hz * t);
            out.write((int) Math.max(0, Math.min(255, 128 + v * 127)));
        }
        return out.toByteArray();
    }

    /** A series' art in any size: a square of one colour, the series' own. */
    static byte[] png(Series s) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(Math.floorMod(s.id.hashCode(), 12) / 12f, 0.5f, 0.7f);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) out.write(c);
    }

    private static void writeInt(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String rss(Series s, String base) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n");
        sb.append("<title>").append(xml(s.title)).append("</title>\n<link>").append(base).append("/series/").append(s.slug)
                .append("</link>\n<description>").append(xml(s.description)).append("</description>\n");
        for (Episode e : s.episodes) {
            sb.append("<item><guid>").append(e.id).append("</guid><title>").append(xml(e.title)).append("</title><pubDate>")
                    .append(java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.Instant.ofEpochSecond(e.publishedAt).atZone(java.time.ZoneOffset.UTC)))
                    .append("</pubDate><enclosure url=\"").append(base).append("/media/").append(e.id).append(".wav\" type=\"audio/wav\"/></item>\n");
        }
        return sb.append("</channel></rss>\n").toString();
    }

    String opml(String title, List<Series> list, String base) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opml version=\"1.0\"><head><title>")
                .append(xml(title)).append("</title></head><body>\n");
        for (Series s : list) {
            sb.append("<outline type=\"rss\" text=\"").append(xml(s.title)).append("\" xmlUrl=\"").append(base).append("/feed/")
                    .append(s.slug).append(".xml\"/>\n");
        }
        return sb.append("</body></opml>\n").toString();
    }
}
