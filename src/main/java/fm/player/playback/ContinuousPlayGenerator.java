/*
 * Builds and holds the ordered list of playlist channels that continuous playback uses to choose
 * the next or previous episode. generate() cancels any build still running, then a background task
 * creates a channel for the current episode plus several fixed channels, loads each one's queue
 * and sorts them. The finished list is published to mPlayChannels, followed by two bus events.
 * getNext and getPrevious walk that list in sorted order and return the first channel's non-null
 * answer, with a manual pick taking precedence for "next". A single shared instance keeps this
 * state between calls, and the current episode, the offline-only flag and the manual pick all
 * shape every lookup.
 */
package fm.player.playback;

import android.content.Context;
import android.net.Uri;

import de.greenrobot.event.EventBus;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.ParallelAsyncTask;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;


public class ContinuousPlayGenerator {

    private static final String TAG = "ContinuousPlayGenerator";

    /**
     * Created lazily by getInstance and cleared by destroy, after which the next getInstance call
     * starts with no channels, no current episode and no manual pick.
     */
    public static ContinuousPlayGenerator sInstance;
    private EpisodeHelper mCurrentEpisodeHelper;
    /**
     * Stays null until the first build publishes its result, and while null every next or previous
     * lookup returns null. A new generate call does not clear it, so lookups keep using the older
     * list until the new build finishes.
     */
    private ArrayList<ContinuousPlayChannel> mPlayChannels;
    private ParallelAsyncTask mGenerateTask;
    private boolean mIsGenerating;
    private boolean mOnlyOffline;
    /**
     * Set together with mManuallyPickedEpisodeHelper by setManuallyChanged.
     * setCurrentEpisodeHelper clears only the episode, so this channel URI remains preferred by
     * later getNext calls.
     */
    private Uri mManuallyPickedChannel;
    private EpisodeHelper mManuallyPickedEpisodeHelper;

    private ContinuousPlayGenerator() {
    }

    public static void destroy() {
        sInstance = null;
    }

    public static ContinuousPlayGenerator getInstance() {
        if(sInstance == null) {
            sInstance = new ContinuousPlayGenerator();
        }
        return sInstance;
    }

    /**
     * episodeHelper must be non-null, because it is read for the log line before any check.
     */
    public void generate(final Context context, final EpisodeHelper episodeHelper) {

        Alog.addLogMessage(TAG, "Generate playlists: Playlist name: " + episodeHelper.getPlaylistName() + ", URI: " + episodeHelper.getChannelUri()
                + ", EP: " + episodeHelper.getEpisodeTitle() + ", startedFromSeries? " + episodeHelper.isStartedFromSeries());

        // Cancels the earlier build so that only the latest request can publish its channels.
        if(mGenerateTask != null) {

            Alog.addLogMessage(TAG, "Generate playlists: cancel running");

            mGenerateTask.cancel(true);
            setGenerating(false);
        }
        // Returns after the earlier build has been cancelled but before mCurrentEpisodeHelper is
        // replaced, so generic audio keeps the previous current episode and channel list.
        if(episodeHelper.isGenericPlayerAudio()) {
            Alog.addLogMessage(TAG, "Generate playlists: genericPlayedAudio: return");
            return;
        }

        // Set before the task starts, so getNext calls made during the build compare this episode
        // against the old channel list.
        mCurrentEpisodeHelper = episodeHelper;

        setGenerating(true);

        mGenerateTask = new ParallelAsyncTask<Void, Void, ArrayList<ContinuousPlayChannel>>() {

            @Override
            public ArrayList<ContinuousPlayChannel> doInBackground(Void... params) {
                Thread.currentThread().setName("generate continuous play");

                Alog.addLogMessage(TAG, "Generate playlists doInBackground: channelUri: " + episodeHelper.getChannelUri()+", startedFromSeries: "+episodeHelper.isStartedFromSeries());

                ArrayList<ContinuousPlayChannel> channels = new ArrayList<ContinuousPlayChannel>();

                boolean isCurrentEpSeries = false;
                // The ZenDen branch builds one channel from a fixed id and loads it with
                // loadZenDenSoundsForQueue instead of the per-channel episode loading used below.
                if(episodeHelper.isZenDen()) {
                    //create only one dummy ZenDen channel manually
                    ContinuousPlayChannel zenOneChannel = new ContinuousPlayChannel(context, ApiContract.Channels.getChannelUri("-12", getClass(), "generate zenDenChannelId", context), 1);
                    // The list is still empty here, so this branch always runs.
                    if(!channels.contains(zenOneChannel)) {
                        zenOneChannel.findPlaylistName(null);
                        channels.add(zenOneChannel);
                        // The current episode takes the name of the playlist it plays from, and
                        // getNextMoreOptions later compares playlist names.
                        mCurrentEpisodeHelper.setPlaylistName(zenOneChannel.getPlaylistName());
                    }
                    // Cancellation is checked between the slow steps, and returning null abandons
                    // the partial list.
                    if(isCancelled()) {
                        Alog.addLogMessage(TAG, "Generate playlists: canceled1: return");
                        return null;
                    }
                    zenOneChannel.loadZenDenSoundsForQueue(episodeHelper);
                    if(isCancelled()) {
                        Alog.addLogMessage(TAG, "Generate playlists: canceled2: return");
                        return null;
                    }
                } else {

                    // The episode's own channel is added first, with 0 as its constructor
                    // argument, only when a channel URI is known or playback started from a
                    // series.
                    if(episodeHelper.getChannelUri()!=null || episodeHelper.isStartedFromSeries()) {
                        //remember, if current episode is in series space ? there might be both channels and series with same Uri
                        ContinuousPlayChannel selectedChannel = new ContinuousPlayChannel(context, episodeHelper.getChannelUri(), 0);
                        // getNext matches channels by URI and by this series flag together,
                        // because a channel and a series can share one URI.
                        selectedChannel.setSeriesSpaceChannel(episodeHelper.isStartedFromSeries());
                        isCurrentEpSeries = selectedChannel.isSeriesSpaceChannel();
                        selectedChannel.findPlaylistName(episodeHelper.getSeriesTitle());
                        channels.add(selectedChannel);
                        mCurrentEpisodeHelper.setPlaylistName(selectedChannel.getPlaylistName());

                        Alog.addLogMessage(TAG, "Generate playlists add selected episode playlist: "+selectedChannel.getPlaylistName());
                    }

                    //create dummy channel manually for play later
                    ContinuousPlayChannel playLaterChannel = new ContinuousPlayChannel(context, ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPlayLaterChannelId(), getClass(),"generate 1 playlaterchannelId", context), 1);
                    // A fixed channel is skipped when an equal channel, as ContinuousPlayChannel
                    // defines equality, is already in the list, for example when the selected
                    // channel is the play-later channel itself.
                    if(!channels.contains(playLaterChannel)) {
                        playLaterChannel.findPlaylistName(null);
                        channels.add(playLaterChannel);
                    }

                    //create dummy channel manually for prime channel
                    ContinuousPlayChannel primeChannel = new ContinuousPlayChannel(context, ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId(), getClass(),"generate 1 primechannelId", context), 2);
                    if(!channels.contains(primeChannel)) {
                        primeChannel.findPlaylistName(null);
                        channels.add(primeChannel);
                    }

                    //do not add ZenDen channel

                    //create dummy channel manually for "other" "non-assigned"
                    ContinuousPlayChannel nonAssignedChannel = new ContinuousPlayChannel(context, ApiContract.Channels.getChannelUri("-9"), 3);
                    if(!channels.contains(nonAssignedChannel)) {
                        nonAssignedChannel.findPlaylistName(null);
                        channels.add(nonAssignedChannel);
                    }


                    // When the current episode did not come from a series, a series-space twin of
                    // its channel is added with the value 5, and the inline comment marks it as
                    // last priority.
                    if(!isCurrentEpSeries && episodeHelper.getChannelUri() != null) {
                        //add dummy series (space) playlist for this episode channel
                        ContinuousPlayChannel seriesSpaceChannel = new ContinuousPlayChannel(context, episodeHelper.getChannelUri(), 5);//always add series space channel as last priority
                        seriesSpaceChannel.setSeriesSpaceChannel(true);
                        seriesSpaceChannel.findPlaylistName(episodeHelper.getSeriesTitle());
                        channels.add(seriesSpaceChannel);
                    }

                    // Sorts by ContinuousPlayChannel's natural order before loading, so queues
                    // load in the same order that lookups later walk.
                    Collections.sort(channels);

                    channels.size();

                    if(isCancelled()) {
                        Alog.addLogMessage(TAG, "Generate playlists: canceled1: return");
                        return null;
                    }

                    //load episodes for each playlist
                    for(ContinuousPlayChannel channel : channels) {
                        channel.getPlaylistName();
                        Objects.toString(channel.getChannelUri());
                        // Loads each queue through the content resolver on the background thread,
                        // one channel at a time, with a cancellation check after each.
                        channel.loadEpisodesForQueue(episodeHelper, context.getContentResolver());
                        if (isCancelled()) {
                            Alog.addLogMessage(TAG, "Generate playlists: canceled2: return");
                            return null;
                        }
                        channel.getPlaylistName();
                        Objects.toString(channel.getChannelUri());
                    }
                }
                // Sorted again after the queues are loaded. This is also the only sort the ZenDen
                // branch gets.
                Collections.sort(channels);
                return channels;
            }

            @Override
            public void onPostExecute(ArrayList<ContinuousPlayChannel> channels) {
                // Replaces the shared list, clears the generating flag, then posts events so
                // listeners can ask for the new next episode.
                mPlayChannels = channels;

                (mPlayChannels != null ? Integer.valueOf(mPlayChannels.size()) : "null").toString();

                setGenerating(false);
                EventBus.getDefault().post(new Events.UpdateNextEvent());
                EventBus.getDefault().post(new Events.PlaylistLoaded());
            }
        };
        mGenerateTask.execute(new Void[0]);

    }

    /**
     * Collects the whole reachable playlist around the playing episode. It steps backwards with
     * the private getPrevious until it gets null, a repeat or 500 entries, then does the same
     * forwards with getNext. It joins previous, current and next, removes duplicates and sorts by
     * position. For example, a current episode at position 5 with previous steps 4, 3 and next
     * steps 6, 7 yields 3, 4, 5, 6, 7.
     */
    public ArrayList<EpisodeHelper> getAllEpisodeHelpersForCurrentPlaylist(Context context) {

        //getPrevious for max items and add to arr1
        //getNext for max items and add to arr2
        //return arr1 + arr2 and sort by positionInPlaylist
        ArrayList<EpisodeHelper> allPrevious = new ArrayList<>();
        ArrayList<EpisodeHelper> allEpisodeHelpers = new ArrayList<>();
        ArrayList<EpisodeHelper> allNext = new ArrayList<>();

        // Starts from the playback service's episode, not from mCurrentEpisodeHelper.
        EpisodeHelper currentEh = PlaybackService.getEpisodeHelper(context);
        if(currentEh == null) {
            return allEpisodeHelpers;
        }

        EpisodeHelper previousEh = currentEh; int counter = 0;
        // The repeat check ends walks that cycle. For example, when a manual pick is set, the
        // private getNext returns the same helper every time, so the forward walk stops after one
        // entry.
        while((previousEh = getPrevious(previousEh)) != null && counter < 500 && !allPrevious.contains(previousEh)) {
            allPrevious.add(previousEh);
            counter++;
        }

        Alog.addLogMessage(TAG,"getAllEpisodeHelpersForCurrentPlaylist: getPrevious counter: "+counter);

        EpisodeHelper nextEh = currentEh; counter = 0;
        while((nextEh = getNext(nextEh)) != null && counter < 500 && !allNext.contains(nextEh)) {
            allNext.add(nextEh);
            counter++;
        }
        Alog.addLogMessage(TAG,"getAllEpisodeHelpersForCurrentPlaylist: getNext counter: "+counter);

        // Removes the current episode if a walk came back to it, so it appears only once, in the
        // middle.
        allPrevious.remove(currentEh);
        allNext.remove(currentEh);

        ArrayList<EpisodeHelper> allPreviousAndNext = new ArrayList<>(allPrevious);
        allPreviousAndNext.add(currentEh);
        allPreviousAndNext.addAll(allNext);


        // Keeps the first occurrence of each episode, as judged by EpisodeHelper equality, because
        // the same episode can be reached both backwards and forwards.
        for(EpisodeHelper episodeHelper : allPreviousAndNext) {
            if(!allEpisodeHelpers.contains(episodeHelper)) {
                allEpisodeHelpers.add(episodeHelper);
            }
        }


        // Collections.sort is stable, so episodes with equal positions keep their
        // previous-current-next order.
        Collections.sort(allEpisodeHelpers, new Comparator<EpisodeHelper>() {
            @Override
            public int compare(EpisodeHelper lhs, EpisodeHelper rhs) {
                return Integer.compare(lhs.getPositionInPlaylist(), rhs.getPositionInPlaylist());
            }
        });

        return allEpisodeHelpers;
    }

    public EpisodeHelper getCurrentEpisodeHelper() {
        return mCurrentEpisodeHelper;
    }

    /**
     * Resolution order is: the manually picked episode when both manual fields are set, then the
     * manually picked channel, then every named channel in sorted order.
     */
    public EpisodeHelper getNext() {

        if(mManuallyPickedChannel != null && mManuallyPickedEpisodeHelper != null) {
            //manually picked episode
            Alog.addLogMessage(TAG, "getNext return manually picked: " + mManuallyPickedEpisodeHelper.getEpisodeId() +", "+mManuallyPickedEpisodeHelper.getEpisodeTitle());
            return mManuallyPickedEpisodeHelper;
        }

        EpisodeHelper episodeHelper = null;
        if(mPlayChannels == null) {
            Alog.addLogMessage(TAG, "getNext playChannels null, return null");
            return null; //channels not loaded yet
        }

        if(mCurrentEpisodeHelper != null) {
            // Used only for the log line below, which prints the matching channel's queue size
            // minus one as the last position.
            int positionInPlaylist = -1;
            for (ContinuousPlayChannel channel : mPlayChannels) {
                if(channel.getChannelUri().equals(mCurrentEpisodeHelper.getChannelUri()) && channel.isSeriesSpaceChannel() == mCurrentEpisodeHelper.isStartedFromSeries()) {
                    positionInPlaylist = channel.getPlayingQueueSize();
                }
            }

            Alog.addLogMessage(TAG, "getNext: for episode: " + mCurrentEpisodeHelper.getEpisodeId() +", "+mCurrentEpisodeHelper.getEpisodeTitle() + ", playlist: " + mCurrentEpisodeHelper.getPlaylistName()
                    + ", position: " + mCurrentEpisodeHelper.getPositionInPlaylist() + "/" + (positionInPlaylist - 1)
                    + ", only offline? " + mOnlyOffline);
        } else {
            Alog.addLogMessage(TAG, "getNext: current ep.helper is NULL");
        }


        if(mManuallyPickedChannel != null) {
            for (ContinuousPlayChannel channel : mPlayChannels) {
                // Channels without a playlist name are never consulted for lookups.
                if(channel.getPlaylistName() == null) {
                    continue;
                }

                if(channel.getChannelUri().equals(mManuallyPickedChannel) && channel.isSeriesSpaceChannel() == mCurrentEpisodeHelper.isStartedFromSeries()) {
                    // Each lookup passes a fresh empty list, whereas getNextMoreOptions passes the
                    // options it has already gathered.
                    episodeHelper = channel.getNext(mCurrentEpisodeHelper, mOnlyOffline, new ArrayList<EpisodeHelper>());
                    if(episodeHelper != null) {
                        break;
                    }
                }
            }
        }

        if(episodeHelper != null) {
            Alog.addLogMessage(TAG, "getNext return from manually picked channel: episode: " + episodeHelper.getEpisodeId() +", "+episodeHelper.getEpisodeTitle()+ ", playlist: " + episodeHelper.getPlaylistName() + ", position: " + episodeHelper.getPositionInPlaylist());
            return episodeHelper;
        }

        for(ContinuousPlayChannel channel : mPlayChannels) {
            Alog.addLogMessage(TAG, "getNext: lookup in playlist: " + channel.getPlaylistName() + ", only offline? " + mOnlyOffline);

            if(channel.getPlaylistName() == null) {
                continue;
            }
            episodeHelper = channel.getNext(mCurrentEpisodeHelper, mOnlyOffline, new ArrayList<EpisodeHelper>());
            if(episodeHelper != null) {
                break;
            } else {
                Alog.addLogMessage(TAG, "getNext: lookup returned NULL for playlist: " + channel.getPlaylistName());
            }
        }

        if(episodeHelper == null) {
            Alog.addLogMessage(TAG, "getNext failed to find episode in playChannels: playChannelsSize: " + mPlayChannels.size() + ", only offline? " + mOnlyOffline);
        } else {
            Alog.addLogMessage(TAG, "getNext return episode: " + episodeHelper.getEpisodeId() +", "+episodeHelper.getEpisodeTitle()+ ", playlist: " + episodeHelper.getPlaylistName() + ", position: " + episodeHelper.getPositionInPlaylist());
        }
        return episodeHelper;
    }

    /**
     * Returns alternatives to the regular next episode: one candidate from each channel whose
     * playlist name differs from the main pick's. The main pick itself is removed at the end, so
     * the result can be empty even when a next episode exists.
     */
    public ArrayList<EpisodeHelper> getNextMoreOptions() {
        EpisodeHelper episodeHelper = getNext();
        ArrayList<EpisodeHelper> moreOptions = new ArrayList<>();

        if(episodeHelper == null || mPlayChannels == null) {
            return moreOptions;
        }

        moreOptions.add(episodeHelper);

        for(ContinuousPlayChannel channel : mPlayChannels) {
            String mainPlaylistName = episodeHelper.getPlaylistName();
            String currentPlaylistName = channel.getPlaylistName();
            // If the main pick has no playlist name, every channel is skipped and the result ends
            // up empty.
            if(mainPlaylistName == null || mainPlaylistName.equals(currentPlaylistName)) {
                continue;
            }

            // The list passed in grows as options are added, so each later channel sees the
            // candidates already chosen.
            EpisodeHelper otherOptionEh = channel.getNext(mCurrentEpisodeHelper, mOnlyOffline, moreOptions);
            if(otherOptionEh != null) {
                moreOptions.add(otherOptionEh);
            }
        }

        moreOptions.remove(episodeHelper);
        return moreOptions;
    }

    /**
     * Asks the channels in sorted order for the episode before mCurrentEpisodeHelper. Unlike
     * getNext, it ignores any manual pick.
     */
    public EpisodeHelper getPrevious() {

        if(mPlayChannels == null) {
            return null; //channels not loaded yet
        }

        EpisodeHelper episodeHelper = null;
        for(ContinuousPlayChannel channel : mPlayChannels) {
            if(channel.getPlaylistName() == null) {
                continue;
            }

            // Offline-only mode switches every channel to its offline variant of the previous
            // lookup.
            if(mOnlyOffline) {
                episodeHelper = channel.getPreviousOfflineInfo(mCurrentEpisodeHelper);
            } else {
                episodeHelper = channel.getPreviousInfo(mCurrentEpisodeHelper);
            }
            if(episodeHelper != null) {
                break;
            }
        }

        return episodeHelper;
    }

    /**
     * Only the manual episode is cleared here. The manual channel stays, so the next getNext still
     * tries that channel first.
     */
    public void setCurrentEpisodeHelper(EpisodeHelper episodeHelper) {
        mCurrentEpisodeHelper = episodeHelper;
        //reset manual changes
        mManuallyPickedEpisodeHelper = null;
    }

    public void setGenerating(boolean generating) {
        mIsGenerating = generating;
    }

    /**
     * eh must be non-null. Its channel URI becomes the preferred channel for the following
     * lookups.
     */
    public void setManuallyChanged(EpisodeHelper eh) {
        mManuallyPickedEpisodeHelper = eh;
        mManuallyPickedChannel = eh.getChannelUri();
    }

    public void setOnlyOffline(boolean onlyOffline) {
        mOnlyOffline = onlyOffline;
    }

    /**
     * Same search as the public getPrevious, but it starts from any given episode, which lets
     * getAllEpisodeHelpersForCurrentPlaylist walk backwards step by step.
     */
    private EpisodeHelper getPrevious(EpisodeHelper currentEpisodeHelper) {

        if(mPlayChannels == null) {
            return null; //channels not loaded yet
        }

        EpisodeHelper episodeHelper = null;
        for(ContinuousPlayChannel channel : mPlayChannels) {
            if(channel.getPlaylistName() == null) {
                continue;
            }

            if(mOnlyOffline) {
                episodeHelper = channel.getPreviousOfflineInfo(currentEpisodeHelper);
            } else {
                episodeHelper = channel.getPreviousInfo(currentEpisodeHelper);
            }
            if(episodeHelper != null) {
                break;
            }
        }

        return episodeHelper;
    }

    /**
     * Mirrors the public getNext without logging but starts from the given episode, so the forward
     * walk can advance. A set manual pick is returned for every input.
     */
    private EpisodeHelper getNext(EpisodeHelper currentEpisodeHelper) {

        if(mManuallyPickedChannel != null && mManuallyPickedEpisodeHelper != null) {
            //manually picked episode
            return mManuallyPickedEpisodeHelper;
        }

        EpisodeHelper episodeHelper = null;

        if(mPlayChannels == null) {
            return null; //channels not loaded yet
        }

        if(mManuallyPickedChannel != null) {
            for (ContinuousPlayChannel channel : mPlayChannels) {
                if(channel.getPlaylistName() == null) {
                    continue;
                }

                // The series flag is taken from mCurrentEpisodeHelper, not from the episode being
                // stepped from, while the lookup itself starts from currentEpisodeHelper.
                if(channel.getChannelUri().equals(mManuallyPickedChannel) && channel.isSeriesSpaceChannel() == mCurrentEpisodeHelper.isStartedFromSeries()) {
                    episodeHelper = channel.getNext(currentEpisodeHelper, mOnlyOffline, new ArrayList<EpisodeHelper>());
                    if(episodeHelper != null) {
                        break;
                    }
                }
            }
        }

        //try getting "same" item before default order
        if(episodeHelper != null) {
            return episodeHelper;
        }

        for(ContinuousPlayChannel channel : mPlayChannels) {
            if(channel.getPlaylistName() == null) {
                continue;
            }
            episodeHelper = channel.getNext(currentEpisodeHelper, mOnlyOffline, new ArrayList<EpisodeHelper>());
            if(episodeHelper != null) {
                break;
            }
        }
        return episodeHelper;
    }

}
