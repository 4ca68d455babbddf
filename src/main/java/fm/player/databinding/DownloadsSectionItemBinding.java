/*
 * Holds the two TextViews of the downloads_section_item layout, downloads_count and
 * downloads_size, under a LinearLayout root. inflate creates the layout and hands its root to
 * bind. bind looks up each id with ViewBindings.findChildViewById in a fixed order and builds the holder only when every
 * view is found; otherwise it reports the missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DownloadsSectionItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView downloadsCount;

  public final TextView downloadsSize;

  private DownloadsSectionItemBinding(LinearLayout rootView, TextView downloadsCount,
      TextView downloadsSize) {
    this.rootView = rootView;
    this.downloadsCount = downloadsCount;
    this.downloadsSize = downloadsSize;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DownloadsSectionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DownloadsSectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.downloads_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DownloadsSectionItemBinding bind(View rootView) {
    TextView downloadsCount;
    TextView downloadsSize;
    int id;
    // id always holds the id last tried, so a break out of this block leaves it naming the first
    // view not found; with both views missing, the message names downloads_count.
    missingId: {
      id = R.id.downloads_count;
      downloadsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsCount == null) {
        break missingId;
      }

      id = R.id.downloads_size;
      downloadsSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsSize == null) {
        break missingId;
      }

      return new DownloadsSectionItemBinding((LinearLayout) rootView, downloadsCount, downloadsSize);
    }
    // Reached only through a break; if ActivityChecks.fail returns, the caller gets null instead
    // of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
