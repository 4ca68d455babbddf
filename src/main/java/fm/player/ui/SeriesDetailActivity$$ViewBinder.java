/*
 * bind looks up each view by id in source, casts it where the field needs a subtype and stores it
 * on the activity; unbind clears the same three fields.
 */
package fm.player.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;

/**
 * Binds the series screen's pager, loading overlay and status-bar placeholder (the fields that
 * afterViews expects set) from activity_series_detail, for ButterKnife.bind(this) in onCreate.
 */
public class SeriesDetailActivity$$ViewBinder<T extends SeriesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the layout lacks the id, naming the field in the message, so a
    // renamed id fails at bind time rather than later as a null.
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.mProgressBarLoading = (View) finder.findRequiredView(source, R.id.progress_bar_loading_activity, "field 'mProgressBarLoading'");
    target.mFakeStatusBar = (FakeStatusbar) finder.castView((View) finder.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusBar'"), R.id.fake_statusbar, "field 'mFakeStatusBar'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mProgressBarLoading = null;
    target.mFakeStatusBar = null;
  }
}
