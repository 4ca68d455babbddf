/*
 * Supplies the three tabs of the downloads screen (downloaded, queued and errors) to a
 * flip-capable fragment pager. Each tab's front side is a DownloadsEpisodesFragment created with
 * its tab index. Only the downloaded tab flips, to a SeriesFragment over the downloads URI. Tab
 * titles come from plural resources filled with episode counts that callers supply through the
 * setters. Until a count is set it stays -1, and the title is formatted with an empty count.
 */
package fm.player.ui.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fm.player.R;
import fm.player.data.providers.ApiContract;
import fm.player.ui.customviews.FlipFragmentStatePagerAdapter;
import fm.player.ui.fragments.DownloadsEpisodesFragment;
import fm.player.ui.fragments.SeriesFragment;
import fm.player.utils.Phrase;

public class MainAdapterDownloads extends FlipFragmentStatePagerAdapter {

    /**
     * Tab indexes are both the pager positions and the mode passed to each fragment; getCount
     * returns 3 to match.
     */
    public static final int TAB_DOWNLOADED = 0;
    public static final int TAB_QUEUED = 1;
    public static final int TAB_ERRORS = 2;

    private static final String TAG = "MainAdapterDownloads";

    private Context mContext;
    private ListNavigationAdapter mListNavigationAdapter;
    /**
     * -1 means the count is not yet known. getTitle then fills the count placeholder with an empty
     * string instead of a number.
     */
    private int mDownloadedCount = -1;
    private int mQueuedCount = -1;
    private int mErrorsCount = -1;

    public MainAdapterDownloads(Context context, FragmentManager fm, ListNavigationAdapter listNavigationAdapter, boolean showFrontSide) {
        super(fm);

        mContext = context;
        mListNavigationAdapter = listNavigationAdapter;

        setShowFrontSide(showFrontSide);
    }

    @Override
    public boolean canFlip(int position) {
        return TAB_DOWNLOADED == position;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;

        String title = null;
        // The title comes from the navigation adapter at the tab position. Past that adapter's end
        // getTitle returns an empty string, and with no adapter the title stays null.
        if (mListNavigationAdapter != null) {
            title = mListNavigationAdapter.getTitle(position);
        }

        // Positions outside 0 to 2 match no case and return null; getCount keeps the pager within
        // that range.
        switch (position) {
            case TAB_DOWNLOADED:
                result = DownloadsEpisodesFragment.newInstance(TAB_DOWNLOADED, title, true, true);
                break;
            case TAB_QUEUED:
                result = DownloadsEpisodesFragment.newInstance(TAB_QUEUED, title, true, true);
                break;
            case TAB_ERRORS:
                result = DownloadsEpisodesFragment.newInstance(TAB_ERRORS, title, true, true);
                break;
        }

        return result;
    }

    @Override
    public Fragment getRotatedItem(int position) {
        String title = null;
        if (mListNavigationAdapter != null) {
            title = mListNavigationAdapter.getTitle(position);
        }

        // Only the downloaded tab has a different back side. The other tabs return the front
        // fragment type, which matches canFlip.
        if (position == TAB_DOWNLOADED) {
            return SeriesFragment.newInstance(ApiContract.Channels.getDownloadsUri(), title, false, false, true, true);
        }

        return getItem(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    private String getTitle(int position) {
        String result = null;
        switch (position) {
            case TAB_DOWNLOADED:
                // getQuantityString still receives -1 here, so the plural form is chosen for -1
                // while the number itself is left blank. With a count of 3, the next branch picks
                // the form for 3 and puts 3 into episode_count.
                if (mDownloadedCount < 0) {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_downloaded, mDownloadedCount))
                            .put("episode_count", "")
                            .format();
                } else {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_downloaded, mDownloadedCount))
                            .put("episode_count", mDownloadedCount)
                            .format();
                }
                break;
            case TAB_QUEUED:
                if (mQueuedCount < 0) {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_queued, mQueuedCount))
                            .put("episode_count", "")
                            .format();
                } else {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_queued, mQueuedCount))
                            .put("episode_count", mQueuedCount)
                            .format();
                }
                break;
            case TAB_ERRORS:
                if (mErrorsCount < 0) {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_errors, mErrorsCount))
                            .put("episode_count", "")
                            .format();
                } else {
                    result = (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_errors, mErrorsCount))
                            .put("episode_count", mErrorsCount)
                            .format();
                }
                break;
        }
        return result;
    }

    /**
     * The setters only store the count; the new title appears the next time getPageTitle is
     * called.
     */
    public void setDownloadedCount(int downloadedCount) {
        this.mDownloadedCount = downloadedCount;
    }

    public void setQueuedCount(int queuedCount) {
        this.mQueuedCount = queuedCount;
    }

    public void setErrorsCount(int errorsCount) {
        this.mErrorsCount = errorsCount;
    }
}
