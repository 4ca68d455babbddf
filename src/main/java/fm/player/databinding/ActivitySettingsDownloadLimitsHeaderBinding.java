/*
 * Inflates and binds the header shown on the download-limits screen: two number pickers, their
 * titles and rows, a category filter, a summary text and a top corner view, all under a
 * LinearLayout root. The inflate overloads always end in bind, and bind is the only caller of the
 * private constructor. bind checks nine ids in a fixed order and stops at the first one that is
 * missing. It reports that id through ActivityChecks.fail, and after the report it
 * returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.NumberPicker;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

/**
 * The root is a LinearLayout. Unlike the sibling bindings, no public field aliases the root; it is
 * reachable only through getRoot.
 */
public final class ActivitySettingsDownloadLimitsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewMediumBodyText1 categoriesFilter;

  @NonNull
  public final LinearLayout filterCategories;

  @NonNull
  public final NumberPicker globalNumberPicker;

  @NonNull
  public final LinearLayout mainHeaderContainer;

  /**
   * Typed as plain View, so bind does no cast for it and accepts a view of any class under that
   * id.
   */
  @NonNull
  public final View mainHeaderContainerRoundedCornersTop;

  @NonNull
  public final LinearLayout newSubscriptionsDownloadLimitRow;

  @NonNull
  public final TextViewMediumBodyText1 newSubscriptionsDownloadLimitTitle;

  /**
   * Both pickers share the NumberPicker type. A layout that swapped their ids would still bind
   * without error, leaving each field on the other control.
   */
  @NonNull
  public final NumberPicker newSubscriptionsLimitNumberPicker;

  @NonNull
  public final TextViewRegularBodyText1 summary;

  private ActivitySettingsDownloadLimitsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewMediumBodyText1 categoriesFilter,
      @NonNull LinearLayout filterCategories, @NonNull NumberPicker globalNumberPicker,
      @NonNull LinearLayout mainHeaderContainer,
      @NonNull View mainHeaderContainerRoundedCornersTop,
      @NonNull LinearLayout newSubscriptionsDownloadLimitRow,
      @NonNull TextViewMediumBodyText1 newSubscriptionsDownloadLimitTitle,
      @NonNull NumberPicker newSubscriptionsLimitNumberPicker,
      @NonNull TextViewRegularBodyText1 summary) {
    this.rootView = rootView;
    this.categoriesFilter = categoriesFilter;
    this.filterCategories = filterCategories;
    this.globalNumberPicker = globalNumberPicker;
    this.mainHeaderContainer = mainHeaderContainer;
    this.mainHeaderContainerRoundedCornersTop = mainHeaderContainerRoundedCornersTop;
    this.newSubscriptionsDownloadLimitRow = newSubscriptionsDownloadLimitRow;
    this.newSubscriptionsDownloadLimitTitle = newSubscriptionsDownloadLimitTitle;
    this.newSubscriptionsLimitNumberPicker = newSubscriptionsLimitNumberPicker;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attachToRoot false lets LayoutInflater derive LayoutParams from it
    // while still returning the header root itself. The root is attached manually afterwards.
    View root = inflater.inflate(R.layout.activity_settings_download_limits_header, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The break below skips the return and leaves in id the one whose lookup came back null. Ids
    // are tried in alphabetical order of the field names, from categories_filter through summary.
    missingId: {
      id = R.id.categories_filter;
      TextViewMediumBodyText1 categoriesFilter = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (categoriesFilter == null) {
        break missingId;
      }

      // Example: if categories_filter is present but filter_categories is absent, id equals
      // R.id.filter_categories at the break. The report then names that view, and the remaining
      // seven lookups are skipped.
      id = R.id.filter_categories;
      LinearLayout filterCategories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterCategories == null) {
        break missingId;
      }

      id = R.id.global_number_picker;
      NumberPicker globalNumberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (globalNumberPicker == null) {
        break missingId;
      }

      id = R.id.main_header_container;
      LinearLayout mainHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderContainer == null) {
        break missingId;
      }

      id = R.id.main_header_container_rounded_corners_top;
      // No cast here: findView's View result is stored directly.
      View mainHeaderContainerRoundedCornersTop = ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderContainerRoundedCornersTop == null) {
        break missingId;
      }

      id = R.id.new_subscriptions_download_limit_row;
      LinearLayout newSubscriptionsDownloadLimitRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newSubscriptionsDownloadLimitRow == null) {
        break missingId;
      }

      id = R.id.new_subscriptions_download_limit_title;
      TextViewMediumBodyText1 newSubscriptionsDownloadLimitTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (newSubscriptionsDownloadLimitTitle == null) {
        break missingId;
      }

      id = R.id.new_subscriptions_limit_number_picker;
      NumberPicker newSubscriptionsLimitNumberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (newSubscriptionsLimitNumberPicker == null) {
        break missingId;
      }

      // summary is the ninth and last lookup. Passing this check means every required view exists.
      id = R.id.summary;
      TextViewRegularBodyText1 summary = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed. A wrong root type
      // therefore throws a ClassCastException here, while a missing id is reported first.
      return new ActivitySettingsDownloadLimitsHeaderBinding((LinearLayout) rootView,
          categoriesFilter, filterCategories, globalNumberPicker, mainHeaderContainer,
          mainHeaderContainerRoundedCornersTop, newSubscriptionsDownloadLimitRow,
          newSubscriptionsDownloadLimitTitle, newSubscriptionsLimitNumberPicker, summary);
    }
    // getResourceName converts the numeric id to its package:type/entry name for the message.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // When reportMissingView returns normally, bind gives back null instead of a binding.
    return null;
  }
}
