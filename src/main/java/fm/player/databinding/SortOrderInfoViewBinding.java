/*
 * Binds the sort_order_info_view layout, a RelativeLayout root holding an info icon and a text
 * view. inflate delegates to bind, which looks up both children by id, info_icon first. If a child
 * is missing, bind reports the first missing one by resource name instead of building the binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class SortOrderInfoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView sortOrderInfo;

  private SortOrderInfoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView infoIcon,
      @NonNull TextView sortOrderInfo) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.sortOrderInfo = sortOrderInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sort_order_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOrderInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // If info_icon is absent, the search stops there, so the message names info_icon even when
    // sort_order_info is also missing.
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.sort_order_info;
      TextView sortOrderInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortOrderInfo == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong class is caught
      // only once its children have been found.
      return new SortOrderInfoViewBinding((RelativeLayout) rootView, infoIcon, sortOrderInfo);
    }
    // Reached only by a break, with id naming the lookup that failed; the null return is reached
    // only if ActivityChecks.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
