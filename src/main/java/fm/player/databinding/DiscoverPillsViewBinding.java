/*
 * Binds the discover_pills_view layout, whose root must be a DiscoverPillsViewImpl, to a holder of
 * four required child views. Both inflate routes end in bind. bind looks up the children in field
 * order, casts each to its declared class, and stops at the first one it does not find. The root
 * is cast only once every child is present, and it is kept privately for getRoot.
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
import fm.player.ui.discover.DiscoverPillsViewImpl;

import unnamed.ActivityChecks;

public final class DiscoverPillsViewBinding implements ViewBinding {
  @NonNull
  private final DiscoverPillsViewImpl rootView;

  @NonNull
  public final LinearLayout catalogueChannels;

  @NonNull
  public final LinearLayout contentVarious;

  @NonNull
  public final LinearLayout discoverContent;

  @NonNull
  public final FrameLayout toolbarDropshadow;

  private DiscoverPillsViewBinding(@NonNull DiscoverPillsViewImpl rootView,
      @NonNull LinearLayout catalogueChannels, @NonNull LinearLayout contentVarious,
      @NonNull LinearLayout discoverContent, @NonNull FrameLayout toolbarDropshadow) {
    this.rootView = rootView;
    this.catalogueChannels = catalogueChannels;
    this.contentVarious = contentVarious;
    this.discoverContent = discoverContent;
    this.toolbarDropshadow = toolbarDropshadow;
  }

  @Override
  @NonNull
  public DiscoverPillsViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverPillsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverPillsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned View is the layout root rather than the
    // parent. When attachToParent is set, addView attaches it afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.discover_pills_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverPillsViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every missing child into one exit path that keeps the failing ID.
    // For example, if discover_content is absent, the first two lookups succeed, id is set to
    // R.id.discover_content, and the break skips the constructor so the message names that ID.
    missingId: {
      id = R.id.catalogue_channels;
      LinearLayout catalogueChannels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (catalogueChannels == null) {
        break missingId;
      }

      id = R.id.content_various;
      LinearLayout contentVarious = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentVarious == null) {
        break missingId;
      }

      id = R.id.discover_content;
      LinearLayout discoverContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discoverContent == null) {
        break missingId;
      }

      id = R.id.toolbar_dropshadow;
      FrameLayout toolbarDropshadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropshadow == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type shows up
      // as ClassCastException only in an otherwise complete layout.
      return new DiscoverPillsViewBinding((DiscoverPillsViewImpl) rootView, catalogueChannels,
          contentVarious, discoverContent, toolbarDropshadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
