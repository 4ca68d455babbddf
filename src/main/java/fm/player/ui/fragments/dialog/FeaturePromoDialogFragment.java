/*
 * Shows a full-screen promo dialog for one feature, configured only through its arguments Bundle.
 * A static factory writes the keys, onCreate reads them into fields, and onCreateView binds the
 * views and loads the slide animations. onViewCreated then applies colors, loads the screenshot,
 * renders the title and description, and records that the promo was displayed. The close button,
 * the back key and the positive and negative buttons all go through FAReportAction and then
 * dismissDialog, which drops the cached screenshot and dismisses, optionally after a slide-down
 * animation. The promo id chooses the reported labels and which shown-flag is stored in
 * PromoPrefUtils.
 */
package fm.player.ui.fragments.dialog;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.common.LocaleHelper;
import fm.player.data.common.CurrencyTransactionsHelper;
import fm.player.data.io.models.CurrencyTransaction;
import fm.player.databinding.DialogFeaturesPromoBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.WebActivity;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ButtonTintPrimaryColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.MyTagHandler;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.CurrencyTransactionsConstants;
import fm.player.utils.Phrase;
import fm.player.utils.PromoPrefUtils;
import fm.player.utils.StringUtils;


public class FeaturePromoDialogFragment extends DialogFragment {
    private static final String TAG = "FeaturePromoDialogFragment";

    /**
     * Argument keys shared by the factories, which write them, and onCreate, which reads them;
     * renaming one on only one side makes onCreate silently fall back to its default.
     */
    private static final String KEY_FEATURE_PROMO_ID = "KEY_FEATURE_PROMO_ID";
    private static final String KEY_TITLE_RESOURCE = "KEY_TITLE_RESOURCE";
    private static final String KEY_DESCRIPTION_RESOURCE = "KEY_DESCRIPTION_RESOURCE";
    private static final String KEY_TEXT_COLOR = "KEY_TEXT_COLOR";
    private static final String KEY_SCREENSHOT_URI = "KEY_SCREENSHOT_URI";
    private static final String KEY_SCREENSHOT_RESOURCE = "KEY_SCREENSHOT_RESOURCE";
    private static final String KEY_BACKGROUND_COLOR = "KEY_BACKGROUND_COLOR";

    private static final String KEY_SOURCE_FOR_ANALYTICS = "KEY_SOURCE_FOR_ANALYTICS";

    private static final String KEY_ACTION_POSITIVE = "KEY_ACTION_POSITIVE";
    private static final String KEY_ACTION_POSITIVE_NEGATIVE = "KEY_ACTION_POSITIVE_NEGATIVE";
    private static final String KEY_POSITIVE_TEXT_RESOURCE = "KEY_POSITIVE_TEXT_RESOURCE";
    private static final String KEY_NEGATIVE_TEXT_RESOURCE = "KEY_NEGATIVE_TEXT_RESOURCE";
    private static final String KEY_POSITIVE_BUTTON_COLOR = "KEY_POSITIVE_BUTTON_COLOR";
    private static final String KEY_BUTTON_TEXT_COLOR = "KEY_BUTTON_TEXT_COLOR";
    private static final String KEY_SHOW_BOTTOM_IMAGE_MARGIN = "KEY_SHOW_BOTTOM_IMAGE_MARGIN";
    private static final String KEY_TEXT_SHADOW = "KEY_TEXT_SHADOW";
    private static final String KEY_IMAGE_SHADOW = "KEY_IMAGE_SHADOW";
    private static final String KEY_ANIMATE = "KEY_ANIMATE";

    /**
     * Promo id from the arguments; 0, 1, 3, 4 and 5 get their own labels and shown-flags, 2 skips
     * display reporting, and any other value is reported as "Undefined".
     */
    private int mFeaturePromoId;
    /**
     * Title and description string resources; -1 means absent, and setContent then hides the
     * matching view.
     */
    private int mTitleResourceId;
    private int mDescriptionResourceId;
    /**
     * Colors where 0 means "not given"; afterViews replaces 0 with the theme accent or white, so a
     * caller cannot ask for a fully transparent value.
     */
    private int mTextColor;
    private String mScreenshotUri;
    private int mScreenshotResourceId;
    private int mBackgroundColor;

    private String mSourceForAnalytics;

    private boolean mActionPositive;
    private boolean mActionPositiveNegative;
    private int mPositiveTextResourceId;
    private int mNegativeTextResourceId;
    private int mPositiveButtonColor;
    private int mButtonTextColor;
    private boolean mShowImageBottomMargin;
    /**
     * Filled from KEY_TEXT_SHADOW; when true, afterViews paints the root with a vertical gradient
     * instead of a flat color.
     */
    private boolean mTopGradient;
    private boolean mImageShadow;
    private boolean mAnimate;

    /**
     * Set while the slide-down animation runs, so a second close request during it does not start
     * the animation again.
     */
    private boolean mIsDismissing;

    /**
     * Loaded only when mAnimate is true and stay null otherwise; every use is behind the same
     * flag.
     */
    private Animation mSlideUpAnimation;
    private Animation mSlideDownAnimation;

    View mRootView;
    View mFakeStatusBar;
    ImageView mImageView;
    ProgressBar mProgressBar;
    TextView mTitle;
    TextViewIconFont mCloseButton;
    TextView mDescription;
    View mActionButtonsContainer;
    TextView mNegativeButton;
    ButtonTintPrimaryColor mPositiveButton;

    /**
     * Main-looper handler that shows the progress bar after a delay; created in onViewCreated and
     * cleared in onDestroy so a pending show cannot run after the fragment is destroyed.
     */
    private Handler mImageLoadingProgressHandler;

    /**
     * Builds a promo with no action buttons; neither action flag is set, so afterViews hides the
     * whole button container and only the close button and back key remain.
     */
    public static FeaturePromoDialogFragment newInstance(int promoId, @StringRes int title, @StringRes int description, int textColor, String screenshotUri, int backgroundColor, boolean showImageBottomMargin, boolean textShadow, boolean imageShadow) {
        Bundle args = new Bundle();
        args.putInt(KEY_FEATURE_PROMO_ID, promoId);
        args.putInt(KEY_TITLE_RESOURCE, title);
        args.putInt(KEY_DESCRIPTION_RESOURCE, description);
        args.putInt(KEY_TEXT_COLOR, textColor);
        args.putString(KEY_SCREENSHOT_URI, screenshotUri);
        args.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        args.putBoolean(KEY_SHOW_BOTTOM_IMAGE_MARGIN, showImageBottomMargin);
        args.putBoolean(KEY_TEXT_SHADOW, textShadow);
        args.putBoolean(KEY_IMAGE_SHADOW, imageShadow);

        FeaturePromoDialogFragment fragment = new FeaturePromoDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a promo with a single positive button; KEY_ACTION_POSITIVE makes afterViews show that
     * button and hide the negative one.
     */
    public static FeaturePromoDialogFragment newInstancePositiveAction(int promoId, @StringRes int title, @StringRes int description, int textColor, String screenshotUri, int backgroundColor, @StringRes int positiveTitle, int positiveButtonColor, int textButtonColor, boolean showImageBottomMargin, boolean textShadow, boolean imageShadow) {
        Bundle args = new Bundle();
        args.putInt(KEY_FEATURE_PROMO_ID, promoId);
        args.putInt(KEY_TITLE_RESOURCE, title);
        args.putInt(KEY_DESCRIPTION_RESOURCE, description);
        args.putInt(KEY_TEXT_COLOR, textColor);
        args.putString(KEY_SCREENSHOT_URI, screenshotUri);
        args.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        args.putBoolean(KEY_ACTION_POSITIVE, true);
        args.putInt(KEY_POSITIVE_TEXT_RESOURCE, positiveTitle);
        args.putInt(KEY_POSITIVE_BUTTON_COLOR, positiveButtonColor);
        args.putInt(KEY_BUTTON_TEXT_COLOR, textButtonColor);
        args.putBoolean(KEY_SHOW_BOTTOM_IMAGE_MARGIN, showImageBottomMargin);
        args.putBoolean(KEY_TEXT_SHADOW, textShadow);
        args.putBoolean(KEY_IMAGE_SHADOW, imageShadow);

        FeaturePromoDialogFragment fragment = new FeaturePromoDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a promo with both buttons; the negative button has no color of its own and is later
     * drawn in the dialog's text color.
     */
    public static FeaturePromoDialogFragment newInstancePositiveNegativeAction(int promoId, @StringRes int title, @StringRes int description, int textColor, String screenshotUri, int backgroundColor, @StringRes int positiveTitle, int positiveButtonColor, @StringRes int negativeTitle, int textButtonColor, boolean showImageBottomMargin, boolean textShadow, boolean imageShadow) {
        Bundle args = new Bundle();
        args.putInt(KEY_FEATURE_PROMO_ID, promoId);
        args.putString(KEY_SCREENSHOT_URI, screenshotUri);
        args.putInt(KEY_TITLE_RESOURCE, title);
        args.putInt(KEY_DESCRIPTION_RESOURCE, description);
        args.putInt(KEY_TEXT_COLOR, textColor);
        args.putInt(KEY_BACKGROUND_COLOR, backgroundColor);
        args.putBoolean(KEY_SHOW_BOTTOM_IMAGE_MARGIN, showImageBottomMargin);
        args.putBoolean(KEY_TEXT_SHADOW, textShadow);
        args.putBoolean(KEY_IMAGE_SHADOW, imageShadow);
        args.putBoolean(KEY_ACTION_POSITIVE_NEGATIVE, true);
        args.putInt(KEY_POSITIVE_TEXT_RESOURCE, positiveTitle);
        args.putInt(KEY_POSITIVE_BUTTON_COLOR, positiveButtonColor);
        args.putInt(KEY_BUTTON_TEXT_COLOR, textButtonColor);
        args.putInt(KEY_NEGATIVE_TEXT_RESOURCE, negativeTitle);

        FeaturePromoDialogFragment fragment = new FeaturePromoDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Maps the promo id to a readable label and passes it, with whether the action was positive,
     * to FA; for example id 3 with positive false logs "Email recommendations" as a negative
     * action, while id 2 has no case and stays "Undefined".
     */
    private void FAReportAction(boolean positive) {
        String promoId = "Undefined";
        switch (mFeaturePromoId) {
            case 0:
                promoId = "Follow us on Twitter";
                break;
            case 1:
                promoId = "Premium plan";
                break;
            case 3:
                promoId = "Email recommendations";
                break;
            case 4:
                promoId = "Language translation";
                break;
            case 5:
                promoId = "Android Auto";
                break;
        }
        Alog.addLogMessage(TAG, "FAReportAction: promo name: " + promoId + " action positive: " + positive);

        if (positive) {
            FA.viewPromoPositiveAction(getContext(), promoId);
        } else {
            FA.viewPromoNegativeAction(getContext(), promoId);
        }
    }

    /**
     * Applies the argument styling to the bound views; it must run after bindViews and onCreate,
     * because it reads both the view fields and the argument fields.
     */
    private void afterViews() {
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // A zero color means the caller gave none; e.g. backgroundColor 0 becomes the accent
        // color, and a zero text color becomes white.
        if (mBackgroundColor == 0) {
            mBackgroundColor = accentColor;
        }
        if (mPositiveButtonColor == 0) {
            mPositiveButtonColor = accentColor;
        }
        if (mTextColor == 0) {
            mTextColor = getResources().getColor(R.color.white);
        }
        if (mButtonTextColor == 0) {
            mButtonTextColor = getResources().getColor(R.color.white);
        }


        // GradientDrawable spreads its six colors evenly at 0, 0.2, 0.4, 0.6, 0.8 and 1.0 of the
        // height, so the hue moves from -10 at the top through -8 and -6 and reaches the plain
        // background by 60% of the height, staying solid below that.
        if (mTopGradient) {
            int startingColor = ColorUtils.adjustHue(mBackgroundColor, -6);
            int middleColor = ColorUtils.adjustHue(mBackgroundColor, -8);
            int endingColor = ColorUtils.adjustHue(mBackgroundColor, -10);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{endingColor, middleColor, startingColor, mBackgroundColor, mBackgroundColor, mBackgroundColor});
            gradient.setCornerRadius(0f);
            mRootView.setBackground(gradient);
        } else {
            mRootView.setBackgroundColor(mBackgroundColor);
        }

        mTitle.setTextColor(mTextColor);
        mCloseButton.setTextColor(mTextColor);
        mDescription.setTextColor(mTextColor);

        // The shadow drawable becomes the image background, and both side margins shrink by 4dp;
        // for example a 16dp margin becomes 12dp, so the image grows 8dp wider in total.
        if (mImageShadow) {
            Drawable imageShadowDrawable = getContext().getResources().getDrawable(R.drawable.promo_image_shadow);
            mImageView.setBackground(imageShadowDrawable);
            int imagePadding = UiUtils.dpToPx(getContext(), 4);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.leftMargin -= imagePadding;
            layoutParams.rightMargin -= imagePadding;
            mImageView.setLayoutParams(layoutParams);
        }

        // Mutates the image's existing FrameLayout params, so the cast assumes the layout places
        // the image directly in a FrameLayout.
        if (!mShowImageBottomMargin) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mImageView.setLayoutParams(layoutParams);
        }

        // The status bar height arrives through a callback and is written into the spacer view's
        // layout params.
        UiUtils.getStatusBarHeight(getActivity(), height -> setFakeStatusBarHeight(height));

        // Button layout follows the factory used: positive-only shows one button,
        // positive-negative shows both, and neither hides the container entirely.
        if (mActionPositive || mActionPositiveNegative) {
            mPositiveButton.setColor(mPositiveButtonColor);
            mPositiveButton.setTextColor(mButtonTextColor);
            mPositiveButton.setVisibility(View.VISIBLE);
            mPositiveButton.setText(mPositiveTextResourceId);

            if (mActionPositiveNegative) {
                // The negative button is drawn in the dialog's text color, not mButtonTextColor,
                // so it reads as text over the background.
                mNegativeButton.setTextColor(mTextColor);
                mNegativeButton.setText(mNegativeTextResourceId);
            } else {
                mNegativeButton.setVisibility(View.GONE);
            }
        } else {
            mActionButtonsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the height on the params object in place without calling setLayoutParams.
     */
    private void setFakeStatusBarHeight(int height) {
        ViewGroup.LayoutParams params = mFakeStatusBar.getLayoutParams();
        params.height = height;
    }

    /**
     * Copies the binding's views into fields for the other methods and attaches the click
     * handlers, each wrapped with DebouncingOnClickListener.wrap.
     */
    private void bindViews(DialogFeaturesPromoBinding binding) {
        mRootView = binding.rootView;
        mFakeStatusBar = binding.fakeStatusBar;
        mImageView = binding.screenshotImage;
        mProgressBar = binding.progressBar;
        mTitle = binding.title;
        mCloseButton = binding.closeDialogButton;
        mDescription = binding.description;
        mActionButtonsContainer = binding.actionButtonsContainer;
        mNegativeButton = binding.negativeButton;
        mPositiveButton = binding.positiveButton;

        binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeDialog()));
        binding.positiveButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> positiveButtonClicked()));
        binding.negativeButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> negativeButtonClicked()));
    }

    /**
     * User dismissal through the close button; it is reported as a negative action, the same as
     * the negative button and the back key.
     */
    public void closeDialog() {
        FAReportAction(false);
        dismissDialog();
    }

    /**
     * Ends the dialog on every exit path; the cached screenshot is removed on each call, even when
     * an animated dismiss is already running and the call returns early.
     */
    private void dismissDialog() {
        if (mScreenshotUri != null) {
            ImageFetcher.getInstance(getContext()).removeBitmapFromPromoMemoryCache(mScreenshotUri);
        }

        if (mAnimate) {
            if (mIsDismissing) {
                return;
            }

            // The listener is set before the animation starts, so dismiss() runs only once the
            // slide-down finishes, and the flag is cleared at that point.
            mSlideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsDismissing = false;
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mIsDismissing = true;
            mRootView.startAnimation(mSlideDownAnimation);
        } else {
            dismiss();
        }
    }

    /**
     * Posts an Events.FeaturePromoDialogAction through the EventBus with code 0 for positive, then reports
     * and dismisses; negativeButtonClicked does the same with code 1.
     */
    public void positiveButtonClicked() {
        EventBus.getDefault().post(new Events.FeaturePromoDialogAction(0, mFeaturePromoId));
        FAReportAction(true);
        dismissDialog();
    }

    public void negativeButtonClicked() {
        EventBus.getDefault().post(new Events.FeaturePromoDialogAction(1, mFeaturePromoId));
        FAReportAction(false);
        dismissDialog();
    }

    /**
     * Makes the window background transparent, so the root view's color or gradient is the only
     * backdrop; the chained null checks avoid a crash when the dialog or window is missing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * setStyle has to be called here, before onCreateDialog builds the dialog, so the
     * translucent-status theme takes effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);

        // Absent keys fall back to defaults: -1 for resources and the promo id, 0 for colors, and
        // true for the bottom margin; for example a missing KEY_SCREENSHOT_RESOURCE gives -1, so
        // onViewCreated loads from the URI instead.
        Bundle args = getArguments();
        if (args != null) {
            mFeaturePromoId = args.getInt(KEY_FEATURE_PROMO_ID, -1);
            mTitleResourceId = args.getInt(KEY_TITLE_RESOURCE, -1);
            mDescriptionResourceId = args.getInt(KEY_DESCRIPTION_RESOURCE, -1);
            mTextColor = args.getInt(KEY_TEXT_COLOR, 0);
            mScreenshotUri = args.getString(KEY_SCREENSHOT_URI, null);
            mScreenshotResourceId = args.getInt(KEY_SCREENSHOT_RESOURCE, -1);
            mBackgroundColor = args.getInt(KEY_BACKGROUND_COLOR, 0);
            mActionPositive = args.getBoolean(KEY_ACTION_POSITIVE);
            mActionPositiveNegative = args.getBoolean(KEY_ACTION_POSITIVE_NEGATIVE);
            mPositiveTextResourceId = args.getInt(KEY_POSITIVE_TEXT_RESOURCE);
            mNegativeTextResourceId = args.getInt(KEY_NEGATIVE_TEXT_RESOURCE);
            mPositiveButtonColor = args.getInt(KEY_POSITIVE_BUTTON_COLOR, 0);
            mButtonTextColor = args.getInt(KEY_BUTTON_TEXT_COLOR, 0);
            mShowImageBottomMargin = args.getBoolean(KEY_SHOW_BOTTOM_IMAGE_MARGIN, true);
            mTopGradient = args.getBoolean(KEY_TEXT_SHADOW, false);
            mImageShadow = args.getBoolean(KEY_IMAGE_SHADOW, false);
            mAnimate = args.getBoolean(KEY_ANIMATE, false);

            mSourceForAnalytics = args.getString(KEY_SOURCE_FOR_ANALYTICS, null);
        }
    }

    /**
     * requestFeature must be called before the dialog's content is set, which is why the title bar
     * is removed right after the dialog is created.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    /**
     * Inflates the layout, binds the views through the generated binding, and loads the slide
     * animations only when mAnimate is true, before onViewCreated starts them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_features_promo, container, false);

        DialogFeaturesPromoBinding binding = DialogFeaturesPromoBinding.bind(v);
        bindViews(binding);

        if (mAnimate) {
            mSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            mSlideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        }

        return v;
    }

    /**
     * Removes the delayed progress-bar runnable before the fragment goes away, so it cannot touch
     * a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (mImageLoadingProgressHandler != null) {
            mImageLoadingProgressHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Installs the key listener on each resume; the back key is consumed and handled like the
     * close button, and other keys pass through.
     */
    @Override
    public void onResume() {
        super.onResume();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        FAReportAction(false);
                        dismissDialog();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The handler is created before loadImage uses it, and afterViews runs before any content is
     * set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mImageLoadingProgressHandler = new Handler(Looper.getMainLooper());

        afterViews();

        // The root starts invisible when animated and becomes visible only when the slide-up
        // starts, so no unanimated frame shows first.
        if (mAnimate) {
            mRootView.setVisibility(View.INVISIBLE);
        }

        // A resource image wins over the URI; when neither is set, the image view keeps whatever
        // the layout gives it.
        if (mScreenshotResourceId != -1) {
            mImageView.setImageResource(mScreenshotResourceId);
        } else if (mScreenshotUri != null) {
            loadImage();
        }

        setContent();

        if (mAnimate) {
            mSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRootView.startAnimation(mSlideUpAnimation);
        }

        // skip reporting displaying promo feature
        if (mFeaturePromoId == 2) {
            return;
        }
        // insert currency transaction - display
        CurrencyTransaction transaction = new CurrencyTransaction(CurrencyTransactionsConstants.EXPENSE_DISPLAY_PROMO, "Promo displayed");
        CurrencyTransactionsHelper.insertCurrencyTransactionWithContentValuesAsync(getContext(), transaction);

        // The last-shown time is stored for every promo except 2, including ids with no shown-flag
        // branch below.
        PromoPrefUtils.setPromoLastShownTime(getContext(), System.currentTimeMillis());
        if (mFeaturePromoId == 0) {
            Alog.addLogMessage(TAG, "Twitter - follow promo displayed");
            PromoPrefUtils.setTwitterFollowPromoDisplayed(getContext(), true);
            FA.viewPromo(getContext(), "twitter");
        } else if (mFeaturePromoId == 1) {
            Alog.addLogMessage(TAG, "Premium plan promo displayed");
            PromoPrefUtils.setPremiumPlanPromoDisplayed(getContext(), true);
            FA.viewPromo(getContext(), "premium");
        } else if (mFeaturePromoId == 3) {
            Alog.addLogMessage(TAG, "Email recommendations promo displayed");
            PromoPrefUtils.setEmailRecommendationsPromoDisplayed(getContext(), true);
            FA.viewPromo(getContext(), "email_recom");
        } else if (mFeaturePromoId == 4) {
            Alog.addLogMessage(TAG, "Language translation promo displayed");
            PromoPrefUtils.setLanguageTranslationPromoDisplayed(getContext(), true);
            FA.viewPromo(getContext(), "translation");
        } else if (mFeaturePromoId == 5) {
            Alog.addLogMessage(TAG, "Android Auto promo displayed");
            PromoPrefUtils.setAndroidAutoPromoDisplayed(getContext(), true);
            FA.viewPromo(getContext(), "a_auto");
        }
    }

    /**
     * Fills the title and description, hiding either view when its resource is -1.
     */
    private void setContent() {
        if (mTitleResourceId != -1) {

            // Only the translation promo with its own title string is formatted; the lowercase
            // system language, e.g. "de", picks the resource "translation_language_de", whose
            // value fills the "language" key of the title phrase.
            if (mFeaturePromoId == 4 &&
                    mTitleResourceId == R.string.feature_promo_language_translation_title) {
                Locale currentLocale = LocaleHelper.getDefaultSystemLocale();
                String currentLanguage = currentLocale.getLanguage().toLowerCase();
                String languageName = StringUtils.getResourcesStringByName(getContext(), "translation_language_" + currentLanguage);

                mTitle.setText(Phrase.from(getContext(), R.string.feature_promo_language_translation_title).put("language", languageName).format());
            } else {
                mTitle.setText(mTitleResourceId);
            }
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (mDescriptionResourceId != -1) {
            // The description string first has its fixed-space placeholders replaced, then goes
            // through the parse and render steps below.
            String html = StringUtils.replaceFixedSpacePlaceholder(getString(mDescriptionResourceId));

            // parse the description and render it into a builder
            Node document = Parser.builder().build().parse(html);
            HtmlRenderer renderer = HtmlRenderer.builder().build();
            StringBuilder markdown = new StringBuilder();
            renderer.render(document, markdown);

            // Rendered newlines become <br> tags so Html.fromHtml keeps the line breaks; trim
            // drops leading and trailing newlines first, so no empty break is added at either end.
            html = markdown.toString().trim().replaceAll("\\n", "<br>");

            Spanned spanned;
            // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices
            // use the overload without the compact-mode flag; both use MyTagHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, new MyTagHandler());
            } else {
                spanned = Html.fromHtml(html, null, new MyTagHandler());
            }

            SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
            int spannedLength = spanned.length();
            URLSpan[] spans = strBuilder.getSpans(0, spannedLength, URLSpan.class);
            // Each URLSpan is replaced by a ClickableSpan over the same start, end and flags that
            // opens its URL in WebActivity; the span variable is final so the anonymous class can
            // read its URL later.
            for (final URLSpan span : spans) {
                int start = strBuilder.getSpanStart(span);
                int end = strBuilder.getSpanEnd(span);
                int flags = strBuilder.getSpanFlags(span);
                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        String url = span.getURL();
                        WebActivity.startWeb(getActivity(), url, url);
                    }
                };
                strBuilder.setSpan(clickable, start, end, flags);
                strBuilder.removeSpan(span);
            }

            String trimmed = strBuilder.toString().trim();
            int trimStart = strBuilder.toString().indexOf(trimmed);
            CharSequence result = strBuilder.subSequence(trimStart, trimStart + trimmed.length());

            mDescription.setText(result);
            mDescription.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the screenshot from the promo memory cache at once if it is there; otherwise it starts
     * an async load, and the progress bar appears only if the load takes longer than 400 ms.
     */
    private void loadImage() {
        if (mScreenshotUri == null) {
            return;
        }

        Bitmap bitmap = ImageFetcher.getInstance(getContext()).getBitmapFromPromoMemCache(mScreenshotUri);
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
            return;
        }

        // Clears any earlier pending show first, so only one delayed progress runnable is ever
        // queued.
        mImageLoadingProgressHandler.removeCallbacksAndMessages(null);
        mImageLoadingProgressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }, 400);

        // The PNG flag comes from a case-insensitive suffix check, so ".PNG" also counts; both
        // callbacks cancel the pending runnable and hide the bar, whether or not the image
        // arrives.
        ImageFetcher.getInstance(getContext()).loadImageNotModified(mScreenshotUri, mImageView, false, mScreenshotUri.toLowerCase().endsWith(".png"), new ImageFetcher.ImageFetcherLoadListener() {
            @Override
            public void imageLoaded(Bitmap imageBitmap, String url) {
                mImageView.setImageBitmap(imageBitmap);
                mImageLoadingProgressHandler.removeCallbacksAndMessages(null);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void imageNotFound(String url) {
                mImageLoadingProgressHandler.removeCallbacksAndMessages(null);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
