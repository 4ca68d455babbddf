/*
 * Binds theme_preview_3, a RelativeLayout root holding a BottomNavigationView, two episode items
 * each with its own FrameLayout container, a mini player and a player FrameLayout. Three children
 * are wrapped in nested bindings: episode1 and episode2 in EpisodeItemBinding, and mini_player in
 * PlayerMiniItemNewuiBinding. bind resolves seven ids in a fixed order, nests each wrapped child
 * as soon as it is found, and reports only the first id whose lookup gives null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.BottomNavigationView;

import unnamed.ActivityChecks;

public final class ThemePreview3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * This holds the nested binding for the episode1 view, not the view itself; episode1Container is
   * a separate FrameLayout looked up by its own id.
   */
  @NonNull
  public final EpisodeItemBinding episode1;

  @NonNull
  public final FrameLayout episode1Container;

  @NonNull
  public final EpisodeItemBinding episode2;

  @NonNull
  public final FrameLayout episode2Container;

  /**
   * A PlayerMiniItemNewuiBinding built from the mini_player view during bind.
   */
  @NonNull
  public final PlayerMiniItemNewuiBinding miniPlayer;

  @NonNull
  public final FrameLayout player;

  private ThemePreview3Binding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull EpisodeItemBinding episode1,
      @NonNull FrameLayout episode1Container, @NonNull EpisodeItemBinding episode2,
      @NonNull FrameLayout episode2Container, @NonNull PlayerMiniItemNewuiBinding miniPlayer,
      @NonNull FrameLayout player) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.episode1 = episode1;
    this.episode1Container = episode1Container;
    this.episode2 = episode2;
    this.episode2Container = episode2Container;
    this.miniPlayer = miniPlayer;
    this.player = player;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreview3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePreview3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_preview_3, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePreview3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      // The cast throws ClassCastException if bottom_navigation is a view of another type.
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.episode1;
      View episode1;
      episode1 = ViewBindings.findChildViewById(rootView, id);
      if (episode1 == null) {
        break missingId;
      }
      // The nested binding is created before episode1_container is checked, so a missing container
      // still fails only after EpisodeItemBinding.bind has run on episode1.
      EpisodeItemBinding binding_episode1 = EpisodeItemBinding.bind(episode1);

      id = R.id.episode1_container;
      FrameLayout episode1Container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (episode1Container == null) {
        break missingId;
      }

      id = R.id.episode2;
      View episode2;
      episode2 = ViewBindings.findChildViewById(rootView, id);
      if (episode2 == null) {
        break missingId;
      }
      EpisodeItemBinding binding_episode2 = EpisodeItemBinding.bind(episode2);

      id = R.id.episode2_container;
      FrameLayout episode2Container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (episode2Container == null) {
        break missingId;
      }

      id = R.id.mini_player;
      View miniPlayer;
      miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }
      // This is built only after mini_player is found, and the player FrameLayout is the last id
      // checked.
      PlayerMiniItemNewuiBinding binding_miniPlayer = PlayerMiniItemNewuiBinding.bind(miniPlayer);

      id = R.id.player;
      FrameLayout player = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ThemePreview3Binding((RelativeLayout) rootView, bottomNavigation, binding_episode1,
          episode1Container, binding_episode2, episode2Container, binding_miniPlayer, player);
    }
    // For example, if episode2_container is missing, id holds R.id.episode2_container at the
    // break, the message names it, and mini_player and player are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
