/*
 * The events of the CastManager: route discovery, the connection to a device, the receiver
 * application's session and its remote player. Callbacks for requests that CastManager does not make
 * itself (media loads and seeks, which MediaPlayerWrapper sends straight through RemoteMediaClient,
 * data messages on custom channels, stopping the receiver application) are never fired by it.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastListener extends CastAvailabilityConsumer {
    void onCastDeviceDetected(MediaRouter.RouteInfo info);

    void onConnected();

    void onDisconnected();

    void onConnectionSuspended(int cause);

    void onConnectivityRecovered();

    void onConnectionFailed(ConnectionResult result);

    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    void onApplicationConnectionFailed(int errorCode);

    void onApplicationDisconnected(int errorCode);

    void onApplicationStopFailed(int errorCode);

    void onRemoteMediaPlayerStatusUpdated();

    void onRemoteMediaPlayerMetadataUpdated();

    void onVolumeChanged(double value, boolean isMute);

    void onMediaLoadResult(int statusCode);

    void onSeekCompleted();

    void onFailed(int resourceId, int statusCode);

    void onDataMessageReceived(String message);

    void onDataMessageSendFailed(int errorCode);
}
