/*
 * Shows a full-screen onboarding dialog that lists premium features in a fixed order, with an
 * upgrade button and a close button along the bottom. The content slides up when the dialog opens.
 * It slides down before the dialog is removed, whether the user presses back, swipes down, taps
 * close or taps upgrade. Dismissal always goes through dismissDialog, which uses the mIsDismissing
 * flag so that repeated triggers start only one slide-down. Once layout has run, both bottom
 * buttons report their edges, and if they overlap, the upgrade button is moved to the parent's
 * start edge. Upgrading hands off to the hosting OnboardingActivity and logs analytics through FA.
 */
package fm.player.onboarding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.databinding.DialogUpgradePremiumPlansDescriptionBinding;
import fm.player.premium.PremiumFeaturesHelper;
import fm.player.ui.interfaces.ISwipeListener;
import fm.player.ui.player.SwipeListener;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class UpgradePremiumPlansScreenDialogFragment extends DialogFragment {
    private static final String TAG = UpgradePremiumPlansScreenDialogFragment.class.getSimpleName();

    public static final String PURCHASE_SOURCE_NAME = "onb_plans_info";

    View mRootView;

    View mContentContainer;

    View mFakeStatusBar;

    View mShadowTop;

    View mShadowDivider;

    ScrollView mMainContentContainer;

    LinearLayout mPremiumFeaturesContainer;

    View mButtonUpgradeContainer;

    View mButtonUpgrade;

    TextView mButtonUpgradeTitle;

    ImageViewTintAccentColor mButtonUpgradeIcon;

    TextView mButtonClose;

    private Animation mSlideUpAnimation;
    private Animation mSlideDownAnimation;

    /**
     * Zero means the edge has not been measured yet. Each global-layout listener checks the other
     * field before calling invalidateBottomButtonsPosition, so the repositioning runs once, after
     * both edges are known.
     */
    private int mButtonUpgradeRight = 0;
    private int mButtonCloseLeft = 0;
    /**
     * True from the moment the slide-down starts until it ends. While true, further dismissDialog
     * calls return early.
     */
    private boolean mIsDismissing;
    /**
     * False by default and set true only by the two show overrides. When false, afterViews sets
     * the slide-up duration to 0, so the content appears at once.
     */
    private boolean mAnimate;
    SwipeListener mSwipeListener;

    public static UpgradePremiumPlansScreenDialogFragment newInstance() {
        UpgradePremiumPlansScreenDialogFragment fragment = new UpgradePremiumPlansScreenDialogFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A transparent window background means only the layout's own views are drawn; the content
        // container gets its colour from the theme in afterViews.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before onCreateDialog builds the dialog, so the dialog is created
        // with this theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must come before the dialog's content is set, and DialogFragment sets
            // that content only after onCreateDialog returns.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.dialog_upgrade_premium_plans_description, container, false);
        DialogUpgradePremiumPlansDescriptionBinding binding = DialogUpgradePremiumPlansDescriptionBinding.bind(root);
        bindViews(binding);

        // Both animations run for 250 ms with deceleration. afterViews may later set the slide-up
        // duration to 0.
        mSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        mSlideUpAnimation.setDuration(250L);
        mSlideUpAnimation.setInterpolator(new DecelerateInterpolator());
        mSlideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        mSlideDownAnimation.setDuration(250L);
        mSlideDownAnimation.setInterpolator(new DecelerateInterpolator());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back key is consumed so the dialog closes through the slide-down instead of being
        // cancelled at once. Down and up events both reach this listener and both call
        // dismissDialog; the second call is a no-op because mIsDismissing is already true.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    private void afterViews() {
        // Logged every time the view is created.
        FA.onboardingSawUpgradePlansPage(getContext());

        UiUtils.getStatusBarHeight(getActivity(), height -> {
            // set height of our fake statusbar
            setFakeStatusBarHeight(height);
        });

        int color = ActiveTheme.getBackgroundColor(getContext());
        // The fake status bar is coloured only if the layout shows it. The content container is
        // always coloured.
        if (mFakeStatusBar.getVisibility() == View.VISIBLE) {
            mFakeStatusBar.setBackgroundColor(color);
        }
        mContentContainer.setBackgroundColor(color);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        Drawable pill = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);

        // The theme's background colour is reused for the button title and icon, so they stand out
        // against the accent-coloured pill behind them.
        int primaryTextColor = ActiveTheme.getBackgroundColor(getContext());
        mButtonUpgradeTitle.setTextColor(primaryTextColor);
        mButtonUpgradeIcon.setImageResource(R.drawable.ic_upgrade_btn_star);
        mButtonUpgradeIcon.tint(primaryTextColor);
        mButtonUpgrade.setBackground(pill);

        // swipe detection
        mSwipeListener = new SwipeListener(getContext(), new ISwipeListener() {
            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
                dismissDialog();
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeRight() {
            }
        });

        // swipe on main container only while it is scrolled to the top
        mMainContentContainer.setOnTouchListener(mSwipeListener);
        // Swipe detection is on only at scrollY 0. When scrolled down, the touch listener is
        // removed so that a downward drag scrolls the list back up instead of closing the dialog.
        mMainContentContainer.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                mMainContentContainer.setOnTouchListener(mSwipeListener);
            } else {
                mMainContentContainer.setOnTouchListener(null);
            }
        });


        // Must run after mSwipeListener is created, because each feature row gets that listener
        // attached.
        initFeaturesViews();

        // The content stays invisible until the slide-up's onAnimationStart, so it is not drawn in
        // its final place first.
        mContentContainer.setVisibility(View.INVISIBLE);
        if (!mAnimate) {
            mSlideUpAnimation.setDuration(0);
        }
        mSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mContentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShadowTop.setVisibility(View.GONE);
                mShadowDivider.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentContainer.startAnimation(mSlideUpAnimation);

        //measure bottom buttons once laid out, to adjust their position
        mButtonUpgradeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mButtonUpgradeRight = mButtonUpgradeContainer.getRight();
                mButtonUpgradeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mButtonCloseLeft != 0) {
                    //both views ready, update layout
                    invalidateBottomButtonsPosition();
                }
            }
        });
        mButtonClose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mButtonCloseLeft = mButtonClose.getLeft();
                mButtonClose.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mButtonUpgradeRight != 0) {
                    //both views ready, update layout
                    invalidateBottomButtonsPosition();
                }
            }
        });
    }

    private void bindViews(DialogUpgradePremiumPlansDescriptionBinding binding) {
        this.mRootView = binding.rootView;
        this.mContentContainer = binding.contentContainer;
        this.mFakeStatusBar = binding.fakeStatusBar;
        this.mShadowTop = binding.shadowTop;
        this.mShadowDivider = binding.shadowDivider;
        this.mMainContentContainer = binding.mainContentContainer;
        this.mPremiumFeaturesContainer = binding.premiumFeaturesContainer;
        this.mButtonUpgradeContainer = binding.buttonUpgradeContainer;
        this.mButtonUpgrade = binding.buttonUpgrade;
        this.mButtonUpgradeTitle = binding.buttonUpgradeTitle;
        this.mButtonUpgradeIcon = binding.buttonUpgradeIcon;
        this.mButtonClose = binding.buttonClose;
        // Both click handlers are wrapped in DebouncingOnClickListener.
        binding.buttonUpgradeContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onUpgradeButtonClicked));
        binding.buttonClose.setOnClickListener(DebouncingOnClickListener.wrap(this::onCloseButtonClicked));
    }

    /**
     * The actual dismiss happens only in onAnimationEnd, 250 ms later. The animation listener is
     * replaced on each call that gets past the guard.
     */
    private void dismissDialog() {
        if (mIsDismissing) {
            return;
        }

        mSlideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsDismissing = false;
                UpgradePremiumPlansScreenDialogFragment.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIsDismissing = true;
        mContentContainer.startAnimation(mSlideDownAnimation);
    }

    private void initFeaturesViews() {
        // Feature keys in the order they appear on screen. Each key is passed to
        // PremiumFeaturesHelper to build its row.
        List<String> premiumFeaturesSortedForOnboarding = new ArrayList<>();

        premiumFeaturesSortedForOnboarding.add("super-sync");
        premiumFeaturesSortedForOnboarding.add("space-saver");
        premiumFeaturesSortedForOnboarding.add("themes");
        premiumFeaturesSortedForOnboarding.add("personal-search");
        premiumFeaturesSortedForOnboarding.add("turbo-fetch");
        premiumFeaturesSortedForOnboarding.add("playlists");
        premiumFeaturesSortedForOnboarding.add("bookmarks");
        premiumFeaturesSortedForOnboarding.add("power-downloading");
        premiumFeaturesSortedForOnboarding.add("power-playback");
        premiumFeaturesSortedForOnboarding.add("media-playlist");
        premiumFeaturesSortedForOnboarding.add("no-ads");
        premiumFeaturesSortedForOnboarding.add("vip");
        premiumFeaturesSortedForOnboarding.add("more-to-come");

        // Clears old rows so that calling this again does not add duplicates.
        mPremiumFeaturesContainer.removeAllViews();
        for (String featureNamePath : premiumFeaturesSortedForOnboarding) {
            ViewGroup viewGroup = PremiumFeaturesHelper.getViewForFeature(getContext(), featureNamePath, -1, false, true);

            // The swipe listener goes on the row's first child, so a downward swipe that starts on
            // a feature row also dismisses the dialog. A row with no children gets no listener.
            if (viewGroup.getChildCount() > 0) {
                viewGroup.getChildAt(0).setOnTouchListener(mSwipeListener);
            }
            mPremiumFeaturesContainer.addView(viewGroup);
        }
    }

    /**
     * For example, if the upgrade container's right edge is 600 and the close button's left edge
     * is 540, the two overlap, so the upgrade container is pinned to the parent's left and start
     * edges (start covers right-to-left layouts). At 500 against 540 nothing changes. Rules are
     * only added here, never removed.
     */
    private void invalidateBottomButtonsPosition() {
        if (mButtonUpgradeRight >= mButtonCloseLeft) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mButtonUpgradeContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);

            mButtonUpgradeContainer.setLayoutParams(params);
        }
    }

    private void setFakeStatusBarHeight(int height) {
        // Changes the existing layout params object in place; no new params are created.
        mFakeStatusBar.getLayoutParams().height = height;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The show overrides are the only places that turn on the opening animation.
        mAnimate = true;
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mAnimate = true;
        return super.show(transaction, tag);
    }

    private void onUpgradeButtonClicked(View view) {
        upgradePro();
    }

    /**
     * The close button also routes here, so closing and this public entry point share the same
     * animated dismissal.
     */
    public void buttonOkClicked() {
        dismissDialog();
    }

    public void upgradePro() {
        // Does nothing unless the host is an OnboardingActivity; in any other host the dialog
        // stays open. The purchase flow starts right away, while the slide-down is still running,
        // not after it ends.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            dismissDialog();
            FA.onboardingClickedPremium(getContext());
            FA.onboardingUpgradePlansPageClickedUpgrade(getContext());
            ((OnboardingActivity) getActivity()).purchasePremiumPlan();
        }
    }

    private void onCloseButtonClicked(View view) {
        buttonOkClicked();
    }
}
