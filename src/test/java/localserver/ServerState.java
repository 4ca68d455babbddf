package localserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Test helper: the local server's state that no endpoint shows (tickets, follows, fetches, mailed codes), and a campaign to add. */
public final class ServerState {
    private ServerState() {
    }

    /** The email verification code the server last sent to an address (the mail it stands for is not sent). */
    public static String verificationCode(LocalServer server, String email) {
        synchronized (server.store) {
            return server.store.verificationCodes.get(email.toLowerCase());
        }
    }

    /** Takes back a user's email confirmation (the demo user's address starts confirmed). */
    public static void unconfirmEmail(LocalServer server, String email) {
        server.store.users.values().stream().filter(u -> email.equals(u.email)).forEach(u -> u.emailConfirmedAt = 0);
    }

    public static List<JsonObject> tickets(LocalServer server) {
        return server.store.tickets;
    }

    public static boolean follows(LocalServer server, String userId, long networkId) {
        return server.store.users.get(userId).networks.contains(networkId);
    }

    public static long fetchedAt(LocalServer server, String seriesId) {
        return server.store.series.get(seriesId).fetchedAt;
    }

    /** Marks the series as never fetched by the server, so a fetch request shows. */
    public static void forgetFetch(LocalServer server, String seriesId) {
        server.store.series.get(seriesId).fetchedAt = 0;
    }

    public static JsonObject seriesSetting(LocalServer server, String userId, String seriesId) {
        return server.store.users.get(userId).seriesSettingsById.get(seriesId);
    }

    /** Gives one of the server's episodes another description. */
    public static void describeEpisode(LocalServer server, String episodeId, String description) {
        synchronized (server.store) {
            server.store.episodes.get(episodeId).description = description;
        }
    }

    /** Starts a sponsored campaign on the server for one of its episodes, running for thirty days. */
    public static void addEpisodeCampaign(LocalServer server, String episodeId, int rank) {
        Store store = server.store;
        synchronized (store) {
            Store.Episode episode = store.episodes.get(episodeId);
            store.campaign(episode.series, episode, rank);
        }
    }
}
