/*
 * Binds one chapter row: a LinearLayout root holding a title container with the order number and
 * title text, plus an actions container with play and share buttons, each a FrameLayout wrapping a
 * tinted icon. bind resolves all eight children in a fixed order, carrying the current ID so that
 * a failure names the first absent view. Callers either inflate through the two inflate overloads
 * or pass an existing view to bind, and getRoot hands back the row.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

/**
 * All fields are final and set once by the private constructor, so a binding always refers to the
 * views found at bind time.
 */
public final class ViewChapterItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout actionsContainer;

  public final TextViewRegularBodyText1 order;

  public final FrameLayout playButton;

  public final ImageViewTintBodyText1Color playButtonIcon;

  public final FrameLayout shareButton;

  public final ImageViewTintBodyText1Color shareButtonIcon;

  public final TextViewRegularBodyText1 title;

  public final LinearLayout titleContainer;

  private ViewChapterItemBinding(final LinearLayout rootView, final LinearLayout actionsContainer,
      final TextViewRegularBodyText1 order, final FrameLayout playButton,
      final ImageViewTintBodyText1Color playButtonIcon, final FrameLayout shareButton,
      final ImageViewTintBodyText1Color shareButtonIcon, final TextViewRegularBodyText1 title,
      final LinearLayout titleContainer) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.order = order;
    this.playButton = playButton;
    this.playButtonIcon = playButtonIcon;
    this.shareButton = shareButton;
    this.shareButtonIcon = shareButtonIcon;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Lookups run in the order the fields are declared, so when several views are absent only the
   * first is reported; for example, with both play_button and title missing, the failure message
   * names play_button and nothing after it is searched.
   */
  public static ViewChapterItemBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.actions_container;
      final LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }
      id = R.id.order;
      final TextViewRegularBodyText1 order = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }
      id = R.id.play_button;
      final FrameLayout playButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.play_button_icon;
      final ImageViewTintBodyText1Color playButtonIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (playButtonIcon == null) {
        break missingId;
      }
      id = R.id.share_button;
      final FrameLayout shareButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.share_button_icon;
      final ImageViewTintBodyText1Color shareButtonIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonIcon == null) {
        break missingId;
      }
      id = R.id.title;
      final TextViewRegularBodyText1 title = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.title_container;
      final LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      // The root cast assumes the layout's top view is a LinearLayout; only the eight children
      // were verified, not the root's type.
      return new ViewChapterItemBinding((LinearLayout) rootView, actionsContainer, order,
          playButton, playButtonIcon, shareButton, shareButtonIcon, title, titleContainer);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Passing a null container means the root gets no layout parameters from a parent and is never
   * attached.
   */
  public static ViewChapterItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewChapterItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    final View rootView = inflater.inflate(R.layout.view_chapter_item, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    // Only reached after inflation and any attaching, so bind sees the fresh tree whether or not
    // it was added to the container.
    return bind(rootView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
