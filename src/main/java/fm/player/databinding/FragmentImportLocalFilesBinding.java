/*
 * Wraps the inflated import-local-files layout, whose root is a ScrollView, and keeps direct
 * references to two labelled action rows and a description text. Callers either use an inflate
 * overload or pass an already inflated view to bind. bind looks up each child by id and builds the
 * instance only when every one is present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class FragmentImportLocalFilesBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view object passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView playFromUrl;

  @NonNull
  public final FrameLayout playFromUrlContainer;

  @NonNull
  public final TextView playLocalFile;

  @NonNull
  public final FrameLayout playLocalFileContainer;

  @NonNull
  public final TextViewBodyText2 playLocalFileDescription;

  private FragmentImportLocalFilesBinding(@NonNull ScrollView rootView,
      @NonNull TextView playFromUrl, @NonNull FrameLayout playFromUrlContainer,
      @NonNull TextView playLocalFile, @NonNull FrameLayout playLocalFileContainer,
      @NonNull TextViewBodyText2 playLocalFileDescription) {
    this.rootView = rootView;
    this.playFromUrl = playFromUrl;
    this.playFromUrlContainer = playFromUrlContainer;
    this.playLocalFile = playLocalFile;
    this.playLocalFileContainer = playLocalFileContainer;
    this.playLocalFileDescription = playLocalFileDescription;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportLocalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means inflation supplies no parent layout params to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportLocalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and the view is added afterwards, so the parent only lends
    // layout params during inflation. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_import_local_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportLocalFilesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found. The order is play_from_url, play_from_url_container, play_local_file,
    // play_local_file_container, play_local_file_description.
    missingId: {
      id = R.id.play_from_url;
      TextView playFromUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playFromUrl == null) {
        break missingId;
      }

      id = R.id.play_from_url_container;
      FrameLayout playFromUrlContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playFromUrlContainer == null) {
        break missingId;
      }

      id = R.id.play_local_file;
      TextView playLocalFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playLocalFile == null) {
        break missingId;
      }

      id = R.id.play_local_file_container;
      FrameLayout playLocalFileContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playLocalFileContainer == null) {
        break missingId;
      }

      id = R.id.play_local_file_description;
      TextViewBodyText2 playLocalFileDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (playLocalFileDescription == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentImportLocalFilesBinding((ScrollView) rootView, playFromUrl,
          playFromUrlContainer, playLocalFile, playLocalFileContainer, playLocalFileDescription);
    }
    // getResourceName turns the stored id into a package:type/entry name for the message.
    ActivityChecks.fail(
        ("Missing required view with ID: ").concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
