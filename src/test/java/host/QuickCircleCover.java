/*
 * Part of the host (see Launch): a stand-in for the LG QuickCircle cover's framework resources. On
 * that device the system holds the cover's window geometry as dimens of the package
 * com.lge.internal, which QCircleActivity looks up by name; no other host has them. This shadow
 * answers those five names with plain values for a round window in the phone's screen, and leaves
 * every other lookup to the real resources.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class QuickCircleCover extends ShadowResources {
  private static final String PACKAGE = "com.lge.internal";
  // An id range that neither the platform (0x01) nor the app (0x7f) uses.
  private static final int FIRST_ID = 0x7e010000;
  private static final List<String> NAMES = Arrays.asList("config_circle_window_width",
      "config_circle_window_height", "config_circle_window_x_pos", "config_circle_window_y_pos",
      "config_circle_diameter");
  // In pixels: a 360 px circle in a 360 x 400 window, 25 px from the left and 80 px from the top.
  private static final int[] VALUES = {360, 400, 25, 80, 360};

  @RealObject private Resources real;

  @Implementation
  protected int getIdentifier(String name, String defType, String defPackage) {
    if (PACKAGE.equals(defPackage) && "dimen".equals(defType) && NAMES.contains(name)) {
      return FIRST_ID + NAMES.indexOf(name);
    }
    return reflector(RealResources.class, real).getIdentifier(name, defType, defPackage);
  }

  @Implementation
  protected int getDimensionPixelSize(int id) {
    if (id >= FIRST_ID && id < FIRST_ID + NAMES.size()) return VALUES[id - FIRST_ID];
    return reflector(RealResources.class, real).getDimensionPixelSize(id);
  }

  @ForType(Resources.class)
  interface RealResources {
    @Direct
    int getIdentifier(String name, String defType, String defPackage);

    @Direct
    int getDimensionPixelSize(int id);
  }
}
