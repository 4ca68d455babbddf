/*
 * One section of the discover screen (a hero carousel, an episode, a carousel of series, tags,
 * networks, plain text ...). The type decides which view the list shows it with; a section right
 * below the hero can ask for a smaller gap above it.
 */
package fm.player.ui.discover.models;

public abstract class DiscoverSection {

    public enum DiscoverSectionType {
        HERO, EPISODE, SERIES_CAROUSEL, TAGS, NETWORKS_CAROUSEL, PLAIN_TEXT, EPISODE_CONTENT_PLACEHOLDER, TRUMPET_CAROUSEL
    }

    private boolean mSmallerTopGap;
    private int mSmallerTopGapSize;

    public abstract DiscoverSectionType type();

    public abstract String sectionTitle();

    public abstract String sectionTitleLabel();

    public abstract boolean canShowUpdateProgressInSectionHeader();

    public boolean smallerTopGap() {
        return mSmallerTopGap;
    }

    public void setSmallerTopGap(boolean smallerTopGap) {
        mSmallerTopGap = smallerTopGap;
    }

    public int getSmallerTopGapSize() {
        return mSmallerTopGapSize;
    }

    public void setSmallerTopGapSize(int smallerTopGapSize) {
        mSmallerTopGapSize = smallerTopGapSize;
    }
}
