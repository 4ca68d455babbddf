/*
 * One long-click listener class serves every button of LinksDialogFragment: the index given at
 * construction picks the static handler. That handler's boolean is returned as is, and true tells
 * the platform the long click was consumed.
 */
package unnamed;

import android.view.View;

import fm.player.ui.fragments.dialog.LinksDialogFragment;

public final class LinksLongClickListener implements View.OnLongClickListener {

    public final int index;
    public final LinksDialogFragment fragment;

    public LinksLongClickListener(LinksDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        // After index 0, indices run in groups of view, copy, share and download for one target
        // each, except that the episode backup group, 9 to 11, has no share.
        switch (index) {
            // Index 0 is the only single-button target, the description.
            case 0:
                return LinksDialogFragment.onLongCloseDialogDescription(fragment, v);
            case 1:
                return LinksDialogFragment.onLongViewButton(fragment, v);
            case 2:
                return LinksDialogFragment.onLongCopyButton(fragment, v);
            case 3:
                return LinksDialogFragment.onLongShareButton(fragment, v);
            case 4:
                return LinksDialogFragment.onLongDownloadButton(fragment, v);
            // 5 to 8: raw episode file.
            case 5:
                return LinksDialogFragment.onLongViewRawEpisodeFileButton(fragment, v);
            case 6:
                return LinksDialogFragment.onLongCopyRawEpisodeFileButton(fragment, v);
            case 7:
                return LinksDialogFragment.onLongShareRawEpisodeFileButton(fragment, v);
            case 8:
                return LinksDialogFragment.onLongDownloadRawEpisodeFileButton(fragment, v);
            // 9 to 11: episode backup; the next group starts at 12.
            case 9:
                return LinksDialogFragment.onLongViewEpisodeBackupButton(fragment, v);
            case 10:
                return LinksDialogFragment.onLongCopyEpisodeBackupButton(fragment, v);
            case 11:
                return LinksDialogFragment.onLongDownloadEpisodeBackupButton(fragment, v);
            // 12 to 15: episode homepage.
            case 12:
                return LinksDialogFragment.onLongViewEpisodeHomepageButton(fragment, v);
            case 13:
                return LinksDialogFragment.onLongCopyEpisodeHomepageButton(fragment, v);
            case 14:
                return LinksDialogFragment.onLongShareEpisodeHomepageButton(fragment, v);
            case 15:
                return LinksDialogFragment.onLongDownloadEpisodeHomepageButton(fragment, v);
            // 16 to 19: series homepage.
            case 16:
                return LinksDialogFragment.onLongViewSeriesHomepageButton(fragment, v);
            case 17:
                return LinksDialogFragment.onLongCopySeriesHomepageButton(fragment, v);
            case 18:
                return LinksDialogFragment.onLongShareSeriesHomepageButton(fragment, v);
            case 19:
                return LinksDialogFragment.onLongDownloadSeriesHomepageButton(fragment, v);
            // 20 to 23: series RSS feed.
            case 20:
                return LinksDialogFragment.onLongViewSeriesRSSFeedButton(fragment, v);
            case 21:
                return LinksDialogFragment.onLongCopySeriesRSSFeedButton(fragment, v);
            case 22:
                return LinksDialogFragment.onLongShareSeriesRSSFeedButton(fragment, v);
            case 23:
                return LinksDialogFragment.onLongDownloadSeriesRSSFeedButton(fragment, v);
            // 24 to 27: episode image.
            case 24:
                return LinksDialogFragment.onLongViewEpisodeImageButton(fragment, v);
            case 25:
                return LinksDialogFragment.onLongCopyEpisodeImageButton(fragment, v);
            case 26:
                return LinksDialogFragment.onLongShareEpisodeImageButton(fragment, v);
            case 27:
                return LinksDialogFragment.onLongDownloadEpisodeImageButton(fragment, v);
            // 28 and the default branch cover the series image.
            case 28:
                return LinksDialogFragment.onLongViewSeriesImageButton(fragment, v);
            // 29 and every other index, including negatives, end here, so a new button needs a
            // case above this default.
            default:
                return LinksDialogFragment.onLongCopySeriesImageButton(fragment, v);
        }
    }
}
