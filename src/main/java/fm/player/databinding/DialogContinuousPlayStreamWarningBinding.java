/*
 * Binds the dialog_continuous_play_stream_warning layout to typed fields: a LinearLayout root with
 * a title, two description texts, a buttons container and three buttons. inflate creates the view
 * tree, and bind looks up all seven children by id in alphabetical order before the private
 * constructor stores them. No click handling or text is set here; callers set listeners and
 * content on the exposed fields. If any child is missing, no binding is built and the first
 * missing id is reported by its resource name.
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
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText2;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class DialogContinuousPlayStreamWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three button fields are looked up from the root view, not from this container, so each one
   * can be reached directly.
   */
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextViewRegularBodyText1 description1;

  @NonNull
  public final TextViewRegularBodyText1 description2;

  @NonNull
  public final TextViewBoldBodyText2 negativeButton;

  @NonNull
  public final TextViewBoldBodyText2 neutralButton;

  @NonNull
  public final TextViewBoldTintAccentColor positiveButton;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogContinuousPlayStreamWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextViewRegularBodyText1 description1,
      @NonNull TextViewRegularBodyText1 description2, @NonNull TextViewBoldBodyText2 negativeButton,
      @NonNull TextViewBoldBodyText2 neutralButton, @NonNull TextViewBoldTintAccentColor positiveButton,
      @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.description1 = description1;
    this.description2 = description2;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContinuousPlayStreamWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContinuousPlayStreamWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is passed only so
    // the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.dialog_continuous_play_stream_warning, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContinuousPlayStreamWarningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // The lookup order decides which id is reported. If both neutral_button and title are missing,
    // only neutral_button is named, because its check runs first.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextViewRegularBodyText1 description1 = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextViewRegularBodyText1 description2 = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextViewBoldBodyText2 negativeButton = (TextViewBoldBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      TextViewBoldBodyText2 neutralButton = (TextViewBoldBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      // positive_button is cast to the accent-tinted bold type, while negative_button and
      // neutral_button use TextViewBoldBodyText2. Each cast must match the element type in the
      // layout or it throws ClassCastException.
      TextViewBoldTintAccentColor positiveButton = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven children are non-null, so every public field of the binding is
      // set.
      return new DialogContinuousPlayStreamWarningBinding((LinearLayout) rootView, buttonsContainer,
          description1, description2, negativeButton, neutralButton, positiveButton, title);
    }
    // Runs only after a break, when id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
