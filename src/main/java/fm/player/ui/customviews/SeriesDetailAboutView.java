/*
 * Shows a podcast series' about panel: a subscriber count, up to five tappable link rows (share
 * page, publisher home, RSS feed, image, payment) and a large header image. The constructors
 * inflate the layout, cache its views and wire listeners. setData then fills the fields and
 * decides which rows are visible. A tap on any row goes through linkClicked, which tries a Chrome
 * Custom Tab and falls back to the system browser, while a long tap goes through linkLongClicked
 * to open a link actions dialog. The URLs, series color and activity stored by setData are the
 * shared state those handlers read, so setData must run before any link is tapped.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.databinding.ViewSeriesDetailAboutBinding;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.LinkActionsDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.CustomTypefaceSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.text.NumberFormat;

public class SeriesDetailAboutView extends FrameLayout implements PodchaserView {

    private static final String TAG = "SeriesDetailAboutView";

    View mMainContentContainer;
    RoundedCornersFrameLayout mSeriesImageBigTopContainer;

    ImageViewTextPlaceholder mSeriesImageBigTop;

    View mSeriesStats;
    TextView mNumberOfSubscriptions; // number of subscriptions

    LinearLayout mPlayerFmLinkContainer;
    TextView mPlayerFmLink;

    LinearLayout mPublisherLinkContainer;
    TextView mPublisherLink;

    LinearLayout mSeriesRssFeedLinkContainer;
    TextView mSeriesRssFeedLink;

    LinearLayout mSeriesImageLinkContainer;
    TextView mSeriesImageLink;

    LinearLayout mSeriesMonetizationLinkContainer;
    TextView mSeriesMonetizationLink;

    /**
     * Tint for the Custom Tab and the link dialog, and the card color behind the header image on
     * light themes; zero until setData runs.
     */
    private int mSeriesColor;

    /**
     * Light app typeface for the subscriber label. afterViews loads it during construction, so it
     * is ready before setNumberOfSubscriptionsView reads it.
     */
    private Typeface mFontLight;

    /**
     * Host activity passed to setData; the tab launcher, the browser fallback and the dialog all
     * need it, and it stays null until setData is called.
     */
    private FragmentActivity mActivity;

    private String mSeriesShareUrl;
    private String mSeriesHomeUrl;
    private String mSeriesRSSFeedUrl;
    private String mSeriesImageUrl;

    private String mPaymentUrl;


    /**
     * Starts true in init and becomes false for good after the first failed Custom Tab launch, so
     * later taps on this view go straight to the browser.
     */
    private boolean mIsChromeCustomTabsSupported;

    /**
     * Seeded from setData, then updated by the image loader callbacks once the big image succeeds
     * or fails.
     */
    private boolean mImageNotFound;

    public SeriesDetailAboutView(Context context) {
        super(context);
        init();
    }

    public SeriesDetailAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeriesDetailAboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout a child of this FrameLayout, so no
        // separate addView is needed.
        ViewSeriesDetailAboutBinding binding =
                ViewSeriesDetailAboutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bindViews(binding);
        mIsChromeCustomTabsSupported = true;
        afterViews();
    }

    private void bindViews(ViewSeriesDetailAboutBinding binding) {
        mMainContentContainer = binding.mainContentContainer;
        mSeriesImageBigTopContainer = binding.seriesImageBigTopContainer;
        mSeriesImageBigTop = binding.seriesImageBigTop;
        mSeriesStats = binding.seriesStats;
        mNumberOfSubscriptions = binding.numberOfSubscriptions;

        mPlayerFmLinkContainer = binding.playerFmLinkContainer;
        mPlayerFmLink = binding.playerFmLink;
        mPublisherLinkContainer = binding.publisherLinkContainer;
        mPublisherLink = binding.publisherLink;
        mSeriesRssFeedLinkContainer = binding.seriesRssFeedLinkContainer;
        mSeriesRssFeedLink = binding.seriesRssFeedLink;
        mSeriesImageLinkContainer = binding.seriesImageLinkContainer;
        mSeriesImageLink = binding.seriesImageLink;
        mSeriesMonetizationLinkContainer = binding.seriesMonetizationLinkContainer;
        mSeriesMonetizationLink = binding.seriesMonetizationLink;

        // Handlers sit on the row containers rather than the text views, so the whole row reacts.
        // Taps are wrapped in DebouncingOnClickListener; long taps are not.
        binding.playerFmLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onPlayerFmLinkClick));
        binding.playerFmLinkContainer.setOnLongClickListener(this::onPlayerFmLinkLongClick);
        binding.publisherLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onPublisherLinkClick));
        binding.publisherLinkContainer.setOnLongClickListener(this::onPublisherLinkLongClick);
        binding.seriesRssFeedLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesRssFeedLinkClick));
        binding.seriesRssFeedLinkContainer.setOnLongClickListener(this::onSeriesRssFeedLinkLongClick);
        binding.seriesImageLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesImageLinkClick));
        // The big header image shares the image link's handlers, so tapping or long tapping it
        // acts on the same smallImageUrl as the image row.
        binding.seriesImageBigTop.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesImageBigTopClick));
        binding.seriesImageLinkContainer.setOnLongClickListener(this::onSeriesImageLongClick);
        binding.seriesImageBigTop.setOnLongClickListener(this::onSeriesImageBigTopLongClick);
        binding.seriesMonetizationLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::onOpenPaymentLinkClick));
        binding.seriesMonetizationLinkContainer.setOnLongClickListener(this::onOpenPaymentLinkLongClick);
    }

    private void afterViews() {
        // Set lighter font typeface
        mFontLight = Typefaces.getAppFontLight(getContext());

        // Rows and their text are both centred, so a URL that wraps over several lines stays
        // centred as well.
        mPlayerFmLinkContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mPublisherLinkContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesRssFeedLinkContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesImageLinkContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesMonetizationLinkContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        mPlayerFmLink.setGravity(Gravity.CENTER_HORIZONTAL);
        mPublisherLink.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesRssFeedLink.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesImageLink.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeriesMonetizationLink.setGravity(Gravity.CENTER_HORIZONTAL);

        mSeriesImageBigTop.setRoundedCorners(false);
    }

    private void onPlayerFmLinkClick(View v) {
        playerFmLinkClicked();
    }

    private boolean onPlayerFmLinkLongClick(View v) {
        return playerFmLinkLongClicked();
    }

    private void onOpenPaymentLinkClick(View v) {
        openPaymentLink();
    }

    private boolean onOpenPaymentLinkLongClick(View v) {
        return openPaymentLinkLongClicked();
    }

    private void onPublisherLinkClick(View v) {
        publisherLinkClicked();
    }

    private boolean onPublisherLinkLongClick(View v) {
        return publisherLinkLongClicked();
    }

    private void onSeriesRssFeedLinkClick(View v) {
        seriesRssFeedLinkClicked();
    }

    private boolean onSeriesRssFeedLinkLongClick(View v) {
        return seriesRssFeedLinkLongClicked();
    }

    private void onSeriesImageLinkClick(View v) {
        seriesImageLinkClicked();
    }

    private void onSeriesImageBigTopClick(View v) {
        seriesImageLinkClicked();
    }

    private boolean onSeriesImageLongClick(View v) {
        return seriesImageLinkLongClicked();
    }

    private boolean onSeriesImageBigTopLongClick(View v) {
        return seriesImageLinkLongClicked();
    }


    /**
     * Opens the link in a Chrome Custom Tab tinted with the series color. If the launch throws,
     * the flag is cleared. The second check is a separate if rather than an else, so the same tap
     * still falls through to the system browser instead of being lost.
     */
    private void linkClicked(String title, String link) {
        if (mIsChromeCustomTabsSupported) {
            try {
                CustomTabsHelper.launchUrlInChromeCustomTabs(mActivity, link, mSeriesColor, null, true);
            } catch (Exception e) {
                Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
                mIsChromeCustomTabsSupported = false;
            }
        }
        if (!mIsChromeCustomTabsSupported) {
            // if custom chrome tabs are not supported use default system handler
            ShareUtils.openInBrowserIgnorePlayerFM(mActivity, link);
        }
    }

    /**
     * Long-tap path: shows a LinkActionsDialogFragment with the row's title, the URL and the
     * series color, under the tag LinkActionsDialogFragment.
     */
    private void linkLongClicked(String title, String link) {
        LinkActionsDialogFragment dialog = LinkActionsDialogFragment.newInstance(title, link, mSeriesColor);
        DialogFragmentUtils.showDialog(dialog, "LinkActionsDialogFragment", mActivity);
    }

    /**
     * Stores the URLs, color, activity and image flag that the tap handlers later read, then shows
     * or hides each link row and starts the header image load. The image row and its handlers use
     * smallImageUrl, not seriesImageUrl.
     */
    public void setData(final String seriesTitle, final String seriesAuthor, final String seriesImageUrl, final int seriesColor, final String seriesImageKey, final String smallImageUrl, final String mediumImageUrl, final String largeImageUrl,
                        final int numberOfEpisodes, final int numberOfSubscriptions, final boolean isExplicit, final String seriesShareUrl, final String seriesHomeUrl, final String seriesRSSFeedUrl,
                        final String seriesDescription, final FragmentActivity activity, final boolean imageNotFound, Podchaser podchaser, final String paymentUrl) {
        // ShareUtils rewrites the share URL before it is stored, so both the text shown and the
        // URL opened are the rewritten form.
        mSeriesShareUrl = ShareUtils.updatePlayerFmShareUrlWithLocalDomain(seriesShareUrl);
        mSeriesHomeUrl = seriesHomeUrl;
        mSeriesRSSFeedUrl = seriesRSSFeedUrl;
        mSeriesImageUrl = smallImageUrl;
        mSeriesColor = seriesColor;
        mActivity = activity;
        mImageNotFound = imageNotFound;
        mPaymentUrl = paymentUrl;

        mSeriesStats.setVisibility(VISIBLE);

        setNumberOfSubscriptionsView(numberOfSubscriptions);

        // Each link row follows the same rule: a null or empty URL hides the row with GONE.
        // Otherwise the text is underlined, set to the URL, and the row is shown.
        if (!TextUtils.isEmpty(mSeriesShareUrl)) {
            UiUtils.underlineTextView(mPlayerFmLink);
            mPlayerFmLink.setText(mSeriesShareUrl);
            mPlayerFmLinkContainer.setVisibility(VISIBLE);
        } else {
            mPlayerFmLinkContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mSeriesHomeUrl)) {
            UiUtils.underlineTextView(mPublisherLink);
            mPublisherLink.setText(mSeriesHomeUrl);
            mPublisherLinkContainer.setVisibility(VISIBLE);
        } else {
            mPublisherLinkContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mSeriesRSSFeedUrl)) {
            UiUtils.underlineTextView(mSeriesRssFeedLink);
            mSeriesRssFeedLink.setText(mSeriesRSSFeedUrl);
            mSeriesRssFeedLinkContainer.setVisibility(VISIBLE);
        } else {
            mSeriesRssFeedLinkContainer.setVisibility(GONE);
        }

        // The image row also needs the URL to start with http, which covers https, so a URL with
        // any other scheme keeps the row hidden.
        if (!TextUtils.isEmpty(mSeriesImageUrl) && mSeriesImageUrl.startsWith("http")) {
            UiUtils.underlineTextView(mSeriesImageLink);
            mSeriesImageLink.setText(mSeriesImageUrl);
            mSeriesImageLinkContainer.setVisibility(VISIBLE);
        } else {
            mSeriesImageLinkContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mPaymentUrl)) {
            UiUtils.underlineTextView(mSeriesMonetizationLink);
            mSeriesMonetizationLink.setText(mPaymentUrl);
            mSeriesMonetizationLinkContainer.setVisibility(VISIBLE);
        } else {
            mSeriesMonetizationLinkContainer.setVisibility(GONE);
        }

        // The header image is tried only when a medium URL exists and the caller has not already
        // reported the image as missing. Otherwise its container is hidden at once.
        if (!TextUtils.isEmpty(mediumImageUrl) && !imageNotFound) {
            int cardBackgroundColor = ActiveTheme.getBackgroundColor(getContext());
            // On a very dark theme background the card uses white, otherwise the series color. In
            // both cases it is drawn at 25% alpha, so it shows as a faint backdrop behind the
            // image.
            if (ColorUtils.isColorVeryDark(cardBackgroundColor)) {
                cardBackgroundColor = getResources().getColor(R.color.white);
            } else {
                cardBackgroundColor = seriesColor;
            }
            mSeriesImageBigTopContainer.setCardBackgroundColor(ColorUtils.adjustAlpha(cardBackgroundColor, 0.25f));
            mSeriesImageBigTopContainer.setVisibility(VISIBLE);

            // Loading reports back through the listener. Success records the image as found; a
            // not-found result records it and hides the whole header container.
            ImageFetcher.getInstance(getContext()).loadBigImage(
                    seriesImageKey,
                    smallImageUrl, mediumImageUrl, largeImageUrl, mSeriesImageBigTop, new ImageFetcher.ImageFetcherLoadListener() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            mImageNotFound = false;
                        }

                        @Override
                        public void imageNotFound(String imageUrl) {
                            mImageNotFound = true;

                            mSeriesImageBigTopContainer.setVisibility(GONE);
                        }
                    }
            );
        } else {
            mSeriesImageBigTopContainer.setVisibility(GONE);
        }
    }

    /**
     * Renders the count as a number above a smaller, light plural label, in three bands. Counts
     * from 1 to 10 show the range 1–10 with the plural for 10, so 7 shows 1–10. Counts above 10
     * use their own plural quantity. From 10000 up, NumberFormat adds locale grouping, so 12345
     * shows as 12,345 in an English locale while 9999 stays 9999. Zero or a negative count hides
     * the view.
     */
    private void setNumberOfSubscriptionsView(final int numberOfSubscriptions) {
        mNumberOfSubscriptions.setVisibility(VISIBLE);
        if (numberOfSubscriptions > 0 && numberOfSubscriptions <= 10) {
            CharSequence plurals = getResources().getQuantityText(R.plurals.series_detail_subscribers, 10);
            // The label is scaled to 75% and set in the light font so the number on the first line
            // stands out.
            plurals = StringUtils.setSpan(plurals, new RelativeSizeSpan(0.75f), new CustomTypefaceSpan("", mFontLight));
            mNumberOfSubscriptions.setText(TextUtils.concat("1\u201310", "\n", plurals), TextView.BufferType.SPANNABLE);
        } else if (numberOfSubscriptions > 10) {
            CharSequence plurals = getResources().getQuantityText(R.plurals.series_detail_subscribers, numberOfSubscriptions);
            plurals = StringUtils.setSpan(plurals, new RelativeSizeSpan(0.75f), new CustomTypefaceSpan("", mFontLight));
            final String numbers;
            // Grouping starts at five digits; four-digit counts are printed raw by String.valueOf.
            if (numberOfSubscriptions >= 10000) {
                numbers = NumberFormat.getInstance().format(numberOfSubscriptions);
            } else {
                numbers = String.valueOf(numberOfSubscriptions);
            }
            mNumberOfSubscriptions.setText(TextUtils.concat(numbers, "\n", plurals), TextView.BufferType.SPANNABLE);
        } else {
            mNumberOfSubscriptions.setVisibility(GONE);
        }
    }

    @Override
    public void setPodchaserData(Podchaser podchaser) {
    }

    /**
     * Does nothing when no payment URL was given. This matters because the method is public while
     * the row is hidden in that case.
     */
    public void openPaymentLink() {
        if (!TextUtils.isEmpty(mPaymentUrl)) {
            linkClicked(getResources().getString(R.string.series_payment_prompt), mPaymentUrl);
        }
    }

    /**
     * Returns false when there is no URL, so the long tap is not consumed; returns true after
     * showing the dialog.
     */
    public boolean openPaymentLinkLongClicked() {
        if (!TextUtils.isEmpty(mPaymentUrl)) {
            linkLongClicked(getResources().getString(R.string.series_payment_prompt), mPaymentUrl);
            return true;
        }
        return false;
    }

    /**
     * Unlike the payment and image handlers, the share, publisher and RSS handlers do not check
     * for an empty URL. They rely on setData hiding those rows when the URL is empty.
     */
    public void playerFmLinkClicked() {
        linkClicked(getResources().getString(R.string.playerFM_link_section_title), mSeriesShareUrl);
    }

    /**
     * Always returns true, consuming the long tap.
     */
    public boolean playerFmLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.playerFM_link_section_title), mSeriesShareUrl);
        return true;
    }

    public void publisherLinkClicked() {
        linkClicked(getResources().getString(R.string.episode_homepage_section_title), mSeriesHomeUrl);
    }

    public boolean publisherLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.episode_homepage_section_title), mSeriesHomeUrl);
        return true;
    }

    public void seriesRssFeedLinkClicked() {
        linkClicked(getResources().getString(R.string.series_RSS_feed_section_title), mSeriesRSSFeedUrl);
    }

    public boolean seriesRssFeedLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.series_RSS_feed_section_title), mSeriesRSSFeedUrl);
        return true;
    }

    /**
     * Reached from both the image link row and the big header image; an empty URL makes the tap do
     * nothing.
     */
    public void seriesImageLinkClicked() {
        if (!TextUtils.isEmpty(mSeriesImageUrl)) {
            linkClicked(getResources().getString(R.string.link_series_image), mSeriesImageUrl);
        }
    }

    /**
     * Shared by the image row and the header image; returns false when the URL is empty so the
     * long tap passes on unconsumed.
     */
    public boolean seriesImageLinkLongClicked() {
        if (!TextUtils.isEmpty(mSeriesImageUrl)) {
            linkLongClicked(getResources().getString(R.string.link_series_image), mSeriesImageUrl);
            return true;
        }
        return false;
    }

    public void showRelatedSeriesTitle(boolean showTitle) {
    }
}
