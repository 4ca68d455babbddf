/*
 * Part of the host (see Launch): what Android does for the app's process beside running its code,
 * shared by Launch and the tests (fm.player.ServerAccount).
 * - start(): the process starts afresh: WorkManager's state of an earlier Application is dropped,
 *   the content providers the manifest declares are created, and WorkManager starts as the app's
 *   first use starts it (from App's configuration, in a process named after the package as Android
 *   names it, so that its scheduler runs work in the app's own process); the device has
 *   free storage, a battery (DeviceBattery) and Wi-Fi, and Robolectric's MediaPlayer can open what a server or a file
 *   holds (the length read from the WAV header, as a decoder would).
 * - settle(): runs the main looper with its clock moving as time passes, so animations and delayed
 *   posts end while background work posts back; it draws the windows as frames do and lets go of
 *   the services that stopped themselves.
 * - touch(): a finger put down and lifted on a view, through its window (the start's taps, and the tests').
 * Queued JobScheduler work and started services are run by the shadows HostJobScheduler and
 * HostServices, which Launch (and a test that wants them) names in its @Config.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.work.impl.WorkManagerImpl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class Host {
  private static final Canvas FRAME = new Canvas();
  private static final Duration STEP = Duration.ofMillis(20);

  private Host() {
  }

  /** Starts the app's process as Android does, once Robolectric has created its Application. */
  public static void start(Context app) throws Exception {
    // Android names the process, and the application's process name, after the package.
    app.getApplicationInfo().processName = app.getPackageName();
    // A new process: WorkManager keeps the Application of an earlier test.
    clearStatic(WorkManagerImpl.class, "sDefaultInstance");
    WorkManagerImpl.setDelegate(null);
    freeStorage(app);
    setNetwork(app, ConnectivityManager.TYPE_WIFI);
    DeviceBattery.install(app);
    ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
    installProviders(app);
    // WorkManager's start-up pass cancels the scheduled jobs it does not know: let it end first.
    FutureTask<Void> marker = new FutureTask<>(() -> null);
    WorkManagerImpl.getInstance(app).getWorkTaskExecutor().executeOnBackgroundThread(marker);
    marker.get(30, TimeUnit.SECONDS);
  }

  /** Creates the content providers the manifest declares, as Android does when the process starts. */
  private static void installProviders(Context app) throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
        PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
    for (ProviderInfo provider : info.providers) {
      // Creates the provider unless the app's first query already has (one lock guards both).
      ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority.split(";")[0]));
    }
  }

  private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }

  /** The device's storage: what the machine's disk has free. */
  private static void freeStorage(Context app) {
    File data = app.getFilesDir();
    int blocks = (int) Math.min(Integer.MAX_VALUE, data.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
    int free = (int) Math.min(Integer.MAX_VALUE, data.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
    ShadowStatFs.registerStats("/", blocks, free, free);
  }

  /** The device's active connection, of this type (ConnectivityManager.TYPE_*). */
  public static void setNetwork(Context app, int type) {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        type, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** What the player finds at a source: a WAV file's length, from its header (null: it can't open it). */
  private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
    try {
      Field field = DataSource.class.getDeclaredField("dataSource");
      field.setAccessible(true);
      String uri = (String) field.get(source);
      InputStream in;
      if (uri.startsWith("http:") || uri.startsWith("https:")) {
        in = new URL(uri).openStream();
      } else {
        in = new FileInputStream(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
      }
      byte[] header = new byte[44];
      try (DataInputStream data = new DataInputStream(in)) {
        data.readFully(header);
      }
      if (!new String(header, 0, 4, "US-ASCII").equals("RIFF")) return null;
      long byteRate = littleEndian(header, 28), dataBytes = littleEndian(header, 40);
      return new ShadowMediaPlayer.MediaInfo((int) (dataBytes * 1000 / byteRate), 0);
    } catch (Exception e) {
      return null;
    }
  }

  private static long littleEndian(byte[] b, int at) {
    return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
  }

  /**
   * Runs the main looper for this long, its clock moving as the time passes (a step at most as long
   * as the wait before it, so a busy main thread slows the clock and does not race it), while
   * background work posts to it; after each step it draws the windows that show and wait to be
   * drawn, as the system draws a frame (a scroll moves on as it is drawn).
   */
  public static void settle(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      Thread.sleep(STEP.toMillis());
      shadowOf(Looper.getMainLooper()).idleFor(STEP);
      HostServices.reap();
      for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
        // A window waiting for its layout is drawn after it, in the frame's traversal.
        if (window.isShown() && window.isDirty() && !window.isLayoutRequested() && window.getWidth() > 0 && window.getHeight() > 0) {
          // The frame's time, which animations read, as the window's ViewRootImpl sets it.
          ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
          window.draw(FRAME);
        }
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A finger put down and lifted at the middle of this view, as on a device (of the part of it that
   * shows, where the screen or a scrolling parent cuts it off): its window takes the touch at that
   * point and hands it to whatever view lies there (a view over this one, or the list row it is in).
   * A click that follows is posted to the main looper.
   */
  public static void touch(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
    Rect shown = new Rect();
    if (view.getGlobalVisibleRect(shown)) {
      x = shown.exactCenterX();
      y = shown.exactCenterY();
    }
    long now = SystemClock.uptimeMillis();
    View window = view.getRootView();
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
  }
}
