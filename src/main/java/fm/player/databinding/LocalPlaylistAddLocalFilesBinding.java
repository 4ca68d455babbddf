/*
 * Binds the local_playlist_add_local_files layout, whose root linear layout serves as
 * addLocalFiles and holds two child rows, playlist_add_files and stream_from_url. The inflate
 * overloads create the layout and delegate to bind, which takes the root directly and then looks
 * up the two children by id. It builds the object only if both are present, and a missing child
 * ends in a failure naming its resource id.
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

import unnamed.ActivityChecks;

public final class LocalPlaylistAddLocalFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLocalFiles;

  @NonNull
  public final LinearLayout playlistAddFiles;

  @NonNull
  public final LinearLayout streamFromUrl;

  private LocalPlaylistAddLocalFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addLocalFiles, @NonNull LinearLayout playlistAddFiles,
      @NonNull LinearLayout streamFromUrl) {
    this.rootView = rootView;
    this.addLocalFiles = addLocalFiles;
    this.playlistAddFiles = playlistAddFiles;
    this.streamFromUrl = streamFromUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPlaylistAddLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPlaylistAddLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added to parent only if attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.local_playlist_add_local_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPlaylistAddLocalFilesBinding bind(@NonNull View rootView) {
    // The root layout itself is the addLocalFiles view.
    LinearLayout addLocalFiles = (LinearLayout) rootView;

    // The root cast happens outside this block, so a wrong root type throws ClassCastException
    // before any child is checked; inside, playlist_add_files is looked up before stream_from_url.
    int id;
    missingId: {
      id = R.id.playlist_add_files;
      LinearLayout playlistAddFiles = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlistAddFiles == null) {
        break missingId;
      }

      id = R.id.stream_from_url;
      LinearLayout streamFromUrl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (streamFromUrl == null) {
        break missingId;
      }

      return new LocalPlaylistAddLocalFilesBinding((LinearLayout) rootView, addLocalFiles,
          playlistAddFiles, streamFromUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
