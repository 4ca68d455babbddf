/*
 * Click handler for the mini controller's buttons, with the action code fixed at construction
 * deciding what a click does. Every action first checks the controller's j field, does nothing
 * when it is null, and otherwise treats it as a CastSession. Action 0 toggles playback and action
 * 1 opens the session's target activity with the current media. Action 2 and any other value
 * notify the session's cast listeners of an upcoming-play or upcoming-stop click for the item held
 * in z.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MiniControllerClickListener implements View.OnClickListener {
    public final int action;
    public final MiniController controller;

    public MiniControllerClickListener(MiniController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.action;
        MiniController mc = this.controller;
        switch (mode) {
            case 0:
                if (mc.j != null) {
                    MiniController.a(mc, true);

                    // Each exception type reports a different string resource through onFailed
                    // instead of propagating.
                    try {
                        ((CastSession) mc.j).togglePlayback();
                    } catch (CastException e) {
                        ((CastSession) mc.j).onFailed(R.string.ccl_failed_perform_action, -1);
                    } catch (TransientNetworkDisconnectionException e) {
                        ((CastSession) mc.j).onFailed(R.string.ccl_failed_no_connection_trans, -1);
                    } catch (NoConnectionException e) {
                        ((CastSession) mc.j).onFailed(R.string.ccl_failed_no_connection, -1);
                    }
                }
                return;
            case 1:
                if (mc.j != null) {
                    MiniController.a(mc, false);

                    // Any exception, including one from starting the activity, is reported as a
                    // generic action failure rather than thrown.
                    try {
                        CastPlayer j = mc.j;
                        Context context = mc.e.getContext();
                        CastSession session = (CastSession) j;
                        Intent intent = new Intent(context, session.targetActivity);
                        // The media info is passed as a Bundle under the extra key "media".
                        intent.putExtra("media", MediaInfoSerializer.toBundle(session.getMediaInfo()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ((CastSession) mc.j).onFailed(R.string.ccl_failed_perform_action, -1);
                    }
                }
                return;
            case 2: {
                CastPlayer j = mc.j;
                if (j != null) {
                    MediaQueueItem item = mc.z;
                    // castListeners is iterated as a CopyOnWriteArraySet, so listeners added or
                    // removed during the loop do not disturb it. Each listener receives the
                    // clicked view and the item read from z.
                    for (CastListener l : (CopyOnWriteArraySet<CastListener>) ((CastSession) j).castListeners) {
                        l.onUpcomingPlayClicked(view, item);
                    }
                }
                return;
            }
            // Every action other than 0, 1 and 2 triggers the stop callback.
            default: {
                CastPlayer j = mc.j;
                if (j != null) {
                    MediaQueueItem item = mc.z;
                    for (CastListener l : (CopyOnWriteArraySet<CastListener>) ((CastSession) j).castListeners) {
                        l.onUpcomingStopClicked(view, item);
                    }
                }
                return;
            }
        }
    }
}
