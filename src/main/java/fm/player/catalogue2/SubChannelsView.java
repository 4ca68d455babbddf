package fm.player.catalogue2;

/**
 * The chips of a channel's sub channels (or, for a leaf, its siblings).
 */
public interface SubChannelsView {

    void setSubChannels(CatalogueChannel catalogueChannel);

    boolean hasSubchannels(CatalogueChannel catalogueChannel);

    void disableSubchannels();

    void hideSubchannels();

    void setSingleLine(boolean singleLine);

    void setOnSubChannelClickListener(OnSubChannelClickListener onSubChannelClickListener);

    interface OnSubChannelClickListener {
        void onClick(CatalogueChannel subChannel);

        void onMore();
    }
}
