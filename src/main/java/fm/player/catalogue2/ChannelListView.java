/*
 * Wraps a RecyclerView with loading and empty views and switches between those three states; the
 * views come from the data binding in onFinishInflate, so every setter needs the inflated layout
 * first. The grid starts at two columns, and setListAdapter replaces the layout manager according
 * to whether countries are shown.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.databinding.CatalogueChannelsListBinding;
import fm.player.ui.utils.UiUtils;

public class ChannelListView extends FrameLayout {

	RecyclerView mListView;
	View mLoading;
	View mEmpty;

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews(CatalogueChannelsListBinding binding) {
		mEmpty = binding.empty;
		mLoading = binding.loading;
		mListView = binding.channelsListView;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		CatalogueChannelsListBinding binding = CatalogueChannelsListBinding.bind(this);
		bindViews(binding);

		mListView.setLayoutManager(new GridLayoutManager(getContext(), 2));

		// padding
		mListView.addItemDecoration(new SpacesItemDecoration(UiUtils.dpToPx(getContext(), 16)));
	}

	/**
	 * Keeps the other paddings and replaces only the bottom one.
	 */
	public void setBottomPadding(int bottomPaddingPx) {
		mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(), mListView.getPaddingRight(), bottomPaddingPx);
	}

	public void setError() {
		mEmpty.setVisibility(VISIBLE);
		mLoading.setVisibility(GONE);
		mListView.setVisibility(GONE);
	}

	public void setListAdapter(RecyclerView.Adapter adapter, boolean displayingCountries) {

		GridLayoutManager lm;
		if (displayingCountries) {
			// Countries take their column count from an integer resource, so it can vary by
			// configuration; channels always use two.
			int col = getResources().getInteger(R.integer.catalogue_channels_items_in_grid_per_row);
			lm = new GridLayoutManager(getContext(), col);
		} else {
			lm = new GridLayoutManager(getContext(), 2);
		}

		mListView.setLayoutManager(lm);

		mListView.setAdapter(adapter);
	}

	/**
	 * Loading and list are shown exclusively of each other, and the empty view is hidden in both
	 * states.
	 */
	public void setLoading(boolean loading) {

		mLoading.setVisibility(loading ? VISIBLE : GONE);
		mListView.setVisibility(loading ? GONE : VISIBLE);
		mEmpty.setVisibility(GONE);
	}

	/**
	 * Gives every item half the spacing on each side, so neighbouring items sit a full space
	 * apart; e.g. 16 px becomes 8 px per side and 16 px between cells, while an odd space loses
	 * one pixel to integer division.
	 */
	public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int halfSpace;

		public SpacesItemDecoration(int space) {
			this.halfSpace = space / 2;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.top = halfSpace;
			outRect.bottom = halfSpace;
			outRect.left = halfSpace;
			outRect.right = halfSpace;
		}
	}
}
