/*
 * Shows a full-screen themed dialog that renders one premium feature's tour page in a WebView,
 * with an upgrade button for non-members and an OK button to close it. onCreate reads the feature
 * id and animation flags, onCreateView binds the views and picks slide or fade animations, and
 * afterViews themes the views, wires the swipe gesture and starts loading. Loading reads the page
 * on the disk executor into mLocalisedTourUrl, mBaseUrl and mHtmlData, then posts back to hand
 * them to the WebView. Every close goes through dismissDialog, whose mIsDismissing flag blocks a
 * second close while one is pending.
 */
package fm.player.premium;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.common.LocaleHelper;
import fm.player.databinding.DialogFeatureTourBinding;
import fm.player.onboarding.OnboardingActivity;
import fm.player.ui.customviews.ObservableWebView;
import fm.player.ui.interfaces.ISwipeListener;
import fm.player.ui.player.SwipeListener;
import fm.player.ui.settings.about.HelpUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;

import java.io.File;

import unnamed.MiscUtils;

public class FeatureTourDialogFragment extends DialogFragment {

    private static final String TAG = "FeatureTourDialogFragment";
    private static final String ARG_FEATURE = "ARG_FEATURE";
    private static final String ARG_ANIMATE_OPEN_CLOSE = "ARG_ANIMATE_OPEN_CLOSE";
    private static final String ARG_ANIMATE_FADE_IN_OUT = "ARG_ANIMATE_FADE_IN_OUT";

    private String mFeatureId;
    private boolean mAnimateOpenClose;
    private boolean mAnimationFadeInOut;

    /**
     * Built without an explicit looper, so it posts to the looper of the thread that constructs
     * the fragment; the disk-load result comes back through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by loadTour and never cleared in this class, so one fragment instance loads its tour at
     * most once.
     */
    private boolean mLoadTourInProgress = false;
    /**
     * Written on the disk thread; when a cached page exists it is also the path the HTML is read
     * from, and it is the fallback URL when no HTML could be read.
     */
    private String mLocalisedTourUrl;

    private Animation mSlideUpAnimation;
    private Animation mSlideDownAnimation;

    View mFakeStatusBar;

    View mContentContainer;

    View mShadowTop;

    View mShadowDivider;

    ObservableWebView mContentWebview;

    View mContentWebviewOverlay;

    ProgressBarTintAccentColor mLoadingProgress;

    View mUpgradeButtonContainer;

    View mButtonUpgrade;

    TextView mButtonUpgradeTitle;

    ImageViewTintAccentColor mButtonUpgradeIcon;

    View mRootView;

    private SwipeListener mSwipeListener;
    /**
     * True while an animated or delayed dismiss is pending; dismissDialog returns early while it
     * is set, so back presses, swipes and taps cannot start a second close.
     */
    private boolean mIsDismissing;

    /**
     * Set only by the show overrides; while false the slide-up runs with zero duration.
     */
    private boolean mAnimate;
    /**
     * Carries only the delayed runnable that reveals the spinner, so showLoadingProgress can
     * cancel it with removeCallbacksAndMessages(null) without touching other posted work.
     */
    private Handler mLoadingHandler = new Handler(Looper.getMainLooper());

    /**
     * Both fields are written on the disk thread and read on the UI thread only after the post
     * from loadTour.
     */
    private String mHtmlData;
    private String mBaseUrl;

    /**
     * @param featureId Feature id
     * @return A new instance of fragment FeatureTourDialogFragment.
     */
    public static FeatureTourDialogFragment newInstance(String featureId) {
        // Only the feature id is stored, so onCreate falls back to animating open and close.
        Bundle args = MiscUtils.newStringBundle(ARG_FEATURE, featureId);
        FeatureTourDialogFragment fragment = new FeatureTourDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FeatureTourDialogFragment newInstance(String featureId, boolean animateOpenClose) {
        Bundle args = new Bundle();
        args.putString(ARG_FEATURE, featureId);
        args.putBoolean(ARG_ANIMATE_OPEN_CLOSE, animateOpenClose);
        FeatureTourDialogFragment fragment = new FeatureTourDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int theme = R.style.Theme_PlayerFM_TranslucentStatusTrue;
        setStyle(STYLE_NORMAL, theme);

        Bundle args = getArguments();
        if (args != null) {
            mFeatureId = args.getString(ARG_FEATURE);
            // Defaults to true when the key is missing, as with the one-argument newInstance.
            mAnimateOpenClose = args.getBoolean(ARG_ANIMATE_OPEN_CLOSE, true);
            mAnimationFadeInOut = args.getBoolean(ARG_ANIMATE_FADE_IN_OUT, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must come before the window content is set, which is why it runs
            // here, before the dialog's view is attached.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.dialog_feature_tour, container, false);
        bindViews(DialogFeatureTourBinding.bind(view));
        // Both branches fill the same two fields, so afterViews and dismissDialog use them without
        // knowing which style was chosen.
        if (mAnimationFadeInOut) {
            mSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            mSlideDownAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        } else {
            mSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            mSlideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back goes through dismissDialog(true) so it gets the same animation or delay as the
        // other closes; returning true consumes the key so the default cancel does not close the
        // dialog at once.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismissDialog(true);
                        return true;
                }
                return false;
            }
        });
    }

    private void bindViews(DialogFeatureTourBinding binding) {
        mRootView = binding.rootView;
        mContentContainer = binding.contentContainer;
        mFakeStatusBar = binding.fakeStatusBar;
        mShadowTop = binding.shadowTop;
        mShadowDivider = binding.shadowDivider;
        mContentWebview = binding.featureWebview;
        mContentWebviewOverlay = binding.featureWebviewOverlay;
        mLoadingProgress = binding.loadingProgress;
        mUpgradeButtonContainer = binding.buttonUpgradeContainer;
        mButtonUpgrade = binding.buttonUpgrade;
        mButtonUpgradeTitle = binding.buttonUpgradeTitle;
        mButtonUpgradeIcon = binding.buttonUpgradeIcon;
        mUpgradeButtonContainer.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePremium()));
        binding.buttonOk.setOnClickListener(DebouncingOnClickListener.wrap(view -> buttonOkClicked()));
    }

    private void afterViews() {
        // Size the fake status bar to the real status bar height
        UiUtils.getStatusBarHeight(getActivity(), height -> mFakeStatusBar.getLayoutParams().height = height);

        int backgndColor = ActiveTheme.getBackgroundColor(getContext());
        // The fake status bar only gets the theme background when the layout shows it.
        if (mFakeStatusBar.getVisibility() == View.VISIBLE) {
            mFakeStatusBar.setBackgroundColor(backgndColor);
        }

        // Members see no upgrade button; others get an accent-coloured pill whose text and icon
        // use the background colour, inverting the page colours.
        if (MembershipUtils.isPremiumMember(getContext())) {
            mUpgradeButtonContainer.setVisibility(View.GONE);
        } else {
            int accentColor = ActiveTheme.getAccentColor(getContext());
            Drawable accentButtonDrawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);
            int btnTextColor = ActiveTheme.getBackgroundColor(getContext());
            mButtonUpgradeTitle.setTextColor(btnTextColor);
            mButtonUpgradeIcon.setImageResource(R.drawable.ic_upgrade_btn_star);
            mButtonUpgradeIcon.tint(btnTextColor);
            mButtonUpgrade.setBackground(accentButtonDrawable);
            mUpgradeButtonContainer.setVisibility(View.VISIBLE);
        }

        mContentContainer.setBackgroundColor(backgndColor);
        mContentWebviewOverlay.setBackgroundColor(backgndColor);
        mContentWebview.setBackgroundColor(backgndColor);

        // Only a downward swipe does anything, closing without the back-key delay.
        mSwipeListener = new SwipeListener(getContext(), new ISwipeListener() {
            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeUp() {

            }

            @Override
            public void onSwipeDown() {
                dismissDialog(false);
            }
        });

        mContentWebview.setWebViewClient(new CustomWebViewClient());
        if (mAnimateOpenClose) {
            mContentWebview.setOnTouchListener(mSwipeListener);
            // The swipe listener is attached only while the page sits at the very top (t == 0);
            // once scrolled it is removed, so dragging down scrolls the page rather than closing
            // the dialog.
            mContentWebview.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {

                    if (t == 0) {
                        mContentWebview.setOnTouchListener(mSwipeListener);
                    } else {
                        mContentWebview.setOnTouchListener(null);
                    }
                }
            });
        }

        // Loading starts before the slide-up, so the page can render while the container animates
        // in.
        loadTour();

        // The slide-up listener makes the container visible in onAnimationStart, so it never
        // appears before the animation begins.
        mContentContainer.setVisibility(View.INVISIBLE);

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

        // Example: a fragment added without show() has mAnimate false, so the slide-up takes 0 ms
        // while the slide-down keeps its duration; mAnimateOpenClose false zeroes both.
        if (!mAnimate) {
            mSlideUpAnimation.setDuration(0);
        }

        if (!mAnimateOpenClose) {
            mSlideUpAnimation.setDuration(0);
            mSlideDownAnimation.setDuration(0);
        }
        mContentContainer.startAnimation(mSlideUpAnimation);

        // show progress only if loading takes long time
        mLoadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if showLoadingProgress(false) has not cancelled it within 1400 ms, so
                // a page that finishes sooner never shows the spinner.
                mLoadingProgress.setVisibility(View.VISIBLE);
            }
        }, 1400);

    }

    public void upgradePremium() {
        // Without a host activity there is nowhere to route the purchase.
        if (getActivity() == null) return;

        // Only onboarding and billing hosts start a purchase, each after an immediate dismiss; in
        // any other activity the button does nothing.
        if (getActivity() instanceof OnboardingActivity) {
            dismissDialog(false);
            FA.onboardingClickedPremium(getContext());
            ((OnboardingActivity) getActivity()).purchaseProYearlyDismissUpgradePremiumPlansScreenDialog();
        } else if (getActivity() instanceof BillingActivity) {
            dismissDialog(false);
            ((BillingActivity) getActivity()).purchasePremium();
        }
    }

    public void buttonOkClicked() {
        dismissDialog(false);
    }

    /**
     * With open/close animation on, the slide-down plays and dismiss() runs when it ends. Without
     * it, changeStatusBarTranslucency true (the back key) waits 100 ms before dismissing and false
     * dismisses at once; the flag selects only that delay.
     */
    private void dismissDialog(boolean changeStatusBarTranslucency) {
        if (mIsDismissing) {
            return;
        }

        if (mAnimateOpenClose) {
            mSlideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An IllegalStateException from dismiss() at animation end is swallowed, so
                    // the animation callback cannot crash the app.
                    try {
                        mIsDismissing = false;
                        dismiss();
                    } catch (IllegalStateException ignored) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Set before the animation starts, so a call during the slide-down returns at the
            // guard.
            mIsDismissing = true;
            mContentContainer.startAnimation(mSlideDownAnimation);
        } else {
            if (changeStatusBarTranslucency) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsDismissing = false;
                        dismiss();
                    }
                }, 100);
                // Setting the flag after posting is fine because the runnable runs on the main
                // looper, after this method returns.
                mIsDismissing = true;
            } else {
                // No flag is needed on the immediate path since dismiss() runs right away.
                dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            // A transparent window background leaves only the layout's own coloured container
            // visible.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // animate the slide up only when shown through show()
        mAnimate = true;
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // animate the slide up only when shown through show()
        mAnimate = true;
        super.show(manager, tag);
    }

    /**
     * The result picks both the HTML source and the base URL in loadHtmlTourFromFile.
     */
    private boolean cachedFeaturePageExist() {
        File root = getContext().getFilesDir();
        String pagePath = getFeaturePagePathStartingFromCacheRoot();
        return new File(root, pagePath).exists();
    }

    /**
     * Example: language "zh-TW" with feature "power-playback" gives
     * "zh_TW_feature_power_playback_index.html"; "in" is mapped to "id" first, giving
     * "id_feature_...". Hyphens in both parts become underscores.
     */
    private String getFeaturePagePathStartingFromCacheRoot() {
        String lang = LocaleHelper.getLanguage();
        if ("in".equals(lang)) {
            lang = "id";
        }
        lang = lang.replaceAll("-", "_");
        String langPage = lang + "_feature_" + mFeatureId.replaceAll("-", "_") + "_index.html";
        return langPage;
    }

    private void loadTour() {
        if (mLoadTourInProgress) {
            return;
        }

        mLoadTourInProgress = true;
        mContentWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mContentWebview.getSettings().setSupportZoom(false);
        mContentWebview.getSettings().setAllowFileAccess(true);

        // Reading and theming the HTML runs on the disk executor; the WebView call is posted back
        // through mHandler, since a WebView must be driven on its own thread.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            loadHtmlTourFromFile();
            mHandler.post(this::onHtmlDataLoaded);
        });
    }

    /**
     * Nothing loads when mLocalisedTourUrl is null, which happens when getLocalisedSalesPageUrl
     * threw. Read HTML is loaded with mBaseUrl so relative links resolve beside it; otherwise the
     * WebView fetches the localised URL itself.
     */
    private void onHtmlDataLoaded() {
        if (mLocalisedTourUrl != null) {
            String htmlData = mHtmlData;
            if (htmlData != null) {
                mContentWebview.loadDataWithBaseURL(mBaseUrl, htmlData, "text/html", "utf-8", null);
            } else {
                mContentWebview.loadUrl(mLocalisedTourUrl);
            }
        }
    }

    private void loadHtmlTourFromFile() {
        try {
            mLocalisedTourUrl = HelpUtils.getLocalisedSalesPageUrl(getContext().getApplicationContext(), mFeatureId);

            // load locally cached version of feature
            boolean cachedPageExist = cachedFeaturePageExist();

            // Cached pages resolve relative resources against filesDir and bundled pages against
            // the asset docs folder, matching where the HTML came from.
            mBaseUrl = "file://" + getContext().getFilesDir().getAbsolutePath() + "/";
            if (!cachedPageExist) {
                mBaseUrl =
                        "file:///android_asset/docs/";
            }

            // Example: without a cached page, feature "no-ads" reads the asset
            // docs/feature_no_ads_index.html.
            mHtmlData = cachedPageExist ?
                    FileUtils.getStringFromFile(mLocalisedTourUrl) :
                    FileUtils.getStringFromAssetsFile(getContext(),
                            "docs/feature_" + mFeatureId.replaceAll("-", "_") + "_index.html");

            // Injected CSS makes the page background, body text and .article-title follow the
            // active theme, with colours converted to hex by ColorUtils.
            String themeStyle = "<style>\n" +
                    "html {\n" +
                    "  background: " + ColorUtils.colorToHex(ActiveTheme.getBackgroundColor(getContext())) + ";\n" +
                    "  color:" + ColorUtils.colorToHex(ActiveTheme.getBodyText1Color(getContext())) + ";\n" +
                    "}\n" +
                    " .article-title {\n" +
                    "  color: " + ColorUtils.colorToHex(ActiveTheme.getAccentColor(getContext())) + ";\n" +
                    "                }\n\n" +
                    "</style>";
            // Inserted before the first </head> only; a page without </head> is left unchanged,
            // and a null mHtmlData throws here and is caught below.
            mHtmlData = mHtmlData.replaceFirst("</head>", themeStyle + "</head>");

        } catch (Exception e) {
            // Clearing the HTML makes onHtmlDataLoaded fall back to loading mLocalisedTourUrl
            // directly.
            mHtmlData = null;
            Alog.e(TAG, "load html failed", e);
        }

    }

    /**
     * Showing is immediate; hiding waits 100 ms, then hides the overlay, cancels the pending
     * spinner runnable and hides the spinner.
     */
    private void showLoadingProgress(boolean show) {
        if (show) {
            mContentWebviewOverlay.setVisibility(View.VISIBLE);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContentWebviewOverlay.setVisibility(View.GONE);
                    mLoadingHandler.removeCallbacksAndMessages(null);
                    mLoadingProgress.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * Drives the loading overlay from page start and finish, and closes the dialog if the
     * WebView's renderer process dies.
     */
    public class CustomWebViewClient extends WebViewClient {

        private CustomWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingProgress(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showLoadingProgress(false);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Only this dialog's WebView is handled: logged, dialog closed, and true returned so
            // the loss counts as handled instead of ending the app process; other views get the
            // default handling.
            if (R.id.feature_webview == view.getId()) {
                Alog.e(TAG, "onRenderProcessGone", new Throwable("onRenderProcessGone, didCrash? " + detail.didCrash()), true);
                dismissDialog(false);
                return true;
            } else {
                return super.onRenderProcessGone(view, detail);
            }
        }
    }
}
