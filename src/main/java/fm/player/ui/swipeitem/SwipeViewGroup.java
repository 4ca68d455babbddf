/*
 * A FrameLayout row that stacks swipe backgrounds under one content view and lets an external
 * touch listener drive the swipe. Backgrounds are registered by integer id, negative for the left
 * side and positive for the right, and at most one is visible at a time. showBackground switches
 * between them and colors the shown one from the stored swipe actions and color pairs. Colors and
 * actions are read from resources and settings at construction; the setters can replace them
 * later, which affects only the next showBackground call. The checked state is kept here and
 * mirrored into a Checkable content view.
 */
package fm.player.ui.swipeitem;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;

/**
 * swipe list View,whose item is wrapped inside SwipeViewGroup
 *
 */
public class SwipeViewGroup extends FrameLayout implements Checkable {

    public SwipeViewGroup(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initialize();
    }

    public SwipeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SwipeViewGroup(Context context) {
        super(context);
        initialize();
    }

    private int mPlayLaterInitColor;
    private int mPlayLaterColor;
    private int mMarkPlayedInitColor;
    private int mMarkPlayedColor;

    private int mLeftAction;
    private int mRightAction;

    private void initialize() {
        // Children never take focus, so focus stays on the row itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        Settings settings = Settings.getInstance(getContext());

        mPlayLaterInitColor = getResources().getColor(R.color.swipe_episode_item_background_init_left);
        mPlayLaterColor = getResources().getColor(R.color.swipe_episode_item_background_left);
        mMarkPlayedInitColor = getResources().getColor(R.color.swipe_episode_item_background_init);
        mMarkPlayedColor = getResources().getColor(R.color.swipe_episode_item_background);

        // Actions are a snapshot of the settings at construction; updateSwipeActions keeps them
        // current.
        mLeftAction = settings.getSwipeActionLeft();
        mRightAction = settings.getSwipeActionRight();
    }

    private View.OnTouchListener swipeTouchListener;
    private View contentView = null;
    // 0 means no background is visible
    private int visibleView = 0;
    /**
     * Keyed by background id. The sign of a key decides the side used for coloring and for
     * translateBackgrounds.
     */
    private SparseArray<SwipeViewBackground> mBackgroundMap = new SparseArray<SwipeViewBackground>();
    private boolean checked;

    /**
     * set the view which set the user action
     *
     * @param view
     */
    public SwipeViewGroup setContentView(View view) {
        // Replacing the content removes only the old content view; backgrounds stay. FrameLayout
        // draws later children above earlier ones, so new content covers backgrounds added before
        // it.
        if (contentView != null)
            removeView(contentView);
        addView(view);
        contentView = view;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /***
     * Controlling visibility of background views
     * @param viewId
     */
    public void showBackground(int viewId, boolean showInInitColor) {
        // An unknown nonzero id is ignored and the current background stays. Id 0 hides the
        // current background without showing another.
        if (viewId != 0 && mBackgroundMap.get(viewId) == null)
            return;

        if (visibleView != 0)
            mBackgroundMap.get(visibleView).setVisibility(View.GONE);

        if (viewId != 0) {
            SwipeViewBackground background = mBackgroundMap.get(viewId);
            background.setVisibility(View.VISIBLE);
            // Negative ids are left backgrounds, positive ids right ones
            switch (viewId) {
                case -2:
                case -1:
                    // Example: id -1 with left action 2 and showInInitColor true gets the
                    // play-later initial color. Ids other than ±1 and ±2 become visible without a
                    // color change, and actions other than 1 or 2 leave the color as it is.
                    if (mLeftAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                        background.setBackgroundColor(showInInitColor ? mPlayLaterInitColor : mPlayLaterColor);
                    } else if (mLeftAction == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                        background.setBackgroundColor(showInInitColor ? mMarkPlayedInitColor : mMarkPlayedColor);
                    }
                    break;
                case 1:
                case 2:
                    if (mRightAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                        background.setBackgroundColor(showInInitColor ? mPlayLaterInitColor : mPlayLaterColor);
                    } else if (mRightAction == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                        background.setBackgroundColor(showInInitColor ? mMarkPlayedInitColor : mMarkPlayedColor);
                    }
                    break;
            }
        }
        // Recorded even when it is 0, so the next call knows which background to hide.
        visibleView = viewId;
    }

    /***
     * Adds a background view to this {@link SwipeViewGroup}
     * @param background
     * @param viewId
     */
    public SwipeViewGroup addBackground(SwipeViewBackground background, int viewId) {
        // Adding under an existing id removes the old view from the layout before its map entry is
        // replaced.
        if (mBackgroundMap.get(viewId) != null) {
            this.removeView(mBackgroundMap.get(viewId));
        }
        // Starts invisible but is still laid out, unlike the indexed variant, which starts gone.
        background.setVisibility(View.INVISIBLE);
        mBackgroundMap.put(viewId, background);
        this.addView(background);
        return this;
    }

    /***
     * Adds a background view to this {@link SwipeViewGroup}
     * @param background
     * @param viewId
     * @param index
     */
    public SwipeViewGroup addBackground(SwipeViewBackground background, int viewId, int index) {
        if (mBackgroundMap.get(viewId) != null) {
            this.removeView(mBackgroundMap.get(viewId));
        }
        background.setVisibility(View.GONE);
        mBackgroundMap.put(viewId, background);
        // The index sets drawing order; a lower index places the background beneath children that
        // come after it.
        this.addView(background, index);
        return this;
    }

    /**
     * Getter for view background.
     * To add {@link View} background use {@link #addBackground(SwipeViewBackground, int, int) addBackground} method.
     *
     * @param backgroundId
     * @return
     */
    public SwipeViewBackground getBackground(int backgroundId) {
        // Returns null when nothing was added under the id.
        return mBackgroundMap.get(backgroundId);
    }

    public void hideChildrenViews() {
        int count = getChildCount();
        // Hiding every child, content included, and switching to wrap-content height lets the row
        // collapse.
        for (int i = 0; i < count; i++) getChildAt(i).setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
    }

    public void showChildrenViews() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) getChildAt(i).setVisibility(View.VISIBLE);
        // The content comes back visible, while every background is hidden again.
        for (int i = 0; i < mBackgroundMap.size(); i++) mBackgroundMap.valueAt(i).setVisibility(View.GONE);
    }

    public void translateBackgrounds() {
        setClipChildren(false);
        for (int i = 0; i < mBackgroundMap.size(); i++){
            int key = mBackgroundMap.keyAt(i);
            View value = mBackgroundMap.valueAt(i);
            // Left backgrounds (negative keys) move right by their own width and right ones move
            // left; with clipping off, they can draw outside the row. Example: key -1 and width
            // 1080 give translationX 1080.
            int sign = -Integer.signum(key);
            value.setTranslationX(value.getWidth() * sign);
        }
    }

    public SwipeViewGroup setSwipeTouchListener(View.OnTouchListener onTouchListener){
        swipeTouchListener = onTouchListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed only when a listener is set and it returns true.
        return swipeTouchListener != null && swipeTouchListener.onTouch(this, event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener also sees events on their way to the children; once it returns true, the
        // group takes the gesture from the content.
        if (!super.onInterceptTouchEvent(event) && !(swipeTouchListener != null && swipeTouchListener.onTouch(this, event))){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The state is stored even when the content is not Checkable, so isChecked always reflects
        // the last call.
        if (contentView != null && contentView instanceof Checkable){
            ((Checkable) contentView).setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setPlayLaterActionColors(int playLaterInitColor, int playLaterColor) {
        // Only the next showBackground uses these; a background that is already showing keeps its
        // color.
        mPlayLaterInitColor = playLaterInitColor;
        mPlayLaterColor = playLaterColor;
    }

    public void setMarkPlayedActionColors(int playedInitColor, int playedColor) {
        mMarkPlayedInitColor = playedInitColor;
        mMarkPlayedColor = playedColor;
    }

    public void updateSwipeActions(int leftAction, int rightAction) {
        // Affects coloring only; backgrounds that were already added are not rebuilt.
        mLeftAction = leftAction;
        mRightAction = rightAction;
    }
}
