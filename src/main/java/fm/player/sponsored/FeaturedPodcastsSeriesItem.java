/*
 * Shows one podcast series as a row with artwork, title, up to three tags, a sponsored badge and a
 * subscribe button, and tapping the row toggles the subscription. bind fills the views and reports
 * a sponsored impression once per newly bound series. onItemClicked flips series.isSubscribed,
 * updates the button and passes the new state to the listener set with setSubscribeListener. Tags
 * are fitted after layout by dropping the last one until the text is no longer ellipsized.
 */
package fm.player.sponsored;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.databinding.FeaturedPodcastsSeriesItemBinding;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedPodcastsSeriesItem extends FrameLayout {

    View mSponsoredContentBadge;
    ImageViewTextPlaceholder mIcon;
    TextView mTitle;
    TextView mTags;
    SubscribeButton mSubscribeBtn;

    /**
     * Id of the last bound series; bind compares it to decide whether a new impression is due.
     */
    private String mSeriesId;
    /**
     * May be null, in which case a click changes only the model and the button.
     */
    private SeriesUtils.SubscribeSeriesListener mSubscribeListener;
    private boolean mTrackImpressions;
    private List<String> mCurrentTags;

    public FeaturedPodcastsSeriesItem(Context context) {
        super(context);

        init(context);
    }

    private void bindViews(FeaturedPodcastsSeriesItemBinding binding) {
        mIcon = binding.icon;
        mSponsoredContentBadge = binding.sponsoredContentBadge;
        mTitle = binding.title;
        mTags = binding.tags;
        mSubscribeBtn = binding.subscribeButton;
    }

    private void init(Context context) {
        FeaturedPodcastsSeriesItemBinding binding = FeaturedPodcastsSeriesItemBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        int accentColor = ActiveTheme.getAccentColor(getContext());
        mSubscribeBtn.setButtonColors(backgroundColor, accentColor, accentColor, backgroundColor, accentColor);
        mSubscribeBtn.showShadow(accentColor, .2f, UiUtils.dpToPx(getContext(), 4), UiUtils.dpToPx(getContext(), 3), false);
        mSubscribeBtn.setTickSize(UiUtils.dpToPx(getContext(), 18));

        // Uses the theme's selectable item background as the foreground so touch feedback draws
        // over the whole row.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int resourceId = value.resourceId;
        Drawable selectableItemBackground = context.getDrawable(resourceId);
        setForeground(selectableItemBackground);
    }

    public void bind(Series item) {
        Series series = item;

        // if the view is bound to a different series than before, impressions are tracked again
        boolean userScrolled = (TextUtils.isEmpty(mSeriesId) || !mSeriesId.equals(series.id));
        if (userScrolled) {
            mTrackImpressions = true;
        }
        mSeriesId = series.id;

        final boolean isSponsoredContent = series.isSponsoredContent();
        mSponsoredContentBadge.setVisibility(isSponsoredContent ? VISIBLE : GONE);

        mTitle.setText(series.title);
        mIcon.setPlaceholderText(series.title, series.color1(), series.color2());

        ImageFetcher.getInstance(getContext()).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), mIcon);
        mSubscribeBtn.setSubscribed(series.isSubscribed);
        // The button ignores taps so they reach the row listener, which does the toggling.
        mSubscribeBtn.setClickable(false);
        setOnClickListener(v -> onItemClicked(series));

        setupTags(series);

        if (isSponsoredContent && (mTrackImpressions || userScrolled)) {
            mTrackImpressions = false;
            CampaignsAnalytics.featuredPodcastsSponsoredContentImpressionSeries(series);
        }
    }

    /**
     * Sponsored clicks are reported before the toggle; the series object itself is changed, so the
     * bound model keeps the new state for the next bind.
     */
    private void onItemClicked(Series series) {
        if (series.isSponsoredContent()) {
            CampaignsAnalytics.featuredPodcastsSponsoredContentClickedSeries(series);
        }

        series.isSubscribed = !series.isSubscribed;
        mSubscribeBtn.setSubscribed(series.isSubscribed);

        if (mSubscribeListener != null) {
            mSubscribeListener.onSubscribe(series.id, series.isSubscribed);
        }
    }

    private void setupTags(Series series) {
        boolean hasTaggings = series.taggings != null && !series.taggings.isEmpty();
        boolean hasDirectTags = series.tags != null && !series.tags.isEmpty();

        if (!hasTaggings && !hasDirectTags) {
            mTags.setVisibility(GONE);
            return;
        }

        if (!hasTaggings) {
            // The converted taggings are stored on the series, so later binds of the same object
            // skip the conversion.
            series.taggings = Series.tagsToTaggings(series.tags);
        }

        final int maxVisibleTags = 3;
        ArrayList<String> tags = new ArrayList<>();
        for (Tagging tagging : series.taggings) {
            Tag tag = tagging.tag;
            if (tag != null && !TextUtils.isEmpty(tag.title)) {
                tags.add(tag.title);
            }

            // Only accepted titles count toward the three slots.
            if (tags.size() >= maxVisibleTags)
                break;
        }

        if (!tags.isEmpty()) {
            mTags.setVisibility(VISIBLE);
            setTagsText(tags);
        } else {
            mTags.setVisibility(GONE);
        }
    }

    private void setTagsText(List<String> tags) {
        mCurrentTags = tags;
        mTags.setText(TextUtils.join(" | ", tags));
        mTags.post(() -> trimLastTagAndRetry(tags));
    }

    private void trimLastTagAndRetry(List<String> tags) {
        // Drops the last tag and retries after layout while the text is ellipsized; one tag always
        // stays, and the list is changed in place.
        if (tags != mCurrentTags) {
            return;
        }
        if (UiUtils.isTextEllipsided(mTags)) {
            if (tags.size() > 1) {
                tags.remove(tags.size() - 1);
                setTagsText(tags);
            }
        }
    }

    public void setSubscribeListener(SeriesUtils.SubscribeSeriesListener listener) {
        mSubscribeListener = listener;
    }
}
