/*
 * Binds a search result row whose root view is itself a SearchChannelItem containing one
 * TextViewBodyText1 with id channel_title. inflate creates the row and delegates to bind, which
 * checks that the title exists and then casts the root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.catalogue2.search.SearchChannelItem;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class SearchChannelItemBinding implements ViewBinding {
  @NonNull
  private final SearchChannelItem rootView;

  @NonNull
  public final TextViewBodyText1 channelTitle;

  private SearchChannelItemBinding(@NonNull SearchChannelItem rootView,
      @NonNull TextViewBodyText1 channelTitle) {
    this.rootView = rootView;
    this.channelTitle = channelTitle;
  }

  @Override
  @NonNull
  public SearchChannelItem getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row itself. When attachToParent
    // is true, the row is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchChannelItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.channel_title;
      TextViewBodyText1 channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a SearchChannelItem; any other root type throws
      // ClassCastException here, after the title lookup has already succeeded.
      return new SearchChannelItemBinding((SearchChannelItem) rootView, channelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
