package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class LocalServerTest {
    private LocalServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> call(String method, String path, String body, String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        for (int i = 0; i < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> r) {
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static String cookie(HttpResponse<String> r) {
        return r.headers().firstValue("Set-Cookie").get().split(";")[0];
    }

    @Test
    public void signUpLoginAndPrivateUserShowsSubscription() throws Exception {
        HttpResponse<String> signup = call("POST", "/users.json", "{\"user\":{\"email\":\"ann@example.com\",\"password\":\"secret\",\"role\":\"member\"}}");
        assertTrue(json(signup).get("new").getAsBoolean());
        assertEquals(401, call("POST", "/users/sign_in.json", "{\"user\":{\"login\":\"ann@example.com\",\"password\":\"wrong\"}}").statusCode());
        HttpResponse<String> login = call("POST", "/users/sign_in.json", "{\"user\":{\"login\":\"ann@example.com\",\"password\":\"secret\"}}");
        JsonObject user = json(login);
        String id = user.get("id").getAsString(), session = cookie(login);
        assertEquals(401, call("GET", "/" + id + "/private.json", null).statusCode());
        assertEquals(200, call("POST", "/subscriptions.json?channelID=" + user.get("primeChannelID").getAsString() + "&seriesID=2002", "", "Cookie", session).statusCode());
        HttpResponse<String> priv = call("GET", "/" + id + "/private.json?detail=minimal&subscribed_series_detail=tiny&subscribed_series_updated_since=0", null, "Cookie", session);
        assertEquals("2002", json(priv).getAsJsonArray("subscribedSeries").get(0).getAsJsonObject().get("id").getAsString());
        String lastModified = priv.headers().firstValue("Last-Modified").get();
        assertEquals(304, call("GET", "/" + id + "/private.json", null, "Cookie", session, "If-Modified-Since", lastModified).statusCode());
    }

    @Test
    public void searchFindsSeriesByAWordOfItsTitle() throws Exception {
        JsonArray found = json(call("GET", "/en/podcasts/harbour.json?series_detail=full", null)).getAsJsonArray("series");
        assertEquals(1, found.size());
        assertEquals("Harbour Tales", found.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(0, json(call("GET", "/en/podcasts/zeppelin.json?series_detail=full", null)).getAsJsonArray("series").size());
    }

    @Test
    public void seriesLookupPagesEpisodesInTheOrderAsked() throws Exception {
        JsonArray episodes = json(call("GET", "/series/2003.json?episode_detail=full&episode_offset=1&episode_limit=2&episode_order=oldest", null))
                .getAsJsonArray("episodes");
        assertEquals(2, episodes.size());
        assertEquals("Radio astronomy at home", episodes.get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("Life of a comet", episodes.get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void resourcesResolvesASeriesWebAddress() throws Exception {
        String url = URLEncoder.encode("https://podcasts.example/series/old-roads", StandardCharsets.UTF_8);
        JsonObject resource = json(call("GET", "/resources.json?url=" + url, null));
        assertEquals("series", resource.get("type").getAsString());
        assertEquals("2005", resource.get("id").getAsString());
        assertEquals(404, call("GET", "/resources.json?url=" + URLEncoder.encode("https://podcasts.example/series/none", StandardCharsets.UTF_8), null).statusCode());
    }

    @Test
    public void batchReplayAppliesAndKeepsTheNewerSetting() throws Exception {
        HttpResponse<String> login = call("POST", "/users/sign_in.json", "{\"user\":{\"login\":\"demo@example.com\",\"password\":\"demo\"}}");
        String session = cookie(login);
        assertEquals(200, call("POST", "/favorites?userID=10&channelID=18", "", "Cookie", session, "x-performed-at", "1700000000").statusCode());
        call("POST", "/10/settings/skip_silence.json?value=true&updated_at=20", "", "Cookie", session);
        call("POST", "/10/settings/skip_silence.json?value=false&updated_at=10", "", "Cookie", session);
        JsonObject user = json(call("GET", "/10/private.json?favorite_detail=full&setting_detail=full&setting_updated_since=0", null, "Cookie", session));
        assertEquals("18", user.getAsJsonArray("favorites").get(0).getAsJsonObject().getAsJsonObject("channel").get("id").getAsString());
        assertEquals("true", user.getAsJsonArray("settings").get(0).getAsJsonObject().get("value").getAsString());
    }
}
