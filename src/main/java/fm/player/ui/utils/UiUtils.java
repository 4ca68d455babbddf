/*
 * Static helpers for Android views and windows: resolving theme attributes to colors, drawables
 * and pixel sizes, converting between dp and px, switching system UI visibility flags, looking up
 * system bar heights, and building or restyling views and toasts. Nearly every method is stateless
 * and reads what it needs through the Context or Activity it is handed. The one shared state is
 * the pair of cached status bar heights. On API 32 and later the insets listener installed by
 * getStatusBarHeight fills them, and later calls to that method read them back.
 */
package fm.player.ui.utils;

import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;


public class UiUtils {

    private static final String TAG = "UiUtils";

    /**
     * Receives the height from getStatusBarHeight, either during that call or later, each time
     * insets are applied to the content view the listener was installed on, so it can fire more
     * than once.
     */
    public interface GetStatusBarHeightCallback {
        /* Called with the resolved status bar height in pixels. */
        void statusBarHeightResolved(int statusBarHeight);
    }

    /**
     * Cached status bar heights in pixels per orientation, where zero or less means not yet known;
     * written only by the insets listener in getStatusBarHeight and never cleared, so a value
     * lasts for the life of the process.
     */
    private static int statusBarHeightPortrait = 0;
    private static int statusBarHeightLandscape = 0;

    /**
     * Falls back to 0, a fully transparent color, when the attribute is not set; the TypedArray is
     * recycled before returning, so it must not be read afterwards.
     */
    public static int attributeToColor(Context context, int attribute) {
        TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{attribute});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * Returns null when the current theme does not define the attribute.
     */
    public static Drawable attributeToDrawable(Context context, int attribute) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    /**
     * Returns -1 when the attribute is not set, so callers can tell a missing dimension from a
     * real size of zero.
     */
    public static int attributeToPx(Context context, int attribute) {
        TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{attribute});
        int dimensionAttributeValue = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return dimensionAttributeValue;
    }

    /**
     * The toast always shows the link-copied message, whatever label was passed.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        showToast(context, R.string.link_copied_to_clipboard, Toast.LENGTH_SHORT);
    }

    /**
     * Only direct children are touched: plain views are hidden from accessibility alone, while
     * child view groups get the hide-descendants flag, which covers their whole subtree, so no
     * recursion is needed. The view passed in keeps its own setting.
     */
    public static void disableChildsAccesibility(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);

                child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                if (child instanceof ViewGroup) {
                    child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
        }
    }

    /**
     * Inverse of dpToPx without rounding, for example 30 px at density 3.0 gives 10.0 dp.
     */
    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The OR test is true only when the sticky immersive bit is already present, and then nothing
     * changes. Otherwise the three flags below are each flipped with XOR and written back in one
     * call.
     */
    public static void enterImmersiveMode(Activity activity) {
        int newUiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

        if ((newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == newUiOptions) {
            return;
        }

        // Navigation bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Immersive mode
        // Note that this flag doesn't do anything by itself, it only augments the behavior
        // of HIDE_NAVIGATION flag.
        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Status bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;

        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * Acts only when the sticky immersive bit is set, flipping the same three flags as
     * enterImmersiveMode, so an enter followed by an exit returns them to their earlier state.
     */
    public static void exitImmersiveMode(Activity activity) {
        int newUiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == newUiOptions) {
            // Navigation bar hiding
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            // Immersive mode
            // Note that this flag doesn't do anything by itself, it only augments the behavior
            // of HIDE_NAVIGATION flag.
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            // Status bar hiding
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;

            activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast, e.g. 3 dp at density 2.5 gives
     * 7.5 + 0.5 = 8 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }


    /**
     * Unlike the int overload this truncates, so 3.0 dp at density 2.5 gives 7 px, not 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Space under the full-screen player: banner container height plus its bottom margin when both
     * ads checks pass, otherwise 0.
     */
    public static int getBannerContainerHeightFullScreenPlayer(Context context) {
        if (AdsEngine.canShowAds(context) && AdsEngine.canShowFullPlayerBanner()) {
            return context.getResources().getDimensionPixelSize(R.dimen.ad_banner_container_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.ad_banner_under_fullscreen_player_margin_bottom);
        } else {
            return 0;
        }
    }

    public static int getBottomNavigationHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
    }

    /**
     * The single empty state array matches every view state, so the ripple always uses
     * colorPressed with its alpha scaled by ColorUtils.adjustAlpha at 0.2. There is no content or
     * mask layer, and each call builds a new drawable, so views never share one.
     */
    public static Drawable getColoredSelector(int colorPressed) {

       int[][] states = new int[][]{
                new int[]{} // enabled
        };

        int[] colors = new int[]{
                ColorUtils.adjustAlpha(colorPressed, 0.2f)
        };

        ColorStateList myList = new ColorStateList(states, colors);

        RippleDrawable rippleDrawable = new RippleDrawable(myList, null, null);
        return rippleDrawable;
    }

    public static int getDisplayHeightPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getDisplayWidthPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Same lookup as attributeToDrawable, but the finally block recycles the TypedArray even when
     * getDrawable throws.
     */
    public static Drawable getDrawableFromAttrRes(Context ctx, int drawableResId) {
        TypedArray typedArray = ctx.obtainStyledAttributes(new int[]{drawableResId});
        try {
            return typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
    }

    // Check the system config flag telling whether the device shows a navigation bar
    private static boolean hasNavBar (Resources resources)
    {
        // getIdentifier returns 0 when the platform has no such resource, so the id check keeps
        // getBoolean from throwing NotFoundException.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return (id > 0) && resources.getBoolean(id);
    }

    // Ask the window manager service (via reflection) whether the device has a navigation bar
    private static Boolean hasNavigationBar () {
        // Fetches the binder named window from ServiceManager by reflection, wraps it through
        // IWindowManager.Stub.asInterface, then calls hasNavigationBar on the result. Any listed
        // reflection failure yields true, so getNavigationBarHeight still goes on to look up a
        // height.
        try {
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            IBinder retbinder = (IBinder) getServiceMethod.invoke(serviceManagerClass, "window");
            Class stubClass = Class.forName("android.view.IWindowManager$Stub");
            Method asInterfaceMethod = stubClass.getMethod("asInterface", IBinder.class);
            Object windowManagerObj = asInterfaceMethod.invoke(stubClass, retbinder);
            Method hasNavigationBarMethod = windowManagerObj.getClass().getMethod("hasNavigationBar");
            Boolean hasNav = (Boolean) hasNavigationBarMethod.invoke(windowManagerObj);
            return hasNav;
        } catch (ClassNotFoundException | ClassCastException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            // Assume there is a navigation bar when the check fails
            return true;
        }
    }

    public static View getPillView(Context context, int height, int padding, int textPadding, String text,
                                   int textColor, int textSize, int backgroundColor, int selectableBackgroundResId) {

        // building the pill layout in code
        FrameLayout mainLayout;
        TextViewMedium textView;


        // The frame carries the tinted pill shape as its background, while the centered text view
        // inside carries the selectable background, so touch feedback is drawn over the pill. The
        // frame gets no layout params; its parent supplies them.
        mainLayout = new FrameLayout(context);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mainParams.gravity = Gravity.CENTER;

        textView = new TextViewMedium(context);

        textView.setLayoutParams(mainParams);
        textView.setMinHeight(height);
        // Font padding is off so textPadding alone sets the space above and below the text.
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(selectableBackgroundResId);

        textView.setFocusable(true);

        textView.setPadding(padding, textPadding, padding, textPadding);
        textView.setTextColor(textColor);
        // textSize is taken as raw pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);

        mainLayout.addView(textView);

        mainLayout.setBackground(ImageUtils.getColoredDrawable(context, R.drawable.pill, backgroundColor));

        return mainLayout;
    }

    public static int getNavigationBarHeight(Context context) {
        // The resource flag is checked first; the reflection query runs only when that flag is
        // false or missing.
        if (hasNavBar(context.getResources()) || hasNavigationBar()) {
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;
            int resourceId;
            // Any orientation other than portrait, including undefined, uses the landscape
            // dimension; a missing identifier gives 0.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            } else {
                resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
            }
            return (resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0);
        }
        return 0;
    }

    /**
     * Reads the portrait dimension whether or not a bar is shown and whatever the orientation,
     * returning 0 only when the resource is missing.
     */
    public static int getNavigationBarHeightPixels(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static ContextThemeWrapper getPopupMenuContextThemeWrapper(Context context) {
        return new ContextThemeWrapper(context, R.style.PopupMenuLightDark);
    }

    /**
     * Returns a resource id usable with setBackgroundResource; resolveAttribute follows
     * references, and the id stays 0 when the theme does not resolve the attribute.
     */
    public static int getSelectableItemBackground(Context context, boolean borderless) {
        TypedValue outValue = new TypedValue();
        int background = borderless ? android.R.attr.selectableItemBackgroundBorderless : android.R.attr.selectableItemBackground;
        context.getTheme().resolveAttribute(background, outValue, true);
        return outValue.resourceId;
    }

    /**
     * The activity's content view becomes the target for the insets listener; with a null activity
     * nothing is reported, because the overload below ignores a null context.
     */
    public static void getStatusBarHeight(Activity activity, GetStatusBarHeightCallback listener) {
        View windowContent = activity != null ? activity.findViewById(android.R.id.content) : null;
        getStatusBarHeight(activity, windowContent, listener);
    }

    /**
     * Reads the platform status_bar_height dimension, or 0 when the platform has none.
     */
    public static int getStatusBarHeightIgnoreApi(Context context) throws Resources.NotFoundException {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static int getStatusBarHeightUpToApi31(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Below API 32 the listener gets the platform dimension at once. From API 32 the orientation
     * comes from the is_landscape resource. If that orientation's cache is filled, the larger of
     * cache and dimension is reported at once, e.g. cached 84 and dimension 63 give 84. If not,
     * and a content view exists, an insets listener is installed and the method returns with no
     * immediate callback. A null context does nothing.
     */
    public static void getStatusBarHeight(Context ctx, View windowContent, GetStatusBarHeightCallback listener) {
        if (ctx != null) {
            int height = getStatusBarHeightUpToApi31(ctx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                boolean isLandscape = ctx.getResources().getBoolean(R.bool.is_landscape);

                if ((isLandscape && statusBarHeightLandscape <= 0)
                        || (!isLandscape && statusBarHeightPortrait <= 0)) {
                    // The status bar height for this orientation is not yet known,
                    // resolve it from the window insets once they are applied.
                    if (windowContent != null) {
                        // Stores the top status bar inset in the cache for the orientation
                        // captured when the listener was installed, then reports it and returns
                        // the insets unchanged.
                        ViewCompat.setOnApplyWindowInsetsListener(windowContent, (v, insets) -> {
                            // Inset type 1: status bars
                            int top = insets.getInsets(1).top;

                            if (isLandscape) {
                                statusBarHeightLandscape = top;
                            } else {
                                statusBarHeightPortrait = top;
                            }
                            if (listener != null) {
                                listener.statusBarHeightResolved(top);
                            }
                            return insets;
                        });
                        return;
                    }
                } else {
                    height = Math.max(isLandscape ? statusBarHeightLandscape : statusBarHeightPortrait, height);
                }
            }
            // Reached below API 32, when the cache was filled, or when no content view was given
            // and the platform dimension has to serve.
            if (listener != null) {
                listener.statusBarHeightResolved(height);
            }
        }
    }

    /**
     * For a view group the group itself is not invalidated; every descendant is invalidated and
     * asked to lay out again, each nested group before its own children are visited.
     */
    public static void invalidateView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                child.invalidate();
                child.requestLayout();
                if (child instanceof ViewGroup) {
                    invalidateView(child);
                }
            }
        } else {
            view.invalidate();
            view.requestLayout();
        }
    }

    /**
     * Returns false when the text has not been laid out yet; only the last laid-out line is
     * checked for elided characters.
     */
    public static boolean isTextEllipsided(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the whole subtree setting every descendant; the group passed in keeps its own enabled
     * state, and only a non-group view passed directly is changed itself.
     */
    public static void setEnabled(boolean enable, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                child.setEnabled(enable);
                if (child instanceof ViewGroup) {
                    setEnabled(enable, child);
                }
            }
        } else {
            view.setEnabled(enable);
        }
    }

    /**
     * Does nothing unless the active theme background counts as very dark. With isBordered true
     * the view gets a fresh white ripple from getColoredSelector, otherwise the
     * dark_theme_ripple_bordered drawable.
     */
    public static void setSelectableBackgroundIfDarkBackground(Context context, View view, boolean isBordered) {
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(context))) {
            if (isBordered) {
                view.setBackground(getColoredSelector(Color.WHITE));
            } else {
                view.setBackground(context.getDrawable(R.drawable.dark_theme_ripple_bordered));
            }
        }
    }

    /**
     * List form of the method above with the darkness check done once; each view receives a
     * drawable from its own call.
     */
    public static void setSelectableBackgroundIfDarkBackground(Context context, ArrayList<View> views, boolean isBordered) {
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(context))) {
            for (View v : views) {
                if (isBordered) {
                    v.setBackground(getColoredSelector(Color.WHITE));
                } else {
                    v.setBackground(context.getDrawable(R.drawable.dark_theme_ripple_bordered));
                }
            }
        }
    }

    /**
     * Same choice as the background variant but set as the foreground, so the ripple draws over
     * the content and the existing background stays.
     */
    public static void setSelectableForegroundIfDarkBackground(Context context, View view, boolean isBordered) {
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(context))) {
            if (isBordered) {
                view.setForeground(getColoredSelector(Color.WHITE));
            } else {
                view.setForeground(context.getDrawable(R.drawable.dark_theme_ripple_bordered));
            }
        }
    }

    public static void setSelectableBackgroundIfDarkBackground(Context context, View view) {
        setSelectableBackgroundIfDarkBackground(context, view, true);
    }

    /**
     * Only dims the row to half opacity; the view stays clickable and its enabled state is
     * untouched.
     */
    public static void setSettingRowUiEnabled(View view, boolean enabled) {
        view.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * The context only loads the template string; the toast itself goes through App with both
     * flags false.
     */
    public static void showApplyingSettingToast(Context context, String newValue) {
        CharSequence message = Phrase.from(context.getResources().getString(R.string.updating_to_setting))
                .put("setting_value", newValue)
                .format();
        App.getApp().showToast(message.toString(), false, false);
    }

    public static void showContentDescriptionToast(Context context, int resid) {
        Toast toast = Toast.makeText(context, context.getResources().getString(resid), Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resid, int duration) {
        Toast toast = Toast.makeText(context, context.getResources().getString(resid), duration);
        toast.show();
    }

    /**
     * Flips the three flags with XOR whatever their current state, so a second call restores the
     * first; there is no check of the sticky bit here.
     */
    public static void toggleHideyBar(Activity activity) {
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;

        // Navigation bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Immersive mode
        // Note that this flag doesn't do anything by itself, it only augments the behavior
        // of HIDE_NAVIGATION flag.
        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Status bar hiding
        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;

        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    public static void underlineTextView(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * With enable true the status bar icons are drawn dark; other visibility flags are kept, and
     * the flags are written back only when the bit actually changes.
     */
    private static void activateLightStatusBar(Activity activity, boolean enable) {
        if (activity.getWindow() != null) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            int newFlags = flags;

            // Make status bar content/text dark so it is clearly visible
            if (enable) {
                newFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (newFlags != flags) {
                activity.getWindow().getDecorView().setSystemUiVisibility(newFlags);
            }
        }
    }

    /**
     * Acts only when the DeviceAndNetworkUtils device check passes; dark status bar icons are
     * switched on when white does not contrast enough with backgroundColor, and off otherwise.
     */
    public static void fixStatusBarTextColor(Activity activity, int backgroundColor) {
        if (DeviceAndNetworkUtils.isXiaomiDevice()) {
            boolean enable = !ColorUtils.isEnoughContrast(Color.WHITE, backgroundColor);
            activateLightStatusBar(activity, enable);
        }
    }
}
