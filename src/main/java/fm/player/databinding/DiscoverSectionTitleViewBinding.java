/*
 * Collects the views of the discover_section_title_view layout, a FrameLayout holding a heading
 * image, a title, a label, a more control and a progress row. It has its own inflate entry points,
 * and the carousel and tags bindings also call its bind on a title container they found in their
 * own tree. For that reason bind works on any existing view, attached or not. bind checks seven
 * children in field order, reports the first absent one, and reuses the root itself as
 * discoverSectionTitleViewContainer. Every field is filled before the holder exists, so none is
 * ever null on a returned instance.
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

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.ui.themes.views.ProgressBarTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

public final class DiscoverSectionTitleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewRegularTintAccentColor discoverSectionMoreButton;

  @NonNull
  public final TextViewBoldBodyText1 discoverSectionTitle;

  @NonNull
  public final LinearLayout discoverSectionTitleContainer;

  @NonNull
  public final CircleImageView discoverSectionTitleImage;

  @NonNull
  public final TextViewRegularBodyText2 discoverSectionTitleLabel;

  /**
   * Same object as the private root returned by getRoot, with no separate child lookup behind it.
   */
  @NonNull
  public final FrameLayout discoverSectionTitleViewContainer;

  @NonNull
  public final LinearLayout updateProgress;

  @NonNull
  public final ProgressBarTintBodyText1Color updateProgressBar;

  private DiscoverSectionTitleViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegularTintAccentColor discoverSectionMoreButton,
      @NonNull TextViewBoldBodyText1 discoverSectionTitle,
      @NonNull LinearLayout discoverSectionTitleContainer,
      @NonNull CircleImageView discoverSectionTitleImage,
      @NonNull TextViewRegularBodyText2 discoverSectionTitleLabel,
      @NonNull FrameLayout discoverSectionTitleViewContainer,
      @NonNull LinearLayout updateProgress, @NonNull ProgressBarTintBodyText1Color updateProgressBar) {
    this.rootView = rootView;
    this.discoverSectionMoreButton = discoverSectionMoreButton;
    this.discoverSectionTitle = discoverSectionTitle;
    this.discoverSectionTitleContainer = discoverSectionTitleContainer;
    this.discoverSectionTitleImage = discoverSectionTitleImage;
    this.discoverSectionTitleLabel = discoverSectionTitleLabel;
    this.discoverSectionTitleViewContainer = discoverSectionTitleViewContainer;
    this.updateProgress = updateProgress;
    this.updateProgressBar = updateProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverSectionTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params, for callers that add it to a parent
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverSectionTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always inflated detached and, if requested, added with addView
    // afterwards. attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.discover_section_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverSectionTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before the null test, so breaking out leaves the failing
    // ID behind. For example, if only update_progress_bar is missing, the six earlier steps
    // succeed, id ends as R.id.update_progress_bar, and that name alone is reported. Lookups stop
    // at the first gap, so later missing views go unreported.
    missingId: {
      id = R.id.discover_section_more_button;
      // The casts assume the layout declares these exact classes. A view with the right ID but
      // another class throws ClassCastException instead of reaching the missing-ID message.
      TextViewRegularTintAccentColor discoverSectionMoreButton = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionMoreButton == null) {
        break missingId;
      }

      id = R.id.discover_section_title;
      TextViewBoldBodyText1 discoverSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitle == null) {
        break missingId;
      }

      id = R.id.discover_section_title_container;
      LinearLayout discoverSectionTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleContainer == null) {
        break missingId;
      }

      id = R.id.discover_section_title_image;
      CircleImageView discoverSectionTitleImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleImage == null) {
        break missingId;
      }

      id = R.id.discover_section_title_label;
      TextViewRegularBodyText2 discoverSectionTitleLabel = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleLabel == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it sits between checks without changing id and
      // cannot cause a break.
      FrameLayout discoverSectionTitleViewContainer = (FrameLayout) rootView;

      id = R.id.update_progress;
      LinearLayout updateProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_progress_bar;
      ProgressBarTintBodyText1Color updateProgressBar = (ProgressBarTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      // The root is cast twice, once for the private root and once as the container field above,
      // so both hold the same instance.
      return new DiscoverSectionTitleViewBinding((FrameLayout) rootView, discoverSectionMoreButton,
          discoverSectionTitle, discoverSectionTitleContainer, discoverSectionTitleImage,
          discoverSectionTitleLabel, discoverSectionTitleViewContainer, updateProgress,
          updateProgressBar);
    }
    // Reached only through a break, never after the return above. The name is resolved through the
    // root's Resources, so the message shows the package:type/entry form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
