/*
 * Shows the bookmark-created toast and chime on the main thread for RemoteControlReceiver (index
 * 16, the only one its caller uses).
 */
package unnamed;

import android.content.Context;

import fm.player.receivers.RemoteControlReceiver;

public final class ToastRunnable implements Runnable {
    private final Context context;

    public ToastRunnable(Context context, int index) {
        this.context = context;
    }

    @Override
    public void run() {
        RemoteControlReceiver.showBookmarkCreated(context);
    }
}
