/*
 * Binds the catalogue_channels_list layout, whose root is a ChannelListView, to typed fields for
 * its list, empty, loading and error views and an unexpanded stub. CatalogueChannelView2Binding
 * builds one of these from its included view, and the inflate methods build one from a fresh
 * inflation; both routes go through bind, which gives up at the first required id it cannot find.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.catalogue2.ChannelListView;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class CatalogueChannelsListBinding implements ViewBinding {
  /**
   * Typed as ChannelListView because bind casts the given root to that class, so a root of any
   * other type makes bind throw ClassCastException.
   */
  @NonNull
  private final ChannelListView rootView;

  @NonNull
  public final RecyclerView channelsListView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ButtonTintAccentColor errorRetry;

  @NonNull
  public final FrameLayout errorsContainer;

  @NonNull
  public final FrameLayout loading;

  /**
   * Holds the ViewStub itself, not whatever view it inflates later; once inflated, a stub takes
   * itself out of the hierarchy, so this reference no longer points to a shown view.
   */
  @NonNull
  public final ViewStub noInternetConnection;

  private CatalogueChannelsListBinding(@NonNull ChannelListView rootView,
      @NonNull RecyclerView channelsListView, @NonNull LinearLayout empty,
      @NonNull ButtonTintAccentColor errorRetry, @NonNull FrameLayout errorsContainer,
      @NonNull FrameLayout loading, @NonNull ViewStub noInternetConnection) {
    this.rootView = rootView;
    this.channelsListView = channelsListView;
    this.empty = empty;
    this.errorRetry = errorRetry;
    this.errorsContainer = errorsContainer;
    this.loading = loading;
    this.noInternetConnection = noInternetConnection;
  }

  @Override
  @NonNull
  public ChannelListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueChannelsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueChannelsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings: parent supplies layout params, and
    // attaching separately keeps the returned root as the inflated view.
    View root = inflater.inflate(R.layout.catalogue_channels_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all six ids under rootView; the first one missing ends the lookup, and later ids are not
   * searched.
   */
  @Nullable
  public static CatalogueChannelsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channels_list_view;
      RecyclerView channelsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelsListView == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ButtonTintAccentColor errorRetry = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.errors_container;
      FrameLayout errorsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorsContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_internet_connection;
      ViewStub noInternetConnection = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }

      // Only here is the root cast to ChannelListView, after all six lookups have succeeded.
      return new CatalogueChannelsListBinding((ChannelListView) rootView, channelsListView, empty,
          errorRetry, errorsContainer, loading, noInternetConnection);
    }
    // id still names the lookup that failed, so the message reports the first missing view, not
    // the last one tried.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
