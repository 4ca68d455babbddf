/*
 * Forwards a click to one of two static handlers of ConnectionSettingsActivity, picked by the kind
 * fixed at construction, passing the stored activity and the clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.connection.ConnectionSettingsActivity;

public final class ConnectionSettingsClickListener implements View.OnClickListener {
   public final int kind;
   public final ConnectionSettingsActivity activity;

   public ConnectionSettingsClickListener(ConnectionSettingsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0:
            ConnectionSettingsActivity.onFirstOption(this.activity, view);
            break;
         // Any kind other than 0 reaches the second handler, not only 1.
         default:
            ConnectionSettingsActivity.onSecondOption(this.activity, view);
      }

   }
}
