/*
 * Binds the dialog_per_series_download_limit layout under a LinearLayout root. The layout holds a
 * text view showing the limit value, minus-one and plus-one image views, and a check box named
 * useGlobalLimit. inflate inflates the layout detached, adds it to the parent only if asked, then
 * hands it to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all four exist. The fields are final, so a binding always points at the view tree it was
 * built from, and a re-inflated layout needs a new binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogPerSeriesDownloadLimitBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBodyText1 downloadLimitValue;

  public final ImageViewTintBodyText1Color limitMinus1;

  public final ImageViewTintBodyText1Color limitPlus1;

  public final CheckBoxTintAccentColor useGlobalLimit;

  private DialogPerSeriesDownloadLimitBinding(LinearLayout rootView,
      TextViewBodyText1 downloadLimitValue,
      ImageViewTintBodyText1Color limitMinus1,
      ImageViewTintBodyText1Color limitPlus1,
      CheckBoxTintAccentColor useGlobalLimit) {
    this.rootView = rootView;
    this.downloadLimitValue = downloadLimitValue;
    this.limitMinus1 = limitMinus1;
    this.limitPlus1 = limitPlus1;
    this.useGlobalLimit = useGlobalLimit;
  }

  public static DialogPerSeriesDownloadLimitBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The lookup order is download_limit_value, limit_minus_1, limit_plus_1, then
    // use_global_limit. If two of these are missing, only the earlier one is named in the failure
    // message, because the later lookup never runs.
    missingId: {
      id = R.id.download_limit_value;
      TextViewBodyText1 downloadLimitValue = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (downloadLimitValue == null) {
        break missingId;
      }

      id = R.id.limit_minus_1;
      ImageViewTintBodyText1Color limitMinus1 = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (limitMinus1 == null) {
        break missingId;
      }

      id = R.id.limit_plus_1;
      ImageViewTintBodyText1Color limitPlus1 = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (limitPlus1 == null) {
        break missingId;
      }

      id = R.id.use_global_limit;
      CheckBoxTintAccentColor useGlobalLimit = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (useGlobalLimit == null) {
        break missingId;
      }

      return new DialogPerSeriesDownloadLimitBinding((LinearLayout) rootView, downloadLimitValue,
          limitMinus1, limitPlus1, useGlobalLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // A null return happens only when the fail call comes back normally.
    return null;
  }

  public static DialogPerSeriesDownloadLimitBinding inflate(
      LayoutInflater inflater) {
    // The one-argument form passes a null parent. The inflated root therefore gets no layout
    // parameters from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  public static DialogPerSeriesDownloadLimitBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_per_series_download_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
