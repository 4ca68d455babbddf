/*
 * Holds the views of the dialog_mark_episodes_played layout: a tinted checkbox and a note text
 * view. Every inflate path ends in bind. bind finds include_play_later and then note under the
 * root, stopping at the first one that is absent and reporting its resource name through
 * ActivityChecks.fail. Only when both are found is the holder built, with the root cast to
 * LinearLayout.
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
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogMarkEpisodesPlayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxTintAccentColor includePlayLater;

  @NonNull
  public final TextViewBodyText1 note;

  private DialogMarkEpisodesPlayedBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxTintAccentColor includePlayLater, @NonNull TextViewBodyText1 note) {
    this.rootView = rootView;
    this.includePlayLater = includePlayLater;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkEpisodesPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkEpisodesPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below does the attaching. So
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_mark_episodes_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkEpisodesPlayedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order include_play_later, then note. If both were absent, id still holds
    // include_play_later when the break happens, so the message names that view and not note.
    missingId: {
      id = R.id.include_play_later;
      CheckBoxTintAccentColor includePlayLater = ViewBindings.findChildViewById(rootView, id);
      if (includePlayLater == null) {
        break missingId;
      }

      id = R.id.note;
      TextViewBodyText1 note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new DialogMarkEpisodesPlayedBinding((LinearLayout) rootView, includePlayLater, note);
    }
    // id holds the number of the lookup that failed; getResourceName turns it into a
    // package:type/entry string that is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
