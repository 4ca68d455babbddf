/*
 * Binds the simple OPML import screen: a ConstraintLayout with a header (logo, title, subtitle),
 * an up-navigation icon, and two rounded action buttons, each wrapped in a FrameLayout container.
 * The inflate overloads build the layout unattached, optionally add it to the parent, and pass the
 * root to bind. bind looks up eight children by id in order and fails on the first missing one. It
 * also exposes the root a second time as mainContainer.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class FragmentImportOpmlSimpleBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. After bind it is the very same object as mainContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedActionButton buttonAddFile;

  @NonNull
  public final FrameLayout buttonAddFileContainer;

  @NonNull
  public final RoundedActionButton buttonHelp;

  @NonNull
  public final FrameLayout buttonHelpContainer;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final TextViewMediumBodyText1 headerSubtitle;

  @NonNull
  public final TextViewBoldBodyText1 headerTitle;

  /**
   * Not a separate child: bind fills it from the root view, so changing its properties changes the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageViewTintBodyText1Color navigationUp;

  private FragmentImportOpmlSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedActionButton buttonAddFile,
      @NonNull FrameLayout buttonAddFileContainer, @NonNull RoundedActionButton buttonHelp,
      @NonNull FrameLayout buttonHelpContainer, @NonNull ImageView headerLogo,
      @NonNull TextViewMediumBodyText1 headerSubtitle, @NonNull TextViewBoldBodyText1 headerTitle,
      @NonNull ConstraintLayout mainContainer,
      @NonNull ImageViewTintBodyText1Color navigationUp) {
    this.rootView = rootView;
    this.buttonAddFile = buttonAddFile;
    this.buttonAddFileContainer = buttonAddFileContainer;
    this.buttonHelp = buttonHelp;
    this.buttonHelpContainer = buttonHelpContainer;
    this.headerLogo = headerLogo;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.mainContainer = mainContainer;
    this.navigationUp = navigationUp;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportOpmlSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportOpmlSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it only when asked, and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_import_opml_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportOpmlSimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so the failure path below can name the missing view.
    // Lookups run from button_add_file through header_title, then navigation_up.
    missingId: {
      id = R.id.button_add_file;
      RoundedActionButton buttonAddFile = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFile == null) {
        break missingId;
      }

      id = R.id.button_add_file_container;
      FrameLayout buttonAddFileContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFileContainer == null) {
        break missingId;
      }

      id = R.id.button_help;
      RoundedActionButton buttonHelp = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_help_container;
      FrameLayout buttonHelpContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonHelpContainer == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextViewMediumBodyText1 headerSubtitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewBoldBodyText1 headerTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // mainContainer is the root itself rather than a looked-up child, so it needs no null check
      // and id is not updated. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException before navigation_up is searched.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.navigation_up;
      ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (navigationUp == null) {
        break missingId;
      }

      // rootView and mainContainer are passed as the same object.
      return new FragmentImportOpmlSimpleBinding((ConstraintLayout) rootView, buttonAddFile,
          buttonAddFileContainer, buttonHelp, buttonHelpContainer, headerLogo, headerSubtitle,
          headerTitle, mainContainer, navigationUp);
    }
    // For example, a layout without navigation_up ends here with id equal to R.id.navigation_up,
    // and the message carries that view's full resource name.
    ActivityChecks.fail(
        ("Missing required view with ID: ").concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
