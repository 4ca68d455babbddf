/*
 * Binds the error-episodes header layout. inflate builds R.layout.episode_item_error_header and
 * passes its root to bind. bind finds six child views by id, casts each one, and builds the
 * binding only if all six are present. Callers then use fields such as retryAll and
 * deleteAllWithError directly. A missing view ends in the shared error path, which names its id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class EpisodeItemErrorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 deleteAllWithError;

  @NonNull
  public final ViewDividerTint divider;

  @NonNull
  public final LinearLayout expandableHeaderContainer;

  @NonNull
  public final TextViewBodyText1 expandableHeaderTitle;

  /**
   * Typed as a plain TextView, unlike the themed TextViewBodyText1 fields beside it. The cast in
   * bind therefore accepts any TextView subclass at expandable_header_title_2.
   */
  @NonNull
  public final TextView expandableHeaderTitle2;

  @NonNull
  public final TextViewBodyText1 retryAll;

  private EpisodeItemErrorHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 deleteAllWithError, @NonNull ViewDividerTint divider,
      @NonNull LinearLayout expandableHeaderContainer,
      @NonNull TextViewBodyText1 expandableHeaderTitle, @NonNull TextView expandableHeaderTitle2,
      @NonNull TextViewBodyText1 retryAll) {
    this.rootView = rootView;
    this.deleteAllWithError = deleteAllWithError;
    this.divider = divider;
    this.expandableHeaderContainer = expandableHeaderContainer;
    this.expandableHeaderTitle = expandableHeaderTitle;
    this.expandableHeaderTitle2 = expandableHeaderTitle2;
    this.retryAll = retryAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemErrorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemErrorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind, while parent
    // still supplies layout parameters. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.episode_item_error_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemErrorHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from delete_all_with_error to retry_all, and the first null breaks out with id
    // still set to that view. For example, a missing divider leaves id equal to R.id.divider, even
    // though deleteAllWithError was already found.
    missingId: {
      id = R.id.delete_all_with_error;
      TextViewBodyText1 deleteAllWithError = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (deleteAllWithError == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandable_header_container;
      LinearLayout expandableHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableHeaderContainer == null) {
        break missingId;
      }

      id = R.id.expandable_header_title;
      TextViewBodyText1 expandableHeaderTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (expandableHeaderTitle == null) {
        break missingId;
      }

      id = R.id.expandable_header_title_2;
      TextView expandableHeaderTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandableHeaderTitle2 == null) {
        break missingId;
      }

      id = R.id.retry_all;
      TextViewBodyText1 retryAll = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (retryAll == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires the layout's top
      // element to be a LinearLayout, or it raises ClassCastException.
      return new EpisodeItemErrorHeaderBinding((LinearLayout) rootView, deleteAllWithError, divider,
          expandableHeaderContainer, expandableHeaderTitle, expandableHeaderTitle2, retryAll);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
