/*
 * Shows and edits the settings of one channel (a subscription category, a playlist, a file-system
 * playlist, or the special general and Play Later channels), identified by an id passed in the
 * launching intent. onCreate seeds the fields from the intent extras and, for Play Later, from the
 * app-wide Settings, then starts a loader for the channel row. When that row arrives,
 * onLoadFinished overwrites the fields, calls updateUI, and starts a second loader that counts the
 * channel's series or episodes for the delete dialog. The fields are the shared state: updateUI
 * reads only them and the switches, and rebuilds every row's text and visibility each time it
 * runs. Row clicks open edit, delete or download dialogs, or flip switches whose state
 * saveSettings writes on every pause, either to Settings for Play Later or to the channel's
 * content-provider row for other channels.
 */
package fm.player.ui.settings.connection;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.channels.ChannelDeleteDialogFragment;
import fm.player.channels.ChannelEditDialogFragment;
import fm.player.channels.UpdateChannelTask;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.common.PlaylistCursorLoaderHelper;
import fm.player.data.common.SeriesCursorLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.ActivitySettingsChannelBinding;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.downloads.AutoDownloadPlaylistDialogFragment;
import fm.player.ui.settings.downloads.EpisodeDownloadLimitDialogFragment;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OpmlExportHelper;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import unnamed.LogUtils;

/**
 * The activity both creates and consumes its own three cursor loaders, told apart by the LOADER_*
 * ids in onCreateLoader and onLoadFinished.
 */
public class ChannelSettingsActivity extends SettingsBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Used as the tag for alpha-only log messages and returned as the banner log tag.
     */
    private static final String TAG = "ChannelSettingsActivity";

    /**
     * onCreate starts only LOADER_CHANNEL; the other two start in onLoadFinished once the channel
     * type is known.
     */
    private static final int LOADER_CHANNEL = 1;
    private static final int LOADER_SUBSCRIPTIONS = 2;
    private static final int LOADER_SELECTIONS = 3;

    /**
     * Extra keys written by newIntent and read back in onCreate; both sides must use the same
     * keys.
     */
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    private static final String ARG_CHANNEL_TITLE = "ARG_CHANNEL_TITLE";
    private static final String ARG_CHANNEL_SHORT_TITLE = "ARG_CHANNEL_SHORT_TITLE";

    /**
     * Assigned only in bindViews, so these stay null until onCreate has bound the layout.
     */
    View mSectionGeneral;
    View mTitlesContainer;
    SettingsItemViewExpando mCategoryTitle;
    SettingsItemViewExpando mCategoryShortTitle;
    SettingsItemViewSwitch mProfilePublicRow;
    SettingsItemViewExpando mCategoryDescriptionRow;
    View mExportSubscriptionsContainer;
    TextView mExportSubscriptionsDescription;
    View mSettingsSectionTitle;
    View mSettingsSection;
    View mSettingsDownloadContainer;
    SettingsItemViewExpando mAutoDownloadPlaylist;
    SettingsItemViewExpando mDownloadLimitPlaylist;
    SettingsItemViewSwitch mAutoRemovePlayedPlaylist;
    SettingsItemViewSwitch mTrackPlayPositionPlaylist;
    View mSectionActionButtons;
    SettingsItemViewExpando mShare;
    SettingsItemViewExpando mDelete;

    /**
     * The only identity of the channel: it comes from the intent and feeds every loader URI and
     * every ChannelUtils check.
     */
    private String mChannelId;
    /**
     * Null until the channel loader delivers, so the first updateUI call skips all the type
     * branches and shows only type-independent rows.
     */
    private String mChannelType;
    private String mTitle;
    private String mShortTitle;
    /**
     * Set from the channel_access column, flipped at once in changeProfileVisibility, and replaced
     * by the server's value in mUpdatePublicityListener.onSuccess.
     */
    private boolean mIsPublic;
    private String mSlug;
    /**
     * Counts only passed to the delete dialog; they stay 0 if delete is opened before the second
     * loader finishes.
     */
    private int mSubscriptionsCount;
    private int mEpisodesCount;
    /**
     * Index 0 to 4 mapped to a label in updateUI; any other value shows the same label as 2.
     */
    private int mDownloadConditions;
    private int mDownloadLimit;
    private String mSummary;
    private boolean mAutoRemove;
    /**
     * Overwritten in onCreate from Settings for Play Later, or in onLoadFinished from the channel
     * row for every other channel.
     */
    private boolean mTrackPlayPosition = true;

    /**
     * Copies the binding's views into the fields and wires each clickable row to its handler
     * method; the export row is wired here but not kept as a field.
     */
    private void bindViews(ActivitySettingsChannelBinding binding) {
        mSectionGeneral = binding.sectionGeneral;
        mTitlesContainer = binding.titlesContainer;
        mCategoryTitle = binding.categoryTitleRow;
        mCategoryShortTitle = binding.categoryShortTitleRow;
        mProfilePublicRow = binding.profilePublicRow;
        mCategoryDescriptionRow = binding.categoryDescriptionRow;
        mExportSubscriptionsContainer = binding.exportSubscriptionsContainer;
        mExportSubscriptionsDescription = binding.exportSubscriptionsDesc;
        mSettingsSectionTitle = binding.settingsSectionTitle;
        mSettingsSection = binding.settingsSection;
        mSettingsDownloadContainer = binding.settingsDownloadContainer;
        mAutoDownloadPlaylist = binding.autoDownloadPlaylistRow;
        mDownloadLimitPlaylist = binding.rowKeepOfflinePlaylist;
        mAutoRemovePlayedPlaylist = binding.autoRemovePlayedPlaylistRow;
        mTrackPlayPositionPlaylist = binding.trackPlayPositionRow;
        mSectionActionButtons = binding.sectionActionButtons;
        mShare = binding.share;
        mDelete = binding.delete;

        mCategoryTitle.setOnClickListener(DebouncingOnClickListener.wrap(view -> categoryTitleRow()));
        mCategoryShortTitle.setOnClickListener(DebouncingOnClickListener.wrap(view -> categoryShortTitleRow()));
        mCategoryDescriptionRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> categoryDescriptionRow()));
        mProfilePublicRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> changeProfileVisibility()));
        binding.exportSubscriptionsRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> exportSubscriptions()));
        mAutoDownloadPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> autoDownloadPlayLaterDialog()));
        mDownloadLimitPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> episodeDownloadLimitPlayLaterDialog()));
        mAutoRemovePlayedPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> autoRemovePlayedPlayLaterClicked()));
        mTrackPlayPositionPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> trackPlayPositionRowClicked()));
        mShare.setOnClickListener(DebouncingOnClickListener.wrap(view -> share()));
        mDelete.setOnClickListener(DebouncingOnClickListener.wrap(view -> delete()));
    }

    /**
     * Returns the lower-cased slug, or "" when it is null or empty; for example "MyList" gives
     * "mylist". Before the channel row loads, mSlug is null, so URLs built from this end in "/".
     */
    private String getSlugForUrl() {
        return (!TextUtils.isEmpty(mSlug)) ? (mSlug.toLowerCase()) : ("");
    }

    /**
     * Packs the channel id and both titles under the ARG_* keys. FLAG_ACTIVITY_NEW_TASK lets
     * callers start it from a non-activity context, and NO_ANIMATION suppresses the transition.
     */
    public static Intent newIntent(Context context, String channelTitle, String channelShortTitle, String channelId) {
        Intent intent = new Intent(context, ChannelSettingsActivity.class);
        intent.putExtra(ARG_CHANNEL_ID, channelId);
        intent.putExtra(ARG_CHANNEL_TITLE, channelTitle);
        intent.putExtra(ARG_CHANNEL_SHORT_TITLE, channelShortTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The titles from the extras are shown only until the channel loader overwrites them from
        // the database row.
        mChannelId = getIntent().getStringExtra(ARG_CHANNEL_ID);
        mTitle = getIntent().getStringExtra(ARG_CHANNEL_TITLE);
        mShortTitle = getIntent().getStringExtra(ARG_CHANNEL_SHORT_TITLE);

        // Debug logging only in alpha builds.
        if (Features.alpha()) {
            LogUtils.log(new StringBuilder("onCreate: mChannelId: ").append(mChannelId).append(", mTitle: ").append(mTitle)
                    .append(", mShortTitle: "), mShortTitle, TAG);
        }

        setContentView(R.layout.activity_settings_channel);
        // The binding must be bound after setContentView, and bindViews must run before updateUI
        // or any other use of the view fields.
        ActivitySettingsChannelBinding binding = ActivitySettingsChannelBinding.bind(getContentRoot());
        bindViews(binding);

        mExportSubscriptionsDescription.setLinkTextColor(ActiveTheme.getAccentColor(this));
        // The title stays blank until updateUI knows the channel type and sets a type-specific
        // title.
        setTitle(null);

        // The general channel never shows title editing, and mTitle gets the fixed value "fm".
        // This value lasts only until onLoadFinished replaces mTitle with column 0 of the row.
        if (ChannelUtils.isGeneralChannel(new Channel(mChannelId), this)) {
            mTitlesContainer.setVisibility(View.GONE);
            mTitle = "fm";
        } else if (ChannelUtils.isPlayLaterChannel(new Channel(mChannelId), this)) {
            mTitlesContainer.setVisibility(View.GONE);

            // Without the playlists premium feature, the auto-remove row uses Play Later-specific
            // texts instead of the playlist ones.
            if (!PremiumFeatures.playlists(this)) {
                mAutoRemovePlayedPlaylist.setTitle(R.string.settings_auto_remove_played_play_later_title);
                mAutoRemovePlayedPlaylist.setDescription(R.string.settings_auto_remove_played_play_later_description);
            }
        }
        // A separate check that can hide the title rows for any channel, not only the two special
        // ones above.
        if (!ChannelUtils.isTitleChangeable(mChannelId, this)) {
            mTitlesContainer.setVisibility(View.GONE);
        }
        // The settings section starts hidden; only the playlist branch of updateUI shows it again,
        // and only when its premium or special-channel condition holds.
        mSettingsSectionTitle.setVisibility(View.GONE);
        mSettingsSection.setVisibility(View.GONE);
        // Play Later keeps its download and auto-remove options and its track-position option in
        // app Settings, not in its channel row. onLoadFinished skips columns 6 to 9 for this
        // channel, so these values survive the load.
        if (ChannelUtils.isPlayLaterChannel(mChannelId, this)) {
            Settings settings = Settings.getInstance(getApplicationContext());
            mDownloadConditions = settings.getDownloadPlayLater();
            mDownloadLimit = settings.getKeepOfflineCountPlayLater();
            mAutoRemove = settings.isAutoRemovePlayedPlayLater();
            mTrackPlayPosition = settings.isTrackPlayPosition();
        }
        mDelete.tintContent(ActiveTheme.getAccentColor(getContext()), true);

        // First draw, with the intent values only; mChannelType is still null at this point.
        updateUI();

        // Results arrive in onLoadFinished, which overwrites the fields and triggers the second
        // loader.
        getSupportLoaderManager().initLoader(LOADER_CHANNEL, null, this);
    }

    @Override
    public void onEventMainThread(Events.ReloadSettings event) {
        if (ChannelUtils.isPlayLaterChannel(mChannelId, this)) {
            Settings settings = Settings.getInstance(getApplicationContext());
            mDownloadConditions = settings.getDownloadPlayLater();
            mDownloadLimit = settings.getKeepOfflineCountPlayLater();
            mAutoRemove = settings.isAutoRemovePlayedPlayLater();
            mTrackPlayPosition = settings.isTrackPlayPosition();
            updateUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause posts the delayed update event and stores the current switch states, even if
        // nothing changed.
        saveSettings();
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    @Override
    public void loadSettings() {

    }

    /**
     * Safe to call repeatedly. It first resets the type-dependent rows to a hidden baseline, then
     * shows rows per channel type, and must end with invalidateSectionsVisibility because the
     * section containers depend on their children's visibility.
     */
    private void updateUI() {
        mCategoryTitle.setDescription(mTitle);
        mCategoryShortTitle.setDescription(mShortTitle);
        mCategoryDescriptionRow.setDescription(mSummary);

        // The description can be edited only for a public channel whose description is changeable.
        mCategoryDescriptionRow.setVisibility(
            (mIsPublic && ChannelUtils.isDescriptionChangeable(mChannelId, this)) ? View.VISIBLE : View.GONE
        );
        mProfilePublicRow.setChecked(mIsPublic);
        // The URL is built from the user name and the slug; for example, user "user1" with slug
        // "mylist" gives ".../user1/mylist".
        mProfilePublicRow.setDescription(Phrase.from(this, mIsPublic ? R.string.settings_account_subscriptions_public_on_desc : R.string.settings_account_subscriptions_public_off_desc)
            .put("url", "https://podcasts.example/" + Settings.getInstance(this).getUserName() + "/" + getSlugForUrl()).format());

        // This baseline hides rows that an earlier call may have shown, so a change of mIsPublic
        // or type redraws correctly.
        mExportSubscriptionsContainer.setVisibility(View.GONE);
        mProfilePublicRow.setVisibility(View.GONE);
        mAutoRemovePlayedPlaylist.setVisibility(ChannelUtils.isAutoRemovePlayedAvailable(mChannelId, this) ? View.VISIBLE : View.GONE);
        // Delete is hidden for the general channel and for any channel that ChannelUtils reports
        // as not deletable.
        mDelete.setVisibility((ChannelUtils.isGeneralChannel(new Channel(mChannelId), this) || !ChannelUtils.isChannelDeletable(mChannelId, this)) ? View.GONE : View.VISIBLE);
        mShare.setVisibility(View.GONE);

        // Subscription categories show export, the public switch, share, and a category-specific
        // delete label.
        if ("subscription".equals(mChannelType)) {
            setTitle(R.string.channel_settings_title);

            mExportSubscriptionsContainer.setVisibility(View.VISIBLE);
            // Newline placeholders are replaced first, then the url placeholder gets the ".opml"
            // address, and the result is parsed as HTML so its links become spans.
            mExportSubscriptionsDescription.setText(Html.fromHtml(Phrase.from(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.settings_account_export_subscriptions_description)))
                .put("url", "https://podcasts.example/" + Settings.getInstance(this).getUserName() + "/" + getSlugForUrl() + ".opml").format().toString()));
            // LinkMovementMethod makes the HTML links tappable, and Linkify also turns plain URLs
            // and similar text into links.
            mExportSubscriptionsDescription.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(mExportSubscriptionsDescription, Linkify.ALL);

            mProfilePublicRow.setVisibility(View.VISIBLE);
            mDelete.setTitle(R.string.channel_settings_delete_category);
            mShare.setVisibility(View.VISIBLE);

        } else if ("playlist".equals(mChannelType) || "file_system_playlist".equals(mChannelType)) {
            setTitle(R.string.playlist_settings_title);

            if ("playlist".equals(mChannelType)) {
                // With premium settings, the descriptions carry a sync icon, and Play Later's
                // auto-remove description does too.
                if (PremiumFeatures.settings(this)) {
                    mTrackPlayPositionPlaylist.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, getResources().getString(R.string.playlist_setting_track_episodes_play_position_description_v2), mTrackPlayPositionPlaylist.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
                    if (ChannelUtils.isPlayLaterChannel(mChannelId, this)) {
                        mAutoRemovePlayedPlaylist.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, getResources().getString(R.string.settings_auto_remove_played_playlist_description), mAutoRemovePlayedPlaylist.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
                    }
                }
                // The public switch and share appear only when the playlist's access can be
                // changed.
                if (ChannelUtils.isAccessChangeable(mChannelId, this)) {
                    mProfilePublicRow.setVisibility(View.VISIBLE);
                    mShare.setVisibility(View.VISIBLE);
                }
            }
            mDelete.setTitle(R.string.channel_settings_delete_playlist);

            // The settings section needs the playlists premium feature, or one of the Play Later,
            // My Media file-system or likes channels.
            if (PremiumFeatures.playlists(this) || ChannelUtils.isPlayLaterChannel(mChannelId, this) || ChannelUtils.isMyMediaFileSystemPlaylist(mChannelId, this) || ChannelUtils.isLikesChannel(mChannelId, this)) {
                mSettingsSectionTitle.setVisibility(View.VISIBLE);
                mSettingsSection.setVisibility(View.VISIBLE);
                // File-system playlists hide the download rows but keep the auto-remove and
                // track-position switches.
                if ("file_system_playlist".equals(mChannelType)) {
                    mSettingsDownloadContainer.setVisibility(View.GONE);
                }

                String downloadConditions;
                // For example, 3 shows option_charging_3g, while 2 and any unknown value such as 7
                // both show option_auto_downloading_pause_3g_v2.
                switch (mDownloadConditions) {
                    case 0:
                        downloadConditions = getString(R.string.option_auto_downloading_pause);
                        break;
                    case 1:
                        downloadConditions = getString(R.string.option_wifi_charging);
                        break;
                    case 2:
                        downloadConditions = getResources().getString(R.string.option_auto_downloading_pause_3g_v2);
                        break;
                    case 3:
                        downloadConditions = getString(R.string.option_charging_3g);
                        break;
                    case 4:
                        downloadConditions = getString(R.string.option_wifi_3g);
                        break;
                    default:
                        downloadConditions = getResources().getString(R.string.option_auto_downloading_pause_3g_v2);
                        break;
                }

                mAutoDownloadPlaylist.setDescription(downloadConditions);
                // The limit is shown as a plain number, for example 5 shows "5".
                mDownloadLimitPlaylist.setDescription(String.valueOf(mDownloadLimit));

                mAutoRemovePlayedPlaylist.setChecked(mAutoRemove);
                mTrackPlayPositionPlaylist.setChecked(mTrackPlayPosition);
            }
        }

        // Must run last, after every row's visibility above has been settled.
        invalidateSectionsVisibility();
    }

    /**
     * The general section shows when any of its four children is visible. The settings title gets
     * a 30dp top margin after a visible section, or the first-section margin otherwise. The action
     * section shows when share or delete is visible. The cast assumes the settings title sits in a
     * LinearLayout.
     */
    private void invalidateSectionsVisibility() {
        boolean isSectionGeneralVisible = mTitlesContainer.getVisibility() == View.VISIBLE ||
            mProfilePublicRow.getVisibility() == View.VISIBLE ||
            mCategoryDescriptionRow.getVisibility() == View.VISIBLE ||
            mExportSubscriptionsContainer.getVisibility() == View.VISIBLE;
        mSectionGeneral.setVisibility(isSectionGeneralVisible ? View.VISIBLE : View.GONE);
        ((LinearLayout.LayoutParams) mSettingsSectionTitle.getLayoutParams()).topMargin = isSectionGeneralVisible ?
            UiUtils.dpToPx(getContext(), 30) :
            getResources().getDimensionPixelSize(R.dimen.settings_first_section_title_margin_top);
        boolean isSectionActionButtonsVisible = mShare.getVisibility() == View.VISIBLE ||
            mDelete.getVisibility() == View.VISIBLE;
        mSectionActionButtons.setVisibility(isSectionActionButtonsVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * These three methods open the same edit dialog in different modes under one tag, passing all
     * current field values, not only the one being edited.
     */
    public void categoryDescriptionRow() {
        DialogFragmentUtils.showDialog(ChannelEditDialogFragment.newInstanceEditDescription(mChannelId, mTitle, mShortTitle, mSummary, mChannelType), "ChannelEditDialogFragment", this);
    }

    public void categoryShortTitleRow() {
        DialogFragmentUtils.showDialog(ChannelEditDialogFragment.newInstanceEditShortTitle(mChannelId, mTitle, mShortTitle, mSummary, mChannelType), "ChannelEditDialogFragment", this);
    }

    public void categoryTitleRow() {
        DialogFragmentUtils.showDialog(ChannelEditDialogFragment.newInstanceEditTitle(mChannelId, mTitle, mShortTitle, mSummary, mChannelType), "ChannelEditDialogFragment", this);
    }

    /**
     * Returns early when offline, since the change is sent to the server. It sends the opposite of
     * mIsPublic, flips the field and redraws before any reply. The listener's onSuccess then sets
     * the server's value, while onError shows a toast and flips mIsPublic back.
     */
    public void changeProfileVisibility() {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }
        new UpdateChannelTask(this, null, false, mChannelId, null, null, null, !mIsPublic, mUpdatePublicityListener, mChannelType).execute();
        mIsPublic = !mIsPublic;
        updateUI();
    }

    public void share() {
        // This is the fully qualified fm.player.channels.ChannelUtils, a different class from the
        // imported data.common.ChannelUtils used elsewhere here.
        fm.player.channels.ChannelUtils.share(this, mChannelId, getSlugForUrl(), mTitle, mChannelType, mIsPublic);
    }

    public void delete() {
        // The counts come from the second loader and are 0 if it has not delivered yet.
        DialogFragmentUtils.showDialog(ChannelDeleteDialogFragment.newInstance(mChannelId, mChannelType, mSubscriptionsCount, mEpisodesCount), "ChannelDeleteDialogFragment", this);
    }

    /**
     * When storage permission is needed and missing, it requests it and returns;
     * onRequestPermissionsResult calls this method again once the permission is held. The file
     * name is built from the user name, "-", the slug and ".opml".
     */
    public void exportSubscriptions() {
        if (OpmlExportHelper.requiresStoragePermission() && !PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
            return;
        }

        String userName = Settings.getInstance(this).getUserName();
        OpmlExportHelper.export(this, RestApiUrls.getOpmlSubscriptionExportUrl(userName, getSlugForUrl()),
            LogUtils.builder(userName, "-").append(getSlugForUrl()).append(".opml").toString());
    }

    /**
     * Flips the switch. Only Play Later saves here, to Settings, and uploads the value on the
     * network executor. For other channels the switch, not mAutoRemove, holds the new state until
     * saveSettings writes it to the channel row.
     */
    public void autoRemovePlayedPlayLaterClicked() {
        mAutoRemovePlayedPlaylist.setChecked(!mAutoRemovePlayedPlaylist.isChecked());

        // The background lambda captures the application context rather than the activity.
        final Context applicationContext = getApplicationContext();
        final boolean autoRemove = mAutoRemovePlayedPlaylist.isChecked();

        if (ChannelUtils.isPlayLaterChannel(mChannelId, applicationContext)) {
            Settings.getInstance(applicationContext).setAutoRemovePlayedPlayLater(autoRemove);
            Settings.getInstance(applicationContext).save();

            AppExecutors.getINSTANCE().getNetworkIO().execute(() ->
                SettingsSyncHelper.getInstance(applicationContext).uploadSetting(
                    "KEY_AUTO_REMOVE_PLAYED_PLAY_LATER",
                    new Setting("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER", autoRemove)));
        }
    }

    /**
     * For plain playlists with premium settings, the value is also sent to the server, so an
     * offline device returns early without flipping. Otherwise only the switch flips here, and
     * saveSettings stores it on the next pause.
     */
    public void trackPlayPositionRowClicked() {
        boolean isPlaylists = PremiumFeatures.settings(this) && "playlist".equals(mChannelType);
        if (isPlaylists && !DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }

        mTrackPlayPositionPlaylist.setChecked(!mTrackPlayPositionPlaylist.isChecked());

        if (isPlaylists) {
            final Context applicationContext = getApplicationContext();
            final boolean trackPlayPosition = mTrackPlayPositionPlaylist.isChecked();
            // The local copy is written before the server update is queued on the network
            // executor.
            saveSettings();
            AppExecutors.getINSTANCE().getNetworkIO().execute(() ->
                new PlayerFmApiImpl(applicationContext).updateChannel(mChannelId, null, null, null, null, mChannelType, trackPlayPosition));
        }
    }

    /**
     * Posts a type-specific update event after 100 ms, then, for eligible channels, persists the
     * switch states to Settings for Play Later or to the channel row otherwise. It runs on every
     * pause and after each premium track-position toggle.
     */
    private void saveSettings() {
        if ("subscription".equals(mChannelType)) {
            // A Handler created without a looper uses the calling thread's looper, which is the
            // main thread for these callers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Events.SubscriptionCategoryUpdated());
                }
            }, 100);
        } else if ("playlist".equals(mChannelType)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Events.PlaylistUpdated());
                }
            }, 100);
        }
        // && binds tighter than ||, so the first term means playlists premium and either playlist
        // kind; the others admit Play Later, likes playlists and the My Media file-system playlist
        // without premium.
        if (PremiumFeatures.playlists(this) && ("playlist".equals(mChannelType) || "file_system_playlist".equals(mChannelType))
            || ChannelUtils.isPlayLaterChannel(mChannelId, this)
            || ("playlist".equals(mChannelType) && ChannelUtils.isLikesChannel(mChannelId, this))
            || ("file_system_playlist".equals(mChannelType) && ChannelUtils.isMyMediaFileSystemPlaylist(mChannelId, this))) {
            final Context applicationContext = getApplicationContext();
            // Switch states are read here on the calling thread, before any background work, and
            // the lambda only uses the copied booleans.
            final boolean autoRemove = mAutoRemovePlayedPlaylist.isChecked();
            final boolean trackPlayPosition = mTrackPlayPositionPlaylist.isChecked();

            // Play Later keeps its options in the app settings, other channels in the content provider
            if (ChannelUtils.isPlayLaterChannel(mChannelId, applicationContext)) {
                // Only track position is written here; Play Later's auto-remove value is saved
                // when its switch is clicked.
                Settings settings = Settings.getInstance(applicationContext);
                settings.setTrackPlayPosition(trackPlayPosition);
                settings.save();
                EventBus.getDefault().post(new Events.TrackPlayPositionSettingChanged());
            } else {
                // On the disk executor, both flags are written to this channel's row, the channel
                // list URI is notified so its observers reload, and the event is posted from that
                // background thread.
                AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
                    ContentValues values = new ContentValues();
                    values.put("channel_auto_remove_played", autoRemove);
                    values.put("channel_track_play_position", trackPlayPosition);

                    applicationContext.getContentResolver().update(ApiContract.Channels.getChannelUri(mChannelId), values, null, null);
                    applicationContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

                    EventBus.getDefault().post(new Events.TrackPlayPositionSettingChanged());
                });
            }
        }
    }

    /**
     * Both dialogs get the channel id and the current value held in the fields.
     */
    public void autoDownloadPlayLaterDialog() {
        AutoDownloadPlaylistDialogFragment.newInstance(mChannelId, mDownloadConditions).show(getSupportFragmentManager(), "AutoDownloadPlaylistDialogFragment");
    }

    public void episodeDownloadLimitPlayLaterDialog() {
        EpisodeDownloadLimitDialogFragment.newInstance(mChannelId, mDownloadLimit).show(getSupportFragmentManager(), "EpisodeDownloadLimitDialogFragment");
    }

    /**
     * Column indices 0 to 9 follow the projection order in onCreateLoader, so reordering that
     * array means changing every getString and getInt index here.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {

        final int loaderId = cursorLoader.getId();
        switch (loaderId) {
            case LOADER_CHANNEL:
                if (cursor != null && cursor.moveToFirst()) {
                    mTitle = cursor.getString(0);
                    mShortTitle = cursor.getString(1);
                    // Only the exact string "public" counts as public; any other value, including
                    // null, gives false.
                    mIsPublic = "public".equals(cursor.getString(2));
                    mSummary = cursor.getString(3);
                    mSlug = cursor.getString(4);
                    mChannelType = cursor.getString(5);

                    // Play Later's columns 6 to 9 are ignored so the values read from Settings in
                    // onCreate stay in place.
                    if (!ChannelUtils.isPlayLaterChannel(mChannelId, this)) {
                        mDownloadConditions = cursor.getInt(6);
                        mDownloadLimit = cursor.getInt(7);
                        // Booleans are stored as integers, and only 1 is read as true.
                        mAutoRemove = (cursor.getInt(8) == 1);
                        mTrackPlayPosition = (cursor.getInt(9) == 1);
                    }

                    if (Features.alpha()) {
                        LogUtils.log(new StringBuilder("LOADER_CHANNEL: mChannelId: ").append(mChannelId).append(", mTitle: ")
                                .append(mTitle).append(", mShortTitle: ").append(mShortTitle).append(", mSlug: "), mSlug, TAG);
                    }

                    updateUI();

                    // initLoader reuses a loader that already has the same id, so later deliveries
                    // of the channel row don't start a second count.
                    if ("playlist".equals(mChannelType) || "file_system_playlist".equals(mChannelType)) {
                        getSupportLoaderManager().initLoader(LOADER_SELECTIONS, null, this);
                    } else if ("subscription".equals(mChannelType)) {
                        getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS, null, this);
                    }
                } else if (Features.alpha()) {
                    Alog.addLogMessage(TAG, "LOADER_CHANNEL: empty cursor");
                }
                break;
            case LOADER_SUBSCRIPTIONS:
                // The series rows of a subscription category are counted; a null cursor counts as
                // 0.
                mSubscriptionsCount = cursor != null ? cursor.getCount() : 0;
                break;
            case LOADER_SELECTIONS:
                // The episode rows of a playlist are counted; a null cursor counts as 0.
                mEpisodesCount = cursor != null ? cursor.getCount() : 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
            exportSubscriptions();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_CHANNEL:
                return new FastCursorLoader(this, ApiContract.Channels.getChannelUri(mChannelId), new String[]{
                    "channel_title",
                    "channel_short_title",
                    "channel_access",
                    "channel_summary",
                    "channel_slug",
                    "channel_type",
                    "channel_download_conditions",
                    "channel_download_limit",
                    "channel_auto_remove_played",
                    "channel_track_play_position"
                }, null, null, null);
            case LOADER_SUBSCRIPTIONS:
                return SeriesCursorLoaderHelper.getSeriesListCursorLoader(this, ApiContract.Channels.getChannelUri(mChannelId));
            case LOADER_SELECTIONS:
                return PlaylistCursorLoaderHelper.getEpisodesCursorLoader(this, ApiContract.Channels.getChannelUri(mChannelId), true);
            default:
                return null;
        }
    }

    /**
     * onSuccess replaces the optimistic mIsPublic with the returned channel's value and redraws;
     * onError shows a generic toast, flips mIsPublic back and redraws; onFinished does nothing.
     */
    UpdateChannelTask.UpdateChannelListener mUpdatePublicityListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {
            mIsPublic = channel.isPublic();
            updateUI();
        }

        @Override
        public void onError(int errorCode) {
            App.getApp().showToast(getString(R.string.common_error));
            mIsPublic = !mIsPublic;
            updateUI();
        }

        @Override
        public void onFinished() {

        }
    };
}
