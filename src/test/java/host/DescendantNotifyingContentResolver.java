/*
 * Part of the host (see Launch): Android's ContentResolver.notifyChange also tells observers that
 * are registered on URIs below the changed one (a change to content://a/series reaches a cursor
 * on content://a/series/7/episodes). Robolectric's ContentResolver tells only observers on the URI
 * and on its ancestors, so a list whose cursor watches a deeper URI would never reload. This shadow
 * adds the descendants, as the platform does.
 */
package host;

import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

@Implements(ContentResolver.class)
public class DescendantNotifyingContentResolver extends ShadowContentResolver {
  // Shared by every resolver (each context has its own), as the platform's registry is. Like
  // Robolectric's own registry it lasts one test: a new test's Application starts it afresh.
  private static final Map<ContentObserver, Uri> observers = new LinkedHashMap<>();
  private static Application observersOf;
  private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

  @Implementation
  protected void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
    super.registerContentObserver(uri, notifyForDescendants, observer);
    synchronized (observers) {
      observers().put(observer, uri);
    }
  }

  @Implementation
  protected void registerContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer, int userHandle) {
    super.registerContentObserver(uri, notifyForDescendants, observer, userHandle);
    synchronized (observers) {
      observers().put(observer, uri);
    }
  }

  @Implementation
  protected void unregisterContentObserver(ContentObserver observer) {
    super.unregisterContentObserver(observer);
    synchronized (observers) {
      observers().remove(observer);
    }
  }

  @Implementation
  protected void notifyChange(Uri uri, ContentObserver observer) {
    notifying(uri, observer, () -> super.notifyChange(uri, observer));
  }

  @Implementation
  protected void notifyChange(Uri uri, ContentObserver observer, boolean syncToNetwork) {
    notifying(uri, observer, () -> super.notifyChange(uri, observer, syncToNetwork));
  }

  @Implementation
  protected void notifyChange(Uri uri, ContentObserver observer, int flags) {
    notifying(uri, observer, () -> super.notifyChange(uri, observer, flags));
  }

  /** Adds the descendants once per outermost notifyChange call; the overloads call one another. */
  private void notifying(Uri uri, ContentObserver sender, Runnable notify) {
    depth.get()[0]++;
    try {
      notify.run();
    } finally {
      depth.get()[0]--;
    }
    if (depth.get()[0] == 0) {
      notifyDescendants(uri, sender);
    }
  }

  /** The observers of this test's Application; call with the map's lock held. */
  private static Map<ContentObserver, Uri> observers() {
    if (observersOf != RuntimeEnvironment.getApplication()) {
      observers.clear();
      observersOf = RuntimeEnvironment.getApplication();
    }
    return observers;
  }

  private void notifyDescendants(Uri uri, ContentObserver sender) {
    String prefix = uri.toString().endsWith("/") ? uri.toString() : uri + "/";
    List<ContentObserver> below = new ArrayList<>();
    synchronized (observers) {
      for (Map.Entry<ContentObserver, Uri> e : observers().entrySet()) {
        if (e.getKey() != sender && e.getValue().toString().startsWith(prefix)) {
          below.add(e.getKey());
        }
      }
    }
    for (ContentObserver o : below) {
      o.dispatchChange(false, uri);
    }
  }
}
