/*
 * Binds a row layout with a RelativeLayout root holding a title, a description and a radio button,
 * each exposed as a public final field. inflate creates the row and optionally adds it to a
 * parent, then bind looks up the three children by ID and builds the binding only when all are
 * found. A missing child leads to a failure message naming its resource.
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

public final class ViewSettingsStorageRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewBodyText2 description;

  @NonNull
  public final RadioButtonTintAccentColor radioButton;

  @NonNull
  public final TextViewBodyText1 title;

  /**
   * Private: instances come only from bind, after all three lookups succeed.
   */
  private ViewSettingsStorageRadiobuttonBinding(@NonNull RelativeLayout rootView,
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
  public static ViewSettingsStorageRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsStorageRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_settings_storage_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsStorageRadiobuttonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported.
    int id;
    // A failed lookup breaks out of this block with id still holding that child's ID; for example,
    // if description and radio_button exist but title does not, id is R.id.title at the break.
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

      // Casts the root to RelativeLayout; a root of another class throws ClassCastException.
      return new ViewSettingsStorageRadiobuttonBinding((RelativeLayout) rootView, description,
          radioButton, title);
    }
    // Converts the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
