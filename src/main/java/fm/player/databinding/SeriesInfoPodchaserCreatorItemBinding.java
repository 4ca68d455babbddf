/*
 * Binds a creator list item layout, whose root must be a LinearLayout, to its name, profile image
 * and role views. It follows the same inflate-then-bind path as the other bindings: inflate
 * attaches by hand when asked, and bind looks up name, profile image and role in that order,
 * stopping at the first one that is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class SeriesInfoPodchaserCreatorItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextViewBodyText1 name;

  public final CircleImageView profileImage;

  public final TextViewBodyText2 role;

  private SeriesInfoPodchaserCreatorItemBinding(LinearLayout rootView, TextViewBodyText1 name,
      CircleImageView profileImage, TextViewBodyText2 role) {
    this.rootView = rootView;
    this.name = name;
    this.profileImage = profileImage;
    this.role = role;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SeriesInfoPodchaserCreatorItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeriesInfoPodchaserCreatorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.series_info_podchaser_creator_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SeriesInfoPodchaserCreatorItemBinding bind(View rootView) {
    int id;
    // Each lookup records its ID before searching, so the failure message names the missing view.
    // For example, a layout without role reports that ID even though name and profile image were
    // found.
    missingId: {
      id = R.id.name;
      TextViewBodyText1 name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.role;
      TextViewBodyText2 role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new SeriesInfoPodchaserCreatorItemBinding((LinearLayout) rootView, name, profileImage,
          role);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
