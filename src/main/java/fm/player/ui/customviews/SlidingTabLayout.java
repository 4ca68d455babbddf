/*
 * Tabs for a view pager, one per page titled with the page title, in a row that scrolls sideways
 * when they don't fit. Tapping a tab shows its page; the line under the selected tab follows the
 * pager. Tabs can share the width evenly and use a given layout.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. It holds one view per page and draws the selection line; the
     * constructor creates it and it is never replaced.
     */
    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mDistributeEvenly;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * The last state the pager reported. onPageSelected uses it to tell a jump made while idle
     * from a drag or settle.
     */
    private int mScrollState;
    /**
     * A single listener instance, so setViewPager can remove it from the previous pager before
     * adding it to the next.
     */
    private final PageListener mPageListener = new PageListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so evenly distributed tabs (width 0,
        // weight 1) fill the row even when their text is short.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /** Tabs are made from this layout; the page title goes in its text view with the given id. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared and the old pager is unhooked, so it no longer moves this strip.
        // Passing null leaves no tabs and no pager.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            populateTabStrip();
        }
    }

    /** Rebuilds the tabs after the pager's pages changed. */
    public void notifyDataSetChanged() {
        // Same clearing as setViewPager, but the listener stays on the current pager. With no
        // pager the strip stays empty.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter gets no tabs.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A layout id of 0 means setCustomTabView was never called. Each tab is then a bold,
            // centred TextView with 16dp padding on every side, for example 40px at density 2.5.
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                int padding = Math.round(16 * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            // A custom layout with no view of the given id may itself be a TextView, which then
            // takes the title. Otherwise the title stays null and the tab shows no title text.
            if (titleView == null && tabView instanceof TextView) {
                titleView = (TextView) tabView;
            }
            if (mDistributeEvenly) {
                // Inflating with mTabStrip as parent gives LinearLayout params. A TextView made in
                // code has none, so new ones are created. Width 0 with weight 1 splits the strip's
                // width equally among all tabs.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            // Each tab captures its own position. A tap calls setCurrentItem, and the resulting
            // page callbacks then move the line and the scroll.
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tabView);
            tabView.setSelected(i == mViewPager.getCurrentItem());
        }
        // Puts the line under the current page with no offset, which also marks the matching tab
        // as selected.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        // An index without a tab, for example before any tabs are built, is ignored.
        if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        // Example: a tab at left 300, width 200, with offset 0.5 gives 300 + 100 = 400, minus 100
        // gives 300. The max with 0 keeps the first tab from asking for a negative scroll.
        int targetScrollX = selectedChild.getLeft() + Math.round(positionOffset * selectedChild.getWidth());
        // Keeps the selected tab a little in from the start, so the previous tab shows.
        targetScrollX -= selectedChild.getWidth() / 2;
        scrollTo(Math.max(0, targetScrollX), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, the line and the scroll follow the finger continuously; position is
            // the page on the left of the offset.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored before forwarding, so a following onPageSelected sees the current state.
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only when idle, as when a page is set without scrolling, does the line jump here.
            // While dragging or settling, onPageScrolled already moves the line and the scroll.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }
    }
}
