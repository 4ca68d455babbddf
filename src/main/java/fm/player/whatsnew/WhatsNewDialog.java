/*
 * Shows a full-screen changelog dialog whose sections come from a JSON document, either downloaded
 * from a URL passed in the arguments or read from a bundled asset file. The static factory methods
 * write a Bundle, and onCreate reads it through parseArguments. onCreateView binds views and
 * colors, then onViewCreated runs afterViews, which sets up the action button, the checkbox, the
 * social row, the footer mode and the JSON loading. buildWhatsnewFromJson adds section views and
 * installs the scroll callbacks that shrink the version header, slide the static footer and hide
 * the scroll tooltip. closeDialog stores the "do not show again" choice and dismisses.
 */
package fm.player.whatsnew;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.JsonParseException;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.AsyncTask;
import fm.player.config.Features;
import fm.player.data.api.RestHelperUtils;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogWhatsnewBinding;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.WebActivity;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.fragments.dialog.AskRateDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.JoinBetaDialogFragment;
import fm.player.ui.promos.PromoDialogHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.CurrencyTransactionsConstants;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.VersionUtils;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import unnamed.LogUtils;

/**
 * A DialogFragment whose behaviour is set entirely by its arguments. The argument fields are read
 * once in onCreate, and the view and measurement fields are then shared by the layout listeners
 * and scroll callbacks.
 */
public class WhatsNewDialog extends DialogFragment {

    private static final String TAG = "WhatsNewDialog";

    /**
     * Values stored under ARG_ACTION_BUTTON_ACTION_ID and switched on in handleAction. When that
     * argument is absent it reads as -1, which hides the action button altogether.
     */
    public static final int ACTION_RATE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_UPGRADE = 2;

    /**
     * Bundle keys shared by the factory methods and parseArguments. A key a factory leaves out
     * falls back to the default given in parseArguments.
     */
    private static final String ARG_ACTION_BUTTON_STRING_ID = "ARG_ACTION_BUTTON_STRING_ID";
    private static final String ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID = "ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID";
    private static final String ARG_ACTION_BUTTON_ACTION_ID = "ARG_ACTION_BUTTON_ACTION_ID";
    private static final String ARG_WHATSNEW_JSON_URL = "ARG_WHATSNEW_JSON_URL";
    private static final String ARG_SOCIAL_FOLLOW = "ARG_SOCIAL_FOLLOW";
    private static final String ARG_STATIC_FOOTER = "ARG_STATIC_FOOTER";
    private static final String ARG_ACTION_BUTTON_ICON_RES_ID = "ARG_ACTION_BUTTON_ICON_RES_ID";
    private static final String ARG_ACTION_BUTTON_TITLE_UPPERCASE = "ARG_ACTION_BUTTON_TITLE_UPPERCASE";
    private static final String ARG_SHOW_SCROLL_TOOLTIP = "ARG_SHOW_SCROLL_TOOLTIP";

    /**
     * When null, afterViews builds the sections from the bundled asset file instead of starting a
     * download.
     */
    private String mWhatsnewJsonUrl;
    /**
     * Read by the back-key listener at the moment of the key press, so setAllowBackButtonToDismiss
     * takes effect even after the dialog is shown.
     */
    private boolean mAllowBackButtonToDismiss = true;

    /**
     * Chooses the translucent-status theme in onCreate, and in afterViews the fake status bar
     * sized to the real status bar height.
     */
    final private static boolean sApi21 = true;
    private int mActionButtonStringId;
    private int mActionButtonDescriptionStringId;
    private int mActionButtonActionId;
    private boolean mSocialFollow;
    private int mActionButtonIconResId;
    private boolean mIsActionBtnTitleUppercase;
    private boolean mIsFooterStatic = false;
    private boolean mShowScrollTooltip = false;
    /**
     * Measured by the layout listeners in setStaticFooter. Both stay 0 until the first layout
     * pass, so expandCollapseStaticFooter works on a zero range until then.
     */
    private int mStaticFooterWrapperHeight = 0;
    private int mStaticFooterActionButtonContainerHeight = 0;
    /**
     * Last translation applied to the static footer, kept so setTranslationY is called only when
     * the clamped value changes.
     */
    private int mStaticFooterTranslatedToLatest;
    private DownloadWhatsNewJsonTask mDownloadWhatsNewTask;
    /**
     * Full height of the version container, measured after its first layout.
     * updateVersionViewHeight uses it as the upper bound of the collapse, and scrollTooltipClicked
     * adds it as a scroll offset.
     */
    private int mVersionContainerHeight;
    /**
     * Index of the section the tooltip last scrolled to. It starts at 0 and is incremented before
     * use, so the first tooltip click targets the second section.
     */
    private int mCurrentActiveSection = 0;
    private int mScrollTooltipHideThreshold; // scrollY value threshold when tooltip view should be hidden
    /**
     * Set while the tooltip slide-out animation runs, so repeated scroll events do not restart the
     * animation.
     */
    private boolean mHideScrollTooltipAnimationRunning;
    /**
     * Set when a tooltip click starts a programmatic scroll, so that scroll does not auto-hide the
     * tooltip. It is cleared on touch up, and a dragging scroll hides the tooltip regardless.
     */
    private boolean mIgnoreNextScrollAutoHideTooltip;
    private int mScrollViewChildBottom;

    // VIEW ELEMENTS

    View mRootView;

    /**
     * The view fields are all assigned in bindViews from the generated binding, and stay null
     * until onCreateView runs.
     */
    CardView mHeaderWrapper;

    View mFakeStatusBar;

    TextView mDialogTitle;

    TextViewIconFont mCloseDialogButton;

    LinearLayout mVersionContainer;

    TextView mVersionNumber;

    TextView mVersionTitle;

    LinearLayout mWhatsnewContainer;

    View mScrollViewTopMargin;

    ObservableScrollView mScrollView;

    LinearLayout mScrollViewChild;

    LinearLayout mFooterWrapper;

    LinearLayout mSocialFollowContainer;

    View mBetaAccess;

    View mActionButtonContainer;

    View mActionButtonWrapper;

    ImageView mActionButtonIcon;

    TextView mActionButton;

    CheckBox mDoNotShowAgain;

    Button mFullChangelog;

    LinearLayout mStaticFooterWrapper;

    View mStaticFooterTopGradient;

    View mStaticFooterActionButtonContainerWrapper;

    View mStaticFooterActionButtonContainer;

    View mStaticFooterActionButtonWrapper;

    ImageView mStaticFooterActionButtonIcon;

    TextView mStaticFooterActionButton;

    View mStaticFooterAdditionalActionsContainer;

    CheckBox mStaticFooterDoNotShowAgain;

    Button mStaticFooterFullChangelog;

    TextView mFollowFacebookTitle;

    TextView mFollowTwitterTitle;

    TextView mAppNameTitle;

    View mScrollTooltipContainer;

    View mScrollTooltipView;

    View mScrollTooltipGradient;

    // COLORS

    int colorBodyText1;

    /**
     * Color fields resolved once in bindViews from the inflated view's context, then used by
     * setStyle and updateVersionViewHeight.
     */
    int colorBodyText3;

    int colorBodyText1Inverse;

    int colorBodyText2Inverse;

    int colorBodyText3Inverse;

    int colorWhite;

    int colorWhatsnewDarker;

    int colorBackgroundInverseAmoled;

    int colorBackgroundInverse;

    int colorPrimaryRed;

    // CONSTRUCTORS

    public static WhatsNewDialog newInstance() {
        // Without an action id the action button is hidden. Without a JSON URL the bundled asset
        // is used, and the footer scrolls with the content and has no tooltip.
        Bundle args = new Bundle();
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * No description id is written, so the action button shows a single line of text and is not
     * uppercased.
     */
    public static WhatsNewDialog newInstance(int actionButtonStringId, int actionButtonId) {
        Bundle args = new Bundle();
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_STRING_ID, actionButtonStringId);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ACTION_ID, actionButtonId);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * Adds a description line under the button title and enables the scroll tooltip. The footer
     * stays in the scroll content.
     */
    public static WhatsNewDialog newInstance(int actionButtonStringId, int actionButtonDescriptionId, int actionButtonId) {
        Bundle args = new Bundle();
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_STRING_ID, actionButtonStringId);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID, actionButtonDescriptionId);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ACTION_ID, actionButtonId);
        args.putBoolean(WhatsNewDialog.ARG_STATIC_FOOTER, false);
        args.putBoolean(WhatsNewDialog.ARG_SHOW_SCROLL_TOOLTIP, true);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * Social follow mode: afterViews hides the action button even though no action id is set, and
     * shows the follow row and the scroll tooltip.
     */
    public static WhatsNewDialog newInstanceSocialFollowButtons() {
        Bundle args = new Bundle();
        args.putBoolean(WhatsNewDialog.ARG_SOCIAL_FOLLOW, true);
        args.putBoolean(WhatsNewDialog.ARG_SHOW_SCROLL_TOOLTIP, true);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * The only factory that turns on the static footer. Because the footer is static, the scroll
     * tooltip is never set up, even though no tooltip flag is written.
     */
    public static WhatsNewDialog newInstanceRateUs() {
        Bundle args = new Bundle();
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_STRING_ID, R.string.changelog_ask_for_review_button_rate_v3);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID, R.string.changelog_ask_for_review_button_rate_description_v2);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ACTION_ID, ACTION_RATE);
        args.putBoolean(WhatsNewDialog.ARG_STATIC_FOOTER, true);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ICON_RES_ID, R.drawable.ic_upgrade_btn_star);
        args.putBoolean(WhatsNewDialog.ARG_ACTION_BUTTON_TITLE_UPPERCASE, true);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * The share icon is shown on the footer inside the scroll content, because the static-footer
     * flag is false.
     */
    public static WhatsNewDialog newInstanceShare() {
        Bundle args = new Bundle();
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_STRING_ID, R.string.changelog_share);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ACTION_ID, ACTION_SHARE);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ICON_RES_ID, R.drawable.ic_share_white_32dp);
        args.putBoolean(WhatsNewDialog.ARG_STATIC_FOOTER, false);
        args.putBoolean(WhatsNewDialog.ARG_SHOW_SCROLL_TOOLTIP, true);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    /**
     * Supplies a JSON URL, so afterViews downloads the sections instead of reading the asset file.
     */
    public static WhatsNewDialog newInstanceTest(String whatsnewJsonUrl, int actionButtonStringId, int actionButtonDescriptionId, int actionButtonId) {
        Bundle args = new Bundle();
        args.putString(WhatsNewDialog.ARG_WHATSNEW_JSON_URL, whatsnewJsonUrl);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_STRING_ID, actionButtonStringId);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID, actionButtonDescriptionId);
        args.putInt(WhatsNewDialog.ARG_ACTION_BUTTON_ACTION_ID, actionButtonId);
        WhatsNewDialog f = new WhatsNewDialog();
        f.setArguments(args);
        return f;
    }

    // LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set here, before onCreateDialog builds the Dialog, for the theme to
        // apply.
        super.onCreate(savedInstanceState);

        if (sApi21) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusFalse);
        }

        // Arguments are parsed before any view exists, because afterViews and setStyle branch on
        // the parsed flags.
        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }

        // A scroll offset of 16dp or more hides the tooltip, as checked in the scroll callback.
        mScrollTooltipHideThreshold = UiUtils.dpToPx(getContext(), 16);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Not cancelable, so touches outside the dialog do not dismiss it. The back key is handled
        // separately by the key listener installed in onResume.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A window feature has to be requested before content is set on the window, which is
            // why it happens while the Dialog is being created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is handed to the generated binding, which supplies every view field
        // and the colors.
        View v = inflater.inflate(R.layout.dialog_whatsnew, container, false);
        DialogWhatsnewBinding binding = DialogWhatsnewBinding.bind(v);
        bindViews(binding);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Always consumes the back key, returning true even when dismissal is not allowed. This
        // keeps back from reaching default dialog handling, and when it is allowed, routes through
        // closeDialog so the checkbox state is saved.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(mAllowBackButtonToDismiss) {
                        closeDialog();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so all bound views and parsed arguments are available.
        afterViews();

        // Analytics
        CurrencyTransaction t = new CurrencyTransaction(CurrencyTransactionsConstants.EXPENSE_DISPLAY_WHATSNEW,
                "Changelog displayed");
        // Records a transaction entry each time the dialog's view is created, including
        // re-creation after a configuration change.
        CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getContext(), t);
    }

    // BINDING, AFTER VIEWS

    private void bindViews(DialogWhatsnewBinding binding) {
        // Copies each binding view into a field so the listeners and callbacks can reach them
        // after this method returns.
        mRootView = binding.rootView;
        mHeaderWrapper = binding.headerWrapper;
        mFakeStatusBar = binding.fakeStatusBar;
        mDialogTitle = binding.dialogTitle;
        mCloseDialogButton = binding.closeDialogButton;
        mVersionContainer = binding.versionContainer;
        mVersionNumber = binding.versionNumber;
        mVersionTitle = binding.versionTitle;
        mWhatsnewContainer = binding.whatsnewContainer;
        mScrollViewTopMargin = binding.scrollViewTopMargin;
        mScrollView = binding.scrollView;
        mScrollViewChild = binding.scrollViewChild;
        mFooterWrapper = binding.footerWrapper;
        mSocialFollowContainer = binding.socialFollowContainer;
        mBetaAccess = binding.followJoinBeta;
        mActionButtonContainer = binding.actionButtonContainer;
        mActionButtonWrapper = binding.actionButtonWrapper;
        mActionButtonIcon = binding.actionButtonIcon;
        mActionButton = binding.actionButton;
        mDoNotShowAgain = binding.doNotShowAgain;
        mFullChangelog = binding.fullChangelog;
        mStaticFooterWrapper = binding.staticFooterWrapper;
        mStaticFooterTopGradient = binding.staticFooterTopGradient;
        mStaticFooterActionButtonContainerWrapper = binding.staticFooterActionButtonsWrapper;
        mStaticFooterActionButtonContainer = binding.staticFooterActionButtonContainer;
        mStaticFooterActionButtonWrapper = binding.staticFooterActionButtonWrapper;
        mStaticFooterActionButtonIcon = binding.staticFooterActionButtonIcon;
        mStaticFooterActionButton = binding.staticFooterActionButton;
        mStaticFooterAdditionalActionsContainer = binding.staticFooterAdditionalActionsContainer;
        mStaticFooterDoNotShowAgain = binding.staticFooterDoNotShowAgain;
        mStaticFooterFullChangelog = binding.staticFooterFullChangelog;
        mFollowFacebookTitle = binding.followFacebookTitle;
        mFollowTwitterTitle = binding.followTwitterTitle;
        mAppNameTitle = binding.appName;
        mScrollTooltipContainer = binding.scrollTooltipContainer;
        mScrollTooltipView = binding.scrollTooltipView;
        mScrollTooltipGradient = binding.scrollTooltipGradient;
        // Colors are resolved from the view's context so they follow the dialog theme set in
        // onCreate.
        colorBodyText1 = binding.getRoot().getContext().getColor(R.color.body_text_1);
        colorBodyText3 = binding.getRoot().getContext().getColor(R.color.body_text_3);
        colorBodyText1Inverse = binding.getRoot().getContext().getColor(R.color.body_text_1_inverse);
        colorBodyText2Inverse = binding.getRoot().getContext().getColor(R.color.body_text_2_inverse);
        colorBodyText3Inverse = binding.getRoot().getContext().getColor(R.color.body_text_3_inverse);
        colorWhite = binding.getRoot().getContext().getColor(R.color.white);
        colorWhatsnewDarker = binding.getRoot().getContext().getColor(R.color.whatsnew_section_background_darker);
        colorBackgroundInverseAmoled = binding.getRoot().getContext().getColor(R.color.background_inverse_amoled);
        colorBackgroundInverse = binding.getRoot().getContext().getColor(R.color.background_inverse);
        colorPrimaryRed = binding.getRoot().getContext().getColor(R.color.theme_primary);

        // Each click is wrapped in DebouncingOnClickListener. The buttons in the scrolling footer
        // and in the static footer call the same actions, so whichever footer is visible behaves
        // the same.
        binding.fullChangelog.setOnClickListener(DebouncingOnClickListener.wrap(this::handleFullChangelogClick));
        binding.staticFooterFullChangelog.setOnClickListener(DebouncingOnClickListener.wrap(this::handleStaticFooterChangelogClick));
        binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(this::handleCloseClick));
        binding.actionButtonContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleActionButtonClick));
        binding.staticFooterActionButtonContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleStaticFooterActionClick));
        binding.followFacebook.setOnClickListener(DebouncingOnClickListener.wrap(this::handleFollowFacebookClick));
        binding.followTwitter.setOnClickListener(DebouncingOnClickListener.wrap(this::handleFollowTwitterClick));
        binding.followJoinBeta.setOnClickListener(DebouncingOnClickListener.wrap(this::handleJoinBetaClick));
        binding.scrollTooltipViewContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleScrollTooltipClick));
    }

    private void afterViews() {
        // Captured in a final local so the download callback can build sections with it later.
        final Context context = getContext();

        // Analytics
        FA.whatsNewDisplayed(context);


        mFollowFacebookTitle.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.social_follow_facebook)));
        mFollowTwitterTitle.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.social_follow_twitter)));
        mAppNameTitle.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.social_follow_join_beta)));

        if (sApi21) {
            // The status bar height arrives through a callback, which sizes the placeholder view
            // that keeps the header below the translucent status bar.
            UiUtils.getStatusBarHeight(getActivity(), this::setFakeStatusBarHeight);
            mFakeStatusBar.setVisibility(View.VISIBLE);

        } else {
            mFakeStatusBar.setVisibility(View.GONE);

            // Negative margins pull the header card out by a few dp on the sides and the top.
            RelativeLayout.LayoutParams contentHeader = (RelativeLayout.LayoutParams) mHeaderWrapper.getLayoutParams();
            contentHeader.leftMargin = -1 * UiUtils.dpToPx(context, 2);
            contentHeader.rightMargin = -1 * UiUtils.dpToPx(context, 2);
            contentHeader.topMargin = -1 * UiUtils.dpToPx(context, 3);

            mHeaderWrapper.setLayoutParams(contentHeader);
        }

        // Whats new
        if (this.mWhatsnewJsonUrl != null) {
            // Download path. The result is posted to a Handler created in the callback, so the
            // sections are built after the current callback returns, on that thread's looper, if
            // the dialog is still open then. A null result still reaches buildWhatsnewFromJson,
            // which only logs it; a body that does not parse as JSON is printed and swallowed, as
            // the asset's failures are below.
            mDownloadWhatsNewTask = new DownloadWhatsNewJsonTask(mWhatsnewJsonUrl, new DownloadWhatsnewJsonResultCallback() {
                @Override
                public void onResult(final String whatsnewJson) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                try {
                                    buildWhatsnewFromJson(context, whatsnewJson);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // The task has already delivered its result, so cancelling it here only marks
                    // it as cancelled.
                    if (mDownloadWhatsNewTask != null) mDownloadWhatsNewTask.cancel(true);
                }
            });
            mDownloadWhatsNewTask.execute();
        } else {
            try {
                // Any failure reading or parsing the asset is printed and swallowed. The dialog
                // then shows no sections and no version header.
                buildWhatsnewFromJson(context, FileUtils.getStringFromAssetsFile(context, "whatsnew/whatsnew.json"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ACTION BUTTON

        if (this.mActionButtonActionId != -1 && !mSocialFollow) {

            // icon
            if (mActionButtonIconResId != 0) {
                if (mIsFooterStatic) {
                    mStaticFooterActionButtonIcon.setImageResource(mActionButtonIconResId);
                    mStaticFooterActionButtonIcon.setVisibility(View.VISIBLE);
                    mStaticFooterTopGradient.setVisibility(View.VISIBLE);

                } else {
                    mActionButtonIcon.setImageResource(mActionButtonIconResId);
                    mActionButtonIcon.setVisibility(View.VISIBLE);
                }

            } else {
                mStaticFooterActionButtonIcon.setVisibility(View.GONE);
                mActionButtonIcon.setVisibility(View.GONE);
                mStaticFooterTopGradient.setVisibility(View.GONE);
            }

            // text button - multiline, if descriptionId resource is specified
            if (mActionButtonDescriptionStringId != 0) {

                String actionButtonTitle = StringUtils.replaceFixedSpacePlaceholder(getString(mActionButtonStringId));
                if (mIsActionBtnTitleUppercase) {
                    actionButtonTitle = actionButtonTitle.toUpperCase();
                }

                String actionButtonText = actionButtonTitle + "\n[c]" + getString(mActionButtonDescriptionStringId) + "[c]";
                // The alpha is taken from the button's current text color, so the description
                // keeps the same hue at 0.7 opacity.
                int transparentWhite = ColorUtils.adjustAlpha(mActionButton.getCurrentTextColor(), 0.7f);
                CharacterStyle actionButtonTextStyle = new ForegroundColorSpan(transparentWhite);
                CharacterStyle actionButtonTextSizeStyle = new RelativeSizeSpan(0.8f);
                CharSequence actionButtonTextSpan = StringUtils.setSpanBetweenTokens(actionButtonText, "[c]",
                        actionButtonTextStyle, actionButtonTextSizeStyle);

                mActionButton.setText(actionButtonTextSpan);
                // The same span object is set on both footers' buttons, so the static footer shows
                // identical text.
                mStaticFooterActionButton.setText(actionButtonTextSpan);

            } else {
                String string = StringUtils.replaceFixedSpacePlaceholder(getString(mActionButtonStringId));
                mActionButton.setText(string);
                mStaticFooterActionButton.setText(string);
            }

            // background button gradient
            int startColor = getResources().getColor(R.color.green_playstore_new);
            int endColor = startColor;

            int[] gradientColors = new int[]{startColor, endColor};

            GradientDrawable actionButtonDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
            actionButtonDrawable.setCornerRadius(16);
            mActionButtonWrapper.setBackground(actionButtonDrawable);

            // background button gradient
            if (mIsFooterStatic) {
                GradientDrawable actionButtonDrawableStatic = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{startColor, endColor});
                actionButtonDrawableStatic.setCornerRadius(16);
                mStaticFooterActionButtonWrapper.setBackground(actionButtonDrawableStatic);
            }

        } else {
            mActionButtonContainer.setVisibility(View.GONE);
            mStaticFooterActionButtonContainerWrapper.setVisibility(View.GONE);
        }

        // DO NOT SHOW AGAIN CHECKBOX

        boolean doChecked = !Settings.getInstance(getContext()).notifications().isShowWhatsNew();
        mDoNotShowAgain.setChecked(doChecked);
        mStaticFooterDoNotShowAgain.setChecked(doChecked);

        // SOCIAL FOLLOW
        mSocialFollowContainer.setVisibility(mSocialFollow ? View.VISIBLE : View.GONE);

        // FOOTER
        if (mIsFooterStatic) {
            setStaticFooter();
        } else {
            if (mShowScrollTooltip) {
                // The pill background is tinted with the same green as the action button.
                Drawable drawable = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, getResources().getColor(R.color.green_playstore_new));
                mScrollTooltipView.setBackground(drawable);

                // Runs once after the first layout, then unregisters. The tooltip appears only
                // when the scroll content is taller than the viewport; for example, a 1200px
                // viewport with 2000px of content shows it, while equal heights hide it.
                mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int boundsHeight = mScrollView.getHeight();
                        mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int contentHeight = 0;
                        if (mScrollView.getChildAt(0) != null) {
                            contentHeight = mScrollView.getChildAt(0).getHeight();
                        }

                        if (boundsHeight < contentHeight) {
                            mScrollTooltipContainer.setVisibility(View.VISIBLE);
                        } else {
                            mScrollTooltipContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------------------------------------ //

    private void setStaticFooter() {
        // The 40dp top margin on the static button is matched by extra bottom padding on the
        // scrolling footer, so the content can scroll far enough to leave room for the static
        // button.
        int margin = UiUtils.dpToPx(getContext(), 40);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStaticFooterActionButtonContainer.getLayoutParams();
        params.topMargin = margin;
        mStaticFooterActionButtonContainer.setLayoutParams(params);

        mFooterWrapper.setPadding(
                mFooterWrapper.getPaddingLeft(),
                mFooterWrapper.getPaddingTop(),
                mFooterWrapper.getPaddingRight(),
                mFooterWrapper.getPaddingBottom() + margin);

        // INVISIBLE rather than GONE, so the scrolling footer still takes up layout height and the
        // scroll range stays long enough for the static footer to expand over it.
        mFooterWrapper.setVisibility(View.INVISIBLE);
        mStaticFooterWrapper.setVisibility(View.VISIBLE);

        // sticky footer - measure values
        // get heights and lower scroll by action button height
        mStaticFooterWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mStaticFooterWrapperHeight = mStaticFooterWrapper.getHeight();
                mStaticFooterWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // After both heights are known, the footer is pushed down so only its button row shows:
        // for example, a 300px footer with a 120px button row is translated by 180px. If the
        // footer height is still 0 when this runs, no initial offset is applied.
        mStaticFooterActionButtonContainerWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mStaticFooterActionButtonContainerHeight = mStaticFooterActionButtonContainerWrapper.getHeight();
                mStaticFooterActionButtonContainerWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mStaticFooterWrapperHeight > 0) {
                    mStaticFooterWrapper.setTranslationY(mStaticFooterWrapperHeight - mStaticFooterActionButtonContainerHeight);
                }
                mScrollViewChildBottom = mScrollViewChild.getBottom();
            }
        });
    }

    // WHATSNEW JSON

    private void buildWhatsnewFromJson(Context context, String whatsnewJson) {

        // A null JSON string, from a failed download or missing asset, skips the whole build and
        // only logs.
        if (whatsnewJson != null) {
            WhatsnewModel whatsnewModel = WhatsnewModel.fromJson(whatsnewJson);

            boolean isColorDark = false;
            // Dark styling is used only when the model does not force the light theme and the
            // active theme's background is dark. isColorDark is also passed to every section view.
            if (!whatsnewModel.forceLightTheme && isDarkTheme(context)) {
                isColorDark = true;
            }

            setStyle(isColorDark);

            // Version container
            String title = null;
            if (getResourceId(whatsnewModel.titleKey, R.string.class) != -1) {
                title = getString(getResourceId(whatsnewModel.titleKey, R.string.class));
            } else if (whatsnewModel.titleText != null && !whatsnewModel.titleText.isEmpty()) {
                title = whatsnewModel.titleText;
            }

            // The version header is hidden only when both the title and the version string are
            // missing or empty. The scroll callbacks below are installed only in the other branch.
            if ((title == null || title.isEmpty()) && (whatsnewModel.whatsnewVersion == null || whatsnewModel.whatsnewVersion.isEmpty())) {
                mVersionContainer.setVisibility(View.GONE);

            } else {
                mVersionContainer.setVisibility(View.VISIBLE);

                mVersionNumber.setText(whatsnewModel.whatsnewVersion);
                mVersionNumber.setText(DeviceAndNetworkUtils.getVersionName(getContext()));
                // The title is substituted for the "codename" placeholder in the version title
                // string resource.
                mVersionTitle.setText(Phrase.from(getContext(), R.string.whats_new_version_title)
                        .put("codename", title)
                        .format());

                // The header's full height is measured once after layout. Until then
                // mVersionContainerHeight is 0, and scrolling collapses nothing.
                mVersionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mVersionContainerHeight = mVersionContainer.getHeight();
                        mVersionContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // scroll - translate version view under header wrapper
                mScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                        updateVersionViewHeight(scrollY);

                        if (mIsFooterStatic) {
                            // The translation is how far the end of the content, plus room for the
                            // button row, lies below the visible bottom. For example, sections
                            // ending at 2000 with a 120px row give 2120; a 1000px viewport
                            // scrolled to 500 ends at 1500, so the translation is 620 and the
                            // footer stays collapsed.
                            int footerTop = mWhatsnewContainer.getBottom() + mStaticFooterActionButtonContainerHeight;
                            int scrollViewBottom = mScrollView.getHeight() + mScrollView.getScrollY();
                            int translation = footerTop - scrollViewBottom;
                            expandCollapseStaticFooter(translation);

                        } else {
                            // hide tooltip once scrolled past the threshold
                            if (mShowScrollTooltip) {
                                // The tooltip hides once the scroll reaches the threshold. During
                                // the auto-scroll started by a tooltip click it hides only if the
                                // user is also dragging.
                                if (scrollY >= mScrollTooltipHideThreshold
                                        && (!mIgnoreNextScrollAutoHideTooltip || dragging)) { // dont hide the view if triggered by hide tooltip click as auto-scroll laters
                                    hideScrollTooltip();
                                }
                            }
                        }
                    }

                    @Override
                    public void onDownMotionEvent() {
                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                        // Touch release re-enables auto-hide, so a later manual scroll hides the
                        // tooltip.
                        mIgnoreNextScrollAutoHideTooltip = false;
                    }
                });
            }

            // Whatsnew items
            if (whatsnewModel.sections != null) {
                // Sections are added in model order, and scrollTooltipClicked relies on that order
                // when it steps through them by child index.
                for (WhatsnewSectionModel section : whatsnewModel.sections) {
                    WhatsnewSectionView sectionView = new WhatsnewSectionView(getActivity(), section, isColorDark, whatsnewModel.hideUntranslatedDescriptions);
                    mWhatsnewContainer.addView(sectionView);
                }
            }

            // resize - move scroll view margin, get the header wrapper height (takes some time)
            mHeaderWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LinearLayout.LayoutParams versionTopMargin = (LinearLayout.LayoutParams) mScrollViewTopMargin.getLayoutParams();
                    versionTopMargin.height = mHeaderWrapper.getHeight();
                    mScrollViewTopMargin.setLayoutParams(versionTopMargin);

                    mHeaderWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            Alog.addLogMessage(TAG, "buildWhatsnewFromJson(..) whatsnewJson: NULL");
        }
    }

    /**
     * Clamps the footer offset to between 0, fully expanded, and the footer height minus the
     * button row, collapsed. With 300 and 120 the range is 0 to 180: a translation of 620 gives
     * 800, clamped to 180; -50 gives 130; -400 gives -220, clamped to 0.
     */
    private void expandCollapseStaticFooter(int yTranslation) {
        int staticFooterHeight = mStaticFooterWrapperHeight - mStaticFooterActionButtonContainerHeight + yTranslation;

        if (staticFooterHeight < 0) {
            staticFooterHeight = 0;

        } else if (staticFooterHeight > mStaticFooterWrapperHeight - mStaticFooterActionButtonContainerHeight) {
            staticFooterHeight = mStaticFooterWrapperHeight - mStaticFooterActionButtonContainerHeight;
        }

        if (staticFooterHeight != mStaticFooterTranslatedToLatest) {
            mStaticFooterTranslatedToLatest = staticFooterHeight;
            mStaticFooterWrapper.setTranslationY(staticFooterHeight);
        }
    }

    /**
     * Looks up a static int field by name on the given R class. A missing name, or a null name,
     * raises an exception that is caught, giving -1. For a static field the object argument passed
     * to getInt is ignored.
     */
    private int getResourceId(String resourceIdString, Class<?> resourceType) {
        int id = -1;
        try {
            Field field = resourceType.getDeclaredField(resourceIdString);
            id = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Acts only while the tooltip is visible and not already sliding out. Any running animation is
     * cancelled first so the slide always starts from the tooltip's resting place.
     */
    private void hideScrollTooltip() {
        if (mScrollTooltipContainer.getVisibility() == View.VISIBLE && !mHideScrollTooltipAnimationRunning) {
            if (mScrollTooltipContainer.getAnimation() != null) {
                mScrollTooltipContainer.getAnimation().cancel();
            }
            mScrollTooltipContainer.clearAnimation();

            // Moves the tooltip down by its own full height: the relative Y goes from 0 to 1 over
            // 150ms, accelerating.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);

            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(150);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mHideScrollTooltipAnimationRunning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // View animations do not change layout, so the view is set GONE at the end;
                    // otherwise it would jump back into place.
                    mScrollTooltipContainer.setVisibility(View.GONE);
                    mHideScrollTooltipAnimationRunning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mScrollTooltipContainer.startAnimation(animation);
        }
    }

    /**
     * Dark means the active theme's background color is judged dark by ColorUtils.
     */
    private boolean isDarkTheme(Context context) {
        return ColorUtils.isColorDark(ActiveTheme.getBackgroundColor(context));
    }

    private void handleJoinBetaClick(View v) {
        joinBeta();
    }

    /**
     * Only the layout params change, and the new height applies at the next layout pass of the
     * fake status bar.
     */
    private void setFakeStatusBarHeight(int height) {
        mFakeStatusBar.getLayoutParams().height = height;
    }

    private void handleFullChangelogClick(View v) {
        showFullChangelog();
    }

    private void handleStaticFooterChangelogClick(View v) {
        showFullChangelog();
    }

    private void handleCloseClick(View v) {
        closeDialog();
    }

    private void handleActionButtonClick(View v) {
        handleAction();
    }

    private void handleStaticFooterActionClick(View v) {
        handleAction();
    }

    private void handleFollowFacebookClick(View v) {
        followFacebook();
    }

    private void handleFollowTwitterClick(View v) {
        followTwitter();
    }

    private void handleScrollTooltipClick(View v) {
        scrollTooltipClicked();
    }

    /**
     * Defaults when a key is absent: string and icon ids 0, meaning none; action id -1, meaning no
     * button; and all flags false.
     */
    private void parseArguments(Bundle args) {
        mWhatsnewJsonUrl = args.getString(ARG_WHATSNEW_JSON_URL, null);
        this.mActionButtonStringId = args.getInt(ARG_ACTION_BUTTON_STRING_ID, 0);
        this.mActionButtonDescriptionStringId = args.getInt(ARG_ACTION_BUTTON_DESCRIPTION_STRING_ID, 0);
        this.mActionButtonActionId = args.getInt(ARG_ACTION_BUTTON_ACTION_ID, -1);
        mSocialFollow = args.getBoolean(ARG_SOCIAL_FOLLOW, false);
        mIsFooterStatic = args.getBoolean(ARG_STATIC_FOOTER, false);
        mActionButtonIconResId = args.getInt(ARG_ACTION_BUTTON_ICON_RES_ID, 0);
        mIsActionBtnTitleUppercase = args.getBoolean(ARG_ACTION_BUTTON_TITLE_UPPERCASE, false);
        mShowScrollTooltip = args.getBoolean(ARG_SHOW_SCROLL_TOOLTIP, false);
    }

    /**
     * Collapses the version header at half the scroll speed and fades its text with it. With a
     * 200px header, scrollY 100 gives 50, so the height becomes 150 and alpha 0.75; scrollY 500
     * gives 250, above 200, so the height is 0; a negative scrollY restores full height and white.
     */
    private void updateVersionViewHeight(int scrollY) {
        int versionHeight = scrollY / 2;

        if (versionHeight >= 0 && versionHeight <= mVersionContainerHeight) {
            int versionAlpha = mVersionContainerHeight - versionHeight;
            float alpha = (float) versionAlpha / mVersionContainerHeight;
            int versionColor = ColorUtils.adjustAlpha(colorWhite, alpha);

            mVersionContainer.getLayoutParams().height = versionAlpha;
            mVersionNumber.setTextColor(versionColor);
            mVersionTitle.setTextColor(versionColor);
            mVersionContainer.requestLayout();

        } else {
            if (versionHeight < 0) {
                mVersionContainer.getLayoutParams().height = mVersionContainerHeight;
                mVersionNumber.setTextColor(colorWhite);
                mVersionTitle.setTextColor(colorWhite);

            } else {
                mVersionContainer.getLayoutParams().height = 0;
            }

            mVersionContainer.requestLayout();
        }
    }

    /**
     * Dark mode recolors the root, both footers, both checkboxes and the gradients. Light mode
     * only sets the checkbox text and a lighter tint, leaving the layout's own colors. The close
     * button is white in both modes.
     */
    private void setStyle(boolean isColorDark) {
        if (isColorDark) {
            mRootView.setBackgroundColor(colorBackgroundInverse);

            // sticky footer items
            mFooterWrapper.setBackgroundColor(colorBackgroundInverseAmoled);
            mDoNotShowAgain.setTextColor(colorBodyText3Inverse);
            mDoNotShowAgain.setButtonTintList(ColorStateList.valueOf(colorBodyText3Inverse));
            mFullChangelog.setTextColor(colorBodyText2Inverse);

            mStaticFooterAdditionalActionsContainer.setBackgroundColor(colorBackgroundInverseAmoled);
            mStaticFooterDoNotShowAgain.setTextColor(colorBodyText3Inverse);
            mStaticFooterDoNotShowAgain.setButtonTintList(ColorStateList.valueOf(colorBodyText3Inverse));
            mStaticFooterFullChangelog.setTextColor(colorBodyText2Inverse);
            // The white gradient is tinted to the footer's dark background so the fade above the
            // static footer blends into it.
            mStaticFooterTopGradient.setBackground(ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.gradient_white), colorBackgroundInverseAmoled));

            if (mShowScrollTooltip) {
                mScrollTooltipGradient.setBackground(ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.gradient_white), colorBackgroundInverseAmoled));
            }

        } else {
            mDoNotShowAgain.setTextColor(colorBodyText3);
            mDoNotShowAgain.setButtonTintList(ColorStateList.valueOf(ColorUtils.lighter(colorBodyText3)));

            mStaticFooterDoNotShowAgain.setTextColor(colorBodyText3);
            mStaticFooterDoNotShowAgain.setButtonTintList(ColorStateList.valueOf(ColorUtils.lighter(colorBodyText3)));
        }

        mCloseDialogButton.setTextColor(colorWhite);
    }

    /**
     * Lets the caller block back-key dismissal. The key listener always consumes back, so when
     * this is false the key does nothing.
     */
    public void setAllowBackButtonToDismiss(boolean allowBackButtonToDismiss) {
        mAllowBackButtonToDismiss = allowBackButtonToDismiss;
    }

    /**
     * Opens the full version history in the in-app web activity, titled with the version history
     * string.
     */
    public void showFullChangelog() {
        FA.whatsNewActionViewChangelog(getContext());
        String title = getResources().getString(R.string.settings_about_version_history);
        WebActivity.startWeb(getContext(), VersionUtils.getChanelogFileUrl(), title);
    }

    /**
     * Starts from the page's web address, switches to a scheme for the installed app when its
     * package is present, with one form at or above a fixed version code and another below it.
     * When the package is not found, the web address is kept.
     */
    public void followFacebook() {
        FA.whatsNewActionBtnClicked(getContext());
        FA.whatsNewActionFollowFacebook(getContext());
        FA.followFacebook(getContext());
        PackageManager pm = getContext().getPackageManager();
        String facebookUrl = "https://www.facebook.com/exampleapp";

        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.facebook.katana", 0);
            if (packageInfo.versionCode >= 3002850) {
                facebookUrl = "fb://facewebmodal/f?href=" + facebookUrl;
            } else {
                facebookUrl = "fb://page/000000000000000";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));

        // Verify it resolves
        if (facebookIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(facebookIntent);
        }
    }

    /**
     * When the app is installed, the follow intent is pinned by explicit component to a matching
     * activity of that package. Otherwise the web intent goes through a chooser with an empty
     * title, and only if some activity resolves it.
     */
    public void followTwitter() {
        FA.whatsNewActionBtnClicked(getContext());
        FA.whatsNewActionFollowTwitter(getContext());
        FA.followTwitter(getContext());
        if (PromoDialogHelper.isTwitterInstalled(getContext())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/follow?user_id=000000000"));
            List<ResolveInfo> matches = getContext().getPackageManager().queryIntentActivities(intent, 0);
            if (!matches.isEmpty()) {
                for (ResolveInfo info : matches) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName.equals("com.twitter.android")) {
                        intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        intent.setPackage(packageName);
                        startActivity(intent);
                    }
                }
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/follow?user_id=000000000"));

            // Verify it resolves
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, ""));
            }
        }
    }

    /**
     * Dispatches on the action id from the arguments. Any other value, including -1, only logs the
     * click.
     */
    public void handleAction() {
        FA.whatsNewActionBtnClicked(getContext());
        switch (mActionButtonActionId) {
            case ACTION_RATE:
                rateUs();
                break;
            case ACTION_SHARE:
                share();
                break;
            case ACTION_UPGRADE:
                upgrade();
                break;
        }
    }

    /**
     * Opens the join-beta dialog from the host activity, on top of this dialog.
     */
    public void joinBeta() {
        FA.whatsNewActionBtnClicked(getContext());
        FA.whatsNewActionJoinBeta(getContext());
        FA.joinBetaClicked(getContext(), "whats new");
        JoinBetaDialogFragment fragment = JoinBetaDialogFragment.newInstance();
        DialogFragmentUtils.showDialog(fragment, "JoinBetaDialogFragment", getActivity());
    }

    /**
     * Saves the checkbox of the footer currently shown, stores the inverse as the show setting,
     * and records in shared preferences which changelog version was seen before dismissing.
     */
    public void closeDialog() {
        boolean doNotShowWhatsnew = mIsFooterStatic ? mStaticFooterDoNotShowAgain.isChecked() : mDoNotShowAgain.isChecked();
        Settings.getInstance(getContext()).notifications().setShowWhatsNew(!doNotShowWhatsnew);
        Settings.getInstance(getContext()).save();

        // Remember user read the changelog.
        SharedPreferences.Editor preferencesEditor = App.getSharedPreferences(getContext()).edit();
        preferencesEditor.putString("PREF_LAST_VERSION_WHATS_NEW_INFO_SHOWED", "5.0.0");
        preferencesEditor.apply();

        this.dismiss();
    }

    /**
     * Each click advances to the next section and smooth-scrolls to its top, offset by the header
     * height. For example, with 3 sections the clicks target indexes 1 and 2; then the index
     * reaches 3 and the view scrolls to the footer's bottom. Further clicks keep scrolling there.
     */
    public void scrollTooltipClicked() {
        mCurrentActiveSection++;
        if (mWhatsnewContainer.getChildCount() > mCurrentActiveSection) {
            // Marks this scroll as programmatic so it does not auto-hide the tooltip. The final
            // scroll to the footer leaves the flag false, so that scroll hides it.
            mIgnoreNextScrollAutoHideTooltip = true;
            int sectionBoundsTop = mWhatsnewContainer.getChildAt(mCurrentActiveSection).getTop();
            mScrollView.smoothScrollTo(0, sectionBoundsTop + mVersionContainerHeight);

        } else {
            mIgnoreNextScrollAutoHideTooltip = false;
            mScrollView.smoothScrollTo(0, mFooterWrapper.getBottom());
        }
    }

    /**
     * Opens the app share flow, then logs analytics and records a share transaction.
     */
    private void share() {
        FA.whatsNewActionShare(getContext());
        ShareUtils.shareApp(getContext());

        // Analytics
        FA.shareApp(getContext(), "whats new");
        CurrencyTransaction t = new CurrencyTransaction(CurrencyTransactionsConstants.EXPENSE_SHARE_WITH_FRIENDS,
                "Share with friends");
        CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getContext(), t);
    }

    private void rateUs() {
        FA.whatsNewActionRateUs(getContext());
        AskRateDialogFragment.openRate(getContext());
    }

    /**
     * Does nothing, not even analytics, when upsells are disabled. Otherwise it opens the upgrade
     * screen without a transition animation, tagged with this dialog's TAG.
     */
    private void upgrade() {
        if (!Features.upsellsEnabled()) {
            return;
        }
        FA.whatsNewActionUpgrade(getContext());

        Intent intent = PremiumUpgradeActivity.newIntent(getContext(), TAG);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * An inner class, so it holds this fragment. It fetches the JSON body and hands it, or null, to
     * the callback; a failure's toast is posted to the main thread with the application context.
     */
    public class DownloadWhatsNewJsonTask extends AsyncTask<String, Void, String> {

        private DownloadWhatsnewJsonResultCallback mResultCallback;
        private String mWhatsnewJsonUrl;

        public DownloadWhatsNewJsonTask(String whatsnewJsonUrl, DownloadWhatsnewJsonResultCallback resultCallback) {
            mWhatsnewJsonUrl = whatsnewJsonUrl;
            mResultCallback = resultCallback;
        }

        @Override
        public String doInBackground(String... params) {

            LogUtils.log(new StringBuilder("download whatsnew json: "), mWhatsnewJsonUrl, TAG);

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(mWhatsnewJsonUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setInstanceFollowRedirects(true);
                // Beyond this connection, this sets the static default for HttpURLConnection
                // instances created afterwards in the process.
                HttpURLConnection.setFollowRedirects(true);
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    return RestHelperUtils.readStream(urlConnection.getInputStream());
                } else {
                    Alog.addLogMessage(TAG, "download whatsnew statusCode: " + statusCode);
                }
            } catch (Exception e) {
                Alog.addLogMessage(TAG, "download whatsnew exception: " + e);
                App.getApp().showToast("Failed to download json", false);
                e.printStackTrace();
            } finally {
                // Runs on every path, including after the stream has been read for a successful
                // response.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            mResultCallback.onResult(result);
        }
    }

    /**
     * Receives the downloaded JSON string, or null on failure, once the task finishes.
     */
    public interface DownloadWhatsnewJsonResultCallback {
        void onResult(String result);
    }
}
