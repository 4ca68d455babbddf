/*
 * Click handler for a media route controller dialog, whose behaviour is fixed by the action code
 * given at construction. Code 0 dismisses the dialog, and code 1 sends the media session's
 * activity intent and then dismisses it. Any other code flips the dialog's g0 flag, sets m0 to
 * match and calls o(true).
 */
package unnamed;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.view.View;

public final class ControllerDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final androidx.mediarouter.app.d dialog;
    
    public ControllerDialogClickListener(final androidx.mediarouter.app.d dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final androidx.mediarouter.app.d dialog = this.dialog;
        switch (action) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                final MediaControllerCompat controller = dialog.U;
                // With no media controller there is no session to open, so the click is ignored.
                if (controller == null) {
                    return;
                }
                final PendingIntent sessionActivity = controller.getSessionActivity();
                if (sessionActivity != null) {
                    // The dialog is dismissed only after a successful send; if the intent was
                    // cancelled, this is logged and the dialog stays open.
                    try {
                        sessionActivity.send();
                        dialog.dismiss();
                    }
                    catch (PendingIntent.CanceledException ex) {
                        Log.e("MediaRouteCtrlDialog", sessionActivity + " was not sent, it had been canceled.");
                    }
                }
                return;
            }
            default: {
                final boolean previous = dialog.g0;
                dialog.g0 = !previous;
                // Visibility 0 is View.VISIBLE; G is shown only when the flag turns on and is left
                // as it is when the flag turns off.
                if (!previous) {
                    dialog.G.setVisibility(0);
                }
                // m0 takes n0 when the flag is now set and o0 when it is cleared, before o(true)
                // runs with the new state.
                dialog.m0 = dialog.g0 ? dialog.n0 : dialog.o0;
                dialog.o(true);
                return;
            }
        }
    }
}
