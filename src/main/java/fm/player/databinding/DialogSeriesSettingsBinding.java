/*
 * Binds the views of the dialog_series_settings layout to typed fields, so callers can reach them
 * without repeated lookups. A caller gets an instance from one of the inflate methods, which build
 * the layout and pass its root to bind, or calls bind directly on a view tree that is already
 * inflated. bind looks up thirty required child IDs in a fixed order. Only when every one is found
 * does it call the private constructor, which just stores the references. Otherwise the first ID
 * not found is turned into a resource name and handed to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SeriesDetailSettingsView;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Each public field is final and set once by the private constructor, so a binding always points
 * at the one view tree it was bound to; inflating the layout again needs a new binding.
 */
public final class DialogSeriesSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts whatever root it receives to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionButtonFollowUnfollow;

  @NonNull
  public final AppCompatButton actionButtonPositive;

  @NonNull
  public final CheckBoxTintAccentColor alwaysShowWhenSubscribe;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  /**
   * FlowLayout comes from the com.wefika flowlayout library rather than the platform;
   * newCategoryNameSuggestionsFlow below uses the same type.
   */
  @NonNull
  public final FlowLayout categories;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final LinearLayout containerSeries;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final RelativeLayout markAllPlayed;

  @NonNull
  public final TextViewTintAccentColor markAllPlayedTitle;

  @NonNull
  public final ImageViewTintAccentColor markAllPlayedTitleIcon;

  @NonNull
  public final LinearLayout newCategoryContainer;

  @NonNull
  public final EditTextTintAccentColor newCategoryName;

  @NonNull
  public final FlowLayout newCategoryNameSuggestionsFlow;

  @NonNull
  public final CheckBoxTintAccentColor newCategoryPublic;

  @NonNull
  public final RelativeLayout newCategoryPublicRow;

  @NonNull
  public final TextViewBodyText1 newCategoryPublicTitle;

  @NonNull
  public final ImageViewTextPlaceholder seriesImage;

  @NonNull
  public final SeriesDetailSettingsView seriesSettings;

  @NonNull
  public final TextViewBodyText1 seriesTitle;

  /**
   * Declared as plain View because bind looks it up without a narrower type, so callers need a
   * cast for anything beyond View methods; settingsBottomGradientContentPadding below is the same.
   */
  @NonNull
  public final View settingsBottomGradient;

  @NonNull
  public final View settingsBottomGradientContentPadding;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TextViewBodyText1 subscribedStatusCategories;

  @NonNull
  public final ImageViewTintBodyText1Color subscribedStatusCategoriesTitleIcon;

  @NonNull
  public final TextViewBodyText2 subscribedStatusDescription;

  @NonNull
  public final TextViewMediumBodyText1 title;

  @NonNull
  public final RelativeLayout updateSeriesOrReportProblem;

  @NonNull
  public final TextViewTintAccentColor updateSeriesOrReportProblemTitle;

  @NonNull
  public final ImageViewTintAccentColor updateSeriesOrReportProblemTitleIcon;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checks and only stores each reference in its field.
   */
  private DialogSeriesSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionButtonFollowUnfollow,
      @NonNull AppCompatButton actionButtonPositive,
      @NonNull CheckBoxTintAccentColor alwaysShowWhenSubscribe,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull FlowLayout categories,
      @NonNull LinearLayout categoriesContainer, @NonNull LinearLayout containerSeries,
      @NonNull ScrollView contentScrollView, @NonNull RelativeLayout markAllPlayed,
      @NonNull TextViewTintAccentColor markAllPlayedTitle,
      @NonNull ImageViewTintAccentColor markAllPlayedTitleIcon,
      @NonNull LinearLayout newCategoryContainer, @NonNull EditTextTintAccentColor newCategoryName,
      @NonNull FlowLayout newCategoryNameSuggestionsFlow,
      @NonNull CheckBoxTintAccentColor newCategoryPublic,
      @NonNull RelativeLayout newCategoryPublicRow,
      @NonNull TextViewBodyText1 newCategoryPublicTitle,
      @NonNull ImageViewTextPlaceholder seriesImage,
      @NonNull SeriesDetailSettingsView seriesSettings, @NonNull TextViewBodyText1 seriesTitle,
      @NonNull View settingsBottomGradient, @NonNull View settingsBottomGradientContentPadding,
      @NonNull LinearLayout settingsContainer,
      @NonNull TextViewBodyText1 subscribedStatusCategories,
      @NonNull ImageViewTintBodyText1Color subscribedStatusCategoriesTitleIcon,
      @NonNull TextViewBodyText2 subscribedStatusDescription,
      @NonNull TextViewMediumBodyText1 title,
      @NonNull RelativeLayout updateSeriesOrReportProblem,
      @NonNull TextViewTintAccentColor updateSeriesOrReportProblemTitle,
      @NonNull ImageViewTintAccentColor updateSeriesOrReportProblemTitleIcon) {
    // Parameter order must match the argument order in bind, because many parameters share a type
    // (five LinearLayouts, three TextViewBodyText1, two of each accent-tinted view), and a swap
    // between same-typed views would still compile.
    this.rootView = rootView;
    this.actionButtonFollowUnfollow = actionButtonFollowUnfollow;
    this.actionButtonPositive = actionButtonPositive;
    this.alwaysShowWhenSubscribe = alwaysShowWhenSubscribe;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.categories = categories;
    this.categoriesContainer = categoriesContainer;
    this.containerSeries = containerSeries;
    this.contentScrollView = contentScrollView;
    this.markAllPlayed = markAllPlayed;
    this.markAllPlayedTitle = markAllPlayedTitle;
    this.markAllPlayedTitleIcon = markAllPlayedTitleIcon;
    this.newCategoryContainer = newCategoryContainer;
    this.newCategoryName = newCategoryName;
    this.newCategoryNameSuggestionsFlow = newCategoryNameSuggestionsFlow;
    this.newCategoryPublic = newCategoryPublic;
    this.newCategoryPublicRow = newCategoryPublicRow;
    this.newCategoryPublicTitle = newCategoryPublicTitle;
    this.seriesImage = seriesImage;
    this.seriesSettings = seriesSettings;
    this.seriesTitle = seriesTitle;
    this.settingsBottomGradient = settingsBottomGradient;
    this.settingsBottomGradientContentPadding = settingsBottomGradientContentPadding;
    this.settingsContainer = settingsContainer;
    this.subscribedStatusCategories = subscribedStatusCategories;
    this.subscribedStatusCategoriesTitleIcon = subscribedStatusCategoriesTitleIcon;
    this.subscribedStatusDescription = subscribedStatusDescription;
    this.title = title;
    this.updateSeriesOrReportProblem = updateSeriesOrReportProblem;
    this.updateSeriesOrReportProblemTitle = updateSeriesOrReportProblemTitle;
    this.updateSeriesOrReportProblemTitleIcon = updateSeriesOrReportProblemTitleIcon;
  }

  /**
   * Returns the same object bind received, already cast to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the inflater has no parent from
   * which to build layout params for the root's layout_ attributes; the caller must place
   * getRoot() in a dialog or container itself.
   */
  @NonNull
  public static DialogSeriesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because inflating with
    // attach true would return the parent instead of the layout's root; the parent is still passed
    // so the inflater can create layout params for the root, and the root is added by hand below.
    View root = inflater.inflate(R.layout.dialog_series_settings, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, so every lookup is made within the freshly inflated
    // subtree, whether or not it was just added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogSeriesSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Labeled block: a lookup returning null breaks out, skipping all later lookups and the
    // return. For example, if series_image is absent, the seventeen lookups before it succeed, id
    // is left at R.id.series_image, and control jumps to the failure code after the block; a
    // layout missing several IDs reports only the first one in this order.
    missingId: {
      // id is reassigned before each lookup; that assignment, not the lookup, is what keeps the
      // failure message pointing at the right view.
      id = R.id.action_button_follow_unfollow;
      // The result is assigned straight to the concrete custom type, so the declared type of each
      // local decides the type of the matching public field.
      AppCompatButton actionButtonFollowUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonFollowUnfollow == null) {
        break missingId;
      }

      id = R.id.action_button_positive;
      AppCompatButton actionButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonPositive == null) {
        break missingId;
      }

      id = R.id.always_show_when_subscribe;
      CheckBoxTintAccentColor alwaysShowWhenSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (alwaysShowWhenSubscribe == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_container;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.categories;
      FlowLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categories_container;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.container_series;
      LinearLayout containerSeries = ViewBindings.findChildViewById(rootView, id);
      if (containerSeries == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.mark_all_played;
      RelativeLayout markAllPlayed = ViewBindings.findChildViewById(rootView, id);
      if (markAllPlayed == null) {
        break missingId;
      }

      id = R.id.mark_all_played_title;
      TextViewTintAccentColor markAllPlayedTitle = ViewBindings.findChildViewById(rootView, id);
      if (markAllPlayedTitle == null) {
        break missingId;
      }

      id = R.id.mark_all_played_title_icon;
      ImageViewTintAccentColor markAllPlayedTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (markAllPlayedTitleIcon == null) {
        break missingId;
      }

      id = R.id.new_category_container;
      LinearLayout newCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryContainer == null) {
        break missingId;
      }

      id = R.id.new_category_name;
      EditTextTintAccentColor newCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryName == null) {
        break missingId;
      }

      id = R.id.new_category_name_suggestions_flow;
      FlowLayout newCategoryNameSuggestionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryNameSuggestionsFlow == null) {
        break missingId;
      }

      id = R.id.new_category_public;
      CheckBoxTintAccentColor newCategoryPublic = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryPublic == null) {
        break missingId;
      }

      id = R.id.new_category_public_row;
      RelativeLayout newCategoryPublicRow = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryPublicRow == null) {
        break missingId;
      }

      id = R.id.new_category_public_title;
      TextViewBodyText1 newCategoryPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryPublicTitle == null) {
        break missingId;
      }

      id = R.id.series_image;
      ImageViewTextPlaceholder seriesImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesImage == null) {
        break missingId;
      }

      id = R.id.series_settings;
      SeriesDetailSettingsView seriesSettings = ViewBindings.findChildViewById(rootView, id);
      if (seriesSettings == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextViewBodyText1 seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.settings_bottom_gradient;
      // Looked up as plain View, so any element type in the layout satisfies this assignment.
      View settingsBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomGradient == null) {
        break missingId;
      }

      id = R.id.settings_bottom_gradient_content_padding;
      View settingsBottomGradientContentPadding = ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomGradientContentPadding == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.subscribed_status_categories;
      TextViewBodyText1 subscribedStatusCategories = ViewBindings.findChildViewById(rootView, id);
      if (subscribedStatusCategories == null) {
        break missingId;
      }

      id = R.id.subscribed_status_categories_title_icon;
      ImageViewTintBodyText1Color subscribedStatusCategoriesTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscribedStatusCategoriesTitleIcon == null) {
        break missingId;
      }

      id = R.id.subscribed_status_description;
      TextViewBodyText2 subscribedStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscribedStatusDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_series_or_report_problem;
      RelativeLayout updateSeriesOrReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (updateSeriesOrReportProblem == null) {
        break missingId;
      }

      id = R.id.update_series_or_report_problem_title;
      TextViewTintAccentColor updateSeriesOrReportProblemTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateSeriesOrReportProblemTitle == null) {
        break missingId;
      }

      id = R.id.update_series_or_report_problem_title_icon;
      ImageViewTintAccentColor updateSeriesOrReportProblemTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateSeriesOrReportProblemTitleIcon == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast demands that rootView
      // itself be a LinearLayout; any other root type throws ClassCastException here, even though
      // every child was found.
      return new DialogSeriesSettingsBinding((LinearLayout) rootView, actionButtonFollowUnfollow,
          actionButtonPositive, alwaysShowWhenSubscribe, bottomButtonsContainer, categories,
          categoriesContainer, containerSeries, contentScrollView, markAllPlayed, markAllPlayedTitle,
          markAllPlayedTitleIcon, newCategoryContainer, newCategoryName,
          newCategoryNameSuggestionsFlow, newCategoryPublic, newCategoryPublicRow,
          newCategoryPublicTitle, seriesImage, seriesSettings, seriesTitle, settingsBottomGradient,
          settingsBottomGradientContentPadding, settingsContainer, subscribedStatusCategories,
          subscribedStatusCategoriesTitleIcon, subscribedStatusDescription, title,
          updateSeriesOrReportProblem, updateSeriesOrReportProblemTitle,
          updateSeriesOrReportProblemTitleIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the XML ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix plus that name is the only information passed to ActivityChecks.fail about
    // which view was missing.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
