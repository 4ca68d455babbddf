/*
 * Finds the view a snackbar should attach to and adjusts a snackbar's look and behavior. Both
 * getSnackBarAnchor overloads prefer the view with id main_coordinator_layout and fall back
 * otherwise; the View overload first climbs to a root FrameLayout through findSuitableParent. The
 * remaining methods change an already created Snackbar's action button styling and remove its
 * swipe behavior.
 */
package fm.player.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import fm.player.R;
import fm.player.utils.Typefaces;


public class SnackBarUtils {
    private static final String TAG = SnackBarUtils.class.getSimpleName();

    public static final int DISPLAY_DURATION_MILLIS = 3500;

    public static View getSnackBarAnchor(AppCompatDelegate host) {
        // The delegate installs its decor before looking the view up.
        View view = host.findViewById(R.id.main_coordinator_layout);
        if (view == null) {
            // fall back to the content view
            return host.findViewById(android.R.id.content);
        } else {
            return view;
        }
    }

    public static View getSnackBarAnchor(View view) {
        // findSuitableParent returns null when neither view nor any ancestor is a FrameLayout, so
        // view must sit under one; with no coordinator found, the snackbar anchors to view itself.
        View coordinator = findSuitableParent(view).findViewById(R.id.main_coordinator_layout);
        if (coordinator == null) {
            return view;
        }

        return coordinator;
    }

    private static ViewGroup findSuitableParent(View v) {
        ViewGroup fallback = null;
        // Walks from v to the top of the hierarchy, returning at once on the content FrameLayout;
        // otherwise each FrameLayout passed overwrites fallback, so the outermost one wins.
        do {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                } else {
                    fallback = (ViewGroup) v;
                }
            }

            if (v != null) {
                final ViewParent parent = v.getParent();
                v = parent instanceof View ? (View) parent : null;
            }
        } while (v != null);
        return fallback;
    }

    public static void customizeSnackbarActionTextColorAndFont(Context context, Snackbar snackbar) {
        if (snackbar != null) {
            // change the Action button text color
            ViewGroup layout = (ViewGroup) snackbar.getView();
            // Requires the layout's first child to be a SnackbarContentLayout; color is set
            // through getActionView, while the font goes through the snackbar_action lookup below.
            Button button = ((SnackbarContentLayout)layout.getChildAt(0)).getActionView();
            button.setTextColor(Color.WHITE);

            // change the Action button font too
            TextView actionTextView = layout.findViewById(R.id.snackbar_action);
            if (actionTextView != null) {
                Typeface typeface = Typefaces.getAppFontBold(context);
                if (typeface != null) {
                    actionTextView.setTypeface(typeface);
                } else {
                    // With no app bold font available, the default typeface is used in bold style.
                    actionTextView.setTypeface(null, Typeface.BOLD);
                }
            }
        }
    }

    public static void disableSnackBarSwipeToDismiss(final Snackbar snackbar) {
        snackbar.getView().getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the body runs once, on the first draw pass after registration,
                // when the view already has layout params from its parent. Clearing the behavior
                // of CoordinatorLayout params takes away swipe handling; under any other parent
                // nothing changes. Returning true lets that draw go ahead.
                snackbar.getView().getViewTreeObserver().removeOnPreDrawListener(this);
                if(snackbar.getView().getLayoutParams() instanceof CoordinatorLayout.LayoutParams){
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                    params.setBehavior(null);
                }
                return true;
            }
        });

    }
}
