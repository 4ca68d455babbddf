package fm.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.wearable.view.DismissOverlayView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Base class for activities which care about inset values or circular shape.
 * This is easiest-to-use base class which you can use, but it also doesn't have to be the best-performing
 * since it attaches a view to view hierarchy and does extra layouting.
 */
public abstract class InsetActivity extends Activity {

    /**
     * The wrapper view that holds all content, and the overlay kept above it.
     */
    private InsetView mInsetView;
    private DismissOverlayView mDismissOverlay;

    /**
     * Helper {@link android.view.View} which handles default WindowInset interface.
     */
    public class InsetView extends FrameLayout implements View.OnApplyWindowInsetsListener {

        private Rect mInsets = new Rect();
        private boolean mIsRound;
        private boolean mInsetsApplied;
        private GestureDetector mGestureDetector;

        public InsetView(Context context) {
            super(context);

            // Provide Gesture detector which will handle longpress and show DismissOverlayView
            mGestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent ev) {
                            // A long press fades the dismiss overlay in from transparent over 200
                            // ms.
                            mDismissOverlay.setAlpha(0f);
                            mDismissOverlay.setVisibility(View.VISIBLE);
                            mDismissOverlay.animate().alpha(1f).setDuration(200).start();
                        }
                    });

            setOnApplyWindowInsetsListener(this);
        }

        private Rect getInsets() {
            return mInsets;
        }

        private boolean isRound() {
            return mIsRound;
        }

        private boolean isReady() {
            return mInsetsApplied;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The gesture detector sees every touch before the children do, so long presses are
            // caught anywhere. A consumed gesture steals the touch from the children.
            return mGestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        }


        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {

            // guard because this will get called multiple times, but only first insets matter
            if (!mInsetsApplied) {
                // Insets are recorded only on round screens. On square screens mInsets stays at
                // zero on every side.
                if (windowInsets.isRound()) {
                    mIsRound = true;
                    mInsets.set(windowInsets.getSystemWindowInsetLeft(),
                            windowInsets.getSystemWindowInsetTop(),
                            windowInsets.getSystemWindowInsetRight(),
                            windowInsets.getSystemWindowInsetBottom());
                }

                // This flag must be set before onReadyForContent, because subclasses call
                // setContentView there and that checks the flag.
                mInsetsApplied = true;
                onReadyForContent();
            }

            // The insets are consumed so children do not apply them again.
            return windowInsets.consumeSystemWindowInsets();
        }
    }

    /**
     * Method called at this point the content view is ready to be set.
     * Do not call {@link #getSystemInsets()} or {@link #isRound()} before this.
     */
    public abstract void onReadyForContent();

    /**
     * Get the system insets. Method MUST be called after InsetActivity indicates that it is ready for content.
     *
     * @return system insets values
     * @throws IllegalStateException if method is called before {@link #onReadyForContent()}
     */
    public Rect getSystemInsets() {
        checkInsetsApplied();
        return mInsetView.getInsets();
    }

    /**
     * Check if device is round. Method MUST be called after InsetActivity indicates that it is ready for content.
     *
     * @return true if device is round
     * @throws IllegalStateException if method is called before {@link #onReadyForContent()}
     */
    public boolean isRound() {
        checkInsetsApplied();
        return mInsetView.isRound();
    }

    /**
     * Guards every accessor and setContentView until the first insets have been handled.
     */
    private void checkInsetsApplied() {
        if (!mInsetView.isReady()) {
            throw new IllegalStateException("method called before onReadyForContent");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup parent = (ViewGroup) getWindow().getDecorView();

        // Prepare dismiss overlay for shortcuts.
        mDismissOverlay = new DismissOverlayView(this);
        mDismissOverlay.setVisibility(View.GONE);

        // Prepare the inset view for std inset logic.
        InsetView insets = new InsetView(this);
        // super.setContentView is used because this class's own overrides would throw before the
        // insets arrive.
        super.setContentView(mInsetView = insets);

        // Now that we added our mInsets wrapper view, listener will need to be added for it
        parent.setOnApplyWindowInsetsListener(insets);
        parent.setFitsSystemWindows(true);
        parent.requestApplyInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        checkInsetsApplied();
        // The overlay is added after the content so it draws on top. Each call adds it again, so
        // calling this more than once would fail because the overlay already has a parent.
        mInsetView.addView(view, params);
        // Ensure dismiss overlay stays as top-most so it is not obscured by transparent empty views
        mInsetView.addView(mDismissOverlay);
    }

    @Override
    public void setContentView(View view) {
        checkInsetsApplied();
        mInsetView.addView(view);
        // Ensure dismiss overlay stays as top-most so it is not obscured by transparent empty views
        mInsetView.addView(mDismissOverlay);
    }

    @Override
    public void setContentView(int layoutResId) {
        checkInsetsApplied();
        getLayoutInflater().inflate(layoutResId, mInsetView, true);
        // Ensure dismiss overlay stays as top-most so it is not obscured by transparent empty views
        mInsetView.addView(mDismissOverlay);
    }

}
