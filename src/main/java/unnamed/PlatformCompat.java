/*
 * Static wrappers that each call a newer Android framework API directly, with no version check of
 * their own, so calling one on a platform that lacks the API fails at run time. Most are one-line
 * pass-throughs. A few add logic: a display lookup with a fallback, a null-tolerant list copy, a
 * system UI flag toggle, a frame-rate call that logs instead of throwing, and a conversion of a
 * media route into a route descriptor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.media.MediaRoute2Info;
import android.net.Uri;
import android.os.Bundle;
import android.os.ext.SdkExtensions;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import j$.util.Collection$_EL;
import j$.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public abstract class PlatformCompat {
    public static Context withAttributionTag(Context context, String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }

    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static Rect getWindowBounds(Activity activity) {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static Display getDisplaySafe(Context context) {
        try {
            // getDisplay throws UnsupportedOperationException for a context not tied to a display;
            // the fallback logs a warning and returns display id 0, the default display.
            return context.getDisplay();
        } catch (UnsupportedOperationException unused) {
            Log.w("ContextCompat", "The context:" + context + " is not associated with any display. Return a fallback display instead.");
            return ((DisplayManager) context.getSystemService(DisplayManager.class)).getDisplay(0);
        }
    }

    public static void requireSdkExtension(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    /**
     * A null list yields a new empty list. Otherwise null elements are dropped, each remaining
     * element is mapped, and the results are collected into a new list, leaving the input
     * unchanged.
     */
    public static List copyNonNull(List list) {
        if (list == null) {
            return new ArrayList();
        }
        return (List) Collection$_EL.stream(list).filter(new NonNullPredicate(2)).map(new SchemeAccessor(17)).collect(Collectors.toList());
    }

    public static CharSequence getStateDescriptionCompat(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static Insets getWaterfallInsetsCompat(DisplayCutout cutout) {
        return cutout.getWaterfallInsets();
    }

    public static void setSystemUiLayoutStable(Window window, boolean newValue) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // The bit is cleared when the decor should fit system windows and set when it should not,
        // so the legacy visibility flags agree with the setDecorFitsSystemWindows call that
        // follows. For example, true turns visibility 0x100 into 0.
        if (newValue) {
            systemUiVisibility &= ~256;
        } else {
            systemUiVisibility |= 256;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setDecorFitsSystemWindows(newValue);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void setInitialSurroundingSubText(EditorInfo info, CharSequence subText) {
        info.setInitialSurroundingSubText(subText, 0);
    }

    public static void setStateDescription(AccessibilityNodeInfo info, CharSequence stateDescription) {
        info.setStateDescription(stateDescription);
    }

    public static void setFrameRateCompat(Surface surface, float frameRate) {
        // The compatibility argument is 0 only when frameRate is exactly 0.0f; for example, 0.0f
        // passes 0 and 30.0f passes 1.
        int i = frameRate == 0.0f ? 0 : 1;
        try {
            surface.setFrameRate(frameRate, i);
        } catch (IllegalStateException e) {
            LogUtil.warn("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }

    /**
     * Returns null both for a null route and for a route whose extras lack any of the three
     * required keys, so only routes carrying all three are converted. The bundle always records
     * enabled as true and canDisconnect as false.
     */
    public static RouteDescriptor toBundle(MediaRoute2Info info) {
        if (info != null) {
            MultiRoleHolder holder = new MultiRoleHolder(info.getId(), info.getName().toString());
            Bundle bundle = (Bundle) holder.bundle;
            bundle.putInt("connectionState", info.getConnectionState());
            bundle.putInt("volumeHandling", info.getVolumeHandling());
            bundle.putInt("volumeMax", info.getVolumeMax());
            bundle.putInt("volume", info.getVolume());
            // Set first to the raw platform extras; it is overwritten below by the nested extras
            // bundle when the required keys are present.
            bundle.putBundle("extras", info.getExtras());
            bundle.putBoolean("enabled", true);
            bundle.putBoolean("canDisconnect", false);
            CharSequence description = info.getDescription();
            if (description != null) {
                bundle.putString("status", description.toString());
            }
            Uri iconUri = info.getIconUri();
            if (iconUri != null) {
                bundle.putString("iconUri", iconUri.toString());
            }
            Bundle extras = info.getExtras();
            if (extras != null && extras.containsKey("androidx.mediarouter.media.KEY_EXTRAS") && extras.containsKey("androidx.mediarouter.media.KEY_DEVICE_TYPE") && extras.containsKey("androidx.mediarouter.media.KEY_CONTROL_FILTERS")) {
                bundle.putBundle("extras", extras.getBundle("androidx.mediarouter.media.KEY_EXTRAS"));
                bundle.putInt("deviceType", extras.getInt("androidx.mediarouter.media.KEY_DEVICE_TYPE"));
                // playbackType falls back to 1 when the extras do not contain it.
                bundle.putInt("playbackType", extras.getInt("androidx.mediarouter.media.KEY_PLAYBACK_TYPE", 1));
                ArrayList parcelableArrayList = extras.getParcelableArrayList("androidx.mediarouter.media.KEY_CONTROL_FILTERS");
                if (parcelableArrayList != null) {
                    // Control filters are added only when the list is present; a missing list
                    // still produces a descriptor.
                    holder.addControlFilters(parcelableArrayList);
                }
                return holder.buildBundle();
            }
        }
        return null;
    }
}
