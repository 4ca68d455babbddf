/*
 * Holds what the player needs about one episode: media and local URLs, series and episode metadata
 * for display, and the playback position, start offset and duration that callers read and write
 * through public fields. Instances come from an Episode model, from Episode JSON, from a
 * content-provider row, or from a bare URL for generic audio. Every structured path goes through
 * the longest constructor. toJson and fromJson turn a helper into a string and back, and
 * getCastMediaInfo puts that string into Cast media metadata. Identity rests on the episode id
 * alone, so positions and URLs can change without affecting equality.
 */
package fm.player.playback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract.Channels;
import fm.player.data.providers.ApiContract.Episodes;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.utils.JsonUtils;
import fm.player.utils.NumberUtils;
import fm.player.zenden.ZenDenEpisodeWrapper;

public class EpisodeHelper {
    private static final String TAG = "EpisodeHelper";
    /**
     * Playback position in milliseconds. Factories derive it from a stored latest position in
     * seconds, so a stored 95 becomes 95000.
     */
    public int currentPosition;
    /**
     * Resume point kept in seconds, unlike currentPosition and duration. Factories fill it only
     * while it is still 0, and on a freshly built helper it always is.
     */
    public int startAt;
    /**
     * Episode length in milliseconds, 0 when unknown. isPlayedAndCloseToTheEnd measures
     * currentPosition against it.
     */
    public int duration;

    /**
     * Source model, set only when a factory is given an Episode. It is null for database and
     * generic helpers, and toJson clears it before serializing.
     */
    private Episode mEpisode;
    private String mSeriesId;
    private String mSeriesTitle;
    private String mSeriesImageUrl;
    private String mSeriesImageUrlBase;
    private String mSeriesImageSuffix;
    private String mSeriesColor1;
    private String mSeriesColor2;
    private String mSeriesAuthor;
    /**
     * Both series stats stay at 0 when the constructor receives -1, the value factories pass for
     * missing stats. So 0 can mean either none or unknown.
     */
    private int mSeriesStatsNumberOfEpisodes;
    private int mSeriesStatsNumberOfSubscriptions;
    private String mSeriesFeedOwner;
    private String mTranscript;
    private String mTranscriptUrl;
    /**
     * Stream URL. setEpisodeRedirectUrl and setPlayFromBackupUrl overwrite it in place, so the URL
     * given at construction is not kept anywhere.
     */
    private String mEpisodeUrl;
    /**
     * The only basis of equals and hashCode. Generic helpers get an id built from the URL hash
     * instead of a stored id.
     */
    private String mEpisodeId;
    private Uri mEpisodeUri;
    private String mEpisodeTitle;
    private String mEpisodeLocalUrl;
    private boolean mStartedFromSeries;
    private Uri mChannelUri;
    private boolean mPlayingLocal = false;
    private boolean mPlayed;
    private boolean mSpeedAllowed = true;
    /**
     * Constructors set 0 and only setSpeed changes it, so 0 means no speed has been set on this
     * helper.
     */
    private float mSpeed;
    private String mEpisodeImageUrl;
    private String mEpisodeImageUrlBase;
    private String mEpisodeImageSuffix;
    /**
     * Parsed again by Episode.color1 and color2 on every getColor call. Colors found here take
     * precedence over the series colors.
     */
    private String mEpisodeColorsJson;
    private String mEpisodePublishedTime;
    private String mChaptersJson;
    private int mNumberOfChapters;
    public boolean ignoreIfCloseToEnd;
    private String mEpisodeDescription;
    private boolean mGenericPlayerAudio;
    /**
     * Generic helpers set this from a non-empty local URL. Structured helpers set it from the
     * state code being 3, 4 or 6.
     */
    private boolean mIsStoredLocaly;

    /**
     * These two flags record which setter last replaced mEpisodeUrl. Nothing in this class clears
     * them.
     */
    private boolean mRedirectSet;
    private boolean mPlayFromBackupUrl;
    public boolean isPlayDataSet;
    public String userAgent;
    private boolean mResumingChromecast;

    //Boolean to indicate that episode is getting deleted manually
    private boolean mIsManualDeleteRequested;

    private int mPositionInPlaylist;
    private String mPlaylistName;

    /**
     * Computed once in the main constructor from the Episode's runtime type. After a JSON round
     * trip it keeps the serialized value even though mEpisode is then null.
     */
    public boolean mIsZenDen;

    private String mPaymentUrl;
    /**
     * Copied from Episode.infiniteLoopOverlap only when an Episode is supplied. It stays null for
     * database and generic helpers.
     */
    private Long mInfiniteLoopSoundOverlap;
    public boolean mIsInfiniteLoop;
    /**
     * The two setters set these flags to true even when the value is null, which tells a lookup
     * that found nothing apart from no lookup at all.
     */
    private boolean mIsTranscriptLoaded;
    private boolean mIsTranscriptUrlLoaded;

    /**
     * Builds a helper for audio that has no stored episode behind it. The id is "-" followed by
     * the absolute hash of the URL, so two helpers for the same URL compare equal. url must be
     * non-null because its hashCode is taken. Series fields, positions and duration keep their
     * defaults, and getArtist returns the title for these helpers.
     */
    public EpisodeHelper(boolean genericPlayerAudio, String url, String localUrl, String title) {
        mEpisodeId = "-" + Math.abs(url.hashCode());
        mGenericPlayerAudio = genericPlayerAudio;
        mEpisodeUrl = url;
        mEpisodeLocalUrl = localUrl;
        mIsStoredLocaly = !TextUtils.isEmpty(localUrl);

        mEpisodeTitle = title;
    }

    /**
     * Maps an Episode model onto the main constructor. Only stateId 3 is forwarded and every other
     * state becomes 0. For example, stateId 4 yields a helper that is not stored locally, although
     * the constructor itself would accept 4. Missing series stats become -1, which the constructor
     * skips. Both the episode and its series are dereferenced, so neither may be null. Position
     * and duration are read from the Episode inside the constructor.
     */
    public static EpisodeHelper getEpisodeHelper(Episode episode) {
        EpisodeHelper episodeHelper = new EpisodeHelper(episode,
                episode.title,
                episode.url,
                episode.localUrl,
                episode.id,
                Episodes.getEpisodeUri(episode.id),
                episode.series.id,
                false,
                Channels.getChannelsUri(),
                false,
                episode.series.title,
                episode.series.imageURL(),
                episode.series.imageUrlBase(),
                episode.series.imageUrlSuffix(),
                episode.stateId != 3 ? 0 : 3,
                episode.series.color1(),
                episode.series.color2(),
                episode.imageUrl(),
                episode.imageUrlBase(),
                episode.imageSuffix(),
                episode.colorsJson(),
                episode.publishedAt,
                episode.description,
                episode.numberOfChapters,
                episode.getChaptersToJson(),
                episode.series.network != null ? episode.series.network.name : null,
                episode.series.author,
                episode.series.stats != null ? episode.series.stats.numberOfEpisodes : -1,
                episode.series.stats != null ? episode.series.stats.numberOfSubscriptions : -1,
                episode.series.paymentURL
        );
        return episodeHelper;
    }

    /**
     * Rebuilds from Episode JSON with a plain Gson. Unlike the model overload, it passes a null
     * local URL and state 0, so the helper is never marked stored locally. The JSON must contain a
     * series object, since its fields are read directly.
     */
    public static EpisodeHelper getEpisodeHelper(String serializedEpisode) {
        Gson gson = new Gson();
        Episode episode = gson.fromJson(serializedEpisode, Episode.class);
        EpisodeHelper episodeHelper = new EpisodeHelper(episode,
                episode.title,
                episode.url,
                null,
                episode.id,
                Episodes.getEpisodeUri(episode.id),
                episode.series.id,
                false,
                Channels.getChannelsUri(),
                false,
                episode.series.title,
                episode.series.imageURL(),
                episode.series.imageUrlBase(),
                episode.series.imageUrlSuffix(),
                0,
                episode.series.color1(),
                episode.series.color2(),
                episode.imageUrl(),
                episode.imageUrlBase(),
                episode.imageSuffix(),
                episode.colorsJson(),
                episode.publishedAt,
                episode.description,
                episode.numberOfChapters,
                episode.getChaptersToJson(),
                episode.series.network != null ? episode.series.network.name : null,
                episode.series.author,
                episode.series.stats != null ? episode.series.stats.numberOfEpisodes : -1,
                episode.series.stats != null ? episode.series.stats.numberOfSubscriptions : -1,
                episode.series.paymentURL
        );
        return episodeHelper;
    }

    /**
     * Builds the helper as the single-argument overload does, then sets the infinite-loop flag.
     * When the episode names a channel, it replaces the default channels URI with that channel's
     * URI.
     */
    public static EpisodeHelper getEpisodeHelper(Episode episode, boolean infiniteLoop) {
        EpisodeHelper episodeHelper = getEpisodeHelper(episode);
        episodeHelper.setInfiniteLoop(infiniteLoop);
        if (episode != null && !TextUtils.isEmpty(episode.channelId)) {
            episodeHelper.setChannelUri(Channels.getChannelUri(episode.channelId));
        }
        return episodeHelper;
    }

    /**
     * Delegates to the main constructor with infinite loop off. All model and database factories
     * go through this overload.
     */
    public EpisodeHelper(Episode episode,
                         String episodeTitle,
                         String episodeUrl,
                         String episodeLocalUrl,
                         String episodeId,
                         Uri episodeUri,
                         String seriesId,
                         boolean startedFromSeries,
                         Uri channelUri,
                         boolean played,
                         String seriesTitle,
                         String seriesImageUrl,
                         String seriesImageUrlBase,
                         String seriesImageSuffix,
                         int episodeState,
                         String color1,
                         String color2,
                         String episodeImageUrl,
                         String episodeImageUrlBase,
                         String episodeImageSuffix,
                         String episodeColorsJson,
                         String episodePublishedTime,
                         String episodeDescription,
                         int episodeNumberOfChapters,
                         String chaptersJson,
                         String seriesFeedOwner,
                         String seriesAuthor,
                         int seriesStatsNumberOfEpisodes,
                         int seriesStatsNumberOfSubscriptions,
                         String paymentUrl) {
        this(episode, episodeTitle, episodeUrl, episodeLocalUrl, episodeId, episodeUri, seriesId,
                startedFromSeries, channelUri, played, seriesTitle, seriesImageUrl, seriesImageUrlBase,
                seriesImageSuffix, episodeState, color1, color2, episodeImageUrl, episodeImageUrlBase,
                episodeImageSuffix, episodeColorsJson, episodePublishedTime,
                episodeDescription,
                episodeNumberOfChapters,
                chaptersJson,
                seriesFeedOwner,
                seriesAuthor,
                seriesStatsNumberOfEpisodes,
                seriesStatsNumberOfSubscriptions,
                paymentUrl,
                false);
    }

    /**
     * Stores every argument and derives the few computed values. When an Episode is supplied, its
     * latestPosition and duration, both in seconds, fill currentPosition, startAt and duration.
     * Database factories pass null here and set these fields after construction instead.
     */
    public EpisodeHelper(Episode episode,
                         String episodeTitle,
                         String episodeUrl,
                         String episodeLocalUrl,
                         String episodeId,
                         Uri episodeUri,
                         String seriesId,
                         boolean startedFromSeries,
                         Uri channelUri,
                         boolean played,
                         String seriesTitle,
                         String seriesImageUrl,
                         String seriesImageUrlBase,
                         String seriesImageSuffix,
                         int episodeState,
                         String color1,
                         String color2,
                         String episodeImageUrl,
                         String episodeImageUrlBase,
                         String episodeImageSuffix,
                         String episodeColorsJson,
                         String episodePublishedTime,
                         String episodeDescription,
                         int episodeNumberOfChapters,
                         String chaptersJson,
                         String seriesFeedOwner,
                         String seriesAuthor,
                         int seriesStatsNumberOfEpisodes,
                         int seriesStatsNumberOfSubscriptions,
                         String paymentUrl,
                         boolean infiniteLoop
    ) {
        mEpisode = episode;
        mEpisodeTitle = episodeTitle;
        mEpisodeUrl = episodeUrl;
        // State codes 3, 4 and 6 count as stored locally. Any other code, including the 0 that
        // model factories often pass, does not.
        mIsStoredLocaly = (episodeState == 3 || episodeState == 4 || episodeState == 6);
        mEpisodeId = episodeId;
        mEpisodeUri = episodeUri;
        mSeriesId = seriesId;
        mEpisodeLocalUrl = episodeLocalUrl;
        mStartedFromSeries = startedFromSeries;
        mChannelUri = channelUri;
        mPlayed = played;
        mSeriesTitle = seriesTitle;
        mSeriesImageUrl = seriesImageUrl;
        mSeriesImageUrlBase = seriesImageUrlBase;
        mSeriesImageSuffix = seriesImageSuffix;
        mSeriesColor1 = color1;
        mSeriesColor2 = color2;
        mEpisodeImageUrl = episodeImageUrl;
        mEpisodeImageUrlBase = episodeImageUrlBase;
        mEpisodeImageSuffix = episodeImageSuffix;
        mEpisodeColorsJson = episodeColorsJson;
        mSpeed = 0.0f;
        mEpisodePublishedTime = episodePublishedTime;
        mEpisodeDescription = episodeDescription;
        mNumberOfChapters = episodeNumberOfChapters;
        mChaptersJson = chaptersJson;
        mSeriesFeedOwner = seriesFeedOwner;
        mSeriesAuthor = seriesAuthor;
        // A -1 argument leaves the field at its default 0.
        if (seriesStatsNumberOfEpisodes != -1) {
            mSeriesStatsNumberOfEpisodes = seriesStatsNumberOfEpisodes;
        }
        if (seriesStatsNumberOfSubscriptions != -1) {
            mSeriesStatsNumberOfSubscriptions = seriesStatsNumberOfSubscriptions;
        }
        mPaymentUrl = paymentUrl;
        if (episode != null) {
            if (!TextUtils.isEmpty(episode.latestPosition)) {
                // On a new object these guards see zeros, so they always apply. For example,
                // latestPosition "95" gives currentPosition 95000 ms and startAt 95 s.
                if (currentPosition <= 0) {
                    currentPosition = NumberUtils.intValueOf(episode.latestPosition) * 1000;
                }
                if (startAt == 0) {
                    startAt = NumberUtils.intValueOf(episode.latestPosition);
                }
            }
            if (!TextUtils.isEmpty(episode.duration)) {
                if (duration <= 0) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric duration,
                    // unlike the NumberUtils call used for position. A duration of "1800" becomes
                    // 1800000 ms.
                    duration = Integer.valueOf(episode.duration) * 1000;
                }
            }
            mInfiniteLoopSoundOverlap = episode.infiniteLoopOverlap;
        }
        mIsInfiniteLoop = infiniteLoop;
        // Tested on mEpisode after assignment, so a null Episode gives false.
        mIsZenDen = mEpisode instanceof ZenDenEpisodeWrapper;
    }

    //From db
    public static EpisodeHelper getEpisodeHelper(Context context, String episodeId, boolean startedFromSeries) {
        // Reads one episode joined with its play row, selected by id. The method returns null when
        // the cursor is null or has no row.
        Cursor cursor = context.getContentResolver().query(Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[]{
                        "episode_title",
                        "episode_id",
                        "episode_url",
                        "episode_local_url",
                        "episode_state_id",
                        "episode_series_id",
                        "episode_image_url",
                        "episode_image_url_base",
                        "episode_image_sufix",
                        "episode_colors_json",
                        "episode_published_at",
                        "episode_description",
                        "episode_number_of_chapters",
                        "episode_chapters_json",
                        "episode_duration",
                        "episode_duration_real",
                        "play_played",
                        "play_latest_position",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_color",
                        "series_color_2",
                        "series_feed_owner",
                        "series_author",
                        "series_number_of_episodes",
                        "series_number_of_subscriptions",
                        "series_payment_url"
                },
                "episode_id=?",
                new String[]{
                        episodeId
                },
                null);

        EpisodeHelper episodeHelper = null;
        if (cursor != null && cursor.moveToFirst()) {
            String title = cursor.getString(cursor.getColumnIndex("episode_title"));
            String url = cursor.getString(cursor.getColumnIndex("episode_url"));
            String localUrl = cursor.getString(cursor.getColumnIndex("episode_local_url"));
            String seriesId = cursor.getString(cursor.getColumnIndex("episode_series_id"));
            // && binds tighter than ||, so this reads: play_played equals 1, or MemCache marks the
            // episode played (by series and published time) and play_played is NULL. An explicit
            // play value other than 1 therefore overrides a MemCache mark.
            boolean played = (
                    cursor.getInt(cursor.getColumnIndex("play_played")) == 1 ||
                            (MemCache.isEpisodeMarkedPlayed(context,
                                    seriesId,
                                    NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("episode_published_at"))))) &&
                            cursor.isNull(cursor.getColumnIndex("play_played")));
            String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
            String seriesImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
            String seriesImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
            String seriesImageSuffix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
            int episodeState = cursor.getInt(cursor.getColumnIndex("episode_state_id"));
            String color1 = cursor.getString(cursor.getColumnIndex("series_color"));
            String color2 = cursor.getString(cursor.getColumnIndex("series_color_2"));
            String episodeImageUrl = cursor.getString(cursor.getColumnIndex("episode_image_url"));
            String episodeImageUrlBase = cursor.getString(cursor.getColumnIndex("episode_image_url_base"));
            String episodeImageSuffix = cursor.getString(cursor.getColumnIndex("episode_image_sufix"));
            String episodeColorsJson = cursor.getString(cursor.getColumnIndex("episode_colors_json"));
            String episodePublishedTime = cursor.getString(cursor.getColumnIndex("episode_published_at"));
            String episodeDescription = cursor.getString(cursor.getColumnIndex("episode_description"));
            int episodeNumberOfChapters = cursor.getInt(cursor.getColumnIndex("episode_number_of_chapters"));
            String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));
            String feedOwner = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
            String author = cursor.getString(cursor.getColumnIndex("series_author"));

            String numberOfEpisodes = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
            String numberOfSubscriptions = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
            // Empty or NULL counts become -1, so the constructor leaves the stat at 0. A
            // non-numeric count makes Integer.parseInt throw.
            int seriesStatsNumberOfEpisodes = !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1;
            int seriesStatsNumberOfSubscriptions = !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1;

            String paymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

            String latestPosition = cursor.getString(cursor.getColumnIndex("play_latest_position"));
            // Prefers the measured duration column and falls back to the listed one when the
            // measured value is 0 or negative. Both columns are in seconds.
            int duration = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
            if (duration <= 0) {
                duration = cursor.getInt(cursor.getColumnIndex("episode_duration"));
            }

            // The Episode argument is null, so the constructor skips its position and duration
            // logic. Both are applied right after construction.
            episodeHelper = new EpisodeHelper(null,
                    title,
                    url,
                    localUrl,
                    episodeId,
                    Episodes.getEpisodeUri(episodeId),
                    seriesId,
                    startedFromSeries,
                    Channels.getChannelsUri(),
                    played,
                    seriesTitle,
                    seriesImageUrl,
                    seriesImageUrlBase,
                    seriesImageSuffix,
                    episodeState,
                    color1,
                    color2,
                    episodeImageUrl,
                    episodeImageUrlBase,
                    episodeImageSuffix,
                    episodeColorsJson,
                    episodePublishedTime,
                    episodeDescription,
                    episodeNumberOfChapters,
                    chaptersJson,
                    feedOwner,
                    author,
                    seriesStatsNumberOfEpisodes,
                    seriesStatsNumberOfSubscriptions,
                    paymentUrl);

            // Converts the stored seconds to milliseconds for currentPosition. startAt is still 0
            // at this point, so it takes the value in seconds.
            if (!TextUtils.isEmpty(latestPosition)) {
                episodeHelper.currentPosition = NumberUtils.intValueOf(latestPosition) * 1000;
                if (episodeHelper.startAt == 0) {
                    episodeHelper.startAt = NumberUtils.intValueOf(latestPosition);
                }
            }
            // A duration of 0 skips the write and leaves the field at its default 0.
            if (duration > 0) {
                episodeHelper.duration = duration * 1000;
            }
        }

        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        return episodeHelper;
    }

    /**
     * Returns a helper for the most recently played history entry, or null when history is empty
     * or the query yields no cursor.
     */
    public static EpisodeHelper getLatestHistoryEpisode(Context context) {

        // The limit query parameter asks the provider for a single row.
        Uri uri = Episodes.getHistoryEpisodesUri().buildUpon().appendQueryParameter("limit", "1").build();

        // The CAST makes the comparison numeric, so a time stored as text such as "9" sorts below
        // "10" instead of above it. Newest comes first, and the standard sort order breaks ties.
        String sortOrder = " CAST (play_latest_time as number) DESC, "
                + DataUtils.sortOrderToQueryParam(1);

        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{
                        "episode_title",
                        "episode_id",
                        "episode_url",
                        "episode_local_url",
                        "episode_state_id",
                        "episode_series_id",
                        "play_played",
                        "play_latest_position",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_color",
                        "series_color_2",
                        "episode_image_url",
                        "episode_image_url_base",
                        "episode_image_sufix",
                        "episode_colors_json",
                        "episode_published_at",
                        "episode_duration",
                        "episode_duration_real",
                        "episode_description",
                        "episode_number_of_chapters",
                        "episode_chapters_json",
                        "series_feed_owner",
                        "series_author",
                        "series_number_of_episodes",
                        "series_number_of_subscriptions",
                        "series_payment_url"
                },
                null, null, sortOrder
        );

        EpisodeHelper episodeHelper = null;
        if (cursor != null && cursor.moveToFirst()) {
            String title = cursor.getString(cursor.getColumnIndex("episode_title"));
            // Unlike the lookup by id, the episode id here comes from the row itself.
            String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
            String url = cursor.getString(cursor.getColumnIndex("episode_url"));
            String episodePublishedTime = cursor.getString(cursor.getColumnIndex("episode_published_at"));
            String episodeDescription = cursor.getString(cursor.getColumnIndex("episode_description"));
            String localUrl = cursor.getString(cursor.getColumnIndex("episode_local_url"));
            String seriesId = cursor.getString(cursor.getColumnIndex("episode_series_id"));
            boolean played = (
                    cursor.getInt(cursor.getColumnIndex("play_played")) == 1 ||
                            (MemCache.isEpisodeMarkedPlayed(context,
                                    seriesId,
                                    NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("episode_published_at"))))) &&
                            cursor.isNull(cursor.getColumnIndex("play_played"))
            );
            String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
            String seriesImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
            String seriesImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
            String seriesImageSuffix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
            int episodeState = cursor.getInt(cursor.getColumnIndex("episode_state_id"));
            String color1 = cursor.getString(cursor.getColumnIndex("series_color"));
            String color2 = cursor.getString(cursor.getColumnIndex("series_color_2"));
            String episodeImageUrl = cursor.getString(cursor.getColumnIndex("episode_image_url"));
            String episodeImageUrlBase = cursor.getString(cursor.getColumnIndex("episode_image_url_base"));
            String episodeImageSuffix = cursor.getString(cursor.getColumnIndex("episode_image_sufix"));
            String episodeColorsJson = cursor.getString(cursor.getColumnIndex("episode_colors_json"));
            int duration = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
            if (duration <= 0) {
                duration = cursor.getInt(cursor.getColumnIndex("episode_duration"));
            }
            int episodeNumberOfChapters = cursor.getInt(cursor.getColumnIndex("episode_number_of_chapters"));
            String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));
            String feedOwner = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
            String author = cursor.getString(cursor.getColumnIndex("series_author"));
            String numberOfEpisodes = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
            String numberOfSubscriptions = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
            int seriesStatsNumberOfEpisodes = !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1;
            int seriesStatsNumberOfSubscriptions = !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1;

            String paymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

            String latestPosition = cursor.getString(cursor.getColumnIndex("play_latest_position"));

            // The channel URI points at history rather than at the generic channels URI the other
            // factories use.
            episodeHelper = new EpisodeHelper(null,
                    title,
                    url,
                    localUrl,
                    episodeId,
                    Episodes.getEpisodeUri(episodeId),
                    seriesId,
                    false,
                    Channels.getHistoryUri(),
                    played,
                    seriesTitle,
                    seriesImageUrl,
                    seriesImageUrlBase,
                    seriesImageSuffix,
                    episodeState,
                    color1,
                    color2,
                    episodeImageUrl,
                    episodeImageUrlBase,
                    episodeImageSuffix,
                    episodeColorsJson,
                    episodePublishedTime,
                    episodeDescription,
                    episodeNumberOfChapters,
                    chaptersJson,
                    feedOwner,
                    author,
                    seriesStatsNumberOfEpisodes,
                    seriesStatsNumberOfSubscriptions,
                    paymentUrl);
            if (!TextUtils.isEmpty(latestPosition)) {
                episodeHelper.currentPosition = NumberUtils.intValueOf(latestPosition) * 1000;
                if (episodeHelper.startAt == 0) {
                    episodeHelper.startAt = NumberUtils.intValueOf(latestPosition);
                }
            }
            // Written without a guard, so a row with no duration gives 0. The other factories
            // reach the same 0 by skipping the write.
            episodeHelper.duration = duration * 1000;
        }
        if (cursor != null) {
            cursor.close();
        }
        return episodeHelper;
    }

    /**
     * Walks downloaded episodes in the provider's default order, since no sort is given. It
     * returns a helper for the first row that is not played, or null when every row is played or
     * none exist.
     */
    public static EpisodeHelper getLatestNonPlayedEpisodeFromDownloadsHelper(Context context) {
        Cursor cursor = context.getContentResolver().query(Episodes.getDownloadedEpisodesUri(),
                new String[]{
                        "episode_title",
                        "episode_id",
                        "episode_url",
                        "episode_local_url",
                        "episode_state_id",
                        "episode_series_id",
                        "episode_duration",
                        "episode_duration_real",
                        "play_played",
                        "play_latest_position",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_color",
                        "series_color_2",
                        "episode_image_url",
                        "episode_image_url_base",
                        "episode_image_sufix",
                        "episode_colors_json",
                        "episode_published_at",
                        "episode_description",
                        "episode_number_of_chapters",
                        "episode_chapters_json",
                        "series_feed_owner",
                        "series_author",
                        "series_number_of_episodes",
                        "series_number_of_subscriptions",
                        "series_payment_url"
                },
                null,
                null,
                null
        );

        EpisodeHelper episodeHelper = null;
        if (cursor != null && cursor.moveToFirst()) {
            // The loop stops as soon as a helper exists, so only the first unplayed row is used.
            // The moveToNext after building it only moves past a row that is never read.
            while (!cursor.isAfterLast() && episodeHelper == null) {
                String title = cursor.getString(cursor.getColumnIndex("episode_title"));
                String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                String url = cursor.getString(cursor.getColumnIndex("episode_url"));
                String localUrl = cursor.getString(cursor.getColumnIndex("episode_local_url"));
                String seriesId = cursor.getString(cursor.getColumnIndex("episode_series_id"));
                // Same played rule as the lookup by id: play_played equals 1, or a MemCache mark
                // while play_played is NULL.
                boolean played = (
                        cursor.getInt(cursor.getColumnIndex("play_played")) == 1 ||
                                (MemCache.isEpisodeMarkedPlayed(context,
                                        seriesId,
                                        NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("episode_published_at"))))) &&
                                cursor.isNull(cursor.getColumnIndex("play_played")));
                // Played rows are skipped without reading their other columns. The played value
                // passed to the constructor below is therefore always false.
                if (!played) {
                    String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
                    String seriesImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
                    String seriesImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
                    String seriesImageSuffix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
                    int episodeState = cursor.getInt(cursor.getColumnIndex("episode_state_id"));
                    String color1 = cursor.getString(cursor.getColumnIndex("series_color"));
                    String color2 = cursor.getString(cursor.getColumnIndex("series_color_2"));
                    String episodeImageUrl = cursor.getString(cursor.getColumnIndex("episode_image_url"));
                    String episodeImageUrlBase = cursor.getString(cursor.getColumnIndex("episode_image_url_base"));
                    String episodeImageSuffix = cursor.getString(cursor.getColumnIndex("episode_image_sufix"));
                    String episodeColorsJson = cursor.getString(cursor.getColumnIndex("episode_colors_json"));
                    String episodePublishedTime = cursor.getString(cursor.getColumnIndex("episode_published_at"));
                    String episodeDescription = cursor.getString(cursor.getColumnIndex("episode_description"));
                    int episodeNumberOfChapters = cursor.getInt(cursor.getColumnIndex("episode_number_of_chapters"));
                    String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));
                    String feedOwner = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
                    String author = cursor.getString(cursor.getColumnIndex("series_author"));
                    String numberOfEpisodes = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
                    String numberOfSubscriptions = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
                    int seriesStatsNumberOfEpisodes = !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1;
                    int seriesStatsNumberOfSubscriptions = !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1;

                    String paymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

                    String latestPosition = cursor.getString(cursor.getColumnIndex("play_latest_position"));
                    int duration = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
                    if (duration <= 0) {
                        duration = cursor.getInt(cursor.getColumnIndex("episode_duration"));
                    }
                    // The channels URI is used here, so the helper is not linked to the downloads
                    // list itself.
                    episodeHelper = new EpisodeHelper(null,
                            title,
                            url,
                            localUrl,
                            episodeId,
                            Episodes.getEpisodeUri(episodeId),
                            seriesId,
                            false,
                            Channels.getChannelsUri(),
                            played,
                            seriesTitle,
                            seriesImageUrl,
                            seriesImageUrlBase,
                            seriesImageSuffix,
                            episodeState,
                            color1,
                            color2,
                            episodeImageUrl,
                            episodeImageUrlBase,
                            episodeImageSuffix,
                            episodeColorsJson,
                            episodePublishedTime,
                            episodeDescription,
                            episodeNumberOfChapters,
                            chaptersJson,
                            feedOwner,
                            author,
                            seriesStatsNumberOfEpisodes,
                            seriesStatsNumberOfSubscriptions,
                            paymentUrl);

                    // The same seconds-to-milliseconds conversion as the other factories. For
                    // example, "30" gives currentPosition 30000 and startAt 30.
                    if (!TextUtils.isEmpty(latestPosition)) {
                        episodeHelper.currentPosition = NumberUtils.intValueOf(latestPosition) * 1000;
                        if (episodeHelper.startAt == 0) {
                            episodeHelper.startAt = NumberUtils.intValueOf(latestPosition);
                        }
                    }
                    if (duration > 0) {
                        episodeHelper.duration = duration * 1000;
                    }
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeHelper;
    }

    /**
     * The same first-unplayed scan as the downloads variant, run over the episodes of the user's
     * prime channel from Settings. It returns null when all are played or the channel is empty.
     */
    public static EpisodeHelper getLatestNonPlayedEpisodeHelper(Context context) {

        Cursor cursor = context.getContentResolver().query(Channels.getEpisodesFromChannelUri(
                Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId())),
                new String[]{
                        "episode_title",
                        "episode_id",
                        "episode_url",
                        "episode_local_url",
                        "episode_state_id",
                        "episode_series_id",
                        "episode_duration",
                        "episode_duration_real",
                        "play_played",
                        "play_latest_position",
                        "series_title",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_color",
                        "series_color_2",
                        "episode_image_url",
                        "episode_image_url_base",
                        "episode_image_sufix",
                        "episode_colors_json",
                        "episode_published_at",
                        "episode_description",
                        "episode_number_of_chapters",
                        "episode_chapters_json",
                        "series_feed_owner",
                        "series_author",
                        "series_number_of_episodes",
                        "series_number_of_subscriptions",
                        "series_payment_url"
                },
                null,
                null,
                null
        );

        EpisodeHelper episodeHelper = null;
        // The loop ends once a helper is built, so later rows are never examined.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast() && episodeHelper == null) {
                String title = cursor.getString(cursor.getColumnIndex("episode_title"));
                String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                String url = cursor.getString(cursor.getColumnIndex("episode_url"));
                String localUrl = cursor.getString(cursor.getColumnIndex("episode_local_url"));
                String seriesId = cursor.getString(cursor.getColumnIndex("episode_series_id"));
                boolean played = (
                        cursor.getInt(cursor.getColumnIndex("play_played")) == 1 ||
                                (MemCache.isEpisodeMarkedPlayed(context,
                                        seriesId,
                                        NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("episode_published_at"))))) &&
                                cursor.isNull(cursor.getColumnIndex("play_played")));
                // Only unplayed rows are turned into a helper, so played is always false when
                // passed below.
                if (!played) {
                    String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
                    String seriesImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
                    String seriesImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
                    String seriesImageSuffix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
                    int episodeState = cursor.getInt(cursor.getColumnIndex("episode_state_id"));
                    String color1 = cursor.getString(cursor.getColumnIndex("series_color"));
                    String color2 = cursor.getString(cursor.getColumnIndex("series_color_2"));
                    String episodeImageUrl = cursor.getString(cursor.getColumnIndex("episode_image_url"));
                    String episodeImageUrlBase = cursor.getString(cursor.getColumnIndex("episode_image_url_base"));
                    String episodeImageSuffix = cursor.getString(cursor.getColumnIndex("episode_image_sufix"));
                    String episodeColorsJson = cursor.getString(cursor.getColumnIndex("episode_colors_json"));
                    String episodePublishedTime = cursor.getString(cursor.getColumnIndex("episode_published_at"));
                    String episodeDescription = cursor.getString(cursor.getColumnIndex("episode_description"));
                    int episodeNumberOfChapters = cursor.getInt(cursor.getColumnIndex("episode_number_of_chapters"));
                    String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));
                    String feedOwner = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
                    String author = cursor.getString(cursor.getColumnIndex("series_author"));
                    String numberOfEpisodes = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
                    String numberOfSubscriptions = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
                    int seriesStatsNumberOfEpisodes = !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1;
                    int seriesStatsNumberOfSubscriptions = !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1;
                    String paymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

                    String latestPosition = cursor.getString(cursor.getColumnIndex("play_latest_position"));
                    int duration = cursor.getInt(cursor.getColumnIndex("episode_duration_real"));
                    if (duration <= 0) {
                        duration = cursor.getInt(cursor.getColumnIndex("episode_duration"));
                    }

                    // The channel URI is the prime channel itself, resolved again from Settings
                    // rather than reused from the query.
                    episodeHelper = new EpisodeHelper(null,
                            title,
                            url,
                            localUrl,
                            episodeId,
                            Episodes.getEpisodeUri(episodeId),
                            seriesId,
                            false,
                            Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId()),
                            played,
                            seriesTitle,
                            seriesImageUrl,
                            seriesImageUrlBase,
                            seriesImageSuffix,
                            episodeState,
                            color1,
                            color2,
                            episodeImageUrl,
                            episodeImageUrlBase,
                            episodeImageSuffix,
                            episodeColorsJson,
                            episodePublishedTime,
                            episodeDescription,
                            episodeNumberOfChapters,
                            chaptersJson,
                            feedOwner,
                            author,
                            seriesStatsNumberOfEpisodes,
                            seriesStatsNumberOfSubscriptions,
                            paymentUrl);

                    if (!TextUtils.isEmpty(latestPosition)) {
                        episodeHelper.currentPosition = NumberUtils.intValueOf(latestPosition) * 1000;
                        if (episodeHelper.startAt == 0) {
                            episodeHelper.startAt = NumberUtils.intValueOf(latestPosition);
                        }
                    }
                    if (duration > 0) {
                        episodeHelper.duration = duration * 1000;
                    }
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return episodeHelper;
    }

    /**
     * Reverses toJson, and returns null for null or empty input. android.net.Uri is abstract, so
     * Gson needs the registered adapter to rebuild mEpisodeUri and mChannelUri. No constructor of
     * this class runs, so values such as mIsStoredLocaly, mIsZenDen and the positions come
     * straight from the JSON, and mEpisode is null.
     */
    public static EpisodeHelper fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriDeserializer())
                .create();
        return gson.fromJson(json, EpisodeHelper.class);
    }

    /**
     * Serializes every field under its field name. Renaming a field therefore changes the JSON,
     * and older strings read back with Java defaults for that field. First, the method sets
     * mEpisode to null on the helper passed in, and that change lasts: afterwards getEpisode
     * returns null for that helper.
     */
    public static String toJson(EpisodeHelper episodeHelper) {
        if (episodeHelper == null) {
            return null;
        }
        episodeHelper.mEpisode = null;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriSerializer())
                .create();
        return gson.toJson(episodeHelper);
    }

    /**
     * Two helpers are equal when their episode ids match, whatever their positions, URLs or flags.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EpisodeHelper)) {
            return false;
        }
        EpisodeHelper helper = (EpisodeHelper) o;
        return mEpisodeId.equals(helper.getEpisodeId());
    }

    /**
     * Uses the same id as equals, so equal helpers always share a hash.
     */
    @Override
    public int hashCode() {
        return mEpisodeId.hashCode();
    }

    /**
     * Builds a byline from the series author and feed owner. Examples: with title T, author A and
     * owner O, it returns "A • O". If the author equals the title, it returns "O". If the owner is
     * "a" and the author is "A", it returns just "A". It returns null when both author and owner
     * are missing.
     */
    public String getAuthorAndOwner() {

        String author = getSeriesTitle();
        String seriesAuthor = getSeriesAuthor();
        String seriesFeedOwner = getSeriesFeedOwner();

        // Author is shown only when it differs from the series title, otherwise the feed owner
        String authorOrOwner = (author != null && !author.equals(seriesAuthor)) ? seriesAuthor : null;
        if (TextUtils.isEmpty(authorOrOwner)) {
            authorOrOwner = seriesFeedOwner;
        }

        // Hide owner in case it is already shown
        if (!TextUtils.isEmpty(authorOrOwner) && !TextUtils.isEmpty(seriesFeedOwner)
                && !seriesFeedOwner.equalsIgnoreCase(authorOrOwner)) {
            return authorOrOwner + " \u2022 " + seriesFeedOwner;
        }
        return authorOrOwner;
    }

    //This method is used for play serialized episodeHelper on Cast
    public MediaInfo getCastMediaInfo(Context context, String serializedEpisodeHelper) {
        // The content id below is the current episode URL, which may already be a redirect or
        // backup URL. A missing title or subtitle becomes a single space.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", (getEpisodeTitle() != null) ? getEpisodeTitle() : " ");
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", (getSeriesTitle() != null) ? getSeriesTitle() : " ");

        // Prefers the 512 variant built from base and suffix, so base B and suffix jpg give
        // "B/512.jpg". Otherwise it uses the plain series image URL, and it adds no image when
        // that is empty.
        String imageUrl = mSeriesImageUrl;
        if (mSeriesImageUrlBase != null && mSeriesImageSuffix != null) {
            imageUrl = mSeriesImageUrlBase + "/512." + mSeriesImageSuffix;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            WebImage image = new WebImage(Uri.parse(imageUrl), 0, 0);
            metadata.addImage(image);
        }

        // A custom key carrying the helper's JSON, which fromJson can turn back into a helper.
        metadata.putString("episode_helper", serializedEpisodeHelper);

        // For content URIs, isVideo can query the ContentResolver, so building the info may reach
        // a provider.
        return new MediaInfo.Builder(getEpisodeUrl())
                .setContentType(isVideo(context) ? "video/*" : "audio/*")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .build();
    }

    /**
     * Serializes this helper first. Because toJson clears mEpisode, this helper no longer holds
     * its Episode model after the call.
     */
    public MediaInfo getCastMediaInfo(Context context) {
        return getCastMediaInfo(context, toJson(this));
    }

    public Uri getChannelUri() {
        return mChannelUri;
    }

    public void setChannelUri(Uri channelUri) {
        mChannelUri = channelUri;
    }

    public String getChaptersJson() {
        return mChaptersJson;
    }

    public void setChaptersJson(String chaptersJson) {
        mChaptersJson = chaptersJson;
    }

    /**
     * Colors from the episode's colors JSON take precedence. The series color is the fallback when
     * Episode.color1 returns null.
     */
    public String getColor1() {
        String color = Episode.color1(mEpisodeColorsJson);
        return (color != null) ? color : mSeriesColor1;
    }

    /**
     * Same precedence as getColor1: episode color first, then the second series color.
     */
    public String getColor2() {
        String color2 = Episode.color2(mEpisodeColorsJson);
        return (color2 != null) ? color2 : mSeriesColor2;
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    public String getEpisodeDescription() {
        return mEpisodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        mEpisodeDescription = episodeDescription;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    /**
     * Prefers the 512 image built from base and suffix when both are non-empty, so base B and
     * suffix png give "B/512.png". Otherwise it returns the stored episode image URL, which may be
     * null.
     */
    public String getEpisodeImageUrl() {
        if (!TextUtils.isEmpty(mEpisodeImageUrlBase) && !TextUtils.isEmpty(mEpisodeImageSuffix)) {
            return mEpisodeImageUrlBase + "/512." + mEpisodeImageSuffix;
        }
        return mEpisodeImageUrl;
    }

    public String getEpisodeLocalUrl() {
        return mEpisodeLocalUrl;
    }

    public void setEpisodeLocalUrl(String episodeLocalUrl) {
        mEpisodeLocalUrl = episodeLocalUrl;
    }

    public String getEpisodePublishedTime() {
        return mEpisodePublishedTime;
    }

    public void setEpisodePublishedTime(String episodePublishedTime) {
        mEpisodePublishedTime = episodePublishedTime;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public Uri getEpisodeUri() {
        return mEpisodeUri;
    }

    public String getEpisodeUrl() {
        return mEpisodeUrl;
    }

    public Long getInfiniteLoopSoundOverlap() {
        return mInfiniteLoopSoundOverlap;
    }

    public int getNumberOfChapters() {
        return mNumberOfChapters;
    }

    public String getPaymentUrl() {
        return mPaymentUrl;
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    public int getPositionInPlaylist() {
        return mPositionInPlaylist;
    }

    public String getSeriesAuthor() {
        return mSeriesAuthor;
    }

    public String getSeriesFeedOwner() {
        return mSeriesFeedOwner;
    }

    public String getSeriesId() {
        return mSeriesId;
    }

    public String getSeriesImageSuffix() {
        return mSeriesImageSuffix;
    }

    public String getSeriesImageUrl() {
        return mSeriesImageUrl;
    }

    public String getSeriesImageUrlBase() {
        return mSeriesImageUrlBase;
    }

    public int getSeriesStatsNumberOfEpisodes() {
        return mSeriesStatsNumberOfEpisodes;
    }

    public int getSeriesStatsNumberOfSubscriptions() {
        return mSeriesStatsNumberOfSubscriptions;
    }

    public String getSeriesTitle() {
        return mSeriesTitle;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Generic audio has no series, so its own title fills this role. Stored episodes report the
     * series title.
     */
    public String getArtist() {
        return mGenericPlayerAudio ? mEpisodeTitle : mSeriesTitle;
    }

    public String getTranscript() {
        return mTranscript;
    }

    public String getTranscriptUrl() {
        return mTranscriptUrl;
    }

    public boolean isGenericPlayerAudio() {
        return mGenericPlayerAudio;
    }

    public boolean isInfiniteLoop() {
        return mIsInfiniteLoop;
    }

    public boolean isManualDeleteRequested() {
        return mIsManualDeleteRequested;
    }

    public void setManualDeleteRequested(boolean manualDeleteRequested) {
        mIsManualDeleteRequested = manualDeleteRequested;
    }

    public boolean isPlayFromBackupUrl() {
        return mPlayFromBackupUrl;
    }

    public boolean isPlayed() {
        return mPlayed;
    }

    /**
     * Also changes the result of isPlayedAndCloseToTheEnd, which requires this flag.
     */
    public void setPlayed(boolean played) {
        mPlayed = played;
    }

    /**
     * True only when the helper is marked played and the position lies inside the last 30 seconds.
     * For example, duration 1800000 ms and position 1775000 ms give 1775000 > 1770000, so true.
     * With duration 0 the threshold is -30000, so any played helper with a non-negative position
     * counts.
     */
    public boolean isPlayedAndCloseToTheEnd() {
        boolean playedAndCloseToTheEnd = false;
        if (mPlayed && currentPosition > duration - 30 * 1000) { // 30 sec before the end
            playedAndCloseToTheEnd = true;
        }
        return playedAndCloseToTheEnd;
    }

    public boolean isPlayingLocal() {
        return mPlayingLocal;
    }

    public void setPlayingLocal(boolean playingLocal) {
        mPlayingLocal = playingLocal;
    }

    public boolean isRedirectSet() {
        return mRedirectSet;
    }

    public boolean isResumingChromecast() {
        return mResumingChromecast;
    }

    public boolean isSpeedAllowed() {
        return mSpeedAllowed;
    }

    public boolean isStartedFromSeries() {
        return mStartedFromSeries;
    }

    public boolean isStoredLocaly() {
        return mIsStoredLocaly;
    }

    public boolean isTranscriptLoaded() {
        return mIsTranscriptLoaded;
    }

    public boolean isTranscriptUrlLoaded() {
        return mIsTranscriptUrlLoaded;
    }

    /**
     * Checks the local file when there is one, otherwise the remote URL. DataUtils decides from
     * the URL first. Only when it says no and the URL has the content scheme is the resolved MIME
     * type mapped to an extension and compared with common video containers.
     */
    public boolean isVideo(Context context) {
        String url;
        if (!TextUtils.isEmpty(mEpisodeLocalUrl)) {
            url = mEpisodeLocalUrl;
        } else {
            url = mEpisodeUrl;
        }
        boolean isVideo = DataUtils.isVideoMediaType(url);

        // for content uris, check the file extension of the resolved mime type
        if (!isVideo && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri != null ? uri.getScheme() : null;
            // Plain file paths and http URLs are decided by DataUtils alone.
            if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = context.getContentResolver();
                String mimeType = cr.getType(uri);

                String fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (fileType != null && !fileType.isEmpty()) {
                    // The comparison is case-insensitive through toLowerCase, so "MP4" also
                    // matches.
                    if (fileType.toLowerCase().equals("mp4") ||
                            fileType.toLowerCase().equals("3gp") ||
                            fileType.toLowerCase().equals("ts") ||
                            fileType.toLowerCase().equals("webm") ||
                            fileType.toLowerCase().equals("mkv") ||
                            fileType.toLowerCase().equals("mov")) {
                        isVideo = true;
                    }
                }
            }
        }

        return isVideo;
    }

    public boolean isZenDen() {
        return mIsZenDen;
    }

    /**
     * Overrides whatever the constructor or factory set, without changing the Episode model.
     */
    public void setInfiniteLoop(boolean infiniteLoop) {
        mIsInfiniteLoop = infiniteLoop;
    }

    public void setNumberOfChapters(int numberOfChapters) {
        mNumberOfChapters = numberOfChapters;
    }

    public void setPlaylistName(String playlistName) {
        mPlaylistName = playlistName;
    }

    public void setPositionInPlaylist(int positionInPlaylist) {
        mPositionInPlaylist = positionInPlaylist;
    }

    public void setResumingChromecast(boolean resumingChromecast) {
        mResumingChromecast = resumingChromecast;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setSpeedAllowed(boolean allowed) {
        mSpeedAllowed = allowed;
    }

    /**
     * Overrides the value the constructors derived from the state code or the local URL.
     */
    public void setStoredLocaly(boolean storedLocaly) {
        mIsStoredLocaly = storedLocaly;
    }

    /**
     * Marks the transcript as loaded even when the value is null.
     */
    public void setTranscript(String transcript) {
        mTranscript = transcript;
        mIsTranscriptLoaded = true;
    }

    /**
     * Marks the transcript URL as loaded even when the value is null.
     */
    public void setTranscriptUrl(String transcript) {
        mTranscriptUrl = transcript;
        mIsTranscriptUrlLoaded = true;
    }

    /**
     * Replaces the stream URL with the backup and records that it did. The previous URL is lost,
     * and equality is unaffected because it uses the id.
     */
    public void setPlayFromBackupUrl(String backupUrl) {
        mEpisodeUrl = backupUrl;
        mPlayFromBackupUrl = true;
    }

    /**
     * Replaces the stream URL with the redirect target and sets the redirect flag. The id and
     * equality stay unchanged.
     */
    public void setEpisodeRedirectUrl(String newUrl) {
        mEpisodeUrl = newUrl;
        mRedirectSet = true;
    }

    /**
     * Multi-line dump for logging. Values print raw, so startAt in seconds appears next to
     * currentPosition and duration in milliseconds.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\nSeries id: ").append(mSeriesId)
                .append("\nSeries title: ").append(mSeriesTitle)
                .append("\nEpisode id: ").append(mEpisodeId)
                .append("\nEpisode title: ").append(mEpisodeTitle)
                .append("\nUrl: ").append(mEpisodeUrl)
                .append("\nLocal Url: ").append(mEpisodeLocalUrl)
                .append("\nDownloaded: ").append(isStoredLocaly())
                .append("\nGeneric Player : ").append(mGenericPlayerAudio)
                .append("\nRedirect set : ").append(mRedirectSet)
                .append("\nPlaying local : ").append(mPlayingLocal)
                .append("\nPlaying from backup: ").append(mPlayFromBackupUrl)
                .append("\nStart at: ").append(startAt)
                .append("\nCurrent position: ").append(currentPosition)
                .append("\nDuration: ");

        sb.append(duration).append("\n");
        return sb.toString();
    }

}
