/*
 * Binds the downloads_space_saver_promo layout: a CircularProgress, a themed body-text view and a
 * bold text view with id upgrade_button, all under a LinearLayout root. inflate builds the view
 * tree without attaching it, optionally adds it to the parent, then passes it to bind. bind tries
 * the three ids in order and either returns a full holder or hands the first id it could not find
 * to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CircularProgress;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class DownloadsSpaceSaverPromoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CircularProgress saveStorageProgress;

  public final TextViewMediumBodyText1 saveStorageText;

  public final TextViewBold upgradeButton;

  private DownloadsSpaceSaverPromoBinding(LinearLayout rootView,
      CircularProgress saveStorageProgress, TextViewMediumBodyText1 saveStorageText,
      TextViewBold upgradeButton) {
    this.rootView = rootView;
    this.saveStorageProgress = saveStorageProgress;
    this.saveStorageText = saveStorageText;
    this.upgradeButton = upgradeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DownloadsSpaceSaverPromoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DownloadsSpaceSaverPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back for bind; the parent
    // still supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.downloads_space_saver_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DownloadsSpaceSaverPromoBinding bind(View rootView) {
    CircularProgress saveStorageProgress;
    TextViewMediumBodyText1 saveStorageText;
    TextViewBold upgradeButton;
    int id;
    missingId: {
      id = R.id.save_storage_progress;
      saveStorageProgress = (CircularProgress) ViewBindings.findChildViewById(rootView, id);
      if (saveStorageProgress == null) {
        break missingId;
      }

      id = R.id.save_storage_text;
      saveStorageText = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (saveStorageText == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      upgradeButton = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all three child lookups have already passed.
      return new DownloadsSpaceSaverPromoBinding((LinearLayout) rootView, saveStorageProgress,
          saveStorageText, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
