/*
 * Holds typed references to the downloads-folder selection screen, whose root is a RelativeLayout.
 * inflate inflates R.layout.activity_select_downloads_folder and passes the root to bind. bind
 * looks up seven children by id in order and builds the binding only when all of them are present.
 * Callers then read the fields directly.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ActivitySelectDownloadsFolderBinding implements ViewBinding {

  /**
   * Not filled by a child lookup. bind casts the root itself into this field, so it is the same
   * object that getRoot returns.
   */
  public final RelativeLayout containerWrapper;

  public final LinearLayout contentKitkat;

  public final TextViewBodyText1 currentSetting;

  public final LinearLayout currentSettingsContainer;

  public final RadioGroup kitkatFoldersGroup;

  public final TextViewBodyText1 kitkatSdcardPermission;

  public final ScrollView scrollView;

  public final TextViewBodyText1 selectFolder;

  /**
   * Set from the same root cast as containerWrapper and exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  private ActivitySelectDownloadsFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerWrapper, @NonNull LinearLayout contentKitkat,
      @NonNull TextViewBodyText1 currentSetting, @NonNull LinearLayout currentSettingsContainer,
      @NonNull RadioGroup kitkatFoldersGroup,
      @NonNull TextViewBodyText1 kitkatSdcardPermission, @NonNull ScrollView scrollView,
      @NonNull TextViewBodyText1 selectFolder) {
    this.rootView = rootView;
    this.containerWrapper = containerWrapper;
    this.contentKitkat = contentKitkat;
    this.currentSetting = currentSetting;
    this.currentSettingsContainer = currentSettingsContainer;
    this.kitkatFoldersGroup = kitkatFoldersGroup;
    this.kitkatSdcardPermission = kitkatSdcardPermission;
    this.scrollView = scrollView;
    this.selectFolder = selectFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDownloadsFolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent when asked. parent must be non-null if
   * attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySelectDownloadsFolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_downloads_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDownloadsFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    // The first null lookup breaks out with id still set to that view. Example: if current_setting
    // is missing, content_kitkat is found, the second lookup returns null, and only
    // current_setting is reported.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.content_kitkat;
      LinearLayout contentKitkat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentKitkat == null) {
        break missingId;
      }

      id = R.id.current_setting;
      TextViewBodyText1 currentSetting = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (currentSetting == null) {
        break missingId;
      }

      id = R.id.current_settings_container;
      LinearLayout currentSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentSettingsContainer == null) {
        break missingId;
      }

      id = R.id.kitkat_folders_group;
      RadioGroup kitkatFoldersGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (kitkatFoldersGroup == null) {
        break missingId;
      }

      id = R.id.kitkat_sdcard_permission;
      TextViewBodyText1 kitkatSdcardPermission = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (kitkatSdcardPermission == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_folder;
      TextViewBodyText1 selectFolder = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (selectFolder == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so it and containerWrapper hold one
      // object.
      return new ActivitySelectDownloadsFolderBinding((RelativeLayout) rootView, containerWrapper,
          contentKitkat, currentSetting, currentSettingsContainer, kitkatFoldersGroup,
          kitkatSdcardPermission, scrollView, selectFolder);
    }
    // Resolves the numeric id to its resource name for the message. The null return after fail is
    // reached only if fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
