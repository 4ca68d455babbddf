/*
 * Runnable that applies a stored enable flag with a stored Context through one of two static
 * calls, chosen by the id given at construction. Id 0 goes to
 * ChannelSettingsActivity.updateChannelSetting, and every other id goes to ni.a.
 */
package unnamed;

import android.content.Context;

import fm.player.ui.settings.connection.ChannelSettingsActivity;

public final class ContextRunnable implements Runnable {

   public final int ri;
   public final boolean enable;
   public final Context context;

   public ContextRunnable(Context context, int runnableId, boolean enable) {
      this.ri = runnableId;
      this.context = context;
      this.enable = enable;
   }

   @Override
   public void run() {
      int runnableId = ri;
      switch (runnableId) {
         case 0:
            ChannelSettingsActivity.updateChannelSetting(context, enable);
            return;
         default:
            com.inmobi.media.ni.a(context, enable);
            return;
      }
   }
}
