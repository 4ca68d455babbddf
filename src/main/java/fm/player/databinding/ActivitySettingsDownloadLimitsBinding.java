/*
 * Inflates and binds the download-limits settings layout, whose content is one ListView inside a
 * RelativeLayout root. The inflate overloads feed bind, and bind builds the object only when the
 * list id resolves.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ActivitySettingsDownloadLimitsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerWrapper;

  @NonNull
  public final ListView list;

  private ActivitySettingsDownloadLimitsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerWrapper, @NonNull ListView list) {
    this.rootView = rootView;
    this.containerWrapper = containerWrapper;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_download_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDownloadLimitsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws a
      // ClassCastException rather than producing a report.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      // list is the only id checked, so every missing-view report from this class names it.
      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView and containerWrapper receive the same object.
      return new ActivitySettingsDownloadLimitsBinding((RelativeLayout) rootView, containerWrapper,
          list);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
