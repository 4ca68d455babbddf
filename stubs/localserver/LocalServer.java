/*
 * Stands in for the app's server: a small HTTP server on 127.0.0.1 that answers the calls the app
 * makes (its API host setting points here), computing every reply from the request and from the
 * state in Store. Start it with LocalServer.start(port) (0 picks a free port) or from the command
 * line with the port as the argument; it prints its base URL.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class LocalServer {
    static final String COOKIE = "pfm-session";
    private static final Map<String, String> COUNTRIES = Map.of("us", "United States", "gb", "United Kingdom", "ie", "Ireland");

    private final HttpServer server;
    private final ExecutorService executor;
    final Store store = new Store();

    private LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer(port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---- plumbing ---------------------------------------------------------------------------

    static final class Req {
        String method, ext = "", rawBody = "", base, cookie;
        List<String> seg;
        Map<String, String> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        HttpExchange ex;
        Store.User user;
        Map<String, String> fetched = new HashMap<>();
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Res json(int code, JsonElement e) {
        return new Res(code, "application/json; charset=utf-8", new Gson().toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Res ok(JsonElement e) {
        return json(200, e);
    }

    static Res err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(code, o);
    }

    static Res text(String type, String s) {
        return new Res(200, type, s.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = parse(ex);
            prefetchFeeds(r);
            synchronized (store) {
                r.user = r.cookie != null ? store.users.get(store.sessions.get(r.cookie)) : null;
                res = route(r);
            }
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException
                 | com.google.gson.JsonParseException | java.time.DateTimeException e) {
            res = err(400, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = err(500, String.valueOf(e));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        boolean empty = res.body == null || res.code == 304 || res.code == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.code, empty ? -1 : res.body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) {
            os.write(res.body);
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host != null ? "http://" + host : baseUrl();
        String path = ex.getRequestURI().getRawPath();
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) seg.add(decode(s));
        if (!seg.isEmpty()) {
            String last = seg.get(seg.size() - 1);
            int dot = last.lastIndexOf('.');
            if (dot > 0 && last.substring(dot + 1).matches("json|opml|xml|wav")) {
                r.ext = last.substring(dot + 1);
                seg.set(seg.size() - 1, last.substring(0, dot));
            }
        }
        r.seg = seg;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            r.q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        r.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (r.rawBody.trim().startsWith("{")) {
            try {
                r.body = JsonParser.parseString(r.rawBody).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: the body stays empty
            }
        }
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) r.cookie = kv[1];
        }
        return r;
    }

    /** The object under name in the JSON body, with name[key] query parameters added. */
    static JsonObject params(Req r, String name) {
        JsonObject o = r.body.has(name) && r.body.get(name).isJsonObject() ? r.body.getAsJsonObject(name).deepCopy() : new JsonObject();
        String prefix = name + "[";
        r.q.forEach((k, v) -> {
            if (k.startsWith(prefix) && k.endsWith("]")) o.addProperty(k.substring(prefix.length(), k.length() - 1), v);
        });
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** When the change was made: the batch replay's x-performed-at, or now. */
    static long at(Req r) {
        String v = r.ex.getRequestHeaders().getFirst("x-performed-at");
        try {
            return v != null ? Long.parseLong(v) : Store.now();
        } catch (NumberFormatException e) {
            return Store.now();
        }
    }

    String seg(Req r, int i) {
        return i < r.seg.size() ? r.seg.get(i) : "";
    }

    static String camel(String snake) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : snake.toCharArray()) {
            if (c == '_') up = true;
            else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    // ---- routes -----------------------------------------------------------------------------

    private Res route(Req r) {
        // A language inserted before a user's path (catalogue lookups in another language) is dropped.
        if (r.seg.size() >= 3 && r.seg.get(0).matches("[a-z]{2}") && store.users.containsKey(r.seg.get(1))) {
            r.seg = new ArrayList<>(r.seg.subList(1, r.seg.size()));
        }
        String s0 = seg(r, 0), s1 = seg(r, 1);
        int n = r.seg.size();
        switch (s0) {
            case "":
                return err(404, "not found");
            case "media":
                Store.Episode e = store.episodes.get(s1);
                return e == null ? err(404, "no such episode") : new Res(200, "audio/wav", Store.wav(e.tone, "tone", Store.MEDIA_SECONDS));
            case "images":
                Store.Series art = store.findSeries(s1);
                return art == null ? err(404, "no such image") : new Res(200, "image/png", Store.png(art));
            case "feed":
                Store.Series feed = store.findSeries(s1);
                return feed == null ? err(404, "no such feed") : text("application/rss+xml; charset=utf-8", store.rss(feed, r.base));
            case "sounds":
                return sounds(r);
            case "users":
                return users(r);
            case "me":
                if (r.user == null) return err(401, "not signed in");
                Map<String, String> detail = new HashMap<>(r.q);
                detail.putIfAbsent("membership_detail", "full");
                return ok(store.userJson(r.user, r.base, detail));
            case "androidsavvy":
                if (n == 1) return ok(store.userJson(store.users.get(Store.SYSTEM_USER), r.base, r.q));
                JsonObject app = new JsonObject();
                app.addProperty("latestVersionCode", store.latestVersionCode);
                return ok(app);
            case "series":
                return series(r);
            case "episodes":
                Store.Episode ep = store.episodes.get(s1);
                if (ep == null) return err(404, "no such episode");
                // The transcript is the episode's own text, served as plain text.
                if ("transcript.txt".equals(seg(r, 2))) return text("text/plain; charset=utf-8", ep.title + "\n" + ep.description + "\n");
                JsonObject eo = store.episodeJson(ep, r.base, true);
                if (r.q.containsKey("transcripts_details")) {
                    JsonObject tr = new JsonObject();
                    tr.addProperty("url", r.base + "/episodes/" + ep.id + "/transcript.txt");
                    tr.addProperty("type", "text/plain");
                    JsonArray list = new JsonArray();
                    list.add(tr);
                    eo.add("transcripts", list);
                }
                return ok(eo);
            case "related-to":
                Store.Series of = store.findSeries(s1);
                if (of == null) return err(404, "no such series");
                return ok(store.channelJson(adHoc("related-" + of.id, "related-to-" + of.slug, "Related to " + of.title, null),
                        r.base, r.q, store.related(of), null));
            case "resources":
                JsonObject found = resolve(r.q.getOrDefault("url", ""), r);
                return found == null ? err(404, "nothing at that address") : ok(found);
            case "networks":
                return networks(r);
            case "networks_users":
                return networkUsers(r);
            case "subscriptions":
                return subscriptions(r);
            case "favorites":
                return favorites(r);
            case "selections":
                return selections(r);
            case "memberships":
                return memberships(r);
            case "feeds":
            case "importer":
                return importFeeds(r);
            case "tickets":
                JsonObject t = params(r, "ticket");
                if (t.size() == 0) return err(422, "empty ticket");
                t.addProperty("id", store.newId());
                t.addProperty("createdAt", at(r));
                store.tickets.add(t);
                System.out.println("ticket filed: " + t);
                JsonObject wrap = new JsonObject();
                wrap.add("ticket", t);
                return json(201, wrap);
            case "campaigns":
                long now = Store.now();
                JsonArray active = new JsonArray();
                // The campaigns run in the lists' slots; none is placed elsewhere (such as onboarding_play).
                for (Store.Campaign c : store.campaigns) {
                    if (c.startAt > now || c.endAt < now || r.q.containsKey("placements")) continue;
                    active.add(store.campaignJson(c, r.base));
                }
                return ok(active);
            case "featured":
            case "candidate":
                return catalogue(r, s1);
            case "podcasts":
                return search(r, s1);
            default:
                return userScoped(r);
        }
    }

    private Store.Channel adHoc(String id, String slug, String title, String type) {
        Store.Channel c = new Store.Channel();
        c.id = id;
        c.slug = slug;
        c.title = c.shortTitle = title;
        c.type = type;
        c.createdAt = c.updatedAt = Store.now();
        return c;
    }

    private Res sounds(Req r) {
        String id = seg(r, 1);
        if ("relax-and-sleep".equals(id)) {
            JsonArray arr = new JsonArray();
            store.sounds.forEach((key, v) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", key);
                o.addProperty("title", v[0]);
                o.addProperty("color", v[1]);
                o.addProperty("url", r.base + "/sounds/" + key + ".wav");
                o.addProperty("infiniteLoopOverlap", 0);
                arr.add(o);
            });
            JsonObject o = new JsonObject();
            o.add("sounds", arr);
            return ok(o);
        }
        return store.sounds.containsKey(id) ? new Res(200, "audio/wav", Store.wav(110, id, Store.MEDIA_SECONDS)) : err(404, "no such sound");
    }

    private Res signedIn(Store.User u, boolean isNew) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("new", isNew);
        o.addProperty("primeChannelID", u.prime.id);
        Res res = ok(o);
        res.headers.put("Set-Cookie", COOKIE + "=" + store.newSession(u) + "; Max-Age=31536000; Path=/; HttpOnly");
        return res;
    }

    private Res users(Req r) {
        String s1 = seg(r, 1);
        JsonObject p = params(r, "user");
        if (r.seg.size() == 1 && "POST".equals(r.method)) {
            String role = str(p, "role") != null ? str(p, "role") : "member";
            if ("tourist".equals(role)) {
                Store.User u = store.newUser(null, null);
                u.role = "tourist";
                u.name = "tourist" + u.id;
                if (str(p, "starredChannelLanguage") != null) u.language = str(p, "starredChannelLanguage");
                if (p.has("starredChannelIDs")) for (JsonElement id : p.getAsJsonArray("starredChannelIDs")) {
                    if (store.findTopic(id.getAsString()) != null) u.favorites.add(store.findTopic(id.getAsString()).id);
                }
                return signedIn(u, true);
            }
            String email = str(p, "email"), password = str(p, "password");
            if (email == null || !email.contains("@") || password == null || password.length() < 4) {
                return json(422, JsonParser.parseString("{\"errors\":{\"email\":[\"or password is invalid\"]}}"));
            }
            for (Store.User o : store.users.values()) {
                if (email.equalsIgnoreCase(o.email)) return json(422, JsonParser.parseString("{\"errors\":{\"email\":[\"has already been taken\"]}}"));
            }
            Store.User u = "tourist".equals(str(p, "currentRole")) && r.user != null && "tourist".equals(r.user.role)
                    ? r.user : store.newUser(null, null);
            u.role = "member";
            u.email = email;
            u.password = password;
            u.name = uniqueName(email.substring(0, email.indexOf('@')));
            Store.touch(u);
            return signedIn(u, true);
        }
        switch (s1) {
            case "sign_in":
                return signIn(r, p);
            case "sign_out":
                if (r.user == null) return err(401, "not signed in");
                store.sessions.remove(r.cookie);
                Res out = ok(new JsonObject());
                out.headers.put("Set-Cookie", COOKIE + "=; Max-Age=0; Path=/");
                return out;
            case "password":
                String login = str(p, "email");
                for (Store.User u : store.users.values()) {
                    if (login != null && (login.equalsIgnoreCase(u.email) || login.equals(u.name)) && u.email != null) {
                        System.out.println("password reset requested for " + u.email);
                        JsonObject o = new JsonObject();
                        o.addProperty("email", u.email);
                        return ok(o);
                    }
                }
                return err(404, "no account with that email");
            case "send_verification_email":
                String email = r.q.get("email");
                if (email == null || !email.contains("@")) return err(422, "invalid email");
                String code = String.format("%06d", new Random().nextInt(1000000));
                store.verificationCodes.put(email.toLowerCase(), code);
                System.out.println("verification code for " + email + ": " + code);
                JsonObject sent = new JsonObject();
                sent.addProperty("email", email);
                sent.addProperty("sentAt", Store.now());
                return ok(sent);
            case "verify_email":
                String expected = store.verificationCodes.get(String.valueOf(r.q.get("email")).toLowerCase());
                if (expected == null || !expected.equals(r.q.get("code"))) return err(422, "invalid or expired code");
                JsonObject verified = new JsonObject();
                verified.addProperty("email", r.q.get("email"));
                return ok(verified);
            case "app_bundles":
                if (r.user == null) return err(401, "not signed in");
                if ("login".equals(seg(r, 2))) {
                    String id = r.body.has("app_bundles_user_id") ? r.body.get("app_bundles_user_id").getAsString() : null;
                    if (id == null || id.isEmpty()) return err(422, "app_bundles_user_id missing");
                    r.user.appBundlesUserId = id;
                } else {
                    if (r.user.appBundlesUserId == null) return err(404, "not linked");
                    r.user.appBundlesUserId = null;
                }
                Store.touch(r.user);
                return ok(store.userJson(r.user, r.base, Map.of("detail", "minimal")));
            default:
                Store.User u = store.users.values().stream()
                        .filter(o -> o.id.equals(s1) || s1.equals(o.name) || s1.equalsIgnoreCase(o.email)).findFirst().orElse(null);
                return u == null ? err(404, "no such user") : ok(store.userJson(u, r.base, Map.of("detail", "minimal")));
        }
    }

    private String uniqueName(String base) {
        String name = base;
        for (int i = 2; ; i++) {
            final String candidate = name;
            if (store.users.values().stream().noneMatch(u -> candidate.equals(u.name))) return name;
            name = base + i;
        }
    }

    private Res signIn(Req r, JsonObject p) {
        String login = str(p, "login");
        if (login != null) {
            for (Store.User u : store.users.values()) {
                if ((login.equalsIgnoreCase(u.email) || login.equals(u.name)) && u.password != null && u.password.equals(str(p, "password"))) {
                    return signedIn(u, false);
                }
            }
            return err(401, "Invalid login or password.");
        }
        String google = str(p, "googleOAuthIDToken") != null ? str(p, "googleOAuthIDToken") : str(p, "googleOAuthAccessToken");
        String apple = str(p, "appleOAuthIDToken");
        if (google == null && apple == null) return err(422, "no credentials");
        // The token sign-in services are not rebuilt: the token itself is the identity.
        String identity = google != null ? "google:" + google : "apple:" + apple;
        for (Store.User u : store.users.values()) {
            if (identity.equals(u.identity)) {
                return p.has("allow_login") && !p.get("allow_login").getAsBoolean() ? err(412, "account exists") : signedIn(u, false);
            }
        }
        if (p.has("allow_signup") && !p.get("allow_signup").getAsBoolean()) return err(412, "no such account");
        Store.User u = "tourist".equals(str(p, "currentRole")) && r.user != null && "tourist".equals(r.user.role)
                ? r.user : store.newUser(null, null);
        u.role = "member";
        u.identity = identity;
        u.name = uniqueName(google != null ? "google" + u.id : "apple" + u.id);
        Store.touch(u);
        return signedIn(u, true);
    }

    private Res series(Req r) {
        int n = r.seg.size();
        if (n == 1 && "POST".equals(r.method)) {
            Store.Series s = importOne(r, str(params(r, "series"), "url"));
            return s == null ? err(404, "feed not found") : ok(store.seriesJson(s, r.base, r.q));
        }
        String key = seg(r, 1);
        for (int i = 0; i < 2 && key.matches(".*%[0-9A-Fa-f]{2}.*"); i++) key = decode(key);
        Store.Series s = key.contains("://") ? store.findSeriesByFeed(key) : store.findSeries(key);
        if (n == 5 && "media".equals(seg(r, 4))) {
            Store.Episode e = store.episodes.containsKey(seg(r, 1)) ? store.episodes.get(seg(r, 1)) : store.episodes.get(seg(r, 2));
            if (e == null) return err(404, "no such episode");
            JsonObject o = new JsonObject();
            o.addProperty("url", r.base + "/media/" + e.id + ".wav");
            return ok(o);
        }
        if (s == null) return err(404, "no such series");
        if (n == 3 && "fetch".equals(seg(r, 2)) && "POST".equals(r.method)) {
            s.fetchTriedAt = s.fetchedAt = Store.now();
            return ok(store.seriesJson(s, r.base, null).get("fetch"));
        }
        return ok(store.seriesJson(s, r.base, r.q));
    }

    /** Fetches feed addresses on this server before the store is locked; others stay unfetched. */
    private void prefetchFeeds(Req r) {
        if (!"POST".equals(r.method)) return;
        List<String> urls = new ArrayList<>();
        if (r.seg.equals(List.of("series"))) urls.add(str(params(r, "series"), "url"));
        if (r.seg.equals(List.of("importer", "feed"))) urls.add(r.q.get("url"));
        if (r.seg.equals(List.of("feeds")) && r.body.has("list")) r.body.getAsJsonArray("list").forEach(u -> urls.add(u.getAsString()));
        for (String url : urls) {
            if (url == null || !isLocal(url, r)) continue;
            try {
                // A podcast scheme (feed://, itpc://, pcast://, rss://) stands for the feed's http address.
                HttpResponse<String> resp = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
                        .send(HttpRequest.newBuilder(URI.create(url.trim().replaceFirst("^(feed|itpc|pcast|rss)://", "http://"))).timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
                if (resp.statusCode() == 200) r.fetched.put(url, resp.body());
            } catch (IOException | IllegalArgumentException e) {
                // unreachable: the feed counts as not found
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean isLocal(String url, Req r) {
        try {
            URI u = URI.create(url.trim());
            String host = r.ex.getRequestHeaders().getFirst("Host");
            boolean loopback = Arrays.asList("127.0.0.1", "localhost", "10.0.2.2").contains(u.getHost());
            return u.getRawAuthority() != null && (u.getRawAuthority().equals(host) || loopback && u.getPort() == server.getAddress().getPort());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The series a fetched feed names through its link, or null when it was not fetched. */
    private Store.Series importOne(Req r, String url) {
        String doc = url != null ? r.fetched.get(url) : null;
        if (doc == null || !doc.contains("<rss")) return null;
        Matcher m = Pattern.compile("<link>[^<]*/series/([^<\"/]+)</link>").matcher(doc);
        return m.find() ? store.findSeries(m.group(1)) : null;
    }

    private Res importFeeds(Req r) {
        if (!"POST".equals(r.method)) return err(405, "POST only");
        if ("importer".equals(seg(r, 0))) {
            Store.Series s = importOne(r, r.q.get("url"));
            return s == null ? err(404, "feed not found") : ok(store.seriesJson(s, r.base, null));
        }
        JsonArray feeds = new JsonArray();
        if (r.body.has("opml")) {
            Matcher outline = Pattern.compile("<outline\\b[^>]*>").matcher(r.body.get("opml").getAsString());
            while (outline.find()) {
                String url = attr(outline.group(), "xmlUrl");
                if (url == null) continue;
                String title = attr(outline.group(), "title") != null ? attr(outline.group(), "title") : attr(outline.group(), "text");
                feeds.add(feed(url, title, store.findSeriesByFeed(url), r));
            }
        } else if (r.body.has("list")) {
            for (JsonElement u : r.body.getAsJsonArray("list")) feeds.add(feed(u.getAsString(), null, importOne(r, u.getAsString()), r));
        } else {
            return err(422, "list or opml expected");
        }
        JsonObject o = new JsonObject();
        o.add("feeds", feeds);
        return ok(o);
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    private JsonObject feed(String url, String title, Store.Series s, Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("url", url);
        f.addProperty("title", title != null ? title : s != null ? s.title : null);
        if (s != null) f.add("series", store.seriesJson(s, r.base, null));
        return f;
    }

    /** The episode, series or channel that a web address names. */
    private JsonObject resolve(String url, Req r) {
        URI uri;
        try {
            uri = URI.create(url.trim().replace(" ", "%20"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (uri.getPath() == null) return null;
        List<String> seg = Arrays.stream(uri.getPath().split("/")).filter(s -> !s.isEmpty())
                .map(s -> s.replaceAll("\\.(json|xml)$", "")).collect(Collectors.toList());
        if (seg.isEmpty()) return null;
        if (seg.get(0).equals("series") || seg.get(0).equals("feed")) {
            Store.Series s = seg.size() > 1 ? store.findSeries(seg.get(1)) : null;
            if (s == null) return null;
            if (seg.size() == 2 || seg.get(0).equals("feed")) return store.seriesJson(s, r.base, null);
            for (Store.Episode e : s.episodes) if (e.slug.equals(seg.get(2)) || e.id.equals(seg.get(2))) return store.episodeJson(e, r.base, true);
            return null;
        }
        if (seg.get(0).equals("episodes") && seg.size() > 1) {
            Store.Episode e = store.episodes.get(seg.get(1));
            return e == null ? null : store.episodeJson(e, r.base, true);
        }
        String last = seg.get(seg.size() - 1);
        Store.User owner = store.users.get(seg.get(0));
        Store.Channel c = owner != null && seg.size() > 1 ? store.findUserChannel(owner, seg.get(1)) : store.findTopic(last);
        if (c == null || "private".equals(c.access) && c.owner != r.user) return null;
        Map<String, String> q = Map.of("series_detail", "full", "episode_detail", "full", "sub_channel_detail", "full");
        return store.channelJson(c, r.base, q, c == store.root ? new ArrayList<>(store.series.values()) : null, null);
    }

    private Res networks(Req r) {
        String s1 = seg(r, 1);
        if ("list".equals(s1) || "search".equals(s1)) {
            List<Store.Network> list = new ArrayList<>(store.networks.values());
            if ("search".equals(s1)) {
                java.util.function.Predicate<String> m = Store.matcher(r.q.getOrDefault("q", ""));
                list.removeIf(nw -> !m.test(nw.name + " " + nw.description + " "
                        + nw.series.stream().map(s -> s.title).collect(Collectors.joining(" "))));
            }
            JsonArray arr = new JsonArray();
            for (Store.Network nw : Store.page(list, r.q, "", 20)) arr.add(store.networkJson(nw, r.base, Map.of(), r.user));
            JsonObject o = new JsonObject();
            o.add("networks", arr);
            return ok(o);
        }
        Store.Network nw = store.findNetwork(s1);
        return nw == null ? err(404, "no such network") : ok(store.networkJson(nw, r.base, r.q, r.user));
    }

    private Res networkUsers(Req r) {
        if (r.user == null) return err(401, "not signed in");
        if ("DELETE".equals(r.method)) {
            long id = Long.parseLong(seg(r, 1));
            if (!r.user.id.equals(seg(r, 2))) return err(403, "not your follow");
            if (!r.user.networks.remove(id)) return err(404, "not following");
            Store.touch(r.user);
            return ok(new JsonObject());
        }
        JsonObject p = params(r, "network_user");
        Store.Network nw = store.findNetwork(String.valueOf(str(p, "network_id")));
        if (nw == null) return err(404, "no such network");
        if (str(p, "user_id") != null && !r.user.id.equals(str(p, "user_id"))) return err(403, "not your account");
        r.user.networks.add(nw.id);
        Store.touch(r.user);
        JsonObject o = new JsonObject();
        o.add("network_user", p);
        return ok(o);
    }

    private Store.Channel ownChannel(Req r, String id) {
        Store.Channel c = store.channels.get(id);
        return c != null && c.owner == r.user ? c : null;
    }

    private Res subscriptions(Req r) {
        if (r.user == null) return err(401, "not signed in");
        Store.Channel c = ownChannel(r, r.q.get("channelID"));
        Store.Series s = store.findSeries(r.q.get("seriesID"));
        if (c == null || s == null) return err(404, "no such channel or series");
        boolean subscribe = !"DELETE".equals(r.method);
        if (subscribe) c.seriesAddedAt.putIfAbsent(s.id, at(r));
        else c.seriesAddedAt.remove(s.id);
        c.updatedAt = Store.now();
        Store.touch(r.user);
        JsonObject o = new JsonObject();
        o.addProperty("channelID", c.id);
        o.addProperty("seriesID", s.id);
        o.addProperty("subscribed", subscribe);
        return ok(o);
    }

    private Res favorites(Req r) {
        if (r.user == null) return err(401, "not signed in");
        if (r.q.get("userID") != null && !r.user.id.equals(r.q.get("userID"))) return err(403, "not your account");
        Store.Channel c = store.channels.get(r.q.get("channelID"));
        if (c == null) c = store.findTopic(String.valueOf(r.q.get("channelID")));
        if (c == null) return err(404, "no such channel");
        if ("DELETE".equals(r.method)) r.user.favorites.remove(c.id);
        else r.user.favorites.add(c.id);
        Store.touch(r.user);
        JsonObject o = new JsonObject();
        o.add("channel", store.channelHead(c, r.base));
        return ok(o);
    }

    private Res selections(Req r) {
        if (r.user == null) return err(401, "not signed in");
        JsonObject p = params(r, "selection");
        Store.Channel c = ownChannel(r, str(p, "channelID"));
        Store.Episode e = store.episodes.get(str(p, "episodeID"));
        if (c == null || e == null) return err(404, "no such channel or episode");
        long editedAt = p.has("editedAt") ? p.get("editedAt").getAsLong() : at(r);
        Store.Selection sel = c.selections.get(e.id);
        if (sel != null && Math.max(sel.editedAt, sel.archivedAt) > editedAt) return ok(store.selectionJson(sel, r.base));
        if ("DELETE".equals(r.method)) {
            if (sel == null || sel.archivedAt > 0) return err(404, "no such selection");
            sel.archivedAt = editedAt;
        } else {
            if (sel == null || sel.archivedAt > 0) {
                sel = new Store.Selection();
                sel.episodeId = e.id;
                c.selections.put(e.id, sel);
            }
            sel.editedAt = editedAt;
            // A rank sent as null takes the entry out of the list, as clearing the history does.
            if ("null".equals(str(p, "rank"))) sel.archivedAt = editedAt;
            else sel.rank = p.has("rank") ? p.get("rank").getAsLong() : editedAt;
            if (p.has("finish")) sel.finish = "null".equals(str(p, "finish")) ? null : (Integer) p.get("finish").getAsInt();
            if (p.has("duration")) sel.duration = p.get("duration").getAsInt();
            if (p.has("playedAt")) sel.playedAt = "null".equals(str(p, "playedAt")) ? 0 : p.get("playedAt").getAsInt();
            if (p.has("segments")) {
                JsonElement seg = p.get("segments");
                sel.segments = seg.isJsonPrimitive() ? JsonParser.parseString(seg.getAsString()) : seg;
            }
        }
        c.updatedAt = Store.now();
        Store.touch(r.user);
        return ok(store.selectionJson(sel, r.base));
    }

    private Res memberships(Req r) {
        if (!"POST".equals(r.method)) return err(405, "POST only");
        if (r.user == null) return err(401, "not signed in");
        if ("deactivate_play_pass".equals(seg(r, 1))) {
            if (r.user.membership == null || !"manual".equals(str(r.user.membership, "membershipType"))) return err(404, "no play pass membership");
            r.user.membership = null;
            Store.touch(r.user);
            return ok(new JsonObject());
        }
        JsonObject p = params(r, "membership");
        if (str(p, "userID") != null && !r.user.id.equals(str(p, "userID"))) return err(403, "not your account");
        if (str(p, "membershipType") == null) return err(422, "membershipType missing");
        // Recorded as sent: no store verification happens here, so the membership stays pending.
        JsonObject mm = new JsonObject();
        mm.addProperty("membershipType", str(p, "membershipType"));
        mm.addProperty("userID", Long.parseLong(r.user.id));
        mm.addProperty("providersOrderId", str(p, "providersOrderID"));
        mm.addProperty("planID", str(p, "planID"));
        for (String k : new String[]{"startAt", "endAt"}) {
            if (str(p, k) != null) mm.addProperty(k, LocalDateTime.parse(str(p, k)).toEpochSecond(ZoneOffset.UTC));
        }
        mm.addProperty("phase", "pending");
        mm.addProperty("phaseChangedAt", Store.now());
        mm.addProperty("triedVerificationAt", Store.now());
        r.user.membership = mm;
        Store.touch(r.user);
        return ok(mm);
    }

    private Res catalogue(Req r, String key) {
        Store.Channel c = store.findTopic(key);
        if (c == null) return err(404, "no such topic");
        List<Store.Series> of = c == store.root ? new ArrayList<>(store.series.values()) : null;
        return ok(store.channelJson(c, r.base, r.q, of, null));
    }

    private Res search(Req r, String raw) {
        String query = raw;
        for (int i = 0; i < 2 && query.matches(".*%[0-9A-Fa-f]{2}.*"); i++) query = decode(query);
        query = query.replace('+', ' ').replace('-', ' ').trim();
        Store.Channel c = adHoc("search-" + Store.slugify(query), query, query, "search");
        java.util.function.Predicate<String> m = Store.matcher(query);
        for (Store.Channel t : store.topics) if (m.test(t.title)) c.subChannels.add(t);
        return ok(store.channelJson(c, r.base, r.q, store.searchSeries(query), store.searchEpisodes(query)));
    }

    private Res userScoped(Req r) {
        String u = seg(r, 0), s1 = seg(r, 1), s2 = seg(r, 2), m = r.method;
        int n = r.seg.size();
        // A user's pages answer to the user's id or name (the OPML export link uses the name).
        Store.User owner = store.users.containsKey(u) ? store.users.get(u)
                : store.users.values().stream().filter(o -> u.equals(o.name)).findFirst().orElse(null);
        boolean self = owner != null && owner == r.user;
        if (n == 1) {
            if (!"PUT".equals(m)) return owner == null ? err(404, "no such user") : ok(store.userJson(owner, r.base, Map.of("detail", "minimal")));
            return self ? updateUser(r) : err(401, "not signed in as that user");
        }
        switch (s1) {
            case "private":
                if (!self) return err(401, "not signed in as that user");
                String since = r.ex.getRequestHeaders().getFirst("If-Modified-Since");
                Res res;
                try {
                    res = since != null && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toEpochSecond() >= owner.lastModified
                            ? new Res(304, null, null) : ok(store.userJson(owner, r.base, r.q));
                } catch (RuntimeException e) {
                    res = ok(store.userJson(owner, r.base, r.q));
                }
                res.headers.put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(owner.lastModified).atZone(ZoneOffset.UTC)));
                res.headers.put("Set-Cookie", COOKIE + "=" + r.cookie + "; Max-Age=31536000; Path=/; HttpOnly");
                return res;
            case "featured":
            case "spotlight":
            case "candidate":
            case "682":
                return catalogue(r, s2);
            case "androidsavvy":
                return catalogue(r, "topics");
            case "video":
                Map<String, String> video = new HashMap<>(r.q);
                video.put("series_media_kind", "video");
                return ok(store.channelJson(store.root, r.base, video, new ArrayList<>(), new ArrayList<>()));
            case "podcasts":
                return search(r, s2);
            case "discovery":
                List<Store.Series> all = new ArrayList<>(store.series.values());
                return ok(store.channelJson(adHoc("discovery", "discovery", "Discover", "discovery"), r.base, r.q, all, null));
            case "countries":
                return countries(r, s2);
            default:
        }
        if (self && "POST".equals(m) && n == 2 && "channels".equals(s1)) return createChannel(r);
        if (self && ("settings".equals(s1) || "series_settings".equals(s1)) && "POST".equals(m) && n == 3) return setting(r, s1, s2);
        if (self && "themes".equals(s1)) return themes(r);
        if (owner != null && !self && !"GET".equals(m)) return err(401, "not signed in as that user");
        Store.Channel c = owner == null ? null : "subs".equals(s1) ? owner.prime : store.findUserChannel(owner, s1);
        if (c == null && !"GET".equals(m)) return err(404, "no such channel");
        if (c == null) c = store.findTopic(s1) != null ? store.findTopic(s1) : store.channels.get(s1);
        if (c == null || n > 3 || n == 3 && !"all".equals(s2)) return err(404, "no such channel");
        if ("private".equals(c.access) && c.owner != r.user) return err(401, "private channel");
        if ("PUT".equals(m)) return updateChannel(r, c);
        if ("DELETE".equals(m)) return deleteChannel(r, c);
        List<Store.Series> of = c == store.root ? new ArrayList<>(store.series.values()) : null;
        if ("opml".equals(r.ext)) {
            if (of == null) of = c.seriesAddedAt.keySet().stream().map(store.series::get).collect(Collectors.toList());
            return text("text/x-opml; charset=utf-8", store.opml(c.title, of, r.base));
        }
        return ok(store.channelJson(c, r.base, r.q, of, null));
    }

    private Res countries(Req r, String key) {
        if ("podcasts-by-country".equals(key)) {
            Store.Channel c = adHoc("podcasts-by-country", "podcasts-by-country", "Podcasts by country", null);
            store.series.values().stream().map(s -> s.country).distinct().forEach(cc ->
                    c.subChannels.add(adHoc("country-" + cc, cc, COUNTRIES.getOrDefault(cc, cc), null)));
            return ok(store.channelJson(c, r.base, r.q, new ArrayList<>(), null));
        }
        String cc = key.split("-")[0].toLowerCase();
        List<Store.Series> of = store.series.values().stream().filter(s -> s.country.equals(cc)).collect(Collectors.toList());
        return ok(store.channelJson(adHoc("country-" + cc, cc, COUNTRIES.getOrDefault(cc, cc), null), r.base, r.q, of, null));
    }

    private Res updateUser(Req r) {
        Store.User u = r.user;
        JsonObject p = params(r, "user");
        String name = str(p, "name");
        if (name != null) {
            if (name.trim().isEmpty() || store.users.values().stream().anyMatch(o -> o != u && name.equals(o.name))) {
                return json(422, JsonParser.parseString("{\"errors\":{\"name\":[\"has already been taken\"]}}"));
            }
            u.name = name;
        }
        String email = str(p, "email");
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (store.users.values().stream().anyMatch(o -> email.equalsIgnoreCase(o.email))) {
                return json(422, JsonParser.parseString("{\"errors\":{\"email\":[\"has already been taken\"]}}"));
            }
        }
        String code = str(p, "email_verification_code");
        if (code != null) {
            if (email == null || !code.equals(store.verificationCodes.get(email.toLowerCase()))) return err(422, "invalid or expired code");
            store.verificationCodes.remove(email.toLowerCase());
            u.emailConfirmedAt = Store.now();
        } else if (email != null && !email.equalsIgnoreCase(u.email)) {
            u.emailConfirmedAt = 0;
        }
        if (email != null) u.email = email;
        if (str(p, "access") != null) u.access = str(p, "access");
        if (str(p, "language") != null) u.language = str(p, "language");
        if (str(p, "mailDigest") != null) u.mailDigest = Boolean.parseBoolean(str(p, "mailDigest"));
        if (str(p, "nextAndroidReviewAfter") != null) u.nextAndroidReviewAfter = Long.parseLong(str(p, "nextAndroidReviewAfter"));
        Store.touch(u);
        return ok(store.userJson(u, r.base, Map.of("detail", "minimal")));
    }

    private Res createChannel(Req r) {
        JsonObject p = params(r, "channel");
        String type = str(p, "type"), title = str(p, "title");
        String access = "public".equals(str(p, "access")) ? "public" : "private";
        Store.Channel c;
        if ("likes".equals(type)) {
            if (r.user.likes == null) r.user.likes = store.userChannel(r.user, "likes", "Likes", "playlist", access);
            c = r.user.likes;
        } else {
            if (title == null || title.trim().isEmpty()) return json(422, JsonParser.parseString("{\"errors\":{\"title\":[\"can't be blank\"]}}"));
            c = store.userChannel(r.user, title, title, "playlist".equals(type) ? "playlist" : "subscription", access);
            c.shortTitle = str(p, "short_title") != null ? str(p, "short_title") : title;
        }
        Store.touch(r.user);
        return ok(store.channelHead(c, r.base));
    }

    private Res updateChannel(Req r, Store.Channel c) {
        JsonObject p = params(r, "channel");
        if (str(p, "title") != null) c.title = str(p, "title");
        if (str(p, "short_title") != null) c.shortTitle = str(p, "short_title");
        if (str(p, "summary") != null) c.summary = str(p, "summary");
        if (str(p, "access") != null) c.access = "public".equals(str(p, "access")) ? "public" : "private";
        if (str(p, "trackPosition") != null) c.trackPosition = Boolean.parseBoolean(str(p, "trackPosition"));
        c.updatedAt = Store.now();
        Store.touch(r.user);
        return ok(store.channelHead(c, r.base));
    }

    private Res deleteChannel(Req r, Store.Channel c) {
        Store.User u = r.user;
        if (c == u.prime || c == u.playLater || c == u.plays || c == u.bookmarks || c == u.seriesSettings) return err(403, "fixed channel");
        u.channels.remove(c);
        store.channels.remove(c.id);
        if (c == u.likes) u.likes = null;
        if ("true".equals(r.q.get("propagate")) && "subscription".equals(c.type)) {
            for (String id : c.seriesAddedAt.keySet()) u.prime.seriesAddedAt.remove(id);
        }
        Store.touch(u);
        return ok(store.channelHead(c, r.base));
    }

    private Res setting(Req r, String kind, String key) {
        Store.User u = r.user;
        long updatedAt = r.q.containsKey("updated_at") ? Long.parseLong(r.q.get("updated_at")) : at(r);
        if ("settings".equals(kind)) {
            JsonObject old = u.settings.get(key);
            if (old != null && old.get("updatedAt").getAsLong() > updatedAt) return ok(old);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("value", r.q.get("value"));
            o.addProperty("updatedAt", updatedAt);
            u.settings.put(key, o);
            Store.touch(u);
            return ok(o);
        }
        Store.Series s = store.findSeries(key);
        if (s == null) return err(404, "no such series");
        JsonObject p = params(r, "seriesSetting");
        if (p.has("updated_at")) updatedAt = p.remove("updated_at").getAsLong();
        JsonObject o = u.seriesSettingsById.computeIfAbsent(s.id, k -> new JsonObject());
        if (o.has("updatedAt") && o.get("updatedAt").getAsLong() > updatedAt) return ok(o);
        o.addProperty("seriesID", s.id);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            String field = camel(e.getKey()), v = e.getValue().getAsString();
            if (Arrays.asList("boost", "reduce", "skip", "useCustomAudio", "notify").contains(field)) o.addProperty(field, Boolean.parseBoolean(v));
            else if (Arrays.asList("rank", "playedUntil").contains(field)) o.addProperty(field, Integer.parseInt(v));
            else o.addProperty(field, v);
        }
        o.addProperty("updatedAt", updatedAt);
        Store.touch(u);
        return ok(o);
    }

    private Res themes(Req r) {
        Store.User u = r.user;
        String id = seg(r, 2);
        if (r.seg.size() == 2 && "POST".equals(r.method)) {
            JsonObject t = new JsonObject();
            JsonObject src = r.body.has("theme") ? r.body.getAsJsonObject("theme") : r.body;
            src.entrySet().forEach(e -> t.add(camel(e.getKey()), e.getValue()));
            t.addProperty("id", store.newId());
            if (!t.has("updatedAt")) t.addProperty("updatedAt", at(r));
            u.themes.put(t.get("id").getAsString(), t);
            Store.touch(u);
            return ok(t);
        }
        JsonObject t = u.themes.get(id);
        if (t == null || r.seg.size() != 3) return err(404, "no such theme");
        if ("DELETE".equals(r.method)) {
            JsonObject archived = new JsonObject();
            archived.addProperty("at", at(r));
            t.add("archived", archived);
            t.addProperty("updatedAt", at(r));
        } else {
            params(r, "theme").entrySet().forEach(e -> t.add(camel(e.getKey()), e.getValue()));
            if (t.get("updatedAt").isJsonPrimitive() && t.get("updatedAt").getAsJsonPrimitive().isString()) {
                t.addProperty("updatedAt", Long.parseLong(t.get("updatedAt").getAsString()));
            }
        }
        Store.touch(u);
        return ok(t);
    }
}
