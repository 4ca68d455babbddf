/*
 * The hero carousel at the top of the discover screen: a collection of featured series and episodes.
 */
package fm.player.ui.discover.models;

import fm.player.recommendationsengine.collections.HeroCollection;

/**
 * Wraps one HeroCollection for the HERO view type. It has no title or label. Whether its header
 * may show update progress is a flag set after construction, and it is false until then.
 */
public class DiscoverSectionHero extends DiscoverSection {

    private final HeroCollection mItems;
    /**
     * Stays false unless setCanShowUpdateProgressInSectionHeader is called, whereas the networks,
     * text and tag sections return a fixed false.
     */
    private boolean mCanShowUpdateProgressInSectionHeader;

    public DiscoverSectionHero(HeroCollection items) {
        mItems = items;
    }

    public HeroCollection getItems() {
        return mItems;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.HERO;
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
        return mCanShowUpdateProgressInSectionHeader;
    }

    public void setCanShowUpdateProgressInSectionHeader(boolean canShow) {
        mCanShowUpdateProgressInSectionHeader = canShow;
    }
}
