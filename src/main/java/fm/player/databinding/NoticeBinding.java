/*
 * Binds the notice layout, a RelativeLayout containing a title, a description, a dismiss image
 * button and a positive button. inflate creates the view and passes its root to bind, which looks
 * up all four children by ID. It constructs the binding only when every one is found, and
 * otherwise reports the first missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewLight;

import unnamed.ActivityChecks;

public final class NoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton dismiss;

  @NonNull
  public final Button positiveButton;

  /**
   * The title is a TextViewLight while the description is a plain TextView, so each lookup casts
   * to a different type.
   */
  @NonNull
  public final TextViewLight title;

  private NoticeBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageButton dismiss, @NonNull Button positiveButton,
      @NonNull TextViewLight title) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attaching, and attachToParent true then adds the
    // view by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before testing for null, so a break leaves id naming the view
    // that was absent.
    missingId: {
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

      id = R.id.positive_button;
      Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewLight title = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the notice layout's
      // root element is another class.
      return new NoticeBinding((RelativeLayout) rootView, description, dismiss, positiveButton,
          title);
    }
    // Only a break reaches here, and the report names the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: " + missingId);
    return null;
  }
}
