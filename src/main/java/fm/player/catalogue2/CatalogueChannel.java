package fm.player.catalogue2;

import fm.player.data.io.models.Channel;

import java.util.ArrayList;

/**
 * A catalogue channel as one page of the catalogue browser shows it: the API channel, the page it
 * was opened from (null for a top level page), its sub channels, or for a leaf its sibling
 * channels, and the style the page is drawn with.
 */
public class CatalogueChannel {

    public CatalogueChannel parent;

    public Channel channel;

    public ChannelPage.ChannelStyle channelStyle;

    public ArrayList<CatalogueChannel> subChannels;

    public ArrayList<CatalogueChannel> siblingChannels;

    /**
     * The language whose content is shown when the channel has none in its own, e.g. a country
     * channel falls back to "mu" (multi-language).
     */
    public String fallbackLanguage;

    /**
     * For a search page: the query it shows results of, and whether they are autocomplete
     * suggestions rather than a full search.
     */
    public String searchQuery;

    public boolean searchAutocomplete;

    /**
     * How well the channel matches a search, and that score with a random share used to vary
     * the order of similar matches.
     */
    private float mScore;

    private float mScoreTmp;

    public CatalogueChannel(CatalogueChannel parent, Channel channel, ChannelPage.ChannelStyle channelStyle) {
        this.parent = parent;
        this.channel = channel;
        this.channelStyle = channelStyle;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * A leaf channel has no sub channels of its own; its page lists its siblings instead.
     */
    public boolean isLeafChannel() {
        return channel == null || !channel.hasSubChannels();
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public float getScoreTmp() {
        return mScoreTmp;
    }

    public void setScoreTmp(float scoreTmp) {
        mScoreTmp = scoreTmp;
    }

    public boolean hasSubchannels() {
        return channel != null && channel.hasSubChannels();
    }

    public void setFallbackLanguage(String fallbackLanguage) {
        this.fallbackLanguage = fallbackLanguage;
    }

    public void clearSubChannels() {
        subChannels = new ArrayList<>();
    }

    public void addSubChannel(CatalogueChannel subChannel) {
        if (subChannels == null) {
            subChannels = new ArrayList<>();
        }
        subChannels.add(subChannel);
    }

    public void clearSiblingChannels() {
        siblingChannels = new ArrayList<>();
    }

    public void addSiblingChannel(CatalogueChannel siblingChannel) {
        if (siblingChannels == null) {
            siblingChannels = new ArrayList<>();
        }
        siblingChannels.add(siblingChannel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatalogueChannel)) {
            return false;
        }
        CatalogueChannel other = (CatalogueChannel) o;
        return channel != null && channel.equals(other.channel);
    }

    @Override
    public int hashCode() {
        return channel != null ? channel.hashCode() : 0;
    }
}
