/*
 * Builds its title and horizontal RecyclerView in code during construction, then setSeries fills
 * them and may be called again on the same view. The adapter and its item size are created on the
 * first call only; later calls reuse them and just replace the title and the list.
 */
package fm.player.recommendations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.data.io.models.Series;
import fm.player.ui.customviews.SeriesCarouselRecyclerAdapter;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

/**
 * Suggested shows of one category on the subscriptions screen: the category title above a
 * horizontal carousel of series.
 */
public class CategoryRecommendationsView extends LinearLayout {

    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private SeriesCarouselRecyclerAdapter mAdapter;

    public CategoryRecommendationsView(Context context) {
        super(context);
        init(context);
    }

    public CategoryRecommendationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
        mTitle = new TextView(context);
        // Half the bottom padding keeps the title close to the carousel under it.
        mTitle.setPadding(padding, padding, padding, padding / 2);
        mTitle.setTextColor(ActiveTheme.getBodyText1Color(context));
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setSeries(String parentCategoryTitle, ArrayList<Series> series) {
        mTitle.setText(parentCategoryTitle);
        // Item size comes from the screen width once, at the first call.
        if (mAdapter == null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
            // With a 1080 px wide screen, 48 px padding and 30 px margins, (1080 - 48 - 90) / 3.5
            // gives 269 px per item after truncation.
            int margin = UiUtils.dpToPx(getContext(), 10);
            // three and a half items across the screen
            int itemSize = (int) ((getResources().getDisplayMetrics().widthPixels - padding - 3 * margin) / 3.5f);
            mAdapter = new SeriesCarouselRecyclerAdapter(getContext(), itemSize, padding, margin, parentCategoryTitle);
            mRecyclerView.setAdapter(mAdapter);
        }
        // Later calls pass the new title to the existing adapter, which only got the first one in
        // its constructor.
        mAdapter.setParentCategoryTitle(parentCategoryTitle);
        // A null list becomes empty, so the carousel clears instead of failing.
        mAdapter.setSeries(series != null ? series : new ArrayList<>());
        mAdapter.notifyDataSetChanged();
    }
}
