/*
 * A card that draws a small mock of the app screen in a given Theme's colors: toolbar, three
 * episode rows and bottom navigation, or, in create-new-theme style, a flat card with a centred
 * name and a plus button. The constructor inflates the layout, sets a rounded shadow outline and
 * sizes the check mark once the first layout is done. setCreateNewThemeStyle must be called before
 * bind, because bind reads that flag to choose between the two looks and to decide edit/delete
 * visibility. setIsActiveTheme shows the active overlay and can animate its check mark; click
 * listeners go on both the card and its inner click container.
 */
package fm.player.ui.themes.switcher;

import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.data.io.models.Episode;
import fm.player.databinding.ThemesSwitcherPreviewItemBinding;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.Theme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

public class ThemePreviewItem extends FrameLayout {

    private static final String TAG = "ThemePreviewItem";

    // VIEWS
    LinearLayout mThemePreview;
    TextView mThemeName;
    ImageViewTintAccentColor mThemeEdit;
    ImageViewTintAccentColor mThemeDelete;
    ImageViewTintAccentColor mThemeTick;
    ThemePreviewEpisodeItem mEpisode1;
    ThemePreviewEpisodeItem mEpisode2;
    ThemePreviewEpisodeItem mEpisode3;
    ThemePreviewBottomNavigation mBottomNavigation;
    SubscribeButton mPlusBtn;
    View mToolbarShadow;
    View mToolbarView;
    View mActiveThemeOverlay;
    ImageView mActiveThemeOverlayCheckMark;
    View mThemePreviewClickContainer;

    /**
     * Last active state applied; setIsActiveTheme compares against it, so a repeated call with the
     * same value neither toggles the overlay nor replays the animation.
     */
    private boolean mIsActiveTheme;
    /**
     * Read only inside bind, so changing it after bind has no effect until bind runs again.
     */
    private boolean mIsCreateNewThemeStyle;

    private Context mContext;


    public ThemePreviewItem(Context context) {
        super(context);


        mContext = context;
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child; bindViews
        // must fill the fields before any code below touches them.
        bindViews(ThemesSwitcherPreviewItemBinding.inflate(LayoutInflater.from(context), this, true));

        // Make shadow
        final int elevationRadius = UiUtils.dpToPx(getContext(), 16);
        final int cornerRadius = UiUtils.dpToPx(getContext(), 12);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Insets the shadow rect by half the elevation on the sides and half the corner
                // radius on top, with the bottom flush; at density 2 (32px elevation, 24px radius)
                // on a 300x400 view this gives (16,12)-(284,400) with radius 24.
                outline.setRoundRect(elevationRadius / 2, cornerRadius / 2, view.getWidth() - elevationRadius / 2, view.getHeight(), cornerRadius);
                // Halves the opacity of the shadow cast from this outline.
                outline.setAlpha(0.5f);
            }
        };
        setOutlineProvider(viewOutlineProvider);
        setElevation(elevationRadius);

        // size the check mark relative to the preview width once it is laid out
        mThemePreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mThemePreview.getWidth();
                // The listener removes itself on the first layout, so the check mark is sized
                // once; later width changes do not resize it.
                mThemePreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout.LayoutParams checkmarkLayoutParams = (FrameLayout.LayoutParams) mActiveThemeOverlayCheckMark.getLayoutParams();
                // The check mark is 40% of the preview width with a bottom margin of 5% of that; a
                // 250px preview gives a 100x100 mark with a 5px margin.
                int checkMarkWidth = (int) (width * 0.4f);
                checkmarkLayoutParams.width = checkMarkWidth;
                checkmarkLayoutParams.height = checkMarkWidth;
                // small bottom margin relative to the check mark size
                int checkMarkHeight = checkMarkWidth;
                int checkMarkBottomMargin = (int) (checkMarkHeight*0.05f);
                checkmarkLayoutParams.bottomMargin = checkMarkBottomMargin;
                mActiveThemeOverlayCheckMark.setLayoutParams(checkmarkLayoutParams);
            }
        });
    }

    private void bindViews(ThemesSwitcherPreviewItemBinding bv) {
        mThemePreviewClickContainer = bv.themePreviewClickContainer;
        mThemePreview = bv.themePreview;
        mToolbarView = bv.toolbar;
        mThemeName = bv.themeName;
        mThemeEdit = bv.themeEdit;
        mThemeDelete = bv.themeDelete;
        mThemeTick = bv.themeTick;
        mEpisode1 = bv.episode1.getRoot();
        mEpisode2 = bv.episode2.getRoot();
        mEpisode3 = bv.episode3.getRoot();
        mBottomNavigation = bv.bottomNavigation;
        mPlusBtn = bv.plusIcon;
        mActiveThemeOverlay = bv.activeThemeOverlay;
        mActiveThemeOverlayCheckMark = bv.activeThemeOverlayCheckMark;
        mToolbarShadow = bv.toolbarShadow;
    }

    /**
     * Requires at least one episode because it always reads index 0; bind calls it only for a
     * non-null, non-empty list. Rows two and three reuse the first episode when the list is
     * shorter, so all three rows are always filled.
     */
    private void initEpisodes(final Theme t, ArrayList<Episode> episodes) {
        // make not focusable
        mThemePreview.setContentDescription(mContext.getString(R.string.content_description_theme_preview)); // set this for accesibility
        // The preview is a picture, not live controls: disabling it and its children's
        // accessibility stops taps and screen-reader focus on the mock rows, and the single
        // content description speaks for the whole preview.
        UiUtils.setEnabled(false, mThemePreview);
        UiUtils.disableChildsAccesibility(mThemePreview);

        mEpisode1.tintForThemePreview(t);
        mEpisode2.tintForThemePreview(t);
        mEpisode3.tintForThemePreview(t);

        mEpisode1.bindEpisode(episodes.get(0));
        mEpisode1.setInPlayLater(true);
        mEpisode1.setState(false, false, false, 3, 0);
        mEpisode1.playPauseProgressButton.setProgress(0);

        if (episodes.size()>1) {
            mEpisode2.bindEpisode(episodes.get(1));
        } else {
            mEpisode2.bindEpisode(episodes.get(0));
        }
        // The middle row differs from the other two (first setState flag true, progress 40), so
        // the preview shows varied row states.
        mEpisode2.setState(true, false, false, 3, 0);
        mEpisode2.playPauseProgressButton.setProgress(40);

        if (episodes.size()>2) {
            mEpisode3.bindEpisode(episodes.get(2));
        } else {
            mEpisode3.bindEpisode(episodes.get(0));
        }
        mEpisode3.setState(false, false, false, 3, 0);
        mEpisode3.playPauseProgressButton.setProgress(0);
    }

    /**
     * The result depends on mIsCreateNewThemeStyle at call time. When episodes is null or empty in
     * normal style, the episode rows are left as they were.
     */
    public void bind(Theme t, ArrayList<Episode> episodes) {

        int primaryColor = t.getPrimaryColor();
        int primaryTextColor = t.getToolbarTextColorCalculated();

        // Toolbar background color
        mToolbarView.setBackgroundColor(primaryColor);
        // text views
        mThemeName.setTextColor(primaryTextColor);

        // delete  button is available only for custom themes and pro users and in Theme switcher list
        Boolean displayDeleteButton = "custom".equals(t.getType()) && PremiumFeatures.themes(mContext) && !mIsCreateNewThemeStyle;

        mThemeDelete.setVisibility(displayDeleteButton?VISIBLE:GONE);

        // In create-new style, edit and delete are both hidden whatever the check above decided.
        if (!mIsCreateNewThemeStyle) {
            mThemeEdit.tint(primaryTextColor);
            mThemeDelete.tint(primaryTextColor);
        } else {
            mThemeEdit.setVisibility(View.GONE);
            mThemeDelete.setVisibility(View.GONE);
        }
        mThemeName.setText(t.getLocalisedName(mContext));

        // Painting the toolbar in the same color as the background and hiding its shadow makes the
        // card look like one flat surface.
        if (mIsCreateNewThemeStyle) {
            // unify colors
            int backgroundColor = t.getBackgroundColor();
            mThemePreview.setBackgroundColor(backgroundColor);
            mToolbarView.setBackgroundColor(backgroundColor);
            mToolbarShadow.setVisibility(View.GONE);

            int plusIconColor = t.getAccentColor();
            mPlusBtn.setButtonColors(backgroundColor, plusIconColor, plusIconColor, backgroundColor, plusIconColor);
            mPlusBtn.showShadow(plusIconColor, 0.2f, UiUtils.dpToPx(getContext(),4), UiUtils.dpToPx(getContext(), 3), false);
            mPlusBtn.setTickSize(UiUtils.dpToPx(getContext(), 18));
            mPlusBtn.setVisibility(View.VISIBLE);
            // The plus button is only a picture here; making it non-clickable and non-focusable
            // lets taps reach the card's own listener.
            mPlusBtn.setClickable(false);
            mPlusBtn.setFocusable(false);

            mThemeName.setGravity(Gravity.CENTER);
            // INVISIBLE rather than GONE keeps the space these views take, so this card keeps the
            // same height as the normal theme cards.
            mEpisode1.setVisibility(View.INVISIBLE);
            mEpisode2.setVisibility(View.INVISIBLE);
            mEpisode3.setVisibility(View.INVISIBLE);
            mBottomNavigation.setVisibility(View.INVISIBLE);
        } else {
            // show shadow toolbar
            mToolbarShadow.setVisibility(View.VISIBLE);
            mPlusBtn.setVisibility(View.GONE);
            // episodes
            if (episodes != null && !episodes.isEmpty()) {
                initEpisodes(t, episodes);
            }

            mBottomNavigation.tintForThemePreview(t);
            mBottomNavigation.selectShows();
        }
    }

    public void setCreateNewThemeStyle(boolean isCreateNewThemeStyle) {
        mIsCreateNewThemeStyle = isCreateNewThemeStyle;
    }

    public void setDeleteButtonClickListener(final View.OnClickListener listener) {
        mThemeDelete.setOnClickListener(listener);
    }
    public void setEditButtonClickListener(final View.OnClickListener listener) {
        mThemeEdit.setOnClickListener(listener);
    }

    public void setIsActiveTheme(boolean isActive, boolean animate) {
        if (isActive != mIsActiveTheme) {
            mIsActiveTheme = isActive;
            mActiveThemeOverlay.setVisibility(isActive?VISIBLE:GONE);

            if (animate) {
                // animate
                Animation scaleUp = new ScaleAnimation(0, 2, 0, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleUp.setDuration(450);
                scaleUp.setFillAfter(true);
                scaleUp.setInterpolator(new LinearInterpolator());

                final Animation scaleDown = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleDown.setDuration((long) (scaleUp.getDuration() * 1.0f));
                scaleDown.setFillAfter(true);
                scaleDown.setInterpolator(new LinearInterpolator());

                scaleUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mActiveThemeOverlayCheckMark.startAnimation(scaleDown);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                mActiveThemeOverlayCheckMark.startAnimation(scaleUp);
            }
        }
    }

    public void setItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        // Set on the inner container as well, because a view with a click listener becomes
        // clickable and takes the taps that fall on it, so those taps would not reach the card's
        // listener.
        mThemePreviewClickContainer.setOnClickListener(listener);
    }

    public void setItemLongClickListener(OnLongClickListener listener) {
        setOnLongClickListener(listener);
        mThemePreviewClickContainer.setOnLongClickListener(listener);
    }
}
