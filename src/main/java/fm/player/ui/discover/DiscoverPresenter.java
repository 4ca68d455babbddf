/*
 * Drives a discover screen: it builds tappable pill views that each open a catalogue activity,
 * chooses one starred channel to feature in a carousel, and saves and restores carousel data as
 * JSON files in the app's internal files directory. Slow work runs in ParallelAsyncTask background
 * steps, and each result goes to the DiscoverView only if one has been set. The featured starred
 * channel comes from a seed that stays the same for eight hours. That choice also sets the
 * carousel style that is passed on when the channel is opened. Carousel series restored from disk
 * get their subscription flags refreshed through QueryHelper before they are handed back.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.ChannelPage;
import fm.player.catalogue2.EpisodesListView;
import fm.player.catalogue2.EpisodesPresenter;
import fm.player.catalogue2.SeriesPresenter;
import fm.player.catalogue2.models.RelatedSeriesCarouselCache;
import fm.player.catalogue2.models.StarredSeriesCarouselCache;
import fm.player.common.LocaleHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.FavoritesWrapper;
import fm.player.data.io.models.Series;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DiscoverPresenter {

    private static final String TAG = DiscoverPresenter.class.getSimpleName();
    /**
     * Used to read strings, inflate pill layouts, start catalogue activities and locate the files
     * directory for the cache files.
     */
    private Context mContext;
    private Resources mResources;
    private DiscoverView mView;


    /**
     * Stays null until setupLatestEpisodesFromCatalogueViewAndroidSavvy runs, so the lifecycle
     * calls below do nothing before then.
     */
    private EpisodesPresenter mScreenshotsEpisodesPresenter;

    /**
     * 0 until getSeriesPresenterForRandomFavoriteChannel runs, then 1 for a popular pick or 2 for
     * a trending pick; openCatalogueStarredChannel passes it on.
     */
    private int mStarredChannelCarouselStyle;

    /**
     * Holds the full title of the featured channel, while the presenter itself gets the short
     * title.
     */
    private String mRandomStarredChannelTitle;

    private Favorite mRandomFavoriteChannel;


    public DiscoverPresenter(Context mContext) {
        this.mContext = mContext;
        mResources = mContext.getResources();
        // Starts at 0 so a starred channel opened before any pick carries neither the popular nor
        // the trending style.
        mStarredChannelCarouselStyle = 0;
    }

    public void setView(DiscoverView view) {
        mView = view;
    }

    /**
     * Forwarded only once the episodes presenter exists, keeping its refresh in step with the host
     * screen.
     */
    public void onResume() {

        if(mScreenshotsEpisodesPresenter !=null) {
            mScreenshotsEpisodesPresenter.onResume();
        }

    }

    public void onPause() {
        if(mScreenshotsEpisodesPresenter !=null) {
            mScreenshotsEpisodesPresenter.onPause();
        }
    }

    public void openPopularChannel(String title) {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithPopular(mContext, title));
    }

    public void openTrendingChannel(String title) {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithTrending(mContext, title));
    }

    public void openVideoChannel() {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithVideos(mContext));
    }

    public void openCountriesDialog() {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithCountries(mContext));
    }

    public void openNewsChannel() {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithNewsChannel(mContext));
    }

    public void openTechChannel() {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithTechChannel(mContext));
    }

    public void openRelatedSeriesChannel(String id, String title) {
        // Puts the series title into the localized "similar to" phrase, which becomes the
        // catalogue's main title.
        String mainTitle = Phrase.from(mContext, R.string.catalogue_series_similar_to).put("title", title).format().toString();
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithRelatedSeries(mContext,
                id,
                mainTitle,
                1));
    }

    public void openCatalogueWithChannel(CatalogueChannel parentChannel) {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogueWithChannelAndPrefSelectedCatalogueLanguage(mContext ,parentChannel));
    }
    public void openCatalogue() {
        mContext.startActivity(CatalogueNewActivity.createIntentOpenCatalogue(mContext));
    }

    public void openCatalogueStarredChannel(Favorite parentChannel) {
        // Reads mStarredChannelCarouselStyle, so the style matches the last pick only if
        // getSeriesPresenterForRandomFavoriteChannel ran first.
        mContext.startActivity(CatalogueNewActivity.createIntentOpenStarredChannel(mContext ,parentChannel.channel.lookup(), parentChannel.channel.title(), parentChannel.channel.id, mStarredChannelCarouselStyle));
    }

    public void addPills(){

        // Fixed pills are built on the calling thread before the task starts; only the sub-channel
        // pills, which need a file read, are built in the background.
        final ArrayList<FrameLayout> discoverPills = getAllDiscoverPills();

        new ParallelAsyncTask<Void, Void, ArrayList<FrameLayout>>() {
            @Override
            protected ArrayList<FrameLayout> doInBackground(Void... voids) {
                return getSubChannelsPills();
            }

            @Override
            protected void onPostExecute(ArrayList<FrameLayout> result) {
                super.onPostExecute(result);
                if (mView != null) {
                    // result is null when no sub-channel cache could be read, and it is passed to
                    // the view unchanged.
                    mView.setPills(discoverPills, result);
                }
            }
        }.execute();

    }

    /**
     * Pills follow the order of getSupportedButton. Each button label is matched against localized
     * strings, so if two resources had the same text, the first matching branch would win.
     */
    private ArrayList<FrameLayout> getAllDiscoverPills(){
        ArrayList<FrameLayout> pills = new ArrayList<>(4);

        String popular = mContext.getString(R.string.catalogue_popular);
        String trending = mContext.getString(R.string.catalogue_trending);
        String videos = mContext.getString(R.string.discover_videos_button);
        String countries = mContext.getString(R.string.discover_countries_button);
        String news = mContext.getString(R.string.discover_news_button);
        String tech = mContext.getString(R.string.discover_tech_button);

        ArrayList<String> supportedButtons = getSupportedButton();

        for (String button: supportedButtons) {
            if(button.equals(popular)){
                pills.add(getPillForPopular());
            }
            else if(button.equals(trending)){
                pills.add(getPillForTrending());
            }
            else if(button.equals(videos)){
                pills.add(getPillForVideos());
            }
            else if(button.equals(countries)){
                pills.add(getPillForCountries());
            }
            else if(button.equals(news)){
                pills.add(getPillForNews());
            }
            else if(button.equals(tech)){
                pills.add(getPillForTech());
            }
        }

        return pills;
    }

    private FrameLayout getPillForPopular(){
        final String popular = mResources.getString(R.string.catalogue_popular);
        FrameLayout button = getPillView(popular);
        // The click reuses the same localized string as the title of the opened catalogue, so the
        // pill label and the screen title match.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopularChannel(popular);
            }
        });
        return button;
    }

    private FrameLayout getPillForTrending(){
        final String trending = mResources.getString(R.string.catalogue_trending);
        FrameLayout button = getPillView(trending);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTrendingChannel(trending);
            }
        });
        return button;
    }

    private FrameLayout getPillForVideos(){
        FrameLayout button = getPillView(mResources.getString(R.string.discover_videos_button));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideoChannel();
            }
        });
        return button;
    }

    private FrameLayout getPillForCountries(){
        FrameLayout button = getPillView(mResources.getString(R.string.discover_countries_button));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCountriesDialog();
            }
        });
        return button;
    }

    private FrameLayout getPillForTech(){
        FrameLayout button = getPillView(mResources.getString(R.string.discover_tech_button));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTechChannel();
            }
        });
        return button;
    }

    private FrameLayout getPillForNews(){
        FrameLayout button = getPillView(mResources.getString(R.string.discover_news_button));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsChannel();
            }
        });
        return button;
    }

    private FrameLayout getPillView(String title) {
        // Inflated with no parent, so each call returns a new detached view that the caller must
        // add to a layout.
        FrameLayout button = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.discover_subchannel_item, null);
        TextView buttonTitle = (TextView)button.findViewById(R.id.normal);
        // Turns off all caps so the title shows exactly as the string or channel title is written.
        buttonTitle.setAllCaps(false);
        buttonTitle.setText(title);
        return button;
    }

    /*
     * Builds pills for the sub channels cached in getCatalogueSubchannelsFromCachedJson.
     */
    private ArrayList<FrameLayout> getSubChannelsPills(){

        // Null here means no cache file existed, it could not be read, or it had no sub-channel
        // list.
        ArrayList<CatalogueChannel> catalogueChannels = getCatalogueSubchannelsFromCachedJson();

        // Stays null rather than empty when there is no cached data, so the view can tell "no
        // cache" apart from "cache with zero channels".
        ArrayList<FrameLayout> subChannels = null;
        if(catalogueChannels !=null){
            subChannels = new ArrayList<>(catalogueChannels.size());

            for (final CatalogueChannel channel: catalogueChannels) {
                // Each pill captures its own channel through the final loop variable, so a tap
                // opens the channel that pill was built for.
                FrameLayout button = getPillView(channel.channel.title());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCatalogueWithChannel(channel);
                    }
                });

                subChannels.add(button);
            }
        }

        return subChannels;
    }

    private ArrayList<String> getSupportedButton(){

        // The language code decides whether the videos entry is included.
        String language = LocaleHelper.getLanguage();

        String popular = mContext.getString(R.string.catalogue_popular);
        String trending = mContext.getString(R.string.catalogue_trending);
        String videos = mContext.getString(R.string.discover_videos_button);
        String countries = mContext.getString(R.string.discover_countries_button);

        ArrayList<String> supportedChannels = new ArrayList<>(4);

        // The list is always popular, trending, then videos when the language is "en", then
        // countries. That gives four entries for English and three otherwise.
        supportedChannels.add(0, popular);
        supportedChannels.add(1, trending);

        //Show video channel only in EN locale
        int positionIterator = 2;
        if(language.equals("en")){

            supportedChannels.add(positionIterator, videos);
            positionIterator++;
        }

        supportedChannels.add(positionIterator, countries);

        return supportedChannels;
    }

    /*
     * Returns SeriesPresenter for a random channel from user Starred Channels, picked with the seed from getSeedForCarouselCacheInterval.
     * This way, Carousel is more static and does not get replaced so often.
     */
    public SeriesPresenter getSeriesPresenterForRandomFavoriteChannel(FavoritesWrapper favoritesWrapper){
        SeriesPresenter presenter = null;
        Date now = new Date();
        long seed = getSeedForCarouselCacheInterval();
        ArrayList<Favorite> favorites = favoritesWrapper.getFavorites();

        // With no favorites the upper bound is 0, but the index is only used below when the list
        // is non-empty.
        int singleSameRandomNumberFromRange1 = NumberUtils.getSingleSameRandomNumberFromRange(seed, 0, favorites != null ? favorites.size() : 0);

        // Uses the same seed as the channel pick, so during one eight-hour interval both the
        // chosen channel and popular versus trending stay fixed.
        int randomNumberBetween0and1 = NumberUtils.getSingleSameRandomNumberFromRange(seed, 0, 1);
        String queryFromEndPoint = randomNumberBetween0and1 > 0 ? "popular" : "trending";

        // With a null or empty list, presenter stays null and both fields below keep whatever a
        // previous call stored. The carousel style is still updated after this block.
        if(favorites != null && !favorites.isEmpty()) {
            mRandomFavoriteChannel = favorites.get(singleSameRandomNumberFromRange1);
            // The chosen channel's lookup and the popular or trending endpoint name together tell
            // the presenter which series to load.
            presenter = new SeriesPresenter(mContext, mRandomFavoriteChannel.channel.lookup(), queryFromEndPoint);
            presenter.setParentChannelTitle(mRandomFavoriteChannel.channel.shortTitle());
            mRandomStarredChannelTitle = mRandomFavoriteChannel.channel.title();
        }

        // Style 1 marks popular and 2 marks trending; openCatalogueStarredChannel later passes
        // this value on.
        if(queryFromEndPoint.equals("popular")){
            mStarredChannelCarouselStyle = 1;
        }
        else if(queryFromEndPoint.equals("trending")){
            mStarredChannelCarouselStyle = 2;
        }


        return presenter;
    }

    public String getRandomStarredChannelTitle(){
        return mRandomStarredChannelTitle;
    }

    public Favorite getRandomFavoriteChannel(){
        return mRandomFavoriteChannel;
    }

    public SeriesPresenter getSeriesPresenterForRelatedSeries(String seriesId){
        // Returns null when offline, so callers must handle the case of no related-series
        // presenter.
        if(DeviceAndNetworkUtils.isOnline(mContext)) {
            return SeriesPresenter.newRelatedSeriesPresenter(mContext, seriesId);
        }
        else{
            return null;
        }
    }

    /**
     * Any value other than "popular" gets the trending title, so "trending" is also the fallback.
     */
    private String titlePopularOrTrendingCarousel(String queryFromEndPoint) {
        String title;
        if(queryFromEndPoint.equals("popular")){
            title = mResources.getString(R.string.catalogue_popular);
        }
        else{
            title = mResources.getString(R.string.catalogue_trending);
        }
        return title;
    }

    public void initFavoritesLoaderIfAppropriate() {
        // The cache file is read off the main thread; a missing or unreadable cache reaches the
        // view as null.
        new ParallelAsyncTask<Void, Void, StarredSeriesCarouselCache>() {
            @Override
            protected StarredSeriesCarouselCache doInBackground(Void... voids) {
                return getStarredSeriesCarouselCache();
            }

            @Override
            protected void onPostExecute(StarredSeriesCarouselCache result) {
                super.onPostExecute(result);
                if (mView != null) {
                    mView.setStarredSeriesCarouselCache(result);
                }
            }
        }.execute();
    }

    public void initHistoryLoaderIfAppropriate() {
        // Does the same as the favorites loader, but for the related-series cache file.
        new ParallelAsyncTask<Void, Void, RelatedSeriesCarouselCache>() {
            @Override
            protected RelatedSeriesCarouselCache doInBackground(Void... voids) {
                return getRelatedSeriesCarouselCache();
            }

            @Override
            protected void onPostExecute(RelatedSeriesCarouselCache result) {
                super.onPostExecute(result);
                if (mView != null) {
                    mView.setRelatedSeriesCarouselCache(result);
                }
            }
        }.execute();
    }

    public void setupLatestEpisodesFromCatalogueViewAndroidSavvy(EpisodesListView mEpisodesListView, Context context) {
        // Kept in a field so onResume and onPause can forward lifecycle calls to it. It uses the
        // context passed in, not mContext.
        mScreenshotsEpisodesPresenter = EpisodesPresenter.newLatestEpisodesPresenter(context, "https://podcasts.example/en/featured/topics.json");
        // The presenter and the list view are linked both ways before any loading starts.
        mScreenshotsEpisodesPresenter.setView(mEpisodesListView);
        mEpisodesListView.setPresenter(mScreenshotsEpisodesPresenter);

        String queryLang = LocaleHelper.getLanguage();
        // With a known language the presenter goes through its language-change path; with an empty
        // language it just refreshes its items.
        if(!queryLang.isEmpty()){
            mScreenshotsEpisodesPresenter.changeLanguage(null, queryLang);
        }
        else{
            mScreenshotsEpisodesPresenter.refreshItems();
        }
    }

    /*
     * Helper method to get cached subchannels for Discover Pills.
     */
    public ArrayList<CatalogueChannel> getCatalogueSubchannelsFromCachedJson(){
        // Reads the sub-channels cache from the internal files directory; this class never writes
        // that file.
        File filesDir = mContext.getFilesDir();

        String filePath = null;
        File file = new File(filesDir, "catalogue_sub_channels.json");
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        }

        ArrayList<CatalogueChannel> subChannels = null;

        // Null is returned when the file is missing, or when reading or parsing fails before the
        // list is created. Exceptions are printed, not rethrown.
        if (filePath != null) {
            try {
                String jsonContent = FileUtils.getStringFromFile(filePath);
                ArrayList<Channel> ioChannels = Channel.fromJson(jsonContent).subChannels;
                if(ioChannels !=null){
                    subChannels = new ArrayList<>(ioChannels.size());
                    for(Channel ioChannel: ioChannels){
                        // Every cached sub-channel gets the default channel page style.
                        CatalogueChannel catalogueChannel = new CatalogueChannel(null, ioChannel, ChannelPage.newDefaultChannelStyle());
                        subChannels.add(catalogueChannel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return subChannels;
    }

    /**
     * Serializes the cache to JSON and overwrites discover_starred_channel_series.json in the
     * background. The caller is not told whether the write worked.
     */
    public void cacheCarouselStarredSeries(final StarredSeriesCarouselCache starredSeriesCarouselCache){
        new ParallelAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                File filesDir = mContext.getFilesDir();
                File file = new File(filesDir, "discover_starred_channel_series.json");
                String objectJson = StarredSeriesCarouselCache.toJson(starredSeriesCarouselCache);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // String.getBytes uses the platform default charset; the reader decodes it
                    // through FileUtils.getStringFromFile.
                    outputStream.write(objectJson.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /*
     * Helper method to get a cached StarredSeriesCarousels json, if present and parseable
     */
    private StarredSeriesCarouselCache getStarredSeriesCarouselCache(){
        File filesDir = mContext.getFilesDir();

        String filePath = null;
        File file = new File(filesDir, "discover_starred_channel_series.json");
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        }

        StarredSeriesCarouselCache starredSeriesCarouselCache = null;

        if (filePath != null) {
            try {
                String jsonContent = FileUtils.getStringFromFile(filePath);
                starredSeriesCarouselCache = StarredSeriesCarouselCache.fromJson(jsonContent);
                // Refreshes subscription state because flags saved with the cache may be out of
                // date. If that refresh throws, the parsed cache is still returned without it.
                if(starredSeriesCarouselCache.seriesList !=null){
                    starredSeriesCarouselCache.seriesList = updateCachedSeries(starredSeriesCarouselCache.seriesList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return starredSeriesCarouselCache;
    }

    /**
     * Mirrors cacheCarouselStarredSeries for the related-series file read by
     * getRelatedSeriesCarouselCache.
     */
    public void cacheCarouselRelatedSeries(final RelatedSeriesCarouselCache relatedSeriesCarouselCache){
        new ParallelAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                File filesDir = mContext.getFilesDir();
                File file = new File(filesDir, "discover_related_channel_series.json");
                String objectJson = RelatedSeriesCarouselCache.toJson(relatedSeriesCarouselCache);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    outputStream.write(objectJson.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /*
     * Helper method to get a cached RelatedSeriesCarousels json, if present and parseable
     */
    private RelatedSeriesCarouselCache getRelatedSeriesCarouselCache(){
        File filesDir = mContext.getFilesDir();

        String filePath = null;
        File file = new File(filesDir, "discover_related_channel_series.json");
        if (file.exists()) {
            filePath = file.getAbsolutePath();
        }

        RelatedSeriesCarouselCache relatedSeriesCarouselCache = null;

        if (filePath != null) {
            try {
                String jsonContent = FileUtils.getStringFromFile(filePath);
                relatedSeriesCarouselCache = RelatedSeriesCarouselCache.fromJson(jsonContent);

                // As in the starred cache, a failure while refreshing subscriptions still returns
                // the parsed but unrefreshed cache.
                if(relatedSeriesCarouselCache.seriesList!=null){
                    relatedSeriesCarouselCache.seriesList = updateCachedSeries(relatedSeriesCarouselCache.seriesList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return relatedSeriesCarouselCache;
    }

    public long getSeedForCarouselCacheInterval(){
        Date now = new Date();
        // Converts epoch milliseconds to whole hours. For example, 1,800,000,000,000 ms gives
        // 500,000 hours and a seed of 62,500.
        int hours = (int) (now.getTime()/3600000L);
        // Intervals are counted from the epoch in UTC, so the seed changes at 00:00, 08:00 and
        // 16:00 UTC and not at local midnight.
        return hours / 8; //returns the same number within each 8 hour interval
    }

    //Helper method for updating subscription state of cached carousel series
    private ArrayList<Series> updateCachedSeries(ArrayList<Series> carouselSeries){
        // Subscription data is read once for the whole list, not once per series.
        ArrayList<String> cachedSubscribedSeries = QueryHelper.getSubscribedSeriesIds(mContext);
        HashMap<String, Integer> seriesSubscribedCountHashMap = QueryHelper.getSubscribedSeriesWithMultipleSubscriptionsCount(mContext);

        for (Series series: carouselSeries) {
            //Mark series the user is subscribed to.
            if (cachedSubscribedSeries.contains(series.id)) {
                // Flags are only ever set here, never cleared, so series missing from the
                // subscription data keep the values they were parsed with.
                series.isSubscribed = true;
            }
            //Get number of series channel user has subscribed to.
            if (seriesSubscribedCountHashMap.containsKey(series.id)) {
                // Only series that appear in the multiple-subscriptions map get a count; all
                // others keep their parsed subscribedChannelsCount.
                series.subscribedChannelsCount = seriesSubscribedCountHashMap.get(series.id);
            }

        }

        return carouselSeries;
    }
}
