/*
 * Registers a routing-change listener on an AudioTrack at construction and forwards each newly
 * routed output device to a callback until release is called. The stored listener field also works
 * as the active flag: release unregisters the listener and nulls the field, and from then on
 * onRoutingChanged ignores events.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

public final class AudioRoutingMonitor {
    public final AudioTrack audioTrack;
    public final RoutedDeviceCallback callback;
    public RoutingChangeHandler routingChangedListener;

    public AudioRoutingMonitor(AudioTrack audioTrack, RoutedDeviceCallback routedDeviceCallback) {
        this.audioTrack = audioTrack;
        this.callback = routedDeviceCallback;
        RoutingChangeHandler routingChangeHandler = new RoutingChangeHandler(this);
        this.routingChangedListener = routingChangeHandler;
        // Looper.myLooper() is the constructing thread's looper, so construction must happen on a
        // thread that has one, and routing callbacks are delivered there.
        audioTrack.addOnRoutingChangedListener(routingChangeHandler, new Handler(Looper.myLooper()));
    }

    public final void onRoutingChanged(AudioRouting audioRouting) {
        AudioDeviceInfo routedDevice;
        // Events that arrive after release, or that report no routed device, are dropped.
        if (this.routingChangedListener == null || (routedDevice = audioRouting.getRoutedDevice()) == null) {
            return;
        }
        this.callback.onRoutedDeviceChanged(routedDevice);
    }

    public final void release() {
        RoutingChangeHandler routingChangeHandler = this.routingChangedListener;
        // A second release call throws NullPointerException here, because the first call nulls the
        // field.
        routingChangeHandler.getClass();
        this.audioTrack.removeOnRoutingChangedListener(routingChangeHandler);
        this.routingChangedListener = null;
    }
}
