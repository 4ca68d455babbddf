/*
 * Binds the episode detail screen layout, whose root is a FrameLayout. It holds typed references
 * to the not-found text, the recycler list, the menu and share buttons, the loading overlay, an
 * overlay stub, the fake toolbar and status bar, and the toolbar shadow. inflate creates the tree
 * and delegates to bind. bind resolves the nine children in declared order and stops at the first
 * one missing, reporting its resource name. Only a fully resolved tree produces a binding, and
 * getRoot returns that tree's root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.FakeToolbar;

import unnamed.ActivityChecks;

public final class FragmentEpisodeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView episodeNotFound;

  @NonNull
  public final ObservableRecyclerView list;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final FrameLayout progressBarLoading;

  @NonNull
  public final ImageView shareButton;

  /**
   * Holds the stub itself. ViewStub.inflate replaces the stub in its parent, so after that call
   * this field refers to a view no longer in the tree, and the inflated content must be reached
   * through what inflate returns.
   */
  @NonNull
  public final ViewStub stubOverlayContainer;

  @NonNull
  public final FakeToolbar toolbarActionbar;

  @NonNull
  public final FakeStatusbar toolbarFakeStatusbar;

  @NonNull
  public final FrameLayout toolbarShadow;

  /**
   * Private, so only bind creates instances, after all nine lookups have succeeded.
   */
  private FragmentEpisodeDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView episodeNotFound, @NonNull ObservableRecyclerView list,
      @NonNull ImageView menuButton, @NonNull FrameLayout progressBarLoading,
      @NonNull ImageView shareButton, @NonNull ViewStub stubOverlayContainer,
      @NonNull FakeToolbar toolbarActionbar, @NonNull FakeStatusbar toolbarFakeStatusbar,
      @NonNull FrameLayout toolbarShadow) {
    this.rootView = rootView;
    this.episodeNotFound = episodeNotFound;
    this.list = list;
    this.menuButton = menuButton;
    this.progressBarLoading = progressBarLoading;
    this.shareButton = shareButton;
    this.stubOverlayContainer = stubOverlayContainer;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarFakeStatusbar = toolbarFakeStatusbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the root's layout params. Attaching is done
    // manually below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_episode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDetailBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several children are missing; only
      // the first one found missing is named.
      id = R.id.episode_not_found;
      TextView episodeNotFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (episodeNotFound == null) {
        break missingId;
      }

      // A framework id rather than an app id, so a missing list is reported with the android
      // package prefix, as android:id/list.
      id = android.R.id.list;
      ObservableRecyclerView list = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      FrameLayout progressBarLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.stub_overlay_container;
      // Lookup succeeds only while the stub is still in the tree, so bind must run before the stub
      // is inflated.
      ViewStub stubOverlayContainer = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stubOverlayContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      FakeToolbar toolbarActionbar = (FakeToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_fake_statusbar;
      FakeStatusbar toolbarFakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarFakeStatusbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      FrameLayout toolbarShadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentEpisodeDetailBinding((FrameLayout) rootView, episodeNotFound, list,
          menuButton, progressBarLoading, shareButton, stubOverlayContainer, toolbarActionbar,
          toolbarFakeStatusbar, toolbarShadow);
    }
    // Reached only after a break, with id holding the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Executed only if ActivityChecks.fail returns normally.
    return null;
  }
}
