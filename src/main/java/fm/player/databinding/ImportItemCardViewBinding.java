/*
 * Binds the import_item_card_view layout, whose LinearLayout root holds an accent-tinted icon and
 * a title text, and hands out typed references so callers skip manual lookups. Both inflate
 * overloads reach bind, which requires both children to exist.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class ImportItemCardViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageViewTintAccentColor icon;

  public final TextViewRegularBodyText1 title;

  private ImportItemCardViewBinding(LinearLayout rootView,
      ImageViewTintAccentColor icon, TextViewRegularBodyText1 title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImportItemCardViewBinding inflate(LayoutInflater inflater) {
    // With no parent, the card is created without container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ImportItemCardViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.import_item_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportItemCardViewBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // The icon is checked before the title, so when both are absent only icon is named in the
    // report.
    missingId: {
      id = R.id.icon;
      ImageViewTintAccentColor icon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewRegularBodyText1 title = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImportItemCardViewBinding((LinearLayout) rootView, icon, title);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // If reportMissingView returns instead of throwing, the caller receives null rather than a
    // half-filled binding.
    return null;
  }
}
