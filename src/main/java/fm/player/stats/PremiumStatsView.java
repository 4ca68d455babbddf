/*
 * Builds the premium part of the stats screen as six StatsCardView cards: media backup, plays,
 * synced settings, compression, bookmarks and local media. Every constructor runs init, which
 * creates each card hidden as GONE, registers it through addStatsView and wires its learn-more
 * button to send an Events.OpenFeatureTour with a feature key to EventBus.getDefault().post. Callers then pass
 * counts to one setter per card. Each setter either fills the card's title, description and share
 * text from string or plural resources, or hides and removes the card when the counts fail its
 * guard. The setters rely on init having run, because they use the card fields without null
 * checks.
 */
package fm.player.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.StatsCardView;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;


/**
 * The cards are kept as fields so the setters, which can be called any number of times after
 * construction, refill or remove the same instances.
 */
public class PremiumStatsView extends StatsView {
    private static final String TAG = PremiumStatsView.class.getSimpleName();

    /**
     * One card per feature, each created in init; all six stay null when init returns early in
     * edit mode.
     */
    private StatsCardView mMediaBackupStats;
    private StatsCardView mPlaysStats;
    private StatsCardView mSyncedSettingsStats;
    private StatsCardView mCompressionStats;
    private StatsCardView mBookmarksStats;
    private StatsCardView mLocalMediaStats;


    /**
     * All three constructors end with init, so the cards exist once any constructor returns,
     * except in edit mode.
     */
    public PremiumStatsView(Context context) {
        super(context);
        init();
    }

    public PremiumStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PremiumStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each call creates a new card with LinearLayout params: full width, height that wraps its
     * content, left and right margins from main_content_horizontal_padding, and a bottom margin of
     * 20dp converted to pixels.
     */
    private StatsCardView getStatsCardView() {
        StatsCardView scv =  new StatsCardView(getContext());

        int horizontalMarginPadding = getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);
        int verticalMarginPadding = UiUtils.dpToPx(getContext(), 20.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = horizontalMarginPadding;
        lp.bottomMargin = verticalMarginPadding;
        scv.setLayoutParams(lp);

        return scv;
    }

    private void init() {
        // isInEditMode is true in the layout editor preview, and returning here leaves every card
        // field null, so no resources, Phrase calls or event bus are touched there.
        if (isInEditMode()) {
            return;
        }

        // Cards are created and passed to addStatsView in this fixed order, and each starts GONE
        // so nothing takes space until a setter supplies data.
        mMediaBackupStats = getStatsCardView();
        mMediaBackupStats.setVisibility(GONE);
        addStatsView(mMediaBackupStats);
        // All six learn-more titles come from the one template
        // sales_feature_learn_more_about_feature, with only its feature_name key filled from a
        // per-card string; cs is reused for every card.
        CharSequence cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_backup))
                .format();
        mMediaBackupStats.setLearnMoreButtonTitle(cs.toString());
        mMediaBackupStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key string passed with the event is the only part of the click handling that
                // differs between cards.
                EventBus.getDefault().post(new Events.OpenFeatureTour("backup"));

            }
        });

        mPlaysStats = getStatsCardView();
        mPlaysStats.setVisibility(GONE);
        addStatsView(mPlaysStats);
        cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_plays))
                .format();
        mPlaysStats.setLearnMoreButtonTitle(cs.toString());
        mPlaysStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plays card and the synced-settings card below both send the same key,
                // super-sync.
                EventBus.getDefault().post(new Events.OpenFeatureTour("super-sync"));

            }
        });

        mSyncedSettingsStats = getStatsCardView();
        mSyncedSettingsStats.setVisibility(GONE);
        addStatsView(mSyncedSettingsStats);
        cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_settings_sync))
                .format();
        mSyncedSettingsStats.setLearnMoreButtonTitle(cs.toString());
        mSyncedSettingsStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Events.OpenFeatureTour("super-sync"));

            }
        });

        mCompressionStats = getStatsCardView();
        mCompressionStats.setVisibility(GONE);
        addStatsView(mCompressionStats);
        cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_compression))
                .format();
        mCompressionStats.setLearnMoreButtonTitle(cs.toString());
        mCompressionStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Events.OpenFeatureTour("space-saver"));

            }
        });

        mBookmarksStats = getStatsCardView();
        mBookmarksStats.setVisibility(GONE);
        addStatsView(mBookmarksStats);
        UiUtils.dpToPx(getContext(), 2);
        cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_bookmarks))
                .format();
        mBookmarksStats.setLearnMoreButtonTitle(cs.toString());
        mBookmarksStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Events.OpenFeatureTour("bookmarks"));
            }
        });

        mLocalMediaStats = getStatsCardView();
        mLocalMediaStats.setVisibility(GONE);
        addStatsView(mLocalMediaStats);
        cs = Phrase.from(getContext(), R.string.sales_feature_learn_more_about_feature)
                .put("feature_name", getResources().getString(R.string.premium_stats_learn_more_feature_local_media))
                .format();
        mLocalMediaStats.setLearnMoreButtonTitle(cs.toString());
        mLocalMediaStats.setOnLearnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Events.OpenFeatureTour("media-playlist"));

            }
        });

    }

    /**
     * Appends a newline and a fixed app store link to the given text, so every card's share
     * message ends with the same link; a null content would be joined as the text null.
     */
    private void setShareContent(StatsCardView statsCardView, String content) {
        statsCardView.setShareContent(content+"\nhttps://play.google.com/store/apps/details?id=fm.player");
    }

    /**
     * Shows the backup card only when episodesCount and backupSize are both positive;
     * playlistsCount is not checked and may be zero. For example, 12 episodes and 3,000,000 bytes
     * fill the card, while 12 episodes and 0 bytes remove it.
     */
    public void setMediaBackupStats(int episodesCount, long backupSize, int playlistsCount) {
        if (episodesCount > 0 && backupSize > 0) {
            // The title carries only the size, formatted by
            // FileUtils.humanReadableByteCountNoDecimalPointNoSpace.
            mMediaBackupStats.setTitle(Phrase.from(getContext(), R.string.premium_stats_media_backup_title)
                    .put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(backupSize))
                    .format());
            // getQuantityString picks the plural form from episodesCount, so the sentence agrees
            // with the episode number and not with the playlist number that is also inserted.
            mMediaBackupStats.setDescription(Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_media_backup_description, episodesCount))
                    .put("episodes_count", formatNumber(episodesCount))
                    .put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(backupSize))
                    .put("playlists_count", formatNumber(playlistsCount))
                    .format());
            // Only the share text goes through StringUtils.replaceFixedSpacePlaceholder before
            // formatting, and it leaves out the playlist count.
            setShareContent(mMediaBackupStats, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_media_backup_share, episodesCount)))
                    .put("episodes_count", formatNumber(episodesCount))
                    .put("backup_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(backupSize))
                    .format().toString());
            // INVISIBLE keeps the card's layout space without drawing it; nothing in this class
            // sets a card to VISIBLE.
            mMediaBackupStats.setVisibility(INVISIBLE);
        } else {
            mMediaBackupStats.setVisibility(GONE);
            // Only init calls addStatsView in this class, so a card removed here is not added back
            // by a later call with positive counts, even though that call still fills its text.
            removeStatsView(mMediaBackupStats);
        }
    }

    /**
     * Both counts must be positive. The title, the plural choice and the share text all use
     * episodesPosted, and playlistsCount appears only in the description.
     */
    public void setPlaysStats(int playlistsCount, int episodesPosted) {
        if (playlistsCount > 0 && episodesPosted > 0) {
            mPlaysStats.setTitle(Phrase.from(getContext(), R.string.premium_stats_plays_title)
                    .put("episodes_count", formatNumber(episodesPosted))
                    .format());
            mPlaysStats.setDescription(Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_plays_description, episodesPosted))
                    .put("episodes_count", formatNumber(episodesPosted))
                    .put("playlists_count", formatNumber(playlistsCount))
                    .format());
            setShareContent(mPlaysStats, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_plays_share, episodesPosted)))
                    .put("episodes_count", formatNumber(episodesPosted))
                    .format().toString());
            mPlaysStats.setVisibility(INVISIBLE);
        } else {
            mPlaysStats.setVisibility(GONE);
            removeStatsView(mPlaysStats);
        }
    }

    // global settings + series settings
    public void setSyncedSettingsStats(int globalSettings, int seriesSettings) {
        // Both parts must be positive, so 5 global settings with 0 series settings remove the card
        // even though the total would be 5.
        if (globalSettings > 0 && seriesSettings > 0) {
            // The total goes into the title and share text, and the description lists the two
            // parts separately; for example, 12 global plus 21 series settings gives 33.
            int settingsCount = globalSettings +seriesSettings;
            mSyncedSettingsStats.setTitle(Phrase.from(getContext(), R.string.premium_stats_settings_sync_title)
                    .put("settings_count", formatNumber(settingsCount))
                    .format());
            // The description and share text use plain getString, so unlike the other cards they
            // have no plural forms.
            mSyncedSettingsStats.setDescription(Phrase.from(getContext().getResources().getString(R.string.premium_stats_settings_sync_description))
                    .put("global_settings_count", formatNumber(globalSettings))
                    .put("series_settings_count", formatNumber(seriesSettings))
                    .format());
            setShareContent(mSyncedSettingsStats, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getString(R.string.premium_stats_settings_sync_share)))
                    .put("settings_count", formatNumber(settingsCount))
                    .format().toString());
            mSyncedSettingsStats.setVisibility(INVISIBLE);
        } else {
            mSyncedSettingsStats.setVisibility(GONE);
            removeStatsView(mSyncedSettingsStats);
        }
    }

    /**
     * Only savedSpace gates this card. numOfCompressedEpisodes may be zero, and then it only picks
     * the plural form of the description.
     */
    public void setCompressionStats(long savedSpace, int numOfCompressedEpisodes) {
        if (savedSpace > 0) {
            mCompressionStats.setTitle(Phrase.from(getContext(), R.string.premium_stats_compression_title)
                    .put("compression_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(savedSpace))
                    .format());
            mCompressionStats.setDescription(Phrase.from(getContext().getResources().getQuantityString(R.plurals.premium_stats_compression_description, numOfCompressedEpisodes))
                    .put("compression_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(savedSpace))
                    .put("episodes_count", formatNumber(numOfCompressedEpisodes))
                    .format());
            // The share text uses a non-plural string and carries only the saved size.
            setShareContent(mCompressionStats, Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getString(R.string.premium_stats_compression_share)))
                    .put("compression_size", FileUtils.humanReadableByteCountNoDecimalPointNoSpace(savedSpace))
                    .format().toString());
            mCompressionStats.setVisibility(INVISIBLE);
        } else {
            mCompressionStats.setVisibility(GONE);
            removeStatsView(mCompressionStats);
        }
    }

    /**
     * All three texts are plural resources chosen by bookmarksCount, each with the same formatted
     * count; a count of zero or below removes the card.
     */
    public void setBookmarksStats(int bookmarksCount) {
        if (bookmarksCount > 0) {
            mBookmarksStats.setTitle(Phrase
                    .from(getContext().getResources()
                            .getQuantityString(R.plurals.premium_stats_bookmarks_title, bookmarksCount))
                    .put("bookmarks_count", formatNumber(bookmarksCount))
                    .format());
            mBookmarksStats.setDescription(Phrase
                    .from(getContext().getResources()
                            .getQuantityString(R.plurals.premium_stats_bookmarks_description, bookmarksCount))
                    .put("bookmarks_count", formatNumber(bookmarksCount))
                    .format());
            setShareContent(mBookmarksStats, Phrase
                    .from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_bookmarks_share, bookmarksCount)))
                    .put("bookmarks_count", formatNumber(bookmarksCount))
                    .format().toString());
            mBookmarksStats.setVisibility(INVISIBLE);
        } else {
            mBookmarksStats.setVisibility(GONE);
            removeStatsView(mBookmarksStats);
        }
    }

    /**
     * Both counts must be positive, and the plural forms of the title, description and share text
     * all follow the episode count.
     */
    public void setLocalMediaStats(int playlists, int episodes) {
        if (playlists > 0 && episodes > 0) {
            mLocalMediaStats.setTitle(Phrase
                    .from(getContext().getResources()
                            .getQuantityString(R.plurals.premium_stats_local_media_title, episodes))
                    .put("media_count", formatNumber(episodes))
                    .format());
            // The playlists_count key gets a second Phrase result built from its own plural
            // resource chosen by playlists, so each number is pluralized on its own; 1 playlist
            // and 40 episodes put the singular playlist phrase inside the plural episode sentence.
            mLocalMediaStats.setDescription(Phrase
                    .from(getContext().getResources()
                            .getQuantityString(R.plurals.premium_stats_local_media_description, episodes))
                    .put("media_count", formatNumber(episodes))
                    .put("playlists_count", Phrase.from(getContext().getResources()
                            .getQuantityString(R.plurals.premium_stats_local_media_description_playlists, playlists))
                            .put("playlists_count", formatNumber(playlists))
                            .format())
                    .format());
            // The share text carries only the media count, not the playlists.
            setShareContent(mLocalMediaStats, Phrase
                    .from(StringUtils.replaceFixedSpacePlaceholder(getContext().getResources().getQuantityString(R.plurals.premium_stats_local_media_share, episodes)))
                    .put("media_count", formatNumber(episodes))
                    .format().toString());
            mLocalMediaStats.setVisibility(INVISIBLE);
        } else {
            mLocalMediaStats.setVisibility(GONE);
            removeStatsView(mLocalMediaStats);
        }
    }
}
