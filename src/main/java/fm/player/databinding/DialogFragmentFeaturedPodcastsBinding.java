/*
 * Exposes the views of the dialog_fragment_featured_podcasts layout as typed fields. inflate
 * builds the layout and passes its root to bind. bind looks up five child IDs and, if one is
 * absent, reports the first such ID through ActivityChecks.fail. Otherwise it creates the binding,
 * in which rootView_ and the public rootView refer to the same RelativeLayout root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogFragmentFeaturedPodcastsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundedActionButton buttonContinue;

  @NonNull
  public final TextViewBodyText2 buttonSkip;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBarTintAccentColor loadingProgress;

  /**
   * Not found by an ID lookup; it is the root passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView suggestionsListCard;

  @NonNull
  public final TextViewBoldBodyText1 title;

  /**
   * The parameter named rootView fills the private rootView_, and rootView2 fills the public
   * rootView. Swapping these assignments would not change behaviour today, because bind passes the
   * same object for both.
   */
  private DialogFragmentFeaturedPodcastsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedActionButton buttonContinue, @NonNull TextViewBodyText2 buttonSkip,
      @NonNull RecyclerView list, @NonNull ProgressBarTintAccentColor loadingProgress,
      @NonNull RelativeLayout rootView2, @NonNull CardView suggestionsListCard,
      @NonNull TextViewBoldBodyText1 title) {
    this.rootView_ = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.list = list;
    this.loadingProgress = loadingProgress;
    this.rootView = rootView2;
    this.suggestionsListCard = suggestionsListCard;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView_;
  }

  @NonNull
  public static DialogFragmentFeaturedPodcastsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // Each lookup sets id first, so a break leaves it naming the missing view. For example, a
    // missing loading_progress leaves id equal to R.id.loading_progress.
    missingId: {
      id = R.id.button_continue;
      RoundedActionButton buttonContinue = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_skip;
      TextViewBodyText2 buttonSkip = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBarTintAccentColor loadingProgress = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a RelativeLayout
      // throws ClassCastException before suggestions_list_card and title are ever checked.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.suggestions_list_card;
      CardView suggestionsListCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsListCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentFeaturedPodcastsBinding((RelativeLayout) rootView, buttonContinue,
          buttonSkip, list, loadingProgress, rootView2, suggestionsListCard, title);
    }
    // Reached only by a break; it turns the numeric ID into the resource name used in the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFragmentFeaturedPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFeaturedPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled outside the inflater, so the binding's root is always the inflated
    // view. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_featured_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
