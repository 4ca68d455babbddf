/*
 * Binds the view_sort_order_radio_button layout: a RelativeLayout root whose title, description
 * and radio button children are exposed as final fields. Its structure and lookup logic match
 * ViewSettingsStorageRadiobuttonBinding but read a different layout resource. inflate creates the
 * tree, optionally adds it to the parent and hands it to bind. bind finds the children by ID in
 * the order description, radio_button, title and stops at the first one missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class ViewSortOrderRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewBodyText2 description;

  @NonNull
  public final RadioButtonTintAccentColor radioButton;

  @NonNull
  public final TextViewBodyText1 title;

  private ViewSortOrderRadioButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewBodyText2 description, @NonNull RadioButtonTintAccentColor radioButton,
      @NonNull TextViewBodyText1 title) {
    this.rootView = rootView;
    this.description = description;
    this.radioButton = radioButton;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSortOrderRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSortOrderRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent for its layout params but never attached by the inflater
    // itself, so root is always the new RelativeLayout.
    View root = inflater.inflate(R.layout.view_sort_order_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSortOrderRadioButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported.
    int id;
    // Breaking out skips the constructor call, and id then names the child not found; for example,
    // it is R.id.description if the very first lookup returns null.
    missingId: {
      id = R.id.description;
      TextViewBodyText2 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButtonTintAccentColor radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewSortOrderRadioButtonBinding((RelativeLayout) rootView, description,
          radioButton, title);
    }
    // The resource name of the missing ID goes into the message passed to fail; bind returns null
    // only if fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
