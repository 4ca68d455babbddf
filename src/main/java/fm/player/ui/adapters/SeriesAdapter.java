/*
 * Shows series as grid tiles and draws each tile's look from the user's display settings. The
 * owner hands in the list with setSeries, and can update one series' unplayed count in place or
 * reread the style through updateStyle; each of these redraws the list. getView reuses or inflates
 * a SeriesItemView and bindView fills it with artwork, an unplayed badge, a time label chosen by
 * the current sort order, menu and title. A tap copies the tile's series data into a new Series
 * object, posts it as a sticky event, then opens the series. mSeriesInTransition then keeps that
 * tile from being recycled.
 */
package fm.player.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.DateTimeUtils;

import java.util.ArrayList;


public class SeriesAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = SeriesAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<Series> mSeries;
    /**
     * Id of the series whose tile was last tapped; getView will not recycle a view tagged with
     * this id.
     */
    private String mSeriesInTransition;
    /**
     * Picks which date the status label shows in bindView; set from outside with setSortOrder and
     * not checked against any range here.
     */
    private int mSortOrder;
    /**
     * When true, isEmpty never reports the adapter as empty.
     */
    private boolean mShowHeader;
    private Uri mChannelUri;

    private boolean mShowEpisodesCount;
    private boolean mShowMenu;
    private boolean mShowTime;
    private boolean mShowTitle;
    private boolean mShowNoMargin;
    private String mChannelTitle;

    /**
     * Time of the last accepted tile tap, on the elapsedRealtime clock. It is shared by every
     * tile, so a tap on any tile within 1000 ms of an accepted one is dropped.
     */
    private long mLastClickTime=0;

    public SeriesAdapter(Activity context, boolean showHeader, Uri channelUri) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mShowHeader = showHeader;
        mChannelUri = channelUri;

        setStyle();
    }

    /**
     * Changes the cached unplayed count of one series without reloading the list. It redraws only
     * if the value really changed. For example, a stored 3 and a new count of 5 updates and
     * redraws, while 5 and 5 does nothing. It stops at the first id match, even when that series
     * has no stats.
     */
    public void updateSeriesUnplayedEpisodesCount(String seriesId, int count) {
        if(mSeries == null || mSeries.isEmpty()) {
            return;
        }
        for (Series series : mSeries) {
            if(series.id.equals(seriesId)) {
                if(series.stats != null) {
                    if(series.stats.unplayedEpisodesCount != count) {
                        series.stats.unplayedEpisodesCount = count;
                        SeriesAdapter.super.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }

    public void setChannelUri(Uri channelUri, String channelTitle) {
        this.mChannelUri = channelUri;
        this.mChannelTitle = channelTitle;
    }

    /**
     * Copies the five tile-style flags from DisplaySettings into fields and returns whether any of
     * them changed. The constructor calls it so the first bind already uses the saved style.
     */
    private boolean setStyle() {
        boolean changed = false;
        DisplaySettings displaySettings = Settings.getInstance(mContext).display();

        boolean showEpisodesCount = displaySettings.hasSeriesGridItemStyleEpisodesCount();
        if (mShowEpisodesCount != showEpisodesCount) {
            mShowEpisodesCount = showEpisodesCount;
            changed = true;
        }

        boolean showMenu = displaySettings.hasSeriesGridItemStyleMenu();
        if (mShowMenu != showMenu) {
            mShowMenu = showMenu;
            changed = true;
        }

        boolean showTime = displaySettings.hasSeriesGridItemStyleTime();
        if (mShowTime != showTime) {
            mShowTime = showTime;
            changed = true;
        }

        boolean showTitle = displaySettings.hasSeriesGridItemStyleTitle();
        if (mShowTitle != showTitle) {
            mShowTitle = showTitle;
            changed = true;
        }

        boolean showNoMargin = displaySettings.hasSeriesGridItemStyleNoMargin();
        if (mShowNoMargin != showNoMargin) {
            mShowNoMargin = showNoMargin;
            changed = true;
        }

        // This check runs after the comparisons, so the forced values overwrite what was read.
        // Returning true means every updateStyle call redraws while screenshots run. The
        // episodes-count flag keeps its saved value.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            // fixed style while taking screenshots
            mShowMenu = false;
            mShowTime = false;
            mShowTitle = false;
            mShowNoMargin = true;
            return true;
        }

        return changed;
    }

    /**
     * Call after the display settings change. The list is redrawn only when setStyle reports a
     * difference, such as the menu flag going from true to false.
     */
    public void updateStyle() {
        if (setStyle()) {
            notifyDataSetChanged();
        }
    }

    public int getLoadedSeriesCount() {
        return getCount();
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(int sortOrderValue) {
        this.mSortOrder = sortOrderValue;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so updateSeriesUnplayedEpisodesCount
     * writes into the caller's Series objects.
     */
    public void setSeries(ArrayList<Series> series) {
        this.mSeries = series;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (mSeries != null) {
            return mSeries.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {          return mSeries.get(position);    }

    @Override
    public long getItemId(int position) {          return position;    }

    /**
     * With a header the adapter is never empty, even with zero series, so the list treats the
     * header as content.
     */
    @Override
    public boolean isEmpty() {
        return mShowHeader ? false : super.isEmpty();
    }

    /**
     * Rows are never enabled for list-level clicks. Taps and long presses are handled by listeners
     * that bindView sets on each tile.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SeriesItemView seriesItemView;

        // reuse the convert view unless it shows the series that is being opened
        if (convertView == null || !(convertView instanceof SeriesItemView) ||
                (mSeriesInTransition != null && mSeriesInTransition.equals(convertView.findViewById(R.id.series_item).getTag()))
                ) {
            // Inflated with the parent for layout params but not attached; the list attaches the
            // returned view itself.
            seriesItemView = (SeriesItemView)mInflater.inflate(R.layout.series_item, parent, false);
        } else {
            seriesItemView = (SeriesItemView)convertView;
        }

        bindView(mContext, seriesItemView, (Series)getItem(position));

        return seriesItemView;
    }

    /**
     * Every visibility is set on both branches because the view may be recycled and still hold the
     * state of another series.
     */
    private void bindView(final Context context, final SeriesItemView seriesItemView,final Series series) {

        if (mShowNoMargin) {
            seriesItemView.setGridSpacing(0);
        } else {
            seriesItemView.setGridSpacing(context.getResources().getDimensionPixelSize(R.dimen.series_item_grid_margin));
        }

        // Values are copied into finals so that the click listeners below keep the data from bind
        // time, even after the tile is rebound.
        final String seriesId = series.id;

        final String seriesImageUrl = series.imageURL();
        final String seriesImageUrlBase = series.imageUrlBase();
        final String seriesImageSuffix = series.imageUrlSuffix();
        String latestEpisodePublishedAt = series.stats != null ? series.stats.latestPublishedAt : null;
        String latestUnplayedEpisodePublishedAt = series.stats != null ? series.stats.latestUnplayedPublishedAt : null;
        String earliestEpisodePublishedAt = series.stats != null ? series.stats.earliestPublishedAt : null;
        final String seriesTitle = series.title;
        final String shareUrl = series.share;
        final boolean isSubscribed = series.isSubscribed;
        final String color1 = series.color1();
        final String color2 = series.color2();
        final int unplayedEpisodesCount = series.stats != null ? series.stats.unplayedEpisodesCount : 0;
        final String tagsJson = series.tagsJson;
        final String taggingsJson = series.taggingsJson;

        final String description = series.description;
        // Counts are kept as strings so that missing stats give null; the click handler parses
        // them back only when they are not empty.
        final String numberOfEpisodes = series.stats != null ? String.valueOf(series.stats.numberOfEpisodes) : null;
        final String numberOfSubscriptions = series.stats != null ? String.valueOf(series.stats.numberOfSubscriptions) : null;
        final String author = series.author;
        final String feedOwner = series.network != null ? series.network.name : null;
        final String paymentUrl = series.paymentURL;
        final NetworkDetails networkRecord = series.networkRecord;

        // Tiles style 0 gives the long time format with a badge circle, 1 gives the
        // single-character format with a circle, and 2 gives the single-character format with no
        // circle.
        boolean hideCircle = (Settings.getInstance(context).display().getSeriesTilesStyle() == DisplaySettings.SERIES_TILES_TINY);
        boolean shortTimeAgo = (Settings.getInstance(context).display().getSeriesTilesStyle() != DisplaySettings.SERIES_TILES_REGULAR);

        if(seriesItemView.episodesCount != null) {
            if (unplayedEpisodesCount > 0 && mShowEpisodesCount) {
                seriesItemView.episodesCount.setVisibility(View.VISIBLE);
                // The badge is capped at three digits, so an unplayed count of 1500 shows as
                // "999".
                seriesItemView.episodesCount.setText(unplayedEpisodesCount > 999 ? "999" : String.valueOf(unplayedEpisodesCount));

                if(hideCircle) {
                    seriesItemView.episodesCount.setShowCircle(false);
                } else {
                    seriesItemView.episodesCount.setShowCircle(true);
                }

            } else {
                seriesItemView.episodesCount.setVisibility(View.INVISIBLE);
            }
        }

        seriesItemView.image.setPlaceholderText(seriesTitle, color1, color2);
        // A series with a negative numeric id is marked as local media, for example id "-7". An
        // empty id is never marked.
        seriesItemView.image.setIsLocalMedia(!TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0);
        seriesItemView.image.setSeriesGrid(true);
        ImageFetcher.getInstance(mContext).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, seriesItemView.image);

        seriesItemView.setTitle(seriesTitle);

        if(seriesItemView.status != null) {
            if(mShowTime) {
                seriesItemView.status.setVisibility(View.VISIBLE);
                // Sort orders 0, 2 and 4 show the newest unplayed episode's age and fall back to
                // the newest episode. Order 1 always uses the newest episode and order 3 the
                // earliest. If the date it needs is empty, the label is hidden.
                switch (mSortOrder) {
                    case 0:
                    case 2:
                    case 4:
                        if (!TextUtils.isEmpty(latestUnplayedEpisodePublishedAt)) {
                            seriesItemView.status.setText(shortTimeAgo ?
                                    DateTimeUtils.getTimeAgoSingleChar(mContext, latestUnplayedEpisodePublishedAt) :
                                    DateTimeUtils.getTimeAgoShort(mContext, latestUnplayedEpisodePublishedAt));
                            seriesItemView.status.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(latestEpisodePublishedAt)) {
                            seriesItemView.status.setText(shortTimeAgo ?
                                    DateTimeUtils.getTimeAgoSingleChar(mContext, latestEpisodePublishedAt) :
                                    DateTimeUtils.getTimeAgoShort(mContext, latestEpisodePublishedAt));
                            seriesItemView.status.setVisibility(View.VISIBLE);
                        } else {
                            seriesItemView.status.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(latestEpisodePublishedAt)) {
                            seriesItemView.status.setText(shortTimeAgo ?
                                    DateTimeUtils.getTimeAgoSingleChar(mContext, latestEpisodePublishedAt) :
                                    DateTimeUtils.getTimeAgoShort(mContext, latestEpisodePublishedAt));
                            seriesItemView.status.setVisibility(View.VISIBLE);
                        } else {
                            seriesItemView.status.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(earliestEpisodePublishedAt)) {
                            seriesItemView.status.setText(shortTimeAgo ?
                                    DateTimeUtils.getTimeAgoSingleChar(mContext, earliestEpisodePublishedAt) :
                                    DateTimeUtils.getTimeAgoShort(mContext, earliestEpisodePublishedAt));
                            seriesItemView.status.setVisibility(View.VISIBLE);
                        } else {
                            seriesItemView.status.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            } else {
               seriesItemView.status.setVisibility(View.INVISIBLE);
            }
        }

        // The menu and its icon open the same subscribe-categories event that a long press sends.
        View.OnClickListener showSubCaterogires = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, isSubscribed, tagsJson, taggingsJson));
            }
        };


        seriesItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, isSubscribed, tagsJson, taggingsJson));
                return true;
            }
        });



        seriesItemView.menu.setVisibility(mShowMenu ? View.VISIBLE : View.INVISIBLE);
        seriesItemView.menuIcon.setVisibility(mShowMenu ? View.VISIBLE : View.INVISIBLE);
        seriesItemView.menu.setOnClickListener(showSubCaterogires);
        seriesItemView.menuIcon.setOnClickListener(showSubCaterogires);

        if(seriesItemView.shadow != null) {
            // The shadow is hidden only when the menu, the time and the badge are all turned off.
            // If any one of them shows, so does the shadow.
            seriesItemView.shadow.setVisibility(!mShowMenu && !mShowTime && !mShowEpisodesCount ? View.INVISIBLE : View.VISIBLE);
        }
        // The tag set here is the id that getView compares with mSeriesInTransition.
        seriesItemView.setTag(seriesId);

        seriesItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks in quick succession
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // create minimal series object
                Series series = new Series();
                series.id = seriesId;
                series.title = seriesTitle;
                series.share = shareUrl;
                series.image = new Image();
                series.image.url = seriesImageUrl;
                series.image.suffix = seriesImageSuffix;
                series.image.urlBase = seriesImageUrlBase;
                series.image.palette = new String[]{color1, color2};
                series.isSubscribed = isSubscribed;
                series.author = author;
                series.network = new Network();
                series.network.name = feedOwner;
                series.description = description;
                series.stats = new SeriesStats();
                if (!TextUtils.isEmpty(numberOfEpisodes)) {
                    series.stats.numberOfEpisodes = Integer.parseInt(numberOfEpisodes);
                }
                if (!TextUtils.isEmpty(numberOfSubscriptions)) {
                    series.stats.numberOfSubscriptions = Integer.parseInt(numberOfSubscriptions);
                }
                series.paymentURL = paymentUrl;
                series.networkRecord = networkRecord;
                // publish the series before opening it
                EventBus.getDefault().postSticky(series);

                // Recorded before opening so that a getView call during the transition inflates a
                // new view and leaves the view passed to openSeries untouched.
                mSeriesInTransition = seriesId;
                SeriesUtils.openSeries(mContext, seriesId, mChannelUri, seriesItemView, mChannelTitle);
            }
        });

        if(mShowTitle) {
            if(seriesItemView.mTitle != null) {
                seriesItemView.mTitle.setVisibility(View.VISIBLE);
                seriesItemView.mTitle.setBackgroundColor(ColorUtils.getColor(mContext, color1, color2));
            }
            // The title text is set again here, although it was already set earlier in bindView.
            seriesItemView.setTitle(seriesTitle);
        } else {
            if(seriesItemView.mTitle != null) {
                seriesItemView.mTitle.setVisibility(View.GONE);
            }
        }
    }
}
