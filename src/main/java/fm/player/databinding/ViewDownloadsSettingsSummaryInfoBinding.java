/*
 * Binds the downloads settings summary layout, which is a single TextView serving both as the root
 * and as the downloadsSettingsDesc field. bind null-checks and casts the view once, and inflate
 * creates the view and delegates to bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ViewDownloadsSettingsSummaryInfoBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView downloadsSettingsDesc;

  private ViewDownloadsSettingsSummaryInfoBinding(final TextView rootView,
      final TextView downloadsSettingsDesc) {
    this.rootView = rootView;
    this.downloadsSettingsDesc = downloadsSettingsDesc;
  }

  public static ViewDownloadsSettingsSummaryInfoBinding bind(final View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // The same object fills both constructor slots, so setting text through downloadsSettingsDesc
    // changes the view that getRoot returns, and no ID lookup is needed.
    final TextView downloadsSettingsDesc = (TextView) rootView;
    return new ViewDownloadsSettingsSummaryInfoBinding(downloadsSettingsDesc,
        downloadsSettingsDesc);
  }

  public static ViewDownloadsSettingsSummaryInfoBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewDownloadsSettingsSummaryInfoBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    // container is used only for layout parameters here, and attaching is handled below.
    final View rootView = inflater.inflate(R.layout.view_downloads_settings_summary_info, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    return bind(rootView);
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
