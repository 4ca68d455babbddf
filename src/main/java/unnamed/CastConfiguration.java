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
    /** A bit of features: the framework's media session, which shows cast playback on the lock screen. */
    public static final int FEATURE_LOCKSCREEN = 2;
    /** A bit of features: the framework's cast notification. */
    public static final int FEATURE_NOTIFICATION = 4;

    /** Action ids of the expanded cast notification; none unless features has FEATURE_NOTIFICATION. */
    public List<Integer> notificationActions;
    /** Indices into notificationActions of the actions of the compact notification. */
    public List<Integer> compactNotificationActions;
    /** The feature bits. */
    public int features;
    /** The receiver application id. */
    public String applicationId;
    /** The activity that the notification and the framework's controls open. */
    public Class<?> targetActivity;
    /** Extra message namespaces that the receiver supports, or null. */
    public List<String> supportedNamespaces;
    public LaunchOptions launchOptions;
    /** Whether the expanded controller hides the system bars; the app's own player draws it. */
    public boolean immersive;
    /** Seconds that the notification's skip actions jump. */
    public int skipStepSeconds;
    /** Builds the route chooser and controller dialogs of the route buttons, or null for the default ones. */
    public MediaRouteDialogFactory dialogFactory;
}
