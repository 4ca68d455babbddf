/*
 * The app's cast manager (App.getCastManager), built over the Cast framework: CastContext finds
 * the devices and keeps the session, the session's RemoteMediaClient reports the receiver's
 * player. The manager keeps the state that the app reads (device, connection, remote player
 * status), hands the framework's events on to CastListeners as they come, sets up the app's route
 * buttons and reconnects to the last device. Without Play services or a cast options provider
 * (as under Robolectric) CastContext cannot be had: the manager then reports no device and no
 * connection, and its calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public class CastManager {
    public static final String TAG = "VideoCastManager";
    /** The one instance, made by App.getCastManager. */
    public static CastManager instance;

    /** What castState.castPresent says: whether any cast device is on the network. */
    public static class State {
        public boolean castPresent;
    }

    public final State castState = new State();
    /** The framework's CastState (CastState.NO_DEVICES_AVAILABLE until CastContext reports). */
    public int connectionState = CastState.NO_DEVICES_AVAILABLE;
    /** The device of the connected session, and its name; null when not connected. */
    public CastDevice selectedDevice;
    public String deviceName;
    /** The receiver's player as last reported: its status, MediaStatus.PLAYER_STATE_* and IDLE_REASON_*. */
    public MediaStatus mediaStatus;
    public int playerState;
    public int idleReason;

    private final Context context;
    private final CastConfiguration config;
    private final Set<CastListener> listeners = new CopyOnWriteArraySet<>();
    private final Set<CastAvailabilityConsumer> availabilityConsumers = new CopyOnWriteArraySet<>();
    private CastContext castContext;
    private CastSession session;
    /** The route of the last session, to which reconnectSessionIfPossible returns. */
    private String lastRouteId;

    public CastManager(Context context, CastConfiguration config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    /**
     * Gets the framework's CastContext, at once on the calling (main) thread when executor is null,
     * else in the background on it. Failing that, there is no cast: the manager stays unconnected.
     */
    public void initCastContext(Executor executor) {
        if (castContext != null) {
            return;
        }
        try {
            if (executor == null) {
                attachContext(CastContext.getSharedInstance(context));
            } else {
                CastContext.getSharedInstance(context, executor)
                        .addOnSuccessListener(this::attachContext)
                        .addOnFailureListener(e -> Log.w(TAG, "Cast is not available: " + e));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Cast is not available: " + e);
        }
    }

    private void attachContext(CastContext cc) {
        if (castContext != null) {
            return;
        }
        castContext = cc;
        cc.addCastStateListener(this::onCastStateChanged);
        cc.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        CastSession current = cc.getSessionManager().getCurrentCastSession();
        if (current != null && current.isConnected()) {
            attachSession(current);
        }
        onCastStateChanged(cc.getCastState());
    }

    public void addCastConsumer(CastListener listener) {
        listeners.add(listener);
    }

    public void removeCastConsumer(CastListener listener) {
        listeners.remove(listener);
    }

    public void addCastAvailabilityConsumer(CastAvailabilityConsumer consumer) {
        availabilityConsumers.add(consumer);
    }

    public void removeCastAvailabilityConsumer(CastAvailabilityConsumer consumer) {
        availabilityConsumers.remove(consumer);
    }

    public boolean isConnected() {
        return session != null && session.isConnected();
    }

    /** Routes that a cast receiver running the configured application can take. */
    private MediaRouteSelector selector() {
        String category = config.supportedNamespaces != null
                ? CastMediaControlIntent.categoryForCast(config.applicationId, config.supportedNamespaces)
                : CastMediaControlIntent.categoryForCast(config.applicationId);
        return new MediaRouteSelector.Builder().addControlCategory(category).build();
    }

    /** Sets up the route button of a menu item whose action provider is a MediaRouteActionProvider. */
    public MenuItem addMediaRouterButton(int menuItemId, Menu menu) {
        MenuItem item = menu.findItem(menuItemId);
        if (item != null && MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider) {
            MediaRouteActionProvider provider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(item);
            provider.setRouteSelector(selector());
            if (config.dialogFactory != null) {
                provider.setDialogFactory(config.dialogFactory);
            }
        }
        return item;
    }

    public void addMediaRouterButton(MediaRouteButton button) {
        button.setRouteSelector(selector());
        if (config.dialogFactory != null) {
            button.setDialogFactory(config.dialogFactory);
        }
    }

    /** Cast devices are looked for while one of the app's cast screens is in front. */
    public void onActivityResumed() {
        if (castContext != null) {
            MediaRouter.getInstance(context).addCallback(selector(), routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        }
    }

    public void onActivityPaused() {
        if (castContext != null) {
            MediaRouter.getInstance(context).removeCallback(routerCallback);
        }
    }

    /**
     * Called when the app's full-screen player collapses. The Cast framework draws no controller
     * of its own in the app's screens, so there is nothing to show again.
     */
    public void onFullscreenPlayerCollapsed() {
    }

    /**
     * Called when the app's full-screen player expands; as with onFullscreenPlayerCollapsed(),
     * there is nothing to hide.
     */
    public void onFullscreenPlayerExpanded() {
    }

    /** Selects the route of the last session again if it is on the network and nothing is connected. */
    public void reconnectSessionIfPossible() {
        if (castContext == null || isConnected() || lastRouteId == null) {
            return;
        }
        MediaRouter router = MediaRouter.getInstance(context);
        MediaRouteSelector selector = selector();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getId().equals(lastRouteId) && route.matchesSelector(selector)) {
                Log.d(TAG, "Reconnecting to " + route.getName());
                router.selectRoute(route);
                return;
            }
        }
    }

    /** Ends the session and stops the receiver application. */
    public void disconnect() {
        if (castContext != null) {
            castContext.getSessionManager().endCurrentSession(true);
        }
    }

    /** Sets the receiver's volume, from 0 to 1. */
    public void setVolume(double volume) throws IOException {
        if (session != null) {
            session.setVolume(Math.max(0, Math.min(1, volume)));
        }
    }

    public void adjustVolume(double delta) throws IOException {
        if (session != null && delta != 0) {
            setVolume(session.getVolume() + delta);
        }
    }

    private void onCastStateChanged(int state) {
        connectionState = state;
        boolean present = state != CastState.NO_DEVICES_AVAILABLE;
        if (present == castState.castPresent) {
            return;
        }
        castState.castPresent = present;
        for (CastAvailabilityConsumer consumer : availabilityConsumers) {
            consumer.onCastAvailabilityChanged(present);
        }
        for (CastListener listener : listeners) {
            listener.onCastAvailabilityChanged(present);
        }
    }

    private void attachSession(CastSession newSession) {
        session = newSession;
        selectedDevice = newSession.getCastDevice();
        deviceName = selectedDevice != null ? selectedDevice.getFriendlyName() : null;
        lastRouteId = MediaRouter.getInstance(context).getSelectedRoute().getId();
        newSession.addCastListener(volumeListener);
        RemoteMediaClient client = newSession.getRemoteMediaClient();
        if (client != null) {
            client.registerCallback(playerCallback);
            readPlayer(client);
        }
    }

    private void detachSession() {
        if (session != null) {
            session.removeCastListener(volumeListener);
            if (session.getRemoteMediaClient() != null) {
                session.getRemoteMediaClient().unregisterCallback(playerCallback);
            }
        }
        session = null;
        selectedDevice = null;
        deviceName = null;
        mediaStatus = null;
        playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
        idleReason = MediaStatus.IDLE_REASON_NONE;
    }

    private void readPlayer(RemoteMediaClient client) {
        mediaStatus = client.getMediaStatus();
        playerState = client.getPlayerState();
        idleReason = client.getIdleReason();
    }

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession started, String sessionId) {
            attachSession(started);
            boolean wasLaunched = started.getApplicationConnectionResult() != null
                    && started.getApplicationConnectionResult().getWasLaunched();
            for (CastListener listener : listeners) {
                listener.onConnected();
                listener.onApplicationConnected(started.getApplicationMetadata(), sessionId, wasLaunched);
            }
        }

        @Override
        public void onSessionResumed(CastSession resumed, boolean wasSuspended) {
            attachSession(resumed);
            for (CastListener listener : listeners) {
                if (wasSuspended) {
                    listener.onConnectivityRecovered();
                } else {
                    listener.onConnected();
                }
                listener.onApplicationConnected(resumed.getApplicationMetadata(), resumed.getSessionId(), false);
            }
        }

        @Override
        public void onSessionStartFailed(CastSession failed, int error) {
            for (CastListener listener : listeners) {
                listener.onApplicationConnectionFailed(error);
            }
        }

        @Override
        public void onSessionResumeFailed(CastSession failed, int error) {
            onSessionStartFailed(failed, error);
        }

        @Override
        public void onSessionSuspended(CastSession suspended, int reason) {
            for (CastListener listener : listeners) {
                listener.onConnectionSuspended(reason);
            }
        }

        @Override
        public void onSessionEnded(CastSession ended, int error) {
            detachSession();
            // Ended without an error, the session was stopped on purpose: do not reconnect to it.
            if (error == CastStatusCodes.SUCCESS) {
                lastRouteId = null;
            }
            for (CastListener listener : listeners) {
                listener.onApplicationDisconnected(error);
                listener.onDisconnected();
            }
        }

        @Override
        public void onSessionStarting(CastSession starting) {
        }

        @Override
        public void onSessionEnding(CastSession ending) {
        }

        @Override
        public void onSessionResuming(CastSession resuming, String sessionId) {
        }
    };

    private final RemoteMediaClient.Callback playerCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            if (session != null && session.getRemoteMediaClient() != null) {
                readPlayer(session.getRemoteMediaClient());
            }
            for (CastListener listener : listeners) {
                listener.onRemoteMediaPlayerStatusUpdated();
            }
        }

        @Override
        public void onMetadataUpdated() {
            for (CastListener listener : listeners) {
                listener.onRemoteMediaPlayerMetadataUpdated();
            }
        }
    };

    private final Cast.Listener volumeListener = new Cast.Listener() {
        @Override
        public void onVolumeChanged() {
            if (session != null) {
                for (CastListener listener : listeners) {
                    listener.onVolumeChanged(session.getVolume(), session.isMute());
                }
            }
        }
    };

    private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            for (CastListener listener : listeners) {
                listener.onCastDeviceDetected(route);
            }
        }
    };

    /**
     * The Cast framework's options, named in the manifest under
     * CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY: they come from the configuration of the manager
     * that App.getCastManager made.
     */
    public static class Options implements OptionsProvider {
        @Override
        public CastOptions getCastOptions(Context context) {
            if (instance == null) {
                throw new IllegalStateException("App.getCastManager makes the cast manager first");
            }
            CastConfiguration config = instance.config;
            NotificationOptions notification = null;
            if ((config.features & CastConfiguration.FEATURE_NOTIFICATION) != 0) {
                NotificationOptions.Builder builder = new NotificationOptions.Builder()
                        .setSkipStepMs(config.skipStepSeconds * 1000L);
                if (config.targetActivity != null) {
                    builder.setTargetActivityClassName(config.targetActivity.getName());
                }
                notification = builder.build();
            }
            CastMediaOptions.Builder media = new CastMediaOptions.Builder()
                    .setNotificationOptions(notification)
                    .setMediaSessionEnabled((config.features & CastConfiguration.FEATURE_LOCKSCREEN) != 0);
            if (config.targetActivity != null) {
                media.setExpandedControllerActivityClassName(config.targetActivity.getName());
            }
            CastOptions.Builder options = new CastOptions.Builder()
                    .setReceiverApplicationId(config.applicationId)
                    .setCastMediaOptions(media.build());
            if (config.launchOptions != null) {
                options.setLaunchOptions(config.launchOptions);
            }
            if (config.supportedNamespaces != null) {
                options.setSupportedNamespaces(config.supportedNamespaces);
            }
            return options.build();
        }

        @Override
        public List<SessionProvider> getAdditionalSessionProviders(Context context) {
            return null;
        }
    }
}
