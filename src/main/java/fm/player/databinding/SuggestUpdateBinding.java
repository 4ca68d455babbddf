/*
 * Binds the suggest-update layout, a RelativeLayout root with six required children. Both inflate
 * overloads end in bind, which looks the children up by id in a fixed order. It either returns a
 * binding holding every one of them or reports the first missing id and returns null, so nothing
 * is ever partly bound.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewLight;

import unnamed.ActivityChecks;

public final class SuggestUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton dismiss;

  /**
   * Typed as CheckBox, so the view at dont_show_again must be a CheckBox or a subclass; otherwise
   * bind fails with ClassCastException rather than with the missing-view report.
   */
  @NonNull
  public final CheckBox dontShowAgain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewLight title;

  @NonNull
  public final Button update;

  private SuggestUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageButton dismiss, @NonNull CheckBox dontShowAgain, @NonNull ImageView icon,
      @NonNull TextViewLight title, @NonNull Button update) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.dontShowAgain = dontShowAgain;
    this.icon = icon;
    this.title = title;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, no layout params come from one,
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here; attachToParent is honoured by the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.suggest_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      // Lookups run in declaration order, so if both dismiss and icon are absent, the report names
      // dismiss, the earlier one.
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageButton dismiss = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.dont_show_again;
      CheckBox dontShowAgain = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewLight title = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = (Button) ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // RelativeLayout fails only once every child lookup has passed.
      return new SuggestUpdateBinding((RelativeLayout) rootView, description, dismiss, dontShowAgain,
          icon, title, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
