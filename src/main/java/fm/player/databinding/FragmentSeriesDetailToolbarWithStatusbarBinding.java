/*
 * Gives typed access to the series-detail toolbar layout, which pairs a FakeStatusbar with a
 * FakeToolbar and adds two ImageView buttons for menu and share plus a FrameLayout shadow. inflate
 * creates the tree and delegates to bind. bind looks up each required child by id in a fixed order
 * and stops at the first absent one. The root is stored privately and exposed only through
 * getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.FakeToolbar;

import unnamed.ActivityChecks;

public final class FragmentSeriesDetailToolbarWithStatusbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FakeStatusbar fakeStatusbar;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final FakeToolbar toolbarActionbar;

  @NonNull
  public final FrameLayout toolbarShadow;

  private FragmentSeriesDetailToolbarWithStatusbarBinding(@NonNull LinearLayout rootView,
      @NonNull FakeStatusbar fakeStatusbar, @NonNull ImageView menuButton,
      @NonNull ImageView shareButton, @NonNull FakeToolbar toolbarActionbar,
      @NonNull FrameLayout toolbarShadow) {
    this.rootView = rootView;
    this.fakeStatusbar = fakeStatusbar;
    this.menuButton = menuButton;
    this.shareButton = shareButton;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesDetailToolbarWithStatusbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesDetailToolbarWithStatusbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params come from it; with attachToRoot false the returned
    // view is the layout root itself, which bind expects. The later addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_series_detail_toolbar_with_statusbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesDetailToolbarWithStatusbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: fake_statusbar, menu_button, share_button, toolbar_actionbar,
    // toolbar_shadow. For example, if both menu_button and toolbar_shadow are absent, the break
    // after menu_button leaves id set to it, and only that one is reported.
    missingId: {
      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      FakeToolbar toolbarActionbar = (FakeToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      FrameLayout toolbarShadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is not one of the public fields here. It is cast only at this point and must be a
      // LinearLayout, or a ClassCastException is thrown after all the lookups have succeeded.
      return new FragmentSeriesDetailToolbarWithStatusbarBinding((LinearLayout) rootView,
          fakeStatusbar, menuButton, shareButton, toolbarActionbar, toolbarShadow);
    }
    // Builds the message from the id left by the break, so the text names the resource entry and
    // not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
