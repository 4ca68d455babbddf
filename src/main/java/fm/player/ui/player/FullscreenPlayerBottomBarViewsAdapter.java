/*
 * Feeds a pager with bottom bar pages built from a list of FullscreenPlayerBottomBarItem, which it
 * keeps by reference rather than copying. instantiateItem inflates an ad banner layout or a
 * chapter layout, chosen by the item's type, and fills it in. It then tags the page with
 * createTag(position), optionally fixes its inner width and adds it to the container. destroyItem
 * only removes the view, so pages are built anew each time and never reused. A click listener must
 * be set before pages are created for it to be wired into them.
 */
package fm.player.ui.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import fm.player.R;
import fm.player.data.io.models.Chapter;
import fm.player.ui.player.flow.ViewPagerOnItemClickListener;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;

import unnamed.LogUtils;

public class FullscreenPlayerBottomBarViewsAdapter extends PagerAdapter {

    private static final String TAG = "FullscreenPlayerBottomBarViewsAdapter";

    private ArrayList<FullscreenPlayerBottomBarItem> mItems;
    private Context mContext;
    /**
     * Width in pixels forced on each page's width_limit_container; zero or less keeps the layout's
     * own width.
     */
    private int mItemWidth;
    private ViewPagerOnItemClickListener mOnClickListener;

    public FullscreenPlayerBottomBarViewsAdapter(Context context, ArrayList<FullscreenPlayerBottomBarItem> items, int itemWidth) {
        mContext = context;
        mItems = items;
        mItemWidth = itemWidth;
    }

    /**
     * Pagers can find a page by this tag because instantiateItem sets it on every page view it
     * builds.
     */
    public static String createTag(int position){
        return LogUtils.concat("position", position);
    }

    private void setChapterItem(View pageView, FullscreenPlayerBottomBarItem item) {
        Chapter bottomBarChapter = item.getChapter();
        // A chapter item with no chapter set keeps the layout's default texts.
        if (bottomBarChapter != null) {
            TextView title = (TextView) pageView.findViewById(R.id.title);
            TextView subtitle = (TextView) pageView.findViewById(R.id.sub_title);
            // A whitespace-only title counts as blank and takes the fallback below.
            if (bottomBarChapter.title != null && !TextUtils.isEmpty(bottomBarChapter.title.trim())) {
                String titleText = bottomBarChapter.title + mContext.getString(R.string.non_breaking_space);
                title.setText(titleText);
            } else {
                // Fallback title: for example, position 3 with a start of 125.4 s becomes "3. (" +
                // secondsToHms(125) + ")", since the start is rounded to whole seconds first.
                String fallbackTitleText = item.getChapterPosition() + ". (" + DateTimeUtils.secondsToHms(Math.round(bottomBarChapter.start)) + ")";
                title.setText(fallbackTitleText);
            }
            // The subtitle fills the chapter_number and chapters_count placeholders of the
            // localized pattern, then appends the same rounded start time.
            String subtitleText = Phrase.from(mContext.getString(R.string.full_player_chapter_number_v2))
                    .put("chapter_number", item.getChapterPosition())
                    .put("chapters_count", item.getChaptersCount())
                    .format() + " (" + DateTimeUtils.secondsToHms(Math.round(bottomBarChapter.start)) + ")";
            subtitle.setText(subtitleText);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public FullscreenPlayerBottomBarItem getBottomBarItem(int position) {
        // Out-of-range positions, negative ones included, return null instead of throwing.
        try {
            return mItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public ArrayList<FullscreenPlayerBottomBarItem> getItems() {
        return mItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View pageView = null;
        final FullscreenPlayerBottomBarItem item;

        // With a null or empty list no page is built and null is returned.
        if (mItems != null && !mItems.isEmpty()) {
            item = mItems.get(position);

            if (item.isTypeAdBanner()) {
                pageView = LayoutInflater.from(mContext).inflate(R.layout.full_player_bottom_bar_ad_banner_item, null);
                setAdBannerItem(pageView, item);
            } else if (item.isTypeChapter()) {
                pageView = LayoutInflater.from(mContext).inflate(R.layout.full_player_bottom_bar_chapter_item, null);
                setChapterItem(pageView, item);
            }
        }

        if (pageView != null) {
            final View itemView = pageView.findViewById(R.id.width_limit_container);
            // The listener is only checked here, so pages created before setOnClickListener get no
            // click handler.
            if (mOnClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onItemClicked(v, position);
                    }
                });
            }

            String pageTag = createTag(position);
            pageView.setTag(pageTag);

            // Inserted at index 0, so the newest page comes before earlier children and is drawn
            // beneath them.
            container.addView(pageView, 0);

            if (mItemWidth > 0) {
                // The cast requires width_limit_container to sit inside a FrameLayout in both page
                // layouts.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        itemView.getLayoutParams();
                lp.width = mItemWidth;
                itemView.setLayoutParams(lp);
            }
        }

        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Icon and label both take the item's text color; an item whose color was never set carries 0.
     */
    public void setAdBannerItem(View pageView, FullscreenPlayerBottomBarItem item) {
        final ImageViewTintBodyText1Color premiumIcon = (ImageViewTintBodyText1Color) pageView.findViewById(R.id.banner_premium_icon);
        final TextView premiumLabel = (TextView) pageView.findViewById(R.id.banner_premium_label);

        premiumIcon.tint(item.getTextColor());
        premiumLabel.setTextColor(item.getTextColor());
    }

    public void setOnClickListener(ViewPagerOnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
