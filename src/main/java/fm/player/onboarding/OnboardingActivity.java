/*
 * Runs the first-launch setup flow as a ViewPager whose pages come from an ordered list of slide
 * keys built in onCreate. The pager adapter, the position lookups and all navigation read that
 * same list, so inserting or removing a key (as the signup slide does) shifts every later
 * position. Page selection drives per-slide setup, analytics for graduated and selected pages,
 * swipe-direction limits and the shared Continue button, which onPageScrolled also fades and
 * slides during drags. A presenter holding the user's onboarding choices is shared by the
 * fragments, survives configuration changes through a retained object, and is backed up on pause
 * so a later resume can jump straight to the finishing slide. Billing callbacks from the base
 * activity feed purchase analytics, advance past upgrade on purchase, and lock navigation when a
 * pass purchase is reported.
 */
package fm.player.onboarding;

import androidx.fragment.app.FragmentPagerAdapter;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import fm.player.App;
import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.config.Features;
import fm.player.data.io.models.Membership;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivityOnboardingBinding;
import fm.player.eventsbus.Events;
import fm.player.onboarding.helpers.OnboardingTopicsHelper;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.onboarding.models.UserOnboard;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.MembershipUtils;
import fm.player.ui.BaseActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiState;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.IvoryHelper;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.ProductPriceUtils;

public class OnboardingActivity extends BaseActivity {
    private static final String TAG = "OnboardingActivity";

    /**
     * Keys stored in ONBOARDING_SLIDES. A key's index in that list is its pager position and its
     * hashCode is the adapter item id, so the keys must stay distinct.
     */
    private static final String SLIDE_LOGIN = "onb_login";
    private static final String SLIDE_TOPICS = "onb_topics";
    private static final String SLIDE_SERIES = "onb_series";
    private static final String SLIDE_UPGRADE = "onb_upgrade";
    private static final String SLIDE_SIGNUP = "onb_signup";
    private static final String SLIDE_FINISHING_UP = "onb_finishing";
    private static final String SLIDE_FINISH_OFFLINE = "onb_offline";

    /**
     * Ordered slide keys that decide page count, positions and item ids. onCreate fills it with
     * login, topics, series, an optional upgrade, then finishing and offline. In skip mode it
     * holds only finishing and offline. Signup is inserted just before finishing at runtime.
     * Example for the full flow: login 0, topics 1, series 2, upgrade 3, finishing 4, offline 5.
     * After signup is added: signup 4, finishing 5, offline 6.
     */
    private final ArrayList<String> ONBOARDING_SLIDES = new ArrayList<>();

    /**
     * Evaluated during field initialisation while ONBOARDING_SLIDES is still empty, so it starts
     * as -1. afterViews sets it to 0 once the list and pager exist.
     */
    private int mSelected = getSlidePosition(SLIDE_LOGIN);
    /**
     * Position selected before the latest onPageSelected. It serves as the "before" page for
     * graduation analytics.
     */
    private int mLastSelected;
    /**
     * Language code given to the presenter constructor. It stays "en" unless onCreate finds topic
     * config for the device language.
     */
    private String mSelectedLangCode = "en";
    private OnboardingPresenter mOnboardingPresenter;
    /**
     * Measured height of the Continue container, set once by the layout listener. Until then it is
     * 0, which makes every scroll translation in showHideContinueButton zero.
     */
    private int mContinueButtonHeightPixels = 0;
    /**
     * Last position-plus-offset seen while scrolling. The next callback compares against it to
     * tell the drag direction.
     */
    private float sumPositionAndPositionOffset;
    /**
     * When false, onPageSelected leaves the swipe direction as it was, so it stays NONE after
     * login or a lock. It is cleared by forced pass mode, by bundles and by pass purchases.
     */
    private boolean mIsSwipeNavigationEnabled = true;
    /**
     * When false, nextSlide and previousSlide jump over the upgrade slide instead of landing on
     * it.
     */
    private boolean mIsUpgradeScreenEnabled = true;
    private PagerAdapter mAdapter;

    //Views
    CustomViewPager mViewPager;
    FrameLayout mContinueContainer;
    RoundedActionButton mContinue;

    //Fragments
    private LoginWallFragment mLoginPromptFragment;
    private TopicsFragment mTopicsFragment;
    private SeriesSuggestionsFragment mSeriesSuggestionsFragment;
    private UpgradeFragment mUpgradeFragment;
    private FinishingUpFragment mFinishingUpFragment;
    private FinishOfflineFragment mFinishOfflineFragment;
    /**
     * Created the first time createAccount adds the signup slide and null until then. It is not
     * part of the retained instance.
     */
    private SignupFragment mSignupFragment;
    /**
     * Remote-config JSON captured in onCreate. onEventMainThread compares against it so that it
     * reacts only when a fetched value differs.
     */
    private String mSubscriptionConfigJson;
    /**
     * Set true after the billing dialog is cancelled or billing fails. From then on, Continue on
     * the upgrade slide advances instead of starting another purchase.
     */
    private boolean mUpgradeShowingFreeMode;
    /**
     * Runs the delayed page-selection work. onDestroy removes all its callbacks so none run after
     * the activity is gone.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Called from onCreate after bindViews. It hides Continue, themes the pager and attaches the
     * adapter. It then moves to position 0 without animation and resets both selection fields,
     * which replaces the -1 initial value.
     */
    private void afterViews() {
        setupContinueButton();
        // The pager paints the canvas colour set on the next line, so the window background is
        // dropped.
        getWindow().setBackgroundDrawable(null);
        mViewPager.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(this));
        configureFragments();
        mSelected = 0;
        mLastSelected = 0;
        mViewPager.setCurrentItem(0, false);
    }

    private void bindViews(ActivityOnboardingBinding binding) {
        mViewPager = binding.pager;
        mContinueContainer = binding.buttonContinueContainer;
        mContinue = binding.buttonContinue;
        // Clicks pass through DebouncingOnClickListener and handleContinueClick before reaching
        // buttonContinueClicked.
        mContinue.setOnClickListener(DebouncingOnClickListener.wrap((this::handleContinueClick)));
    }

    private void configureFragments() {
        mAdapter = new PagerAdapter(getSupportFragmentManager());

        final ColorDrawable divider = new ColorDrawable(ActiveTheme.getDividerColor(this));
        mViewPager.setPageMargin(UiUtils.dpToPx(this, 0.5f));
        mViewPager.setPageMarginDrawable(divider);
        // Keeps up to four pages on each side alive. With at most seven slides, most fragments
        // stay attached while the user moves between them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        // Removing earlier listeners before adding this one ensures only a single page listener
        // reacts to selection.
        mViewPager.clearOnPageChangeListeners();
        // Swiping starts fully disabled. onPageSelected widens it per slide, while the login slide
        // relies on its own buttons and on back.
        mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is 0 when the pager has settled exactly on a page. Such callbacks
                // carry no direction, so they are skipped and the stored sum is left unchanged.
                if (positionOffset > 0) {
                    float positionPlusPositionOffset = (position + positionOffset);
                    // Direction comes from comparing with the previous callback. Moving from 1.2
                    // to 1.3 counts as right; moving from 1.3 to 1.2 counts as left.
                    boolean goingRight = positionPlusPositionOffset > sumPositionAndPositionOffset;
                    showHideContinueButton(position, goingRight, positionOffset);
                    sumPositionAndPositionOffset = positionPlusPositionOffset;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // mLastSelected must capture the old value before mSelected is overwritten,
                // because logPageGraduated compares the two.
                mLastSelected = mSelected;
                mSelected = position;
                logPageGraduated(mLastSelected, mSelected);
                logPageSelection(position);
                // Returning to login restarts the flow. Subscribed flags and the onboard user are
                // reset, topic selections are cleared, and the signup slide is removed.
                if (position == getSlidePosition(SLIDE_LOGIN)) {
                    mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
                    mOnboardingPresenter.resetAllSeriesSubscribedStatus();
                    mOnboardingPresenter.initOnboardUser();
                    mTopicsFragment.clearChannelTagsSelection();
                    // Removing signup edits the slide list and notifies the adapter. This is
                    // posted to run 200 ms later, after the current selection callback has
                    // returned.
                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addRemoveSignupFragment(false);
                        }
                    }, 200);
                } else if (position == getSlidePosition(SLIDE_FINISHING_UP) || position == getSlidePosition(SLIDE_FINISH_OFFLINE)) {
                    mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
                } else {
                    // With swipe navigation disabled, the direction is not widened here and keeps
                    // whatever was last set.
                    if (mIsSwipeNavigationEnabled) {
                        // The first slide after login gets only RIGHT and every later slide gets
                        // ALL. What each direction permits is defined by CustomViewPager.
                        if (position == getSlidePosition(SLIDE_LOGIN) + 1) {
                            mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.RIGHT);
                        } else {
                            mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.ALL);
                        }
                    }
                }
                // The signup fragment ignores user-changed events on every page except its own,
                // where the branch below turns them back on.
                if (mSignupFragment != null) {
                    mSignupFragment.setIgnoreUserChangedEvent(true);
                }
                // Login, signup and the two finishing slides have their own actions and hide
                // Continue. Upgrade asks its fragment, and topics and series always show it. An
                // absent signup gives -1, which no real position matches.
                if (position == getSlidePosition(SLIDE_LOGIN) || position == getSlidePosition(SLIDE_FINISHING_UP) || position == getSlidePosition(SLIDE_FINISH_OFFLINE) || position == getSlidePosition(SLIDE_SIGNUP)) {
                    mContinueContainer.setVisibility(View.GONE);
                } else if (position == getSlidePosition(SLIDE_UPGRADE)) {
                    if (mUpgradeFragment != null) {
                        mUpgradeFragment.onPageSelected();
                        mContinueContainer.setVisibility(mUpgradeFragment.canShowContinueButton() ? View.VISIBLE : View.GONE);
                    } else {
                        mContinueContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (position == getSlidePosition(SLIDE_TOPICS)) {
                        mTopicsFragment.onPageSelected();
                    } else if (position == getSlidePosition(SLIDE_SERIES)) {
                        mSeriesSuggestionsFragment.onPageSelected(mOnboardingPresenter.getOnboardUser(), ONBOARDING_SLIDES.contains(SLIDE_SIGNUP));
                    }
                    mContinueContainer.setVisibility(View.VISIBLE);
                    // One frame (16 ms) later, this clears any partial fade or offset that
                    // showHideContinueButton left during the drag.
                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContinue.setAlpha(1f);
                            mContinue.setTranslationY(0f);
                        }
                    }, 16);
                }
                // Landing on finishing starts the final work with the current onboard user, and
                // the login fragment stops handling user-changed events.
                if (position == getSlidePosition(SLIDE_FINISHING_UP)) {
                    mFinishingUpFragment.onPageSelected();
                    mFinishingUpFragment.finishOnboarding(mOnboardingPresenter.getOnboardUser());
                    mLoginPromptFragment.setIgnoreUserChangedEvent(true);
                } else if (position == getSlidePosition(SLIDE_FINISH_OFFLINE)) {
                    mFinishOfflineFragment.onPageSelected();
                    mFinishOfflineFragment.backupUserAndScheduleAutoComplete();
                } else if (position == getSlidePosition(SLIDE_SIGNUP)) {
                    mSignupFragment.onPageSelected();
                    mLoginPromptFragment.setIgnoreUserChangedEvent(true);
                    mSignupFragment.setIgnoreUserChangedEvent(false);
                } else if (position == getSlidePosition(SLIDE_LOGIN)) {
                    mLoginPromptFragment.onPageSelected();
                }
            }
        });
        FA.setUserPropertyOnboardingPhase(this, 2);
    }

    /**
     * Returns -1 for a key not currently in the list, such as upgrade when billing is off or
     * signup before createAccount. Many comparisons rely on this -1. It is a linear scan over at
     * most seven keys.
     */
    private int getSlidePosition(String slide) {
        return ONBOARDING_SLIDES.indexOf(slide);
    }

    private void handleContinueClick(View v) {
        buttonContinueClicked();
    }


    /**
     * Language switching is considered only when LanguagesHelper reports the current language as
     * supported.
     */
    private boolean canShowLanguage() {
        return LanguagesHelper.isCurrentLanguageSupported();
    }

    private void changeLanguage(String language) {
        mSelectedLangCode = language;
    }

    /**
     * Runs on the main thread once the UI is visible. On the first launch it only records that
     * onboarding was displayed. On any later launch it shows a toast asking the user to finish
     * setup.
     */
    private void showReopenedOnboardingToast() {
        if (getContext() != null) {
            if (PrefUtils.isOnboardingAlreadyDisplayed(getContext())) {
                if (App.getApp() != null) {
                    App.getApp().showToast(getString(R.string.onboarding_reopened_finish_setup), true, true);
                }
            } else {
                PrefUtils.setOnboardingAlreadyDisplayed(getContext());
            }
        }
    }

    /**
     * Runs on a background executor thread and polls every 16 ms until UiState reports a visible
     * UI. An interrupt is printed and polling continues, so the only exit is the UI becoming
     * visible.
     */
    private void waitForUiVisible(){
        while (!UiState.isUiVisible()){
            try {
                Thread.sleep(16L);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }

        // Toasts need the main thread, so the toast is posted there instead of being shown from
        // this worker.
        new Handler(Looper.getMainLooper()).post(this::showReopenedOnboardingToast);
    }

    /**
     * Completion callback of consent handling. It is skipped when the activity is finishing or
     * destroyed, since the permission check is passed this activity.
     */
    private void checkNotificationPermission() {
        if (!isDestroyed() && !isFinishing()) {
            PermissionUtil.checkPostNotificationsPermission(this);
        }
    }

    /**
     * Posted from onCreate. It passes the application context and checkNotificationPermission as
     * the completion callback.
     */
    private void initConsentModules(){
        IvoryHelper.requestConsentAndInitializeModules(this.getApplicationContext(), this::checkNotificationPermission);
    }

    /**
     * Callback of userOnboardBackupExistAsync. When a backup exists it is loaded, but only a user
     * flagged onResumeFinishOnboardingFromBackup replaces the presenter's user and jumps to
     * finishing. Backups written by userPausedOnboarding carry false, so they never cause this
     * jump.
     */
    private void resumeFromBackup(boolean exists){
        if(exists){
            OnboardingPresenter.loadUserOnboardModelBackupAsync(this, new OnboardingPresenter.IUserBackup() {
                @Override
                public void onUserBackupLoaded(UserOnboard user) {
                    if(user != null && user.onResumeFinishOnboardingFromBackup) {
                        if (mOnboardingPresenter != null) {
                            Alog.addLogMessage(TAG, "user backup exists, finish onboarding");
                            mOnboardingPresenter.setUserOnboardFromBackup(user);
                            finishOnboarding();
                        }
                    }
                }
                @Override
                public void onUserBackedUp() {}
            });
        }
    }

    /**
     * Logs only forward moves, keyed by the page being left. Signup and finish_offline log only
     * the page name, and a position matching no key logs "unknown". Example: leaving series at 2
     * for upgrade at 3 logs step 3 and "series".
     */
    private void logPageGraduated(int before, int after) {
        if (after > before) {
            String page = "unknown";
            if (before == getSlidePosition(SLIDE_LOGIN)) {
                FA.onboardingCompletedStep1(getApplicationContext());
                page = "login_prompt";
            } else if (before == getSlidePosition(SLIDE_TOPICS)) {
                FA.onboardingCompletedStep2(getApplicationContext());
                page = "topics";
            } else if (before == getSlidePosition(SLIDE_SERIES)) {
                FA.onboardingCompletedStep3(getApplicationContext());
                page = "series";
            } else if (before == getSlidePosition(SLIDE_UPGRADE)) {
                FA.onboardingCompletedStep4(getApplicationContext());
                page = "upgrade";
            } else if (before == getSlidePosition(SLIDE_SIGNUP)) {
                page = "signup";
            } else if (before == getSlidePosition(SLIDE_FINISHING_UP)) {
                FA.onboardingCompletedStep5(getApplicationContext());
                page = "finish_setup";
            } else if (before == getSlidePosition(SLIDE_FINISH_OFFLINE)) {
                page = "finish_offline";
            }
            FA.onboardingGraduatedPage(this, page);
        }
    }

    /**
     * Unlike graduation, a position with no key sends nothing to analytics but still writes the
     * null page to the local log.
     */
    private void logPageSelection(int selected) {
        String page = null;
        if (selected == getSlidePosition(SLIDE_LOGIN)) {
            page = "login";
        } else if (selected == getSlidePosition(SLIDE_TOPICS)) {
            page = "topics";
        } else if (selected == getSlidePosition(SLIDE_SERIES)) {
            page = "series";
        } else if (selected == getSlidePosition(SLIDE_UPGRADE)) {
            page = "upgrade";
        } else if (selected == getSlidePosition(SLIDE_SIGNUP)) {
            page = "signup";
        } else if (selected == getSlidePosition(SLIDE_FINISHING_UP)) {
            page = "finishing";
        } else if (selected == getSlidePosition(SLIDE_FINISH_OFFLINE)) {
            page = "finish_offline";
        }
        if (page != null) {
            FA.onboardingPageSelected(this, page);
        }
        LogUtils.log("page selected: ", page, TAG);
    }

    /**
     * Hides Continue, then waits for a layout pass that gives the container a non-zero height.
     * That height becomes the slide distance used by showHideContinueButton.
     */
    private void setupContinueButton() {
        mContinueContainer.setVisibility(View.GONE);
        mContinueContainer.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = mContinueContainer.getHeight();
                        if (height > 0) {
                            mContinueButtonHeightPixels = height;
                            mContinue.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * @param position    position of currently shown page
     * @param goingRight  true if going right, false if going left
     * @param positionOffset  fraction from current position to next position
     */
    private void showHideContinueButton(int position, boolean goingRight, float positionOffset) {
        // Clamping to 0..1 keeps the translation between 0 and the button height and the alpha
        // between 0 and 1.
        if (positionOffset < 0) {
            positionOffset = 0;
        } else if (positionOffset > 1) {
            positionOffset = 1;
        }
        float translation = 0f;
        float alpha = 0f;
        // Entering moves from one full height down at offset 0 to rest at offset 1; exiting does
        // the reverse. Example with height 120 px and offset 0.25: enter is 90 px and exit is 30
        // px.
        float transYEnter = mContinueButtonHeightPixels - (mContinueButtonHeightPixels * positionOffset);
        float transYExit = (mContinueButtonHeightPixels * positionOffset);
        boolean shouldChange = false;
        // Dragging right off login fades the button in. This is skipped once the slide after login
        // is already selected, because onPageSelected has already shown the button there.
        if (position == getSlidePosition(SLIDE_LOGIN) && goingRight) {
            if (mSelected == getSlidePosition(SLIDE_LOGIN) + 1) {
                return;
            }
            alpha = positionOffset;
            translation = transYEnter;
            shouldChange = true;
        } else if (position == getSlidePosition(SLIDE_UPGRADE) - 1) {
            // we are now before upgrade
            if (mUpgradeFragment.canShowContinueButton()) {
                shouldChange = false;
            } else {
                if (mContinueContainer.getVisibility() == View.VISIBLE || !goingRight) {
                    alpha = 1f - positionOffset;
                    translation = transYExit;
                    shouldChange = true;
                }
            }
        } else if (position == getSlidePosition(SLIDE_UPGRADE)) {
            if (!mUpgradeFragment.canShowContinueButton()) {
                shouldChange = false;
            } else if (position + 1 == getSlidePosition(SLIDE_FINISHING_UP) && mContinueContainer.getVisibility() == View.VISIBLE || position + 1 == getSlidePosition(SLIDE_SIGNUP)) {
                alpha = 1f - positionOffset;
                translation = transYExit;
                shouldChange = true;
            }
        } else if (position == getSlidePosition(SLIDE_SIGNUP) - 1) {
            if (!mUpgradeFragment.canShowContinueButton() && getSlidePosition(SLIDE_UPGRADE) != -1) {
                shouldChange = false;
            } else if (mContinueContainer.getVisibility() == View.VISIBLE || !goingRight) {
                alpha = 1f - positionOffset;
                translation = transYExit;
                shouldChange = true;
            }
        } else if (getSlidePosition(SLIDE_UPGRADE) == -1 && position == getSlidePosition(SLIDE_FINISHING_UP) - 1) {
            if (mContinueContainer.getVisibility() == View.VISIBLE || !goingRight) {
                alpha = 1f - positionOffset;
                translation = transYExit;
                shouldChange = true;
            }
        } else if (position == getSlidePosition(SLIDE_FINISH_OFFLINE) - 1) {
            if (mContinueContainer.getVisibility() == View.VISIBLE || !goingRight) {
                alpha = 1f - positionOffset;
                translation = transYExit;
                shouldChange = true;
            }
        }
        // The container is made visible first, because translation and alpha changes on a GONE
        // view are never drawn.
        if (shouldChange) {
            if (mContinueContainer.getVisibility() == View.GONE) {
                mContinueContainer.setVisibility(View.VISIBLE);
            }
            mContinueContainer.setTranslationY(translation);
            mContinue.setAlpha(alpha);
        }
    }

    /**
     * Acts only strictly between login and finishing. It marks the user as not to auto-finish,
     * schedules an abandoned-signup retry and backs up the model. onResume cancels the retry and
     * checks for the backup.
     */
    private void userPausedOnboarding() {
        if(mSelected > getSlidePosition(SLIDE_LOGIN) && mSelected < getSlidePosition(SLIDE_FINISHING_UP)){
            if ( mOnboardingPresenter != null && mOnboardingPresenter.getOnboardUser() != null ) {
                mOnboardingPresenter.getOnboardUser().onResumeFinishOnboardingFromBackup = false;

                OnboardingUtils.scheduleOnboardingAbandonedSignupRetry(this);
                mOnboardingPresenter.backupUserOnboardModel(null);
            }

        }
    }

    private void userResumedOnboarding(){
        OnboardingUtils.cancelOnboardingAbandonedSignupRetry(this);
        OnboardingPresenter.userOnboardBackupExistAsync(this, this::resumeFromBackup);
    }

    /**
     * Routes Continue by the current slide; other slides show no Continue. On topics, the series
     * fragment gets the current user and whether signup exists, and onPageSelected repeats this
     * once series is selected.
     */
    public void buttonContinueClicked() {
        if (mSelected == getSlidePosition(SLIDE_TOPICS)) {
            mSeriesSuggestionsFragment.onPageSelected(mOnboardingPresenter.getOnboardUser(), ONBOARDING_SLIDES.contains(SLIDE_SIGNUP));
            Alog.addLogMessage(TAG, "continue: topics: nextSlide");
            nextSlide();
        } else if (mSelected == getSlidePosition(SLIDE_SERIES)) {
            Alog.addLogMessage(TAG, "continue: series: nextSlide");
            nextSlide();
        } else if (mSelected == getSlidePosition(SLIDE_UPGRADE)) {
            // Until a billing cancel or error, Continue on upgrade starts the purchase; after one,
            // it just moves on.
            if (mUpgradeShowingFreeMode) {
                Alog.addLogMessage(TAG, "continue: upgrade: nextSlide");
                nextSlide();
            } else {
                purchasePremiumPlan();
            }
        }
    }

    /**
     * Inserts signup before finishing and then advances. The new slide is next only when the
     * current slide is the one just before finishing.
     */
    public void createAccount() {
        addRemoveSignupFragment(true);
        Alog.addLogMessage(TAG, "createAccount: nextSlide");
        nextSlide();
    }

    @Override
    public void onBackPressed() {
        // On any middle slide, back moves one slide back. On position 0 it runs the default back
        // handling and finishes the whole task. On the two finishing slides it does nothing.
        if (mSelected != 0 && mSelected != getSlidePosition(SLIDE_FINISHING_UP) && mSelected != getSlidePosition(SLIDE_FINISH_OFFLINE)) {
            Alog.addLogMessage(TAG, "onBackPressed: previousSlide");
            previousSlide();
        } else {
            if (mSelected != getSlidePosition(SLIDE_FINISHING_UP) && mSelected != getSlidePosition(SLIDE_FINISH_OFFLINE)) {
                super.onBackPressed();
                finishAffinity();
            }
        }
    }


    /**
     * Moves viewPager to next slide
     */
    public void nextSlide() {
        // Stops at the last slide. With the upgrade screen disabled and upgrade next, it jumps
        // two. Example: from series at 2 with upgrade at 3, it lands on finishing at 4.
        if (mViewPager != null && mViewPager.getCurrentItem() < ONBOARDING_SLIDES.size() - 1) {
            int currentItemPosition = mViewPager.getCurrentItem();
            int nextItem = currentItemPosition + 1;
            if(!mIsUpgradeScreenEnabled && nextItem == getSlidePosition(SLIDE_UPGRADE) && nextItem < ONBOARDING_SLIDES.size()) {
                nextItem = currentItemPosition + 2;
            }
            mViewPager.setCurrentItem(nextItem);
        }
    }

    /**
     * Moves viewPager to previous slide
     */
    public void previousSlide() {
        // Mirrors nextSlide. From finishing at 4 with a disabled upgrade at 3, it returns to
        // series at 2.
        if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
            int currentItemPosition = mViewPager.getCurrentItem();
            int previousItem = currentItemPosition - 1;
            if(!mIsUpgradeScreenEnabled && previousItem == getSlidePosition(SLIDE_UPGRADE) && previousItem > 0) {
                previousItem = currentItemPosition - 2;
            }
            mViewPager.setCurrentItem(previousItem);
        }
    }

    /**
     * Adds signup fragment to adapter
     *
     * @param addSlide if true, adds signup slide, if false removes signup slide
     */
    public void addRemoveSignupFragment(boolean addSlide) {
        // Edits the key list first and then notifies the adapter, which re-asks getItemPosition
        // and recomputes the series last-step flag. Removal does nothing when signup is absent.
        if (addSlide) {
            // The fragment instance is reused across add and remove cycles and gets the shared
            // presenter only when it is created.
            if (mSignupFragment == null) {
                mSignupFragment = new SignupFragment();
                mSignupFragment.setPresenter(mOnboardingPresenter);
            }
            ONBOARDING_SLIDES.add(getSlidePosition(SLIDE_FINISHING_UP), SLIDE_SIGNUP);
            mAdapter.notifyDataSetChanged();
        } else {
            if (getSlidePosition(SLIDE_SIGNUP) != -1) {
                ONBOARDING_SLIDES.remove(getSlidePosition(SLIDE_SIGNUP));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Move viewPager to finishing up fragment
     */
    public void finishOnboarding() {
        // Jumps without animation, so intermediate slides are not scrolled through.
        mViewPager.setCurrentItem(getSlidePosition(SLIDE_FINISHING_UP), false);
    }

    /**
     * Move viewPager to finish offline fragment
     */
    public void finishOnboardingOffline() {
        mViewPager.setCurrentItem(getSlidePosition(SLIDE_FINISH_OFFLINE), true);
    }

    /**
     * Called after onboarding finish, to start main activity
     * @param animated if true, will fade in/out the activities
     */
    public void goToMainActivity(boolean animated, boolean isNewUser) {
        // Leaving for the main screen causes no page change, so graduation is logged here as a
        // one-step forward move from the current slide.
        logPageGraduated(mSelected, mSelected + 1);
        FA.setUserPropertyLifecyclePhase(this);
        // ActiveTheme is reset and re-instanced after onCreate forced the display theme setting,
        // so MainActivity starts with fresh theme state.
        ActiveTheme.reset();
        ActiveTheme.instance(this);
        Intent intentMain = new Intent(this, MainActivity.class);
        // refresh subscription views after finishing onboarding
        intentMain.putExtra("ARG_REFRESH_AUTOMATIC_SUBSCRIPTIONS_VIEW", true);
        intentMain.putExtra("ARG_REFRESH_DISCOVER_VIEW", true);
        // verify that My Media playlist exists after finishing onboarding
        intentMain.putExtra("ARG_VERIFY_MY_MEDIA_PLAYLIST_EXISTS", true);
        intentMain.putExtra("ARG_ONBOARDING_FINISHED", true);
        if (isNewUser) {
            intentMain.putExtra("ARG_ONBOARDING_FINISHED_NEW_USER", true);
        }
        startActivity(intentMain);
        // overridePendingTransition comes after startActivity and finish so the fade applies to
        // this switch.
        finish();
        if (animated) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Closes the app
     */
    public void closeApp() {
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        FA.onboardingDisplayed(getContext());
        Alog.addLogMessage(TAG, "onCreate");

        ActiveTheme.reset();
        // Stores a fixed display theme and persists it before the action bar colour is read from
        // ActiveTheme.
        Settings.getInstance(this).display().setTheme(1);
        Settings.getInstance(this).save();
        setActionBarColor(ActiveTheme.getBackgroundColor(this));
        // Forced pass mode disables the upgrade screen and swipe navigation from the start.
        if (PrefUtils.isForceGooglePlayPass(this)) {
            mIsUpgradeScreenEnabled = false;
            mIsSwipeNavigationEnabled = false;
        }
        // When onboarding is skipped, only finishing and offline exist, so the pager opens on
        // finishing at position 0.
        if (!OnboardingUtils.shouldSkipOnboarding(this)) {
            ONBOARDING_SLIDES.add(SLIDE_LOGIN);
            ONBOARDING_SLIDES.add(SLIDE_TOPICS);
            ONBOARDING_SLIDES.add(SLIDE_SERIES);
            // Upgrade exists only with billing available and upsells on. The same test below marks
            // series as the last step otherwise.
            if (BillingProcessorHelper.isBillingAvailable(this) && Features.upsellsEnabled()) {
                ONBOARDING_SLIDES.add(SLIDE_UPGRADE);
            }
        }
        ONBOARDING_SLIDES.add(SLIDE_FINISHING_UP);
        ONBOARDING_SLIDES.add(SLIDE_FINISH_OFFLINE);
        // The language changes to the device language only when topic config exists for it;
        // otherwise it stays at the default.
        if (canShowLanguage()) {
            String newLang = LocaleHelper.getLanguage();
            if (OnboardingTopicsHelper.onboardingTopicsConfigExist(this, newLang)) {
                changeLanguage(newLang);
            }
        }

        // The login fragment is always new. The other fragments come from the retained object
        // after a configuration change.
        mLoginPromptFragment = new LoginWallFragment();

        // getLastCustomNonConfigurationInstance returns what
        // onRetainCustomNonConfigurationInstance produced before the activity was recreated.
        if (getLastCustomNonConfigurationInstance() != null) {
            mTopicsFragment = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).topicsFragment;
            mSeriesSuggestionsFragment = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).seriesSuggestionsFragment;
            mUpgradeFragment = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).upgradeFragment;
            mFinishingUpFragment = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).finishingUpFragment;
            mFinishOfflineFragment = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).finishOfflineFragment;
        } else {
            mTopicsFragment = new TopicsFragment();
            mSeriesSuggestionsFragment = new SeriesSuggestionsFragment();
            mUpgradeFragment = new UpgradeFragment();
            mFinishingUpFragment = new FinishingUpFragment();
            mFinishOfflineFragment = new FinishOfflineFragment();
        }
        // Without upgrade, series directly precedes finishing and is flagged as the last step.
        // notifyDataSetChanged keeps this flag current when signup is added or removed.
        if (!BillingProcessorHelper.isBillingAvailable(this) || !Features.upsellsEnabled()) {
            mSeriesSuggestionsFragment.setIsLastStep(true);
        }

        // A restored presenter already has its observers, so they are not added again.
        // setPresenter below runs in both cases to wire the current fragment instances.
        boolean isRestored = false;
        if (getLastCustomNonConfigurationInstance() != null) {
            mOnboardingPresenter = ((OnboardingRetain) getLastCustomNonConfigurationInstance()).presenter;
            isRestored = true;
        } else {
            mOnboardingPresenter = new OnboardingPresenter(getApplicationContext(), mSelectedLangCode);
            mOnboardingPresenter.addObserver(mTopicsFragment);
            mOnboardingPresenter.addObserver(mSeriesSuggestionsFragment);
            // In skip mode finishing is the first slide, so it observes the presenter directly.
            if (OnboardingUtils.shouldSkipOnboarding(this)) {
                mOnboardingPresenter.addObserver(mFinishingUpFragment);
            }
        }
        mTopicsFragment.setPresenter(mOnboardingPresenter);
        mSeriesSuggestionsFragment.setPresenter(mOnboardingPresenter);
        mFinishingUpFragment.setPresenter(mOnboardingPresenter);
        mFinishOfflineFragment.setPresenter(mOnboardingPresenter);

        mSubscriptionConfigJson = RemoteConfigManager.subscriptionConfigJsonOnboarding();
        bindViews(ActivityOnboardingBinding.bind(getContentRoot()));
        afterViews();
        NotificationsUtils.schedulePodcastOfTheDayNotification(this);
        // Reminds a user who leaves the onboarding unfinished, in an hour (the reminder's own retry).
        NotificationsUtils.scheduleCompleteOnboardingReminderNotification(this, (1 * 60 * 60 * 1000));
        // Billing is set up through the base activity, with immediate membership upload turned off
        // on the helper.
        setupBilling("Onboarding", true);
        if(mBillingProcessorHelper != null) {
            mBillingProcessorHelper.setUploadMembershipImmediately(false);
        }
        // The wait-then-toast task runs only on a fresh start, not after recreation.
        if (!isRestored) {
            AppExecutors.getINSTANCE().getThreads(1).execute(this::waitForUiVisible);
        }
        // Sets the static ServiceHelper.ONBOARDING flag; this class never clears it.
        ServiceHelper.ONBOARDING = true;
        verifySpaceForAppSync();

        // Consent is requested in a later main-thread message, after onCreate has returned.
        new Handler(Looper.getMainLooper()).post(this::initConsentModules);
    }


    /**
     * Keeps the presenter and five fragments across configuration changes. The login and signup
     * fragments are not retained.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        OnboardingRetain onboardingRetain = new OnboardingRetain();
        onboardingRetain.presenter = mOnboardingPresenter;
        onboardingRetain.topicsFragment = mTopicsFragment;
        onboardingRetain.seriesSuggestionsFragment = mSeriesSuggestionsFragment;
        onboardingRetain.upgradeFragment = mUpgradeFragment;
        onboardingRetain.finishingUpFragment = mFinishingUpFragment;
        onboardingRetain.finishOfflineFragment = mFinishOfflineFragment;
        return onboardingRetain;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Initial data loads only when online. The network event reloads it once connectivity
        // returns.
        if (DeviceAndNetworkUtils.isOnline(this)) {
            // get latest data
            mOnboardingPresenter.loadInitialData();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released and pending delayed runnables are dropped before the base
        // teardown runs.
        mOnboardingPresenter.onDestroy();
        mMainThreadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int useKeyboardUtil(){
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The UI counter goes up on resume and down on pause; waitForUiVisible polls this counter.
        UiState.increaseUiCount();
        userResumedOnboarding();
    }

    @Override
    public void onPause() {
        // The backup is taken before super.onPause runs.
        userPausedOnboarding();
        super.onPause();
        UiState.decreaseUiCount();
    }

    /**
     * When online with a presenter, it reloads data and stops. Otherwise, if the finishing slide
     * is showing, it switches to the offline slide.
     */
    public void onEvent(Events.NetworkStateChangedEvent e) {
        if (DeviceAndNetworkUtils.isOnline(this)) {
            // internet connection is back, get data again
            if(mOnboardingPresenter != null){
                mOnboardingPresenter.loadInitialData();
                return;
            }
        }

        // move to the offline finish slide if there is no internet
        if (mSelected == getSlidePosition(SLIDE_FINISHING_UP)) {
            finishOnboardingOffline();
        }
    }

    /**
     * Reacts only when the onboarding subscription config differs from the value captured in
     * onCreate. Upgrade then refreshes, and billing is re-initialised if it was already
     * initialised. The stored JSON is not updated, so every later differing fetch repeats this.
     */
    public void onEventMainThread(Events.RemoteConfigFirebaseFetched e) {
        if (!RemoteConfigManager.subscriptionConfigJsonOnboarding().equals(mSubscriptionConfigJson)) {
            if (mUpgradeFragment != null) {
                mUpgradeFragment.remoteConfigFetched();
                if (mIsBillingInitialized) {
                    initBilling();
                }
            }
        }
    }

    /**
     * A country change clears cached series and reloads them, but only while online.
     */
    public void onEvent(Events.ExperimentalCountrySettingChanged e) {
        if (DeviceAndNetworkUtils.isOnline(this)) {
            if(mOnboardingPresenter != null){
                mOnboardingPresenter.clearLoadedSeriesData();
                mOnboardingPresenter.loadInitialData();
            }
        }

    }



    /**
     * Every call reads ONBOARDING_SLIDES, so a list edit followed by notifyDataSetChanged reshapes
     * the pager.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Because ids follow the key's hashCode and not the position, inserting signup shifts
         * finishing to a new position while its id stays the same.
         */
        @Override
        public long getItemId(int position) {
            // give an ID different from position when position has been changed
            return ONBOARDING_SLIDES.get(position).hashCode();
        }

        /**
         * Only slides that can move or vanish answer explicitly, with their current index or
         * POSITION_NONE. All other fragments fall back to the base class answer.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof SignupFragment) {
                if (getSlidePosition(SLIDE_SIGNUP) == -1) {
                    return POSITION_NONE;
                } else {
                    return getSlidePosition(SLIDE_SIGNUP);
                }
            } else if (object instanceof FinishingUpFragment) {
                if (getSlidePosition(SLIDE_FINISHING_UP) == -1) {
                    return POSITION_NONE;
                } else {
                    return getSlidePosition(SLIDE_FINISHING_UP);
                }
            } else if (object instanceof FinishOfflineFragment){
                if (getSlidePosition(SLIDE_FINISH_OFFLINE) == -1) {
                    return POSITION_NONE;
                } else {
                    return getSlidePosition(SLIDE_FINISH_OFFLINE);
                }
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions use the placeholder "null", which matches no case, so the
            // method returns null.
            String onboardingSlide = "null";
            if (position >= 0 && position < ONBOARDING_SLIDES.size()) {
                onboardingSlide = ONBOARDING_SLIDES.get(position);
            }
            switch (onboardingSlide) {
                case SLIDE_FINISHING_UP:
                    return mFinishingUpFragment;
                case SLIDE_SIGNUP:
                    // Null until createAccount has created it.
                    return mSignupFragment;
                case SLIDE_UPGRADE:
                    return mUpgradeFragment;
                case SLIDE_SERIES:
                    return mSeriesSuggestionsFragment;
                case SLIDE_TOPICS:
                    return mTopicsFragment;
                case SLIDE_LOGIN:
                    return mLoginPromptFragment;
                case SLIDE_FINISH_OFFLINE:
                    return mFinishOfflineFragment;
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return ONBOARDING_SLIDES.size();
        }

        /**
         * After each list change, series is the last step exactly when finishing follows it
         * directly. Example without upgrade: series 2, signup 3, finishing 4 makes it not last;
         * removing signup makes it last again.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (mSeriesSuggestionsFragment != null) {
                mSeriesSuggestionsFragment.setIsLastStep(getSlidePosition(SLIDE_SERIES) + 1 == getSlidePosition(SLIDE_FINISHING_UP));
            }
        }
    }

    /**
     * Holder returned from onRetainCustomNonConfigurationInstance and read back in onCreate after
     * recreation.
     */
    public class OnboardingRetain {
        public OnboardingPresenter presenter;
        TopicsFragment topicsFragment;
        SeriesSuggestionsFragment seriesSuggestionsFragment;
        UpgradeFragment upgradeFragment;
        FinishingUpFragment finishingUpFragment;
        FinishOfflineFragment finishOfflineFragment;
    }

    public interface IFragmentInflated {
        void fragmentInflated();
    }

    public void initBillingProcessor() {
        initBilling();
    }

    /**
     * Once billing is ready, the upgrade fragment refreshes its plan details.
     */
    @Override
    public void billingInitialized() {
        super.billingInitialized();
        if (mUpgradeFragment != null) {
            mUpgradeFragment.invalidatePremiumPlanDetails();
        }
    }

    @Override
    public void purchasePremiumPlan() {
        if (mBillingProcessorHelper != null && mIsBillingInitialized) {

            if(mFirstPremiumPlanOnboardingDetails != null) {
                FA.ecommerceAddToCart(this, "pfm_premium_plan", mFirstPremiumPlanOnboardingDetails.getTitle(), "category_pfm_premium", 1L,
                        BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanOnboardingDetails),
                        BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanOnboardingDetails),
                        ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanOnboardingDetails));
                FA.ecommerceBeginCheckout(this, BillingProcessorHelper.parseProductPriceValue(mFirstPremiumPlanOnboardingDetails), ProductPriceUtils.getPriceCurrencyCode(mFirstPremiumPlanOnboardingDetails));
            }
            mBillingProcessorHelper.subscribePlayerFMPremiumPlanOnboarding();

        }
    }

    @Override
    public void purchasePremiumPlan(String subscriptionId) {
        if (BillingProcessorHelper.isBillingAvailable(this)) {
            if (mBillingProcessorHelper != null && mIsBillingInitialized) {
                ProductDetails productDetails = mBillingProcessorHelper.getProductDetails(subscriptionId);
                if (productDetails != null) {
                    FA.ecommerceAddToCart(this, "pfm_premium_plan", productDetails.getTitle(), "category_pfm_premium", 1L,
                            BillingProcessorHelper.parseProductPriceValue(productDetails),
                            BillingProcessorHelper.parseProductPriceValue(productDetails),
                            ProductPriceUtils.getPriceCurrencyCode(productDetails));
                    FA.ecommerceBeginCheckout(this, BillingProcessorHelper.parseProductPriceValue(productDetails), ProductPriceUtils.getPriceCurrencyCode(productDetails));
                }
                mBillingProcessorHelper.subscribePlayerFMPremiumPlan(subscriptionId);
            }
        }
    }

    /**
     * Closes the plans dialog before starting the default onboarding plan purchase.
     */
    public void purchaseProYearlyDismissUpgradePremiumPlansScreenDialog() {
        if(mUpgradeFragment != null){
            mUpgradeFragment.closeUpgradePremiumPlansScreenDialog();
        }
        purchasePremiumPlan();
    }

    /**
     * The name goes to the presenter and, when the topics fragment exists, to that fragment as
     * well.
     */
    public void setUserName(String userName) {
        mOnboardingPresenter.setUserName(userName);
        if (mTopicsFragment != null) {
            mTopicsFragment.setUserName(userName);
        }
    }

    public void setUserEmail(String userEmail) {
        mOnboardingPresenter.setUserEmail(userEmail);
    }

    public void setGoogleAccessToken(String token, String scope) {
        mOnboardingPresenter.setGoogleAccessToken(token, scope);
    }

    @Override
    public void billingVerified() {
        if (mPurchased) {
            Membership membership = Settings.getInstance(this).getUserMembership();
            if (membership != null) {
                String typeName = membership.plan.name;
                if (MembershipUtils.isPlayerFMPremiumMember(typeName)) {
                    if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(typeName)) {
                        ProductDetails productDetailsPlanLog = null;
                        if (mFirstPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mFirstPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mFirstPremiumPlanOnboardingDetails;
                        } else if (mSecondPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumWeeklySubscription(mSecondPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mSecondPremiumPlanOnboardingDetails;
                        }
                        if (productDetailsPlanLog != null) {
                            AnalyticsUtils.subscriptionWeeklyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetailsPlanLog), ProductPriceUtils.getPriceCurrencyCode(productDetailsPlanLog));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(typeName)) {
                        ProductDetails productDetailsPlanLog = null;
                        if (mFirstPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mFirstPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mFirstPremiumPlanOnboardingDetails;
                        } else if (mSecondPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumMonthlySubscription(mSecondPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mSecondPremiumPlanOnboardingDetails;
                        }
                        if (productDetailsPlanLog != null) {
                            AnalyticsUtils.subscriptionMonthlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetailsPlanLog), ProductPriceUtils.getPriceCurrencyCode(productDetailsPlanLog));
                        }
                    } else if (MembershipUtils.isPlayerFMPremiumYearlySubscription(typeName)) {
                        ProductDetails productDetailsPlanLog = null;
                        if (mFirstPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mFirstPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mFirstPremiumPlanOnboardingDetails;
                        } else if (mSecondPremiumPlanOnboardingDetails != null && MembershipUtils.isPlayerFMPremiumYearlySubscription(mSecondPremiumPlanOnboardingDetails.getProductId())) {
                            productDetailsPlanLog = mSecondPremiumPlanOnboardingDetails;
                        }
                        if (productDetailsPlanLog != null) {
                            AnalyticsUtils.subscriptionYearlyPurchased(this, BillingProcessorHelper.parseProductPriceValue(productDetailsPlanLog), ProductPriceUtils.getPriceCurrencyCode(productDetailsPlanLog));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new empty list rather than null when the billing helper is absent.
     */
    public List<ProductDetails> getProductDetails() {
        if (mBillingProcessorHelper != null) {
            return mBillingProcessorHelper.getProductDetails();
        }
        return new ArrayList<>();
    }

    public ProductDetails getPlayerFMPremiumPlanDetails() {
        return mFirstPremiumPlanOnboardingDetails;
    }

    public ProductDetails getPlayerFMPremiumMonthlyPlanDetails() {
        return mSecondPremiumPlanDetails;
    }

    /**
     * Bundles disable the upgrade screen and swiping, and their absence re-enables both. Forced
     * pass mode keeps both disabled regardless.
     */
    public void appBundlesStatusChanged(boolean hasBundles) {
        if (!PrefUtils.isForceGooglePlayPass(this)) {
            mIsUpgradeScreenEnabled = !hasBundles;
            mIsSwipeNavigationEnabled = !hasBundles;
        }
    }

    @Override
    public void productPurchased(Purchase purchase) {
        super.productPurchased(purchase);
        if(mOnboardingPresenter != null && purchase != null) {
            mOnboardingPresenter.premiumPurchased(purchase);
            Alog.addLogMessage(TAG, "onProductPurchased: nextSlide");
            nextSlide();
        }
    }

    @Override
    public void billingVerificationError(Purchase purchase) {

    }

    @Override
    public void billingDialogCanceled() {
        super.billingDialogCanceled();
        // After a cancelled dialog, Continue on upgrade advances instead of retrying the purchase.
        mUpgradeShowingFreeMode = true;
    }

    @Override
    public void billingError() {
        super.billingError();
        // After a billing error, Continue on upgrade advances instead of retrying the purchase.
        mUpgradeShowingFreeMode = true;
    }

    @Override
    public void playPassPurchaseStatusUpdated(boolean isPlayPassActive, Purchase purchase) {
        super.playPassPurchaseStatusUpdated(isPlayPassActive,purchase);
        if(purchase != null) {
            mOnboardingPresenter.premiumPurchased(purchase);
            AdsEngine.disableAds();
            mIsUpgradeScreenEnabled = false;
            mIsSwipeNavigationEnabled = false;
            if (mViewPager != null) {
                mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
            }
        }
    }
}
