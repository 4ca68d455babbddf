/*
 * Routes an incoming link to the screen that can show it. afterViews() first checks the raw link
 * text for support, add, download and network links and starts the matching activity at once. Any
 * other link goes to OpenLinkAsyncTask, which asks the API to resolve it in the background. The
 * task then builds an intent for an episode, series or channel; failing that, it imports a feed or
 * opens the link in a browser view. The activity's url field and
 * isLinkOpenedWithCustomTabsOrWebview flag are shared between the activity, the task and retry().
 */
package fm.player.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.providers.ApiContract;
import fm.player.databinding.ParseDeepLinkBinding;
import fm.player.importing.ImportActivity;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UrlUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import java.util.List;
import java.util.Map;


/**
 * Shows only a progress bar, a status message and a retry button while a link is resolved, and
 * finishes itself as soon as a target screen has been started.
 */
public class ParseDeepLinkActivity extends BaseActivity {

    private static final String TAG = "ParseDeepLinkActivity";

    View mRootView;
    ProgressBar mProgress;
    TextView mMessage;
    Button mRetry;

    /**
     * Holds the incoming link as text, or stays null when the intent has no data; retry() resolves
     * this same value again.
     */
    String url = null;

    /**
     * Set by the background task when it has already handed the link to a custom tab or
     * WebActivity; onPostExecute reads it to tell that case apart from a link that could not be
     * found.
     */
    private boolean isLinkOpenedWithCustomTabsOrWebview;

    /**
     * Caches the views from the binding so the task callbacks can update them; the retry click is
     * debounced so a quick double tap does not start two tasks.
     */
    private void bindViews(ParseDeepLinkBinding b_) {
        mRootView = b_.rootView;
        mProgress = b_.progressBar;
        mMessage = b_.text;
        mRetry = b_.retry;

        // set listeners
        b_.retry.setOnClickListener(DebouncingOnClickListener.wrap((view) -> retry()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parse_deep_link);

        // The binding is taken from the content root, so it only works after setContentView has
        // inflated the layout.
        ParseDeepLinkBinding b_ = ParseDeepLinkBinding.bind(getContentRoot());
        bindViews(b_);
        afterViews();
    }

    /**
     * Checks run in a fixed order and the first match wins, so a link that contains both the
     * support and download paths always opens the support screen.
     */
    public void afterViews() {
        mRootView.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            url = data.toString();
        }

        if (url != null) {
            // For a support link, a prefilled message is built only when both topic and url query
            // parameters are present and non-empty, using the first value of each. For example,
            // topic=A&url=B fills the template with A and B. With no query parameters at all, the
            // plain report screen opens instead.
            if (url.contains("podcasts.example/support")) {
                String test  = url;
                Map<String, List<String>> params = StringUtils.getQueryParams(test);
                Intent i;
                if (params != null && !params.isEmpty()) {
                    String messageTemplate = getString(R.string.faq_help_prefiled);
                    messageTemplate = StringUtils.replaceNewLinePlaceholder(messageTemplate);
                    String prefiledMessage = "";

                    List<String> topicParam = params.get("topic");
                    List<String> urlParam = params.get("url");

                    if (topicParam != null && urlParam != null && !topicParam.isEmpty() && !urlParam.isEmpty()) {
                        prefiledMessage = Phrase.from(messageTemplate)
                                .put("topic", topicParam.get(0))
                                .put("url", urlParam.get(0))
                                .format()
                                .toString();
                    }
                    i = ReportProblemActivity.newIntent(getBaseContext(), prefiledMessage);
                } else {
                    i = ReportProblemActivity.newIntent(getBaseContext());
                }
                startActivity(i);
                finish();
            } else if (url.endsWith("podcasts.example/add")) {
                Intent i = ImportActivity.newIntent(getBaseContext());
                startActivity(i);
                finish();
            } else if (url.contains("podcasts.example/download")) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
                finish();
            } else if (url.startsWith("playerfm://network/")) {
                // -1 marks "no id". For a playerfm network link ending in /123, the path is
                // "/123", and removing the slashes leaves 123. Any parse failure is logged, and
                // then nothing is opened.
                long feedOwnerId = -1;
                try {
                    feedOwnerId = Long.parseLong(intent.getData().getPath().replace("/", ""));
                } catch (Throwable t) {
                    Alog.e(TAG, "Error parsing deeplink: " + intent.getDataString());
                }

                if (feedOwnerId != -1) {
                    NetworkDetailActivity.showNetwork(this, feedOwnerId, null);
                    finish();
                }
            } else {
                // Every remaining link, including other playerfm scheme links, needs a network
                // lookup, so it is resolved off the main thread.
                OpenLinkAsyncTask openLinkAsyncTask = new OpenLinkAsyncTask(this, url);
                openLinkAsyncTask.execute();
            }
        }
    }

    /**
     * Resolves one link per execution and returns an intent for onPostExecute to start, or null
     * when nothing should be started from there.
     */
    public class OpenLinkAsyncTask extends ParallelAsyncTask<Void, Void, Intent> {

        Context context;
        PlayerFmApi restApi;
        boolean subscribe;
        String linkUrl;
        /**
         * Keeps the "&access=value" fragment that is cut out of linkUrl, so it can be added back
         * when the feed is imported and subscribed.
         */
        String accessParam;

        public OpenLinkAsyncTask(Context context, String linkUrl) {
            this.context = context;
            this.restApi = new PlayerFmApiImpl(this.context);
            this.linkUrl = linkUrl;
            // For a subscribe link, linkUrl becomes everything after the first '='. For example, a
            // link ending in subscribe?id=F&access=K leaves "F&access=K" and sets subscribe.
            if (linkUrl.contains("player.fm/subscribe?id=")) {
                this.linkUrl = linkUrl.substring(url.indexOf("=") + 1);
                subscribe = true;
            }
            // Continuing that example: temp is "K", accessParam becomes "&access=K", and linkUrl
            // is cut back to "F". If a further parameter follows, only the text up to the next '&'
            // is kept.
            if (linkUrl.contains("&access=")) {
                String temp = this.linkUrl.substring(this.linkUrl.indexOf("&access=") + 8); //"&access=".length() == 8
                if (temp.contains("&")) {
                    accessParam = "&access=" + temp.substring(0, temp.indexOf("&"));
                }else {
                    accessParam = "&access=" + temp;
                }

                this.linkUrl = this.linkUrl.replace(accessParam, "");
            }
        }

        /**
         * Resets the screen to the loading state; this also hides the retry button again when the
         * task was started from retry().
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgress.setVisibility(View.VISIBLE);
            mMessage.setText(R.string.parse_deep_link_opening);
            mRetry.setVisibility(View.GONE);
        }

        /**
         * A null result with the flag set means the link was already opened in a browser view and
         * finish() was called, so the not-found message is not shown.
         */
        @Override
        public void onPostExecute(Intent result) {
            super.onPostExecute(result);

            if (result != null) {
                startActivity(result);
                finish();
            } else {
                if (isLinkOpenedWithCustomTabsOrWebview) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                mMessage.setText(R.string.parse_deep_link_not_found);
                mRetry.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The flag is cleared at the start of every run, so an earlier attempt cannot suppress the
         * not-found message of a later one.
         */
        @Override
        public Intent doInBackground(Void... arg0) {
            isLinkOpenedWithCustomTabsOrWebview = false;
            Intent result = null;

            // A resolved object of any type other than episode, series or channel leaves the
            // result null, which leads to the not-found state.
            TypeableResource object = restApi.resolveDeepLink(linkUrl);

            if (object != null) {
                if (object instanceof Episode) {

                    result = handleEpisode((Episode) object);
                    FA.linkOpenEpisode(linkUrl);

                } else if (object instanceof Series) {

                    result = handleSeries((Series) object, this.subscribe);
                    FA.linkOpenSeries(linkUrl);

                } else if (object instanceof Channel) {

                    result = handleChannel((Channel) object, linkUrl);
                    FA.linkOpenChannel(linkUrl);
                }
            } else {
                // When nothing is resolved, the fallbacks are tried in order: a playerfm scheme
                // link becomes a feed import, then a subscribe link triggers an import and
                // subscribe, and anything else is opened in a browser view.
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("playerfm://")) {
                    // strip the app scheme and import the remaining address as a feed
                    String data = linkUrl.replaceFirst("playerfm://", "");
                    if (!TextUtils.isEmpty(data)) {
                        result = ImportActivity.newIntentImportFeed(getBaseContext(), data);
                    }
                } else if (subscribe) {
                    // The access fragment removed in the constructor is added back here, so the
                    // import receives the feed link with its access value.
                    result = ImportActivity.newIntentAutoImportFeedAndSubscribe(getBaseContext(),
                            linkUrl + (accessParam != null ? accessParam : ""));
                } else {
                    // MainActivity is started before the tab so that it sits behind the browser
                    // view. If launching the custom tab throws, supportsCustomTabs is set to false
                    // and the WebActivity path below runs instead.
                    boolean supportsCustomTabs = CustomTabsHelper.isPackageNameSupportCustomTabs(getBaseContext());
                    if (supportsCustomTabs) {
                        try {
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                            int accentColor = ActiveTheme.getAccentColor(getApplicationContext());
                            CustomTabsHelper.launchUrlInChromeCustomTabs(ParseDeepLinkActivity.this, linkUrl, accentColor, null, false);
                        } catch (Exception ex) {
                            Alog.e(TAG, "launchUrlInChromeCustomTabs exception", ex);
                            supportsCustomTabs = false;
                        }
                    }

                    if (!supportsCustomTabs) {
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                        WebActivity.startWeb(ParseDeepLinkActivity.this, linkUrl, linkUrl);
                    }

                    // The result stays null on this path, so the flag is what tells onPostExecute
                    // that the link was handled.
                    isLinkOpenedWithCustomTabsOrWebview = true;
                    finish();
                }
            }
            return result;
        }

        /**
         * Saves the episode locally, optionally starts playback at a given time, posts the episode
         * on the event bus, and returns the intent for the detail screen.
         */
        private Intent handleEpisode(Episode episode) {
            if (episode == null) {
                return null;
            }
            EpisodesHelper.saveEpisode(getApplicationContext(), episode);

            // check if we have "t" param, if yes then start playing and jump to time
            Uri imageLinkUri = Uri.parse(this.linkUrl);
            String t = imageLinkUri.getQueryParameter("t");
            if (t != null) {
                int ms = UrlUtils.parseTimeParamToSeconds(t);
                if (ms >= 0) {
                    PlaybackHelper helper = PlaybackHelper.getInstance(getApplicationContext());
                    // The episode is given to the player before seekTo, so the seek applies to
                    // this episode.
                    helper.play(EpisodeHelper.getEpisodeHelper(episode), TAG);
                    helper.seekTo(DateTimeUtils.secondsToMilliseconds(ms));
                }
            }

            // notify others
            EventBus.getDefault().postSticky(episode);

            // return intent for episode detail activity
            Intent intent = EpisodeDetailActivity.createIntent(ParseDeepLinkActivity.this, ApiContract.Episodes.getEpisodeUri(episode.id), null, episode.series.id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        }

        /**
         * Makes sure the series exists in the local provider before its detail screen opens. A
         * missing series is inserted and subscribed under channel "-1", and the subscribe flag is
         * passed through to the detail intent.
         */
        private Intent handleSeries(Series series, boolean automaticallyImportAndSubscribe) {
            if (series == null) {
                return null;
            }

            // ensure series is stored locally
            String seriesId = series.id;
            Cursor cursor = getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId), new String[]{"_id"}, null, null, null);
            // A null cursor is treated the same as an empty one, so the series is inserted in both
            // cases.
            if (cursor == null || !cursor.moveToFirst()) {
                // insert series
                ContentValues values = getInsertSeriesContentValues(series);
                getContentResolver().insert(ApiContract.Series.getSeriesUri(), values);

                // ensure we have channel defined
                if (!QueryHelper.existsSearchChannel(ParseDeepLinkActivity.this)) {
                    values = new ContentValues();
                    values.put("channel_id", "-1");
                    getContentResolver().insert(ApiContract.Channels.getChannelsUri(), values);
                }

                // add subscription of the series to that channel
                values = new ContentValues();
                values.put("channel_id", "-1");
                values.put("series_id", seriesId);
                getContentResolver().insert(ApiContract.Subscriptions.getSubscriptionsUri(), values);
            }
            // The cursor is closed on both the found and the inserted path, once all use of it is
            // over.
            if (cursor != null) {
                cursor.close();
            }

            // notify others
            EventBus.getDefault().postSticky(series);

            // return intent for series detail activity
            Intent intent = SeriesDetailActivity.createIntent(ParseDeepLinkActivity.this, automaticallyImportAndSubscribe, seriesId, null, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        }

        /**
         * Builds the catalogue intent from the channel's id, lookup and title, with
         * createItemIfNotExists fixed at false; nothing is saved locally for a channel.
         */
        private Intent handleChannel(Channel channel, String linkUrl) {
            if (channel == null) {
                return null;
            }

            String seriesId = channel.id;
            String channelLookup = channel.lookup(true);
            String channelTitle = channel.title;
            boolean createItemIfNotExists = false;

            // return intent for channel detail activity
            Intent intent = CatalogueNewActivity.createIntent(getBaseContext(), seriesId, channelLookup, channelTitle, createItemIfNotExists);
            return intent;
        }

    }

    /**
     * The custom tabs service is bound on every start, before the background task might launch a
     * custom tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        bindCustomTabsService();
    }

    /**
     * Runs during onCreate, so the toolbar title is cleared as soon as the layout is set and
     * before any status text appears.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);

        getActionBarToolbar().setTitle("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Starts a new task for the same stored url rather than reusing the finished one.
     */
    public void retry() {
        OpenLinkAsyncTask openLinkAsyncTask = new OpenLinkAsyncTask(this, url);
        openLinkAsyncTask.execute();
    }

    /**
     * Maps a resolved series to provider columns. series.stats is read without a null check. A
     * missing network stores an explicit null feed owner. The payment URL and the four image
     * columns are added only when present, so otherwise those columns are left out of the insert.
     */
    private ContentValues getInsertSeriesContentValues(Series series) {
        ContentValues values = new ContentValues();
        values.put("series_id", series.id);
        values.put("series_slug", series.slug);
        values.put("series_title", series.title);
        values.put("series_author", series.author);
        values.put("series_description", series.description);
        values.put("series_home", series.home);
        values.put("series_url", series.url());
        values.put("series_image_url", series.imageURL());
        values.put("series_channels_count", series.channelsCount);
        values.put("series_lookup", series.lookup);
        values.put("series_latest_lookup", series.latestLookup);
        values.put("series_related_lookup", series.relatedLookup);
        values.put("series_number_of_episodes", series.stats.numberOfEpisodes);
        values.put("series_number_of_subscriptions", series.stats.numberOfSubscriptions);
        values.put("series_average_duration", series.stats.averageDuration);
        values.put("series_average_interval", series.stats.averageInterval);
        values.put("series_earliest_published_at", series.stats.earliestPublishedAt);
        values.put("series_latest_published_at", series.stats.latestPublishedAt);
        values.put("series_share_url", series.share);

        // Add feed owner
        if (series.network != null) {
            values.put("series_feed_owner", series.network.name);
        } else {
            values.put("series_feed_owner", (String) null);
        }

        values.put("series_fingerprint", series.fingerprint);

        if (!TextUtils.isEmpty(series.paymentURL)) {
            values.put("series_payment_url", series.paymentURL);
        }

        if (series.image != null) {
            values.put("series_image_url_base", series.imageUrlBase());
            values.put("series_image_sufix", series.imageUrlSuffix());
            values.put("series_color", series.color1());
            values.put("series_color_2", series.color2());
        }

        return values;
    }

}
