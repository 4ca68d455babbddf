/*
 * Binds the full-player bottom-bar chapter item: a FrameLayout root with title and subtitle text
 * views and a width-limit container, all three required. inflate builds the tree and passes it to
 * bind, which resolves the children by id, and the root is reachable only through getRoot.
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
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class FullPlayerBottomBarChapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * subTitle is looked up before title in bind, so if both are missing the error names sub_title.
   */
  @NonNull
  public final TextViewRegular subTitle;

  @NonNull
  public final TextViewRegular title;

  @NonNull
  public final FrameLayout widthLimitContainer;

  private FullPlayerBottomBarChapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegular subTitle, @NonNull TextViewRegular title,
      @NonNull FrameLayout widthLimitContainer) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.title = title;
    this.widthLimitContainer = widthLimitContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPlayerBottomBarChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPlayerBottomBarChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned and layout params still come from
    // the parent. The explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.full_player_bottom_bar_chapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPlayerBottomBarChapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sub_title;
      TextViewRegular subTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewRegular title = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.width_limit_container;
      FrameLayout widthLimitContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (widthLimitContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor order: root, subTitle, title, widthLimitContainer.
      // subTitle and title are both TextViewRegular, so swapping them would still compile and the
      // labels would be reversed.
      return new FullPlayerBottomBarChapterItemBinding((FrameLayout) rootView, subTitle, title,
          widthLimitContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
