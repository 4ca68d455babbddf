/*
 * Shows an episode's "about" panel: a large episode or series image on top, then a list of link
 * rows (share link, homepages, raw file, local download, RSS feed, image URLs, payment link). A
 * host calls setData with everything at once; it stores the values, setLinks shows or hides each
 * row by whether its URL is present, and the image is loaded asynchronously through ImageFetcher.
 * A tap on a row opens its URL in a Chrome custom tab, falling back to the browser. A long press
 * shows a LinkActionsDialogFragment for that URL. Click handlers read fields that only setData
 * fills, so they assume setData has already run.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.databinding.ViewEpisodeDetailAboutBinding;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.LinkActionsDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.ShareUtils;
import fm.player.utils.Typefaces;

/**
 * A FrameLayout that inflates its own layout on construction and is then driven entirely by
 * setData. Each link row is a container layout with a TextView inside: the container takes the
 * clicks and the visibility changes, and the TextView shows the URL.
 */
public class EpisodeDetailAboutView extends FrameLayout {

    private static final String TAG = "EpisodeDetailAboutView";

    ScrollView mScrollView;
    View mMainContentContainer;

    RoundedCornersFrameLayout mEpisodeImageBigTopContainer;
    ImageViewTextPlaceholder mEpisodeImageBigTop;

    /**
     * Each container/TextView pair below belongs to one link; setLinks sets the text and toggles
     * the container between VISIBLE and GONE.
     */
    LinearLayout mPlayerFmLinkContainer;
    TextView mPlayerFmLink;
    LinearLayout mPublisherLinkContainer;
    TextView mPublisherLink;
    LinearLayout mPublisherSeriesLinkContainer;
    TextView mPublisherSeriesLinkTitle;
    TextView mPublisherSeriesLink;
    LinearLayout mEpisodeRawLinkContainer;
    TextView mEpisodeRawLink;
    LinearLayout mEpisodeDownloadLinkContainer;
    TextView mEpisodeDownloadLink;
    LinearLayout mSeriesRssFeedLinkContainer;
    TextView mSeriesRssFeedLink;
    LinearLayout mEpisodeImageLinkContainer;
    TextView mEpisodeImageLink;
    LinearLayout mSeriesImageLinkContainer;
    TextView mSeriesImageLink;
    LinearLayout mSeriesMonetizationLinkContainer;
    TextView mSeriesMonetizationLink;

    private Typeface mFontLight;

    /**
     * Holds the share URL after ShareUtils.updatePlayerFmShareUrlWithLocalDomain has rewritten it
     * in setData, so the displayed text and the opened URL are the rewritten one.
     */
    private String mEpisodePlayerFMShareLink;
    private String mEpisodeRawFileLink;
    private String mEpisodeHomeURL;

    private String mSeriesHomeUrl;
    private String mSeriesRSSFeedUrl;
    private String mEpisodeUrl;
    private String mEpisodeTitle;
    private String mSeriesTitle;
    private boolean mIsDownloaded;
    private String mLocalUrl;

    private String mSeriesId;
    private String mEpisodeId;
    private String mSeriesImageUrl;
    private String mEpisodeImageUrl;
    private String mPaymentUrl;
    /**
     * Set true by the ImageFetcher callbacks when loading fails; setData skips both image-loading
     * branches while it is already true.
     */
    private boolean mImageNotFound;

    /**
     * Starts true in init and is set false for good the first time launching a custom tab throws,
     * so later taps on this view go straight to the browser.
     */
    private boolean mIsChromeCustomTabsSupported;

    /**
     * Series color as passed in, used to tint custom tabs and the link dialog; the dark-theme
     * override in setData changes only a local copy, not this field.
     */
    private int mSeriesColor;
    /**
     * Null until setData runs; linkClicked and linkLongClicked pass it on unchecked, so clicks
     * before setData hand null to those helpers.
     */
    private FragmentActivity mActivity;

    // ============== Constructors ============== //

    public EpisodeDetailAboutView(Context context) {
        // All three constructors funnel into init, so inflation and listener wiring happen the
        // same way however the view is created.
        super(context);
        init();
    }

    public EpisodeDetailAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpisodeDetailAboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // ============== Setup ============== //

    private void bindViews(ViewEpisodeDetailAboutBinding binding) {
        // Copies the binding's views into fields and attaches a debounced tap listener and a
        // long-press listener to every clickable row. Debouncing applies only to taps; long
        // presses are attached directly.
        mScrollView = binding.scrollView;
        mMainContentContainer = binding.mainContentContainer;

        mEpisodeImageBigTopContainer = binding.episodeImageBigTopContainer;
        mEpisodeImageBigTop = binding.episodeImageBigTop;

        mPlayerFmLinkContainer = binding.playerFmLinkContainer;
        mPlayerFmLink = binding.playerFmLink;
        mPublisherLinkContainer = binding.publisherLinkContainer;
        mPublisherLink = binding.publisherLink;
        mPublisherSeriesLinkContainer = binding.publisherSeriesLinkContainer;
        mPublisherSeriesLinkTitle = binding.publisherSeriesLinkTitle;
        mPublisherSeriesLink = binding.publisherSeriesLink;
        mEpisodeRawLinkContainer = binding.episodeRawLinkContainer;
        mEpisodeRawLink = binding.episodeRawLink;
        mEpisodeDownloadLinkContainer = binding.episodeDownloadLinkContainer;
        mEpisodeDownloadLink = binding.episodeDownloadLink;
        mSeriesRssFeedLinkContainer = binding.seriesRssFeedLinkContainer;
        mSeriesRssFeedLink = binding.seriesRssFeedLink;
        mEpisodeImageLinkContainer = binding.episodeImageLinkContainer;
        mEpisodeImageLink = binding.episodeImageLink;
        mSeriesImageLinkContainer = binding.seriesImageLinkContainer;
        mSeriesImageLink = binding.seriesImageLink;
        mSeriesMonetizationLinkContainer = binding.seriesMonetizationLinkContainer;
        mSeriesMonetizationLink = binding.seriesMonetizationLink;

        // Long-press handlers return true to consume the event, so a long press does not also
        // trigger the tap action.
        mPlayerFmLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> playerFmLinkClicked()));
        binding.playerFmLinkContainer.setOnLongClickListener(v -> playerFmLinkLongClicked());

        binding.publisherLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> publisherLinkClicked()));
        binding.publisherLinkContainer.setOnLongClickListener(v -> publisherLinkLongClicked());

        binding.publisherSeriesLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> publisherSeriesLinkClicked()));
        binding.publisherSeriesLinkContainer.setOnLongClickListener(v -> publisherSeriesLinkLongClicked());

        binding.episodeRawLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeRawLinkClicked()));
        binding.episodeRawLinkContainer.setOnLongClickListener(v -> episodeRawLinkLongClicked());

        binding.episodeDownloadLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeDownloadLinkClicked()));
        binding.episodeDownloadLinkContainer.setOnLongClickListener(v -> episodeDownloadLinkLongClicked());

        binding.seriesRssFeedLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> seriesRssFeedLinkClicked()));
        binding.seriesRssFeedLinkContainer.setOnLongClickListener(v -> seriesRssFeedLinkLongClicked());

        // Long-press listener goes on the big image itself rather than on its container, as do
        // both of its listeners.
        binding.episodeImageBigTop.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeImageClicked()));
        binding.episodeImageBigTop.setOnLongClickListener(v -> episodeImageLongClicked());

        binding.episodeImageLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeImageLinkClicked()));
        binding.episodeImageLinkContainer.setOnLongClickListener(v -> episodeImageLinkLongClicked());

        binding.seriesImageLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> seriesImageLinkClicked()));
        binding.seriesImageLinkContainer.setOnLongClickListener(v -> seriesImageLinkLongClicked());

        // The payment row's handlers return early or false when mPaymentUrl is empty, although
        // setLinks already hides the row in that case.
        binding.seriesMonetizationLinkContainer.setOnClickListener(DebouncingOnClickListener.wrap(v -> openPaymentLink()));
        binding.seriesMonetizationLinkContainer.setOnLongClickListener(v -> openPaymentLinkLongClicked());
    }

    /**
     * Runs after bindViews because it touches mEpisodeImageBigTop; rounding is switched off on the
     * image view itself.
     */
    private void afterViews() {
        mFontLight = Typefaces.getAppFontLight(getContext());
        mEpisodeImageBigTop.setRoundedCorners(false);
    }

    // ============== Methods ============== //

    private void init() {
        // The binding is inflated with attachToParent true, so the layout becomes this view's
        // child before any views are bound.
        bindViews(ViewEpisodeDetailAboutBinding.inflate(LayoutInflater.from(getContext()), this, true));
        // Optimistic default; linkClicked finds out on the first failure whether custom tabs work.
        mIsChromeCustomTabsSupported = true;
        afterViews();
    }

    public void clearDescriptionSelection() {

    }

    /**
     * Tap and long-press pairs below all pass a localized section title plus one stored URL to
     * linkClicked or linkLongClicked.
     */
    @SuppressWarnings("WeakerAccess")
    public void playerFmLinkClicked() {
        linkClicked(getResources().getString(R.string.playerFM_link_section_title), mEpisodePlayerFMShareLink);
    }
    
    @SuppressWarnings("WeakerAccess")
    public boolean playerFmLinkLongClicked() {
        // Returning true marks the long press as handled.
        linkLongClicked(getResources().getString(R.string.playerFM_link_section_title), mEpisodePlayerFMShareLink);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void publisherLinkClicked() {
        linkClicked(getResources().getString(R.string.episode_homepage_section_title), mEpisodeHomeURL);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean publisherLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.episode_homepage_section_title), mEpisodeHomeURL);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void publisherSeriesLinkClicked() {
        linkClicked(getResources().getString(R.string.series_homepage_section_title), mSeriesHomeUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean publisherSeriesLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.series_homepage_section_title), mSeriesHomeUrl);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void episodeRawLinkClicked() {
        linkClicked(getResources().getString(R.string.raw_episode_file_section_title), mEpisodeRawFileLink);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean episodeRawLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.raw_episode_file_section_title), mEpisodeRawFileLink);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void episodeDownloadLinkClicked() {
        // Uses mLocalUrl, the downloaded file's location, and not mEpisodeRawFileLink.
        linkClicked(getResources().getString(R.string.downloaded_episode_section_title), mLocalUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean episodeDownloadLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.downloaded_episode_section_title), mLocalUrl);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void seriesRssFeedLinkClicked() {
        linkClicked(getResources().getString(R.string.series_RSS_feed_section_title), mSeriesRSSFeedUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean seriesRssFeedLinkLongClicked() {
        linkLongClicked(getResources().getString(R.string.series_RSS_feed_section_title), mSeriesRSSFeedUrl);
        return true;
    }

    /**
     * Falls back to the series image when there is no episode image, matching which image setData
     * tries to show. If both are empty, nothing happens, because each target returns early.
     */
    @SuppressWarnings("WeakerAccess")
    public void episodeImageClicked() {
        if (!TextUtils.isEmpty(mEpisodeImageUrl)) {
            episodeImageLinkClicked();
        } else {
            seriesImageLinkClicked();
        }
    }

    /**
     * Always returns true, even when both URLs are empty and neither handler did anything, so the
     * long press is consumed either way.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean episodeImageLongClicked() {
        if (!TextUtils.isEmpty(mEpisodeImageUrl)) {
            episodeImageLinkLongClicked();
        } else {
            seriesImageLinkLongClicked();
        }
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void episodeImageLinkClicked() {
        // Unlike setLinks, this guard checks only for emptiness, not the "http" prefix. A non-http
        // episode image URL hides the row but can still be opened by tapping the big image.
        if (TextUtils.isEmpty(mEpisodeImageUrl)) {
            return;
        }

        linkClicked(getResources().getString(R.string.episode_image_section_title), mEpisodeImageUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean episodeImageLinkLongClicked() {
        // Returning false leaves the long press unconsumed when there is nothing to show.
        if (TextUtils.isEmpty(mEpisodeImageUrl)) {
            return false;
        }

        linkLongClicked(getResources().getString(R.string.episode_image_section_title), mEpisodeImageUrl);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void seriesImageLinkClicked() {
        if (TextUtils.isEmpty(mSeriesImageUrl)) {
            return;
        }

        linkClicked(getResources().getString(R.string.link_series_image), mSeriesImageUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean seriesImageLinkLongClicked() {
        if (TextUtils.isEmpty(mSeriesImageUrl)) {
            return false;
        }

        linkLongClicked(getResources().getString(R.string.link_series_image), mSeriesImageUrl);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void openPaymentLink() {
        if (TextUtils.isEmpty(mPaymentUrl)) {
            return;
        }

        linkClicked(getResources().getString(R.string.series_payment_prompt), mPaymentUrl);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean openPaymentLinkLongClicked() {
        if (TextUtils.isEmpty(mPaymentUrl)) {
            return false;
        }

        linkLongClicked(getResources().getString(R.string.series_payment_prompt), mPaymentUrl);
        return true;
    }

    /**
     * Tries a custom tab first. If that throws, the flag is cleared, and the second check then
     * opens the same URL in the browser within the same call, so a failing tap still opens the
     * link. linkName is not used on this path.
     */
    private void linkClicked(String linkName, String url) {
        if (mIsChromeCustomTabsSupported) {
            try {
                // Passes the unmodified series color, so the tab is tinted even when the image
                // background was overridden to white.
                CustomTabsHelper.launchUrlInChromeCustomTabs(mActivity, url, mSeriesColor, null, true);
            } catch (Exception e) {
                Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
                mIsChromeCustomTabsSupported = false;
            }
        }

        // A separate if rather than else, so it also runs right after the catch block sets the
        // flag false.
        if (!mIsChromeCustomTabsSupported) {
            ShareUtils.openInBrowserIgnorePlayerFM(mActivity, url);
        }
    }

    private void linkLongClicked(String linkName, String url) {
        // The fixed tag string names this dialog in the activity's fragment manager for every link
        // row.
        DialogFragmentUtils.showDialog(LinkActionsDialogFragment.newInstance(linkName, url, mSeriesColor), "LinkActionsDialogFragment", mActivity);
    }

    /**
     * Must be called before any link is used: it stores all values, refreshes the link rows, tints
     * the image card and starts the image load. Parameters such as podcastServiceImageUrl and
     * uPodcastImageUrl are only forwarded to ImageFetcher.
     */
    public void setData(String episodeUrl, String episodeShareUrl, String episodeFile, String episodeHomepage, String episodeTitle, String seriesTitle, boolean isDownloaded, String localUrl,
                        String seriesHomeUrl, String seriesRSSUrl, String episodeId, int seriesColor, String seriesImage, String podcastServiceImageUrl, String uPodcastImageUrl, String episodeImageUrl, String seriesId,
                        FragmentActivity activity, boolean imageNotFound, String paymentUrl) {
        mEpisodeUrl = episodeUrl;
        // Only this URL is transformed before storing; all other URLs are kept as given.
        mEpisodePlayerFMShareLink = ShareUtils.updatePlayerFmShareUrlWithLocalDomain(episodeShareUrl);
        mEpisodeRawFileLink = episodeFile;
        mEpisodeHomeURL = episodeHomepage;
        mEpisodeTitle = episodeTitle;
        mIsDownloaded = isDownloaded;
        mLocalUrl = localUrl;

        mEpisodeId = episodeId;
        mEpisodeImageUrl = episodeImageUrl;
        mSeriesId = seriesId;
        mSeriesTitle = seriesTitle;

        mSeriesHomeUrl = seriesHomeUrl;
        mSeriesRSSFeedUrl = seriesRSSUrl;

        mSeriesImageUrl = seriesImage;

        mSeriesColor = seriesColor;
        mActivity = activity;

        mImageNotFound = imageNotFound;

        mPaymentUrl = paymentUrl;

        // Runs after every field above is assigned, because its duplicate checks compare several
        // of them at once.
        setLinks();

        // for some colors image wont have good background so set a fixed color
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext()))) {
            // Only the local parameter is overwritten here, so mSeriesColor stays as the original
            // for tabs and dialogs.
            seriesColor = getResources().getColor(R.color.white);
        }
        // Card background is the chosen color with alpha factor 0.25 applied, giving a faint tint
        // behind the image.
        mEpisodeImageBigTopContainer.setCardBackgroundColor(ColorUtils.adjustAlpha(seriesColor, 0.25f));

        // Prefers the episode image path when ImageUtils allows it. The series image and service
        // URLs are passed along as well, and episodeImageUrl is passed near the end of the
        // argument list.
        if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImage) && !mImageNotFound) {

            // Both callbacks update mImageNotFound; on not-found the whole image card is hidden
            // rather than left empty.
            ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImage, podcastServiceImageUrl, uPodcastImageUrl, mEpisodeImageBigTop, new ImageFetcher.ImageFetcherLoadListener() {
                @Override
                public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                    mImageNotFound = false;
                }

                @Override
                public void imageNotFound(String imageUrl) {
                    mImageNotFound = true;
                    mEpisodeImageBigTopContainer.setVisibility(GONE);
                }
            }, null, episodeImageUrl, true);

        } else if (!TextUtils.isEmpty(seriesImage) && !mImageNotFound) {

            // Second choice: no loadable episode image, but a series image exists, so the series
            // artwork is loaded in the large format.
            ImageFetcher.getInstance(getContext()).loadBigImage(seriesId, seriesImage, podcastServiceImageUrl, uPodcastImageUrl, mEpisodeImageBigTop,
                    new ImageFetcher.ImageFetcherLoadListener() {
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            mImageNotFound = false;
                        }

                        @Override
                        public void imageNotFound(String imageUrl) {
                            mImageNotFound = true;
                            mEpisodeImageBigTopContainer.setVisibility(GONE);
                        }
                    });

        } else {
            // Reached when there is no usable image or an earlier load already failed; the card is
            // hidden without any fetch.
            mEpisodeImageBigTopContainer.setVisibility(GONE);
        }
    }

    /**
     * Each block shows its row only when its URL is non-empty, so null and "" both hide the row.
     * Rows are underlined before their text is set.
     */
    private void setLinks() {
        if (!TextUtils.isEmpty(mLocalUrl)) {
            UiUtils.underlineTextView(mEpisodeDownloadLink);
            mEpisodeDownloadLink.setText(mLocalUrl);
            mEpisodeDownloadLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mEpisodeDownloadLinkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mEpisodePlayerFMShareLink)) {
            UiUtils.underlineTextView(mPlayerFmLink);
            mPlayerFmLink.setText(mEpisodePlayerFMShareLink);
            mPlayerFmLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mPlayerFmLinkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mEpisodeRawFileLink)) {
            UiUtils.underlineTextView(mEpisodeRawLink);
            mEpisodeRawLink.setText(mEpisodeRawFileLink);
            mEpisodeRawLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mEpisodeRawLinkContainer.setVisibility(View.GONE);
        }

        // The episode homepage row is hidden when it merely repeats the raw file, series homepage
        // or RSS URL. For example, if mEpisodeHomeURL and mSeriesHomeUrl are the same address,
        // only the series row appears.
        if (!TextUtils.isEmpty(mEpisodeHomeURL)) {
            UiUtils.underlineTextView(mPublisherLink);
            // The row is underlined even on the paths that hide it; the != null checks keep equals
            // from being called on a null field.
            if (mEpisodeRawFileLink != null && mEpisodeRawFileLink.equals(mEpisodeHomeURL)) {
                mPublisherLinkContainer.setVisibility(View.GONE);
            } else if (mSeriesHomeUrl != null && mSeriesHomeUrl.equals(mEpisodeHomeURL)) {
                mPublisherLinkContainer.setVisibility(View.GONE);
            } else if (mSeriesRSSFeedUrl != null && mSeriesRSSFeedUrl.equals(mEpisodeHomeURL)) {
                mPublisherLinkContainer.setVisibility(View.GONE);
            } else {
                mPublisherLink.setText(mEpisodeHomeURL);
                mPublisherLinkContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mPublisherLinkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mSeriesHomeUrl)) {

            UiUtils.underlineTextView(mPublisherSeriesLink);
            mPublisherSeriesLink.setText(mSeriesHomeUrl);
            mPublisherSeriesLinkContainer.setVisibility(View.VISIBLE);

            // The series row's title depends on the same three duplicate checks used above. When
            // the episode homepage row was hidden as a duplicate, the series row takes the
            // alternative title; otherwise it keeps the normal one.
            String resourceForEpisodeFragment = getResources().getString(R.string.series_homepage_section_title);
            String resourceForSeriesDialog = getResources().getString(R.string.series_homepage_section_title_series_dialog);

            // These conditions must mirror the publisher-row checks above; if only one set
            // changes, the title no longer matches whether the episode row is shown.
            if (mEpisodeRawFileLink != null && mEpisodeRawFileLink.equals(mEpisodeHomeURL)) {
                mPublisherSeriesLinkTitle.setText(resourceForSeriesDialog);
            } else if (mSeriesHomeUrl != null && mSeriesHomeUrl.equals(mEpisodeHomeURL)) {
                mPublisherSeriesLinkTitle.setText(resourceForSeriesDialog);
            } else if (mSeriesRSSFeedUrl != null && mSeriesRSSFeedUrl.equals(mEpisodeHomeURL)) {
                mPublisherSeriesLinkTitle.setText(resourceForSeriesDialog);
            } else {
                mPublisherSeriesLinkTitle.setText(resourceForEpisodeFragment);
            }

        } else {
            mPublisherSeriesLinkContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mSeriesRSSFeedUrl)) {
            UiUtils.underlineTextView(mSeriesRssFeedLink);
            mSeriesRssFeedLink.setText(mSeriesRSSFeedUrl);
            mSeriesRssFeedLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mSeriesRssFeedLinkContainer.setVisibility(View.GONE);
        }

        // The "http" prefix check also accepts "https". Any other non-empty value, such as a local
        // path, hides the row.
        if (!TextUtils.isEmpty(mEpisodeImageUrl) && mEpisodeImageUrl.startsWith("http")) {
            UiUtils.underlineTextView(mEpisodeImageLink);
            mEpisodeImageLink.setText(mEpisodeImageUrl);
            mEpisodeImageLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mEpisodeImageLinkContainer.setVisibility(View.GONE);
        }

        // The series image row uses the same http-prefix rule as the episode image row.
        if (!TextUtils.isEmpty(mSeriesImageUrl) && mSeriesImageUrl.startsWith("http")) {
            UiUtils.underlineTextView(mSeriesImageLink);
            mSeriesImageLink.setText(mSeriesImageUrl);
            mSeriesImageLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mSeriesImageLinkContainer.setVisibility(View.GONE);
        }

        // The payment row is the only row shown with no format check beyond non-emptiness, the
        // same as the other URL rows.
        if (!TextUtils.isEmpty(mPaymentUrl)) {
            UiUtils.underlineTextView(mSeriesMonetizationLink);
            mSeriesMonetizationLink.setText(mPaymentUrl);
            mSeriesMonetizationLinkContainer.setVisibility(View.VISIBLE);
        } else {
            mSeriesMonetizationLinkContainer.setVisibility(View.GONE);
        }
    }

}
