/*
 * Exposes five descendants of the catalogue_list_empty layout, whose root is a LinearLayout, as
 * final fields. inflate builds the tree and always passes it to bind. bind looks up each child by
 * id in field order and constructs the object only once every lookup returned non-null. The first
 * null result ends the search, and that id's resource name is sent to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class CatalogueListEmptyBinding implements ViewBinding {
  /**
   * The View passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FrameLayout loadingMore;

  @NonNull
  public final LinearLayout searchImportInfoView;

  @NonNull
  public final TextViewBoldBodyText1 searchImportInfoViewDescription;

  @NonNull
  public final FrameLayout trumpetCarouselContainer;

  private CatalogueListEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty,
      @NonNull FrameLayout loadingMore, @NonNull LinearLayout searchImportInfoView,
      @NonNull TextViewBoldBodyText1 searchImportInfoViewDescription,
      @NonNull FrameLayout trumpetCarouselContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.loadingMore = loadingMore;
    this.searchImportInfoView = searchImportInfoView;
    this.searchImportInfoViewDescription = searchImportInfoViewDescription;
    this.trumpetCarouselContainer = trumpetCarouselContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is created detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, a given parent only supplies layout parameters; attaching, when
    // asked, is done on the next lines.
    View root = inflater.inflate(R.layout.catalogue_list_empty, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueListEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves this labelled block, skipping construction and reaching the error
    // report.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading_more;
      FrameLayout loadingMore = ViewBindings.findChildViewById(rootView, id);
      if (loadingMore == null) {
        break missingId;
      }

      id = R.id.search_import_info_view;
      LinearLayout searchImportInfoView = ViewBindings.findChildViewById(rootView, id);
      if (searchImportInfoView == null) {
        break missingId;
      }

      id = R.id.search_import_info_view_description;
      TextViewBoldBodyText1 searchImportInfoViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchImportInfoViewDescription == null) {
        break missingId;
      }

      id = R.id.trumpet_carousel_container;
      FrameLayout trumpetCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarouselContainer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CatalogueListEmptyBinding((LinearLayout) rootView, empty, loadingMore,
          searchImportInfoView, searchImportInfoViewDescription, trumpetCarouselContainer);
    }
    // id still holds the failed lookup's id: if search_import_info_view was found but
    // search_import_info_view_description was not, id is R.id.search_import_info_view_description
    // when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
