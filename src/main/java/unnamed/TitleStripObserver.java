/*
 * Keeps a PagerTitleStrip in step with its pager, forwarding scroll, selection, scroll-state,
 * adapter-swap and data-change callbacks to the strip. The last scroll state is stored so a
 * selection forces a full refresh only while the pager is idle.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class TitleStripObserver
    extends DataSetObserver
    implements DetailScreenHost, PagerListener {
  public final PagerTitleStrip titleStrip;
  public int scrollState;

  public TitleStripObserver(PagerTitleStrip titleStrip) {
    this.titleStrip = titleStrip;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Past the halfway point the next page counts as current; for example, position 2 at offset
    // 0.6 updates with position 3.
    if (positionOffset > 0.5f) {
      position++;
    }
    titleStrip.c(position, positionOffset, false);
  }

  @Override
  public final void onPageSelected(int position) {
    // State 0 is ViewPager's idle state; during scrolling, onPageScrolled already keeps the strip
    // updated.
    if (scrollState == 0) {
      titleStrip.b(
          titleStrip.b.getCurrentItem(),
          titleStrip.b.getAdapter());

      float offset = titleStrip.g;
      if (!(offset >= 0.0f)) // negative or NaN offsets become zero
      {
        offset = 0.0f;
      }

      titleStrip.c(
          titleStrip.b.getCurrentItem(),
          offset,
          true);
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // Stored only so onPageSelected can check it.
    scrollState = state;
  }

  @Override
  public final void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
    titleStrip.a(oldAdapter, newAdapter);
  }

  /**
   * An adapter data change runs the same refresh as an idle selection, whatever the scroll state.
   */
  @Override
  public final void onChanged() {
    titleStrip.b(
        titleStrip.b.getCurrentItem(),
        titleStrip.b.getAdapter());

    float offset = titleStrip.g;
    if (!(offset >= 0.0f)) // negative or NaN offsets become zero
    {
      offset = 0.0f;
    }

    titleStrip.c(
        titleStrip.b.getCurrentItem(),
        offset,
        true);
  }
}
