/*
 * Binds the import_opml_not_found_item layout, whose FrameLayout root contains a click target,
 * private and public import actions, an importing label, and title and url texts. Inflation leads
 * to bind, which resolves the six children in field order and constructs the binding only after
 * all are found, so every field of a returned instance is non-null. No state is shared; each
 * binding refers to one inflated item.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ImportOpmlNotFoundItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this id without a cast failing.
   */
  public final View clickContainer;

  public final TextViewBoldTintAccentColor importPrivate;

  public final TextViewBoldTintAccentColor importPublic;

  public final TextViewTintAccentColor importingLabel;

  public final TextViewBoldBodyText1 title;

  public final TextViewBodyText1 url;

  private ImportOpmlNotFoundItemBinding(FrameLayout rootView,
      View clickContainer, TextViewBoldTintAccentColor importPrivate,
      TextViewBoldTintAccentColor importPublic,
      TextViewTintAccentColor importingLabel, TextViewBoldBodyText1 title,
      TextViewBodyText1 url) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.importPrivate = importPrivate;
    this.importPublic = importPublic;
    this.importingLabel = importingLabel;
    this.title = title;
    this.url = url;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ImportOpmlNotFoundItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImportOpmlNotFoundItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the returned view even when attaching below, which bind
    // relies on for its root cast.
    View root = inflater.inflate(R.layout.import_opml_not_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportOpmlNotFoundItemBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // Lookups stop at the first missing child; for example, if click_container exists but
    // import_public does not, import_private is still checked first and the report names
    // import_public.
    missingId: {
      id = R.id.click_container;
      // Unlike the other lookups, no cast is applied here, so only absence of the id can make this
      // step fail.
      View clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.import_private;
      TextViewBoldTintAccentColor importPrivate =
          (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importPrivate == null) {
        break missingId;
      }

      id = R.id.import_public;
      TextViewBoldTintAccentColor importPublic =
          (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importPublic == null) {
        break missingId;
      }

      id = R.id.importing_label;
      TextViewTintAccentColor importingLabel = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (importingLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextViewBodyText1 url = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast is evaluated only after all six lookups have
      // succeeded.
      return new ImportOpmlNotFoundItemBinding((FrameLayout) rootView, clickContainer,
          importPrivate, importPublic, importingLabel, title, url);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
