/*
 * Binds the bookmarks section layout, R.layout.episode_item_bookmarks. inflate builds it and
 * passes the root to bind, which finds the axis, count text, summary row and bookmarks view by id
 * and reports the first one missing. The LinearLayout root doubles as bookmarksContainer, so that
 * field and getRoot return the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.channels.bookmarks.BookmarksAxisView;
import fm.player.channels.bookmarks.BookmarksView;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class EpisodeItemBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BookmarksAxisView bookmarksAxis;

  /**
   * Same object as rootView. bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout bookmarksContainer;

  @NonNull
  public final TextViewBodyText2 bookmarksCountText;

  @NonNull
  public final LinearLayout bookmarksSummary;

  @NonNull
  public final BookmarksView bookmarksView;

  private EpisodeItemBookmarksBinding(@NonNull LinearLayout rootView,
      @NonNull BookmarksAxisView bookmarksAxis, @NonNull LinearLayout bookmarksContainer,
      @NonNull TextViewBodyText2 bookmarksCountText, @NonNull LinearLayout bookmarksSummary,
      @NonNull BookmarksView bookmarksView) {
    this.rootView = rootView;
    this.bookmarksAxis = bookmarksAxis;
    this.bookmarksContainer = bookmarksContainer;
    this.bookmarksCountText = bookmarksCountText;
    this.bookmarksSummary = bookmarksSummary;
    this.bookmarksView = bookmarksView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is this layout's own root.
    // attachToParent is applied afterwards by addView.
    @NonNull View root = inflater.inflate(R.layout.episode_item_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks four child ids in order: bookmarks_axis, bookmarks_count_text, bookmarks_summary,
   * bookmarks_view. The first null ends the block, and the error message names that id.
   */
  @NonNull
  public static EpisodeItemBookmarksBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bookmarks_axis;
      BookmarksAxisView bookmarksAxis = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksAxis == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout. It sets no
      // id, so it never appears in the missing-view message.
      LinearLayout bookmarksContainer = (LinearLayout) rootView;

      id = R.id.bookmarks_count_text;
      TextViewBodyText2 bookmarksCountText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksCountText == null) {
        break missingId;
      }

      id = R.id.bookmarks_summary;
      LinearLayout bookmarksSummary = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSummary == null) {
        break missingId;
      }

      id = R.id.bookmarks_view;
      BookmarksView bookmarksView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksView == null) {
        break missingId;
      }

      return new EpisodeItemBookmarksBinding((LinearLayout) rootView, bookmarksAxis,
          bookmarksContainer, bookmarksCountText, bookmarksSummary, bookmarksView);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
