/*
 * A CastListener that ignores every event, so that a listener overrides only the ones it needs.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

/**
 * Subclasses are registered with CastManager.addCastConsumer; any event left unoverridden reaches
 * one of these empty bodies and is dropped.
 */
public abstract class CastListenerAdapter implements CastListener {
    /**
     * CastManager calls this only when device presence flips, after telling its availability
     * consumers.
     */
    @Override
    public void onCastAvailabilityChanged(boolean castPresent) {
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * Comes when the session is suspended; a later resume brings onConnectivityRecovered instead
     * of onConnected.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectivityRecovered() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Follows onConnected or onConnectivityRecovered; wasLaunched is always false for a resumed
     * session.
     */
    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
    }

    @Override
    public void onApplicationConnectionFailed(int errorCode) {
    }

    /**
     * When a session ends this comes before onDisconnected, with the framework's error code.
     */
    @Override
    public void onApplicationDisconnected(int errorCode) {
    }

    @Override
    public void onApplicationStopFailed(int errorCode) {
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated() {
    }

    /**
     * Fired only while a session is attached.
     */
    @Override
    public void onVolumeChanged(double value, boolean isMute) {
    }

    @Override
    public void onMediaLoadResult(int statusCode) {
    }

    @Override
    public void onSeekCompleted() {
    }

    @Override
    public void onFailed(int resourceId, int statusCode) {
    }

    @Override
    public void onDataMessageReceived(String message) {
    }

    @Override
    public void onDataMessageSendFailed(int errorCode) {
    }
}
