/*
 * The network page's hero footer (about text and links), built from the network's details; the details are replaced when a
 * follow or unfollow changes them.
 */
package fm.player.ui.network.model;

import fm.player.data.io.models.NetworkDetails;

public class HeroFooterNetworkSection extends NetworkSection {
    private NetworkDetails networkDetails;

    public HeroFooterNetworkSection(NetworkDetails networkDetails) {
        this.networkDetails = networkDetails;
    }

    public NetworkDetails getNetworkDetails() {
        return networkDetails;
    }

    public void setNetworkDetails(NetworkDetails networkDetails) {
        this.networkDetails = networkDetails;
    }

    @Override
    public NetworkSectionType type() {
        return NetworkSectionType.HERO_FOOTER;
    }
}
