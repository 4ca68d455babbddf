/*
 * The start: runs the app the way Android would, with Robolectric as the host. It starts the local
 * replacement for the app's server (stubs/localserver), points the app's host setting at it, lets
 * Robolectric create the Application from the manifest and starts the process as Android does
 * (Host), then launches the launcher activity (or the component that -Dlaunch.action /
 * -Dlaunch.data / -Dlaunch.component name; -Dlaunch.mime and -Dlaunch.text give a file's MIME type
 * and shared text, as another app hands them on). While it settles it keeps the activities' stack as the
 * system does (started activities are launched, finished ones destroyed and their results handed
 * back), runs queued jobs and started services (HostJobScheduler, HostServices), and answers the
 * system's permission screens as a user tapping Allow. Then it takes the user's input:
 * -Dlaunch.taps=A,B,... taps each visible text (or view id name) in turn, as a finger touches the middle of
 * it (Host.touch: whatever view lies there takes the tap), settling after each, and
 * -Dlaunch.type=id=text,... types text into a field (by view id name) once the field shows, settling after it;
 * a tap may also be a step outside the app: "wifi off", "wifi on", "an hour later" (see system);
 * -Dlaunch.before=A,B,... are taps in the app, opened from the launcher, before that intent comes;
 * -Dlaunch.widget=true places the app's widget on the home screen first.
 * It prints what the screen shows, top to bottom, and the episodes played, and saves a picture of it.
 *
 *   mvn -B test -Dtest=host.Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.data=URI ...]
 *
 * Not a test: its name keeps it out of the normal test run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import fm.player.R;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.widget.WidgetProvider;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
// Content change notifications reach deeper URIs, as on Android; the system runs queued jobs and
// started services. The Wearable data layer between the phone app and the watch app is the host's
// (WearDataLayer). The LG QuickCircle cover's framework dimens have a stand-in (QuickCircleCover).
// The screen is a common phone's (411 x 891 dp).
@Config(qualifiers = "w411dp-h891dp", shadows = {DescendantNotifyingContentResolver.class, HostJobScheduler.class,
    HostServices.HostContext.class, QuickCircleCover.class, WearDataLayer.PhoneDataClient.class, WearDataLayer.PhoneNodeClient.class,
    WearDataLayer.PhoneMessageClient.class, WearDataLayer.WatchNodeApi.class, WearDataLayer.WatchMessageApi.class, WearDataLayer.WatchDataApi.class})
public class Launch {
  private static final long SETTLE_MILLIS = Long.getLong("launch.settleMillis", 4000);

  /** An activity in the task's stack, and who waits for its result. */
  private static final class Entry {
    ActivityController<? extends Activity> controller;
    Activity caller;
    Intent request;
    int requestCode;
    boolean stopped;

    Activity activity() {
      return controller.get();
    }
  }

  private final List<Entry> stack = new ArrayList<>();
  private Activity last;
  private Context app;

  @Test
  public void launch() throws Exception {
    // On a free port, or on the one -Dlaunch.port names (so that a walk can name the server's feeds).
    LocalServer server = LocalServer.start(Integer.getInteger("launch.port", 0));
    try {
      app = RuntimeEnvironment.getApplication();
      System.out.println("[launch] application " + app.getClass().getName() + ", server " + server.baseUrl());
      // The host setting (KEY_HOST_NAME, which App.getExperimantalHostname() reads), set as the
      // experimental settings screen sets it.
      Settings settings = Settings.getInstance(app);
      settings.setExperimentalHostname(server.baseUrl());
      settings.save();
      Host.start(app);
      // The display's frames come each vsync as the clock moves, as on a device (Robolectric would
      // run the next frame at once and move the clock itself, so a view that animates without end
      // would keep the looper busy for ever).
      ShadowChoreographer.setPaused(true);

      WearDataLayer.install(app, System.getProperty("launch.component"));
      // -Dlaunch.widget: the user has placed the app's widget on the home screen (its initial layout).
      if (Boolean.getBoolean("launch.widget")) {
        ShadowAppWidgetManager widgets = Shadow.extract(AppWidgetManager.getInstance(app));
        widgets.createWidget(WidgetProvider.class, R.layout.resizable_widget_layout_light_solid);
        System.out.println("[launch] widget placed");
      }
      Intent intent = startIntent(app);
      if (app.getPackageManager().resolveActivity(intent, 0) == null && app.getPackageManager().resolveService(intent, 0) != null) {
        app.startService(intent);
        settle();
        System.out.println("[launch] service " + app.getPackageManager().resolveService(intent, 0).serviceInfo.name + " started");
        return;
      }
      Map<String, String> typing = new LinkedHashMap<>();
      for (String field : list("launch.type")) {
        typing.put(field.substring(0, field.indexOf('=')).trim(), field.substring(field.indexOf('=') + 1));
      }
      // The user's taps in the app, opened from the launcher, before the intent comes from another app.
      if (!list("launch.before").isEmpty()) {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        walk("launch.before", typing);
      }
      launch(intent, null, -1);
      settle();
      // The watch app's pages get the phone's lists over the data layer.
      WearDataLayer.handOver(top());
      walk("launch.taps", typing);
      type(typing);
      if (!typing.isEmpty()) System.out.println("[launch] no field shows for " + typing.keySet());
      report(top());
      printPlayed();
    } finally {
      server.stop();
    }
  }

  /** Taps each item of the property in turn, typing the fields that show, settling after each. */
  private void walk(String property, Map<String, String> typing) throws Exception {
    for (String tap : list(property)) {
      type(typing);
      if (system(tap)) {
        settle();
        continue;
      }
      View view = find(tap);
      // As a user waits for what they mean to tap to show (a list still loading), at most half a minute.
      for (long end = System.currentTimeMillis() + 30000; view == null && System.currentTimeMillis() < end; view = find(tap)) {
        Host.settle(200);
        follow();
      }
      if (view == null) {
        report(top());
        throw new AssertionError("nothing to tap shows \"" + tap + "\"");
      }
      System.out.println("[launch] tap: " + tap);
      Host.touch(view);
      settle();
    }
  }

  /**
   * What a user does outside the app, as a step among the taps: "wifi off" and "wifi on" switch the
   * device's connection (the system broadcasts the change), and "an hour later" lets an hour pass
   * (the clock moves on and the alarms then due go off).
   */
  private boolean system(String step) throws Exception {
    if (step.equals("wifi off") || step.equals("wifi on")) {
      if (step.equals("wifi on")) Host.setNetwork(app, ConnectivityManager.TYPE_WIFI);
      else shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
      app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    } else if (step.equals("an hour later")) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
      // The app reads the host's wall clock, which a walk cannot move: the wall-clock alarms due within the hour go off.
      long wall = System.currentTimeMillis() + Duration.ofHours(1).toMillis();
      for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
        boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
        if (alarm.operation != null && alarm.triggerAtTime <= (wallClock ? wall : SystemClock.elapsedRealtime())) alarm.operation.send();
      }
    } else {
      return false;
    }
    System.out.println("[launch] " + step);
    return true;
  }

  private static List<String> list(String property) {
    List<String> items = new ArrayList<>();
    for (String item : System.getProperty(property, "").split(",")) {
      if (!item.trim().isEmpty()) items.add(item.trim());
    }
    return items;
  }

  private static Intent startIntent(Context app) {
    String action = System.getProperty("launch.action");
    String data = System.getProperty("launch.data");
    String component = System.getProperty("launch.component");
    String mime = System.getProperty("launch.mime"), text = System.getProperty("launch.text");
    if (action == null && data == null && component == null && mime == null && text == null) {
      return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    Intent intent = new Intent(action != null ? action : Intent.ACTION_VIEW);
    // A file opened with the app (its data and MIME type), or text shared to it; the system hands
    // shared text on in the intent's clip too, as it does when another app starts the activity.
    intent.setDataAndType(data != null ? Uri.parse(data) : null, mime);
    if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.migrateExtraStreamToClipData(app);
    if (component != null) intent.setComponent(ComponentName.createRelative(app.getPackageName(), component));
    else intent.setPackage(app.getPackageName());
    return intent;
  }

  private Activity top() {
    return stack.isEmpty() ? last : stack.get(stack.size() - 1).activity();
  }

  /** Settles until the screens have not changed for launch.settleMillis (at most a minute). */
  private void settle() throws Exception {
    long quiet = 0, end = System.currentTimeMillis() + 60000;
    while (quiet < SETTLE_MILLIS && System.currentTimeMillis() < end) {
      Host.settle(200);
      quiet = follow() ? 0 : quiet + 200;
    }
  }

  /** Does what the system does for the activities: starts those started, ends those finished. */
  private boolean follow() throws Exception {
    boolean changed = false;
    ShadowActivity.IntentForResult next;
    while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
      Intent intent = new Intent(next.intent);
      if (intent.getComponent() != null) intent.setPackage(null);
      ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
      if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
        systemScreen(next);
      } else {
        launch(intent, top(), next.requestCode).request = next.intent;
        changed = true;
      }
    }
    for (Entry e : new ArrayList<>(stack)) {
      if (!e.activity().isFinishing()) continue;
      boolean wasTop = e == stack.get(stack.size() - 1);
      stack.remove(e);
      if (!e.stopped) e.controller.pause().stop();
      e.controller.destroy();
      System.out.println("[launch] finished " + e.activity().getClass().getName());
      if (e.caller != null && e.requestCode >= 0 && !e.caller.isDestroyed()) {
        shadowOf(e.caller).receiveResult(e.request, shadowOf(e.activity()).getResultCode(),
            shadowOf(e.activity()).getResultIntent());
      }
      if (wasTop && !stack.isEmpty()) {
        Entry back = stack.get(stack.size() - 1);
        back.activity().getWindow().getDecorView().setVisibility(View.VISIBLE);
        back.controller.restart().resume().topActivityResumed(true);
        back.stopped = false;
      }
      changed = true;
    }
    return changed;
  }

  /** Launches an activity of the app as the system would, with the task flags it carries. */
  private Entry launch(Intent intent, Activity caller, int requestCode) throws Exception {
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    if (info == null) throw new IllegalArgumentException("no activity for " + intent);
    intent.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
    System.out.println("[launch] " + intent);
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
      for (Entry e : stack) e.activity().finish();
    } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      for (int i = stack.size() - 1; i >= 0; i--) {
        if (stack.get(i).activity().getClass().getName().equals(info.activityInfo.name)) {
          for (int j = i + 1; j < stack.size(); j++) stack.get(j).activity().finish();
          if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            stack.get(i).controller.newIntent(intent);
            return stack.get(i);
          }
          stack.get(i).activity().finish();
          break;
        }
      }
    }
    Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    if (below != null && !below.stopped) below.controller.pause();
    Entry e = new Entry();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    e.controller = Robolectric.buildActivity(cls, intent).setup();
    e.caller = caller;
    e.requestCode = requestCode;
    stack.add(e);
    last = e.activity();
    if (below != null && !below.stopped) {
      below.controller.stop();
      below.stopped = true;
      // The system hides a stopped activity's window.
      below.activity().getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }
    return e;
  }

  /** The system's own screens: a permission request is answered as a user tapping Allow. */
  private void systemScreen(ShadowActivity.IntentForResult request) {
    Intent intent = request.intent;
    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
      String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      int[] granted = new int[names.length]; // PERMISSION_GRANTED (0) each
      shadowOf((Application) app).grantPermissions(names);
      System.out.println("[launch] allowed " + String.join(", ", names));
      shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent()
          .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
          .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
    } else if (android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(intent.getAction())) {
      ShadowAlarmManager.setCanScheduleExactAlarms(true);
      System.out.println("[launch] allowed exact alarms");
      app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.getPackageName()));
    } else {
      System.out.println("[launch] not followed (a system screen): " + intent);
    }
  }

  /** The windows the foreground activity shows: its own, then its dialogs and pop-ups, top last. */
  private List<View> windows() {
    List<View> windows = new ArrayList<>();
    View decor = top().getWindow().getDecorView();
    IBinder token = top().getWindow().getAttributes().token;
    for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
      ViewGroup.LayoutParams params = root.getLayoutParams();
      IBinder parent = params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).token : null;
      // The activity's own window lies below its dialogs, even those added before it.
      if (root.isShown() && root == decor) windows.add(0, root);
      else if (root.isShown() && parent != null && (parent == token || parent == decor.getWindowToken())) windows.add(root);
    }
    return windows;
  }

  /**
   * The view on the screen that shows this text (or description), or else the view of this id name on
   * the screen, or the shown one wherever its layout puts it; in the top window, the one that takes the user's taps.
   */
  private View find(String what) {
    List<View> windows = windows();
    if (windows.isEmpty()) return null;
    View top = windows.get(windows.size() - 1);
    List<View> shown = visible(top);
    for (View v : shown) {
      CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
      if (text != null && text.toString().trim().equalsIgnoreCase(what)
          || v.getContentDescription() != null && v.getContentDescription().toString().equalsIgnoreCase(what)) {
        return v;
      }
    }
    int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
    // Or a view of the framework's id of that name (a dialog's android:id/input).
    int framework = app.getResources().getIdentifier(what, "id", "android");
    // Of several views of that id (a pager's pages each hold one), the one on the screen, as a user taps it.
    for (View v : shown) if (v.getId() != 0 && (v.getId() == id || v.getId() == framework)) return v;
    View v = id == 0 ? null : top.findViewById(id);
    if (v == null && framework != 0) v = top.findViewById(framework);
    return v != null && v.isShown() ? v : null;
  }

  /** Types each field that shows, as a user would, and forgets it. */
  private void type(Map<String, String> typing) throws Exception {
    for (Iterator<Map.Entry<String, String>> it = typing.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<String, String> field = it.next();
      View view = find(field.getKey());
      if (view instanceof TextView) {
        System.out.println("[launch] type: " + field.getKey());
        view.requestFocus();
        ((TextView) view).setText(field.getValue());
        it.remove();
        settle();
      }
    }
  }

  /** Prints the texts the foreground activity's windows show, top to bottom, and saves a picture of them. */
  private void report(Activity activity) throws Exception {
    System.out.println("[launch] screen: " + activity.getClass().getName());
    List<View> windows = windows(), views = new ArrayList<>();
    for (View root : windows) views.addAll(visible(root));
    List<View> texts = new ArrayList<>(views);
    texts.removeIf(v -> !(v instanceof TextView) || ((TextView) v).getText().toString().trim().isEmpty());
    texts.sort((a, b) -> {
      int[] pa = new int[2], pb = new int[2];
      a.getLocationOnScreen(pa);
      b.getLocationOnScreen(pb);
      return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
    });
    for (View v : texts) System.out.println("  " + ((TextView) v).getText().toString().trim().replace('\n', ' '));
    File png = new File(System.getProperty("launch.png", "target/launch-screen.png")).getAbsoluteFile();
    png.getParentFile().mkdirs();
    View screen = windows.isEmpty() ? activity.getWindow().getDecorView() : windows.get(0);
    ImageIO.write(picture(views, screen.getWidth(), screen.getHeight()), "png", png);
    System.out.println("[launch] picture: " + png);
    for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
      System.out.println("[launch] notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }

  /** The episodes played since the start, in turn (the app's history), if any: the watch's taps play on the phone. */
  private void printPlayed() {
    List<String> played = new ArrayList<>();
    try (Cursor c = app.getContentResolver().query(ApiContract.Episodes.getHistoryEpisodesUri(), new String[]{"episode_title"},
        null, null, "CAST (play_latest_time as number) ASC")) {
      while (c != null && c.moveToNext()) played.add(c.getString(0));
    }
    if (!played.isEmpty()) System.out.println("[launch] played " + played.size() + ": " + String.join(", ", played));
  }

  /**
   * The views of a window that show: visible, not transparent, and on the screen (at least partly,
   * or, for a view its layout gives no size, where it stands).
   */
  private static List<View> visible(View root) {
    List<View> out = new ArrayList<>();
    visible(root, out);
    return out;
  }

  private static void visible(View v, List<View> out) {
    if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) return;
    if (!v.getGlobalVisibleRect(new Rect())) {
      int[] p = new int[2];
      v.getLocationOnScreen(p);
      View screen = v.getRootView();
      if (v.getWidth() > 0 && v.getHeight() > 0 || p[0] < 0 || p[1] < 0 || p[0] >= screen.getWidth() || p[1] >= screen.getHeight()) return;
    }
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) visible(g.getChildAt(i), out);
    }
  }

  /** Draws the laid-out views: backgrounds, image frames and text, at their screen positions. */
  private static BufferedImage picture(List<View> views, int width, int height) {
    int w = Math.max(1, width), h = Math.max(1, height);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, w, h);
    for (View v : views) {
      int[] p = new int[2];
      v.getLocationOnScreen(p);
      Drawable bg = v.getBackground();
      if (bg instanceof ColorDrawable) {
        g.setColor(new Color(((ColorDrawable) bg).getColor(), true));
        g.fillRect(p[0], p[1], v.getWidth(), v.getHeight());
      }
      if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
        g.setColor(new Color(0xB0BEC5));
        g.setStroke(new BasicStroke(2));
        g.drawRect(p[0] + 1, p[1] + 1, v.getWidth() - 2, v.getHeight() - 2);
      }
      if (v instanceof TextView) {
        TextView t = (TextView) v;
        String s = t.getText().toString();
        if (s.trim().isEmpty()) continue;
        g.setColor(new Color(t.getCurrentTextColor(), true));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, Math.round(t.getTextSize()))));
        int y = p[1] + t.getPaddingTop() + g.getFontMetrics().getAscent();
        for (String line : s.split("\n")) {
          g.drawString(line, p[0] + t.getPaddingLeft(), y);
          y += g.getFontMetrics().getHeight();
        }
      }
    }
    g.dispose();
    return img;
  }
}
