package fm.player.data.io.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A request to follow a network: the network, the user, and the user's channels (categories) the
 * network's series go into. Sent as {"network_user": {...}}, the same keys the batch path uses.
 */
public class NetworkUserRequest {
    public long network_id;
    public String user_id;
    public List<String> subscription_channel_ids;

    public NetworkUserRequest(long networkId, String userId, List<String> subscriptionChannelIds) {
        network_id = networkId;
        user_id = userId;
        subscription_channel_ids = subscriptionChannelIds;
    }

    public String toJson() {
        Gson gson = new Gson();
        JsonObject root = new JsonObject();
        root.add("network_user", gson.toJsonTree(this));
        return gson.toJson(root);
    }
}
