/*
 * Binds the catalogue_empty_screen layout, a RelativeLayout holding an image, a title, a subtitle,
 * a retry image and a centre anchor view, to typed final fields. The inflate methods inflate the
 * layout and pass it to bind, which finds each required id in order and builds the binding only
 * when all five are present.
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
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class CatalogueEmptyScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View because bind does no cast on it; any view type with this id is accepted.
   */
  @NonNull
  public final View center;

  @NonNull
  public final ImageView emptyScreenImage;

  @NonNull
  public final TextViewBodyText1 emptyScreenSubtitle;

  @NonNull
  public final TextViewBoldBodyText1 emptyScreenTitle;

  /**
   * Here error_retry is an ImageView, while the channel and episode list layouts use a
   * ButtonTintAccentColor with the same id name; each bind casts to the type of its own layout.
   */
  @NonNull
  public final ImageView errorRetry;

  private CatalogueEmptyScreenBinding(@NonNull RelativeLayout rootView, @NonNull View center,
      @NonNull ImageView emptyScreenImage, @NonNull TextViewBodyText1 emptyScreenSubtitle,
      @NonNull TextViewBoldBodyText1 emptyScreenTitle, @NonNull ImageView errorRetry) {
    this.rootView = rootView;
    this.center = center;
    this.emptyScreenImage = emptyScreenImage;
    this.emptyScreenSubtitle = emptyScreenSubtitle;
    this.emptyScreenTitle = emptyScreenTitle;
    this.errorRetry = errorRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView, so a parent is required
   * whenever attaching is asked for.
   */
  @NonNull
  public static CatalogueEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalogue_empty_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static CatalogueEmptyScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order sets which id is reported: if both center and empty_screen_title are
      // missing, the message names center, because it is tried first.
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.empty_screen_image;
      ImageView emptyScreenImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenImage == null) {
        break missingId;
      }

      id = R.id.empty_screen_subtitle;
      TextViewBodyText1 emptyScreenSubtitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_screen_title;
      TextViewBoldBodyText1 emptyScreenTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTitle == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ImageView errorRetry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five views were found, so a wrong root
      // type is detected only once the lookups have passed.
      return new CatalogueEmptyScreenBinding((RelativeLayout) rootView, center, emptyScreenImage,
          emptyScreenSubtitle, emptyScreenTitle, errorRetry);
    }
    // Turns the failed id into its full resource name, so the failure text names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
