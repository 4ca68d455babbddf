/*
 * Shows the onboarding login screen and handles its sign-in choices: Google sign-in, email login,
 * creating an account, skipping ahead, or opening the terms and privacy pages. onCreate sizes the
 * thumbnails and picks a Google sign-in path. onViewCreated then builds two scrolling walls of
 * thumbnails and measures the laid-out views, shrinking the header so the content fits the screen.
 * Sign-in results come back through onActivityResult and the LoginUtils callbacks. The fields
 * mGoogleLoginResult, mGoogleUserEmail and mGoogleUserFirstName carry these results to
 * onEventMainThread, which then moves to the next onboarding slide or to the main activity once a
 * user is logged in.
 */
package fm.player.onboarding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatButton;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.login.LoginUtils;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginPromptFragmentNew extends Fragment implements GoogleApiClient.OnConnectionFailedListener  {
    private static final String TAG = "LoginPromptFragmentNew";
    /**
     * Request code for the Google Sign-In API intent; its result is parsed with
     * Auth.GoogleSignInApi in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code shared by the browser-based Google login and the plain email login, since both
     * return the same extras from LoginActivity.
     */
    private static final int RC_LOGIN_NEW_ACCOUNT = 1;

    /**
     * Stays null when Google Play services are missing, because onCreate then uses browser login
     * and builds no client.
     */
    protected GoogleApiClient mGoogleApiClient;

    private GoogleSignInOptions gso;
    @Bind(R.id.header)
    FrameLayout mHeader;
    @Bind(R.id.header_shadow)
    View mHeaderShadow;
    @Bind(R.id.content_container)
    LinearLayout mContentContainer;
    @Bind(R.id.thumbnails_container_1)
    LinearLayout mThumbnailsContainerFirst;
    @Bind(R.id.thumbnails_container_2)
    LinearLayout mThumbnailsContainerSecond;
    @Bind(R.id.root)
    View mRootView;
    @Bind(R.id.status_bar_placeholder)
    View mStatusBarPlaceholder;
    @Bind(R.id.experimental_settings_link)
    View mExperimentalSettingsLink;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.subtitle)
    TextView mSubtitle;
    @Bind(R.id.signup)
    AppCompatButton mSignup;
    @Bind(R.id.buttons_container)
    LinearLayout mButtonsContainer;
    @Bind(R.id.buttons_container_2)
    LinearLayout mButtonsContainer2;
    @Bind(R.id.login)
    TextView mLogin;
    @Bind(R.id.sign_in_google)
    SignInButton mContinueGoogle;
    @Bind(R.id.buttons_container_placeholder)
    View mButtonsContainerPlaceholder;
    @Bind(R.id.terms_of_use)
    TextView mTermsOfUse;
    @Bind(R.id.privacy)
    TextView mPrivacy;
    @Bind(R.id.skip)
    TextView mSkip;


    /**
     * Starts at the dimension resource value and is only ever lowered by the layout listeners in
     * setupHeader.
     */
    private int mHeaderHeight;

    /**
     * Drawables shown in the scrolling thumbnail rows, in row-major order; setupThumbnails stops
     * once the configured number of rows is full, so later entries may not be shown.
     */
    private Integer[] mThumbIds = {
            R.drawable.onb_ted_talks,            R.drawable.onb_login_series_1,   R.drawable.onb_twit,           R.drawable.onb_login_series_2,   R.drawable.onb_tim_ferriss,  R.drawable.onb_login_series_3,
            R.drawable.onb_the_daily_boost,      R.drawable.onb_login_series_4,   R.drawable.onb_tested,         R.drawable.onb_login_series_5,   R.drawable.onb_reddit,
            R.drawable.onb_60_minutes,           R.drawable.onb_the_science_hour, R.drawable.onb_conversations,  R.drawable.onb_culture_gabfest,  R.drawable.onb_happier_with_gretchen_rubin,
            R.drawable.onb_tiny_desk_concerts,   R.drawable.onb_pardon_my_take,   R.drawable.onb_ben_greenfield_fitness, R.drawable.onb_beyond_the_todo_list, R.drawable.onb_future_tense,
            R.drawable.onb_school_of_greatness_lewis_howes, R.drawable.onb_brainstuff, R.drawable.onb_surprisingly_awesome, R.drawable.onb_inspire_nation
    };

    /**
     * Pixel size of each square thumbnail, computed in onCreate and reused in onResume to size the
     * buttons to the thumbnail grid width.
     */
    private int mThumbSize;
    /**
     * Running total of the content height below the header, summed by the layout listeners in
     * setupHeader, plus 40dp of fixed spacing.
     */
    private int mContentHeight;
    private int mButtonsContainerHeight;
    /**
     * Set when the placeholder listener runs before the buttons container has been measured, so
     * the buttons container listener adds its height twice to cover the second button row.
     */
    private boolean mButtonsContainerCountDouble = false;
    /**
     * True when Google Play services are missing; Google sign-in then goes through LoginActivity
     * in a browser instead of the Sign-In API.
     */
    private boolean mUseGoogleBrowserLogin;
    private LoginUtils mLoginUtils;
    /**
     * Set by the LoginUtils callbacks and read by onEventMainThread to tell a new Google user, who
     * goes to the next slide, from an existing one, who goes to the main activity.
     */
    private LoginResult mGoogleLoginResult;
    private boolean mIgnoreUserChangedEvent;
    private String mGoogleUserEmail;
    private String mGoogleUserFirstName;

    public static LoginPromptFragmentNew newInstance() {
        LoginPromptFragmentNew f = new LoginPromptFragmentNew();
        return f;
    }

    private void afterViews() {
        // Browser Google login is not offered below API 16, so the Google button is hidden there.
        if(mUseGoogleBrowserLogin && Build.VERSION.SDK_INT < 16) {
            mContinueGoogle.setVisibility(View.GONE);
        }
        mStatusBarPlaceholder.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.VISIBLE : View.GONE);
        Typeface typefaceMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        // SignInButton has no public text setter, so the first TextView child is found and
        // restyled in place; the loop stops at the first match.
        mContinueGoogle.setColorScheme(SignInButton.COLOR_DARK);
        for(int i = 0; i < mContinueGoogle.getChildCount(); i++) {
            View v = mContinueGoogle.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(R.string.onboarding_login_prompt_continue_google);
                tv.setTypeface(typefaceMedium);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_regular));
                // Keeps the label left-to-right in RTL locales so the extra padding stays on the
                // intended sides.
                tv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                int sidePadding = UiUtils.dpToPx(getContext(), 8);
                // Adds 8dp to each side on top of the existing padding and drops the vertical
                // padding, e.g. at density 3 it adds 24px left and right.
                tv.setPadding(tv.getPaddingLeft() + sidePadding, 0, sidePadding + tv.getPaddingRight(), 0);
                break;
            }
        }


        // Order matters: the header listeners are registered before the thumbnails fill both
        // containers, and the animation is started after both are filled; setHeaderHeight restarts
        // it whenever the header shrinks.
        setupHeader();
        setupThumbnails(true);
        setupThumbnails(false);
        startThumbsAnimation();
    }

    /**
     * Creates an empty horizontal, centered row and attaches it at once to the first or second
     * thumbnail container, so the caller only adds images to it.
     */
    private LinearLayout createRow(boolean first) {
        LinearLayout row = new LinearLayout(getContext());
        if(first) {
            mThumbnailsContainerFirst.addView(row);
        } else {
            mThumbnailsContainerSecond.addView(row);
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER_HORIZONTAL;
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }


    /**
     * Called after the Google Sign-In API returns an account. The email and first name are saved
     * for the later slide change, running services are stopped, and the ID token is passed to
     * LoginUtils for the server login. On success only the result is stored; the screen change is
     * left to onEventMainThread when the user-changed event arrives.
     */
    private void onGoogleSignInSuccess(GoogleSignInAccount acct) {
        final GoogleSignInAccount acctFinal = acct;
        final String email = acct.getEmail();
        final String firstName = acct.getGivenName();
        mGoogleUserEmail = email;
        mGoogleUserFirstName = firstName;

        ServiceHelper.getInstance(getContext()).stopServices();
        mLoginUtils.googlePlusLogin(getActivity(), email, acct.getIdToken(), new LoginUtils.LoginInterface() {

            @Override
            public void onLoginSuccess(final LoginResult loginResult) {
                // The next screen is chosen in onEventMainThread from loginResult.isNewUser(), not
                // here.
                mGoogleLoginResult = loginResult;
            }

            @Override
            public void onLoginFailed() {
                // Signs out of the local Google session after a failed server login, so the next
                // attempt can pick an account again; the sign-out result is ignored.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
                }

                isResumed();
                // The toast is shown only while the fragment is still attached, since the callback
                // may arrive after it is detached.
                if (getContext() != null) {
                    App.getApp().showToast(getContext().getResources().getString(R.string.error_login_failed));
                }
            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(final LoginResult loginResult) {
                mGoogleLoginResult = loginResult;

                // Posted to the main looper because this callback may run off the UI thread and
                // the slide change touches views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof OnboardingActivity) {
                            ((OnboardingActivity) getActivity()).setGoogleAccessToken(loginResult.getAccessToken(), acctFinal.getIdToken());
                        }
                        Alog.addLogMessage(TAG, "google login: new user: open onboarding");
                        openOnboardingFragment(mGoogleUserFirstName, mGoogleUserEmail);
                    }
                });
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {
            }
        }, false, true, true);

        // Connects the application-wide Google client, which is separate from the fragment's own
        // mGoogleApiClient.
        App.getApp().getGoogleApiClient().connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);

    }


    /**
     * Ignores a null result and any failed or cancelled sign-in without feedback; only a success
     * continues to onGoogleSignInSuccess.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {

        if(result == null) {
            return;
        }

        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            onGoogleSignInSuccess(acct);
        }
    }

    /**
     * Builds one square thumbnail of mThumbSize pixels with 2dp padding on every side; CENTER_CROP
     * fills the square whatever the drawable's aspect ratio.
     */
    private ImageView getThumbItem() {
        ImageView v = new ImageView(getContext());
        int padding = UiUtils.dpToPx(getContext(), 2);
        v.setLayoutParams(new AbsListView.LayoutParams(mThumbSize, mThumbSize));
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        v.setPadding(padding, padding, padding, padding);
        return v;
    }

    /**
     * Passes the name and email to OnboardingActivity and advances to the next slide; both may be
     * null, as when skipping. Nothing happens when the fragment is detached or hosted by another
     * activity.
     */
    private void openOnboardingFragment(String userName, String userEmail) {
        //check is fragment attached to activity
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).setUserName(userName);
            ((OnboardingActivity) getActivity()).setUserEmail(userEmail);

            // go to next slide
            Alog.addLogMessage(TAG, "openOnboardingFragment: nextSlide");
            ((OnboardingActivity) getActivity()).nextSlide();
        }
    }


    /**
     * Opens the URL in an external app with a chooser. One explicit intent is built for each
     * activity that can view the URL, and this app's own packages are left out. The first intent
     * becomes the chooser's main target and the rest go in as EXTRA_INITIAL_INTENTS. If no other
     * app can handle the URL, nothing is started.
     */
    private void openInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));

        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        final List<ResolveInfo> resInfos = getContext().getPackageManager().queryIntentActivities(browserIntent, 0);
        if (resInfos != null && !resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;

                // Exclude this app
                if (packageName.startsWith("fm.player")) {
                    continue;
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage(packageName);
                targetedShareIntents.add(intent);
            }

            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        }
    }


    /**
     * removeGlobalOnLayoutListener was renamed in API 16 (JELLY_BEAN), so the call is picked by
     * SDK level.
     */
    private void removeGlobalListener(View view, ViewTreeObserver.OnGlobalLayoutListener drawListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(drawListener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(drawListener);
        }
    }

    /**
     * Applies the new height to the header's RelativeLayout params and restarts the thumbnail
     * animation, so the scrolling matches the resized area.
     */
    private void setHeaderHeight(int height) {
        mHeaderHeight = height;

        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mHeader.getLayoutParams();
        params.height = mHeaderHeight;
        mHeader.setLayoutParams(params);

        startThumbsAnimation();
    }

    /**
     * Fits the header to the screen. Each listener waits for its view's first layout, adds that
     * view's height to mContentHeight, and removes itself so the height is counted once. If the
     * space left, screenHeight minus the content, is less than the header height, the header
     * shrinks to that space. For example, a 1920px screen with 1500px of content and a 600px
     * header gives a 420px header. The header never grows.
     */
    private void setupHeader() {
        if(getActivity() == null) {
            return;
        }

        final int screenHeight = UiUtils.getDisplayHeightPixels(getActivity());
        // Fixed 40dp allowance for spacing around the measured views.
        mContentHeight += UiUtils.dpToPx(getContext(), 40);

        mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentHeight += mTitle.getHeight();

                if(screenHeight - mContentHeight < mHeaderHeight) {
                    mHeaderHeight = screenHeight - mContentHeight;
                    setHeaderHeight(mHeaderHeight);
                }

                removeGlobalListener(mTitle, this);
            }
        });

        mSubtitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentHeight += mSubtitle.getHeight();

                if(screenHeight - mContentHeight < mHeaderHeight) {
                    mHeaderHeight = screenHeight - mContentHeight;
                    setHeaderHeight(mHeaderHeight);
                }

                removeGlobalListener(mSubtitle, this);
            }
        });

        mContinueGoogle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentHeight += mContinueGoogle.getHeight();

                if(screenHeight - mContentHeight < mHeaderHeight) {
                    mHeaderHeight = screenHeight - mContentHeight;
                    setHeaderHeight(mHeaderHeight);
                }

                removeGlobalListener(mContinueGoogle, this);
            }
        });

        mSignup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentHeight += mSignup.getHeight();

                if(screenHeight - mContentHeight < mHeaderHeight) {
                    mHeaderHeight = screenHeight - mContentHeight;
                    setHeaderHeight(mHeaderHeight);
                }

                removeGlobalListener(mSignup, this);
            }
        });

        mButtonsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The buttons container height is also saved for the placeholder listener, which
                // may run later.
                mButtonsContainerHeight = mButtonsContainer.getHeight();
                mContentHeight += mButtonsContainerHeight;

                // The placeholder listener ran first and found the buttons wrapped onto two rows
                // before this height was known, so the height is counted a second time here.
                if(mButtonsContainerCountDouble) {
                    mContentHeight += mButtonsContainerHeight;
                }

                if(screenHeight - mContentHeight < mHeaderHeight) {
                    mHeaderHeight = screenHeight - mContentHeight;
                    setHeaderHeight(mHeaderHeight);
                }

                removeGlobalListener(mButtonsContainer, this);
            }
        });

        // A placeholder width of zero is taken to mean the buttons row is too narrow. The terms
        // and privacy links then move to the second container, and the extra row is counted once
        // in mContentHeight. If the buttons container is not measured yet, the flag defers that to
        // its listener, so the second row is counted once whichever listener runs first.
        mButtonsContainerPlaceholder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mButtonsContainerPlaceholder.getWidth() == 0) {
                    if(mButtonsContainerHeight == 0) {
                        mButtonsContainerCountDouble = true;
                    } else {
                        mContentHeight += mButtonsContainerHeight;

                        if (screenHeight - mContentHeight < mHeaderHeight) {
                            mHeaderHeight = screenHeight - mContentHeight;
                            setHeaderHeight(mHeaderHeight);
                        }
                    }

                    mButtonsContainer.removeView(mTermsOfUse);
                    mButtonsContainer.removeView(mPrivacy);
                    mButtonsContainer2.addView(mTermsOfUse);
                    mButtonsContainer2.addView(mPrivacy);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mButtonsContainer.getLayoutParams();
                    // A negative 14dp bottom margin pulls the second button row closer to the
                    // first.
                    params.bottomMargin = -1 * UiUtils.dpToPx(getContext(), 14);
                    mButtonsContainer.setLayoutParams(params);
                }

                removeGlobalListener(mButtonsContainerPlaceholder, this);
            }
        });
    }

    /**
     * Fills one container with rows of thumbnails. index counts images in the current row and
     * resets to 0 when the row is full; at 0 a new row is made. For example, with 4 per row and 3
     * rows, images 1 to 12 fill three rows, and at the thirteenth a fourth row is created and the
     * method returns before adding any image to it. Both containers get the same images in the
     * same order.
     */
    private void setupThumbnails(boolean first) {
        int numberOfRows = getResources().getInteger(R.integer.onboarding_login_thumbs_rows);
        int index = 0;
        int numberRows = 0;

        LinearLayout row = null;

        int numberPerRow = getResources().getInteger(R.integer.onboarding_login_thumbs_per_row);

        for (int resId : mThumbIds) {
            if (index == 0) {
                row = createRow(first);
                numberRows++;

                // Returns once one row more than the configured count has been created, so the
                // image loop ends there.
                if (numberRows == numberOfRows + 1) {
                    return;
                }
            }

            index++;
            if (index <= numberPerRow) {
                ImageView v = getThumbItem();
                v.setImageResource(resId);
                row.addView(v);
                if (index == numberPerRow) {
                    index = 0;
                }
            }
        }
    }

    /**
     * Marks onboarding as passed and logs the analytics events only the first time, then opens the
     * main activity. Does nothing when detached or hosted by another activity.
     */
    private void startMain() {
        //check is fragment attached to activity
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            if (!PrefUtils.isPassedOnboard(getContext())) {
                PrefUtils.setPassedOnboard(getContext());
                FA.onboardingPassed(getContext(), "login");
                FA.onboardingPassedLogin(getContext());
            }

            // go to main activity
            ((OnboardingActivity) getActivity()).goToMainActivity(true, false);
        }
    }

    /**
     * The first container scrolls from its own position up by its full height over 30 seconds. The
     * second starts one full height below and scrolls to its own position at the same speed, so it
     * follows just behind the first and the wall appears to scroll upward without end. The linear
     * interpolator keeps the speed constant across repeats.
     */
    private void startThumbsAnimation() {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(30000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        mThumbnailsContainerFirst.startAnimation(animation);

        mThumbnailsContainerSecond.setVisibility(View.VISIBLE);
        Animation animation2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(30000);
        animation2.setRepeatCount(Animation.INFINITE);
        animation2.setInterpolator(new LinearInterpolator());
        mThumbnailsContainerSecond.startAnimation(animation2);
    }

    @OnClick(R.id.log_icon)
    void appLogoClicked() {
        FA.onboardingAppLogoClicked(getContext());
        // The second argument is passed as false to the app's toast helper.
        App.getApp().showToast(getString(R.string.onboarding_login_prompt_google_hint), false);
    }

    /**
     * A long press on the logo opens the report-problem screen; returning true consumes the event
     * so the click handler does not also run.
     */
    @OnLongClick(R.id.log_icon)
    boolean appLogoLongClicked() {
        startActivity(ReportProblemActivity.newIntent(getContext()));
        return true;
    }

    @OnClick(R.id.sign_in_google)
    void continueGoogle() {
        // Data from a previous attempt is cleared so a stale result or name cannot steer
        // onEventMainThread or the next slide. Without a connection a toast is shown and nothing
        // starts.
        if(DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            mGoogleLoginResult = null;
            mGoogleUserFirstName = null;
            mGoogleUserEmail = null;

            if(mUseGoogleBrowserLogin) {
                startActivityForResult(LoginActivity.newInstanceBrowserGoogleLogin(getContext()), RC_LOGIN_NEW_ACCOUNT);
            } else {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }

    @OnClick(R.id.signup)
    void createAccount() {
        // Casts the host to OnboardingActivity, so this handler expects to run only inside that
        // activity.
        if(DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            ((OnboardingActivity)getActivity()).createAccount();
        }
    }

    @OnClick(R.id.login)
    void login() {
        if(DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            startActivityForResult(LoginActivity.newInstanceLoginOnly(getActivity()), RC_LOGIN_NEW_ACCOUNT);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RC_SIGN_IN results are parsed whatever the result code; a cancelled sign-in gives a
        // result that handleGoogleSignInResult ignores.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);

        } else if(requestCode == RC_LOGIN_NEW_ACCOUNT) {
            // Extras from LoginActivity: names, email and both tokens are read when present; the
            // tokens go to OnboardingActivity for later use. A new user is routed to account
            // creation; otherwise the onboarding slide opens with the name and email, which may be
            // null when no extras came back.
            if(resultCode == Activity.RESULT_OK) {
                String email = null;
                String firstName = null;
                boolean isNewUser = false;

                if (data != null) {
                    firstName = data.getStringExtra("firstname");
                    email = data.getStringExtra("email");
                    String accessToken = data.getStringExtra("accessToken");
                    String idToken = data.getStringExtra("IDtoken");
                    isNewUser = data.getBooleanExtra("newUser", false);

                    if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
                        ((OnboardingActivity) getActivity()).setGoogleAccessToken(accessToken, idToken);
                    }
                }

                if(isNewUser) {
                    createAccount();
                } else {
                    Alog.addLogMessage(TAG, "login new account: open onboarding");
                    openOnboardingFragment(firstName, email);
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The experimental preference switches between the ID-token Sign-In API options and the
        // older profile, email and Plus scope options.
        boolean useGoogleSignInApi = !PrefUtils.isExperimentalUseOldGoogleLogin(getContext());

        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.onboarding_login_header_height);
        mThumbSize = getResources().getDimensionPixelSize(R.dimen.onboarding_login_thumb_size);
        int numberPerRow = getResources().getInteger(R.integer.onboarding_login_thumbs_per_row);

        // Thumbnails are shrunk to fit the width less 15dp padding on each side. With 4 per row
        // they are always resized to fill the width exactly. For example, a 1080px screen at
        // density 3 gives (1080 - 90) / 4 = 247px. With other counts they only shrink, never grow,
        // to fit.
        int screenWidth = UiUtils.getDisplayWidthPixels(getActivity());
        int contentPadding = UiUtils.dpToPx(getContext(), 15) * 2;
        if(numberPerRow == 4) {
            // adjust to fit fully
            mThumbSize = (screenWidth - contentPadding) / numberPerRow;
        } else {
            if(screenWidth - contentPadding < mThumbSize * numberPerRow) {
                mThumbSize = (screenWidth - contentPadding) / numberPerRow;
            }
        }

        FA.onboardingLoginPromptDisplayedAsFirstStep(getContext());

        mLoginUtils = new LoginUtils();

        if(useGoogleSignInApi) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
        } else {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .requestScopes(Plus.SCOPE_PLUS_LOGIN, Plus.SCOPE_PLUS_PROFILE, new Scope("https://www.googleapis.com/auth/plus.profile.emails.read"))
                    .build();
        }

        // Without Google Play services no client is built and browser login is used instead.
        if(LoginUtils.checkGooglePlaySevicesMissing(getActivity())) {
            mUseGoogleBrowserLogin = true;
        } else {
            if(useGoogleSignInApi) {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addOnConnectionFailedListener(this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                        .addOnConnectionFailedListener(this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .addApi(Plus.API)
                        .build();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_prompt, container, false);
        // ButterKnife binds the annotated views and click handlers here; they are unbound in
        // onDestroyView, so views must not be used after that.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called on the main thread by EventBus while the fragment is started, between onStart and
     * onStop. It does nothing when suppressed by setIgnoreUserChangedEvent or while the user is
     * still a tourist. Otherwise it dismisses the authenticating dialog and goes to the next slide
     * for a new Google user, or to the main activity for anyone else.
     */
    public void onEventMainThread(Events.UserChangedEvent event) {

        if(mIgnoreUserChangedEvent) return;

        if(!Settings.getInstance(getContext()).isLoggedInAsTourist()) {
            if (mLoginUtils.getAuthenticatingDialog() != null) {
                mLoginUtils.getAuthenticatingDialog().dismiss();
            }
            if(mGoogleLoginResult != null && mGoogleLoginResult.isNewUser()) {
                Alog.addLogMessage(TAG, "google signup: open onboarding");
                openOnboardingFragment(mGoogleUserFirstName, mGoogleUserEmail);
            } else {
                startMain();
                PrefUtils.setPassedOnboard(getContext());
            }
        }
    }

    /**
     * Called when this slide becomes selected; records onboarding phase 2 and a landing-screen
     * visit, but only while attached.
     */
    public void onPageSelected() {
        // when this component gets selected

        // set onboarding phase to login (phase=2)
        if(getContext() != null) {
            FA.setUserPropertyOnboardingPhase(getContext(), 2);
            FA.onboardingVisitedScreenLanding(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int numberPerRow = getResources().getInteger(R.integer.onboarding_login_thumbs_per_row);

        int buttonPadding = UiUtils.dpToPx(getContext(), 4);
        // Sizes the Google and signup buttons to the thumbnail row width plus 4dp, e.g. 247 * 4 +
        // 12 = 1000px at density 3, so the buttons line up with the grid.
        mContinueGoogle.setMinimumWidth(mThumbSize * numberPerRow + buttonPadding);

        Typeface typefaceMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        mSignup.setTypeface(typefaceMedium);
        mSignup.setMinimumWidth(mThumbSize * numberPerRow + buttonPadding);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so user-changed events reach this
        // fragment only while it is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up only after onCreateView has bound them, since afterViews uses the bound
        // fields.
        afterViews();
    }

    @OnClick(R.id.skip)
    void skip() {
        // Skipping needs a connection and opens the next slide with no name or email.
        if(DeviceAndNetworkUtils.isOnlineShowToast(getContext(), getString(R.string.alert_offline))) {
            Alog.addLogMessage(TAG, "skip");
            openOnboardingFragment(null, null);
        }
    }

    @OnClick(R.id.terms_of_use)
    void termsOfUse() {
        openInBrowser(RestApiUrls.getTermsUrl());
    }

    @OnClick(R.id.privacy)
    void privacy() {
        openInBrowser(RestApiUrls.getPrivacyUrl());
    }

    /**
     * Lets the host suppress the login-driven navigation in onEventMainThread, for example while
     * another screen handles the login.
     */
    public void setIgnoreUserChangedEvent(boolean ignore) {
        mIgnoreUserChangedEvent = ignore;
    }
}
