/*
 * Binds a SeriesDetailAboutView to its layout through ButterKnife: bind looks up each child view
 * by resource id under source, stores it in a field of the target and, for the six clickable
 * views, attaches click and long-click listeners that call back into the target. Clicks go through
 * a debouncing listener, while long clicks return the target's boolean result. The big top image
 * and the image link container share one pair of handlers. unbind is the counterpart to bind and
 * sets the same fields back to null, so calls are expected in bind-then-unbind order.
 */
package fm.player.ui.customviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

/**
 * T is bounded by SeriesDetailAboutView so the listeners can call its handler methods and write
 * its fields directly, which requires those members to be visible from this package.
 */
public class SeriesDetailAboutView$$ViewBinder<T extends SeriesDetailAboutView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent under source, and its description string, naming
   * the field and any handler methods, is what appears in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMainContentContainer = (View) finder.findRequiredView(source, R.id.main_content_container, "field 'mMainContentContainer'");
    // castView checks the found view against the field's declared type and reports the same field
    // description on a mismatch.
    target.mSeriesImageBigTopContainer = (RoundedCornersFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.series_image_big_top_container, "field 'mSeriesImageBigTopContainer'"), R.id.series_image_big_top_container, "field 'mSeriesImageBigTopContainer'");
    // One local is reused for every view that needs listeners, so the listeners go onto exactly
    // the instance that was stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.series_image_big_top, "field 'mSeriesImageBigTop', method 'seriesImageLinkClicked', and method 'seriesImageLinkLongClicked'");
    target.mSeriesImageBigTop = (ImageViewTextPlaceholder) finder.castView(view, R.id.series_image_big_top, "field 'mSeriesImageBigTop'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // seriesImageLinkClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seriesImageLinkClicked();
      }
    });
    // The target's return value decides whether the long press is consumed; true keeps the
    // ordinary click from also firing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.seriesImageLinkLongClicked();
      }
    });
    // Stored as a plain View, so no cast step is needed, unlike the typed fields.
    target.mSeriesStats = (View) finder.findRequiredView(source, R.id.series_stats, "field 'mSeriesStats'");
    target.mNumberOfSubscriptions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.number_of_subscriptions, "field 'mNumberOfSubscriptions'"), R.id.number_of_subscriptions, "field 'mNumberOfSubscriptions'");
    // The player link container takes the listeners, while its inner TextView on the next bound
    // field only gets a reference, so taps anywhere in the row trigger the handler.
    view = (View) finder.findRequiredView(source, R.id.player_fm_link_container, "field 'mPlayerFmLinkContainer', method 'playerFmLinkClicked', and method 'playerFmLinkLongClicked'");
    target.mPlayerFmLinkContainer = (LinearLayout) finder.castView(view, R.id.player_fm_link_container, "field 'mPlayerFmLinkContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playerFmLinkClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.playerFmLinkLongClicked();
      }
    });
    target.mPlayerFmLink = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.player_fm_link, "field 'mPlayerFmLink'"), R.id.player_fm_link, "field 'mPlayerFmLink'");
    // Same container-plus-text pattern as the player link, routed to the publisher handlers.
    view = (View) finder.findRequiredView(source, R.id.publisher_link_container, "field 'mPublisherLinkContainer', method 'publisherLinkClicked', and method 'publisherLinkLongClicked'");
    target.mPublisherLinkContainer = (LinearLayout) finder.castView(view, R.id.publisher_link_container, "field 'mPublisherLinkContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.publisherLinkClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.publisherLinkLongClicked();
      }
    });
    target.mPublisherLink = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publisher_link, "field 'mPublisherLink'"), R.id.publisher_link, "field 'mPublisherLink'");
    // Same pattern again, routed to the RSS feed handlers.
    view = (View) finder.findRequiredView(source, R.id.series_rss_feed_link_container, "field 'mSeriesRssFeedLinkContainer', method 'seriesRssFeedLinkClicked', and method 'seriesRssFeedLinkLongClicked'");
    target.mSeriesRssFeedLinkContainer = (LinearLayout) finder.castView(view, R.id.series_rss_feed_link_container, "field 'mSeriesRssFeedLinkContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seriesRssFeedLinkClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.seriesRssFeedLinkLongClicked();
      }
    });
    target.mSeriesRssFeedLink = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.series_rss_feed_link, "field 'mSeriesRssFeedLink'"), R.id.series_rss_feed_link, "field 'mSeriesRssFeedLink'");
    // This container calls the same two handlers as the big top image, so tapping either one
    // triggers the same action.
    view = (View) finder.findRequiredView(source, R.id.series_image_link_container, "field 'mSeriesImageLinkContainer', method 'seriesImageLinkClicked', and method 'seriesImageLinkLongClicked'");
    target.mSeriesImageLinkContainer = (LinearLayout) finder.castView(view, R.id.series_image_link_container, "field 'mSeriesImageLinkContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seriesImageLinkClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.seriesImageLinkLongClicked();
      }
    });
    target.mSeriesImageLink = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.series_image_link, "field 'mSeriesImageLink'"), R.id.series_image_link, "field 'mSeriesImageLink'");
    // The monetization row follows the container pattern but calls openPaymentLink and
    // openPaymentLinkLongClicked.
    view = (View) finder.findRequiredView(source, R.id.series_monetization_link_container, "field 'mSeriesMonetizationLinkContainer', method 'openPaymentLink', and method 'openPaymentLinkLongClicked'");
    target.mSeriesMonetizationLinkContainer = (LinearLayout) finder.castView(view, R.id.series_monetization_link_container, "field 'mSeriesMonetizationLinkContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openPaymentLink();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.openPaymentLinkLongClicked();
      }
    });
    target.mSeriesMonetizationLink = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.series_monetization_link, "field 'mSeriesMonetizationLink'"), R.id.series_monetization_link, "field 'mSeriesMonetizationLink'");
  }

  /**
   * Nulls each of the fifteen fields set in bind so the target no longer holds the views; only
   * fields are cleared, and the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mMainContentContainer = null;
    target.mSeriesImageBigTopContainer = null;
    target.mSeriesImageBigTop = null;
    target.mSeriesStats = null;
    target.mNumberOfSubscriptions = null;
    target.mPlayerFmLinkContainer = null;
    target.mPlayerFmLink = null;
    target.mPublisherLinkContainer = null;
    target.mPublisherLink = null;
    target.mSeriesRssFeedLinkContainer = null;
    target.mSeriesRssFeedLink = null;
    target.mSeriesImageLinkContainer = null;
    target.mSeriesImageLink = null;
    target.mSeriesMonetizationLinkContainer = null;
    target.mSeriesMonetizationLink = null;
  }
}
