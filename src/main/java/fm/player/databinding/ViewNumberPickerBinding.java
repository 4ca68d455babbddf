/*
 * Gives direct references to the number picker layout's three children: the
 * ImageViewTintBodyText1Color views minus1 and plus1 and the TextViewBodyText1 value, all under a
 * LinearLayout root. Callers get an instance from inflate, which inflates view_number_picker,
 * optionally adds it to a parent and passes the root to bind. bind checks each id and constructs
 * the binding only once all three are found.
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
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ViewNumberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewTintBodyText1Color minus1;

  @NonNull
  public final ImageViewTintBodyText1Color plus1;

  @NonNull
  public final TextViewBodyText1 value;

  private ViewNumberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewTintBodyText1Color minus1, @NonNull ImageViewTintBodyText1Color plus1,
      @NonNull TextViewBodyText1 value) {
    this.rootView = rootView;
    this.minus1 = minus1;
    this.plus1 = plus1;
    this.value = value;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ViewNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ViewNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the picker's own root instead of parent. That root is what bind
    // expects, and attaching is handled by addView just after.
    View root = inflater.inflate(R.layout.view_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNumberPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // The three ids are tried in a fixed order, and the first null ends the block. If value is
    // missing, minus_1 and plus_1 have already resolved and id is left at R.id.value for the
    // message below.
    missingId: {
      id = R.id.minus_1;
      ImageViewTintBodyText1Color minus1 = ViewBindings.findChildViewById(rootView, id);
      if (minus1 == null) {
        break missingId;
      }

      id = R.id.plus_1;
      ImageViewTintBodyText1Color plus1 = ViewBindings.findChildViewById(rootView, id);
      if (plus1 == null) {
        break missingId;
      }

      id = R.id.value;
      TextViewBodyText1 value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new ViewNumberPickerBinding((LinearLayout) rootView, minus1, plus1, value);
    }
    // Only a break reaches this line. The failing id's resource name goes into the
    // ActivityChecks.fail message, and null is returned instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
