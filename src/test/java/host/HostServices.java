/*
 * Part of the host (see Launch): Android's part in the app's services. Robolectric records the
 * services an app starts and never creates them. With these shadows, startService and
 * startForegroundService create the service once and hand each intent to its onStartCommand on the
 * main thread, as Android does; stopService, and stopSelf with the last start id (or none), destroy
 * it once no job holds it (reap() finds the services that stopped themselves). HostJobScheduler creates its jobs' services here too, and
 * ActivityManager.getRunningServices lists the services that run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

public final class HostServices {
  private HostServices() {
  }

  /** A service that runs: started (until stopped) and/or held by a running job. */
  static final class Running {
    final ServiceController<? extends Service> controller;
    boolean started;
    int jobs;
    int lastStartId;

    Running(ServiceController<? extends Service> controller) {
      this.controller = controller;
    }
  }

  // By class name, for this test's Application (the platform keeps them per process).
  private static final Map<String, Running> running = new LinkedHashMap<>();
  private static Application runningOf;

  private static Map<String, Running> running() {
    if (runningOf != RuntimeEnvironment.getApplication()) {
      running.clear();
      runningOf = RuntimeEnvironment.getApplication();
    }
    return running;
  }

  static void onMain(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  /** The service of this component, created (onCreate) if it does not run yet; on the main thread. */
  static Running get(ComponentName component) {
    Running r = running().get(component.getClassName());
    if (r == null) {
      try {
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
        r = new Running(Robolectric.buildService(cls, new Intent().setComponent(component)));
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
      // Known before onCreate runs, since Robolectric runs the looper in create().
      running().put(component.getClassName(), r);
      r.controller.create();
      listRunning();
    }
    return r;
  }

  /** Destroys the service once nothing keeps it running; on the main thread. */
  static void release(Running r) {
    if (r.started || r.jobs > 0 || !running().values().remove(r)) return;
    listRunning();
    r.controller.destroy();
  }

  private static void listRunning() {
    List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
    for (Running r : running().values()) {
      ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
      info.service = new ComponentName(runningOf, r.controller.get().getClass());
      info.started = r.started;
      list.add(info);
    }
    Application app = RuntimeEnvironment.getApplication();
    shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(list);
  }

  private static ComponentName resolve(Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
    return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
  }

  private static void start(Intent intent) {
    ComponentName component = resolve(intent);
    if (component == null) return;
    Intent copy = new Intent(intent).setComponent(component);
    onMain(() -> {
      reap();
      Running r = get(component);
      r.started = true;
      r.controller.get().onStartCommand(copy, 0, ++r.lastStartId);
    });
  }

  /**
   * Lets go of the services that stopped themselves (stopSelf, or stopSelf and stopSelfResult with
   * the last start id), as Android stops them; Host.settle calls it after each step.
   */
  public static void reap() {
    for (Running r : new ArrayList<>(running().values())) {
      ShadowService service = shadowOf(r.controller.get());
      if (r.started && service.isStoppedBySelf() && (service.getStopSelfId() == 0 && service.getStopSelfResultId() == 0
          || service.getStopSelfId() == r.lastStartId || service.getStopSelfResultId() == r.lastStartId)) {
        r.started = false;
        release(r);
      }
    }
  }

  /** Context.startService, startForegroundService and stopService, as Android answers them. */
  @Implements(className = ShadowContextImpl.CLASS_NAME)
  public static class HostContext extends ShadowContextImpl {
    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
      ComponentName name = super.startService(service);
      start(service);
      return name;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent service) {
      ComponentName name = super.startForegroundService(service);
      start(service);
      return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
      boolean stopped = super.stopService(intent);
      ComponentName component = resolve(intent);
      if (component != null) {
        onMain(() -> {
          Running r = running().get(component.getClassName());
          if (r != null) {
            r.started = false;
            release(r);
          }
        });
      }
      return stopped;
    }
  }
}
