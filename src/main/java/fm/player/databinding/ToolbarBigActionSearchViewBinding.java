/*
 * Exposes the toolbar_big_action_search_view layout: a FrameLayout root that also serves as the
 * content field, with an icon and a title found by id beneath it. bind casts the root first, then
 * looks up icon and title in that order, and builds the binding only when both exist. The first
 * missing child has its resource name reported through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class ToolbarBigActionSearchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as the private rootView; assigned from the cast in bind, not from an id.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageViewTintBodyText2Color icon;

  @NonNull
  public final TextViewRegularBodyText2 title;

  private ToolbarBigActionSearchViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull ImageViewTintBodyText2Color icon,
      @NonNull TextViewRegularBodyText2 title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBigActionSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBigActionSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; addView attaches it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_big_action_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBigActionSearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before icon or title is searched for.
      FrameLayout content = (FrameLayout) rootView;

      // id tracks the current lookup, so a missing icon is reported as R.id.icon and a missing
      // title, with the icon present, as R.id.title.
      id = R.id.icon;
      ImageViewTintBodyText2Color icon = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewRegularBodyText2 title = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarBigActionSearchViewBinding((FrameLayout) rootView, content, icon, title);
    }
    // getResourceName yields the package:type/entry name of the failed id; null is returned only
    // if ActivityChecks.fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
