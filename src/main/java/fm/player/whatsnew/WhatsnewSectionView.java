/*
 * Builds one card in the what's-new list: an optional title, a description turned from markdown
 * into styled text, and an optional screenshot. The constructor copies fields from
 * WhatsnewSectionModel and resolves the title and description keys to R.string ids by reflection.
 * It then inflates the layout, binds views and colors, and lets afterViews fill everything in.
 * When the device language is not English and no translation exists, descriptions can be hidden; a
 * missing translation is detected by comparing the localized string with the English one.
 * Screenshots come from bundled assets first and are fetched from the network only when the asset
 * is missing.
 */
package fm.player.whatsnew;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.databinding.ViewWhatsnewSectionBinding;
import fm.player.ui.WebActivity;
import fm.player.ui.customviews.cropimage.CropImageView;
import fm.player.ui.utils.MyTagHandler;
import fm.player.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import unnamed.LogUtils;

class WhatsnewSectionView extends FrameLayout {

    private final static String TAG = "ChangelogSectionView";

    /**
     * Set to -1 when the key matches no R.string field; mTitleText is used in that case.
     */
    private int mTitleStringId;
    private String mTitleText;
    private int mDescriptionStringId;
    private String mDescriptionText;
    private String mScreenshotUrl;
    private boolean mScreenshotCrop;
    private boolean mScreenshotShadow;
    private boolean mIsDarkMode;
    /**
     * When true, a description that lacks a translation for the current language is hidden rather
     * than shown in English.
     */
    private boolean mHideUntranslatedDescriptions;

    CardView mRootView;
    LinearLayout mScreenshotContainer;
    TextView mTitle;
    CropImageView mScreenshotCropped;
    ImageView mScreenshot;
    TextView mText;

    /**
     * Read once in bindViews and applied only when mIsDarkMode is set.
     */
    @ColorInt
    int colorBodyText1Inverse;
    @ColorInt
    int colorBackgroundInverseAmoled;

    private Activity mActivity;

    public WhatsnewSectionView(Activity activity, WhatsnewSectionModel whatsnewSectionModel, boolean isDarkMode, boolean hideUntranslatedDescriptions) {
        super(activity);

        mActivity = activity;

        // The key must match a field name exactly: a key "foo" gives R.string.foo's int, while an
        // unknown or null key gives -1.
        mTitleStringId = getResourceId(whatsnewSectionModel.titleKey, R.string.class);
        mTitleText = whatsnewSectionModel.titleText;
        mDescriptionStringId = getResourceId(whatsnewSectionModel.descriptionKey, R.string.class);
        mDescriptionText = whatsnewSectionModel.descriptionText;
        mScreenshotUrl = whatsnewSectionModel.screenshotUrl;
        mScreenshotCrop = whatsnewSectionModel.screenshotCrop;
        mScreenshotShadow = whatsnewSectionModel.screenshotShadow;
        mIsDarkMode = isDarkMode;
        mHideUntranslatedDescriptions = hideUntranslatedDescriptions;

        // Inflating with attachToParent true makes this FrameLayout the parent. bindViews must
        // precede afterViews, which reads the fields and colors it sets.
        ViewWhatsnewSectionBinding binding = ViewWhatsnewSectionBinding.inflate(LayoutInflater.from(activity), this, true);
        bindViews(binding);

        afterViews();
    }

    private void afterViews() {


        if (mIsDarkMode) {
            mRootView.setBackgroundColor(colorBackgroundInverseAmoled);
            mTitle.setTextColor(colorBodyText1Inverse);
            mText.setTextColor(colorBodyText1Inverse);
        }

        // A resolved resource string takes priority over the literal text, and if the resulting
        // title is empty it is hidden.
        if (mTitleStringId != -1) {
            mTitle.setText(mTitleStringId);
        } else {
            mTitle.setText(mTitleText);
        }
        if (TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setVisibility(GONE);
        }

        setWhatsnewText();

        if (!TextUtils.isEmpty(mScreenshotUrl)) {
            if (mScreenshotCrop) {
                // The height depends on the container's width, which is 0 before layout, so it is
                // set on the first global layout. The listener then removes itself so this runs
                // only once; for example, a width of 1000 px gives a height of 700 px.
                mScreenshotContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int width = mScreenshotContainer.getWidth();
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScreenshotContainer.getLayoutParams();
                                layoutParams.height = width * 70 / 100;
                                mScreenshotContainer.setLayoutParams(layoutParams);
                                mScreenshotContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                );
                mScreenshotCropped.setVisibility(VISIBLE);
                mScreenshot.setVisibility(GONE);
            } else {
                mScreenshotCropped.setVisibility(GONE);
                mScreenshot.setVisibility(VISIBLE);
            }

            // Only the uncropped ImageView loses its background; the cropped view is left
            // unchanged.
            if (!mScreenshotShadow) {
                mScreenshot.setBackground(null);
            }

            String url = mScreenshotUrl;

            if (mScreenshotUrl.startsWith("http://")) {
                url = mScreenshotUrl.replaceFirst("http://", "");
            } else if (mScreenshotUrl.startsWith("https://")) {
                url = mScreenshotUrl.replaceFirst("https://", "");
            }

            url = url.replaceAll("/", "_");

            // AssetManager.open throws IOException when no such asset exists, which sends
            // control to the network fallback below.
            try (InputStream assetStream = getContext().getAssets().open("whatsnew/images/" + url)) {
                Drawable drawable = Drawable.createFromStream(assetStream, null);
                if (mScreenshotCrop) {
                   mScreenshotCropped.setImageDrawable(drawable);
                } else {
                    mScreenshot.setImageDrawable(drawable);
                }
            } catch (IOException e) {
                // 	image does not exists, download it from web

                LogUtils.log(new StringBuilder("Download image: "), mScreenshotUrl, TAG);
                // The fallback uses the original URL, not the derived asset name, and passes true
                // as the last argument only when the URL ends in ".png", ignoring case.
                if (mScreenshotCrop) {
                    ImageFetcher.getInstance(getContext()).loadImageNotModified(mScreenshotUrl, mScreenshotCropped, false, mScreenshotUrl.toLowerCase().endsWith(".png"));
                } else {
                    ImageFetcher.getInstance(getContext()).loadImageNotModified(mScreenshotUrl, mScreenshot, false, mScreenshotUrl.toLowerCase().endsWith(".png"));
                }
            }
        } else {
            mScreenshotContainer.setVisibility(GONE);
        }
    }

    private void bindViews(ViewWhatsnewSectionBinding binding) {
        mRootView = binding.rootView;
        mScreenshotContainer = binding.screenshotContainer;
        mTitle = binding.title;
        mScreenshotCropped = binding.screenshotCropped;
        mScreenshot = binding.screenshot;
        mText = binding.text;

        colorBodyText1Inverse = binding.getRoot().getContext().getColor(R.color.body_text_1_inverse);
        colorBackgroundInverseAmoled = binding.getRoot().getContext().getColor(R.color.background_inverse_amoled);
    }

    /**
     * Both a missing field and a null name (getDeclaredField throws NullPointerException) are
     * caught and become -1. Because R.string fields are static, the object passed to getInt is
     * ignored.
     */
    private int getResourceId(String stringName, Class<?> resourceUtilClass) {

        try {
            Field field = resourceUtilClass.getDeclaredField(stringName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Every call goes through the configuration-context path.
     */
    public static String getStringByLocal(Activity activity, int id, String locale){
        return getStringByLocalPlus17(activity, id, locale);
    }

    private static String getStringByLocalBefore17(Context context, int id, String locale) {
        Resources currentResources = context.getResources();
        AssetManager assets = currentResources.getAssets();
        DisplayMetrics metrics = currentResources.getDisplayMetrics();
        Configuration config = new Configuration(currentResources.getConfiguration());
        Locale requestedLocale = new Locale(locale);
        Locale.setDefault(requestedLocale);
        config.setLocale(requestedLocale);
        Resources defaultResources = new Resources(assets, metrics, config);
        String result = defaultResources.getString(id);
        Resources newResources = new Resources(assets, metrics, currentResources.getConfiguration());
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String getStringByLocalPlus17(Activity activity, int id, String locale) {
        // The current configuration is copied, so the activity's own resources stay unchanged. The
        // localized context resolves the id for the requested language, such as "en".
        Configuration conf = new Configuration(activity.getResources().getConfiguration());
        conf.setLocale(new Locale(locale));
        Context localizedContext = activity.createConfigurationContext(conf);
        return localizedContext.getResources().getString(id);
    }

    private void setWhatsnewText() {


        // This local variable shadows the TextView field, which is why the view is reached as
        // WhatsnewSectionView.this.mText and this.mText below.
        String mText;
        if (mDescriptionStringId != -1) {

            // A resource-backed description is hidden only when hiding is enabled and
            // translationExistForKey finds no translation.
            if (mHideUntranslatedDescriptions && !translationExistForKey(mDescriptionStringId)) {
                WhatsnewSectionView.this.mText.setVisibility(View.GONE);
                return;
            }
            mText = getResources().getString(mDescriptionStringId);
        } else {

            // Literal text has no translations, so with hiding enabled it is shown only when the
            // locale language is English.
            if (mHideUntranslatedDescriptions && !"en".equals(getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase())) {
                WhatsnewSectionView.this.mText.setVisibility(View.GONE);
                return;
            }
            mText = mDescriptionText;
        }

        // parse the markdown description and render it to html
        Node document = Parser.builder().build().parse(mText);
        HtmlRenderer renderer = HtmlRenderer.builder().build();
        StringBuilder htmlBuilder = new StringBuilder();
        renderer.render(document, htmlBuilder);
        // The rendered HTML is trimmed, and its remaining newlines become <br>, because
        // Html.fromHtml would otherwise treat them as plain whitespace.
        String html = htmlBuilder.toString();
        html = html.trim();
        html = html.replaceAll("\\n", "<br>");

        Spanned spannedText;
        // The overload that takes flags exists from API 24 onward; COMPACT mode separates block
        // elements with single line breaks. MyTagHandler is passed on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, new MyTagHandler());
        } else {
            spannedText = Html.fromHtml(html, null, new MyTagHandler());
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spannedText);
        URLSpan[] urlSpans = strBuilder.getSpans(0, spannedText.length(), URLSpan.class);
        // Each URLSpan is replaced by a ClickableSpan with the same range and flags, whose click
        // opens the span's URL in WebActivity with the URL as both arguments.
        for (final URLSpan span : urlSpans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                public void onClick(View view) {
                    String url = span.getURL();
                    WebActivity.startWeb(getContext(), url, url);
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }

        int textStart = 0;
        while (textStart < strBuilder.length() && strBuilder.charAt(textStart) <= ' ') {
            textStart++;
        }
        strBuilder.delete(textStart + TextUtils.getTrimmedLength(strBuilder), strBuilder.length());
        strBuilder.delete(0, textStart);

        // The token check runs on the source description, not on the rendered text; when the token
        // is present, the rendered text is passed with a bold StyleSpan to
        // StringUtils.setSpanBetweenTokens2.
        if (mText.contains("{start-bold}")) {
            this.mText.setText(StringUtils.setSpanBetweenTokens2(strBuilder, "{start-bold}", new StyleSpan(Typeface.BOLD)));
        } else {
            this.mText.setText(strBuilder);
        }
        this.mText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An English locale always counts as translated. Otherwise, a localized string identical to
     * the English one counts as missing, even when the translation happens to match English.
     */
    private boolean translationExistForKey(int key) {
        if ("en".equals(getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase())) {
            return true;
        }

        String translation = getContext().getString(key);
        String english = getStringByLocal(mActivity, key, "en");
        return !translation.equals(english);
    }
}
