/*
 * Holds typed references to the warning dialog about switching to per-list download limits: a
 * LinearLayout root with a body-text description and a bold note. Both inflate overloads pass the
 * inflated root to bind. bind requires both children and reports the first one it cannot find.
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
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogSwitchToPerListDownloadLimitWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final TextViewBoldBodyText1 note;

  /**
   * Private, so instances come only from bind after both views are confirmed.
   */
  private DialogSwitchToPerListDownloadLimitWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull TextViewBoldBodyText1 note) {
    this.rootView = rootView;
    this.description = description;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchToPerListDownloadLimitWarningBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchToPerListDownloadLimitWarningBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the LinearLayout itself and not parent. Manual
    // attachment needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_switch_to_per_list_download_limit_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchToPerListDownloadLimitWarningBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being checked. If description is missing, id stays R.id.description and
    // note is never looked up.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.note;
      // Here the note is a bold text view. A plain body text view under R.id.note would fail this
      // cast with ClassCastException.
      TextViewBoldBodyText1 note = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        break missingId;
      }

      return new DialogSwitchToPerListDownloadLimitWarningBinding((LinearLayout) rootView,
          description, note);
    }
    // getResourceName converts the recorded ID into a readable name for the message.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if ActivityChecks.fail returns, giving the caller null.
    return null;
  }
}
