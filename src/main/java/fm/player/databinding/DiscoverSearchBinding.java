/*
 * Binds the discover_search layout, a FrameLayout root with one required LinearLayout child. The
 * root is exposed twice, privately for getRoot and publicly as search. Both inflate overloads end
 * in bind, which checks only the search_box child.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DiscoverSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final LinearLayout searchBox;

  private DiscoverSearchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout search,
      @NonNull LinearLayout searchBox) {
    this.rootView = rootView;
    this.search = search;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.discover_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as search with no lookup, so only a root of another type can fail here, by
      // ClassCastException. id is still unassigned at this point, and Java's definite-assignment
      // rule forbids any break before the next line sets it.
      FrameLayout search = (FrameLayout) rootView;

      id = R.id.search_box;
      LinearLayout searchBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      return new DiscoverSearchBinding((FrameLayout) rootView, search, searchBox);
    }
    // Only a missing search_box reaches this line. The resource name comes back as
    // package:type/entry, ending in id/search_box.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
