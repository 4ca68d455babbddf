/*
 * Watches the activity's window layout to react to the on-screen keyboard. One global-layout
 * listener pads the bottom of the content view by the height the visible frame lost. The other
 * reports shown/hidden changes, only when the state flips, to a registered listener, or as an
 * event on the default bus when none is set. Both listeners are attached to the decor view in the
 * constructor, and each checks the mode on every pass, so the mode decides which of them acts.
 * Static helpers show or hide the keyboard through InputMethodManager without needing an instance.
 */
package fm.player.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import de.greenrobot.event.EventBus;

import fm.player.eventsbus.Events;


public class KeyboardUtil {

    /**
     * Fixed at construction. The layout listeners compare it by equality, so the value 3 is
     * matched explicitly by both listeners rather than treated as the bit flags 1 and 2.
     */
    private int mMode;

    public static final int MODE_NONE = 0;
    public static final int MODE_KEYBOARD_VISIBILITY_AND_EDIT_TEXT_SCROLL = 3;

    /**
     * Keyboard will cover EdiTexts, instead send event when visibility changes
     */
    public static final int MODE_KEYBOARD_VISIBILITY = 2;

    /**
     * Scrolls content to be visible above keyboard
     */
    public static final int MODE_EDIT_TEXT_SCROLL = 1;

    private View decorView;
    private View contentView;
    private Activity mActivity;

    /**
     * Last reported visibility. It starts false, so a layout pass with the keyboard already hidden
     * reports nothing.
     */
    private boolean mIsKeyboardVisible;

    private OnKeyboardVisibilityChangedListener mOnKeyboardVisibilityChangedListener;

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if(mMode == MODE_EDIT_TEXT_SCROLL || mMode == MODE_KEYBOARD_VISIBILITY_AND_EDIT_TEXT_SCROLL) {
                        mActivity.getWindow().getDecorView().getSystemUiVisibility();

                        final Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);

                        final int h = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                        // Keyboard height is taken as the screen height minus the bottom of the
                        // visible frame. For example, heightPixels 2000 and r.bottom 1200 give
                        // diff 800, so the content gets 800px of bottom padding.
                        int diff = h - r.bottom;
                        if (diff > 0) {
                            // Padding is only written when it differs, which avoids a padding
                            // update on every layout pass. setPadding also replaces left, top and
                            // right padding with 0, so any padding the content view had on those
                            // sides is lost.
                            if (contentView.getPaddingBottom() != diff) {
                                contentView.setPadding(0, 0, 0, diff);
                            }
                        } else {
                            if (contentView.getPaddingBottom() != 0) {
                                contentView.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                }
            };

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutKeyboardVisibilityListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    mActivity.getWindow().getDecorView().getSystemUiVisibility();

                    if (mMode == MODE_KEYBOARD_VISIBILITY || mMode == MODE_KEYBOARD_VISIBILITY_AND_EDIT_TEXT_SCROLL) {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);

                        int h = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                        int diff = h - r.bottom;
                        if (diff > 0) {
                            // Reports only on a transition: repeated layout passes while the
                            // keyboard stays open do nothing until diff drops to 0 or below.
                            if (!mIsKeyboardVisible) {
                                // The value of "diff" is the keyboard size in px
                                if (mOnKeyboardVisibilityChangedListener != null) {
                                    mOnKeyboardVisibilityChangedListener.onKeyboardVisible();
                                } else {
                                    EventBus.getDefault().post(new Events.OnKeyboardVisibilityChangedEvent(true));
                                }
                                mIsKeyboardVisible = true;
                            }
                        } else {
                            if (mIsKeyboardVisible) {
                                if (mOnKeyboardVisibilityChangedListener != null) {
                                    mOnKeyboardVisibilityChangedListener.onKeyboardHidden();
                                } else {
                                    EventBus.getDefault().post(new Events.OnKeyboardVisibilityChangedEvent(false));
                                }
                                mIsKeyboardVisible = false;
                            }
                        }
                    }
                }
            };

    /**
     * Registers both listeners immediately. Call disable() when done, since the view tree observer
     * keeps the listeners, and through them this object and the activity, until they are removed.
     */
    public KeyboardUtil(Activity activity, View contentView, int mode) {
        decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.mActivity = activity;
        this.mMode = mode;
        enable();
    }

    /**
     * Removes both listeners. Any bottom padding already applied stays as it was, and no final
     * hidden notification is sent.
     */
    public void disable() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutKeyboardVisibilityListener);
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutKeyboardVisibilityListener);
    }

    public void setOnKeyboardVisibilityChangedListener(OnKeyboardVisibilityChangedListener onKeyboardVisibilityChangedListener) {
        mOnKeyboardVisibilityChangedListener = onKeyboardVisibilityChangedListener;
    }

    /**
     * Needs a focused view because its window token identifies the window whose keyboard is
     * hidden. With no activity or no focus it returns silently.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Focus is only checked as a guard and the focused view is not used. toggleSoftInput toggles,
     * so if the keyboard is already showing this call hides it.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Shows the keyboard only if the view accepts focus. SHOW_IMPLICIT is a request the system may
     * decline.
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }

        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Works from any context given a window token. A null token or a missing input manager makes
     * it a no-op.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Used instead of the bus event once set through setOnKeyboardVisibilityChangedListener.
     */
    public interface OnKeyboardVisibilityChangedListener {
        void onKeyboardVisible();

        void onKeyboardHidden();
    }
}
