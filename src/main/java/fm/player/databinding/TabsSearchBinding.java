/*
 * Binds tabs_search, a LinearLayout root holding four TabButton children for episodes, networks,
 * related and series. bind resolves each child by id in a fixed order and stops at the first
 * lookup that ViewBindings.findChildViewById returns as null, reporting that id. The binding is built only when
 * all four are found, and since inflate always ends in bind, a layout that lacks any of these ids
 * fails there.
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
import fm.player.ui.customviews.TabButton;

import unnamed.ActivityChecks;

public final class TabsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabButton tabEpisodes;

  @NonNull
  public final TabButton tabNetworks;

  @NonNull
  public final TabButton tabRelated;

  @NonNull
  public final TabButton tabSeries;

  private TabsSearchBinding(@NonNull LinearLayout rootView, @NonNull TabButton tabEpisodes,
      @NonNull TabButton tabNetworks, @NonNull TabButton tabRelated, @NonNull TabButton tabSeries) {
    this.rootView = rootView;
    this.tabEpisodes = tabEpisodes;
    this.tabNetworks = tabNetworks;
    this.tabRelated = tabRelated;
    this.tabSeries = tabSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The label lets any failed lookup jump past the constructor call, with id still holding the
    // id that was just tried.
    missingId: {
      id = R.id.tab_episodes;
      // The cast throws ClassCastException if a view with this id exists but is not a TabButton.
      TabButton tabEpisodes = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabEpisodes == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so the value left at a break always names the view
      // that failed.
      id = R.id.tab_networks;
      TabButton tabNetworks = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabNetworks == null) {
        break missingId;
      }

      id = R.id.tab_related;
      TabButton tabRelated = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabRelated == null) {
        break missingId;
      }

      id = R.id.tab_series;
      TabButton tabSeries = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabSeries == null) {
        break missingId;
      }

      return new TabsSearchBinding((LinearLayout) rootView, tabEpisodes, tabNetworks, tabRelated,
          tabSeries);
    }
    // For example, if tab_networks is absent, the break leaves id as R.id.tab_networks, so the
    // message names it, and tab_related and tab_series are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
