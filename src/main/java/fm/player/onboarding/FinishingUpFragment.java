/*
 * Runs the last onboarding screen. It spins the app icon while it signs the user in through
 * Google, an email fallback or a tourist account, applies the choices made during onboarding, and
 * then plays an exit animation before opening the main activity. finishOnboarding stores the
 * UserOnboard and picks the sign-in path. Results come back through EventBus handlers or
 * LoginUtils callbacks and lead into setupUser, then uploadMembership, createCategories,
 * subscribeSuggestions, loadSponsoredContent and finally finishSetup. finishSetup stops the
 * endless spin, and the end listeners chain the pre-finish spin, the exit animation and done().
 * Failures without a way forward end in finishOffline.
 */
package fm.player.onboarding;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.channels.UpdateChannelTask;
import fm.player.common.LocaleHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.eventsbus.Events;
import fm.player.login.LoginUtils;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.onboarding.models.UserOnboard;
import fm.player.premium.MembershipUtils;
import fm.player.sponsored.SponsoredPlayerHelper;
import fm.player.ui.asynctask.StarUnstarChannelTask;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.RandomString;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;


/**
 * Fragment when in last stages
 */
public class FinishingUpFragment extends OnboardingFragmentBase implements IOnboardingView {

    /**
     * Log tag used for every Alog message in this class.
     */
    private static final String TAG = "FinishingUpFragment";

    /**
     * Counts extra attempts after the first one, so each flow gets at most three tries. The single
     * mSignupRetryCount is shared by Google and tourist signup, so retries used up by Google are
     * not available to the tourist fallback.
     */
    private static final int SIGNUP_MAX_RETRIES = 2;

    /**
     * Root of the layout, passed to invalidateScreen when the theme changes.
     */
    @Bind(R.id.rootView)
    RelativeLayout mRootView;

    @Bind(R.id.app_icon)
    ImageView mAppIcon;

    @Bind(R.id.txt_user_details)
    TextView mUserDetails;

    @Bind(R.id.sync_message)
    TextView mSyncMessage;

    @Bind(R.id.sync_message_info)
    TextView mSyncMessageInfo;

    // How long regular icon rotation animation should be
    // NOTE: Should be even if that we get 1 complete rotation
    private long mInitialAnimationStartDuration = 900;

    // How long last icon rotation animation should be
    // NOTE: Should be even if that we get 1 complete rotation
    private long mInitialAnimationEndDuration = 900;

    /**
     * Shortest cycle the endless spin may reach while speeding up. Starting at 900 ms and losing
     * 50 ms per repeat, it reaches this floor after six repeats.
     */
    private static final long INITIAL_ANIMATION_SLOWEST_END_DURATION = 600;

    // How long fast icon rotation should take
    // NOTE: Should be even if that we get 1 complete rotation
    private static final long FAST_ROTATE_ANIMATION_DURATION = 250;

    // How long should whole finish animation last
    private static final long FINISH_ANIMATION_SET_DURATION = 1000;

    /**
     * Incremented before each retry in googleSignup's failure callback and in the tourist creation
     * handler. It is never reset, so the limit covers the whole fragment lifetime.
     */
    private int mSignupRetryCount = 0;

    /**
     * Counts repeats of the endless spin. It is used only to switch to a linear interpolator on
     * the third repeat.
     */
    private int mLogoInitialAnimationRepeatCount = 0;
    private RotateAnimation mLogoInitialAnimation;

    /**
     * Repeats of the pre-finish spin so far. Its listener uses this to shorten each cycle step by
     * step.
     */
    private int mLogoPreFinishAnimationRepeatCounter;
    private RotateAnimation mLogoPreFinishAnimation;

    /**
     * Exit animation: a fast spin, a fade-out and a slide upward, started when the pre-finish spin
     * ends.
     */
    private AnimationSet mLogoFinishAnimation;

    /**
     * Set by finishOnboarding and read later by the event handlers and listeners. onViewCreated
     * also checks it to restart the spin when the view is made again.
     */
    private UserOnboard mUserOnboard;

    /**
     * Must be set through setPresenter before onSeriesSuggestionsUpdated runs, because that method
     * dereferences it without a check.
     */
    private OnboardingPresenter mPresenter;

    /**
     * A new LoginUtils is made on every googleSignup call. The field keeps the latest one so the
     * email fallback can sign up with it and the user-changed handler can dismiss its dialog.
     */
    private LoginUtils mLoginUtils;

    // True if signup after google login failed
    private boolean mIsFallbackTouristSignupAfterGoogleFailedDoNotDeleteBackup;

    /**
     * Fades the sync message colours in step with the exit animation.
     */
    private ValueAnimator mValueAnimatorFloat;

    /**
     * Becomes true once the view and its animations exist. finishOnboarding waits for it before
     * touching mAppIcon.
     */
    private boolean mViewIsReady = false;

    /**
     * Owns every delayed step: the readiness polling, the offline finish and the call to done().
     * onDestroy clears all of them.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained so the counters and the retry state survive configuration
        // changes while signup is in progress (the view and its animations are made again).
        setRetainInstance(true);
        // Registered until destroy, so a signup result that arrives while the screen is paused
        // or being recreated is still handled.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.onboarding_fragment_finishing_up, container, false);

        // Binds the @Bind fields to this view. Animation code touches mAppIcon and the text views,
        // so this must run before initAnimations.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Animations are built here because the listeners refer to the freshly bound views, and
        // because the pre-finish duration is read from mInitialAnimationEndDuration at this
        // moment.
        initAnimations();
        mViewIsReady = true;

        // A view made again while finishing is under way (the screen turned) spins again, since
        // finishSetup ends the onboarding through the end of this spin.
        if (OnboardingUtils.shouldSkipOnboarding(getContext()) || mUserOnboard != null) {
            mAppIcon.startAnimation(mLogoInitialAnimation);

        }
    }

    @Override
    public void onDestroy() {
        // Dropping pending callbacks stops a delayed done(), finishOffline() or finishOnboarding()
        // retry from running after the fragment is gone.
        mMainThreadHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void invalidateTheme() {
        // Skipped when the fragment is detached or its view is not bound yet.
        if (isAdded()) {
            if (mRootView != null) {
                invalidateScreen(mRootView);
            }
        }
    }

    /**
     * These presenter callbacks need no action on this screen.
     */
    @Override
    public void onChannelsLoaded() {
    }

    @Override
    public void onSubchannelsLoaded() {
    }

    @Override
    public void onChannelsRestored() {
    }

    /**
     * Only acts in skip-onboarding mode. It marks every suggested series as selected in the
     * presenter, records the page visit and then finishes with the presenter's onboard user.
     */
    @Override
    public void onSeriesSuggestionsUpdated(final ArrayList<Series> seriesSuggestions) {
        if (OnboardingUtils.shouldSkipOnboarding(getContext())) {
            for (Series series : seriesSuggestions) {
                mPresenter.seriesSelected(series, true);
            }
            onPageSelected();
            finishOnboarding(mPresenter.getOnboardUser());
        }
    }

    @Override
    public void onSeriesSuggestionsRestored(ArrayList<Series> seriesSuggestions) {
    }

    /**
     * Must be called before any presenter callback arrives, because mPresenter has no null guard.
     */
    public void setPresenter(OnboardingPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Records the visit for analytics only when attached, since both calls need a context.
     */
    public void onPageSelected() {
        if (getContext() != null) {
            // Phase 12 marks this finishing screen in the user property.
            FA.setUserPropertyOnboardingPhase(getContext(), 12);
            FA.onboardingVisitedScreenFinishingSetup(getContext());
        }
    }

    /**
     * End of the setup chain, reached from loadSponsoredContent's callback. It first decides what
     * happens to the onboarding backup. Then it ends the endless spin, which triggers the
     * pre-finish and exit animations and, in the end, done().
     */
    private void finishSetup(Context context) {
        Alog.addLogMessage(TAG, "finishSetup: ");
        // A tourist made as a fallback after Google failed keeps its backup and schedules a Google
        // retry. Every other outcome deletes the backup on the disk thread, using the application
        // context so the work does not hold the fragment's context.
        if (Settings.getInstance(context).isLoggedInAsTourist() && mIsFallbackTouristSignupAfterGoogleFailedDoNotDeleteBackup) {
            // Successful fallback tourist signup should not be deleted backup
            OnboardingUtils.scheduleGoogleSignupRetry(context);

        } else {

            // Delete backup
            AppExecutors.getINSTANCE().getDiskIO().execute(
                    () -> OnboardingPresenter.deleteUserOnboardbackup(context.getApplicationContext()));
        }

        // Stop infinite animation and start transition to finished state
        Alog.addLogMessage(TAG, "finishSetup: finish animation");
        // With the repeat count at zero, the running spin stops repeating and its onAnimationEnd
        // starts the pre-finish spin.
        mLogoInitialAnimation.setRepeatCount(0);
    }

    /**
     * Runs about 750 ms after the exit animation starts. It needs an attached OnboardingActivity;
     * otherwise it only reports the problem, and onboarding is not marked as passed.
     */
    private void done() {
        Alog.addLogMessage(TAG, "done: ");
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
                Alog.addLogMessage(TAG, "DONE");

                // Marks onboarding as passed before leaving, so the onboarding flow is not shown
                // again.
                PrefUtils.setPassedOnboard(getContext());
                FA.onboardingGraduatedPage(getActivity(), "all");
                ((OnboardingActivity) getActivity()).goToMainActivity(true, true);

        } else {
            String errorMsg = "Unable to finish onboarding: getActivity() is NULL";
            ReportExceptionHandler.reportHandledException(errorMsg, new NullPointerException(errorMsg));
            Alog.addLogMessage(TAG, "done: ERROR: activity: " + getActivity());
        }
    }

    /**
     * Builds the three chained icon animations and the text fade. Endless spin: repeats until
     * finishSetup, speeding up as it goes. Pre-finish spin: four cycles that get shorter. Exit
     * set: started together with the text fade.
     */
    private void initAnimations() {

        // ROTATE ANIMATION INIT
        // Set duration of regular animation
        mLogoInitialAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mLogoInitialAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLogoInitialAnimation.setDuration(mInitialAnimationStartDuration);
        // Spins until finishSetup sets the repeat count to zero.
        mLogoInitialAnimation.setRepeatCount(Animation.INFINITE);

        // Each repeat trims 50 ms from the cycle, down to the floor. For example 900, 850, 800,
        // and so on, reaching 600 after six repeats.
        mLogoInitialAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands over to the pre-finish spin once finishSetup has stopped the repeats.
                mAppIcon.startAnimation(mLogoPreFinishAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mLogoInitialAnimationRepeatCount++;

                // After a few cycles switch to a constant rotation speed
                if (mLogoInitialAnimationRepeatCount == 3) {
                    // Use linear interpolator for that final spin
                    animation.setInterpolator(new LinearInterpolator());
                }

                // Shorten each cycle so the rotation speeds up
                if (mInitialAnimationEndDuration > INITIAL_ANIMATION_SLOWEST_END_DURATION) {
                    // The new length is based on the current duration, not the field, so each
                    // repeat removes exactly 50 ms. The field only records the value and decides
                    // when to stop.
                    mInitialAnimationEndDuration = animation.getDuration() - 50;

                    // Don't let the cycle get shorter than the limit
                    if (mInitialAnimationEndDuration < INITIAL_ANIMATION_SLOWEST_END_DURATION) {
                        mInitialAnimationEndDuration = INITIAL_ANIMATION_SLOWEST_END_DURATION;
                    }
                    animation.setDuration(mInitialAnimationEndDuration);
                }
            }
        });

        // Final speed-up animation - gradually go from unfinished to finished
        final long duration = mInitialAnimationEndDuration;
        // Reset here because initAnimations runs again whenever the view is recreated, and the
        // listener counts from zero.
        mLogoPreFinishAnimationRepeatCounter = 0;

        // duration is captured when the view is created, which is 900 ms on a first view. Later
        // speed-ups of the endless spin do not change it.
        mLogoPreFinishAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLogoPreFinishAnimation.setInterpolator(new LinearInterpolator());
        mLogoPreFinishAnimation.setDuration(duration);
        // Three repeats give four cycles. With 900 ms, the step is (900 - 250) / 3 = 216 in
        // integer maths, so the cycles last 900, 684, 468 and 252 ms.
        mLogoPreFinishAnimation.setRepeatCount(3);
        mLogoPreFinishAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After final spin go into finishing splash logo animation
                mAppIcon.startAnimation(mLogoFinishAnimation);
                // Starts the text fade together with the icon exit, so both vanish at roughly the
                // same time.
                mValueAnimatorFloat.start();
                // done() fires at 750 ms, matching the end of the icon fade-out rather than the
                // full 1000 ms slide.
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        done();
                    }
                }, FINISH_ANIMATION_SET_DURATION - 250);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mLogoPreFinishAnimationRepeatCounter++;
                // Each repeat takes a further third of the gap between the start duration and the
                // fast speed. The result is clamped to 250 ms in case integer rounding overshoots.
                long newDuration = duration - (duration - FAST_ROTATE_ANIMATION_DURATION) / 3 * mLogoPreFinishAnimationRepeatCounter;
                animation.setDuration(newDuration >= FAST_ROTATE_ANIMATION_DURATION ? newDuration : FAST_ROTATE_ANIMATION_DURATION);
            }
        });

        // FINISH ANIMATION INIT (fancy logo animation)
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(FAST_ROTATE_ANIMATION_DURATION);
        // The fast spin repeats without end, but the fade and the slide finish within a second and
        // done() moves on at 750 ms.
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        // 750 ms fade, so the icon is invisible by the time done() runs.
        alphaAnimation.setDuration(FINISH_ANIMATION_SET_DURATION - 250);

        // Only the end Y is non-zero: the icon slides up by 70% of the parent's height.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -0.7f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(FINISH_ANIMATION_SET_DURATION);

        mLogoFinishAnimation = new AnimationSet(true);
        mLogoFinishAnimation.addAnimation(rotateAnimation);
        mLogoFinishAnimation.addAnimation(alphaAnimation);
        mLogoFinishAnimation.addAnimation(translateAnimation);

        // Colours are read once from the active theme. The fade then scales their alpha instead of
        // fetching them again.
        final int titleColor = ActiveTheme.getBodyText1Color(getContext());
        final int subtitleColor = ActiveTheme.getBodyText2Color(getContext());

        // Animates the alpha factor from 1 to 0 over 770 ms, just past the icon fade.
        mValueAnimatorFloat = ValueAnimator.ofFloat(1f, 0f);
        mValueAnimatorFloat.setDuration(FINISH_ANIMATION_SET_DURATION - 230);
        mValueAnimatorFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animValue = (float) valueAnimator.getAnimatedValue();
                // Clamped so adjustAlpha is never given a negative factor.
                if (animValue < 0) {
                    animValue = 0f;
                }
                mSyncMessage.setTextColor(ColorUtils.adjustAlpha(titleColor, animValue));
                mSyncMessageInfo.setTextColor(ColorUtils.adjustAlpha(subtitleColor, animValue));
            }
        });
        mValueAnimatorFloat.setInterpolator(new LinearInterpolator());
    }

    /**
     * Entry point after the user's choices are collected. A null user is only logged. A logged-in
     * user goes straight to starring channels and setupUser. A logged-out user gets Google signup
     * when the flag and a token are present, otherwise a tourist account. When offline,
     * finishOffline runs after one second.
     */
    public void finishOnboarding(final UserOnboard userOnboard) {

        if (userOnboard != null) {
            // Until onViewCreated has run, mAppIcon and the animations do not exist. The call
            // retries itself every 4 ms on the main thread until the view is ready.
            if (!mViewIsReady) {
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishOnboarding(userOnboard);
                    }
                }, 4);

                return;
            }

            Context context = getContext();
            if (context == null && getActivity() != null) {
                context = getActivity().getApplicationContext();
            }
            // A missing context is reported here, but the method still goes on to the steps below.
            if (context == null) {
                String errorMsg = "Unable to finish onboarding Context is NULL";
                ReportExceptionHandler.reportHandledException(errorMsg, new NullPointerException(errorMsg));
                Alog.addLogMessage(TAG, errorMsg);
            }

            Alog.addLogMessage(TAG, "finishOnboarding");
            // Starts the endless spin. It keeps running until finishSetup, or until the activity
            // leaves through finishOffline.
            mAppIcon.startAnimation(mLogoInitialAnimation);
            // Stored before any async step, because every later callback reads the user from this
            // field.
            mUserOnboard = userOnboard;

            // A user who is already logged in skips signup and applies the choices at once.
            if (Settings.getInstance(context).isLoggedIn()) {

                Alog.addLogMessage(TAG, "finishOnboarding: LOGGED IN");

                // Star and subscribe bingewatching
                starChannels(context, mUserOnboard);

                // Upload memberships, setup user preferences
                setupUser(context, mUserOnboard);

            } else {
                if (DeviceAndNetworkUtils.isOnline(getActivity())) {
                    // Either token is enough to attempt Google signup. Without both, the flow
                    // falls back to a tourist account even if googleSignup is set.
                    if (mUserOnboard.googleSignup && (mUserOnboard.authToken != null || mUserOnboard.IDtoken != null)) {
                        Alog.addLogMessage(TAG, "finishOnboarding: GOOGLE SIGNUP");

                        googleSignup(mUserOnboard.authToken, mUserOnboard.IDtoken);

                    } else {
                        Alog.addLogMessage(TAG, "finishOnboarding: TOURIST");
                        createTourist(context);
                    }

                    // OFFLINE
                } else {
                    Alog.addLogMessage(TAG, "finishOnboarding: OFFLINE");

                    // The one-second delay lets the spin show briefly before the offline exit.
                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishOffline();
                        }
                    }, 1000);
                }
            }

        } else {
            Alog.addLogMessage(TAG, "ERROR: UserOnboard is NULL");
        }
    }

    /**
     * Applies the onboarding choices once a user exists. It is called from finishOnboarding, the
     * tourist creation handler and the user-changed handler.
     */
    private void setupUser(Context context, UserOnboard userOnboard) {
        Alog.addLogMessage(TAG, "setupUser: ");

        // Stop running services
        ServiceHelper.getInstance(context.getApplicationContext()).stopServices();

        // Save memberships if there are any
        Alog.addLogMessage(TAG, "setupUser: uploadMembership start");
        // This call also starts the rest of the chain through createCategories. Without purchase
        // details that chain starts synchronously, before the language and email steps below have
        // run.
        uploadMembership(context, userOnboard);
        Alog.addLogMessage(TAG, "setupUser: uploadMembership end");

        // Save language if there is any
        Alog.addLogMessage(TAG, "setupUser: setUserLanguage start");
        setUserLanguage(context, userOnboard);
        Alog.addLogMessage(TAG, "setupUser: setUserLanguage end");

        // Set receive emails recommendations if set
        Alog.addLogMessage(TAG, "setupUser: setReceiveEmailRecommendations start");
        setReceiveEmailRecommendations(context, userOnboard);
        Alog.addLogMessage(TAG, "setupUser: setReceiveEmailRecommendations end");

        // Set app bundles
        Alog.addLogMessage(TAG, "setupUser: appBundles start");
        // The null second argument is passed straight to AppBundlesHelper.
        AppBundlesHelper.activateAppBundles(context, null);
        Alog.addLogMessage(TAG, "setupUser: appBundles end");
    }

    /**
     * An empty or null language leaves both the setting and the app locale unchanged.
     */
    private void setUserLanguage(Context context, UserOnboard userOnboard) {
        if (!TextUtils.isEmpty(userOnboard.language)) {
            // Update language in settings and set locale to match
            SettingsHelper.updateUserLanguageSetting(context.getApplicationContext(), userOnboard.language);
            LocaleHelper.updateAppLocaleSettingAutoDetectCountry(context, userOnboard.language);
        }
    }

    /**
     * createCategories runs either way. With purchases it runs after verification, whatever the
     * result, so a failed verification does not stop onboarding.
     */
    private void uploadMembership(final Context context, final UserOnboard userOnboard) {
        if (userOnboard.purchaseDetails != null) {
            Alog.addLogMessage(TAG, "uploadMembership: ");
            // The false argument is passed through to MembershipUtils.uploadMemberships.
            MembershipUtils.uploadMemberships(context, userOnboard.purchaseDetails, false, new MembershipUtils.IBillingVerificationListener() {
                @Override
                public void onBillingVerificationResult(boolean success, Purchase purchase) {
                    // Continue to next step of onboarding - creating categories, subscribing bingewatch and series suggestions
                    createCategories(context, userOnboard);
                }
            });
        } else {
            // Continue to next step of onboarding - creating categories, subscribing bingewatch and series suggestions
            createCategories(context, userOnboard);
        }
    }

    /**
     * The setting is only turned on, never off, and only when the user opted in and gave an email.
     */
    private void setReceiveEmailRecommendations(Context context, UserOnboard userOnboard) {
        if (userOnboard.emailRecommendations && !TextUtils.isEmpty(userOnboard.email)) {
            SettingsHelper.updateEmailRecommendationSetting(context.getApplicationContext(), true);
        }
    }

    /**
     * Starts one StarUnstarChannelTask per chosen channel, with starred set to true and the user's
     * language. A null or empty list starts none. The tasks run on their own; nothing waits for
     * them.
     */
    private void starChannels(final Context context, final UserOnboard userOnboard) {
        Alog.addLogMessage(TAG, "starChannels: ");

        if (userOnboard.channels != null && !userOnboard.channels.isEmpty()) {
            for (ChannelOnboard channel : userOnboard.channels) {
                new StarUnstarChannelTask(context,
                        channel.id,
                        true,
                        userOnboard.language,
                        new Channel(channel.id)).execute();
            }
        }
    }

    /**
     * SponsoredPlayerHelper calls back into finishSetup once it has loaded, which ends the setup
     * chain.
     */
    private void loadSponsoredContent(final Context context) {
    SponsoredPlayerHelper.loadSponsoredPlayerEpisode(context, () -> finishSetup(context));
    }

    /**
     * Number of category tasks still running. Each onFinished lowers it, and subscribeSuggestions
     * runs once it reaches zero.
     */
    private int mCategoriesCount;
    /**
     * Shared by every category task started in createCategories. Only onFinished drives the flow;
     * successes and errors count the same.
     */
    UpdateChannelTask.UpdateChannelListener mCreateCategoryListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {

        }

        @Override
        public void onError(int errorCode) {
            Alog.addLogMessage(TAG, "CreateCategory: onError: " + errorCode);
        }

        @Override
        public void onFinished() {
            // An error does not block the rest, because onFinished still counts the task as done.
            mCategoriesCount--;
            Alog.addLogMessage(TAG, "suggestionsContinueOrDone onFinished: remaining categories to create: " + mCategoriesCount);
            if (mCategoriesCount <= 0) {
                // If the fragment is detached by then, the chain stops here and finishSetup is
                // never reached.
                if (getContext() == null) {
                    return;
                }
                subscribeSuggestions(getContext(), mUserOnboard);
            }
        }
    };

    /**
     * Picks up to three channels that match the user's subscribed series most often and creates a
     * category for each. The channel and series lists are copied, but the ChannelOnboard objects
     * inside are shared with user.channels, so title and count changes show up on the user.
     * Whether or not categories are made, the chain continues to subscribeSuggestions.
     */
    private void createCategories(final Context context, final UserOnboard user) {
        Alog.addLogMessage(TAG, "createCategories: ");
        ArrayList<ChannelOnboard> channelsOnboard = user.channels != null ? new ArrayList<ChannelOnboard>(user.channels) : null;
        ArrayList<ChannelOnboard> importedChannelsOnboard = new ArrayList<>();
        ArrayList<Series> seriesSuggestions = user.series != null ? new ArrayList<>(user.series) : null;

        // Add imported series to all series
        if (!user.importedSeries.isEmpty()) {

            // importedSeries is dereferenced without a null check, so it must be non-null.
            if (seriesSuggestions == null) {
                seriesSuggestions = new ArrayList<>(user.importedSeries);
            } else {
                seriesSuggestions.addAll(user.importedSeries);
            }
        }

        boolean finish = false;

        // With no series or no channels there is nothing to match. importedChannelsOnboard stays
        // empty, so no categories are created.
        if (seriesSuggestions == null || seriesSuggestions.isEmpty() || channelsOnboard == null || channelsOnboard.isEmpty()) {
            finish = true;
        }

        if (!finish) {
            // Filter subscribed series taggings, if taggings count is over 3 add the channel to categories to create list
            for (Series series : seriesSuggestions) {
                if (series.isSubscribed) {

                    for (Tagging tagging : series.getTaggings()) {
                        if (tagging.tag != null) {
                            for (ChannelOnboard channelOnboard : channelsOnboard) {
                                // Renamed before matching, so a channel titled Daily News in any
                                // case is matched and created as News.
                                if ("Daily News".equalsIgnoreCase(channelOnboard.title)) {
                                    channelOnboard.title = "News";
                                }
                                if (tagging.matchesFeaturedChannel(channelOnboard)) {
                                    // Each channel is listed once, while its count still rises on
                                    // every match.
                                    if (!importedChannelsOnboard.contains(channelOnboard)) {
                                        importedChannelsOnboard.add(channelOnboard);
                                    }
                                    // One point per matching tagging of a subscribed series. For
                                    // example, four subscribed series tagged with the same channel
                                    // give it a count of 4.
                                    channelOnboard.subscriptionsCount++;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sorts by count, highest first. Collections.sort is stable, so equal counts keep their
        // first-match order.
        Collections.sort(importedChannelsOnboard, new Comparator<ChannelOnboard>() {
            @Override
            public int compare(ChannelOnboard lhs, ChannelOnboard rhs) {
                return Integer.valueOf(rhs.subscriptionsCount).compareTo(lhs.subscriptionsCount);
            }
        });

        // Filter imported categories and add it to final creation list if its occurence is over 2 and there is no more than 3 categories
        ArrayList<ChannelOnboard> categoriesToCreate = new ArrayList<>();
        // Needs at least 3 matches, and takes the first three from the sorted list. With counts 5,
        // 4, 3 and 3, the first three are created and the last 3 is left out.
        for (ChannelOnboard channelOnboard : importedChannelsOnboard) {
            if (channelOnboard.subscriptionsCount >= 3) {
                if (categoriesToCreate.size() < 3) {
                    categoriesToCreate.add(channelOnboard);
                }
            }
        }

        // Create possible categories
        mCategoriesCount = categoriesToCreate.size();

        // The count is set before any task starts, so a quick onFinished cannot reach zero early.
        if (mCategoriesCount > 0) {
            Alog.addLogMessage(TAG, "createCategories: create: " + mCategoriesCount);
            for (ChannelOnboard channelOnboard : categoriesToCreate) {
                // Each task creates a channel with the onboarding title and short title. Results
                // come back through mCreateCategoryListener.
                new UpdateChannelTask(context, null, true, null, channelOnboard.title, channelOnboard.shortTitle, null, false, mCreateCategoryListener, "subscription").execute();
            }
        } else {
            Alog.addLogMessage(TAG, "createCategories: 0 to create: subscribeSuggestions");

            subscribeSuggestions(context, user);
        }
    }

    private int mSubscribedFinished = 0;
    /**
     * Subscribes every series marked as subscribed. Once all of them report finished, or right
     * away when there are none, it moves on to loadSponsoredContent.
     */
    private void subscribeSuggestions(final Context context, final UserOnboard user) {
        Alog.addLogMessage(TAG, "subscribeSuggestions: ");

        boolean subscribe = false;
        int subscribeCount = 0;
        // Unlike createCategories, this works on user.series itself, so the imported series are
        // appended to that list.
        ArrayList<Series> seriesSuggestions = user.series;

        // Add imported series to all series
        if (!user.importedSeries.isEmpty()) {
            if (seriesSuggestions == null) {
                seriesSuggestions = new ArrayList<>(user.importedSeries);
            } else {
                seriesSuggestions.addAll(user.importedSeries);
            }
        }

        // subscribe is true only when at least one series is marked as subscribed.
        if (seriesSuggestions != null) {
            for (Series series : seriesSuggestions) {
                if (series.isSubscribed) {
                    subscribeCount++;
                }
            }
            subscribe = subscribeCount > 0;
        }

        if (subscribe) {
            final int finalSubscribedCount = subscribeCount;
            // Every subscribed series gets its own listener. All of them compare the shared
            // mSubscribedFinished with the same total.
            for (Series series : seriesSuggestions) {
                if (series.isSubscribed) {
                    CampaignsAnalytics.onboardingSponsoredContentSubscribeSeries(series);

                    SeriesUtils.subscribeOnboarding(context.getApplicationContext(), series, "onboarding",
                            new SeriesUtils.SubscribeSeriesListener() {
                                @Override
                                public void onSubscribe(String clientId, boolean subscribed) {}

                                @Override
                                public void onSubscribeStarted() {}

                                @Override
                                public void onSubscribeFinished() {
                                    mSubscribedFinished++;
                                    Alog.addLogMessage(TAG, "onSubscribeFinished: " + mSubscribedFinished + "/" + finalSubscribedCount);
                                    // With 3 series, the third onSubscribeFinished reaches 3/3 and
                                    // starts loadSponsoredContent.
                                    if (mSubscribedFinished >= finalSubscribedCount) {
                                        Alog.addLogMessage(TAG, "onSubscribeFinished: FINISH");
                                        // Load sponsored content and finish onboarding
                                        loadSponsoredContent(context);
                                    }
                                }
                            }
                    );
                }
            }
        }

        Alog.addLogMessage(TAG, "suggestionsContinueOrDone: subscribed count: " + subscribeCount);
        // These steps run right away, before any subscription finishes and whether or not there
        // were any.
        FA.onboardingSuggestionsSubscriptionsCount(context, subscribeCount);
        PrefUtils.setDismissKeepSubscriptions(context);
        // Tell we dismissed it
        EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideClearOption());

        // With nothing to subscribe, no listener will ever fire, so the chain continues from here.
        if (!subscribe) {
            Alog.addLogMessage(TAG, "subscribeSuggestions: finish");
            // Load sponsored content and finish onboarding
            loadSponsoredContent(context);
        }
    }

    /**
     * Counts the chosen channels that are not top-level (sub-channels) for analytics, then asks
     * ServiceHelper to create the tourist. The result arrives as a TouristUserCreationEvent.
     */
    private void createTourist(Context context) {
        Alog.addLogMessage(TAG, "createTourist: ");
        int channelsCount = 0;
        // When either list is null, the count stays 0.
        ArrayList<String> parentChannelIds = mUserOnboard.topLevelChannelsIds;
        if (mUserOnboard.channels != null && parentChannelIds != null) {
            for (ChannelOnboard channelOnboard : mUserOnboard.channels) {
                if (!parentChannelIds.contains(channelOnboard.id)) {
                    channelsCount++;
                }
            }
        }
        FA.touristSelectedSubchannelsCount(context, channelsCount);

        // An empty list is sent instead of null when the user chose no channels.
        if (mUserOnboard.channels == null) {
            mUserOnboard.channels = new ArrayList<>();
        }
        ServiceHelper.getInstance(getActivity()).createTourist(mUserOnboard.channels, mUserOnboard.language, false);
    }

    /**
     * Handles the tourist creation result on the main thread. On success, setupUser applies the
     * choices. On failure it retries while retries are left, and otherwise leaves through
     * finishOffline.
     */
    public void onEventMainThread(Events.TouristUserCreationEvent event) {
        Alog.addLogMessage(TAG, "TouristUserCreationEvent: created: " + event.created);
        // Without a context none of the steps can run, so onboarding ends in offline mode.
        if (getContext() == null) {
            finishOffline();
            return;
        }
        if (event.created) {
            setupUser(getContext(), mUserOnboard);

            // Tourist creation failed - if retries are on turn try again
        } else {
            Alog.addLogMessage(TAG, "tourist creation failed: retried: " + mSignupRetryCount + "/" + SIGNUP_MAX_RETRIES);
            // With SIGNUP_MAX_RETRIES of 2, a third failure goes to finishOffline. If Google
            // signup already used both retries, the first tourist failure ends at once.
            if (mSignupRetryCount < SIGNUP_MAX_RETRIES) {
                mSignupRetryCount++;
                createTourist(getContext());
                // Close onboarding if retry quota exceeded
            } else {
                finishOffline();
            }

            // The error toast is shown on every failure, including the last one before
            // finishOffline.
            if (getContext() != null) {
                Toast.makeText(getContext(), getResources().getString(R.string.onboarding_tourist_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs Google signup through LoginUtils. Success is not handled here; it arrives as a
     * UserChangedEvent. Failures are retried while online, then fall back to an email or tourist
     * account. When offline, it ends through finishOffline.
     */
    private void googleSignup(final String authToken, final String IDtoken) {
        Alog.addLogMessage(TAG, "googleSignup");
        mLoginUtils = new LoginUtils();
        final Activity activity = getActivity();
        if (activity != null) {
            mLoginUtils.googleLoginWebview(activity, authToken, IDtoken, new LoginUtils.LoginInterface() {
                @Override
                public void onLoginSuccess(LoginResult loginResult) {

                    // Event bus will take care of success
                }

                @Override
                public void onLoginFailed() {
                    // Connectivity is checked again at failure time, because losing the network is
                    // treated differently from a rejected signup.
                    boolean isOnline = DeviceAndNetworkUtils.isOnline(activity);
                    Alog.addLogMessage(TAG, "googleSignup: onLoginFailed: retried: " + mSignupRetryCount + "/" + SIGNUP_MAX_RETRIES + ", online? " + isOnline);
                    if (isOnline && mSignupRetryCount < SIGNUP_MAX_RETRIES) {
                        mSignupRetryCount++;
                        googleSignup(authToken, IDtoken);
                    } else if (isOnline) {
                        Alog.addLogMessage(TAG, "google signup failed: finish with fallback");
                        // Once the retries are used up online, googleSignupFailedFallback takes
                        // over.
                        googleSignupFailedFallback(activity);
                    } else {
                        finishOffline();
                    }
                }

                @Override
                public void onGoogleSignupOnlyFailedAccountExist() {
                    // Not used
                }

                @Override
                public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult loginResult) {
                    // Not used
                }
            }, false);
        } else {
            String errorMsg = "Unable to proceed Google signup: getActivity() is NULL";
            ReportExceptionHandler.reportHandledException(errorMsg, new NullPointerException(errorMsg));
            Alog.addLogMessage(TAG, "ERROR: googleSignup: activity is NULL");

        }
    }

    /**
     * Tries a plain account with the Google email and a random 20-character password. Without a
     * user or an email it goes straight to a tourist account.
     */
    private void googleSignupFailedFallback(final Activity activity) {
        // If user is obsolete or we does not have email, do tourist fallback instead
        if (mUserOnboard == null || TextUtils.isEmpty(mUserOnboard.email)) {
            Alog.addLogMessage(TAG, "googleSignupFailedFallback: fallback to tourist ");
            googleSignupFailedFallbackTourist(activity);

        } else {
            Alog.addLogMessage(TAG, "googleSignupFailedFallback: signup with google email");
            RandomString randomStringGenerator = new RandomString(20);
            String password = randomStringGenerator.nextString().trim();
            // Nothing here moves the flow forward on success. Onboarding continues only from
            // onEventMainThread(UserChangedEvent).
            mLoginUtils.signup(activity, mUserOnboard.email, password, new LoginUtils.SignupInterface() {
                @Override
                public void onAccountCreated() {
                    FA.onboardingAccountCreated(getContext());
                    Alog.addLogMessage(TAG, "googleSignupFailedFallback: onAccountCreated: ");
                }

                @Override
                public void onEmailTaken() {
                    Alog.addLogMessage(TAG, "googleSignupFailedFallback: onEmailTaken: ");
                    // An account already using the email cannot be made again, so a tourist is
                    // created instead.
                    googleSignupFailedFallbackTourist(activity);
                }
            }, false);
        }
    }

    /**
     * Stores the failure time and sets the flag that makes finishSetup keep the backup and
     * schedule a Google retry.
     */
    private void googleSignupFailedFallbackTourist(Activity activity) {
        Alog.addLogMessage(TAG, "googleSignupFailedFallbackTourist: ");

        // Save time of google fail
        PrefUtils.setOnboardingGoogleSignupFailedAt(activity, System.currentTimeMillis());

        // Keep the onboarding backup and create a tourist
        mIsFallbackTouristSignupAfterGoogleFailedDoNotDeleteBackup = true;
        createTourist(activity);
        return;
    }

    /**
     * Picks up a successful Google or email signup. Tourist sign-ins are ignored here, because
     * onEventMainThread(TouristUserCreationEvent) handles them. It needs mUserOnboard to be set.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {
        if (Settings.getInstance(getContext()).isLoggedInAsTourist()) {
            Alog.addLogMessage(TAG, "UserChangedEvent: logged in as tourist");
            return;
        }
        // Closes any authentication dialog that LoginUtils still shows before onboarding
        // continues.
        if (mLoginUtils != null && mLoginUtils.getAuthenticatingDialog() != null) {
            mLoginUtils.getAuthenticatingDialog().dismiss();
        }

        // The email fallback also takes this branch, because mUserOnboard.googleSignup is still
        // true on that path.
        if (mUserOnboard.googleSignup) {
            Alog.addLogMessage(TAG, "UserChangedEvent: Google signup");
            FA.onboardingAccountCreated(getContext());
            starChannels(getContext(), mUserOnboard);
            setupUser(getContext(), mUserOnboard);

        } else {
            Alog.addLogMessage(TAG, "UserChangedEvent: ERROR STATE");
        }
    }

    /**
     * Casts the activity to OnboardingActivity without checking its type, so the fragment must be
     * hosted by one.
     */
    private void finishOffline() {
        Alog.addLogMessage(TAG, "finishOffline: ");
        if (getActivity() != null) {
            ((OnboardingActivity) getActivity()).finishOnboardingOffline();
        } else {
            String errorMsg = "Unable to finish onboarding as Offline: getActivity() is NULL";
            ReportExceptionHandler.reportHandledException(errorMsg, new NullPointerException(errorMsg));
            Alog.addLogMessage(TAG, "finishOffline: ERROR: activity is null");
        }
    }
}
