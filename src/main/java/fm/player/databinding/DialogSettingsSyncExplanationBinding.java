/*
 * Wraps the dialog_settings_sync_explanation layout, whose FrameLayout root holds one required
 * TextViewBodyText1 exposed as description; inflate builds the layout and passes it to bind, which
 * looks up that view and fails with its resource name if it is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogSettingsSyncExplanationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewBodyText1 description;

  private DialogSettingsSyncExplanationBinding(FrameLayout rootView, TextViewBodyText1 description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogSettingsSyncExplanationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSettingsSyncExplanationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching is
    // done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_settings_sync_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSettingsSyncExplanationBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new DialogSettingsSyncExplanationBinding((FrameLayout) rootView, description);
    }
    // Only reached when description was not found, so id is always R.id.description here.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
