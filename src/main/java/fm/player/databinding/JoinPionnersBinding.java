/*
 * Binds the join_pionners layout, a relative layout holding a theme-tinted title, description,
 * icon, join button and dismiss button. The inflate overloads always finish in bind, which looks
 * each child up by id, casts it to its themed view class, and constructs the object only when all
 * five are found. Any missing child stops the lookups and leads to a failure naming that id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.ImageButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewLightBodyText2;

import unnamed.ActivityChecks;

public final class JoinPionnersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final ImageButtonTintAccentColor dismiss;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ButtonTintAccentColor join;

  @NonNull
  public final TextViewLightBodyText2 title;

  private JoinPionnersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull ImageButtonTintAccentColor dismiss,
      @NonNull ImageView icon, @NonNull ButtonTintAccentColor join,
      @NonNull TextViewLightBodyText2 title) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.icon = icon;
    this.join = join;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinPionnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinPionnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the root gets layout params from parent without being
    // attached; the explicit addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.join_pionners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinPionnersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, dismiss, icon, join, title, and the first null breaks
    // out with id left on that view. Each cast to a themed class throws ClassCastException if the
    // view with that id has another type.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageButtonTintAccentColor dismiss = (ImageButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.join;
      ButtonTintAccentColor join = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewLightBodyText2 title = (TextViewLightBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new JoinPionnersBinding((RelativeLayout) rootView, description, dismiss, icon, join,
          title);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
