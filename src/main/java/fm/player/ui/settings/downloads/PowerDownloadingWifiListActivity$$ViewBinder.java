/*
 * Binds the views of the power-downloading Wi-Fi list screen to fields of the target activity and
 * attaches its input and click callbacks. bind looks up each view by resource id through the
 * Finder, casts it where the field needs a specific type, and routes editor actions, touches and
 * clicks to methods on the target. unbind nulls the same fields afterwards.
 */
package fm.player.ui.settings.downloads;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class PowerDownloadingWifiListActivity$$ViewBinder<T extends fm.player.ui.settings.downloads.PowerDownloadingWifiListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.existing_container, "field 'mExistingContainer'");
    target.mExistingContainer = view;
    view = finder.findRequiredView(source, R.id.add_container, "field 'mAddContainer'");
    target.mAddContainer = view;
    // One view backs a field and two callbacks, so the description string names all three for the
    // error reported when the id is missing.
    view = finder.findRequiredView(source, R.id.list_item_autocomplete_wifi, "field 'mWifiNameInput', method 'newWifiNameSubmitted', and method 'showAutoComplete'");
    // The cast result goes to the typed field, while the uncast view stays in view so the
    // listeners below attach to the same widget.
    target.mWifiNameInput = finder.castView(view, R.id.list_item_autocomplete_wifi, "field 'mWifiNameInput'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Only the action id is forwarded; the target's boolean tells TextView whether the
          // action was consumed.
          return target.newWifiNameSubmitted(p1);
        }
      });
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(View p0, MotionEvent p1) {
          // Returning true from the target consumes the touch and stops the field's own touch
          // handling.
          return target.showAutoComplete();
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.suggestions, "field 'mSuggestions'");
    target.mSuggestions = finder.castView(view, R.id.suggestions, "field 'mSuggestions'");
    view = finder.findRequiredView(source, R.id.instruction_message, "field 'mInstructionMessage'");
    target.mInstructionMessage = finder.castView(view, R.id.instruction_message, "field 'mInstructionMessage'");
    view = finder.findRequiredView(source, R.id.instruction_message_action_button, "field 'mInstructionActionButton'");
    target.mInstructionActionButton = finder.castView(view, R.id.instruction_message_action_button, "field 'mInstructionActionButton'");
    view = finder.findRequiredView(source, R.id.add_wifi, "field 'mAddWifi' and method 'addWifi'");
    target.mAddWifi = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call addWifi
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addWifi();
        }
      });
  }

  /**
   * Clears all eight fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mExistingContainer = null;
    target.mAddContainer = null;
    target.mWifiNameInput = null;
    target.mList = null;
    target.mSuggestions = null;
    target.mInstructionMessage = null;
    target.mInstructionActionButton = null;
    target.mAddWifi = null;
  }
}
