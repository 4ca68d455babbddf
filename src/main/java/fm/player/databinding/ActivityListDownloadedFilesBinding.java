/*
 * Binds the downloaded-files list screen, exposing a list, an empty-state text view and a loading
 * progress bar as typed fields. inflate builds the layout and passes its root to bind, which looks
 * up the three views in order. It builds the binding only when all three exist; otherwise it
 * reports the first missing id by resource name through ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityListDownloadedFilesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ListView downloadFiles;

  /**
   * Looked up with the app's own R.id.empty, not the platform id android.R.id.empty.
   */
  public final TextView empty;

  public final ProgressBarTintAccentColor loading;

  private ActivityListDownloadedFilesBinding(RelativeLayout rootView,
      ListView downloadFiles, TextView empty, ProgressBarTintAccentColor loading) {
    this.rootView = rootView;
    this.downloadFiles = downloadFiles;
    this.empty = empty;
    this.loading = loading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityListDownloadedFilesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityListDownloadedFilesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_list_downloaded_files, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityListDownloadedFilesBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A null lookup breaks out with id unchanged, so the report names that view; for example, a
    // missing loading bar reports R.id.loading.
    missingId: {
      id = R.id.download_files;
      ListView downloadFiles = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (downloadFiles == null) {
        break missingId;
      }
      id = R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBarTintAccentColor loading = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout; a layout whose root is another type fails here with a
      // ClassCastException.
      return new ActivityListDownloadedFilesBinding((RelativeLayout) rootView, downloadFiles, empty, loading);
    }
    // getResourceName gives the full package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
