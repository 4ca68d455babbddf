/*
 * Binds the app icon carousel layout, whose root is the AppIconsCarousel view itself, to its list
 * and title children. inflate produces a detached root and optionally adds it to parent, then bind
 * resolves recycler_view and title before constructing the binding with the cast root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.themes.icon.AppIconsCarousel;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class AppIconsCarouselBinding implements ViewBinding {
  @NonNull
  private final AppIconsCarousel rootView;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  @NonNull
  public final TextViewRegularBodyText2 title;

  private AppIconsCarouselBinding(@NonNull AppIconsCarousel rootView,
      @NonNull ObservableRecyclerView recyclerView, @NonNull TextViewRegularBodyText2 title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public AppIconsCarousel getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the code below, so the returned view is the carousel root
    // rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_icons_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconsCarouselBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // If recycler_view is missing, title is never looked up and the report names recycler_view.
    missingId: {
      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewRegularBodyText2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting at construction means the layout's root must be an AppIconsCarousel; any other
      // root type throws ClassCastException once both children were found.
      return new AppIconsCarouselBinding((AppIconsCarousel) rootView, recyclerView, title);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
