/*
 * Supplies a horizontal carousel of SeriesCarouselDataItem entries to a RecyclerView.
 * getItemViewType maps each item's type to one of three view types, and onCreateViewHolder
 * inflates the matching layout and configures its SeriesItemView. onBindViewHolder fills in the
 * series and sets margins so that only the two ends of the list get the outer padding. Data
 * arrives through setData or setSeries, and both notify the view. The flag setters do not notify,
 * so they affect only views created or bound afterwards; mIsDiscover can be set only through the
 * constructor.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.data.io.models.Series;
import fm.player.ui.models.SeriesCarouselDataItem;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SeriesCarouselRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = SeriesCarouselRecyclerAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_SERIES = 0;
    private static final int VIEW_TYPE_SERIES_NO_FOOTER = 1;
    private static final int VIEW_TYPE_OPEN_SUBSCRIPTIONS_BTN = 2;


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SeriesCarouselDataItem> mCarouselData;
    /**
     * Used as the series item width, as the height of the open-subscriptions tile and in the
     * outline geometry of no-footer items.
     */
    private int mItemSize;
    /**
     * Outer margin given only to the first item's left side and the last item's right side.
     */
    private int mListHorizontalPadding;
    /**
     * Gap placed to the right of every item except the last.
     */
    private int mItemRightMargin;
    private String mParentCategoryTitle;
    private boolean mIsSeriesInfoCarouselItem;
    /**
     * Defaults to true and is passed to each SeriesItemView both when it is created and when it is
     * bound.
     */
    private boolean mIsRelatedSeriesDelayImpressionTracking = true;

    private boolean mIsDiscover;

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {
        View carouselItem;
        SeriesItemView seriesItemView;

        public SeriesViewHolder(View view) {
            super(view);
            carouselItem = view;
            // The inflated root can be the SeriesItemView itself or a container holding one with
            // id series_item; carouselItem always stays the root, so margins go on the view the
            // RecyclerView lays out.
            seriesItemView = view instanceof SeriesItemView ? (SeriesItemView) view : (SeriesItemView) view.findViewById(R.id.series_item);
        }
    }

    public static class OpenSubscriptionsButtonViewHolder extends RecyclerView.ViewHolder {
        public OpenSubscriptionsButtonViewHolder(View view) {
            super(view);
        }
    }

    public SeriesCarouselRecyclerAdapter(Context context, int itemSize, int listHorizontalPadding, int itemRightMargin, String parentCategoryTitle) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemSize = itemSize;
        mListHorizontalPadding = listHorizontalPadding;
        mItemRightMargin = itemRightMargin;
        mParentCategoryTitle = parentCategoryTitle;
    }

    public SeriesCarouselRecyclerAdapter(Context context, int itemSize, int listHorizontalPadding, int itemRightMargin, String parentCategoryTitle, boolean discover) {
        this(context, itemSize, listHorizontalPadding, itemRightMargin, parentCategoryTitle);
        mIsDiscover = discover;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SERIES) {
            // The layout is chosen when the holder is created, so changing
            // mIsSeriesInfoCarouselItem later does not swap the layout of holders that already
            // exist.
            View v = mInflater.inflate(mIsSeriesInfoCarouselItem ?
                            R.layout.series_info_carousel_view_series_item :
                            R.layout.series_carousel_section_view_series_item,
                    parent, false);

            final SeriesItemView seriesItemView = (SeriesItemView) v.findViewById(R.id.series_item);
            seriesItemView.setIsDiscoverCarouselItem(mIsDiscover);
            seriesItemView.setSeriesInfoCarouselItem(mIsSeriesInfoCarouselItem, mIsRelatedSeriesDelayImpressionTracking);
            seriesItemView.setItemWidth(mItemSize);
            seriesItemView.setParentCategoryTitle(mParentCategoryTitle);
            return new SeriesViewHolder(v);
        } else if (viewType == VIEW_TYPE_SERIES_NO_FOOTER) {
            View v = mInflater.inflate(R.layout.hybrid_mode_subscriptions_carousel_series_item, parent, false);

            final SeriesItemView seriesItemView = (SeriesItemView) v.findViewById(R.id.series_item);
            seriesItemView.setIsDiscoverCarouselItem(mIsDiscover);
            seriesItemView.setSeriesInfoCarouselItem(mIsSeriesInfoCarouselItem, mIsRelatedSeriesDelayImpressionTracking);
            seriesItemView.setItemWidth(mItemSize);

            // The same elevation value sets both the shadow height and the outline insets, which
            // keeps the rounded shadow inside the item's bounds.
            final int elevation = UiUtils.dpToPx(mContext, 12.0f);
            final int radius = UiUtils.dpToPx(mContext, 8.0f);
            final int bottomOffset = -UiUtils.dpToPx(mContext, 2.0f);

            ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // the outline is inset from the view bounds to match the item size
                    int leftInset = elevation;
                    int topInset = elevation;
                    // For example, elevation 36 px, offset -6 px and item size 300 give a round
                    // rect of (36, 36, 264, 294).
                    int rightInset = mItemSize - elevation;
                    int bottomInset = mItemSize + bottomOffset;

                    outline.setRoundRect(leftInset, topInset, rightInset,
                            bottomInset, radius);
                    // semi-transparent outline lets some shadow through
                    outline.setAlpha(0.5f);
                }
            };

            v.setOutlineProvider(outlineProvider);
            v.setElevation(elevation);

            return new SeriesViewHolder(v);
        } else if (viewType == VIEW_TYPE_OPEN_SUBSCRIPTIONS_BTN) {
            View v = mInflater.inflate(R.layout.subscriptions_series_carousel_item_open_subscriptions, parent, false);
            // Matches the tile's height to the series item size so it lines up with its
            // neighbours.
            v.getLayoutParams().height = mItemSize;
            return new OpenSubscriptionsButtonViewHolder(v);
        }

        // getItemViewType returns only the three known types, so this null is never reached
        // through it.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // No null check is needed here: with no data getItemCount is 0, so no bind happens.
        SeriesCarouselDataItem currentItem = mCarouselData.get(position);

        if (viewHolder instanceof SeriesViewHolder) {
            Series series = currentItem.getSeries();
            SeriesViewHolder holder = (SeriesViewHolder) viewHolder;

            View carouselItem = holder.carouselItem;
            SeriesItemView seriesView = holder.seriesItemView;
            // Reapplied on every bind because recycled holders may have been created before the
            // flags or title changed.
            seriesView.setSeriesInfoCarouselItem(mIsSeriesInfoCarouselItem, mIsRelatedSeriesDelayImpressionTracking);
            seriesView.setSeriesData(series);
            seriesView.setParentCategoryTitle(mParentCategoryTitle);

            if (carouselItem != null) {
                if (carouselItem instanceof RoundedCornersFrameLayout) {
                    ((RoundedCornersFrameLayout) carouselItem).setCardBackgroundColor(seriesView.getBorderColor());
                }
                RecyclerView.LayoutParams rootViewLayoutParams = (RecyclerView.LayoutParams) carouselItem.getLayoutParams();

                // Both branches assign a margin because views are recycled and would otherwise
                // keep the margin from their previous position. With 5 items, padding 16 and gap
                // 8, item 0 gets left 16 and right 8, items 1 to 3 get left 0 and right 8, and
                // item 4 gets left 0 and right 16; a single item gets 16 on both sides.
                if (position == getItemCount() - 1) {
                    rootViewLayoutParams.rightMargin = mListHorizontalPadding;
                } else {
                    rootViewLayoutParams.rightMargin = mItemRightMargin;
                }


                if (position == 0) {
                    rootViewLayoutParams.leftMargin = mListHorizontalPadding;
                } else {
                    rootViewLayoutParams.leftMargin = 0;
                }

                // Start and end margins mirror left and right so the resolved margins match
                // whichever pair layout uses.
                rootViewLayoutParams.setMarginStart(rootViewLayoutParams.leftMargin);
                rootViewLayoutParams.setMarginEnd(rootViewLayoutParams.rightMargin);
            }
        } else if (viewHolder instanceof OpenSubscriptionsButtonViewHolder) {
            RecyclerView.LayoutParams rootViewLayoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // The tile gets the outer padding on its right whatever its position.
            rootViewLayoutParams.rightMargin = mListHorizontalPadding;
            rootViewLayoutParams.setMarginEnd(rootViewLayoutParams.rightMargin);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mCarouselData != null) {
            // Null data and unrecognised item types both fall back to VIEW_TYPE_SERIES.
            if (mCarouselData.get(position).getType() == SeriesCarouselDataItem.SeriesCarouselDataItemType.SERIES) {
                return VIEW_TYPE_SERIES;
            } else if (mCarouselData.get(position).getType() == SeriesCarouselDataItem.SeriesCarouselDataItemType.SERIES_WITHOUT_FOOTER) {
                return VIEW_TYPE_SERIES_NO_FOOTER;
            } else if (mCarouselData.get(position).getType() == SeriesCarouselDataItem.SeriesCarouselDataItemType.OPEN_SUBSCRIPTIONS_BUTTON) {
                return VIEW_TYPE_OPEN_SUBSCRIPTIONS_BTN;
            }
        }
        return VIEW_TYPE_SERIES;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public int getItemCount() {
        return mCarouselData != null ? mCarouselData.size() : 0;
    }

    public void setData(ArrayList<SeriesCarouselDataItem> data) {
        // Keeps the caller's list itself, so the caller's later edits appear after the next
        // notify.
        mCarouselData = data;
        notifyDataSetChanged();
    }

    public void setSeries(List<Series> series) {
        // Wraps each Series as a plain series item; null clears the data, so the carousel shows no
        // items.
        if (series != null) {
            mCarouselData = new ArrayList<>(series.size());
            for (Series s : series) {
                mCarouselData.add(new SeriesCarouselDataItem(s));
            }
        } else {
            mCarouselData = null;
        }
        notifyDataSetChanged();
    }

    public void setIsSeriesInfoCarouselItem(boolean seriesInfoCarouselItem) {
        mIsSeriesInfoCarouselItem = seriesInfoCarouselItem;
    }

    public void setParentCategoryTitle(String parentCategoryTitle) {
        mParentCategoryTitle = parentCategoryTitle;
    }

    public void setRelatedSeriesDelayImpressionTracking(boolean relatedSeriesDelayImpressionTracking) {
        mIsRelatedSeriesDelayImpressionTracking = relatedSeriesDelayImpressionTracking;
    }
}
