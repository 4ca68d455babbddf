/*
 * A carousel of podcast networks on the discover screen, under a title given as a string resource.
 */
package fm.player.ui.discover.models;

import java.util.ArrayList;

import fm.player.data.io.models.NetworkDetails;

/**
 * Holds a network list and a title resource id for the NETWORKS_CAROUSEL view type. The list is
 * kept as passed, and the header never shows update progress.
 */
public class DiscoverSectionNetworksCarousel extends DiscoverSection {

    private final ArrayList<NetworkDetails> mNetworks;
    /**
     * The title exists only as this resource id: sectionTitle and sectionTitleLabel both return
     * null, so a caller that wants the text must resolve getSectionTitleRes.
     */
    private final int mSectionTitleRes;

    public DiscoverSectionNetworksCarousel(ArrayList<NetworkDetails> networks, int sectionTitleRes) {
        mNetworks = networks;
        mSectionTitleRes = sectionTitleRes;
    }

    public ArrayList<NetworkDetails> getNetworks() {
        return mNetworks;
    }

    public int getSectionTitleRes() {
        return mSectionTitleRes;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.NETWORKS_CAROUSEL;
    }

    @Override
    public String sectionTitle() {
        return null;
    }

    @Override
    public String sectionTitleLabel() {
        return null;
    }

    @Override
    public boolean canShowUpdateProgressInSectionHeader() {
        return false;
    }
}
