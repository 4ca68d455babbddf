/*
 * Binds the dialog_share_episode_at_specific_time layout, exposing its twelve required views as
 * final fields alongside the LinearLayout root. inflate creates the layout and passes it to bind,
 * which looks up each id under the root in a fixed order and reports the first one that is
 * missing. One entry, start_input, is not kept as a view: the found view is handed to
 * ViewInputTimeBinding.bind and the resulting nested binding is stored, so the time-input views
 * inside it are reached through startInput.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class DialogShareEpisodeAtSpecificTimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever view carries fake_cursor without a cast.
   */
  public final View fakeCursor;

  public final EditText focusHolder;

  public final TextViewBodyText1 infoMessage;

  public final LinearLayout moreContainer;

  public final LinearLayout row1;

  public final LinearLayout row2;

  public final TextViewTintAccentColor showMoreLess;

  public final CheckBoxTintAccentColor startAtCheckbox;

  /**
   * A nested binding rather than a view, built from the view with id start_input.
   */
  public final ViewInputTimeBinding startInput;

  public final TextViewBodyText1 startLabel;

  public final LinearLayout startTimeContainer;

  public final ViewDividerTint startTimeContainerDivider;

  private DialogShareEpisodeAtSpecificTimeBinding(LinearLayout rootView, View fakeCursor,
      EditText focusHolder, TextViewBodyText1 infoMessage, LinearLayout moreContainer,
      LinearLayout row1, LinearLayout row2, TextViewTintAccentColor showMoreLess,
      CheckBoxTintAccentColor startAtCheckbox, ViewInputTimeBinding startInput,
      TextViewBodyText1 startLabel, LinearLayout startTimeContainer,
      ViewDividerTint startTimeContainerDivider) {
    this.rootView = rootView;
    this.fakeCursor = fakeCursor;
    this.focusHolder = focusHolder;
    this.infoMessage = infoMessage;
    this.moreContainer = moreContainer;
    this.row1 = row1;
    this.row2 = row2;
    this.showMoreLess = showMoreLess;
    this.startAtCheckbox = startAtCheckbox;
    this.startInput = startInput;
    this.startLabel = startLabel;
    this.startTimeContainer = startTimeContainer;
    this.startTimeContainerDivider = startTimeContainerDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogShareEpisodeAtSpecificTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShareEpisodeAtSpecificTimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and bound; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_share_episode_at_specific_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareEpisodeAtSpecificTimeBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fake_cursor;
      // No cast here, unlike the other lookups, so any view type satisfies this id.
      View fakeCursor = ViewBindings.findChildViewById(rootView, id);
      if (fakeCursor == null) {
        break missingId;
      }

      id = R.id.focus_holder;
      EditText focusHolder = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextViewBodyText1 infoMessage = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.more_container;
      LinearLayout moreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.row_1;
      LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.show_more_less;
      TextViewTintAccentColor showMoreLess = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (showMoreLess == null) {
        break missingId;
      }

      id = R.id.start_at_checkbox;
      CheckBoxTintAccentColor startAtCheckbox = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (startAtCheckbox == null) {
        break missingId;
      }

      id = R.id.start_input;
      // Kept as a plain View first so the null check can report start_input by id before the
      // nested bind runs.
      View startInput = ViewBindings.findChildViewById(rootView, id);
      if (startInput == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups, so anything
      // ViewInputTimeBinding.bind does on failure happens before start_label and later ids are
      // checked.
      ViewInputTimeBinding binding_startInput = ViewInputTimeBinding.bind(startInput);

      id = R.id.start_label;
      TextViewBodyText1 startLabel = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.start_time_container;
      LinearLayout startTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startTimeContainer == null) {
        break missingId;
      }

      id = R.id.start_time_container_divider;
      ViewDividerTint startTimeContainerDivider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (startTimeContainerDivider == null) {
        break missingId;
      }

      // The nested binding, not the raw start_input view, is passed in, matching the constructor's
      // ViewInputTimeBinding parameter.
      return new DialogShareEpisodeAtSpecificTimeBinding((LinearLayout) rootView, fakeCursor,
          focusHolder, infoMessage, moreContainer, row1, row2, showMoreLess, startAtCheckbox,
          binding_startInput, startLabel, startTimeContainer, startTimeContainerDivider);
    }
    // id holds the first missing one: if row_1 is absent, lookups stop there and row_2 is never
    // searched, so only row_1 is named.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returns null only if fail does not throw; callers would then get null from inflate and bind.
    return null;
  }
}
