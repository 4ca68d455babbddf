/*
 * Forwards every content change, including self-triggered ones, to a listener. The Handler binds
 * to the constructing thread's Looper, so construct it on a thread that has one.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {

  public final ContentChangeListener listener;

  public ContentChangeObserver(ContentChangeListener listener) {
    super(new Handler());
    this.listener = listener;
  }

  @Override
  public boolean deliverSelfNotifications() {
    return true;
  }

  @Override
  public void onChange(boolean selfChange) {
    listener.onContentChanged();
  }
}
