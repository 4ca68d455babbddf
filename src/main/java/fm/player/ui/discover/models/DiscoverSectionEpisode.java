/*
 * Holds one episode as an EPISODE discover section, with an optional title and more-button
 * listener. The one-argument constructor leaves both null, so sectionTitle, getTitle and
 * getMoreBtnClickListener return null for it. The update-progress flag stays false until its
 * setter is called.
 */
package fm.player.ui.discover.models;

import android.view.View;

import fm.player.data.io.models.Episode;

public class DiscoverSectionEpisode extends DiscoverSection {

    private Episode mEpisode;
    private View.OnClickListener mMoreBtnClickListener;
    private boolean mCanShowUpdateProgressInSectionHeader;
    private String mTitle;

    public DiscoverSectionEpisode(Episode episode) {
        this.mEpisode = episode;
    }

    /**
     * Chains to the one-argument constructor first, so the episode is set before the title and
     * listener.
     */
    public DiscoverSectionEpisode(Episode episode, String title, View.OnClickListener onClickListener) {
        this(episode);
        this.mTitle = title;
        this.mMoreBtnClickListener = onClickListener;
    }

    public View.OnClickListener getMoreBtnClickListener() {
        return mMoreBtnClickListener;
    }

    @Override
    public DiscoverSectionType type() {
        return DiscoverSectionType.EPISODE;
    }

    @Override
    public String sectionTitle() {
        return mTitle;
    }

    @Override
    public String sectionTitleLabel() {
        // Episode sections never supply a title label, so the header has only the title.
        return null;
    }

    @Override
    public boolean canShowUpdateProgressInSectionHeader() {
        return mCanShowUpdateProgressInSectionHeader;
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCanShowUpdateProgressInSectionHeader(boolean canShowUpdateProgressInSectionHeader) {
        this.mCanShowUpdateProgressInSectionHeader = canShowUpdateProgressInSectionHeader;
    }
}
