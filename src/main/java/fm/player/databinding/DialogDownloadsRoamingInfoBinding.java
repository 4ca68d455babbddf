/*
 * Inflates or wraps the dialog_downloads_roaming_info layout. No child views are exposed, so the
 * binding holds only its LinearLayout root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_downloads_roaming_info}.
 */
public final class DialogDownloadsRoamingInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  private DialogDownloadsRoamingInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogDownloadsRoamingInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownloadsRoamingInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is returned and attached by hand. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_downloads_roaming_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ids are looked up. The only check is that rootView is non-null; a null root goes to
   * ActivityChecks.fail with the text rootView, followed by a null return.
   */
  public static DialogDownloadsRoamingInfoBinding bind(View rootView) {
    if (rootView != null) {
      return new DialogDownloadsRoamingInfoBinding((LinearLayout) rootView);
    }
    ActivityChecks.fail("rootView");
    return null;
  }
}
