/*
 * Maps pager positions to channel fragments in one of two modes. With a navigation adapter, the
 * titles, count, prime status and URIs come from that adapter, and the prime entry uses the user's
 * prime channel id read from settings at construction. With a String[][] table, each row gives a
 * channel id in column 0 and a name in column 1. getItem builds an EpisodesFragment and
 * getRotatedItem builds a SeriesFragment for the same URI and name.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.FlipFragmentStatePagerAdapter;
import fm.player.ui.fragments.EpisodesFragment;
import fm.player.ui.fragments.SeriesFragment;

public class MainFragmentsAdapter extends FlipFragmentStatePagerAdapter {

    private Context mContext;
    private ListNavigationAdapter mListNavigationAdapter;
    /**
     * True only when the first constructor is used; the table constructor leaves it false. It is
     * passed to every fragment.
     */
    private boolean mActionbarPadding;
    private String mPrimeChannelId = "";
    /**
     * Rows of id and name; null in navigation-adapter mode.
     */
    private String[][] mChannels;

    public MainFragmentsAdapter(Context context, FragmentManager fm, ListNavigationAdapter listNavigationAdapter, boolean showFrontSide) {
        super(fm);

        mContext = context;
        mListNavigationAdapter = listNavigationAdapter;

        setShowFrontSide(showFrontSide);

        mPrimeChannelId = Settings.getInstance(context).getUserPrimeChannelId();

        mActionbarPadding = true;
    }

    /**
     * This mode leaves mContext and the navigation adapter null, so every lookup takes the table
     * branch.
     */
    public MainFragmentsAdapter(FragmentManager fragmentManager, boolean showFrontSide, String[][] channels) {
        super(fragmentManager);

        setShowFrontSide(showFrontSide);

        mChannels = channels;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the table's length throws here, since the array index is not checked.
        if (mListNavigationAdapter != null) {
            return mListNavigationAdapter.getTitle(position);
        } else if (mChannels != null) {
            return mChannels[position][1];
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        Uri uri = getChannelUri(position);

        String channelName = null;
        boolean isPrime = false;
        if (mListNavigationAdapter != null) {
            channelName = mListNavigationAdapter.getTitle(position);
            // Prime status is decided by position equality. With no prime entry the position is
            // -1, so no page is prime.
            if (position == mListNavigationAdapter.getPrimeChannelPosition()) {
                isPrime = true;
            }
        } else if (mChannels != null) {
            channelName = mChannels[position][1];
        }

        return EpisodesFragment.newInstance(uri, channelName, isPrime, false, mActionbarPadding, false);
    }

    @Override
    public Fragment getRotatedItem(int position) {
        Uri uri = getChannelUri(position);

        String channelName = null;
        boolean isPrime = false;
        if (mListNavigationAdapter != null) {
            channelName = mListNavigationAdapter.getTitle(position);
            if (position == mListNavigationAdapter.getPrimeChannelPosition()) {
                isPrime = true;
            }
        } else if (mChannels != null) {
            channelName = mChannels[position][1];
        }

        // isPrime fills two separate flags on the series fragment.
        return SeriesFragment.newInstance(uri, channelName, isPrime, isPrime, mActionbarPadding, false);
    }

    @Override
    public int getCount() {
        // The navigation adapter's count is ignored until it reports channels as loaded. With no
        // table, that gives 0 pages.
        if (mListNavigationAdapter != null && mListNavigationAdapter.isChannelsLoaded()) {
            return mListNavigationAdapter.getCount();
        } else if (mChannels != null) {
            return mChannels.length;
        }
        return 0;
    }

    public Uri getChannelUri(int position) {
        // Starts from the all-channels URI. That URI is returned for the all-channels key, and
        // also when neither mode is set.
        Uri uri = ApiContract.Channels.getChannelsUri();

        if (mListNavigationAdapter != null) {
            // If the prime key is present but mPrimeChannelId is null, this test fails and no
            // other key matches. The else branch then passes the sentinel string itself to the
            // navigation adapter as a channel id.
            if (mListNavigationAdapter.getIdAtPosition(position).equals(ListNavigationAdapter.KEY_PRIME_CHANNEL)
                    && mPrimeChannelId != null) {
                uri = ApiContract.Channels.getChannelUri(mPrimeChannelId, MainFragmentsAdapter.class, "getChannelUri position: " + position + " primeChannelId", mContext);
            } else if (mListNavigationAdapter.getIdAtPosition(position).equals(ListNavigationAdapter.KEY_DOWNLOADS)) {
                uri = ApiContract.Channels.getDownloadsUri();
            } else if (mListNavigationAdapter.getIdAtPosition(position).equals(ListNavigationAdapter.KEY_PLAY_LATER)) {
                uri = ApiContract.Channels.getPlayLaterUri();
            } else if (mListNavigationAdapter.getIdAtPosition(position).equals(ListNavigationAdapter.KEY_HISTORY)) {
                uri = ApiContract.Channels.getHistoryUri();
            } else if (mListNavigationAdapter.getIdAtPosition(position).equals(ListNavigationAdapter.KEY_ALL_CHANNELS)) {
                uri = ApiContract.Channels.getChannelsUri();
            } else {
                // Real channel ids fall through to the navigation adapter, which returns null for
                // an out-of-range position.
                uri = mListNavigationAdapter.getChannelUri(position);
            }
        } else if (mChannels != null) {
            String channelId = mChannels[position][0];
            uri = ApiContract.Channels.getChannelUri(channelId, MainFragmentsAdapter.class, "getChannelUri position: " + position + " channelId = mChannels[position][0]", mContext);
        }

        return uri;
    }

}
