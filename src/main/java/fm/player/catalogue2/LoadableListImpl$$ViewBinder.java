/*
 * Binds a LoadableListImpl's layout into its fields through ButterKnife: bind looks up the refresh
 * layout, recycler view, empty view and loading view by id, and unbind clears them.
 */
package fm.player.catalogue2;

import android.view.View;

import butterknife.ButterKnife;

import fm.player.R;

/**
 * Binds the loadable list's refresh layout, recycler view and its empty and loading views.
 */
public class LoadableListImpl$$ViewBinder<T extends LoadableListImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The refresh layout is looked up as swipeRefreshLayout, not swipe_refresh_layout, so the
    // layout bound here must use that id.
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.mEmpty = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mLoading = (View) finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mLoading = null;
  }
}
