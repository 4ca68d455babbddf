/*
 * Renders one series as a hero carousel card: bindSeries fills the sponsored badge, titles,
 * placeholders and subscribe state, starts two image loads and installs click handlers. The
 * background load gets a BlurredBackgroundLoadListener, which blurs the loaded bitmap with
 * mBlurRadius and mBlurColor. Views and blur settings are bound in onFinishInflate, so bindSeries
 * must come after inflation. The subscribe button changes at once on tap, and the unsubscribe
 * callback and SubscribtionChangeEvent handling later set it to the reported state.
 */
package fm.player.ui.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.databinding.DiscoverHeroViewPagerSeriesItemBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SeriesUtils;


public class HeroSeriesItem extends CardView {
    private static final String TAG = "HeroEpisodeItem";

    ImageViewTextPlaceholder mBackgroundImage;

    private ImageFetcher.ImageFetcherLoadListener mBackgroundImageLoadListener;

    View mContentContainer;

    ImageViewTextPlaceholder mImage;

    View mSponsoredContentBadge;

    TextView mSeriesTitle;
    TextView mCreatorTitle;

    SubscribeButton mSubscribeButton;

    private Series mSeries;

    private long mLastClickTime = 0;

    /**
     * Read from resources in bindViews and used by BlurredBackgroundLoadListener when blurring the
     * background bitmap.
     */
    int mBlurColor;
    int mBlurRadius;

    public HeroSeriesItem(Context context) {
        super(context);
    }

    public HeroSeriesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroSeriesItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews(DiscoverHeroViewPagerSeriesItemBinding binding) {
        mBackgroundImage = binding.backgroundImage;
        mContentContainer = binding.contentContainer;
        mImage = binding.seriesImage;
        mSponsoredContentBadge = binding.sponsoredContentBadge;
        mSeriesTitle = binding.seriesTitle;
        mCreatorTitle = binding.creatorTitle;
        mSubscribeButton = binding.subscribeButton;

        mBlurColor = binding.getRoot().getContext().getColor(R.color.discover_hero_item_blur_color);
        mBlurRadius = binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);
    }

    private void init() {
        mSubscribeButton.setButtonColorsValue(ActiveTheme.getBackgroundColor(getContext()), ActiveTheme.getPlayButtonColor(getContext()));
    }

    public void adjustForSmallScreen() {
    }

    public void bindSeries(final Series series) {
        mSeries = series;

        if (mSeries.isSponsoredContent()) {
            mSponsoredContentBadge.setVisibility(VISIBLE);
        } else {
            mSponsoredContentBadge.setVisibility(GONE);
        }

        mSeriesTitle.setText(mSeries.title);

        // The network name wins over the author, and the series title is the last fallback; e.g.
        // author "A" with network "N" shows "N", and with both empty the title is shown.
        String creatorTitle = mSeries.author;
        String network = mSeries.network != null ? mSeries.network.name : null;
        if (!TextUtils.isEmpty(network)) {
            creatorTitle = network;
        }
        creatorTitle = TextUtils.isEmpty(creatorTitle) ? mSeries.title : creatorTitle;
        mCreatorTitle.setText(creatorTitle);

        final String seriesId = mSeries.id;
        String imageUrl = mSeries.imageURL();
        String imageUrlBase = mSeries.imageUrlBase();
        String imageUrlSuffix = mSeries.imageUrlSuffix();

        // The first color returned for the series color pair tints the background placeholder
        // while the image loads.
        final int color = ActiveTheme.getDetailScreenColor(getContext(), mSeries.color1(), mSeries.color2())[0];
        mBackgroundImage.setPlaceholderColor(color);
        mImage.setPlaceholderText(mSeries.title, mSeries.color1(), mSeries.color2());

        // negative ids indicate local series
        mBackgroundImage.setIsLocalMedia(!TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0);
        // An empty id counts as non-local; the id is parsed separately for each image view.
        mImage.setIsLocalMedia(!TextUtils.isEmpty(seriesId) && Integer.valueOf(seriesId) < 0);

        // The initial button state comes from MemCache, not from mSeries.isSubscribed.
        boolean isSubscribed = MemCache.isSubscribedSeries(seriesId, getContext());
        setSubscribed(isSubscribed);

        // Only the background load gets a listener; the foreground load passes null for it.
        mBackgroundImageLoadListener = new BlurredBackgroundLoadListener(this);
        ImageFetcher.getInstance(getContext()).loadImage(seriesId, imageUrl, imageUrlBase, imageUrlSuffix, mBackgroundImage, mBackgroundImageLoadListener);
        ImageFetcher.getInstance(getContext()).loadImage(seriesId, imageUrl, imageUrlBase, imageUrlSuffix, mImage, null, false, false, null);

        // Handlers are reinstalled on every bind and read mSeries when fired, so they act on the
        // latest bound series.
        setOnClickListener(v -> {
            onSeriesClick(v);
        });
        mSubscribeButton.setOnClickListener(v -> {
            toggleSubscription(v);
        });
    }

    /**
     * Taps within 1000 ms of the last accepted one are dropped; e.g. after a tap accepted at 5000
     * ms, a tap at 5600 is ignored and one at 6100 proceeds. The source "discover_hero" is passed
     * only for sponsored series.
     */
    private void onSeriesClick(View view) {
        // prevent multiple taps
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (mSeries.isSponsoredContent() && getContext() != null) {
            CampaignsAnalytics.discoverHeroSponsoredContentClicked(mSeries);
        }
        EventBus.getDefault().postSticky(mSeries);
        SeriesUtils.openSeries(getContext(), mSeries.id, null, mImage, null, mSeries.isSponsoredContent() ? "discover_hero" : null);
    }

    /**
     * Decides by the button's current state rather than by mSeries.isSubscribed.
     */
    private void toggleSubscription(View view) {
        if (mSubscribeButton.isSubscribed()) {
            unsubscribe();
        } else {
            subscribe();
        }
    }

    private void setSubscribed(boolean isSubscribed) {
        mSubscribeButton.setSubscribed(isSubscribed);
    }

    /**
     * The button flips before any data work, and the series row is inserted before the subscribe
     * request is made.
     */
    private void subscribe() {
        setSubscribed(true);

        // insert into DB row
        SeriesUtils.insertSeriesIntoDb(getContext(), mSeries);

        // subscribe to channel
        SeriesUtils.subscribe(getContext(), mSeries, "HeroEpisodeItem", true);

        if (mSeries != null && mSeries.isSponsoredContent()) {
            CampaignsAnalytics.discoverHeroSponsoredContentSubscribe(mSeries);
        }
    }

    /**
     * The button flips to unsubscribed at once; the listener's onSubscribe then applies whatever
     * state it reports to both the button and mSeries.isSubscribed.
     */
    private void unsubscribe() {
        setSubscribed(false);

        // unsubscribe channel
        SeriesUtils.unsubscribe(getContext(), mSeries.id, mSeries.title, "HeroEpisodeItem", new SeriesUtils.SubscribeSeriesListener() {
            @Override
            public void onSubscribeStarted() {

            }

            @Override
            public void onSubscribe(String series, boolean subscribed) {
                setSubscribed(subscribed);

                if (mSeries != null) {
                    mSeries.isSubscribed = subscribed;
                }
            }

            @Override
            public void onSubscribeFinished() {

            }
        }, mSeries.subscribedChannelsCount);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bindViews(DiscoverHeroViewPagerSeriesItemBinding.bind(this));
        init();
    }

    /**
     * Applies only to the bound series; it counts as subscribed if the flag is set or
     * subscribedCount is above 0, e.g. subscribed false with subscribedCount 2 gives true. The
     * button is touched only when the state actually changes.
     */
    public void onEventMainThread(Events.SubscribtionChangeEvent event) {
        if (mSeries != null && !TextUtils.isEmpty(mSeries.id) && mSeries.id.equals(event.seriesId)) {
            boolean isSubscribed = event.subscribed || event.subscribedCount > 0;
            if (mSeries.isSubscribed != isSubscribed || mSubscribeButton.isSubscribed() != isSubscribed) {
                mSeries.isSubscribed = isSubscribed;
                setSubscribed(isSubscribed);
            }
        }
    }

    /**
     * Takes the background image load for a HeroSeriesItem, blurs the bitmap asynchronously with that
     * item's blur radius and color, and puts the blurred result into its background image view.
     */
    static class BlurredBackgroundLoadListener implements ImageFetcher.ImageFetcherLoadListener {
        final HeroSeriesItem item;

        public BlurredBackgroundLoadListener(HeroSeriesItem item) {
            this.item = item;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String url) {
            // A null bitmap, like imageNotFound, leaves the placeholder color in place.
            if (bitmap != null) {
                ImageUtils.blurImageAsync(bitmap, this.item.mBlurRadius, this.item.mBlurColor, new ImageUtils.BlurCallback() {
                    public void onBlurCreated(Bitmap bitmap) {
                        setBackgroundBitmap(bitmap);
                    }
                });
            }
        }

        @Override
        public void imageNotFound(String url) {
        }

        private void setBackgroundBitmap(Bitmap bitmap) {
            if (this.item.mBackgroundImage != null) {
                this.item.mBackgroundImage.setImageBitmap(bitmap);
            }
        }
    }
}
