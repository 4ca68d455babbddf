/*
 * Wraps the dialog_fragment_subscriptions_recommendations layout in typed fields. inflate creates
 * the layout and hands its root to bind. bind resolves three child IDs and casts the root itself
 * to LinearLayout. The first missing ID goes to ActivityChecks.fail; otherwise the fields are
 * filled once through the private constructor. The private rootView_ and the public rootView both
 * end up holding the root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogFragmentSubscriptionsRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextViewBodyText2 buttonSkip;

  @NonNull
  public final RecyclerView list;

  /**
   * Not a child lookup: bind sets this to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView suggestionsListCard;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogFragmentSubscriptionsRecommendationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText2 buttonSkip, @NonNull RecyclerView list,
      @NonNull LinearLayout rootView2, @NonNull CardView suggestionsListCard,
      @NonNull TextViewBoldBodyText1 title) {
    this.rootView_ = rootView;
    this.buttonSkip = buttonSkip;
    this.list = list;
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
  public LinearLayout getRoot_2() {
    return rootView_;
  }

  @NonNull
  public static DialogFragmentSubscriptionsRecommendationsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // The lookups run in order, and a null result breaks out of the block with id holding the ID
    // that was searched for. For example, a missing list leaves id equal to R.id.list.
    missingId: {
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

      // This cast sits between the lookups. A root of any other class throws ClassCastException
      // here, and suggestions_list_card and title are never checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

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

      // Reached only when all three lookups succeeded. The same root object fills both the private
      // and the public root fields.
      return new DialogFragmentSubscriptionsRecommendationsBinding((LinearLayout) rootView,
          buttonSkip, list, rootView2, suggestionsListCard, title);
    }
    // Used only after a break. getResourceName turns id into its resource name for the message
    // given to ActivityChecks.fail.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFragmentSubscriptionsRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSubscriptionsRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment happens separately, so the binding always
    // wraps the inflated root. With attachToParent true, a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_subscriptions_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
