/*
 * Shows the episodes of one playlist at a time, reusing the episode list machinery it extends. On
 * creation it picks the last selected playlist id from preferences, falling back to the user's
 * play-later channel, and builds the channel URI that the loaders query. The list header holds a
 * playlist duration view, an optional play-later info card and an optional ZenDen promo header.
 * The footer holds add-files and stream-from-URL actions, shown only for file-system playlists.
 * Switching playlists arrives as an Events.PlayListChanged event, which swaps the adapter and
 * loaders; picked files go through onActivityResult and are then handed to PlaylistsIntentService.
 */
package fm.player.ui.fragments;

import androidx.loader.content.CursorLoader;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import fm.player.R;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.channels.playlists.PlaylistsIntentService;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.PlaylistCursorLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.importing.PlayFromUrlDialogFragment;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.customviews.PlayLaterInfoView;
import fm.player.ui.customviews.PlaylistInfoView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.StringUtils;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.views.ZenDenHeaderView;
import fm.player.zenden.views.ZenDenListAdapter;

import java.util.ArrayList;


/**
 * Marks itself as a playlist and overrides loader creation, the empty view and event handling so
 * the list can move between ordinary, file-system and ZenDen playlists without being recreated.
 */
public class PlaylistsFragment extends EpisodesFragment {

    private static final String TAG = "PlaylistsFragment";

    /**
     * Request code for the ACTION_OPEN_DOCUMENT picker started by browseFiles; its result carries
     * URIs as ClipData or as the intent data.
     */
    private static final int PICK_FILES_API_19_REQUEST = 1;
    /**
     * Results with this code are read as an ArrayList of URIs stored under the "KEY_EXTRA_RESULT"
     * extra.
     */
    private static final int PICK_FILES_REQUEST = 2;

    /**
     * Footer row with the add-files actions; it is made visible only while a file-system playlist
     * is selected.
     */
    private View mAddLocalFilesView;
    private PlaylistInfoView mPlaylistInfoView;
    /**
     * The card sits in the list header and the empty one in the empty view header; either may stay
     * null, so setPlayLaterInfoCardVisible checks both.
     */
    private PlayLaterInfoView mInfoCard;
    private PlayLaterInfoView mInfoCardEmpty;

    /**
     * Created only when the ZenDen promo preference is on at view creation; otherwise it stays
     * null.
     */
    private ZenDenHeaderView mZenDenHeaderView;

    /**
     * Packs the channel URI and title into the arguments under the fm.player.extra keys; onCreate
     * itself picks the channel from preferences.
     */
    public static PlaylistsFragment newInstance(Context context, Uri channel, String channelTitle) {
        PlaylistsFragment f = new PlaylistsFragment();
        Bundle b = new Bundle();
        b.putParcelable("fm.player.extra.CHANNEL", channel);
        b.putString("fm.player.extra.CHANNEL_TITLE", channelTitle);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header container is used for the duration view, the info card and the ZenDen promo,
        // so the header must be displayed.
        mDisplayHeader = true;

        mIsPlaylist = true;
        mLoaderHelper.setPlaylist(true);

        // The last playlist the user picked wins; an empty or null value falls back to the
        // play-later channel id.
        String channelIdToLoad = PrefUtils.getLastSelectedPlaylistId(getContext());
        if (TextUtils.isEmpty(channelIdToLoad)) {
            channelIdToLoad = Settings.getInstance(getContext()).getUserPlayLaterChannelId();
        }

        // mChannelId is kept in step with the URI, because getChannelId derives its id from
        // mChannelUri while setupPlaylistDuration uses mChannelId.
        mChannelUri = ApiContract.Channels.getChannelUri(channelIdToLoad, EpisodesSeriesFragment.class, "PlaylistsFragment onItemSelected", getActivity());
        mChannelId = channelIdToLoad;
        mIsPlayLater = ChannelUtils.isPlayLaterChannel(new Channel(channelIdToLoad), getContext());

        // Network episode loading is turned off for the play-later channel while its opt-in is
        // disabled, for the temporary play-later channel, and for the plays channel.
        if
        (
            (!PrefUtils.isPlayLaterOptInEnabled(getContext()) && ChannelUtils.isPlayLaterChannel(new Channel(channelIdToLoad), getContext()))
            ||
            PlaylistsHelper.getPlayLaterTempChannelId().equals(channelIdToLoad)
            ||
            ChannelUtils.isPlaysChannel(new Channel(channelIdToLoad), getContext())
        )
        {
            setLoadingEpisodesFromNetwork(false);
        }
    }

    @Override
    public String getChannelId() {
        // Derived from the URI rather than mChannelId, so until mChannelUri is reassigned it still
        // returns the previous playlist's id.
        return ApiContract.Channels.getChannelId(mChannelUri);
    }

    @Override
    public boolean isPlaylist() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base view setup must run first because mList and mSwipeRefreshLayout are used right
        // after it.
        super.onViewCreated(view, savedInstanceState);

        ((DragSortListView)mList).setDragEnabled(!isZenDenPlaylist());
        // The dragged row is drawn on the theme background.
        SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(mList);
        // The float view manager draws the dragged row; without the theme background the row would
        // be transparent over the list.
        floatViewManager.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        ((DragSortListView)mList).setFloatViewManager(floatViewManager);
        // Swipe-to-refresh ignores touches inside a left strip as wide as the drag handle, which
        // leaves those touches to the list's drag handling.
        mSwipeRefreshLayout.setLeftIgnoreTouchPadding(getResources().getDimensionPixelSize(R.dimen.episode_item_drag_handle_width));

        // Inflated without a parent and added to the header by hand; its drop shadow is hidden and
        // its content height is forced to dial_height.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_categories_playlists, null);
        v.findViewById(R.id.dropshadow).setVisibility(View.GONE);
        getHeaderContainer().addView(v);

        v.findViewById(R.id.content).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dial_height);

        mPlaylistInfoView = (PlaylistInfoView) v.findViewById(R.id.playlist_info_view);
        // Must come after mPlaylistInfoView is assigned, because setupPlaylistDuration
        // dereferences it without a null check.
        setupPlaylistDuration();

        // The add-files footer is inflated for every playlist, then hidden; setEmptyView or a
        // PlayListChanged event for a file-system playlist shows it again.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.local_playlist_add_local_files, null);

        v.findViewById(R.id.playlist_add_files).setOnClickListener(this::onBrowseFilesClicked);
        v.findViewById(R.id.stream_from_url).setOnClickListener(this::onStreamFromUrlClicked);
        getFooterContainer().addView(v);
        mAddLocalFilesView = getFooterContainer().findViewById(R.id.add_local_files);
        mAddLocalFilesView.setVisibility(View.GONE);

        // The card is built only while the user has not closed it; it then shows only when the
        // current playlist is play-later.
        if (!PrefUtils.isPlayLaterInfoClosed(getActivity())) {

            mInfoCard = new PlayLaterInfoView(getActivity());
            getHeaderContainer().addView(mInfoCard);
            setPlayLaterInfoCardVisible(mIsPlayLater);
        }

        // The promo header is added once if enabled, but shown only while the current playlist is
        // a ZenDen playlist.
        if (PrefUtils.isZenDenShowPromoView(getContext())) {

            mZenDenHeaderView = new ZenDenHeaderView(getActivity());
            getHeaderContainer().addView(mZenDenHeaderView);

            setZenDenHeaderViewVisible(isZenDenPlaylist());
        }
    }

    /**
     * Applies one visibility to both info cards, skipping whichever has not been created.
     */
    private void setPlayLaterInfoCardVisible(boolean visible) {
        if (mInfoCard != null) {
            mInfoCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (mInfoCardEmpty != null) {
            mInfoCardEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setZenDenHeaderViewVisible(boolean visible) {
        if (mZenDenHeaderView != null) {
            mZenDenHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the system document picker for openable items of any type, narrows it to audio and
     * video through EXTRA_MIME_TYPES and allows several selections; the intent itself is started,
     * with no chooser wrapped around it.
     */
    private void browseFiles() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent chooser = intent;

        String[] mimeTypes = new String[]{
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4a"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("3gp"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("aac"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("ogg"),
        };

        // This extra decides which files can be picked; the type set above only has to be broad
        // enough to allow both families.
        chooser.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/*", "video/*"});

        chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // Accept as many flags as possible.
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
        // Asks for read, persistable and prefix grants so the picked URIs can later be made
        // persistable in onActivityResult.
        chooser.addFlags(flags);

        startActivityForResult(chooser, PICK_FILES_API_19_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the document picker; other successful codes and all cancelled
        // results fall through to the matching branches below or to super.
        if (requestCode == PICK_FILES_API_19_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final ArrayList<Uri> fileUris = new ArrayList<>();
                // Multiple selection returns the URIs as ClipData; a single pick comes back only
                // as the intent data, which is then added as one element.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        fileUris.add(uri);
                    }
                } else {
                    Uri fileUri = data.getData();
                    fileUris.add(fileUri);
                }

                Alog.addLogMessage(TAG, "onActivityResult: picked filesUris: size: " + fileUris.size());

                // takePersistableUriPermission accepts only the read and write bits, so the
                // returned flags are masked down to those two.
                int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                for (Uri uri : fileUris) {
                    try {
                        // A SecurityException is reported and the loop goes on; that URI is still
                        // passed to handlePickedFiles.
                        getContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    } catch (SecurityException e) {
                        ReportExceptionHandler.reportHandledException("Exception while taking persistable URI permission for: " + uri, e);
                    }
                }

                // Hand-off is delayed by 400 ms on a Handler bound to the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePickedFiles(fileUris);
                    }
                }, 400);
            }
        } else if (requestCode == PICK_FILES_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Request code 2 returns its URIs already gathered as a parcelable list.
                final java.util.ArrayList<Uri> filesUris = data.getParcelableArrayListExtra("KEY_EXTRA_RESULT");
                Alog.addLogMessage(TAG, "onActivityResult: picked filesUris: API < 19 size: " +  filesUris.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handlePickedFiles(filesUris);
                    }
                }, 400);
            }
        } else {
            // Results that match neither picker branch, including cancelled ones, go to the base
            // fragment.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty list is ignored; otherwise one service intent adds all files to the playlist whose
     * id is read from mChannelUri when this runs, which is after the 400 ms delay rather than at
     * pick time.
     */
    private void handlePickedFiles(ArrayList<Uri> filesUris) {
        if (!filesUris.isEmpty()) {
            Alog.addLogMessage(TAG, "handlePickedFiles: picked filesUris: size: " + filesUris.size());
            Intent intent = PlaylistsIntentService
                    .addFilesIntent(getContext(), filesUris, ApiContract.Channels.getChannelId(mChannelUri));
            PlaylistsIntentService.enqueueWork(getContext(), intent);
        }
    }

    /**
     * Checked in order: search uses the base empty view, file-system playlists show the list so
     * the add-files footer stays reachable, ZenDen playlists show the list, and other playlists
     * build the custom empty view once.
     */
    @Override
    public void setEmptyView() {
        if (mSearch) {
            super.setEmptyView();
            return;
        }

        if (mIsFileSystemPlaylist) {
            setListShown(true, false);
            if (mAddLocalFilesView != null) {
                mAddLocalFilesView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (isZenDenPlaylist()) {
            setListShown(true, false);
            return;
        }

        // mIsEmptyViewSet guards one-time setup; a PlayListChanged event that changes playlists
        // clears it so the empty view is rebuilt for the new playlist.
        if (!mIsEmptyViewSet) {
            mIsEmptyViewSet = true;

            updateEmptyView();

            // Top padding matches the list's top padding and bottom padding leaves room for the
            // concise player container.
            mEmptyView.findViewById(android.R.id.empty).setPadding(0, mListTopPadding, 0, getResources().getDimensionPixelSize(R.dimen.concise_player_fake_container_height));

            // Set swipe refresh layout to lower, so that empty view can be seen correctly
            int offset = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_top_offset_extra);
            // The refresh indicator sits at the extra top offset plus 60 dp, so it appears below
            // the empty view header.
            mEmptySwipeRefreshLayout.setProgressViewOffset(true, 0, offset + UiUtils.dpToPx(getActivity(), 60));

            boolean shouldHideInfoCard = PrefUtils.isPlayLaterInfoClosed(getActivity());
            // The empty-view copy of the header and info card is created at most once, and only
            // while the card has not been closed.
            if (!shouldHideInfoCard && mInfoCardEmpty == null) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_categories_playlists, null);
                v.findViewById(R.id.dropshadow).setVisibility(View.GONE);
                ((LinearLayout)mEmptyView.findViewById(R.id.empty_header_container)).addView(v);

                v.findViewById(R.id.content).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dial_height);

                mInfoCardEmpty = new PlayLaterInfoView(getActivity());
                ((LinearLayout)mEmptyView.findViewById(R.id.empty_header_container)).addView(mInfoCardEmpty);
            }
            // Shows the cards only when the card is not closed and the current playlist is
            // play-later.
            setPlayLaterInfoCardVisible(!shouldHideInfoCard && mIsPlayLater);
        }
    }

    /**
     * On API 23 and later without read-media permission, the picker opens right away only when
     * requestReadMediaPermission returns false; otherwise nothing more happens here.
     */
    private void onBrowseFilesClicked(View view) {
        if (PermissionUtil.API_23 &&
                !PermissionUtil.hasReadMediaPermission(getActivity())) {
            if (!PermissionUtil.requestReadMediaPermission(getActivity())) {
                browseFiles();
            }
        } else {
            browseFiles();
        }
    }

    private void onStreamFromUrlClicked(View view) {
        PlayFromUrlDialogFragment f = PlayFromUrlDialogFragment.newInstance();

        DialogFragmentUtils.showDialog(f, "PlayFromUrlDialogFragment", getActivity());
    }

    /**
     * Does nothing until setEmptyView has set the empty view up. It hides the plain title,
     * subtitle and image, then shows either the downloaded-only layout or the plain text layout.
     */
    private void updateEmptyView() {
        if (!mIsEmptyViewSet) {
            return;
        }
        TextView title = (TextView) mEmptyView.findViewById(R.id.title);
        TextView subtitle = (TextView) mEmptyView.findViewById(R.id.subtitle);
        ImageView image = (ImageView) mEmptyView.findViewById(R.id.image);

        title.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        boolean shouldHideInfoCard = PrefUtils.isPlayLaterInfoClosed(getActivity());

        // True when downloaded-only mode is tied to mobile data and the device is on mobile now;
        // in that case the empty screen also offers a shortcut to display settings.
        final boolean shouldShowWarning = Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getContext());

        if (PrefUtils.isShowDownloadedOnly(getActivity()) || shouldShowWarning) {

            // Showing only downloaded episodes
            title = (TextView) mEmptyView.findViewById(R.id.empty_screen_title);
            subtitle = (TextView) mEmptyView.findViewById(R.id.empty_screen_subtitle);
            image = (ImageView) mEmptyView.findViewById(R.id.empty_screen_image);
            Button actionButton = (Button) mEmptyView.findViewById(R.id.empty_screen_action_button);

            mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.empty_content_with_image).setVisibility(View.VISIBLE);

            image.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_downlaoded_only));

            actionButton.setVisibility(View.VISIBLE);

            // The same layout serves both cases: the warning title when the mobile-data rule
            // applies, otherwise the plain downloaded-only title.
            title.setText(shouldShowWarning ? R.string.showing_downloaded_only_episodes_on_3g_warning : R.string.showing_downloaded_only_episodes);
            subtitle.setText(R.string.showing_downloaded_only_episodes_subtitle_v2);

            if (shouldShowWarning) {
                actionButton.setText(R.string.menu_display_title);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), DisplaySettingsActivity.class));
                    }
                });
            } else {
                // Without the warning the button has nothing to open, so it is hidden.
                actionButton.setVisibility(View.GONE);
            }
        } else {
            mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            mEmptyView.findViewById(R.id.empty_content_with_image).setVisibility(View.GONE);

            // The playlist is re-read from preferences with the same fallback as onCreate, rather
            // than taken from mChannelId.
            String category = PrefUtils.getLastSelectedPlaylistId(getContext());
            if (TextUtils.isEmpty(category)) {
                category = Settings.getInstance(getContext()).getUserPlayLaterChannelId();
            }

            // Any playlist other than play-later gets only the generic empty title.
            if (!ChannelUtils.isPlayLaterChannel(new Channel(category), getContext()))
            {
                title.setText(R.string.episodes_empty_title);
                title.setVisibility(View.VISIBLE);
                return;
            }

            // Showing all episodes

            title.setText(R.string.episodes_empty_title);
            title.setVisibility(View.VISIBLE);

            // When the info card has been closed it no longer explains play-later, so the image
            // and subtitle take over that job.
            if (shouldHideInfoCard && mIsPlayLater) {
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_play_later_detail_add, Color.GRAY));

                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(StringUtils.replaceFixedSpacePlaceholder(StringUtils.replaceNewLinePlaceholder(
                        getContext().getResources().getString(R.string.episodes_play_later_empty_subtitle))));
            }
        }
    }

    @Override
    public CursorLoader onCreateLoader(int id, Bundle args) {
        CursorLoader loader;

        // Default query limit is 250 rows; an "ARG_LIMIT" string in the loader args replaces it as
        // given.
        String rawLimit = String.valueOf(250);

        if (args != null) {
            String limitFromArgs = args.getString("ARG_LIMIT");
            if (limitFromArgs != null) {
                rawLimit = limitFromArgs;
            }
        }

        // Loader 1 queries the current channel URI. Ids of 900 and above encode a channel id that
        // the loader helper parses out, with the flag set only for the helper's content loader id.
        // Id 17 lists all playlist titles, and other ids go to the base class.
        if (id == 1) {
            loader = PlaylistCursorLoaderHelper.getEpisodesCursorLoader(getActivity(), mChannelUri, Settings.getInstance(getActivity()).getShowPlayedEpisodes(), mIsFileSystemPlaylist, true, rawLimit);

        } else if (id >= 900) {
            mLoaderHelper.parseChannelIdFromLoader(id);

            Uri channel = ApiContract.Channels.getChannelUri(mLoaderHelper.parseChannelIdFromLoader(id));

            loader = PlaylistCursorLoaderHelper.getEpisodesCursorLoader(getActivity(), channel, Settings.getInstance(getActivity()).getShowPlayedEpisodes(), mIsFileSystemPlaylist, id == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), rawLimit);

        } else if (id == 17) {
            loader = ChannelCursorLoaderHelper.getAllPlaylistsTitlesCursorLoader(getActivity());

        } else {
            loader = (CursorLoader) super.onCreateLoader(id, args);
        }
        return loader;

    }

    /**
     * Order matters: the file-system flag and footer are updated, the old id is read, play-later
     * state and the title are refreshed, and the selection is saved. Reloading happens only if the
     * id actually changed.
     */
    public void onEventMainThread(Events.PlayListChanged event) {

        mIsFileSystemPlaylist = "file_system_playlist".equals(event.channelType);
        mLoaderHelper.setFileSystemPlaylist(mIsFileSystemPlaylist);

        if (mIsFileSystemPlaylist) {
            setListShown(true, false);
            if (mAddLocalFilesView != null) {
                mAddLocalFilesView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAddLocalFilesView != null) {
                mAddLocalFilesView.setVisibility(View.GONE);
            }
        }

        // Must be read before mChannelUri is reassigned below, since getChannelId derives the id
        // from that URI.
        String oldChannelId = getChannelId();

        mIsPlayLater = ChannelUtils.isPlayLaterChannel(new Channel(event.channelId), getContext());
        mChannelTitle = event.channelTitle;

        setPlayLaterInfoCardVisible(!PrefUtils.isPlayLaterInfoClosed(getActivity()) && mIsPlayLater);

        PrefUtils.setLastSelectedPlaylistId(getContext(), event.channelId);

        // Re-selecting the current playlist refreshes only flags, title and card visibility, and
        // leaves the loaders alone.
        if (oldChannelId.equals(event.channelId)) {
            return;
        }

        mIsEmptyViewSet = false;

        PrefUtils.setLastSelectedPlaylistId(getContext(), event.channelId);

        mChannelUri = ApiContract.Channels.getChannelUri(event.channelId, EpisodesSeriesFragment.class, "managed channels onItemSelected", getActivity());
        mChannelId = event.channelId;
        mPlaylistOrCategoryChanged = true;

        clearReorderPositions();

        setZenDenHeaderViewVisible(PrefUtils.isZenDenShowPromoView(getContext()) && isZenDenPlaylist());

        // Clean playlist duration
        mPlaylistInfoView.setVisibility(View.GONE);

        // ZenDen content does not come from the episodes cursor, so loader 1 is destroyed and the
        // ZenDen adapter is installed before loading.
        if (isZenDenPlaylist()) {

            ((DragSortListView)mList).setDragEnabled(false);

            if (getLoaderManager().getLoader(1) != null) {
                getLoaderManager().destroyLoader(1);
            }

            if (!(mAdapter instanceof ZenDenListAdapter)) {
                setupAdapter();
            }

            loadZenDenContent("Events.PlayListChanged");

        } else {

            ((DragSortListView)mList).setDragEnabled(true);

            if (!(mAdapter instanceof EpisodesAdapter)) {
                setupAdapter();
            }

            // Non-file playlists drop loader 1 and start the helper's content loader. File-system
            // playlists restart loader 1 if it exists, because initLoader would reuse the existing
            // loader with the old query.
            if (!mIsFileSystemPlaylist) {
                if (getLoaderManager().getLoader(1) != null) {
                    getLoaderManager().destroyLoader(1);
                }
                int id = mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId();
                setListShown(false, false);
                getLoaderManager().initLoader(id, null, this);
            } else {
                if (getLoaderManager().getLoader(1) == null) {
                    getLoaderManager().initLoader(1, null, this);
                } else {
                    getLoaderManager().restartLoader(1, null, this);
                }
            }
        }

        setupPlaylistDuration();
    }

    /**
     * Duration is not shown for ZenDen or file-system playlists; for others it loads
     * asynchronously and onPlaylistDurationLoaded shows the view.
     */
    private void setupPlaylistDuration() {
        if (mPlaylistInfoView.getVisibility() != View.VISIBLE) {
            mPlaylistInfoView.setVisibility(View.GONE);
        }

        if (isZenDenPlaylist() || mIsFileSystemPlaylist) {
            return;
        }

        PlaylistsHelper.loadPlaylistDuration(getContext(), mChannelId, this::onPlaylistDurationLoaded);
    }

    /**
     * Refreshes the empty view for the new card state and hides both cards once the preference
     * reports the card closed.
     */
    public void onEvent(Events.PlayLaterInfoClosed event) {

        updateEmptyView();

        if (PrefUtils.isPlayLaterInfoClosed(getActivity())) {
            setPlayLaterInfoCardVisible(false);
        }
    }

    /**
     * Lets the promo header rebuild its own content.
     */
    public void onEventMainThread(Events.RefreshZenDenHeaderView event) {
        if (mZenDenHeaderView != null) {
            mZenDenHeaderView.afterViews();
        }
    }

    /**
     * Hides the promo header only when the preference now says the promo should no longer show.
     */
    public void onEventMainThread(Events.CloseZenDenPromo event) {

        if (!PrefUtils.isZenDenShowPromoView(getContext())) {
            setZenDenHeaderViewVisible(false);
        }
    }

    /**
     * Only ZenDen playlists react: the header is refreshed and the adapter rebuilt, for example so
     * premium sounds display.
     */
    @Override
    public void onEventMainThread(Events.PremiumPlanPurchased event) {
        if (!isZenDenPlaylist()) {
            return;
        }

        if (mZenDenHeaderView != null) {
            mZenDenHeaderView.afterViews();
        }

        setupAdapter();
    }

    /**
     * Recomputes the duration once all content has loaded, since the playlist contents may have
     * changed.
     */
    @Override
    public void notifyAllContentLoaded() {
        super.notifyAllContentLoaded();
        setupPlaylistDuration();
    }

    /**
     * The loaded sounds also feed the promo header when it exists.
     */
    @Override
    public void zenDenListLoaded(ArrayList<ZenDenSound> mSounds) {
        super.zenDenListLoaded(mSounds);

        if (mZenDenHeaderView != null) {
            mZenDenHeaderView.setData(mSounds);
        }
    }

    /**
     * Reordering is off during search; leaving search restores whatever mIsReorderAllowed holds,
     * and only an EpisodesAdapter is affected.
     */
    @Override
    public void setIsSearch(boolean isSearch) {
        super.setIsSearch(isSearch);

        if (mAdapter instanceof EpisodesAdapter) {
            if (isSearch) {
                ((EpisodesAdapter) mAdapter).setReorderingAllowed(false);
            } else {
                ((EpisodesAdapter) mAdapter).setReorderingAllowed(mIsReorderAllowed);
            }
        }
    }

    /**
     * Callback passed to PlaylistsHelper.loadPlaylistDuration; it sets the duration and makes the
     * info view visible.
     */
    private void onPlaylistDurationLoaded(int duration) {
        mPlaylistInfoView.setData(duration);
        mPlaylistInfoView.setVisibility(View.VISIBLE);
    }
}
