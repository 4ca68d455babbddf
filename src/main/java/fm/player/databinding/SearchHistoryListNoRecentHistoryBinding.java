/*
 * Binds a layout that is a single TextViewBodyText1 root with no children to look up. inflate
 * creates the view and passes it to bind, which only checks the root for null and casts it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class SearchHistoryListNoRecentHistoryBinding implements ViewBinding {
  @NonNull
  private final TextViewBodyText1 rootView;

  private SearchHistoryListNoRecentHistoryBinding(@NonNull TextViewBodyText1 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewBodyText1 getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryListNoRecentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryListNoRecentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_list_no_recent_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryListNoRecentHistoryBinding bind(@NonNull View rootView) {
    // A null root is the only case checked, since there are no child ids to verify. The failure
    // message names the parameter rather than a resource id.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // The cast requires the root to be a TextViewBodyText1; any other view type throws
    // ClassCastException here.
    return new SearchHistoryListNoRecentHistoryBinding((TextViewBodyText1) rootView);
  }
}
