/*
 * Binds one search history row: a LinearLayout root with an ImageViewTintBodyText2Color at
 * search_edit_query and a TextViewBodyText1 at search_query. inflate creates the row and delegates
 * to bind, which finds both children and constructs the binding only when neither is missing.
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
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class SearchHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewTintBodyText2Color searchEditQuery;

  @NonNull
  public final TextViewBodyText1 searchQuery;

  private SearchHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewTintBodyText2Color searchEditQuery,
      @NonNull TextViewBodyText1 searchQuery) {
    this.rootView = rootView;
    this.searchEditQuery = searchEditQuery;
    this.searchQuery = searchQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the row itself is returned, then adds it to parent if asked.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.search_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The image is looked up first, so when both ids are missing, the failure reports
      // search_edit_query rather than search_query.
      id = R.id.search_edit_query;
      ImageViewTintBodyText2Color searchEditQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchEditQuery == null) {
        break missingId;
      }

      id = R.id.search_query;
      TextViewBodyText1 searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // shows up as a ClassCastException rather than as the missing-id failure.
      return new SearchHistoryListItemBinding((LinearLayout) rootView, searchEditQuery, searchQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
