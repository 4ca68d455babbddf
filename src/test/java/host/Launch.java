/*
 * The start: runs the app the way Android would, with Robolectric as the host. It starts the local
 * replacement for the app's server (stubs/localserver), points the app's host setting at it,
 * lets Robolectric create the Application from the manifest, then launches the launcher activity
 * (or the component that -Dlaunch.action / -Dlaunch.data / -Dlaunch.component name) and follows the
 * activities it starts. It prints what the screen shows, top to bottom, and saves a picture of it.
 *
 *   mvn -B test -Dtest=host.Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.data=URI ...]
 *
 * Not a test: its name keeps it out of the normal test run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import fm.player.data.settings.Settings;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
// The maker's native SDK library (libivorysdk_core) is not in this tree; its Java face is a stand-in
// in stubs/. Instrumenting the package that loads the library lets Robolectric skip the load, as it
// does for the platform's own libraries. Content change notifications reach deeper URIs, as on Android.
// The Wearable data layer between the phone app and the watch app is the host's (WearDataLayer).
// The LG QuickCircle cover's framework dimens have a stand-in (QuickCircleCover); the device's battery
// state is given (DeviceBattery).
// The screen is a common phone's (411 x 891 dp).
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = "com.torverel.ivorysdk.core", shadows = {DescendantNotifyingContentResolver.class,
    QuickCircleCover.class, WearDataLayer.PhoneDataClient.class, WearDataLayer.PhoneNodeClient.class, WearDataLayer.PhoneMessageClient.class,
    WearDataLayer.WatchNodeApi.class, WearDataLayer.WatchMessageApi.class, WearDataLayer.WatchDataApi.class})
public class Launch {

  @Test
  public void launch() throws Exception {
    LocalServer server = LocalServer.start(0);
    try {
      Context app = RuntimeEnvironment.getApplication();
      DeviceBattery.install(app);
      System.out.println("[launch] application " + app.getClass().getName() + ", server " + server.baseUrl());
      // The host setting (KEY_HOST_NAME, which App.getExperimantalHostname() reads), set as the
      // experimental settings screen sets it.
      Settings settings = Settings.getInstance(app);
      settings.setExperimentalHostname(server.baseUrl());
      settings.save();
      settle();
      installProviders(app);

      WearDataLayer.install(app, System.getProperty("launch.component"));
      Intent intent = startIntent(app);
      ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
      Activity shown;
      if (service == null || isActivity(app, intent)) {
        shown = follow(launch(app, intent));
        // The watch app's pages get the phone's lists over the data layer.
        WearDataLayer.handOver(shown);
      } else {
        String name = service.serviceInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        settle();
        System.out.println("[launch] service " + name + " started");
        return;
      }
      report(shown);
    } finally {
      server.stop();
    }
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

  private static Intent startIntent(Context app) {
    String action = System.getProperty("launch.action");
    String data = System.getProperty("launch.data");
    String component = System.getProperty("launch.component");
    if (action == null && data == null && component == null) {
      return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    Intent intent = new Intent(action != null ? action : Intent.ACTION_VIEW);
    if (data != null) intent.setData(Uri.parse(data));
    if (component != null) intent.setComponent(ComponentName.createRelative(app.getPackageName(), component));
    else intent.setPackage(app.getPackageName());
    return intent;
  }

  private static boolean isActivity(Context app, Intent intent) {
    return app.getPackageManager().resolveActivity(intent, 0) != null;
  }

  private static Activity launch(Context app, Intent intent) throws Exception {
    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
    if (info == null) throw new IllegalArgumentException("no activity for " + intent);
    intent.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
    System.out.println("[launch] " + intent);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    settle();
    return activity;
  }

  /** Launches each activity that the foreground one starts, as the system would. */
  private static Activity follow(Activity activity) throws Exception {
    for (int i = 0; i < 5; i++) {
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null) break;
      if (next.getComponent() != null) next.setPackage(null);
      ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
      if (target == null || !activity.getPackageName().equals(target.activityInfo.packageName)) {
        // The system's own screens (the permission dialog) stay over the app's; it shows below.
        System.out.println("[launch] not followed (a system screen): " + next);
        i--;
        continue;
      }
      activity = launch(activity, next);
    }
    return activity;
  }

  /** Runs the main looper while background work posts back to it. */
  private static void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + Long.getLong("launch.settleMillis", 4000);
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void report(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    System.out.println("[launch] screen: " + activity.getClass().getName());
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    for (String t : texts) System.out.println("  " + t);
    File png = new File(System.getProperty("launch.png", "target/launch-screen.png")).getAbsoluteFile();
    png.getParentFile().mkdirs();
    ImageIO.write(picture(root), "png", png);
    System.out.println("[launch] picture: " + png);
  }

  private static void collectTexts(View root, List<String> out) {
    List<View> views = new ArrayList<>();
    visible(root, views);
    views.removeIf(v -> !(v instanceof TextView) || ((TextView) v).getText().toString().trim().isEmpty());
    views.sort((a, b) -> {
      int[] pa = new int[2], pb = new int[2];
      a.getLocationOnScreen(pa);
      b.getLocationOnScreen(pb);
      return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
    });
    for (View v : views) out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
  }

  private static void visible(View v, List<View> out) {
    if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) return;
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) visible(g.getChildAt(i), out);
    }
  }

  /** Draws the laid-out views: backgrounds, image frames and text, at their screen positions. */
  private static BufferedImage picture(View root) {
    List<View> views = new ArrayList<>();
    visible(root, views);
    // The picture covers the window and every visible view, also one laid out past its edge.
    int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
    for (View v : views) {
      int[] p = new int[2];
      v.getLocationOnScreen(p);
      int right = p[0] + Math.max(v.getWidth(), v instanceof TextView ? 8 * ((TextView) v).getText().length() : 0);
      w = Math.max(w, right);
      h = Math.max(h, p[1] + v.getHeight());
    }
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
