/*
 * Collects typed references to the onboarding_fragment_series_suggestion layout. It covers a
 * header with logo, title and up navigation, a loading progress bar, and an observable list of
 * series. It also covers add-all and remove-all controls inside a button container with a shadow
 * view, an email-recommendations control and an email signup checkbox. Both inflate overloads
 * inflate the layout and pass its root to bind, which resolves twelve required children by id in a
 * fixed order. The binding is built only when every child exists; otherwise the first missing id
 * is reported through ActivityChecks.fail. The RelativeLayout root is stored both privately for
 * getRootView and in the public rootView field.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class OnboardingFragmentSeriesSuggestionBinding implements ViewBinding {
  /**
   * Returned by getRootView and getRoot; holds the same object as the public rootView field.
   */
  private final RelativeLayout rootLayout;

  public final RelativeLayout headerContainer;

  public final ImageView headerLogo;

  public final TextViewBoldBodyText1 headerTitle;

  public final ProgressBarTintAccentColor loadingProgress;

  public final ImageViewTintBodyText1Color navigationUp;

  /**
   * Public alias of the root, set from the same rootView_ value as rootLayout.
   */
  public final RelativeLayout rootView;

  public final CheckBoxTintAccentColor signupForEmailsCheckbox;

  public final FrameLayout suggestionsAddAll;

  public final RelativeLayout suggestionsButtonsContainer;

  /**
   * Plain View, so any view type with the suggestions_buttons_shadow id is accepted.
   */
  public final View suggestionsButtonsShadow;

  public final FrameLayout suggestionsEmailRecommendations;

  /**
   * Typed as ObservableListView, so the view with the suggestions_list_series id must be that
   * class or a subclass, or the cast in bind fails.
   */
  public final ObservableListView suggestionsListSeries;

  public final FrameLayout suggestionsRemoveAll;

  private OnboardingFragmentSeriesSuggestionBinding(RelativeLayout rootLayout,
      RelativeLayout headerContainer, ImageView headerLogo, TextViewBoldBodyText1 headerTitle,
      ProgressBarTintAccentColor loadingProgress, ImageViewTintBodyText1Color navigationUp,
      RelativeLayout rootView, CheckBoxTintAccentColor signupForEmailsCheckbox,
      FrameLayout suggestionsAddAll, RelativeLayout suggestionsButtonsContainer,
      View suggestionsButtonsShadow, FrameLayout suggestionsEmailRecommendations,
      ObservableListView suggestionsListSeries, FrameLayout suggestionsRemoveAll) {
    this.rootLayout = rootLayout;
    this.headerContainer = headerContainer;
    this.headerLogo = headerLogo;
    this.headerTitle = headerTitle;
    this.loadingProgress = loadingProgress;
    this.navigationUp = navigationUp;
    this.rootView = rootView;
    this.signupForEmailsCheckbox = signupForEmailsCheckbox;
    this.suggestionsAddAll = suggestionsAddAll;
    this.suggestionsButtonsContainer = suggestionsButtonsContainer;
    this.suggestionsButtonsShadow = suggestionsButtonsShadow;
    this.suggestionsEmailRecommendations = suggestionsEmailRecommendations;
    this.suggestionsListSeries = suggestionsListSeries;
    this.suggestionsRemoveAll = suggestionsRemoveAll;
  }

  public RelativeLayout getRootView() {
    return rootLayout;
  }

  public View getRoot() {
    return getRootView();
  }

  public static OnboardingFragmentSeriesSuggestionBinding inflate(LayoutInflater inflater) {
    // Uses a null parent with no attach, so the returned root has no parent and no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  public static OnboardingFragmentSeriesSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_fragment_series_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingFragmentSeriesSuggestionBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Order matters for reporting: lookups go header_container, header_logo, header_title,
    // loading_progress, navigation_up, then the remaining suggestion views. For example, if
    // navigation_up and suggestions_add_all are both absent, only navigation_up is named, since
    // the first null breaks out.
    missingId: {
      id = R.id.header_container;
      RelativeLayout headerContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewBoldBodyText1 headerTitle =
          (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBarTintAccentColor loadingProgress =
          (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.navigation_up;
      ImageViewTintBodyText1Color navigationUp =
          (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (navigationUp == null) {
        break missingId;
      }

      // Cast after the five header and progress lookups. A root that is not a RelativeLayout
      // throws ClassCastException here, so the seven later lookups never run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.signup_for_emails_checkbox;
      CheckBoxTintAccentColor signupForEmailsCheckbox =
          (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (signupForEmailsCheckbox == null) {
        break missingId;
      }

      id = R.id.suggestions_add_all;
      FrameLayout suggestionsAddAll = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsAddAll == null) {
        break missingId;
      }

      id = R.id.suggestions_buttons_container;
      RelativeLayout suggestionsButtonsContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsButtonsContainer == null) {
        break missingId;
      }

      id = R.id.suggestions_buttons_shadow;
      View suggestionsButtonsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsButtonsShadow == null) {
        break missingId;
      }

      id = R.id.suggestions_email_recommendations;
      FrameLayout suggestionsEmailRecommendations =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsEmailRecommendations == null) {
        break missingId;
      }

      id = R.id.suggestions_list_series;
      ObservableListView suggestionsListSeries =
          (ObservableListView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsListSeries == null) {
        break missingId;
      }

      id = R.id.suggestions_remove_all;
      FrameLayout suggestionsRemoveAll = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRemoveAll == null) {
        break missingId;
      }

      // rootView_ fills both the rootLayout and the rootView parameters; every other argument is
      // non-null at this point.
      return new OnboardingFragmentSeriesSuggestionBinding(rootView_, headerContainer, headerLogo,
          headerTitle, loadingProgress, navigationUp, rootView_, signupForEmailsCheckbox,
          suggestionsAddAll, suggestionsButtonsContainer, suggestionsButtonsShadow,
          suggestionsEmailRecommendations, suggestionsListSeries, suggestionsRemoveAll);
    }
    // getResourceName maps the id held at the break to its full resource name; null follows when
    // fail returns normally.
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
