/*
 * Binds the views of the dialog_file_system_playlists layout to typed fields. inflate produces the
 * layout's root and hands it to bind. bind looks up five child IDs in order, and the first one
 * that is absent is reported through ActivityChecks.fail. When all five exist, the private
 * constructor stores them alongside the root LinearLayout, and getRoot exposes that root.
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

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogFileSystemPlaylistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final LinearLayout newPlaylistContainer;

  @NonNull
  public final EditTextTintAccentColor newPlaylistName;

  /**
   * Typed as the third-party FlowLayout, so a view with this ID of any other class makes bind
   * throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final FlowLayout playlists;

  @NonNull
  public final LinearLayout settingsContainer;

  private DialogFileSystemPlaylistsBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull LinearLayout newPlaylistContainer,
      @NonNull EditTextTintAccentColor newPlaylistName, @NonNull FlowLayout playlists,
      @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.description = description;
    this.newPlaylistContainer = newPlaylistContainer;
    this.newPlaylistName = newPlaylistName;
    this.playlists = playlists;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static DialogFileSystemPlaylistsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing ID is reported.
    int id;
    // The labeled block lets any failed lookup exit with id still set to the ID that was not
    // found. For example, a missing new_playlist_name leaves id equal to R.id.new_playlist_name.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.new_playlist_container;
      LinearLayout newPlaylistContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistContainer == null) {
        break missingId;
      }

      id = R.id.new_playlist_name;
      EditTextTintAccentColor newPlaylistName = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistName == null) {
        break missingId;
      }

      id = R.id.playlists;
      FlowLayout playlists = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlists == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root itself is not looked up by ID;
      // it is cast straight to LinearLayout.
      return new DialogFileSystemPlaylistsBinding((LinearLayout) rootView, description, newPlaylistContainer, newPlaylistName, playlists, settingsContainer);
    }
    // Converts the ID left by the break into its resource name, so the failure text names the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogFileSystemPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileSystemPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment happens afterwards only if requested. If attachToParent
    // is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_file_system_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
