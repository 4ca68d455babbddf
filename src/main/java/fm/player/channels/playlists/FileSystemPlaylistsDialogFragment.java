/*
 * Shows a dialog of playlist pills that lets the user put one episode, a batch of episodes, or a
 * set of picked files into file-system playlists, and create new playlists by typing a name or
 * tapping a suggestion taken from the files' folders. The factory method used fixes the mode
 * through the arguments read in onCreate. onResume asks the loader manager for the playlist list
 * and, outside file mode, for the playlists the episodes already belong to; each onLoadFinished
 * result redraws the pills through updatePlaylistsUI. Taps only move ids between a pending add
 * list and a pending remove list, which together with the initially selected ids decide each
 * pill's state. The pending state becomes work enqueued on PlaylistsIntentService, on pause for a
 * single episode and from the positive button for batch and file modes.
 */
package fm.player.channels.playlists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.channels.ChannelUiUtils;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogFileSystemPlaylistsBinding;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;
import java.util.List;


/**
 * Implements LoaderManager.LoaderCallbacks so that it can be passed as the callback when the two loaders are started, and so
 * that their results arrive in onCreateLoader and onLoadFinished.
 */
public class FileSystemPlaylistsDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = "PlaylistsDialogFragment";
    /**
     * The argument keys below are read back in onCreate; which of them is present picks the mode
     * (single episode, batch, or files).
     */
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_EPISODES_IDS = "ARG_EPISODES_IDS";
    private static final String ARG_FILES_URIS = "ARG_FILES_URIS";

    ViewGroup mPlaylistsContainer;
    TextView mDescription;

    AppCompatEditText mNewName;
    View mNewContainer;

    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on; any other id gets a null
     * loader.
     */
    private final static int LOADER_PLAYLISTS = 0x01;
    private final static int LOADER_IN_PLAYLISTS = 0x02;

    private String mEpisodeId;
    private String mEpisodeTitle;
    private String mSeriesId;
    private boolean mIsCreateCategory;
    /**
     * Set only by the batch factory; it is null for the single-episode and file modes.
     */
    private ArrayList<String> mEpisodesIds;
    /**
     * True only when no single episode id was given and an id list was, so the file mode is never
     * treated as a batch.
     */
    private boolean mIsBatchEdit;
    private boolean mIsAddNewFiles;

    /**
     * Ids of the playlists the episode or episodes were already in when LOADER_IN_PLAYLISTS
     * finished. This list stays empty in file mode because that loader is never started there.
     */
    private ArrayList<String> mInitiallySelectedPlaylistsIds = new ArrayList<>();
    private ArrayList<Channel> mPlaylists = new ArrayList<>();
    /**
     * Playlist names guessed from the picked files' folders; filterSuggestions drops any that
     * already match an existing playlist title.
     */
    private ArrayList<String> mSuggestions = new ArrayList<>();
    private ArrayList<Uri> mFilesUris;

    /**
     * Pending changes made by tapping pills. addPlaylist and removePlaylist keep these two lists
     * disjoint and free of duplicates.
     */
    private ArrayList<String> mRemovePlaylistsAfterCloseIds = new ArrayList<>();
    private ArrayList<String> mAddPlaylistsAfterCloseIds = new ArrayList<>();

    /**
     * True when the premium file-system playlists feature is off. In that case no suggestions are
     * built, and reading the playlist cursor stops at the first My Media playlist.
     */
    private boolean mIsFreeMyMediaPlaylistOnly = false;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of FileSystemPlaylistsDialogFragment
     */
    public static FileSystemPlaylistsDialogFragment newInstance(String episodeId, String episodeTitle, String seriesId) {
        // Single-episode mode: the series id is passed along with every add or remove enqueued on
        // pause, and the title is reused as the dialog title when create mode is left.
        Alog.addLogMessage(TAG, "newInstance(String episodeId, String episodeTitle, String seriesId)");
        FileSystemPlaylistsDialogFragment fragment = new FileSystemPlaylistsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EPISODE_ID, episodeId);
        args.putString(ARG_EPISODE_TITLE, episodeTitle);
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Batch mode: saving applies the selected pill set to every id in the list, adding to selected
     * playlists and removing from all others.
     */
    public static FileSystemPlaylistsDialogFragment newInstance(ArrayList<String> episodesIds) {
        Alog.addLogMessage(TAG, "newInstance(ArrayList<String> episodesIds)");
        FileSystemPlaylistsDialogFragment fragment = new FileSystemPlaylistsDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_EPISODES_IDS, episodesIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * File mode: saving enqueues the URIs for each selected playlist, and the URIs also seed the
     * folder-name suggestions.
     */
    public static FileSystemPlaylistsDialogFragment newInstanceFiles(ArrayList<Uri> filesUris) {
        Alog.addLogMessage(TAG, "newInstanceFiles(ArrayList<Uri> filesUris)");
        FileSystemPlaylistsDialogFragment fragment = new FileSystemPlaylistsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILES_URIS, filesUris);
        fragment.setArguments(args);
        return fragment;
    }

    public FileSystemPlaylistsDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFreeMyMediaPlaylistOnly = !PremiumFeatures.filesystemPlaylists(getContext());

        // Every key is read on every path, so the arguments of the other modes simply come back as
        // null.
        mEpisodeId = getArguments().getString(ARG_EPISODE_ID);
        mEpisodeTitle = getArguments().getString(ARG_EPISODE_TITLE);
        mSeriesId = getArguments().getString(ARG_SERIES_ID);
        mEpisodesIds = getArguments().getStringArrayList(ARG_EPISODES_IDS);
        mFilesUris = getArguments().getParcelableArrayList(ARG_FILES_URIS);
        if (mFilesUris != null) {
            Alog.addLogMessage(TAG, "onCreate: mFilesUris: " + mFilesUris.size());
        } else {
            Alog.addLogMessage(TAG, "onCreate: mFilesUris: NULL");
        }

        // A fresh empty list, not null, so that filterSuggestions and setPlaylists can iterate it
        // in every mode.
        if (mIsFreeMyMediaPlaylistOnly) {
            mSuggestions = new ArrayList<>();
        } else {
            mSuggestions = parseSuggestions(getContext(), mFilesUris);
        }

        mIsBatchEdit = mEpisodeId == null && mEpisodesIds != null;
        mIsAddNewFiles = mFilesUris != null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getContext();

        // Builds the dialog around the inflated layout. The views are bound right after inflating,
        // and before any listener below touches them.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_file_system_playlists, null);
        builder.customView(customView, false);
        bindViews(DialogFileSystemPlaylistsBinding.bind(customView));

        int backgroundColor = ActiveTheme.getBackgroundColor(context);
        builder.backgroundColor(backgroundColor);

        mPlaylistsContainer.setVisibility(View.VISIBLE);

        // The keyboard's done action acts like the positive button in create mode; otherwise it
        // only closes the dialog.
        mNewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (mIsCreateCategory) {
                        createCategory();
                    } else {
                        dismiss();
                    }

                    return true;
                }

                return false;
            }
        });

        // The name field starts hidden; showCreateCategory(true) is the only place that reveals
        // it.
        mNewContainer.setVisibility(View.GONE);

        builder.title(R.string.file_system_playlists_dialog_title_v2);
        builder.titleColor(ActiveTheme.getBodyText1Color(context));
        // Batch and file modes need an explicit save, so the button reads Save there. In
        // single-episode mode the changes are applied on pause, so OK just closes the dialog.
        builder.positiveText(mIsBatchEdit || mIsAddNewFiles ? R.string.save : R.string.ok);
        builder.negativeText((CharSequence) null);
        builder.autoDismiss(false);
        // Positive action by mode. Create mode builds the playlist. Batch mode saves and
        // dismisses. File mode calls addNewFiles, which dismisses on its own unless it has to stop
        // and ask for the media permission first. Single-episode mode only dismisses and leaves
        // the work to onPause.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (mIsCreateCategory) {
                    createCategory();
                } else if (mIsBatchEdit) {
                        saveBatchUpdate();
                    dismiss();
                    } else if (mIsAddNewFiles) {
                        addNewFiles();
                    } else {
                    dismiss();
                }
            }
        });
        //set negative button listener
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            // In create mode this cancels back to the pill list without closing the dialog.
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (mIsCreateCategory) {
                    showCreateCategory(false);
                } else {
                    dismiss();
                }
            }
        });

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        MaterialDialog dialog = builder.build();

        TextView dialogTitle = dialog.getTitleView();
        // Long episode titles, shown as the title when create mode is left, are cut to two lines
        // with an ellipsis.
        dialogTitle.setMaxLines(2);
        dialogTitle.setEllipsize(TextUtils.TruncateAt.END);

        // setup touch listener
        if (dialog.getWindow() != null) {
            // Any touch that reaches the window's decor view dismisses the fragment and is
            // consumed.
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    FileSystemPlaylistsDialogFragment.this.dismiss();
                    return true;
                }
            });

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };

            dialog.getView().setOnClickListener(listener);

        }

        return dialog;
    }

    private void bindViews(DialogFileSystemPlaylistsBinding dialogViews) {
        this.mPlaylistsContainer = dialogViews.playlists;
        this.mNewName = dialogViews.newPlaylistName;
        this.mNewContainer = dialogViews.newPlaylistContainer;
        this.mDescription = dialogViews.description;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // LOADER_PLAYLISTS yields the rows onLoadFinished turns into Channel objects;
        // LOADER_IN_PLAYLISTS yields only the channel_id values of playlists that already hold the
        // episode or episodes.
        if (id == LOADER_PLAYLISTS) {
            return ChannelCursorLoaderHelper.getFileSystemPlaylistsTitlesCursorLoader(getContext());
        } else if (id == LOADER_IN_PLAYLISTS) {
            if (mIsBatchEdit) {
                return ChannelCursorLoaderHelper.getFileSystemPlaylistsIdsEpisodesAreInCursorLoader(getContext(), mEpisodesIds);
            } else {
                return ChannelCursorLoaderHelper.getFileSystemPlaylistsIdsEpisodeIsInCursorLoader(getContext(), mEpisodeId);
            }
        }

        return null;
    }

    /**
     * Either loader may finish first, and each one redraws the whole pill list. Pills drawn before
     * the membership ids arrive appear unselected and are redrawn once those ids arrive.
     */
    public void onLoadFinished(Loader loader, Cursor data) {

        if (loader.getId() == LOADER_PLAYLISTS) {

            // Built in a new list and swapped into mPlaylists at the end, so a half-read cursor is
            // never shown.
            ArrayList<Channel> playlists = new ArrayList<>();
            if (data != null && data.moveToFirst()) {
                // The cache spares repeated column lookups across rows and is cleared once the
                // loop ends.
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (!data.isAfterLast()) {

                    Channel playlist = new Channel();
                    playlist.id = data.getString(columnIndexCache.getColumnIndex(data, "channel_id"));
                    playlist.title = data.getString(columnIndexCache.getColumnIndex(data, "channel_title"));
                    playlist.shortTitle = data.getString(columnIndexCache.getColumnIndex(data, "channel_short_title"));
                    playlist.slug = data.getString(columnIndexCache.getColumnIndex(data, "channel_slug"));
                    playlist.channelType = data.getString(columnIndexCache.getColumnIndex(data, "channel_type"));

                    // In free mode the first My Media playlist is added and the loop ends through
                    // break. That skips moveToNext, and any rows after it are never read.
                    if (mIsFreeMyMediaPlaylistOnly && ChannelUtils.isMyMediaFileSystemPlaylist(playlist, getContext())) {
                        playlists.add(playlist);
                        break;
                    }

                    // The play-later channel gets a localized title in both title fields and is
                    // put at index 0, so it always leads the pills whatever its cursor position.
                    if (ChannelUtils.isPlayLaterChannel(playlist, getContext())) {
                        playlist.title = getContext().getString(R.string.main_tab_play_later);
                        playlist.shortTitle = getContext().getString(R.string.main_tab_play_later);
                        playlists.add(0, playlist);
                    } else {
                        playlists.add(playlist);
                    }

                    data.moveToNext();
                }

                columnIndexCache.clear();
            }

            // Called once the rows have been copied out, so nothing here reads the cursor
            // afterwards.
            getLoaderManager().destroyLoader(LOADER_PLAYLISTS);
            mPlaylists = playlists;
            updatePlaylistsUI();
        } else if (loader.getId() == LOADER_IN_PLAYLISTS) {
            // Cleared before refilling, so a reload replaces the membership list instead of adding
            // to it.
            mInitiallySelectedPlaylistsIds.clear();
            if (data != null && data.moveToFirst()) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();

                while (!data.isAfterLast()) {

                    String id = data.getString(columnIndexCache.getColumnIndex(data, "channel_id"));
                    mInitiallySelectedPlaylistsIds.add(id);
                    data.moveToNext();
                }

                columnIndexCache.clear();
            }

            getLoaderManager().destroyLoader(LOADER_IN_PLAYLISTS);
            updatePlaylistsUI();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Bridges the untyped callback to the Cursor overload above; the cast assumes every loader
        // from onCreateLoader delivers a Cursor.
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void updatePlaylistsUI() {
        // Suggestions are filtered before drawing, so a suggestion whose playlist has just been
        // created disappears on the next redraw.
        filterSuggestions();
        setPlaylists(mPlaylists, mSuggestions);
    }

    private void filterSuggestions() {
        for (Channel playlist : mPlaylists) {
            // Matching is exact and case-sensitive against playlist.title. One remove per title is
            // enough because parseSuggestions never stores duplicates.
            if (mSuggestions.contains(playlist.title)) {
                mSuggestions.remove(playlist.title);
            }
        }
    }

    /**
     * Rebuilds every pill from scratch on each call, in this order: existing playlists, then
     * suggestions, then the New playlist pill. Selection state is recomputed from the three id
     * lists and never kept in the views.
     */
    private void setPlaylists(ArrayList<Channel> playlists, ArrayList<String> suggestions) {

        mPlaylistsContainer.removeAllViews();

        // The description shows only when there are no playlists to list.
        mDescription.setVisibility(playlists != null && !playlists.isEmpty() ? View.GONE : View.VISIBLE);

        int itemColor = ActiveTheme.getAccentColor(getContext());
        int selectItemColor = ActiveTheme.getBackgroundColor(getContext());

        Drawable plusIcon = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_add_white_18dp, itemColor);
        Drawable doneIcon = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_done_white_18dp, selectItemColor);

        // 8dp serves as a base unit: pills are at least 6 × 8 = 48dp wide, and the New pill's
        // padding is built from it as well.
        int minWidth = UiUtils.dpToPx(getContext(), 8);
        int paddingH = UiUtils.dpToPx(getContext(), 6);
        int paddingV = UiUtils.dpToPx(getContext(), 4);

        for (final Channel channel : playlists) {

            String title = channel.shortTitle();

            Drawable mPillBackgroundBold = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke_bold, itemColor);
            Drawable mPillBackground = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, itemColor);
            Drawable mPillBackgroundFill = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, itemColor);

            final FrameLayout pillContainer = new FrameLayout(getContext());
            TextViewRegular pill = new TextViewRegular(getContext());

            // A bold, invisible copy of the title sits in the same FrameLayout. A frame sizes to
            // its largest child, so the pill is as wide as the bold text.
            final TextViewRegular pillReplacement = new TextViewRegular(getContext());
            pillReplacement.setTypeface(pillReplacement.getTypeface(), Typeface.BOLD);
            pillReplacement.setVisibility(View.INVISIBLE);

            pillContainer.addView(pill);
            pillContainer.addView(pillReplacement);
            pillContainer.setMinimumWidth(6 * minWidth);

            ChannelUiUtils.setupPill(getContext(), pill, title);
            ChannelUiUtils.setupPill(getContext(), pillReplacement, title);

            pillContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pill's selected flag, set from isInPlaylist at the end of this loop,
                    // decides whether a tap adds or removes.
                    boolean isInPlaylist = pillContainer.isSelected();

                    if (!isInPlaylist) {
                        addPlaylist(channel);
                    } else {
                        removePlaylist(channel);
                    }
                }
            });

            // Long press opens the channel settings screen, except for the play-later and plays
            // channels, which get no long-press action.
            if (!ChannelUtils.isPlayLaterChannel(channel, getContext()) && !ChannelUtils.isPlaysChannel(channel, getContext())) {
                pillContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        Intent intent = ChannelSettingsActivity.newIntent(getContext(), channel.title, null, channel.id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);

                        return true;
                    }
                });

            }

            pillContainer.setSelected(isInPlaylist(channel));
            // Both text views get the same backgrounds and icons. The visible pill also receives
            // selectItemColor, which is the theme background colour.
            ChannelUiUtils.updatePillBackground(getContext(), pill, mPillBackground, mPillBackgroundFill, plusIcon, doneIcon, pillContainer, selectItemColor);
            ChannelUiUtils.updatePillBackground(getContext(), pillReplacement, mPillBackground, mPillBackgroundFill, plusIcon, doneIcon, pillContainer);

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes left, top, right, bottom, so each pill gets 0 left, 6dp top, 8dp
            // right and 4dp bottom.
            layoutParams.setMargins(0, paddingH, paddingV + paddingV, paddingV);

            mPlaylistsContainer.addView(pillContainer, layoutParams);
        }

        // Suggestion pills use the body-text colour instead of the accent, and a tap creates a
        // playlist with that exact name. This skips the two-character check that typed names go
        // through.
        for (final String suggestion : suggestions) {
            final FrameLayout pillContainer = new FrameLayout(getContext());
            AppCompatTextView pill = new TextViewBodyText2(getContext());
            pillContainer.addView(pill);
            pillContainer.setMinimumWidth(6 * minWidth);

            ChannelUiUtils.setupPill(getContext(), pill, suggestion);
            int colorBodyText2 = ActiveTheme.getBodyText2Color(getContext());
            Drawable mPillBackground = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, colorBodyText2);

            pillContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileSystemPlaylistsDialogFragment.this.createCategory(suggestion);
                }
            });
            pillContainer.setBackground(mPillBackground);

            Drawable plusIconSuggestion = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_add_white_18dp, ActiveTheme.getBodyText2Color(getContext()));
            pill.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, plusIconSuggestion, null);

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, paddingH, paddingV + paddingV, paddingV);

            mPlaylistsContainer.addView(pillContainer, layoutParams);
        }

        // The New playlist pill appears only when the stored user id is not "-1" and the playlists
        // premium feature is on.
        if (!"-1".equals(Settings.getInstance(getContext()).getUserId()) && PremiumFeatures.playlists(getContext())) {
            final FrameLayout pillContainer = new FrameLayout(getContext());
            TextViewBodyText2 pill = new TextViewBodyText2(getContext());
            pillContainer.addView(pill);
            pillContainer.setMinimumWidth(6 * minWidth);
            pill.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            pill.setGravity(Gravity.CENTER);
            // Horizontal padding is 8 + 6 = 14dp and vertical padding is 8dp.
            pill.setPaddingRelative(minWidth + paddingH, minWidth, minWidth + paddingH, minWidth);
            pill.setText(R.string.new_playlist_button);

            int colorBodyText2 = ActiveTheme.getBodyText2Color(getContext());

            Drawable mPillBackground = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, colorBodyText2);

            pillContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileSystemPlaylistsDialogFragment.this.showCreateCategory(true);
                }
            });
            pillContainer.setBackground(mPillBackground);

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, paddingH, paddingV + paddingV, paddingV);

            mPlaylistsContainer.addView(pillContainer, layoutParams);
        }
    }

    /**
     * A pill is selected when its id was initially selected and not removed since, or when it was
     * added since. For example, with A initially in, removing A gives false and adding A back
     * gives true again.
     */
    private boolean isInPlaylist(Channel channel) {
        return (mInitiallySelectedPlaylistsIds.contains(channel.id) && !mRemovePlaylistsAfterCloseIds.contains(channel.id))
                || mAddPlaylistsAfterCloseIds.contains(channel.id);
    }

    /**
     * Uses the same rule as isInPlaylist. The save paths call this one.
     */
    private boolean isPlaylistSelected(Channel channel) {
        return (mInitiallySelectedPlaylistsIds.contains(channel.id) && !mRemovePlaylistsAfterCloseIds.contains(channel.id))
                || mAddPlaylistsAfterCloseIds.contains(channel.id);
    }


    /**
     * Since the membership loader never runs in file mode, only playlists tapped during this
     * session count as selected here.
     */
    private void addNewFiles() {
        // Check for permission
        for (Channel playlist : mPlaylists) {
            // If any selected file-system playlist needs the read-media permission on API 23 and
            // up and it is missing, the request is made and nothing is enqueued or dismissed; the
            // user has to press Save again.
            if (isPlaylistSelected(playlist) && "file_system_playlist".equals(playlist.channelType)) {
                if (PermissionUtil.API_23) {
                    if (getActivity() != null && !PermissionUtil.hasReadMediaPermission(getActivity())) {
                        PermissionUtil.requestReadMediaPermission(getActivity());
                        return;
                    }
                }
            }
        }

        for (Channel playlist : mPlaylists) {
            if (isPlaylistSelected(playlist)) {
                String playlistTitle = playlist.title;
                // The type is set on the in-memory Channel before its work item is enqueued.
                playlist.channelType = "file_system_playlist";

                Alog.addLogMessage(TAG, "add files to playlist: " + playlistTitle + ", isLocalPlaylist: file_system_playlist");
                // One work item per selected playlist, each carrying the whole URI list.
                Intent addFilesIntent = PlaylistsIntentService.addFilesIntent(getContext(), mFilesUris, playlist.id);
                PlaylistsIntentService.enqueueWork(getContext(), addFilesIntent);
            }
        }

        dismiss();
    }

    private void addPlaylist(Channel channel) {
        // Taking the id out of the remove list first keeps the two pending lists disjoint.
        mRemovePlaylistsAfterCloseIds.remove(channel.id);
        if (!mAddPlaylistsAfterCloseIds.contains(channel.id)) {
            mAddPlaylistsAfterCloseIds.add(channel.id);
        }

        updatePlaylistsUI();
    }

    private void removePlaylist(Channel channel) {
        // The mirror of addPlaylist: the id leaves the add list and joins the remove list, at most
        // once.
        mAddPlaylistsAfterCloseIds.remove(channel.id);
        if (!mRemovePlaylistsAfterCloseIds.contains(channel.id)) {
            mRemovePlaylistsAfterCloseIds.add(channel.id);
        }

        updatePlaylistsUI();
    }

    public void createCategory() {
        createCategory(null);
    }

    /**
     * A null suggestion means the name comes from the text field. A suggestion is used as it is,
     * without trimming or a length check.
     */
    public void createCategory(String suggestion) {

        String categoryTitle;
        if (suggestion != null) {
            categoryTitle = suggestion;
        } else {
            categoryTitle = mNewName.getText().toString().trim();

            // Trimmed names shorter than 2 characters are rejected; for example, " a " trims to
            // "a", length 1. The error reuses the minimum-length message with 2 filled in.
            if (TextUtils.isEmpty(categoryTitle) || categoryTitle.length() < 2) {
                mNewName.setError(Phrase.from(this, R.string.error_min_password_length).put("minimum_password_length", String.valueOf(2)).format());
                return;
            }
        }

        // The new playlist is created with the "file_system_playlist" type, and the outcome
        // arrives in mUpdateChannelListener.
        UpdateChannelTask task = new UpdateChannelTask(
                getContext(), getActivity(), true, null, categoryTitle,
                null, null, Boolean.FALSE, mUpdateChannelListener, "file_system_playlist");
        task.execute();
    }

    UpdateChannelTask.UpdateChannelListener mUpdateChannelListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {
            // The new playlist is marked for adding before the list is reloaded, so its pill comes
            // back already selected.
            addPlaylist(channel);
            // Asked for again so that the new playlist appears among the pills.
            getLoaderManager().initLoader(LOADER_PLAYLISTS, null, FileSystemPlaylistsDialogFragment.this);


            if (mIsCreateCategory) {
                // if it was create new category we need to back to normal, plus we clear the new playlist name
                showCreateCategory(false);
                mNewName.setText(null);
            }
        }

        @Override
        public void onError(int code) {
            // A 403 response is reported as the name already being taken; any other code gets the
            // generic error. Both show on the name field.
            if (code == 403) {
                mNewName.setError(FileSystemPlaylistsDialogFragment.this.getString(R.string.subscribe_category_title_taken));
            } else {
                mNewName.setError(FileSystemPlaylistsDialogFragment.this.getString(R.string.common_error));
            }
        }

        @Override
        public void onFinished() {

        }
    };

    private void showCreateCategory(boolean show) {

        // Opening create mode without the file-system playlists premium feature raises an
        // UpgradePrompt event instead, and the view is left unchanged.
        if (show && !PremiumFeatures.filesystemPlaylists(getContext())) {
            EventBus.getDefault().post(new Events.UpgradePrompt("Create new filesystem playlist"));
            return;
        }

        if (show) {
            mIsCreateCategory = true;
            mPlaylistsContainer.setVisibility(View.GONE);
            mNewContainer.setVisibility(View.VISIBLE);
            mNewName.setVisibility(View.VISIBLE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.subscribe_category_category_create);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setText(R.string.cancel);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.VISIBLE);
            // Title, button texts and visibility are switched together; leaving create mode
            // restores them through the else branch below.
            getDialog().setTitle(R.string.create_playlist_button);
            mNewName.requestFocus();
            DeviceAndNetworkUtils.showKeyboard(getContext(), mNewName);
        } else {
            mIsCreateCategory = false;
            mPlaylistsContainer.setVisibility(View.VISIBLE);
            mNewContainer.setVisibility(View.GONE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(mIsBatchEdit || mIsAddNewFiles ? R.string.save : R.string.ok);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);

            // The title is reset by mode: batch and file modes use the bulk edit title, and single
            // mode uses the episode title, which may be null.
            if (mIsBatchEdit || mIsAddNewFiles) {
                getDialog().setTitle(R.string.playlists_bulk_edit_title);
            } else {
                getDialog().setTitle(mEpisodeTitle);
            }
            // Hides the keyboard opened for the name field, using the container's window token.
            KeyboardUtil.hideKeyboard(getContext(), mNewContainer.getWindowToken());
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Requests the playlist titles on every resume, so a playlist renamed from the long-press
        // settings screen shows up after returning.
        getLoaderManager().initLoader(LOADER_PLAYLISTS, null, this);
        // File mode has no episode to look up, so only the playlist list is loaded there.
        if (!mIsAddNewFiles) {
            getLoaderManager().initLoader(LOADER_IN_PLAYLISTS, null, this);
        }
    }

    @Override
    public void onPause() {
        // Runs before the superclass call, while getContext() is still available for enqueuing
        // work.
        updatePlaylistsOnClose();

        super.onPause();
    }

    private void updatePlaylistsOnClose() {
        // Only single-episode mode applies changes here. Batch and file modes apply them from the
        // positive button.
        if (!mIsBatchEdit && !mIsAddNewFiles) {
            // Single add/remove

            for (String playlistId : mAddPlaylistsAfterCloseIds) {
                // One add item per pending playlist id. The false flag differs from the true that
                // saveBatchUpdate passes.
                Intent addIntent = PlaylistsIntentService.addIntent(getContext(), mEpisodeId, TAG, mSeriesId, playlistId, false);
                PlaylistsIntentService.enqueueWork(getContext(), addIntent);
            }

            for (String playlistId : mRemovePlaylistsAfterCloseIds) {
                Intent removeIntent = PlaylistsIntentService.removeIntent(getContext(), mEpisodeId, TAG, mSeriesId, playlistId, false);
                PlaylistsIntentService.enqueueWork(getContext(), removeIntent);
            }
        }
    }

    private void saveBatchUpdate() {
        // Every episode × playlist pair gets one item; for example, 3 episodes and 4 playlists
        // enqueue 12 items. Unselected playlists always get a remove, whether or not the episode
        // was in them.
        if (mIsBatchEdit) {
            for (String id : mEpisodesIds) {
                for (Channel playlist : mPlaylists) {
                    if (isPlaylistSelected(playlist)) {
                        Intent addIntent = PlaylistsIntentService.addIntent(getContext(), id, TAG, null, playlist.id, true);
                        PlaylistsIntentService.enqueueWork(getContext(), addIntent);
                    } else {
                        Intent removeIntent = PlaylistsIntentService.removeIntent(getContext(), id, TAG, null, playlist.id, true);
                        PlaylistsIntentService.enqueueWork(getContext(), removeIntent);
                    }
                }
            }
        }
    }

    private static String uriToEpisodeId(Uri fileUri) {
        // Maps a file URI to a non-positive decimal id: a hash of 12345 gives "-12345". Zero stays
        // "0", and Integer.MIN_VALUE is already negative, so it is left as it is.
        int hashCode = fileUri.hashCode();
        // ids derived from file uris are never positive
        if (hashCode > 0) {
            hashCode *= -1;
        }

        String episodeId = String.valueOf(hashCode);
        fileUri.toString();

        return episodeId;
    }

    /**
     * Builds one suggestion per distinct qualifying folder name; a null URI list gives an empty
     * list.
     */
    private static ArrayList<String> parseSuggestions(Context context, ArrayList<Uri> fileUris) {

        ArrayList<String> suggestions = new ArrayList<>();

        if (fileUris != null) {
            for (Uri fileUri : fileUris) {
                List<String> segments = fileUri.getPathSegments();
                // The second-to-last path segment is the folder that holds the file. For
                // /storage/Music/jazz/song.mp3 that is "jazz", and a path with only one segment is
                // skipped.
                if (segments.size() > 1) {
                    String grandParentFolder = segments.get(segments.size() - 2);

                    // Keeps names of 3 to 16 characters that do not contain the key_download
                    // string, compared in lower case.
                    if (!TextUtils.isEmpty(grandParentFolder) && grandParentFolder.length() > 2 && grandParentFolder.length() < 17 &&
                            !grandParentFolder.toLowerCase().contains(context.getResources().getString(R.string.key_download).toLowerCase())) {
                        // Only the first letter is upper-cased, so "jazz" becomes "Jazz". The
                        // check that follows drops a name already added from another file.
                        String firstLetterCapitalized = grandParentFolder.substring(0, 1).toUpperCase() +
                                grandParentFolder.substring(1);
                        if (!suggestions.contains(firstLetterCapitalized)) {
                            suggestions.add(firstLetterCapitalized);
                        }
                    }
                }
            }
        }

        return suggestions;
    }
}
