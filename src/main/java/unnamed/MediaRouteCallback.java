/*
 * Forwards router and provider events to one UI target, chosen by kind: 0 is a weakly held
 * MediaRouteActionProvider, 1 a MediaRouteButton, 2 a RoutePickerDialog, 3
 * androidx.mediarouter.app.d, 4 a DynamicRoutePickerDialog and 5 a MediaRouteController. Each
 * callback switches on kind, casts target and asks it to refresh, dismiss or update. In most
 * callbacks, kinds without a case fall back to the base class. kind and target never change after
 * construction, so every cast depends on the constructor pairing them correctly.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import j$.util.DesugarCollections;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class MediaRouteCallback extends MediaRouterCallbackBase {

  // Selects which kind of target this callback forwards events to.
  public final int kind;

  /**
   * For kind 0 this holds a WeakReference rather than the provider itself; for every other kind it
   * holds the target object directly.
   */
  public final Object target;

  /**
   * Calls the provider's b() and marks its wrapped menu's items stale before notifying a change,
   * but only while the provider is still reachable and has a view wrapper. Once the provider has
   * been collected, the callback removes itself from the router, so later events stop arriving.
   */
  public void updateFromProvider(RouteTag router) {
    MediaRouteActionProvider mediaRouteActionProvider =
        ((WeakReference<MediaRouteActionProvider>) target).get();
    if (mediaRouteActionProvider != null) {
      ViewWrapper viewWrapper = mediaRouteActionProvider.c;
      if (viewWrapper != null) {
        mediaRouteActionProvider.b();
        ((MenuEntry) viewWrapper.target).menu.itemsStale = true;
        ((MenuEntry) viewWrapper.target).menu.onItemsChanged(true);
      }
    } else {
      router.removeCallback(this);
    }
  }

  /**
   * Kind 0 only: the provider is held weakly, so registering this callback does not keep it alive.
   */
  public MediaRouteCallback(MediaRouteActionProvider mediaRouteActionProvider) {
    kind = 0;
    target = new WeakReference<>(mediaRouteActionProvider);
  }

  @Override
  public void onProviderAdded(RouteTag router, WaiterNode provider) {
    // Provider-level events matter only to kinds 0 and 1; kinds 2 to 5 go to the base class.
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      default:
        {
          super.onProviderAdded(router, provider);
          break;
        }
    }
  }

  @Override
  public void onProviderChanged(RouteTag router, WaiterNode provider) {
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      default:
        {
          super.onProviderChanged(router, provider);
          break;
        }
    }
  }

  @Override
  public void onProviderRemoved(RouteTag router, WaiterNode provider) {
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      default:
        {
          super.onProviderRemoved(router, provider);
          break;
        }
    }
  }

  @Override
  public void onRouteAdded(RouteTag router, RouteGroup route) {
    // Route additions refresh kinds 0, 1, 2, 4 and 5, while kind 3 has no case here and goes to
    // the base class.
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      case 2:
        {
          ((RoutePickerDialog) target).refreshRoutes();
          break;
        }
      case 4:
        {
          ((DynamicRoutePickerDialog) target).refreshRoutes();
          break;
        }
      case 5:
        {
          ((MediaRouteController) target).update();
          break;
        }
      default:
        {
          super.onRouteAdded(router, route);
          break;
        }
    }
  }

  @Override
  public final void onRouteChanged(RouteTag router, RouteGroup route) {
    // Kinds 0 to 4 all have cases here, so the default branch handles kind 5 and casts target to
    // MediaRouteController for any other value.
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      case 2:
        {
          ((RoutePickerDialog) target).refreshRoutes();
          break;
        }
      case 3:
        {
          ((androidx.mediarouter.app.d) target).l(true);
          break;
        }
      case 4:
        {
          ((DynamicRoutePickerDialog) target).refreshRoutes();
          break;
        }
      default:
        {
          MediaRouteController mediaRouteController = (MediaRouteController) target;
          // A rebuild is considered only for the controller's selected route, and only when the
          // router's selected controller is a DynamicRouteController. Otherwise control falls
          // through to update().
          if (route == mediaRouteController.selectedRoute) {
            if ((router.global.selectedController instanceof DynamicRouteController
                    ? (DynamicRouteController) router.global.selectedController
                    : null)
                != null) {
              boolean needsRebuild = false;
              WaiterNode waiterNode = route.provider;
              router.checkCallingThread();
              // Looks for a provider route that is not yet a member of the selected route, whose
              // group state is groupable and which is missing from groupableRoutes. Example: the
              // provider has routes A and B and the only member is A; if B's state is groupable
              // and groupableRoutes lacks B, a rebuild is needed.
              Iterator it = DesugarCollections.unmodifiableList(waiterNode.routes).iterator();
              while (true) {
                if (!it.hasNext()) {
                  break;
                }
                RouteGroup memberRoute = (RouteGroup) it.next();
                if (!DesugarCollections.unmodifiableList(
                        mediaRouteController.selectedRoute.memberRoutes)
                    .contains(memberRoute)) {
                  ViewWrapper groupState =
                      mediaRouteController.selectedRoute.stateFor(memberRoute);
                  if (groupState != null) {
                    GroupMemberState state = (GroupMemberState) groupState.target;
                    if (state != null && state.groupable && !mediaRouteController.groupableRoutes.contains(memberRoute)) {
                      needsRebuild = true;
                      break;
                    }
                  }
                }
              }
              // A rebuild refreshes routes and then views, then breaks out of the switch so the
              // plain update() below is skipped.
              if (needsRebuild) {
                mediaRouteController.updateRoutes();
                mediaRouteController.updateViews();
                break;
              }
            }
          }
          mediaRouteController.update();
          break;
        }
    }
  }

  @Override
  public void onRouteRemoved(RouteTag router, RouteGroup route) {
    switch (kind) {
      case 0:
        {
          updateFromProvider(router);
          break;
        }
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      case 2:
        {
          ((RoutePickerDialog) target).refreshRoutes();
          break;
        }
      case 4:
        {
          ((DynamicRoutePickerDialog) target).refreshRoutes();
          break;
        }
      case 5:
        {
          ((MediaRouteController) target).update();
          break;
        }
      default:
        {
          super.onRouteRemoved(router, route);
          break;
        }
    }
  }

  @Override
  public void onRouteSelected(RouteTag router, RouteGroup route) {
    // On selection, the button refreshes and both pickers dismiss. The controller takes the new
    // route as selected before rebuilding routes and then views, since both rebuilds read
    // selectedRoute. Kinds 0 and 3 go to the base class.
    switch (kind) {
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      case 2:
        {
          ((RoutePickerDialog) target).dismiss();
          break;
        }
      case 4:
        {
          ((DynamicRoutePickerDialog) target).dismiss();
          break;
        }
      case 5:
        {
          MediaRouteController mediaRouteController = (MediaRouteController) target;
          mediaRouteController.selectedRoute = route;
          mediaRouteController.updateRoutes();
          mediaRouteController.updateViews();
          break;
        }
      default:
        {
          super.onRouteSelected(router, route);
          break;
        }
    }
  }

  @Override
  public void onRouteUnselected(RouteTag router, RouteGroup route) {
    // Unselection matters only to kinds 1, 3 and 5; every other kind does nothing, not even the
    // base-class call.
    switch (kind) {
      case 1:
        {
          ((MediaRouteButton) target).b();
          break;
        }
      case 3:
        {
          ((androidx.mediarouter.app.d) target).l(false);
          break;
        }
      case 5:
        {
          ((MediaRouteController) target).update();
          break;
        }
      default:
        break;
    }
  }

  @Override
  public void onRouteVolumeChanged(RouteTag router, RouteGroup route) {
    switch (kind) {
      case 3:
        {
          androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d)target;
          // The seek bar comes from T, keyed by route, and is moved to the route's volume only
          // when one exists and dialog.O is not this route.
          SeekBar seekBar = dialog.T.get(route);
          int volume = route.volume;
          if (androidx.mediarouter.app.d.r0) {
            DrawUtil.logDebug(
                  volume, "onRouteVolumeChanged(), route.getVolume:", "MediaRouteCtrlDialog");
          }
          if (seekBar != null && dialog.O != route) {
            seekBar.setProgress(volume);
          }
          break;
        }
      case 5:
        {
          int volume = route.volume;
          if (MediaRouteController.DEBUG) {
            DrawUtil.logDebug(
                  volume, "onRouteVolumeChanged(), route.getVolume:", "MediaRouteCtrlDialog");
          }
          MediaRouteController mediaRouteController = (MediaRouteController) target;
          // Skips the route stored as userVolumeRoute. For any other route, the holder keyed by
          // route id is refreshed from holder.b.volume rather than route.volume. Example: a volume
          // of 0 calls b(true) and sets progress to 0.
          if (mediaRouteController.userVolumeRoute != route) {
            androidx.mediarouter.app.e holder =
                mediaRouteController.volumeSliderHolders.get(route.id);
            if (holder != null) {
              int holderVolume = holder.b.volume;
              holder.b(holderVolume == 0);
              holder.d.setProgress(holderVolume);
            }
          }
          break;
        }
      default:
        {
          super.onRouteVolumeChanged(router, route);
          break;
        }
    }
  }

  /**
   * Stores target directly, so kind must match its type: each callback casts target by kind, and a
   * mismatch throws ClassCastException. Passing 0 here fails the same way, because kind 0 expects
   * a WeakReference.
   */
  public MediaRouteCallback(KeyEvent.Callback o, int i) {
    super();
    kind = i;
    target = o;
  }
}
