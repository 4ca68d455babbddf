/*
 * Runnable that passes one in-app notification to its InAppHandler on whichever thread runs it:
 * kind 0 shows the notification, and every other kind processes it.
 */
package unnamed;

import com.clevertap.android.sdk.inapp.CTInAppNotification;

public final class InAppNotificationRunnable implements Runnable {
  public final CTInAppNotification notification;
  public final InAppHandler owner;
  public final int kind;

  public InAppNotificationRunnable(InAppHandler owner, CTInAppNotification notification, int i) {
    this.kind = i;
    this.owner = owner;
    this.notification = notification;
  }

  @Override
  public final void run() {
    InAppHandler owner = this.owner;
    CTInAppNotification notification = this.notification;
    // Only 0 is singled out, so any other kind value goes to processInApp.
    switch (kind) {
      case 0:
        owner.showInApp(notification);
        break;
      default:
        owner.processInApp(notification);
        break;
    }
  }
}
