/*
 * Binds the list_item_file row: a themed check box, a folder image and a text view that carries
 * the platform id android.R.id.text1. inflate creates the row and hands it to bind, which checks
 * for checkbox, folder_image and text1 in that order. It returns the object only when all three
 * resolve, and otherwise fails with the first missing id.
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
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ListItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxTintAccentColor checkbox;

  @NonNull
  public final ImageViewTintBodyText2Color folderImage;

  @NonNull
  public final TextViewBodyText1 text1;

  private ListItemFileBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxTintAccentColor checkbox,
      @NonNull ImageViewTintBodyText2Color folderImage, @NonNull TextViewBodyText1 text1) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.folderImage = folderImage;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards only when
    // requested, so parent may be null only if attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBoxTintAccentColor checkbox = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.folder_image;
      ImageViewTintBodyText2Color folderImage = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (folderImage == null) {
        break missingId;
      }

      // Unlike the other two children, text1 uses the framework id, and the found view must be a
      // TextViewBodyText1 or the cast throws ClassCastException.
      id = android.R.id.text1;
      TextViewBodyText1 text1 = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ListItemFileBinding((LinearLayout) rootView, checkbox, folderImage, text1);
    }
    // Reached only through a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
