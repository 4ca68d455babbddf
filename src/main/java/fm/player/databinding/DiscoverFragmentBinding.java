/*
 * Binds the discover_fragment layout, whose RelativeLayout root holds a sections list, a search
 * box and a large toolbar. bind wraps two of the three children in their own bindings,
 * DiscoverSectionsListBinding and ToolbarBigBinding, built from the child views it finds. The
 * search box is kept as a plain typed view. inflate builds the tree and then calls bind, and bind
 * reports the first id it cannot resolve.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ToolbarBigActionSearchView;

import unnamed.ActivityChecks;

public final class DiscoverFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final DiscoverSectionsListBinding discoverSectionsList;

  public final ToolbarBigActionSearchView searchBox;

  public final ToolbarBigBinding toolbarBig;

  private DiscoverFragmentBinding(RelativeLayout rootView,
      DiscoverSectionsListBinding discoverSectionsList,
      ToolbarBigActionSearchView searchBox, ToolbarBigBinding toolbarBig) {
    this.rootView = rootView;
    this.discoverSectionsList = discoverSectionsList;
    this.searchBox = searchBox;
    this.toolbarBig = toolbarBig;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DiscoverFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverFragmentBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.discover_sections_list;
      View discoverSectionsList = ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionsList == null) {
        break missingId;
      }
      // The nested bind runs straight away, before search_box is looked up, so the sections list's
      // inner views are resolved first.
      DiscoverSectionsListBinding binding_discoverSectionsList = DiscoverSectionsListBinding.bind(discoverSectionsList);

      id = R.id.search_box;
      ToolbarBigActionSearchView searchBox = (ToolbarBigActionSearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.toolbar_big;
      // Looked up as a plain View because only its ToolbarBigBinding wrapper is stored, not the
      // view itself.
      View toolbarBig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBig == null) {
        break missingId;
      }
      ToolbarBigBinding binding_toolbarBig = ToolbarBigBinding.bind(toolbarBig);

      // The RelativeLayout cast requires that root type; a different root raises
      // ClassCastException after all three lookups have succeeded.
      return new DiscoverFragmentBinding((RelativeLayout) rootView, binding_discoverSectionsList,
          searchBox, binding_toolbarBig);
    }
    // id is discover_sections_list, search_box or toolbar_big, whichever lookup came back null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
