/*
 * Binds the what's-next dialog layout to typed fields. These cover two checkboxes with their
 * containers, an options container, a title, and an included item layout that gets its own nested
 * DialogWhatsNextItemBinding. inflate creates R.layout.dialog_whats_next and hands the root to
 * bind. bind looks up each id in order and stops at the first missing one, naming it through
 * ActivityChecks.fail. The root must be a LinearLayout and is kept only in the private field that
 * getRoot returns.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DialogWhatsNextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox dialogWhatsNextContinuousPlayModeCheckbox;

  public final LinearLayout dialogWhatsNextContinuousPlayModeContainer;

  /**
   * Nested binding for the included item; its views are reached through this object rather than
   * through fields of this class.
   */
  public final DialogWhatsNextItemBinding dialogWhatsNextItem;

  public final LinearLayout dialogWhatsNextOptionsContainer;

  public final CheckBox dialogWhatsNextWaitUntilCurrentEpisodeEnd;

  public final LinearLayout dialogWhatsNextWaitUntilCurrentEpisodeEndContainer;

  public final TextView moreOptionsTitle;

  /**
   * Called only from bind, once every direct child lookup has succeeded.
   */
  private DialogWhatsNextBinding(LinearLayout rootView,
      CheckBox dialogWhatsNextContinuousPlayModeCheckbox,
      LinearLayout dialogWhatsNextContinuousPlayModeContainer,
      DialogWhatsNextItemBinding dialogWhatsNextItem,
      LinearLayout dialogWhatsNextOptionsContainer,
      CheckBox dialogWhatsNextWaitUntilCurrentEpisodeEnd,
      LinearLayout dialogWhatsNextWaitUntilCurrentEpisodeEndContainer,
      TextView moreOptionsTitle) {
    this.rootView = rootView;
    this.dialogWhatsNextContinuousPlayModeCheckbox = dialogWhatsNextContinuousPlayModeCheckbox;
    this.dialogWhatsNextContinuousPlayModeContainer = dialogWhatsNextContinuousPlayModeContainer;
    this.dialogWhatsNextItem = dialogWhatsNextItem;
    this.dialogWhatsNextOptionsContainer = dialogWhatsNextOptionsContainer;
    this.dialogWhatsNextWaitUntilCurrentEpisodeEnd = dialogWhatsNextWaitUntilCurrentEpisodeEnd;
    this.dialogWhatsNextWaitUntilCurrentEpisodeEndContainer = dialogWhatsNextWaitUntilCurrentEpisodeEndContainer;
    this.moreOptionsTitle = moreOptionsTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the root gets no layout params from a container.
   */
  public static DialogWhatsNextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWhatsNextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects.
    // When attachToParent is true, addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_whats_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWhatsNextBinding bind(View rootView) {
    int id;
    // A break from this label skips the constructor call, and id still holds the id whose lookup
    // returned null. For example, it is R.id.dialog_whats_next_options_container if the first
    // three lookups succeeded and that one did not.
    missingId: {
      id = R.id.dialog_whats_next_continuous_play_mode_checkbox;
      CheckBox dialogWhatsNextContinuousPlayModeCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextContinuousPlayModeCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_continuous_play_mode_container;
      LinearLayout dialogWhatsNextContinuousPlayModeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextContinuousPlayModeContainer == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_item;
      // Kept as a plain View because only its presence is checked here; the nested bind below
      // checks and casts the included layout's root and children.
      View dialogWhatsNextItem = ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextItem == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so a missing view inside the included item is
      // reported by the nested bind before any later outer id is checked.
      DialogWhatsNextItemBinding binding_dialogWhatsNextItem = DialogWhatsNextItemBinding.bind(dialogWhatsNextItem);

      id = R.id.dialog_whats_next_options_container;
      LinearLayout dialogWhatsNextOptionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextOptionsContainer == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_wait_until_current_episode_end;
      CheckBox dialogWhatsNextWaitUntilCurrentEpisodeEnd = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextWaitUntilCurrentEpisodeEnd == null) {
        break missingId;
      }

      id = R.id.dialog_whats_next_wait_until_current_episode_end_container;
      LinearLayout dialogWhatsNextWaitUntilCurrentEpisodeEndContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogWhatsNextWaitUntilCurrentEpisodeEndContainer == null) {
        break missingId;
      }

      id = R.id.more_options_title;
      TextView moreOptionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of another class throws
      // ClassCastException only once every child has been found.
      return new DialogWhatsNextBinding((LinearLayout) rootView,
          dialogWhatsNextContinuousPlayModeCheckbox, dialogWhatsNextContinuousPlayModeContainer,
          binding_dialogWhatsNextItem, dialogWhatsNextOptionsContainer,
          dialogWhatsNextWaitUntilCurrentEpisodeEnd,
          dialogWhatsNextWaitUntilCurrentEpisodeEndContainer, moreOptionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns; the caller then gets null.
    return null;
  }
}
