/*
 * Inflates or wraps the dialog_downloads_space_saver_info layout, exposing its LinearLayout root
 * and one TextViewBodyText1 message view. Both inflate overloads end in bind, which builds the
 * binding only if the message view is found by id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_downloads_space_saver_info}.
 */
public final class DialogDownloadsSpaceSaverInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBodyText1 message;

  private DialogDownloadsSpaceSaverInfoBinding(LinearLayout rootView, TextViewBodyText1 message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogDownloadsSpaceSaverInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownloadsSpaceSaverInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than the parent. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_downloads_space_saver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDownloadsSpaceSaverInfoBinding bind(View rootView) {
    int id;
    // R.id.message is the only id that can be reported here. A missing view ends in
    // ActivityChecks.fail and then a null return.
    missingId: {
      id = R.id.message;
      TextViewBodyText1 message = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even though
      // message was found.
      return new DialogDownloadsSpaceSaverInfoBinding((LinearLayout) rootView, message);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
