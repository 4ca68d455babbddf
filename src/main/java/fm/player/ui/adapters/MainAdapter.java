/*
 * Maps six fixed main-screen tab positions to the fragment, channel Uri and title each tab shows.
 * getItem builds a tab's front fragment, and getRotatedItem builds the back fragment for the two
 * flippable tabs, subscriptions and downloads. Which side is showing is kept in a map that
 * setShowFrontSide fills and isShowFrontSide reads. For subscriptions and playlists, getChannelUri
 * asks the container layout for the live fragment first and falls back to stored preferences, so
 * its answer depends on the current side. The download counters start at -1, meaning not yet
 * known, and getTitle builds the plural tab labels from them.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import fm.player.App;
import fm.player.R;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.MainPagesContainerLayout;
import fm.player.ui.fragments.DiscoverFragment;
import fm.player.ui.fragments.DownloadsEpisodesFragment;
import fm.player.ui.fragments.EpisodesFragment;
import fm.player.ui.fragments.EpisodesSeriesFragment;
import fm.player.ui.fragments.PlaylistsFragment;
import fm.player.ui.fragments.SeriesFragment;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

import java.util.HashMap;

public class MainAdapter {

    private Context mContext;

    public static final int DISCOVER_POSITION = 0;
    public static final int SUBSCRIPTIONS_POSITION = 1;
    public static final int PLAYLISTS_POSITION = 2;
    public static final int DOWNLOADS_POSITION = 3;
    public static final int QUEUED_POSITION = 4;
    public static final int ERRORS_POSITION = 5;

    /**
     * A value of -1 makes getTitle fill the episode_count placeholder with an empty string; any
     * value from 0 up is shown as a number. The setters store whatever they are given.
     */
    private int mDownloadedCount = -1;
    private int mQueuedCount = -1;
    private int mErrorsCount = -1;
    /**
     * Only the subscriptions and downloads entries are ever read; a missing entry counts as
     * showing the front side.
     */
    private HashMap<Integer, Boolean> mShowFrontSide = new HashMap<>();

    private MainPagesContainerLayout mMainPagesContainerLayout;

    public MainAdapter(Context ctx, MainPagesContainerLayout mainPagesContainerLayout) {
        mContext = ctx;

        mMainPagesContainerLayout = mainPagesContainerLayout;
    }

    /**
     * Must stay equal to the number of position constants, 0 through 5.
     */
    public int getCount() {
        return 6;
    }

    /**
     * Any position outside 0 to 5 returns null. Each downloads-style tab passes its own position
     * value (3, 4 or 5) to DownloadsEpisodesFragment and does not use channelUri.
     */
    public Fragment getItem(int position) {

        // Runs for every position, including tabs that ignore the result; for subscriptions and
        // playlists this queries the container layout each time.
        Uri channelUri = getChannelUri(position);

        switch (position) {
            case DISCOVER_POSITION:
                return DiscoverFragment.newInstance(channelUri, getTitle(position));

            case SUBSCRIPTIONS_POSITION:
                return EpisodesFragment.newInstance(channelUri, getTitle(position), true, false, false);

            case PLAYLISTS_POSITION:
                return PlaylistsFragment.newInstance(mContext, channelUri, getTitle(position));

            case DOWNLOADS_POSITION:
                return DownloadsEpisodesFragment.newInstance(3);

            case QUEUED_POSITION:
                return DownloadsEpisodesFragment.newInstance(4);

            case ERRORS_POSITION:
                return DownloadsEpisodesFragment.newInstance(5);

        }

        return null;
    }

    /**
     * Only the positions that canFlip accepts have a back side; every other position returns null.
     * The downloads back side uses the downloads Uri with a null title.
     */
    public Fragment getRotatedItem(int position) {

        switch (position) {
            case SUBSCRIPTIONS_POSITION:
                return SeriesFragment.newInstance(getChannelUri(position), getTitle(position), true, false);

            case DOWNLOADS_POSITION:
                return SeriesFragment.newInstance(ApiContract.Channels.getDownloadsUri(), null, false, true);
        }

        return null;
    }

    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public Uri getChannelUri(int position) {

        switch (position) {
            case DISCOVER_POSITION:
                return ApiContract.Channels.getChannelUri("-6", MainAdapter.class, "getChannelUri position: " + position + " discoverChannelId", mContext);

            case SUBSCRIPTIONS_POSITION: {
                // Looks up the fragment for the side currently shown, so the Uri follows the flip
                // state. The fragment is cast to EpisodesSeriesFragment to read its current
                // channel Uri.
                Fragment fragment = mMainPagesContainerLayout.getFragment(position, isShowFrontSide(position));

                Uri channelUri = null;
                if (fragment != null) {
                    channelUri = ((EpisodesSeriesFragment) fragment).getChannelUri();
                }
                // Fallbacks are tried in order. First comes the last selected subscriptions
                // category from preferences. If there is none and PREF_IS_INITIALIZED is false,
                // the user's prime channel id is used. Otherwise the fixed id "-7" is used.
                if (channelUri == null) {

                    String categoryId = PrefUtils.getLastSelectedSubscriptionsCategoryId(mContext);
                    if (categoryId != null) {
                        return ApiContract.Channels.getChannelUri(categoryId);
                    } else {

                        SharedPreferences prefs = App.getSharedPreferences(mContext);
                        if (!prefs.getBoolean("PREF_IS_INITIALIZED", false)) {

                            String mainCategoryId = Settings.getInstance(mContext).getUserPrimeChannelId();
                            return ApiContract.Channels.getChannelUri(mainCategoryId, MainAdapter.class, "getChannelUri position: " + position + " primeChannelId", mContext);
                        }
                        return ApiContract.Channels.getChannelUri("-7");
                    }

                } else {
                    return channelUri;
                }
            }

            case PLAYLISTS_POSITION: {
                // Always asks for the front side, since playlists cannot flip; returns null while
                // that fragment does not exist yet.
                Fragment fragment = mMainPagesContainerLayout.getFragment(position, true);
                if (fragment != null) {
                    return ((EpisodesSeriesFragment) fragment).getChannelUri();
                }
                return null;
            }

            case DOWNLOADS_POSITION:
                return ApiContract.Channels.getChannelUri("-9");

            // Queued and errors tabs share the same downloads Uri; the downloads tab itself uses a
            // separate channel id.
            case QUEUED_POSITION:
            case ERRORS_POSITION:
                return ApiContract.Channels.getDownloadsUri();
        }

        return null;
    }

    /**
     * Only the subscriptions tab can produce a title here, read from whichever side is showing.
     * Other positions, or a fragment that does not exist yet, give null.
     */
    public String getTitleFromFragment(int position) {
        String title = null;
        switch (position) {
            case SUBSCRIPTIONS_POSITION:
                Fragment fragment = mMainPagesContainerLayout.getFragment(position, isShowFrontSide(position));

                if (fragment != null) {
                    title = ((EpisodesSeriesFragment) fragment).getChannelTitle();
                }
                break;
        }
        return title;
    }

    private String getTitle(int position) {

        switch (position) {
            case DISCOVER_POSITION:
                return mContext.getString(R.string.main_tab_discover);

            case SUBSCRIPTIONS_POSITION:
                return mContext.getString(R.string.main_tab_subscriptions);

            case PLAYLISTS_POSITION:
                return mContext.getString(R.string.main_tab_playlists);

            case DOWNLOADS_POSITION:
                // For an unknown count, getQuantityString is still called with -1 to pick the
                // plural form, and the placeholder is left empty. For example, a count of 3
                // selects the plural for 3 and substitutes "3" for episode_count.
                if (mDownloadedCount > -1) {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_downloaded, mDownloadedCount)).put("episode_count", mDownloadedCount).format();
                } else {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_downloaded, mDownloadedCount)).put("episode_count", "").format();
                }
            case QUEUED_POSITION:
                // Same pattern as downloads, using the queued plural resource and mQueuedCount.
                if (mQueuedCount > -1) {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_queued, mQueuedCount)).put("episode_count", mQueuedCount).format();
                } else {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_queued, mQueuedCount)).put("episode_count", "").format();
                }
            case ERRORS_POSITION:
                // Same pattern again, using the errors plural resource and mErrorsCount.
                if (mErrorsCount > -1) {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_errors, mErrorsCount)).put("episode_count", mErrorsCount).format();
                } else {
                    return (String) Phrase.from(mContext.getResources().getQuantityString(R.plurals.downloads_tab_errors, mErrorsCount)).put("episode_count", "").format();
                }
        }
        return null;
    }

    public void setDownloadedCount(int count) {
        mDownloadedCount = count;
    }

    public void setQueuedCount(int count) {
        mQueuedCount = count;
    }

    public void setErrorsCount(int count) {
        mErrorsCount = count;
    }

    public int getDownloadedCount() {
        return mDownloadedCount;
    }

    public void setShowFrontSide(int position, boolean isShowFrontSide) {
        mShowFrontSide.put(position, isShowFrontSide);
    }

    /**
     * Positions other than subscriptions and downloads always report the front side, even when
     * setShowFrontSide has stored a value for them.
     */
    public boolean isShowFrontSide(int position) {
        boolean showFront = true;
        switch (position) {
            case SUBSCRIPTIONS_POSITION:
            case DOWNLOADS_POSITION:
                if (mShowFrontSide.containsKey(position)) {
                    showFront = mShowFrontSide.get(position);
                }
                break;
        }

        return showFront;
    }

    /**
     * Must agree with getRotatedItem, which returns a back fragment only for these two positions.
     */
    public boolean canFlip(int position) {

        switch (position) {
            case SUBSCRIPTIONS_POSITION:
            case DOWNLOADS_POSITION:
                return true;
        }

        return false;
    }

    /**
     * True selects the front side, the EpisodesFragment from getItem; false selects the
     * SeriesFragment from getRotatedItem.
     */
    public void setSubscriptionsShowEpisodes(boolean showEpisodes) {
        setShowFrontSide(SUBSCRIPTIONS_POSITION, showEpisodes);
    }

    /**
     * True selects the front DownloadsEpisodesFragment; false selects the SeriesFragment back side
     * built on the downloads Uri.
     */
    public void setDownloadsShowEpisodes(boolean showEpisodes) {
        setShowFrontSide(DOWNLOADS_POSITION, showEpisodes);
    }
}
