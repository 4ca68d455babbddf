/*
 * Binds the dialog_open_fullscreen_player layout, which offers three tinted radio buttons. Both
 * inflate overloads end in bind, which resolves always, never and video_only under the root in
 * that order. If one is absent, bind stops and reports its resource name through
 * ActivityChecks.fail; if all are present, it builds the holder with the root cast to
 * LinearLayout. Which button is checked is not read or set here.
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
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogOpenFullscreenPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names mirror the XML ids, always becoming always and video_only becoming videoOnly.
   */
  @NonNull
  public final RadioButtonTintAccentColor always;

  @NonNull
  public final RadioButtonTintAccentColor never;

  @NonNull
  public final RadioButtonTintAccentColor videoOnly;

  private DialogOpenFullscreenPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor always, @NonNull RadioButtonTintAccentColor never,
      @NonNull RadioButtonTintAccentColor videoOnly) {
    this.rootView = rootView;
    this.always = always;
    this.never = never;
    this.videoOnly = videoOnly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by addView below.
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_open_fullscreen_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenFullscreenPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order always, never, video_only decides which id is reported: with never and video_only
    // both missing, never is named.
    missingId: {
      id = R.id.always;
      RadioButtonTintAccentColor always = ViewBindings.findChildViewById(rootView, id);
      if (always == null) {
        break missingId;
      }

      id = R.id.never;
      RadioButtonTintAccentColor never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.video_only;
      RadioButtonTintAccentColor videoOnly = ViewBindings.findChildViewById(rootView, id);
      if (videoOnly == null) {
        break missingId;
      }

      // Arguments are passed in lookup order, matching the constructor's parameter order.
      return new DialogOpenFullscreenPlayerBinding((LinearLayout) rootView, always, never,
          videoOnly);
    }
    // getResourceName converts the number kept in id to its package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
