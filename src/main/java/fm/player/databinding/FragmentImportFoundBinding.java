/*
 * Binds the imported-feeds result layout to typed fields: an add-all button and its container, an
 * empty-state text, a ListView with its container, and a progress container. inflate builds the
 * tree under a LinearLayout root and passes it to bind. bind resolves the six children in order
 * and builds the binding only when all are present, reporting the first missing id otherwise.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class FragmentImportFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonTintAccentColor addAll;

  @NonNull
  public final LinearLayout addAllContainer;

  @NonNull
  public final TextViewBodyText1 empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Private, so every instance comes from bind with all six children found.
   */
  private FragmentImportFoundBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonTintAccentColor addAll, @NonNull LinearLayout addAllContainer,
      @NonNull TextViewBodyText1 empty, @NonNull ListView list,
      @NonNull LinearLayout listContainer, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.addAll = addAll;
    this.addAllContainer = addAllContainer;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_import_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportFoundBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // id tracks the current lookup, so a break reports the missing view. For example, a missing
      // add_all_container after add_all is found gives a message ending in id/add_all_container.
      id = R.id.add_all;
      ButtonTintAccentColor addAll = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (addAll == null) {
        break missingId;
      }

      id = R.id.add_all_container;
      LinearLayout addAllContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addAllContainer == null) {
        break missingId;
      }

      // A framework id, so a failure here is named android:id/empty rather than under the app
      // package.
      id = android.R.id.empty;
      TextViewBodyText1 empty = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      // Also a framework id. The cast to ListView requires the view with this id to be a ListView.
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // App ids here use camelCase names, so the reported name ends in id/listContainer exactly as
      // written.
      id = R.id.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or ClassCastException is thrown.
      return new FragmentImportFoundBinding((LinearLayout) rootView, addAll, addAllContainer,
          empty, list, listContainer, progressContainer);
    }
    // Only a break reaches this point, with id set to the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
