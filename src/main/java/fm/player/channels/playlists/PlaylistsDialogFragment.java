/*
 * Shows a dialog of pill toggles that assigns one episode, or a batch of episodes, to the user's
 * playlists, and lets the user create a new playlist from the same dialog. Two cursor loaders feed
 * it. One fills mPlaylists with every playlist, putting Play Later first and leaving Bookmarks
 * out. The other fills mInitiallySelectedPlaylistsIds with the playlists the episode or episodes
 * already belong to, and each finished load rebuilds every pill through setPlaylists. Taps never
 * write straight away: they go into the pending add and remove lists, and each pill's state is
 * worked out from the initial ids plus those lists. A single episode's pending changes are written
 * in onPause, while a batch writes its full selection to every episode when Save is pressed.
 */
package fm.player.channels.playlists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.channels.CategoriesSuggestions;
import fm.player.channels.ChannelUiUtils;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogPlaylistsBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;

import unnamed.MiscUtils;

public class PlaylistsDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Passed as the source argument to every EpisodeUtils add and remove call made here.
     */
    private static final String TAG = "PlaylistsDialogFragment";

    /**
     * Loader ids that onCreateLoader and onLoadFinished use to tell the playlist-list query from
     * the membership query.
     */
    private static final int LOADER_PLAYLISTS = 1;
    private static final int LOADER_IN_PLAYLISTS = 2;

    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_EPISODES_IDS = "ARG_EPISODES_IDS";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";

    /**
     * Channel ids returned by the membership loader; cleared and refilled on each load, and never
     * changed by taps.
     */
    private ArrayList<String> mInitiallySelectedPlaylistsIds = new ArrayList<>();
    private ArrayList<Channel> mPlaylists = new ArrayList<>();
    /**
     * Pending removals and additions. An id is never in both lists, because addPlaylist and
     * removePlaylist each drop it from the other list first.
     */
    private ArrayList<String> mRemovePlaylistsAfterCloseIds = new ArrayList<>();
    private ArrayList<String> mAddPlaylistsAfterCloseIds = new ArrayList<>();

    private String mEpisodeId;
    private String mEpisodeTitle;
    private String mSeriesId;
    private ArrayList<String> mEpisodesIds;
    /**
     * Set only in onCreate: true when there is no single episode id but an id list was given.
     */
    private boolean mIsBatchEdit;
    /**
     * True while the new-playlist form is showing; the keyboard Done action, the positive button
     * and the negative button all branch on it.
     */
    private boolean mIsCreateCategory;

    /**
     * Assigned by bindViews during onCreateDialog, so they are null before the dialog is built.
     */
    ViewGroup mPlaylistsContainer;
    View mNewContainer;
    AppCompatEditText mNewName;
    AppCompatCheckBox mIsPublicCheckbox;

    public PlaylistsDialogFragment() {
    }

    /**
     * Single-episode mode; the series id is later passed through to EpisodeUtils when the pending
     * changes are applied.
     */
    public static PlaylistsDialogFragment newInstance(String episodeId, String episodeTitle, String seriesId) {
        Bundle args = MiscUtils.newTwoEntryBundle(ARG_EPISODE_ID, episodeId, ARG_EPISODE_TITLE, episodeTitle);
        args.putString(ARG_SERIES_ID, seriesId);
        PlaylistsDialogFragment fragment = new PlaylistsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Batch mode: with no episode id in the arguments, onCreate sets mIsBatchEdit. An empty list
     * still counts as batch mode, but saveBatchUpdate then writes nothing.
     */
    public static PlaylistsDialogFragment newInstance(ArrayList<String> episodesIds) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_EPISODES_IDS, episodesIds);
        PlaylistsDialogFragment fragment = new PlaylistsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment is expected to come from one of
        // the newInstance factories.
        mEpisodeId = args.getString(ARG_EPISODE_ID);
        mEpisodeTitle = args.getString(ARG_EPISODE_TITLE);
        mSeriesId = args.getString(ARG_SERIES_ID);
        mEpisodesIds = args.getStringArrayList(ARG_EPISODES_IDS);

        // Both null gives single mode with a null episode id; an id and a list together also give
        // single mode, and the list is then ignored.
        mIsBatchEdit = mEpisodeId == null && mEpisodesIds != null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_playlists, null);
        builder.customView(dialogView, false);

        // Must run before the lines below, which use the bound views.
        bindViews(DialogPlaylistsBinding.bind(dialogView));

        builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
        mPlaylistsContainer.setVisibility(View.VISIBLE);

        // Done on the keyboard submits the name while the form is open; otherwise it closes the
        // dialog, and onPause then applies any single-episode changes.
        mNewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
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


        // The form starts hidden; showCreateCategory(true) is the only path that shows it.
        mNewContainer.setVisibility(View.GONE);

        // Batch mode has no single episode to name, so it uses a fixed title string.
        if (mIsBatchEdit) {
            builder.title(R.string.playlists_bulk_edit_title);
        } else {
            builder.title(mEpisodeTitle);
        }

        builder.titleColor(ActiveTheme.getBodyText1Color(context));

        // In batch mode this button is what writes the changes, hence Save; single-episode changes
        // apply on close, so OK is enough.
        if (mIsBatchEdit) {
            builder.positiveText(R.string.save);
        } else {
            builder.positiveText(R.string.ok);
        }

        builder.negativeText((CharSequence) null);
        builder.autoDismiss(false);

        // In create mode the positive button submits the name and keeps the dialog open; batch
        // mode writes every episode and then closes; single mode only closes, leaving the writes
        // to onPause.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (mIsCreateCategory) {
                    createCategory();
                } else if (mIsBatchEdit) {
                    saveBatchUpdate();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

        // In create mode the negative button returns to the pill list without creating anything;
        // otherwise it closes the dialog.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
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
        TextView titleView = dialog.getTitleView();
        // Titles are capped at two lines with an ellipsis, so a long episode title cannot push the
        // pills down.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        if (dialog.getWindow() != null) {
            // hide dialog when tapped on the side edges of dialog container (outside of dialog)
            dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismiss();
                    return true;
                }
            });
            // prevent from hiding dialog when tapped on the dialog (but not the content)
            View.OnClickListener emptyOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            // Clicks on this view are consumed, so they never reach the decor view's dismiss
            // listener above.
            dialog.getView().setOnClickListener(emptyOnClickListener);
        }

        return dialog;
    }

    private void bindViews(final DialogPlaylistsBinding layout) {
        mPlaylistsContainer = layout.playlists;
        mNewName = layout.newPlaylistName;
        mIsPublicCheckbox = layout.newPlaylistPublic;
        mNewContainer = layout.newPlaylistContainer;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both loaders are requested on every resume with this fragment as the callback, so their
        // results arrive in onLoadFinished.
        getLoaderManager().initLoader(LOADER_PLAYLISTS, null, this);
        getLoaderManager().initLoader(LOADER_IN_PLAYLISTS, null, this);
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, so single-episode changes are written however the dialog
        // closes: button, outside tap or keyboard.
        updatePlaylistsOnClose();
        super.onPause();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        if (id == LOADER_PLAYLISTS) {
            loader = ChannelCursorLoaderHelper.getPlaylistsTitlesCursorLoader(getContext());
        } else if (id == LOADER_IN_PLAYLISTS) {
            if (mIsBatchEdit) {
                loader = ChannelCursorLoaderHelper.getPlaylistsIdsEpisodesAreInCursorLoader(getContext(), mEpisodesIds);
            } else {
                loader = ChannelCursorLoaderHelper.getPlaylistsIdsEpisodeIsInCursorLoader(getContext(), mEpisodeId);
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Bridges the untyped callback to the Cursor overload below.
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Example: rows [A, PlayLater, Likes, Bookmarks, B] become [PlayLater, A, Likes, B]. Play
     * Later moves to the front, Bookmarks is dropped, and every other channel, Likes included,
     * keeps cursor order.
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        if (loader.getId() == LOADER_PLAYLISTS) {
            ArrayList<Channel> playlists = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                // Caches each column index by name, so the lookups are not repeated for every row;
                // it is cleared after the loop.
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (!cursor.isAfterLast()) {
                    Channel channel = new Channel();
                    channel.id = cursor.getString(columnIndexCache.getColumnIndex(cursor, "channel_id"));
                    channel.title = cursor.getString(columnIndexCache.getColumnIndex(cursor, "channel_title"));
                    channel.shortTitle = cursor.getString(columnIndexCache.getColumnIndex(cursor, "channel_short_title"));
                    channel.slug = cursor.getString(columnIndexCache.getColumnIndex(cursor, "channel_slug"));

                    // Play Later is relabelled with the localised tab name and inserted at index
                    // 0, so it is always the first pill.
                    if (ChannelUtils.isPlayLaterChannel(channel, getContext())) {
                        channel.title = getContext().getString(R.string.main_tab_play_later);
                        channel.shortTitle = getContext().getString(R.string.main_tab_play_later);
                        playlists.add(0, channel);
                    } else if (ChannelUtils.isLikesChannel(channel, getContext())) {
                        playlists.add(channel);
                    } else if (ChannelUtils.isBookmarksChannel(channel, getContext())) {
                        // skip bookmarks channel
                    } else {
                        playlists.add(channel);
                    }
                    cursor.moveToNext();
                }
                columnIndexCache.clear();
            }
            getLoaderManager().destroyLoader(LOADER_PLAYLISTS);
            // Only the list is replaced; the pending add and remove lists survive, so toggles made
            // before a reload stay shown.
            mPlaylists = playlists;
            updatePlaylistsUI();

        } else if (loader.getId() == LOADER_IN_PLAYLISTS) {

            // Cleared first so the ids reflect only the latest result. Pending toggles are
            // untouched, so they still override these ids.
            mInitiallySelectedPlaylistsIds.clear();

            if (cursor != null && cursor.moveToFirst()) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();
                while (!cursor.isAfterLast()) {
                    mInitiallySelectedPlaylistsIds.add(cursor.getString(columnIndexCache.getColumnIndex(cursor, "channel_id")));
                    cursor.moveToNext();
                }
                columnIndexCache.clear();
            }
            getLoaderManager().destroyLoader(LOADER_IN_PLAYLISTS);
            // Each loader redraws on its own. If the playlist list arrives first, all pills show
            // unselected until this result comes in and the second redraw corrects them.
            updatePlaylistsUI();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Removes and rebuilds every pill from scratch, reading each pill's state from
     * isPlaylistSelected, so every toggle costs a full rebuild.
     */
    public void setPlaylists(ArrayList<Channel> playlists) {

        // clear views
        mPlaylistsContainer.removeAllViews();

        int accentColor = ActiveTheme.getAccentColor(getContext());
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());

        // The variable named checked holds the add icon tinted with the accent colour, and uncheck
        // holds the done icon tinted with the background colour; both go to updatePillBackground.
        final Drawable checked = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_add_white_18dp, accentColor);
        final Drawable uncheck = ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_done_white_18dp, backgroundColor);

        // Spacing is given in dp and converted to pixels for the screen density.
        int pillsHorizPadding = UiUtils.dpToPx(getContext(), 8);
        int pillsVertPadding = UiUtils.dpToPx(getContext(), 6);
        int pillsMargin = UiUtils.dpToPx(getContext(), 4);

        for (final Channel channel : playlists) {

            String title = channel.shortTitle();

            ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke_bold, accentColor);
            final Drawable pillStroke = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, accentColor);
            final Drawable pill = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);

            // pill background with text
            final FrameLayout pillContainer = new FrameLayout(getContext());
            // pillTextCache is a bold copy of the title that stays invisible but still takes up
            // space. The wrap-content container therefore always leaves room for the bold width of
            // the title.
            final TextViewRegular pillText = new TextViewRegular(getContext());
            final TextViewRegular pillTextCache = new TextViewRegular(getContext());
            pillTextCache.setTypeface(pillTextCache.getTypeface(), Typeface.BOLD);
            pillTextCache.setVisibility(View.INVISIBLE);
            pillContainer.addView(pillText);
            pillContainer.addView(pillTextCache);
            // Six times the 8dp horizontal padding, a minimum width of 48dp.
            pillContainer.setMinimumWidth(pillsHorizPadding * 6);

            ChannelUiUtils.setupPill(getContext(), pillText, title);
            ChannelUiUtils.setupPill(getContext(), pillTextCache, title);

            // Toggles based on the pill's current selected state. Both calls rebuild every pill,
            // so this view is thrown away straight after.
            pillContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pillContainer.isSelected()) {
                        removePlaylist(channel);
                    } else {
                        addPlaylist(channel);
                    }
                }
            });

            // Play Later and Plays get no long press; other playlists open their settings screen.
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

            // This selected state both drives the click listener above and picks the background.
            boolean isChecked = isPlaylistSelected(channel);
            pillContainer.setSelected(isChecked);

            ChannelUiUtils.updatePillBackground(getContext(), pillText, pillStroke, pill, checked, uncheck, pillContainer, backgroundColor);
            ChannelUiUtils.updatePillBackground(getContext(), pillTextCache, pillStroke, pill, checked, uncheck, pillContainer);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are start 0, top 6dp, end 8dp (4 + 4) and bottom 4dp.
            lp.setMargins(0, pillsVertPadding, pillsMargin + pillsMargin, pillsMargin);

            mPlaylistsContainer.addView(pillContainer, lp);
        }

        // check if the user is not logged in
        if ("-1".equals(Settings.getInstance(getContext()).getUserId())) {

            // do not display "New playlist" button
            return;

        }

        // create "New playlist" button
        final FrameLayout pillContainer = new FrameLayout(getContext());
        // The New playlist button is plain body text with a stroke in the body text colour, so it
        // looks different from the accent-coloured playlist pills.
        final TextViewBodyText2 pillText = new TextViewBodyText2(getContext());
        pillContainer.addView(pillText);
        pillContainer.setMinimumWidth(pillsHorizPadding * 6);

        pillText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pillText.setGravity(Gravity.CENTER);
        // Padding works out to 14dp (8 + 6) horizontally and 8dp vertically.
        pillText.setPaddingRelative(pillsHorizPadding + pillsVertPadding, pillsHorizPadding, pillsHorizPadding + pillsVertPadding, pillsHorizPadding);
        pillText.setText(R.string.new_playlist_button);

        final Drawable pillStroke = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill_stroke, ActiveTheme.getBodyText2Color(getContext()));

        pillContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May post an upgrade prompt instead of opening the form when the premium check
                // fails.
                showCreateCategory(true);
            }
        });

        pillContainer.setBackground(pillStroke);

        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, pillsVertPadding, pillsMargin + pillsMargin, pillsMargin);
        mPlaylistsContainer.addView(pillContainer, lp);
    }

    private void updatePlaylistsUI() {
        setPlaylists(mPlaylists);
    }

    /**
     * Example: X starts in the initial ids. Tapping it once puts X in the remove list. Tapping it
     * again takes X out of the remove list and adds it to the add list, so on close X is added
     * again even though it was already there.
     */
    private void addPlaylist(Channel channel) {

        // remove category from unselection if previously unselected
        mRemovePlaylistsAfterCloseIds.remove(channel.id);

        // add to selected
        if (!mAddPlaylistsAfterCloseIds.contains(channel.id)) {
            mAddPlaylistsAfterCloseIds.add(channel.id);
        }

        updatePlaylistsUI();
    }

    private void removePlaylist(Channel channel) {

        // remove category from selection if previously selected
        mAddPlaylistsAfterCloseIds.remove(channel.id);

        // add to unselected
        if (!mRemovePlaylistsAfterCloseIds.contains(channel.id)) {
            mRemovePlaylistsAfterCloseIds.add(channel.id);
        }

        updatePlaylistsUI();
    }

    /**
     * Selected means either initially in the playlist and not pending removal, or pending
     * addition. For example, initial [A], remove [A] and add [B] gives A unselected and B
     * selected.
     */
    private boolean isPlaylistSelected(Channel channel) {
        return (mInitiallySelectedPlaylistsIds.contains(channel.id) && !mRemovePlaylistsAfterCloseIds.contains(channel.id))
                || mAddPlaylistsAfterCloseIds.contains(channel.id);
    }

    /**
     * Single mode only. All additions are applied first, then all removals, with the series id and
     * false; batch mode writes through saveBatchUpdate instead.
     */
    private void updatePlaylistsOnClose() {
        if (!mIsBatchEdit) {
            for (String channelId : mAddPlaylistsAfterCloseIds) {
                EpisodeUtils.addToPlaylist(getContext(), mEpisodeId, TAG, mSeriesId, channelId, false);
            }
            for (String channelId : mRemovePlaylistsAfterCloseIds) {
                EpisodeUtils.removeFromPlaylist(getContext(), mEpisodeId, TAG, mSeriesId, channelId, false);
            }
        }
    }

    /**
     * Writes the full state rather than a diff. Every loaded playlist is added or removed for
     * every episode, so 3 episodes and 4 playlists make 12 calls, each with a null series id and
     * true. Playlists missing from mPlaylists are never touched.
     */
    private void saveBatchUpdate() {
        if (mIsBatchEdit) {
            for (String episodeId : mEpisodesIds) {
                for (Channel channel : mPlaylists) {
                    if (isPlaylistSelected(channel)) {
                        EpisodeUtils.addToPlaylist(getContext(), episodeId, TAG, null, channel.id, true);
                    } else {
                        EpisodeUtils.removeFromPlaylist(getContext(), episodeId, TAG, null, channel.id, true);
                    }
                }
            }
        }
    }

    public void createCategory() {
        // The form's own entry point: no suggestion, and the checkbox decides whether the playlist
        // is public.
        createCategory(null, mIsPublicCheckbox.isChecked());
    }

    /**
     * A suggestion skips validation and supplies its own short title. A typed name is trimmed and
     * needs at least 2 characters, so " a " becomes "a", has length 1, and is rejected with an
     * error shown on the field.
     */
    public void createCategory(CategoriesSuggestions.Suggestion suggestion, boolean isNewPlaylistPublic) {

        String title;
        String shortTitle;

        if (suggestion != null) {
            title = suggestion.title;
            shortTitle = suggestion.shortTitle;
        } else {
            title = mNewName.getText().toString().trim();
            shortTitle = null;

            if (TextUtils.isEmpty(title) || title.length() < 2) {
                mNewName.setError(Phrase.from(this, R.string.error_min_password_length)
                        .put("minimum_password_length", String.valueOf(2)).format());
                return;
            }

        }

        // Runs asynchronously; the outcome arrives through mUpdateChannelListener.
        new UpdateChannelTask(getContext(), getActivity(), true, null, title, shortTitle, null, isNewPlaylistPublic, mUpdateChannelListener, "playlist").execute();
    }

    UpdateChannelTask.UpdateChannelListener mUpdateChannelListener = new UpdateChannelTask.UpdateChannelListener() {

        @Override
        public void onSuccess(Channel channel) {

            // The new playlist is queued as a pending addition, so it shows as selected and is
            // applied on close or Save, and the playlist loader is requested again so its pill
            // appears.
            addPlaylist(channel);

            getLoaderManager().initLoader(LOADER_PLAYLISTS, null, PlaylistsDialogFragment.this);

            // Leaves the form and clears the typed name only if the form is still open.
            if (mIsCreateCategory) {
                showCreateCategory(false);
                mNewName.setText(null);
            }

        }

        @Override
        public void onError(int statusCode) {
            // Status 403 shows the title-taken message on the name field; any other code shows the
            // generic error.
            if (statusCode == 403) {
                mNewName.setError(getString(R.string.subscribe_category_title_taken));
            } else {
                mNewName.setError(getString(R.string.common_error));
            }
        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Switches between the form and the pill list. Enabling without the playlists premium feature
     * passes an Events.UpgradePrompt to the EventBus and returns with the mode unchanged.
     */
    private void showCreateCategory(boolean enabled) {

        if (enabled && !PremiumFeatures.playlists(getContext())) {
            EventBus.getDefault().post(new Events.UpgradePrompt("Create new filesystem playlist"));
            return;
        }

        if (enabled) {
            mIsCreateCategory = true;
            mPlaylistsContainer.setVisibility(View.GONE);
            mNewContainer.setVisibility(View.VISIBLE);
            mNewName.setVisibility(View.VISIBLE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.subscribe_category_category_create);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setText(R.string.cancel);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.VISIBLE);

            // The title changes to match the form; focus is requested before the keyboard is
            // shown, so the keyboard targets the name field.
            getDialog().setTitle(R.string.create_playlist_button);

            mNewName.requestFocus();
            DeviceAndNetworkUtils.showKeyboard(getContext(), mNewName);

        } else {
            // Restores the button labels set in onCreateDialog and hides the negative button,
            // which outside create mode would only close the dialog.
            mIsCreateCategory = false;
            mPlaylistsContainer.setVisibility(View.VISIBLE);
            mNewContainer.setVisibility(View.GONE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(mIsBatchEdit ? R.string.save : R.string.ok);
            ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setVisibility(View.VISIBLE);

            ((MaterialDialog) getDialog()).getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);

            // Restores whichever title onCreateDialog chose for this mode.
            if (mIsBatchEdit) {
                getDialog().setTitle(R.string.playlists_bulk_edit_title);
            } else {
                getDialog().setTitle(mEpisodeTitle);
            }

            // Uses the form container's window token, since the keyboard was opened for the name
            // field inside it.
            KeyboardUtil.hideKeyboard(getContext(), mNewContainer.getWindowToken());
        }

    }
}
