/*
 * Inflates the activity_settings_power_downloading_wifi_list layout and exposes its containers,
 * text views, the two ListViews and the autocomplete input as final fields. inflate delegates to
 * bind. bind looks up nine required views by id, reuses the root RelativeLayout as
 * containerWrapper, and hands everything to the private constructor. The first missing id is
 * reported by resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.AutoCompleteTextViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Holds view references only; all fields are final and set once, so one instance always describes
 * one view tree.
 */
public final class ActivitySettingsPowerDownloadingWifiListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout addContainer;

  public final LinearLayout addInputContainer;

  public final TextViewBoldTintAccentColor addWifi;

  /**
   * The root itself, assigned without an id lookup; always the same object getRoot returns.
   */
  public final RelativeLayout containerWrapper;

  public final LinearLayout existingContainer;

  public final TextViewBodyText2 instructionMessage;

  public final TextViewBoldTintAccentColor instructionMessageActionButton;

  public final ListView list;

  public final AutoCompleteTextViewTintAccentColor listItemAutocompleteWifi;

  public final ListView suggestions;

  /**
   * Private; only bind calls it. list and suggestions are both ListView, and several fields share
   * TextViewBoldTintAccentColor or LinearLayout, so the argument order must match this signature
   * exactly or views get crossed without a compile error.
   */
  private ActivitySettingsPowerDownloadingWifiListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull LinearLayout addInputContainer,
      @NonNull TextViewBoldTintAccentColor addWifi, @NonNull RelativeLayout containerWrapper,
      @NonNull LinearLayout existingContainer, @NonNull TextViewBodyText2 instructionMessage,
      @NonNull TextViewBoldTintAccentColor instructionMessageActionButton, @NonNull ListView list,
      @NonNull AutoCompleteTextViewTintAccentColor listItemAutocompleteWifi,
      @NonNull ListView suggestions) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.addInputContainer = addInputContainer;
    this.addWifi = addWifi;
    this.containerWrapper = containerWrapper;
    this.existingContainer = existingContainer;
    this.instructionMessage = instructionMessage;
    this.instructionMessageActionButton = instructionMessageActionButton;
    this.list = list;
    this.listItemAutocompleteWifi = listItemAutocompleteWifi;
    this.suggestions = suggestions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached root with no parent, so the root's layout_ attributes have no LayoutParams
   * to map to.
   */
  @NonNull
  public static ActivitySettingsPowerDownloadingWifiListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPowerDownloadingWifiListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, which bind needs;
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_settings_power_downloading_wifi_list, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast throws ClassCastException when the id belongs to a different widget type. A null
   * lookup leaves the labeled block, so the check order from add_container through suggestions
   * decides which id gets reported first.
   */
  @NonNull
  public static ActivitySettingsPowerDownloadingWifiListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.add_input_container;
      LinearLayout addInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addInputContainer == null) {
        break missingId;
      }

      id = R.id.add_wifi;
      TextViewBoldTintAccentColor addWifi = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (addWifi == null) {
        break missingId;
      }

      // No lookup and no id change; a failure after this step still reports the id of the lookup
      // that failed.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.existing_container;
      LinearLayout existingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (existingContainer == null) {
        break missingId;
      }

      id = R.id.instruction_message;
      TextViewBodyText2 instructionMessage = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (instructionMessage == null) {
        break missingId;
      }

      id = R.id.instruction_message_action_button;
      TextViewBoldTintAccentColor instructionMessageActionButton = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (instructionMessageActionButton == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_item_autocomplete_wifi;
      AutoCompleteTextViewTintAccentColor listItemAutocompleteWifi = (AutoCompleteTextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (listItemAutocompleteWifi == null) {
        break missingId;
      }

      id = R.id.suggestions;
      ListView suggestions = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as containerWrapper.
      return new ActivitySettingsPowerDownloadingWifiListBinding((RelativeLayout) rootView,
          addContainer, addInputContainer, addWifi, containerWrapper, existingContainer,
          instructionMessage, instructionMessageActionButton, list, listItemAutocompleteWifi,
          suggestions);
    }
    // Converts the integer id to its full resource name for the failure message; for example, a
    // missing suggestions view is reported by the name of R.id.suggestions.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
