/*
 * Binds the dialog_mark_played_end_zone layout: four tinted radio buttons and a description text
 * view. Both inflate overloads delegate to bind, which resolves each of the five ids in turn under
 * the root. It gives up at the first lookup that yields null and reports that id's resource name.
 * When all five resolve, the holder is built with the root cast to LinearLayout, so the layout's
 * top element must be one.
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
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogMarkPlayedEndZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four radio-button fields are separate objects, and nothing here groups them. Any exclusive
   * checking comes from the layout or from callers.
   */
  @NonNull
  public final RadioButtonTintAccentColor endOfEpisode;

  @NonNull
  public final TextViewBodyText2 endOfEpisodeDescription;

  @NonNull
  public final RadioButtonTintAccentColor oneMinute;

  @NonNull
  public final RadioButtonTintAccentColor tenSeconds;

  @NonNull
  public final RadioButtonTintAccentColor thirtySeconds;

  private DialogMarkPlayedEndZoneBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor endOfEpisode,
      @NonNull TextViewBodyText2 endOfEpisodeDescription,
      @NonNull RadioButtonTintAccentColor oneMinute,
      @NonNull RadioButtonTintAccentColor tenSeconds,
      @NonNull RadioButtonTintAccentColor thirtySeconds) {
    this.rootView = rootView;
    this.endOfEpisode = endOfEpisode;
    this.endOfEpisodeDescription = endOfEpisodeDescription;
    this.oneMinute = oneMinute;
    this.tenSeconds = tenSeconds;
    this.thirtySeconds = thirtySeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkPlayedEndZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkPlayedEndZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only shapes the root's layout
    // parameters. attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_mark_played_end_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkPlayedEndZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is end_of_episode, end_of_episode_description, one_minute, ten_seconds,
    // thirty_seconds. Example: if one_minute and ten_seconds are both absent, the third lookup
    // breaks out first, so only one_minute is reported.
    missingId: {
      id = R.id.end_of_episode;
      RadioButtonTintAccentColor endOfEpisode = ViewBindings.findChildViewById(rootView, id);
      if (endOfEpisode == null) {
        break missingId;
      }

      id = R.id.end_of_episode_description;
      TextViewBodyText2 endOfEpisodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (endOfEpisodeDescription == null) {
        break missingId;
      }

      id = R.id.one_minute;
      RadioButtonTintAccentColor oneMinute = ViewBindings.findChildViewById(rootView, id);
      if (oneMinute == null) {
        break missingId;
      }

      id = R.id.ten_seconds;
      RadioButtonTintAccentColor tenSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tenSeconds == null) {
        break missingId;
      }

      id = R.id.thirty_seconds;
      RadioButtonTintAccentColor thirtySeconds = ViewBindings.findChildViewById(rootView, id);
      if (thirtySeconds == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, not the on-screen order of the options.
      return new DialogMarkPlayedEndZoneBinding((LinearLayout) rootView, endOfEpisode,
          endOfEpisodeDescription, oneMinute, tenSeconds, thirtySeconds);
    }
    // Reached only through a break, so id is always the last id assigned before the null check
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
