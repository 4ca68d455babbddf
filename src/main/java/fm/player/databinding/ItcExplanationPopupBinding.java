/*
 * Wraps the inflated itc_explanation_popup layout in an object holding typed references to its
 * dismiss button and two text views. Callers either inflate the layout through one of the inflate
 * overloads, which always end in bind, or pass an already inflated root straight to bind. bind
 * looks up every required child by id and builds the object only once all of them are found.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ItcExplanationPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonDismiss;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textHowItWorks;

  private ItcExplanationPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonDismiss, @NonNull TextView text1,
      @NonNull TextView textHowItWorks) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.text1 = text1;
    this.textHowItWorks = textHowItWorks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItcExplanationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItcExplanationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root still gets layout params from parent, then
    // adds the view separately below; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.itc_explanation_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItcExplanationPopupBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup returns null and the block is exited, id
    // still names the first missing view; for example, if buttonDismiss is found but text1 is not,
    // the message carries the resource name of R.id.text1.
    int id;
    missingId: {
      id = R.id.buttonDismiss;
      ImageButton buttonDismiss = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textHowItWorks;
      TextView textHowItWorks = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHowItWorks == null) {
        break missingId;
      }

      return new ItcExplanationPopupBinding((ConstraintLayout) rootView, buttonDismiss, text1,
          textHowItWorks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
