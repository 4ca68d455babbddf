/*
 * Wraps the search_topics_tags_view layout: a stub for the no-connection view, a FlowLayout for
 * tags, and an included empty screen wrapped in its own binding. inflate builds the layout and
 * hands the root to bind. bind requires all three children, binds the included view through
 * CatalogueEmptyScreenBinding, and reports the first missing id through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;

import unnamed.ActivityChecks;

public final class SearchTopicsTagsViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This holds the ViewStub itself. Once ViewStub.inflate replaces the stub in the hierarchy, the
   * inflated layout is not reachable through this field.
   */
  @NonNull
  public final ViewStub noInternetConnection;

  @NonNull
  public final FlowLayout searchTopicsTags;

  /**
   * Stored as a binding rather than a View, so callers reach the empty screen's children through
   * it.
   */
  @NonNull
  public final CatalogueEmptyScreenBinding searchTopicsTagsEmpty;

  private SearchTopicsTagsViewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub noInternetConnection, @NonNull FlowLayout searchTopicsTags,
      @NonNull CatalogueEmptyScreenBinding searchTopicsTagsEmpty) {
    this.rootView = rootView;
    this.noInternetConnection = noInternetConnection;
    this.searchTopicsTags = searchTopicsTags;
    this.searchTopicsTagsEmpty = searchTopicsTagsEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopicsTagsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTopicsTagsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_topics_tags_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopicsTagsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_internet_connection;
      ViewStub noInternetConnection = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }

      id = R.id.search_topics_tags;
      FlowLayout searchTopicsTags = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTopicsTags == null) {
        break missingId;
      }

      id = R.id.search_topics_tags_empty;
      // Found as a plain View because CatalogueEmptyScreenBinding.bind below does its own typed
      // lookups.
      View searchTopicsTagsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicsTagsEmpty == null) {
        break missingId;
      }
      // Only runs once the included view is known to be non-null, so the nested bind gets a real
      // view.
      CatalogueEmptyScreenBinding binding_searchTopicsTagsEmpty = CatalogueEmptyScreenBinding.bind(searchTopicsTagsEmpty);

      return new SearchTopicsTagsViewBinding((FrameLayout) rootView, noInternetConnection,
          searchTopicsTags, binding_searchTopicsTagsEmpty);
    }
    // Reached only through a break; id names the first missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
