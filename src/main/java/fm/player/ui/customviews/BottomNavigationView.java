/*
 * Draws a five-tab bottom navigation bar (discover, downloads, shows, playlists, settings). It
 * tracks which tab is selected, recolors and animates the tab icons and labels, and can give the
 * bar rounded top corners. Taps pass through debounced listeners into the per-tab methods. Each
 * method either reports a repeat tap or notifies the NavigationListener, then calls setSelected to
 * repaint every tab and addToHistory to record the visit. Colors and icon drawables are shared
 * state that initIcons rebuilds, but they reach the screen only on the next setSelected call.
 * showRoundedCorners animates the divider width together with the container's outline radius and
 * elevation.
 */
package fm.player.ui.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.eventsbus.Events;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;


/**
 * The inflated layout must put one row per tab inside bottom_navigation_controls, each a ViewGroup
 * whose child 0 is an ImageView and child 1 a TextView, because setSelected casts them that way.
 */
public class BottomNavigationView extends LinearLayout {
    private static final String TAG = "BottomNavigationView";
    private static final int ANIMATION_DURATION = 200;
    /**
     * Holds the id of the selected tab row, or 0 before the first selection, so isSelected is
     * false for every tab until then.
     */
    private int mSelectedItemIdRes;

    View mDivider;
    ViewGroup mControls;
    View mDiscover;
    View mDownloads;
    View mShows;
    View mPlaylists;
    View mSettings;
    protected FrameLayout mControlsContainer;

    private Drawable mDiscoverIcon;
    private Drawable mDiscoverIconSelected;
    private Drawable mDownloadsIcon;
    private Drawable mDownloadsIconSelected;
    private Drawable mShowsIcon;
    private Drawable mShowsIconSelected;
    private Drawable mPlaylistsIcon;
    private Drawable mPlaylistsIconSelected;
    private Drawable mSettingsIcon;
    private Drawable mSettingsIconSelected;

    /**
     * Holds the tallest label height seen so far, in pixels. It stays 0 until a label has been
     * laid out, and animateSelection uses it as the distance the icon travels.
     */
    private int mLabelHeight;
    private int mSelectedColor;
    private int mUnSelectedColor;

    private NavigationListener mListener;

    /**
     * Is true from init until the end of the first setSelected call, so the first selection lays
     * tabs out statically instead of animating them.
     */
    private boolean mInitialSelection;
    /**
     * Lists tab ids in order of last selection, each at most once, with the most recent last.
     */
    private ArrayList<Integer> mHistory = new ArrayList<>();

    private boolean mDarkMode;
    private boolean mIsAlwaysShowLabels = true;
    private boolean mIsScaleUpInactiveIcon = false;
    /**
     * Is the icon scale applied to inactive tabs when mIsScaleUpInactiveIcon is set; init sets it
     * to 1.05, meaning 5% larger.
     */
    private float mScaleFactor = 1;

    private boolean mIsShowRoundedCorners;
    private ValueAnimator mRoundedCornersAnimator;
    private int mRoundedCornersRadius;
    private int mRoundedCornersElevation;

    /**
     * Receives tab-change callbacks from the tap handlers. onSelectedClickedAgain fires instead of
     * a tab callback when the user taps the tab that is already selected.
     */
    public interface NavigationListener {
        void onShows();

        void onDiscover();

        void onDownloads();

        void onPlaylists();

        void onSettings();

        void onSelectedClickedAgain();
    }

    public BottomNavigationView(Context context) {
        super(context);
        init();
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The order matters: icons are built before inflation, and bindViews must run before
     * mControlsContainer and the tab views are touched. mDarkMode is still false here, because
     * setDarkMode can only be called after construction, so dark colors need a later
     * invalidateColors.
     */
    private void init() {
        mIsScaleUpInactiveIcon = true;
        mScaleFactor = 1.05f;

        // 20dp and 16dp are the full radius and elevation reached when rounded corners are fully
        // shown. At density 2 they are 40px and 32px.
        mRoundedCornersRadius = UiUtils.dpToPx(getContext(), 20);
        mRoundedCornersElevation = UiUtils.dpToPx(getContext(), 16);
        mInitialSelection = true;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        mSelectedColor = ActiveTheme.getBottomNavigationSelectedColor(getContext(), mDarkMode);
        mUnSelectedColor = ActiveTheme.getBottomNavigationUnSelectedColor(getContext(), mDarkMode);

        initIcons(mUnSelectedColor, mSelectedColor);

        inflate(getContext(), getLayoutToInflate(), this);

        bindViews();

        // Children and padding are not clipped, so icon animations and ripples can draw past their
        // bounds, while clipToOutline on the container makes the rounded outline from
        // setRoundedCorners actually clip it.
        setClipChildren(false);
        setClipToPadding(false);
        mControlsContainer.setClipToOutline(true);

        mControlsContainer.getLayoutParams().height = getControlsContainerHeight();
        mControlsContainer.setBackgroundColor(ActiveTheme.getBottomNavigationBackgroundColor(getContext(), mDarkMode));

        // Each tab gets its own ripple instance, because one Drawable cannot be shared as the
        // background of several views. The ripple color comes from mSelectedColor at this moment.
        mDiscover.setBackground(getSelector());
        mDownloads.setBackground(getSelector());
        mShows.setBackground(getSelector());
        mPlaylists.setBackground(getSelector());
        mSettings.setBackground(getSelector());
    }

    /**
     * Builds a tinted unselected and selected drawable for each tab. Nothing is displayed until
     * setSelected assigns them to the ImageViews.
     */
    private void initIcons(int unSelectedColor, int selectedColor) {
        Context context = getContext();

        mDiscoverIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_discover_unselected, unSelectedColor);
        mDiscoverIconSelected = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_discover_selected, selectedColor);

        mDownloadsIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_downloads_unselected, unSelectedColor);
        mDownloadsIconSelected = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_downloads_selected, selectedColor);

        mShowsIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_shows_unselected, unSelectedColor);
        mShowsIconSelected = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_shows_selected, selectedColor);

        mPlaylistsIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_playlists_unselected, unSelectedColor);
        mPlaylistsIconSelected = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_playlists_selected, selectedColor);

        mSettingsIcon = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_settings_unselected, unSelectedColor);
        mSettingsIconSelected = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_bottom_nav_settings_selected, selectedColor);
    }

    /**
     * Is a public hook that sets the container height; invalidateViewHeight compares against it.
     */
    public int getControlsContainerHeight() {
        return UiUtils.getBottomNavigationHeight(getContext());
    }

    public int getLayoutToInflate() {
        return R.layout.bottom_navigation;
    }

    /**
     * Every id looked up here must exist in the inflated layout, since the results are used
     * without null checks. Taps are wrapped in DebouncingOnClickListener so rapid taps collapse,
     * while long presses go straight to the onLong methods.
     */
    public void bindViews() {
        mDivider = findViewById(R.id.divider);
        mControlsContainer = (FrameLayout) findViewById(R.id.bottom_navigation_controls_container);
        mControls = (ViewGroup) findViewById(R.id.bottom_navigation_controls);

        mDiscover = findViewById(R.id.navigation_discover);
        mDownloads = findViewById(R.id.navigation_downloads);
        mShows = findViewById(R.id.navigation_shows);
        mPlaylists = findViewById(R.id.navigation_playlists);
        mSettings = findViewById(R.id.navigation_settings);

        mDiscover.setOnClickListener(DebouncingOnClickListener.wrap(v -> discover()));
        mDownloads.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloads()));
        mShows.setOnClickListener(DebouncingOnClickListener.wrap(v -> shows()));
        mPlaylists.setOnClickListener(DebouncingOnClickListener.wrap(v -> playlists()));
        mSettings.setOnClickListener(DebouncingOnClickListener.wrap(v -> settings()));

        mDiscover.setOnLongClickListener(v -> onLongDiscover());
        mDownloads.setOnLongClickListener(v -> onLongDownloads());
        mShows.setOnLongClickListener(v -> onLongShows());
        mPlaylists.setOnLongClickListener(v -> onLongPlaylists());
        mSettings.setOnLongClickListener(v -> onLongSettings());
    }

    public boolean showLabels() {
        return true;
    }

    /**
     * Recomputes colors for the current mDarkMode and rebuilds the icons. The ImageViews keep
     * their old drawables until the next setSelected, and the ripple backgrounds keep the color
     * they were created with.
     */
    public void invalidateColors() {
        mSelectedColor = ActiveTheme.getBottomNavigationSelectedColor(getContext(), mDarkMode);
        mUnSelectedColor = ActiveTheme.getBottomNavigationUnSelectedColor(getContext(), mDarkMode);

        mControlsContainer.setBackgroundColor(ActiveTheme.getBottomNavigationBackgroundColor(getContext(), mDarkMode));

        initIcons(mUnSelectedColor, mSelectedColor);
    }

    /**
     * Resizes only when the computed height differs from the laid-out height, which avoids a
     * needless layout pass. Returns early if bindViews has not yet set the container.
     */
    public void invalidateViewHeight() {
        if (mControlsContainer == null) {
            return;
        }
        int currentHeight = mControlsContainer.getHeight();
        int newHeight = getControlsContainerHeight();
        if (newHeight != currentHeight) {
            ViewGroup.LayoutParams bottomNavigationParams = mControlsContainer.getLayoutParams();
            bottomNavigationParams.height = newHeight;
            requestLayout();
        }
    }

    /**
     * Only stores the flag; it takes effect the next time invalidateColors runs.
     */
    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
    }

    public void setNavigationListener(NavigationListener listener) {
        mListener = listener;
    }

    /**
     * Uses a given Theme's calculated colors instead of the active theme's, so the bar can preview
     * a theme. As with invalidateColors, icons change only after the next setSelected.
     */
    public void tintForThemePreview(Theme theme) {
        mSelectedColor = theme.getBottomNavigationSelectedColorCalculated();
        mUnSelectedColor = theme.getBottomNavigationUnSelectedColorCalculated();

        mControlsContainer.setBackgroundColor(theme.getBottomNavigationBackgroundColorCalculated());

        initIcons(mUnSelectedColor, mSelectedColor);
    }

    /**
     * The select methods update the bar and history without calling the listener, so callers can
     * sync the bar to a screen that is already shown. Unlike shows(), they also repaint when the
     * tab is already selected.
     */
    public void selectShows() {
        setSelected(R.id.navigation_shows);

        addToHistory(R.id.navigation_shows);
    }

    public void selectDiscover() {
        setSelected(R.id.navigation_discover);

        addToHistory(R.id.navigation_discover);
    }

    public void selectDownloads() {
        setSelected(R.id.navigation_downloads);

        addToHistory(R.id.navigation_downloads);
    }

    public void selectPlaylists() {
        setSelected(R.id.navigation_playlists);

        addToHistory(R.id.navigation_playlists);
    }

    public void selectSettings() {
        setSelected(R.id.navigation_settings);

        addToHistory(R.id.navigation_settings);
    }

    public boolean back() {
        return false;
    }

    /**
     * The listener is notified before setSelected, so during onDiscover isSelected still reports
     * the previous tab. A repeat tap only calls onSelectedClickedAgain and leaves selection and
     * history unchanged.
     */
    public void discover() {
        if (isSelected(R.id.navigation_discover)) {
            if (mListener != null) mListener.onSelectedClickedAgain();
            return;
        }

        if (mListener != null) mListener.onDiscover();

        setSelected(R.id.navigation_discover);

        addToHistory(R.id.navigation_discover);
    }

    public void downloads() {
        if (isSelected(R.id.navigation_downloads)) {
            if (mListener != null) mListener.onSelectedClickedAgain();
            return;
        }

        if (mListener != null) mListener.onDownloads();

        setSelected(R.id.navigation_downloads);

        addToHistory(R.id.navigation_downloads);
    }

    public void shows() {
        if (isSelected(R.id.navigation_shows)) {
            if (mListener != null) mListener.onSelectedClickedAgain();
            return;
        }

        if (mListener != null) mListener.onShows();

        setSelected(R.id.navigation_shows);

        addToHistory(R.id.navigation_shows);
    }

    public void playlists() {
        if (isSelected(R.id.navigation_playlists)) {
            if (mListener != null) mListener.onSelectedClickedAgain();
            return;
        }

        if (mListener != null) mListener.onPlaylists();

        setSelected(R.id.navigation_playlists);

        addToHistory(R.id.navigation_playlists);
    }

    public void settings() {
        if (isSelected(R.id.navigation_settings)) {
            if (mListener != null) mListener.onSelectedClickedAgain();
            return;
        }

        if (mListener != null) mListener.onSettings();

        // Settings is the only tab whose tap also logs an analytics event through FA.
        FA.settingsTabClicked(getContext());

        setSelected(R.id.navigation_settings);

        addToHistory(R.id.navigation_settings);
    }

    /**
     * Returning false when the tab isn't selected leaves the long press unconsumed, so Android
     * treats the release as an ordinary tap. For the selected tab it hands an
     * Events.OpenOverflowMenu carrying the tab's id to EventBus.getDefault().post and consumes the press.
     */
    public boolean onLongDiscover() {
        if (!isSelected(R.id.navigation_discover)) {
            return false;
        }

        EventBus.getDefault().post(new Events.OpenOverflowMenu(R.id.navigation_discover));
        return true;
    }

    public boolean onLongDownloads() {
        if (!isSelected(R.id.navigation_downloads)) {
            return false;
        }

        EventBus.getDefault().post(new Events.OpenOverflowMenu(R.id.navigation_downloads));
        return true;
    }

    public boolean onLongShows() {
        if (!isSelected(R.id.navigation_shows)) {
            return false;
        }

        EventBus.getDefault().post(new Events.OpenOverflowMenu(R.id.navigation_shows));
        return true;
    }

    public boolean onLongPlaylists() {
        if (!isSelected(R.id.navigation_playlists)) {
            return false;
        }

        EventBus.getDefault().post(new Events.OpenOverflowMenu(R.id.navigation_playlists));
        return true;
    }

    /**
     * Consumes a long press on the selected settings tab but sends no event.
     */
    public boolean onLongSettings() {
        if (!isSelected(R.id.navigation_settings)) {
            return false;
        }

        return true;
    }

    /**
     * Walks every row in mControls, marking as active the row whose id matches itemIdRes and
     * giving it the selected icon and color; all other rows get the unselected ones. An id
     * matching no row leaves every tab unselected.
     */
    private void setSelected(int itemIdRes) {
        mSelectedItemIdRes = itemIdRes;

        int selectedColor = mSelectedColor;
        int unSelectedColor = mUnSelectedColor;

        for (int i = 0; i < mControls.getChildCount(); i++) {
            ViewGroup rowlayout = (ViewGroup) mControls.getChildAt(i);

            ImageView icon = (ImageView) rowlayout.getChildAt(0);
            final TextView label = (TextView) rowlayout.getChildAt(1);

            // Records the largest label height seen. It stays 0 while labels have not been laid
            // out yet, for example on the very first call.
            if (label.getHeight() > mLabelHeight) {
                mLabelHeight = label.getHeight();
            }

            final boolean isActive = rowlayout.getId() == itemIdRes;

            if (rowlayout.getId() == R.id.navigation_discover) {
                icon.setImageDrawable(isActive ? mDiscoverIconSelected : mDiscoverIcon);
            } else if (rowlayout.getId() == R.id.navigation_downloads) {
                icon.setImageDrawable(isActive ? mDownloadsIconSelected : mDownloadsIcon);
            } else if (rowlayout.getId() == R.id.navigation_shows) {
                icon.setImageDrawable(isActive ? mShowsIconSelected : mShowsIcon);
            } else if (rowlayout.getId() == R.id.navigation_playlists) {
                icon.setImageDrawable(isActive ? mPlaylistsIconSelected : mPlaylistsIcon);
            } else if (rowlayout.getId() == R.id.navigation_settings) {
                icon.setImageDrawable(isActive ? mSettingsIconSelected : mSettingsIcon);
            }

            label.setTextColor(isActive ? selectedColor : unSelectedColor);
            // Labels follow three modes. They stay always visible when mIsAlwaysShowLabels is set.
            // They animate once a selection exists and a label height is known. Otherwise only the
            // active label is shown, without animation.
            if (showLabels()) {
                if (mIsAlwaysShowLabels) {
                    // should show labels always
                    label.setVisibility(View.VISIBLE);
                } else if (!mInitialSelection && mLabelHeight > 0) {
                    // should animate labels and user have already some selection - not initial
                    animateSelection(label, icon, isActive);
                } else {
                    label.setVisibility(isActive ? VISIBLE : GONE);
                    if (isActive) {
                        // we need to get height of label for animations
                        ViewTreeObserver vto = label.getViewTreeObserver();
                        // A freshly shown label has no height until layout runs, so this listener
                        // captures it once and then removes itself. Without it, mLabelHeight could
                        // stay 0 and later calls would never take the animated branch.
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (label.getHeight() > mLabelHeight) {
                                    mLabelHeight = label.getHeight();
                                }
                                label.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        // type of start animation when list is initiated, without animation
                        if (mIsScaleUpInactiveIcon) {
                            // A zero-duration scale-up with fillAfter leaves inactive icons at
                            // mScaleFactor right away, matching the state the animated path ends
                            // in.
                            Animation animation = getIconScaleAnimation(true, 0);
                            animation.setFillAfter(true);
                            icon.startAnimation(animation);
                        }
                    }
                }
            } else {
                label.setVisibility(GONE);
            }
        }

        // Cleared only after the loop, so every row in the first pass sees the initial flag.
        mInitialSelection = false;
    }

    /**
     * The local 250 ms duration shadows the 200 ms class constant, so tab animations run longer
     * than the rounded-corner animation. Running animations are cancelled first so a quick second
     * tap starts from a clean state.
     */
    private void animateSelection(final TextView label, final ImageView icon, boolean isActive) {

        final int ANIMATION_DURATION = 250;

        final int labelOffset = UiUtils.dpToPx(getContext(), 5);
        final int scaleOffset = UiUtils.dpToPx(getContext(), 0.8f);

        Animation showLabel = AnimationsUtils.getScaleAnimation(ANIMATION_DURATION, true);
        Animation hideLabel = AnimationsUtils.getScaleAnimation(ANIMATION_DURATION, false);

        if (label.getAnimation() != null) {
            label.getAnimation().cancel();
        }

        if (icon.getAnimation() != null) {
            icon.getAnimation().cancel();
        }

        if (isActive) {

            // Starts the icon mLabelHeight minus 5dp below its place and slides it up to 0 as the
            // label grows in. For example, a 40px label at density 2 gives a start offset of 40 −
            // 10 = 30px.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, mLabelHeight - labelOffset,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(ANIMATION_DURATION);
            animation.setFillAfter(false);

            Animation moveAnimation = animation;

            // When inactive icons are scaled up, the newly active icon also shrinks from
            // mScaleFactor back to 1 alongside the slide. The set is independent (false), so each
            // child keeps its own interpolator.
            if (mIsScaleUpInactiveIcon) {
                Animation scaleAnimation = getIconScaleAnimation(false, ANIMATION_DURATION);
                scaleAnimation.setFillAfter(false);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleAnimation);
                set.addAnimation(moveAnimation);
                set.setDuration(ANIMATION_DURATION);
                set.setFillAfter(true);
                set.setFillEnabled(true);

                moveAnimation = set;
            }

            label.setVisibility(VISIBLE);
            label.startAnimation(showLabel);
            icon.startAnimation(moveAnimation);

        } else {
            // A row whose label is already hidden was not active before, so it needs no hide
            // animation.
            if (label.getVisibility() == View.INVISIBLE || label.getVisibility() == View.GONE) {
                return;
            }

            hideLabel.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the label's space in the row while GONE removes it. Either
                    // way the label is hidden only after its scale-down finishes.
                    label.setVisibility(mIsScaleUpInactiveIcon ? INVISIBLE : GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Moves the icon down by the label height minus 5dp, plus 0.8dp when scaling, into the
            // space the label leaves. For example, 40px − 10px + 1.6px = 31.6px at density 2.
            float offsetBottom = mLabelHeight - labelOffset;

            if (mIsScaleUpInactiveIcon) {
                offsetBottom += scaleOffset;
            }

            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, offsetBottom);
            animation.setDuration(ANIMATION_DURATION);
            animation.setFillAfter(false);

            Animation moveAnimation = animation;

            // Without scaling, the move does not fill after, so a 1 ms zero translation replaces
            // it at the end.
            if (!mIsScaleUpInactiveIcon) {
                // clear the translation after the move ends by starting an empty translation with duration 1
                moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation resetAnimation = new TranslateAnimation(0, 0, 0, 0);
                        resetAnimation.setDuration(1);
                        icon.startAnimation(resetAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            // fillAfter on both the scale and the set keeps the inactive icon enlarged and shifted
            // after the animation ends.
            if (mIsScaleUpInactiveIcon) {
                Animation scaleAnimation = getIconScaleAnimation(true, ANIMATION_DURATION);
                scaleAnimation.setFillAfter(true);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleAnimation);
                set.addAnimation(moveAnimation);
                set.setDuration(ANIMATION_DURATION);
                set.setFillAfter(true);
                set.setFillEnabled(true);

                moveAnimation = set;
            }

            // The label must be visible for its hide animation to show; the end listener then
            // hides it.
            label.setVisibility(VISIBLE);
            label.startAnimation(hideLabel);
            icon.startAnimation(moveAnimation);
        }
    }

    /**
     * The cast to Integer makes remove drop the matching element rather than treat the resource id
     * as an index. Re-selecting moves an id to the end, so [shows, discover] plus shows becomes
     * [discover, shows].
     */
    private void addToHistory(int resId) {
        if (mHistory.contains(resId)) {
            mHistory.remove((Integer) resId);
        }

        mHistory.add(resId);
    }

    private boolean isSelected(int resId) {
        return mSelectedItemIdRes == resId;
    }

    /**
     * Returns at once when the state is unchanged. The single animator is reused, so its old
     * update listener is removed and the animator cancelled before a new listener is added;
     * otherwise two listeners would drive opposite directions at once.
     */
    public void showRoundedCorners(final boolean roundCorners, boolean animated, String from) {
        if (mIsShowRoundedCorners == roundCorners) {
            return;
        }
        mIsShowRoundedCorners = roundCorners;
        if (mRoundedCornersAnimator != null) {
            mRoundedCornersAnimator.removeAllUpdateListeners();
            mRoundedCornersAnimator.cancel();
        }
        if (animated) {
            if (mRoundedCornersAnimator == null) {
                mRoundedCornersAnimator = ValueAnimator.ofFloat(0, 1);
                mRoundedCornersAnimator.setDuration(ANIMATION_DURATION);
            }
            mRoundedCornersAnimator.addUpdateListener(frame -> onRoundedCornersFrame(roundCorners, frame));
            mRoundedCornersAnimator.start();
        } else {
            // Without animation it jumps straight to the end state: divider width 0 with full
            // radius and elevation, or a full-width divider with no outline and no elevation.
            if (roundCorners) {
                mDivider.getLayoutParams().width = 0;
                mDivider.requestLayout();
                setRoundedCorners(mRoundedCornersRadius, mRoundedCornersElevation);
            } else {
                mDivider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                mDivider.requestLayout();
                // reset outline provider and elevation
                mControlsContainer.setOutlineProvider(null);
                mControlsContainer.setElevation(0);
            }
        }
    }

    /**
     * Runs once per animation frame. Rounding shrinks the divider from the container width to 0
     * while radius and elevation grow from 0; un-rounding reverses this. For example, at progress
     * 0.25 with a 400px width, 40px radius and 32px elevation, rounding gives a divider of 300px,
     * radius 10px and elevation 8px.
     */
    private void onRoundedCornersFrame(boolean roundCorners, ValueAnimator animation) {
        float animationProgress = (float) animation.getAnimatedValue();
        mDivider.getLayoutParams().width = (int) (mControlsContainer.getWidth() * (roundCorners ? (1 - animationProgress) : animationProgress));
        mDivider.requestLayout();
        setRoundedCorners((int) (mRoundedCornersRadius * (roundCorners ? animationProgress : (1 - animationProgress))),
                mRoundedCornersElevation * (roundCorners ? animationProgress : (1 - animationProgress)));

    }

    /**
     * A new outline provider is installed on each call because the radius is captured in the
     * anonymous class.
     */
    private void setRoundedCorners(final int radius, final float elevation) {
        mControlsContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // add radius to height, so bottom corners are not rounded
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        mControlsContainer.setElevation(elevation);
    }

    /**
     * Passes 1 and mScaleFactor as the x and y ranges, in ascending order for scaleUp and reversed
     * otherwise.
     */
    private Animation getIconScaleAnimation(boolean scaleUp, int duration) {
        if (scaleUp) {
            return AnimationsUtils.getScaleAnimation(duration, true, 1, mScaleFactor, 1, mScaleFactor);
        } else {
            return AnimationsUtils.getScaleAnimation(duration, false, mScaleFactor, 1, mScaleFactor, 1);
        }
    }

    public boolean isSelectedShows() {
        return isSelected(R.id.navigation_shows);
    }

    /**
     * A single empty state set makes the ripple color apply in every state, at 20% alpha of the
     * selected color. With neither content nor mask, the RippleDrawable is unbounded.
     */
    private Drawable getSelector() {
        int selectedColor = mSelectedColor;

        ColorStateList states = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        ColorUtils.adjustAlpha(selectedColor, 0.20f)
                }
        );
        return new RippleDrawable(states, null, null);
    }
}
