/*
 * Binds the discover_tags_view layout, whose root is a TagsSectionView, to a holder for its title
 * area, a horizontal scroller and the row inside it. Both inflate overloads end in bind. bind
 * wraps the included title container through DiscoverSectionTitleViewBinding.bind, then checks the
 * scroller and the row in that order. The root is stored twice, privately for getRoot and publicly
 * as tagsView, so both refer to one instance.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.discover.TagsSectionView;

import unnamed.ActivityChecks;

public final class DiscoverTagsViewBinding implements ViewBinding {
  @NonNull
  private final TagsSectionView rootView;

  @NonNull
  public final DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TagsSectionView tagsView;

  private DiscoverTagsViewBinding(@NonNull TagsSectionView rootView,
      @NonNull DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer,
      @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout tagsContainer,
      @NonNull TagsSectionView tagsView) {
    this.rootView = rootView;
    this.discoverSectionTitleViewContainer = discoverSectionTitleViewContainer;
    this.scrollView = scrollView;
    this.tagsContainer = tagsContainer;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public TagsSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTagsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTagsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what gets bound. The optional addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.discover_tags_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTagsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves the first missing ID. For example, if
    // scroll_view exists but tags_container does not, id ends as R.id.tags_container.
    missingId: {
      id = R.id.discover_section_title_view_container;
      View discoverSectionTitleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleViewContainer == null) {
        break missingId;
      }
      // The title area's children are checked inside this nested bind. A gap there fails in that
      // call before scroll_view is looked up.
      DiscoverSectionTitleViewBinding binding_discoverSectionTitleViewContainer = DiscoverSectionTitleViewBinding.bind(discoverSectionTitleViewContainer);

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tags_container;
      LinearLayout tagsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // Taken from the root after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child is present.
      TagsSectionView tagsView = (TagsSectionView) rootView;

      return new DiscoverTagsViewBinding((TagsSectionView) rootView, binding_discoverSectionTitleViewContainer, scrollView, tagsContainer, tagsView);
    }
    // Reached only by a break. The package:type/entry resource name of the failing ID goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
