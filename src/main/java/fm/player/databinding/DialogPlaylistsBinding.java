/*
 * Binds the dialog_playlists layout under a LinearLayout root. It holds a FlowLayout named
 * playlists, a settings container, and a new-playlist area with a name field and a row holding a
 * public check box and its title. inflate produces the view and passes it to bind. bind looks up
 * the seven children by id in a fixed order and calls the private constructor only when all are
 * found, so every public field of a returned binding is non-null. The flow layout class comes from
 * the com.wefika.flowlayout library rather than the platform.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogPlaylistsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout newPlaylistContainer;

  public final EditTextTintAccentColor newPlaylistName;

  public final CheckBoxTintAccentColor newPlaylistPublic;

  public final RelativeLayout newPlaylistPublicRow;

  public final TextViewBodyText1 newPlaylistPublicTitle;

  public final FlowLayout playlists;

  public final LinearLayout settingsContainer;

  private DialogPlaylistsBinding(LinearLayout rootView,
      LinearLayout newPlaylistContainer,
      EditTextTintAccentColor newPlaylistName,
      CheckBoxTintAccentColor newPlaylistPublic,
      RelativeLayout newPlaylistPublicRow,
      TextViewBodyText1 newPlaylistPublicTitle,
      FlowLayout playlists,
      LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.newPlaylistContainer = newPlaylistContainer;
    this.newPlaylistName = newPlaylistName;
    this.newPlaylistPublic = newPlaylistPublic;
    this.newPlaylistPublicRow = newPlaylistPublicRow;
    this.newPlaylistPublicTitle = newPlaylistPublicTitle;
    this.playlists = playlists;
    this.settingsContainer = settingsContainer;
  }

  public static DialogPlaylistsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run from new_playlist_container through settings_container. A break leaves id set to
    // the failed lookup, whose resource name is then put into the failure message.
    missingId: {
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

      id = R.id.new_playlist_public;
      CheckBoxTintAccentColor newPlaylistPublic = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublic == null) {
        break missingId;
      }

      id = R.id.new_playlist_public_row;
      RelativeLayout newPlaylistPublicRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublicRow == null) {
        break missingId;
      }

      id = R.id.new_playlist_public_title;
      TextViewBodyText1 newPlaylistPublicTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (newPlaylistPublicTitle == null) {
        break missingId;
      }

      id = R.id.playlists;
      // If the layout declares a different class for this id, the cast throws ClassCastException
      // instead of reaching the missing-view path.
      FlowLayout playlists = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlists == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The seven children and the root go to the constructor in its declared parameter order.
      // newPlaylistContainer and settingsContainer share a type, so swapping them would still
      // compile.
      return new DialogPlaylistsBinding((LinearLayout) rootView, newPlaylistContainer,
          newPlaylistName, newPlaylistPublic, newPlaylistPublicRow, newPlaylistPublicTitle,
          playlists, settingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // null is returned only if the fail call returns normally.
    return null;
  }

  public static DialogPlaylistsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlaylistsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
