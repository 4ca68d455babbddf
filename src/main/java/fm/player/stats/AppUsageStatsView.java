/*
 * Turns the user's usage totals into StatsCardView cards stacked inside a StatsView. Each
 * set*Stats method checks its own threshold, fills localized plural templates through Phrase, and
 * passes the title, description, optional promo and share text to getStatsCardView, then gives the
 * card to addStatsView. The link spans that promo messages use are created once in init, which
 * every constructor calls, so they exist before any setter runs. The premium variants differ
 * mainly in the premium flag set on the card.
 */
package fm.player.stats;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.StatsCardView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CustomTypefaceSpan;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.util.ArrayList;

import unnamed.MiscUtils;

/**
 * Cards appear in the order the setters are called, and nothing here removes earlier cards, so
 * calling a setter twice builds and adds a second card.
 */
public class AppUsageStatsView extends StatsView {
    /**
     * Base address for the web links in promo messages. A user name plus a path suffix is appended
     * to it for the likes and play-history links, and it is used as it is for the subscriptions
     * link.
     */
    private static final String BASE_URL = "https://podcasts.example/";
    private static final String TAG = "AppUsageStatsView";
    /**
     * Created once in init from the theme accent color at construction time. The same instance is
     * passed into every link promo.
     */
    private ForegroundColorSpan mLinkColorSpan;
    /**
     * Font span shared by all link promos. It uses the app's medium font, or the default bold
     * typeface when that font is null.
     */
    private CustomTypefaceSpan mLinkFontSpan;

    public AppUsageStatsView(Context context) {
        super(context);
        init(context);
    }

    public AppUsageStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppUsageStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every card has the same layout: full width, content height, horizontal margins from the main
     * content padding dimension, and a 20dp bottom gap between cards.
     */
    private StatsCardView getStatsCardView(CharSequence title, CharSequence description, CharSequence promoMessage, CharSequence shareContent, boolean premium) {
        StatsCardView statsCardView = new StatsCardView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
        layoutParams.bottomMargin = UiUtils.dpToPx(getContext(), 20.0F);
        statsCardView.setLayoutParams(layoutParams);
        // The learn-more control is never shown on these cards.
        statsCardView.setLearnMoreVisibility(View.GONE);
        statsCardView.setTitle(title);
        statsCardView.setDescription(description);
        // A null or empty promo hides the promo row (GONE), and any other text shows it
        // (VISIBLE). This lets callers pass null when they have no promo.
        if (!TextUtils.isEmpty(promoMessage)) {
            statsCardView.setPromoMessage(promoMessage);
            statsCardView.setPromoMessageVisibility(View.VISIBLE);
        } else {
            statsCardView.setPromoMessageVisibility(View.GONE);
        }
        // A fixed store link is appended on a new line after every share text. Callers therefore
        // pass only the sentence to share.
        statsCardView.setShareContent(shareContent + "\nhttps://play.google.com/store/apps/details?id=YOUR_APP_ID");
        statsCardView.setShareOnContentClicked();
        statsCardView.setIsPremium(premium);
        return statsCardView;
    }

    private void init(Context context) {
        // The accent color is read once here. A theme change after construction does not recolor
        // links built later by this view.
        this.mLinkColorSpan = new ForegroundColorSpan(ActiveTheme.getAccentColor(context));
        Typeface font = Typefaces.getAppFontMedium(getContext());
        if (font == null) {
            // Bold on the default family is the fallback when the app's medium font is not
            // available.
            font = Typeface.create((Typeface) null, Typeface.BOLD);
        }
        this.mLinkFontSpan = new CustomTypefaceSpan("", font);
    }

    /**
     * No card is built below 100,000,000 bytes. The size string is formatted once and used in both
     * the title and the description.
     */
    public void setDownloadsStats(long totalEpisodesSizeInBytes, int totalEpisodesDownloaded, int totalSeriesDownloaded) {
        if (totalEpisodesSizeInBytes >= 100000000L) {
            String sizeString = FileUtils.humanReadableByteCount(totalEpisodesSizeInBytes);
            // The series count is formatted as its own plural phrase and then inserted into the
            // description's series_count slot. The share text uses only the episode count.
            StatsCardView statsCardView = getStatsCardView(Phrase.from(getResources().getString(R.string.stats_downloads_title)).put("downloads_size", sizeString).format(), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_downloads_description, totalEpisodesDownloaded))).put("episodes_count", totalEpisodesDownloaded).put("series_count", MiscUtils.formatQuantityPhrase(R.plurals.stats_downloads_description_series, totalSeriesDownloaded, totalSeriesDownloaded, getResources(), "series_count")).put("downloads_size", sizeString).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_downloads_share, totalEpisodesDownloaded))).put("episodes_count", totalEpisodesDownloaded).format(), false);
            addStatsView(statsCardView);
        }
    }

    /**
     * A likes card appears only from 10 likes upward.
     */
    public void setLikesStats(int totalLikesCount, int totalSeriesLiked) {
        if (totalLikesCount >= 10) {
            CharSequence promoMessage = null;
            final String userName = Settings.getInstance(getContext()).getUserName();
            // The likes link is added only for a logged-in user with a non-empty user name.
            // Otherwise promoMessage stays null and getStatsCardView hides the promo row.
            if (Settings.getInstance(getContext()).isLoggedIn() && !TextUtils.isEmpty(userName)) {
                final String likesUrl = BASE_URL + userName + "/likes";
                // The URL is wrapped in the start-link and end-link tokens and passed to
                // StringUtils.setSpanBetweenTokens2 along with the clickable, color and font
                // spans.
                promoMessage = StringUtils.setSpanBetweenTokens2(Phrase.from(getContext(), R.string.stats_likes_promo).put("web_link", "{start-link}" + likesUrl + "{end-link}").format(), "{start-link}", new ClickableSpan() {
                    public void onClick(View widget) {
                        ShareUtils.openInBrowserIgnorePlayerFM(AppUsageStatsView.this.getContext(), likesUrl);
                    }

                    // This override does not call super, so the framework's default link color and
                    // underline are not applied. The text looks like a link only through
                    // mLinkColorSpan and mLinkFontSpan.
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, this.mLinkColorSpan, this.mLinkFontSpan);
            }
            // The title and the nested series phrase go through MiscUtils.formatQuantityPhrase
            // with the count as both quantity and value. The description's plural is chosen by the
            // likes count.
            addStatsView(getStatsCardView(MiscUtils.formatQuantityPhrase(R.plurals.stats_likes_title, totalLikesCount, totalLikesCount, getResources(), "likes_count"), Phrase.from(getResources().getQuantityString(R.plurals.stats_likes_description, totalLikesCount)).put("episodes_count", totalLikesCount).put("series_count", MiscUtils.formatQuantityPhrase(R.plurals.stats_likes_description_series, totalSeriesLiked, totalSeriesLiked, getResources(), "series_count")).format(), promoMessage, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_likes_share, totalLikesCount))).put("episodes_count", totalLikesCount).format(), false));
        }
    }

    public void setLocalMediaStats(long totalEpisodesSizeInBytes, int totalEpisodesCount) {
        // Local media needs at least 5 episodes. The promo here is a fixed string with no link, so
        // it always shows.
        if (totalEpisodesCount >= 5) {
            String size = FileUtils.humanReadableByteCount(totalEpisodesSizeInBytes);
            addStatsView(getStatsCardView(MiscUtils.formatQuantityPhrase(R.plurals.stats_local_media_title, totalEpisodesCount, totalEpisodesCount, getResources(), "local_media_count"), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_local_media_description, totalEpisodesCount))).put("local_media_count", totalEpisodesCount).put("local_media_size", size).format(), getResources().getString(R.string.stats_local_media_promo), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_local_media_share, totalEpisodesCount))).put("local_media_count", totalEpisodesCount).format(), false));
        }
    }

    /**
     * Both the duration and the episode count must be positive. A zero in either produces no card.
     */
    public void setPlaysStats(long totalDurationSeconds, int totalEpisodesCount, int totalSeries) {
        if (totalDurationSeconds > 0 && totalEpisodesCount > 0) {
            // This day-based string is used alone for the title, while the description may get the
            // hour total appended.
            String seconds = DateTimeUtils.secondsToDurationMinutesHoursDaysStats(getContext(), totalDurationSeconds);
            String durationWithHours = seconds;
            // Above 86400 seconds (one day), a non-breaking space and the hour total in
            // parentheses are appended. For example, 90000 seconds is 25 hours, so the day-based
            // text is followed by the hours result in brackets.
            if (totalDurationSeconds > 86400) {
                String totalHours = DateTimeUtils.secondsToDurationHoursStats(getContext(), totalDurationSeconds);
                if (!TextUtils.isEmpty(totalHours)) {
                    durationWithHours = MiscUtils.newStringBuilder(seconds).append(getResources().getString(R.string.non_breaking_space)).append("(").append(totalHours).append(")").toString();
                }
            }
            // The card is skipped only when the day-based string comes back empty and no hour
            // total was appended. Any appended hours make the text non-empty.
            if (!TextUtils.isEmpty(durationWithHours)) {
                // The share text uses a third format, secondsToDurationMinutesHoursStats, so the
                // title, description and share text may show the same total in different forms.
                addStatsView(getStatsCardView(Phrase.from(getResources().getString(R.string.stats_plays_title)).put("plays_duration", seconds).format(), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_plays_description, totalEpisodesCount))).put("episodes_count", totalEpisodesCount).put("series_count", MiscUtils.formatQuantityPhrase(R.plurals.stats_plays_description_series, totalSeries, totalSeries, getResources(), "series_count")).put("plays_duration", durationWithHours).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getString(R.string.stats_plays_share))).put("plays_duration", DateTimeUtils.secondsToDurationMinutesHoursStats(getContext(), totalDurationSeconds)).format(), false));
            }
        }
    }

    public void setPremiumBackupStats(int totalBackedUpEpisodes, long totalEpisodesSizeInBytes, int totalPlaylists) {
        // A backup card needs both backed-up episodes and a positive byte total.
        if (totalBackedUpEpisodes > 0 && totalEpisodesSizeInBytes > 0) {
            // Sizes use the no-decimal, no-space byte format, and counts go through formatNumber.
            // The description's plural follows the episode count, not the playlist count.
            addStatsView(getStatsCardView(Phrase.from(getContext(), R.string.premium_stats_media_backup_title).put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(totalEpisodesSizeInBytes)).format(), Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_media_backup_description, totalBackedUpEpisodes)).put("episodes_count", formatNumber(totalBackedUpEpisodes)).put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(totalEpisodesSizeInBytes)).put("playlists_count", formatNumber(totalPlaylists)).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_media_backup_share, totalBackedUpEpisodes))).put("episodes_count", formatNumber(totalBackedUpEpisodes)).put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(totalEpisodesSizeInBytes)).format(), true));
        }
    }

    public void setPremiumBookmarksStats(int totalBookmarksCount) {
        // Any positive bookmark count produces a card, and the same formatted count fills the
        // title, description and share text.
        if (totalBookmarksCount > 0) {
            addStatsView(getStatsCardView(Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_bookmarks_title, totalBookmarksCount)).put("bookmarks_count", formatNumber(totalBookmarksCount)).format(), Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_bookmarks_description, totalBookmarksCount)).put("bookmarks_count", formatNumber(totalBookmarksCount)).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_bookmarks_share, totalBookmarksCount))).put("bookmarks_count", formatNumber(totalBookmarksCount)).format(), true));
        }
    }

    public void setPremiumCompressionStats(long originalFileSize, long compressedFileSize) {
        // Nothing is shown at 1024 bytes of compressed size or less.
        if (compressedFileSize > 1024) {
            // The title and share text use compressedFileSize. The description's compressed_size
            // slot gets the difference instead: an original of 5000 bytes with 2000 compressed
            // puts 3000 bytes there.
            addStatsView(getStatsCardView(Phrase.from(getContext(), R.string.premium_stats_compression_title).put("compression_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(compressedFileSize)).format(), Phrase.from(getContext(), R.string.premium_stats_downloads_compression_description).put("original_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(originalFileSize)).put("compressed_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(originalFileSize - compressedFileSize)).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getString(R.string.premium_stats_compression_share))).put("compression_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(compressedFileSize)).format(), true));
        }
    }

    public void setPremiumLocalMediaStats(long totalEpisodesSizeInBytes, int totalEpisodesCount, int totalEpisodesSynced) {
        // Same thresholds and texts as setLocalMediaStats. The only difference is that the card is
        // flagged premium.
        if (totalEpisodesCount >= 5) {
            String size = FileUtils.humanReadableByteCount(totalEpisodesSizeInBytes);
            addStatsView(getStatsCardView(MiscUtils.formatQuantityPhrase(R.plurals.stats_local_media_title, totalEpisodesCount, totalEpisodesCount, getResources(), "local_media_count"), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_local_media_description, totalEpisodesCount))).put("local_media_count", totalEpisodesCount).put("local_media_size", size).format(), getResources().getString(R.string.stats_local_media_promo), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_local_media_share, totalEpisodesCount))).put("local_media_count", totalEpisodesCount).format(), true));
        }
    }

    /**
     * Follows setPlaysStats step for step, adds a play-history link promo, and flags the card
     * premium.
     */
    public void setPremiumPlaysStats(long totalDurationSeconds, int totalEpisodesListened, int totalSeriesListened, int totalPlaylistsPlayOne) {
        if (totalDurationSeconds > 0 && totalEpisodesListened > 0) {
            String durationNoDays = DateTimeUtils.secondsToDurationMinutesHoursDaysStats(getContext(), totalDurationSeconds);
            String durationWithHours = durationNoDays;
            // Same one-day rule as in setPlaysStats: only totals above 86400 seconds get the
            // parenthesised hour total.
            if (totalDurationSeconds > 86400) {
                String totalHours = DateTimeUtils.secondsToDurationHoursStats(getContext(), totalDurationSeconds);
                if (!TextUtils.isEmpty(totalHours)) {
                    durationWithHours = MiscUtils.newStringBuilder(durationNoDays).append(getResources().getString(R.string.non_breaking_space)).append("(").append(totalHours).append(")").toString();
                }
            }
            if (!TextUtils.isEmpty(durationWithHours)) {
                CharSequence promoMessage = null;
                final String userName = Settings.getInstance(getContext()).getUserName();
                // The play-history link requires a logged-in user with a non-empty user name.
                // Otherwise the promo stays null and is hidden.
                if (Settings.getInstance(getContext()).isLoggedIn() && !TextUtils.isEmpty(userName)) {
                    final String playlistUrl = BASE_URL + userName + "/play-history";
                    promoMessage = StringUtils.setSpanBetweenTokens2(Phrase.from(getContext(), R.string.stats_plays_premium_promo).put("web_link", "{start-link}" + playlistUrl + "{end-link}").format(), "{start-link}", new ClickableSpan() {
                        public void onClick(View widget) {
                            ShareUtils.openInBrowserIgnorePlayerFM(AppUsageStatsView.this.getContext(), playlistUrl);
                        }

                        // Turns off the underline and skips the super call, so the color comes
                        // only from the shared color span.
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, this.mLinkColorSpan, this.mLinkFontSpan);
                }
                addStatsView(getStatsCardView(Phrase.from(getResources().getString(R.string.stats_plays_title)).put("plays_duration", durationNoDays).format(), Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_plays_description, totalEpisodesListened))).put("episodes_count", totalEpisodesListened).put("series_count", MiscUtils.formatQuantityPhrase(R.plurals.stats_plays_description_series, totalSeriesListened, totalSeriesListened, getResources(), "series_count")).put("plays_duration", durationWithHours).format(), promoMessage, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getString(R.string.stats_plays_share))).put("plays_duration", DateTimeUtils.secondsToDurationMinutesHoursStats(getContext(), totalDurationSeconds)).format(), true));
            }
        }
    }

    public void setPremiumSettingsStats(int totalGlobalChanges, int totalSeriesSettings) {
        // Both counts must be positive, so a user with only global changes or only series settings
        // gets no card.
        if (totalGlobalChanges > 0 && totalSeriesSettings > 0) {
            // The title and share text use the sum (3 global plus 4 series gives 7), while the
            // description shows the two counts separately.
            addStatsView(getStatsCardView(Phrase.from(getContext(), R.string.premium_stats_settings_sync_title).put("settings_count", formatNumber(totalGlobalChanges + totalSeriesSettings)).format(), Phrase.from(getContext().getResources().getString(R.string.premium_stats_settings_sync_description)).put("global_settings_count", formatNumber(totalGlobalChanges)).put("series_settings_count", formatNumber(totalSeriesSettings)).format(), null, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getString(R.string.premium_stats_settings_sync_share))).put("settings_count", formatNumber(totalGlobalChanges + totalSeriesSettings)).format(), true));
        }
    }

    /**
     * A subscriptions card appears for any positive count. A null categories list is treated as
     * empty.
     */
    public void setSubscriptionsStats(int totalSeriesSubscribed, ArrayList<String> categories) {
        if (totalSeriesSubscribed > 0) {
            CharSequence title;
            CharSequence shortDescription;
            // The null check here is what protects the get calls below. Both null and short lists
            // take the short-text branch.
            int userCategoriesSize = categories != null ? categories.size() : 0;
            // With fewer than 3 categories, the texts use only the subscription count, so
            // categories.get is never reached for a list of 0, 1 or 2.
            if (userCategoriesSize < 3) {
                title = MiscUtils.formatQuantityPhrase(R.plurals.stats_subscriptions_title_short, totalSeriesSubscribed, totalSeriesSubscribed, getResources(), "subscriptions_count");
                shortDescription = MiscUtils.formatQuantityPhrase(R.plurals.stats_subscriptions_description_short, totalSeriesSubscribed, totalSeriesSubscribed, getResources(), "subscriptions_count");
            } else {
                title = Phrase.from(getResources().getQuantityString(R.plurals.stats_subscriptions_title, totalSeriesSubscribed)).put("subscriptions_count", totalSeriesSubscribed).put("categories_count", userCategoriesSize).format();
                // With 3 or more categories, the first two entries are named in order and the rest
                // are counted. For example, 5 categories gives two names plus 3 others.
                ArrayList<String> topCategories = new ArrayList<>(2);
                topCategories.add(categories.get(0));
                topCategories.add(categories.get(1));
                int otherCategoriesCount = userCategoriesSize - topCategories.size();
                // The category phrase is built first, with its plural chosen by the count of other
                // categories. It is then placed into the outer description, whose plural follows
                // the subscription count.
                shortDescription = Phrase.from(getResources().getQuantityString(R.plurals.stats_subscriptions_description, totalSeriesSubscribed)).put("subscriptions_count", totalSeriesSubscribed).put("categories", Phrase.from(getResources().getQuantityString(R.plurals.stats_subscriptions_description_categories, otherCategoriesCount)).put("categories", StringUtils.arrayToCommaSeparetedString(topCategories)).put("other_categories_count", otherCategoriesCount).format()).format();
            }
            CharSequence shareTitle = Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getResources().getQuantityString(R.plurals.stats_subscriptions_share, totalSeriesSubscribed))).put("subscriptions_count", totalSeriesSubscribed).format();
            // Unlike the likes and plays cards, this promo does not depend on login. It always
            // links to BASE_URL itself, so the promo row is always shown.
            addStatsView(getStatsCardView(title, shortDescription, StringUtils.setSpanBetweenTokens2(Phrase.from(getContext(), R.string.stats_subscriptions_promo).put("web_link", "{start-link}" + BASE_URL + "{end-link}").format(), "{start-link}", new ClickableSpan() {
                public void onClick(View widget) {
                    ShareUtils.openInBrowserIgnorePlayerFM(AppUsageStatsView.this.getContext(), AppUsageStatsView.BASE_URL);
                }

                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, this.mLinkColorSpan, this.mLinkFontSpan), shareTitle, false));
        }
    }
}
