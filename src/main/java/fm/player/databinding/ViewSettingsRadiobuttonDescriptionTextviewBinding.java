/*
 * Binds a layout whose root is a single TextView. There are no children to look up, so bind only
 * rejects null and casts, and getRoot hands back that same TextView. Both inflate overloads create
 * the view from the layout and then go through bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ViewSettingsRadiobuttonDescriptionTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewSettingsRadiobuttonDescriptionTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsRadiobuttonDescriptionTextviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsRadiobuttonDescriptionTextviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the TextView itself comes back rather than the parent; it is added
    // to parent below only when requested.
    View root = inflater.inflate(R.layout.view_settings_radiobutton_description_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsRadiobuttonDescriptionTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A root of any other class fails this cast with ClassCastException.
    return new ViewSettingsRadiobuttonDescriptionTextviewBinding((TextView) rootView);
  }
}
