package fm.player.data.io.models;

import java.util.ArrayList;

/** A page of the networks list. */
public class NetworksListResponse {
    public ArrayList<NetworkDetails> networks;

    public ArrayList<NetworkDetails> getNetworks() {
        return networks;
    }
}
