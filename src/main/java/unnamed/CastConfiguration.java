/*
 * The CastManager's configuration, filled field by field by App.getCastManager: the receiver
 * application, the launch options, the features wanted from the Cast framework and the dialog
 * factory for the route buttons.
 */
package unnamed;

import androidx.mediarouter.app.MediaRouteDialogFactory;

import com.google.android.gms.cast.LaunchOptions;

import java.util.List;

public class CastConfiguration {
    /** Feature bit of c: the framework's media session, which shows cast playback on the lock screen. */
    public static final int FEATURE_LOCKSCREEN = 2;
    /** Feature bit of c: the framework's cast notification. */
    public static final int FEATURE_NOTIFICATION = 4;

    /** Action ids of the expanded cast notification; none unless c has FEATURE_NOTIFICATION. */
    public List<Integer> a;
    /** Indices into a of the actions of the compact notification. */
    public List<Integer> b;
    /** The feature bits. */
    public int c;
    /** The receiver application id. */
    public String d;
    /** The activity that the notification and the framework's controls open. */
    public Class<?> e;
    /** Extra message namespaces that the receiver supports, or null. */
    public List<String> f;
    public LaunchOptions g;
    /** Whether the expanded controller hides the system bars; the app's own player draws it. */
    public boolean h;
    /** Seconds that the notification's skip actions jump. */
    public int i;
    /** Builds the route chooser and controller dialogs of the route buttons, or null for the default ones. */
    public MediaRouteDialogFactory j;
}
