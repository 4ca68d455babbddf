/*
 * A dialog that lists, creates, shows, edits and deletes bookmarks for one episode, where each
 * bookmark is a Segment with an optional start, finish and comment. The current mode is held in
 * mutually exclusive boolean flags: list, create, detail, and edit start, finish or comment. Each
 * user action sets one of these flags through a setIs method and then calls updateView. updateView
 * shows the list, the info rows or a single edit input, and relabels the positive button.
 * Bookmarks come from the arguments or from the loader started in onResume. Every change sends the
 * whole list to the playlists service.
 */
package fm.player.channels.bookmarks;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.common.SelectionsCursorLoaderHelper;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogBookmarksBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.customviews.InputTimeView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;


/**
 * Acts as its own loader callback for reading stored bookmarks and as the listener for taps and
 * play requests from the embedded BookmarksView.
 */
public class BookmarksDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor>, BookmarksView.BookmarkListener {

    private static final String TAG = BookmarksDialogFragment.class.getSimpleName();

    /**
     * Argument keys used by the two factory methods and read back in onCreate.
     */
    private static final String ARG_CREATE = "ARG_CREATE";
    private static final String ARG_START_POSITION = "ARG_START_POSITION";
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_EPISODE_DURATION_SECONDS = "ARG_EPISODE_DURATION_SECONDS";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_BOOKMARKS = "ARG_BOOKMARKS";
    private static final String ARG_VIEW_DETAIL = "ARG_VIEW_DETAIL";
    private static final String ARG_DETAIL_POSITION = "ARG_DETAIL_POSITION";

    /**
     * The only loader id; onCreateLoader and onLoadFinished ignore any other id.
     */
    private static final int LOADER_BOOKMARKS = 1;

    private String mEpisodeId;
    private String mEpisodeTitle;
    private int mEpisodeDurationSeconds;
    private String mSeriesId;
    /**
     * After any setIs call exactly one of these six flags is true; onCreate sets only create,
     * detail and list directly.
     */
    private boolean mIsCreate;
    private boolean mIsViewList;
    private boolean mIsEditStart;
    private boolean mIsEditFinish;
    private boolean mIsEditComment;
    private boolean mIsDetail;
    /**
     * Playback position in seconds to seed a new bookmark's start, or -1 for none; setIsCreate
     * uses it once and then resets it to -1.
     */
    private int mStartPosition;
    /**
     * Index into mBookmarks of the bookmark shown in detail or being edited; -1 means none, and
     * every reader bounds-checks it first.
     */
    private int mDetailPosition = -1;
    private ArrayList<Segment> mBookmarks;
    /**
     * Placeholder text for empty rows; edit-finish mode also compares the start row against it to
     * tell a real time from the placeholder.
     */
    String stringFieldOptional;
    BookmarksView mBookmarksView;
    View mInfoContainer;
    TextView mStartValue;
    View mFinishRow;
    TextView mFinishValue;
    TextView mCommentValue;
    View mEditContainer;
    TextView mStartEndTimeInstructions;
    InputTimeView mStartInput;
    InputTimeView mFinishInput;
    EditText mCommentInput;
    TextView mErrorText;

    public BookmarksDialogFragment() {
    }

    /**
     * These static helpers only forward view clicks to the matching instance method; bindViews
     * attaches them.
     */
    public static void onDeleteRowClick(BookmarksDialogFragment bookmarksDialogFragment, View v) {
        bookmarksDialogFragment.deleteBookmark();
    }

    public static void onStartRowClick(BookmarksDialogFragment bookmarksDialogFragment, View v) {
        bookmarksDialogFragment.editStart();
    }

    public static void onFinishRowClick(BookmarksDialogFragment bookmarksDialogFragment, View v) {
        bookmarksDialogFragment.editFinish();
    }

    public static void onCommentRowClick(BookmarksDialogFragment bookmarksDialogFragment, View v) {
        bookmarksDialogFragment.editComment();
    }

    /**
     * Opens in create mode when isCreate is true, otherwise in list mode, because onCreate picks
     * list mode when neither create nor detail is set; no bookmark list is passed, so the loader
     * supplies it.
     */
    public static BookmarksDialogFragment newInstance(String episodeId, String episodeTitle, int durationSeconds, String seriesId, boolean isCreate, int startPositionSeconds) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE, isCreate);
        args.putInt(ARG_START_POSITION, startPositionSeconds);
        args.putString(ARG_EPISODE_ID, episodeId);
        args.putString(ARG_EPISODE_TITLE, episodeTitle);
        args.putInt(ARG_EPISODE_DURATION_SECONDS, durationSeconds);
        args.putString(ARG_SERIES_ID, seriesId);
        BookmarksDialogFragment fragment = new BookmarksDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens directly on one bookmark of an already known list; detailPosition indexes into
     * bookmarks.
     */
    public static BookmarksDialogFragment newInstanceDetail(String episodeId, String episodeTitle, int durationSeconds, String seriesId, ArrayList<Segment> bookmarks, int detailPosition) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_VIEW_DETAIL, true);
        args.putString(ARG_EPISODE_ID, episodeId);
        args.putString(ARG_EPISODE_TITLE, episodeTitle);
        args.putInt(ARG_EPISODE_DURATION_SECONDS, durationSeconds);
        args.putString(ARG_SERIES_ID, seriesId);
        args.putParcelableArrayList(ARG_BOOKMARKS, bookmarks);
        args.putInt(ARG_DETAIL_POSITION, detailPosition);
        BookmarksDialogFragment fragment = new BookmarksDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before any method that touches the view fields; onCreateDialog calls it right after
     * inflating the layout. Row clicks are wrapped in the debouncing listener so rapid taps don't
     * fire twice.
     */
    private void bindViews(DialogBookmarksBinding viewBinding) {
        mBookmarksView = viewBinding.bookmarks;
        mInfoContainer = viewBinding.infoContainer;
        mStartValue = viewBinding.startValue;
        mFinishRow = viewBinding.finishRow;
        mFinishValue = viewBinding.finishValue;
        mCommentValue = viewBinding.commentValue;
        mEditContainer = viewBinding.editContainer;
        mStartEndTimeInstructions = viewBinding.timeInstructions;
        mStartInput = viewBinding.startInput.getRoot();
        mFinishInput = viewBinding.finishInput.getRoot();
        mCommentInput = viewBinding.comment;
        mErrorText = viewBinding.errorText;

        stringFieldOptional = viewBinding.getRoot().getContext().getString(R.string.bookmarks_field_optional);

        viewBinding.startRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> onStartRowClick(this, v)));
        viewBinding.finishRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> onFinishRowClick(this, v)));
        viewBinding.commentRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> onCommentRowClick(this, v)));
        viewBinding.delete.setOnClickListener(DebouncingOnClickListener.wrap(v -> onDeleteRowClick(this, v)));
    }

    private boolean isEdit() {
        return mIsEditStart || mIsEditFinish || mIsEditComment;
    }

    /**
     * Appends a new Segment, points mDetailPosition at it, uploads the list and ends in detail
     * mode, so create mode never outlasts this call. Example: with two stored bookmarks and
     * mStartPosition 125, the new segment starts at 125, sits at index 2 and mDetailPosition
     * becomes 2. A start of 0 is also copied, because the test is > -1.
     */
    private void setIsCreate() {
        mIsEditComment = mIsEditFinish = mIsEditStart = mIsViewList = mIsDetail = false;
        mIsCreate = true;

        Segment s = new Segment();
        if (mStartPosition > -1) {
            s.start = mStartPosition;
        }
        // Resetting here stops a later "new" press from reusing the same playback position.
        mStartPosition = -1;
        if (mBookmarks == null) {
            mBookmarks = new ArrayList<>();
        }
        mBookmarks.add(s);
        mDetailPosition = mBookmarks.size() - 1;
        // Upload runs while mIsCreate is still true, so the add-bookmark analytics event fires
        // before setIsDetail clears the flag.
        uploadBookmarks();
        setIsDetail();
    }

    /**
     * Leaves mDetailPosition unchanged, so callers must set it before or right after this call.
     */
    private void setIsDetail() {
        mIsEditComment = mIsEditFinish = mIsEditStart = mIsViewList = mIsCreate = false;
        mIsDetail = true;
    }

    private void setIsEditStart() {
        mIsEditComment = mIsEditFinish = mIsViewList = mIsCreate = mIsDetail = false;
        mIsEditStart = true;
    }

    private void setIsEditFinish() {
        mIsEditComment = mIsEditStart = mIsViewList = mIsCreate = mIsDetail = false;
        mIsEditFinish = true;
    }

    private void setIsEditComment() {
        mIsEditFinish = mIsEditStart = mIsViewList = mIsCreate = mIsDetail = false;
        mIsEditComment = true;
    }

    private void setIsView() {
        mIsEditComment = mIsEditFinish = mIsEditStart = mIsDetail = mIsCreate = false;
        mIsViewList = true;
    }

    /**
     * The keyboard is hidden first so that leaving an edit input always closes it; the edit
     * branches below reopen it for the input they show. Branches are checked in the order create,
     * detail, list, edit.
     */
    private void updateView() {
        DeviceAndNetworkUtils.hideKeyboard(getContext(), mCommentInput.getWindowToken());

        if (mIsCreate) {
            mBookmarksView.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.GONE);
            mInfoContainer.setVisibility(View.VISIBLE);

            // Only a positive start is shown; 0 or -1 leaves the start row at its placeholder and
            // the finish row as it was.
            if (mStartPosition > 0) {
                String startS = DateTimeUtils.secondsToHms(mStartPosition);
                if (!TextUtils.isEmpty(startS)) {
                    mStartValue.setText(startS);
                    mFinishRow.setVisibility(View.VISIBLE);
                }
            }

            if (getDialog() != null) {
                ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.save);
                getDialog().setTitle(mEpisodeTitle);
            }
        } else if (mIsDetail) {
            // Out-of-range or missing data skips the row refresh, so the rows keep whatever text
            // they had.
            if (mBookmarks != null && mDetailPosition < mBookmarks.size() && mDetailPosition >= 0) {
                Segment bookmark = mBookmarks.get(mDetailPosition);

                mCommentInput.setText(bookmark.comment);
                // Prefilling the inputs here means an edit mode opened from detail starts from the
                // stored values.
                mStartInput.setTextSeconds(bookmark.start);
                mFinishInput.setTextSeconds(bookmark.finish);

                String start = DateTimeUtils.secondsToHms(bookmark.start);
                if (TextUtils.isEmpty(start)) {
                    start = stringFieldOptional;
                }
                mStartValue.setText(start);

                // The finish row is offered only once a start exists; the save handler likewise
                // clears finish when start is cleared.
                if (bookmark.start == null) {
                    mFinishRow.setVisibility(View.GONE);
                } else {
                    mFinishRow.setVisibility(View.VISIBLE);
                }

                String finish = DateTimeUtils.secondsToHms(bookmark.finish);
                if (TextUtils.isEmpty(finish)) {
                    finish = stringFieldOptional;
                }
                mFinishValue.setText(finish);

                if (TextUtils.isEmpty(bookmark.comment)) {
                    mCommentValue.setText(stringFieldOptional);
                } else {
                    mCommentValue.setText(bookmark.comment);
                }
            }

            mBookmarksView.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.GONE);
            mInfoContainer.setVisibility(View.VISIBLE);

            if (getDialog() != null) {
                ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.ok);
                getDialog().setTitle(mEpisodeTitle);
            }
        } else if (mIsViewList) {
            mBookmarksView.setVisibility(View.VISIBLE);
            mEditContainer.setVisibility(View.GONE);
            mInfoContainer.setVisibility(View.GONE);

            if (getDialog() != null) {
                getDialog().setTitle(mEpisodeTitle);
                ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.bookmarks_new);
                getDialog().setTitle(mEpisodeTitle);
            }
        } else if (mIsEditStart || mIsEditFinish || mIsEditComment) {
            clearError();
            mBookmarksView.setVisibility(View.GONE);
            mInfoContainer.setVisibility(View.GONE);
            mEditContainer.setVisibility(View.VISIBLE);
            mStartInput.setVisibility(View.GONE);
            mFinishInput.setVisibility(View.GONE);
            mCommentInput.setVisibility(View.GONE);

            if (mIsEditStart) {
                // Without a known duration (0 or less) no range hint is shown. Otherwise the hint
                // runs from zero to the episode length.
                if (mEpisodeDurationSeconds > 0) {
                    String instructions = Phrase.from(getContext(), R.string.bookmarks_time_instructions)
                            .put("start_time", DateTimeUtils.secondsToHmsOneDigitHours(0))
                            .put("finish_time", DateTimeUtils.secondsToHmsOneDigitHours(mEpisodeDurationSeconds))
                            .format()
                            .toString();
                    mStartEndTimeInstructions.setText(instructions);
                    mStartEndTimeInstructions.setVisibility(View.VISIBLE);
                } else {
                    mStartEndTimeInstructions.setVisibility(View.GONE);
                }
                mStartInput.setVisibility(View.VISIBLE);
                mStartInput.showKeyboard();
                if (getDialog() != null) {
                    getDialog().setTitle(R.string.bookmarks_start);
                }
            } else if (mIsEditFinish) {
                if (mEpisodeDurationSeconds > 0) {
                    // The lower bound is read back from the start row's displayed text and
                    // converted to seconds; when that row shows the placeholder the bound stays 0.
                    int start = 0;
                    if (!TextUtils.isEmpty(mStartValue.getText()) && !mStartValue.getText().toString().equalsIgnoreCase(stringFieldOptional)) {
                        start = DateTimeUtils.hmsToSeconds(mStartValue.getText().toString());
                    }
                    String instructions = Phrase.from(getContext(), R.string.bookmarks_time_instructions)
                            .put("start_time", DateTimeUtils.secondsToHmsOneDigitHours(start))
                            .put("finish_time", DateTimeUtils.secondsToHmsOneDigitHours(mEpisodeDurationSeconds))
                            .format()
                            .toString();
                    mStartEndTimeInstructions.setText(instructions);
                    mStartEndTimeInstructions.setVisibility(View.VISIBLE);
                } else {
                    mStartEndTimeInstructions.setVisibility(View.GONE);
                }
                mFinishInput.setVisibility(View.VISIBLE);
                mFinishInput.showKeyboard();
                if (getDialog() != null) {
                    getDialog().setTitle(R.string.bookmarks_finish);
                }
            } else if (mIsEditComment) {
                mStartEndTimeInstructions.setVisibility(View.GONE);
                mCommentInput.setVisibility(View.VISIBLE);
                mCommentInput.requestFocus();
                DeviceAndNetworkUtils.showKeyboard(getContext(), mCommentInput);
                if (getDialog() != null) {
                    getDialog().setTitle(R.string.bookmarks_comment);
                }
            }

            // All three edit modes share the save label; the positive handler decides what is
            // saved from the mode flag.
            if (getDialog() != null) {
                ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setText(R.string.save);
            }
        }
    }

    /**
     * Always sends the whole current list, or null, together with the user's bookmarks channel id.
     * The add analytics event fires only in create mode and only when the list is not empty.
     */
    private void uploadBookmarks() {
        if (mBookmarks != null) {
            mBookmarks.size();

            if (!mBookmarks.isEmpty()) {
                if (mIsCreate) {
                    FA.addBookmark(getContext());
                }
            }
        }

        Intent intent = PlaylistsHelper.getCreateBookmarkIntent(getContext(), mEpisodeId, "Edit bookmark dialog", mSeriesId, Settings.getInstance(getContext()).getUserBookmarksChannelId(), mBookmarks);

        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(getContext(), intent);
    }

    /**
     * A null time means unset and is not checked. Length checks apply only when the duration is
     * positive. When several errors apply the last message wins: with duration 600, start 700 and
     * finish 650, the length error is shown and then replaced by the start-before-finish warning.
     * The error view is cleared only on success.
     */
    private boolean validateBookmark(Integer start, Integer finish) {
        boolean valid = true;

        if (mEpisodeDurationSeconds > 0) {
            if (start != null && start > mEpisodeDurationSeconds) {
                setErrorText(getString(R.string.bookmarks_time_bigger_than_episode_length));
                valid = false;
            }

            if (finish != null && finish > mEpisodeDurationSeconds) {
                setErrorText(getString(R.string.bookmarks_time_bigger_than_episode_length));
                valid = false;
            }
        }


        if (start != null && finish != null && start > finish) {
            setErrorText(getString(R.string.bookmarks_start_before_finish_warning));
            valid = false;
        }

        if (valid) {
            clearError();
        }

        return valid;
    }

    /**
     * Runs the same length checks as validateBookmark without the start/finish ordering check, and
     * returns nothing; it only sets or clears the error text.
     */
    private void validateBookmarkCompareToDuration(Integer start, Integer finish) {
        boolean valid = true;

        if (mEpisodeDurationSeconds > 0) {
            if (start != null && start > mEpisodeDurationSeconds) {
                setErrorText(getString(R.string.bookmarks_time_bigger_than_episode_length));
                valid = false;
            }

            if (finish != null && finish > mEpisodeDurationSeconds) {
                setErrorText(getString(R.string.bookmarks_time_bigger_than_episode_length));
                valid = false;
            }
        }

        if (valid) {
            clearError();
        }
    }

    public void clearError() {
        mErrorText.setVisibility(View.GONE);
    }

    /**
     * Works only in detail mode with a stored index. The bookmark is removed by index and the
     * remaining list is sent straight to the service before the dialog closes, so no analytics
     * event fires for a delete.
     */
    public void deleteBookmark() {
        if (mIsDetail && mDetailPosition > -1 && mBookmarks != null) {
            mBookmarks.remove(mDetailPosition);
            Intent intent = PlaylistsHelper.getCreateBookmarkIntent(getContext(), mEpisodeId, "Edit bookmark dialog", mSeriesId, Settings.getInstance(getContext()).getUserBookmarksChannelId(), mBookmarks);
            PlaylistsHelper.enqueuePlaylistsIntentServiceWork(getContext(), intent);
            dismiss();
        }
    }

    /**
     * Each edit method switches mode and redraws; the save and cancel buttons then return to
     * detail.
     */
    public void editComment() {
        setIsEditComment();
        updateView();
    }

    public void editFinish() {
        setIsEditFinish();
        updateView();
    }

    public void editStart() {
        setIsEditStart();
        updateView();
    }

    /**
     * A missing start position defaults to -1 and a missing detail index to -1. mBookmarks is null
     * for instances made by newInstance until the loader fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEpisodeId = getArguments().getString(ARG_EPISODE_ID);
        mEpisodeTitle = getArguments().getString(ARG_EPISODE_TITLE);
        mEpisodeDurationSeconds = getArguments().getInt(ARG_EPISODE_DURATION_SECONDS);
        mSeriesId = getArguments().getString(ARG_SERIES_ID);
        mStartPosition = getArguments().getInt(ARG_START_POSITION, -1);
        mBookmarks = getArguments().getParcelableArrayList(ARG_BOOKMARKS);
        mIsDetail = getArguments().getBoolean(ARG_VIEW_DETAIL);
        mDetailPosition = getArguments().getInt(ARG_DETAIL_POSITION, -1);
        mIsCreate = getArguments().getBoolean(ARG_CREATE);
        mIsViewList = !mIsCreate && !mIsDetail;
    }

    /**
     * Builds the dialog around the inflated layout. The positive-button handler drives the mode
     * changes, and the negative handler leaves edit mode for detail or closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.autoDismiss(false);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bookmarks, null);
        DialogBookmarksBinding viewBinding = DialogBookmarksBinding.bind(v);
        bindViews(viewBinding);

        // Empty rows get the placeholder so they are never blank before updateView fills them.
        if (TextUtils.isEmpty(mStartValue.getText())) {
            mStartValue.setText(stringFieldOptional);
        }

        if (TextUtils.isEmpty(mFinishValue.getText())) {
            mFinishValue.setText(stringFieldOptional);
        }

        if (TextUtils.isEmpty(mCommentValue.getText())) {
            mCommentValue.setText(stringFieldOptional);
        }

        builder.title(" ");
        builder.positiveText(" ");

        builder.negativeText(R.string.cancel);

        builder.customView(v, true);

        final int color = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The mode is read before any flag changes, so one press triggers only one of
                // these branches.
                if (mIsViewList) { // button "new" was pressed
                    setIsCreate();
                    updateView();
                } else if (mIsDetail) { // ok was pressed, close the dialog
                    dismiss();
                } else if (isEdit()) { // save was pressed, close edit mode
                    if (mBookmarks != null && mDetailPosition < mBookmarks.size() && mDetailPosition >= 0) {
                        Segment bookmark = mBookmarks.get(mDetailPosition);

                        // Only the field being edited is validated. Editing finish also passes the
                        // stored start so ordering is checked, e.g. stored start 300 and new
                        // finish 200 is rejected. Editing start likewise passes the stored finish,
                        // so a new start after the existing finish is rejected.
                        Integer start = null;
                        Integer finish = null;
                        if (mIsEditStart) {
                            start = mStartInput.getSeconds();
                            finish = bookmark.finish;
                        } else if (mIsEditFinish) {
                            start = bookmark.start;
                            finish = mFinishInput.getSeconds();
                        }

                        if (!validateBookmark(start, finish)) {
                            // Returning here keeps edit mode open with the error visible and sends
                            // nothing.
                            return;
                        }

                        if (mIsEditStart) {
                            bookmark.start = mStartInput.getSeconds();
                            // Clearing the start also clears the finish, keeping the rule that a
                            // finish needs a start.
                            if (bookmark.start == null) {
                                bookmark.finish = null;
                            }
                        } else if (mIsEditFinish) {
                            bookmark.finish = mFinishInput.getSeconds();
                        } else if (mIsEditComment) {
                            bookmark.comment = mCommentInput.getText().toString();
                        }
                    }
                }

                // isEdit is still true at this point because the mode only changes below, so the
                // update event is posted for every save, including one that changed nothing
                // because the index was out of range.
                if (isEdit() && mBookmarks != null) {
                    EventBus.getDefault().post(new Events.BookmarksUpdated(mEpisodeId, mBookmarks.size(), mEpisodeDurationSeconds, mBookmarks, true));
                }

                // mIsCreate can be true here only if it came from the arguments and onLoadFinished
                // has not yet run setIsCreate, since setIsCreate always ends in detail mode.
                if (mIsCreate || isEdit()) {
                    uploadBookmarks();
                    setIsDetail();
                    updateView();
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Cancel in an edit mode drops the typed value and goes back to detail; in any
                // other mode it closes the dialog.
                if (isEdit()) {
                    setIsDetail();
                    updateView();
                } else {
                    dismiss();
                }
            }
        });
        return builder.build();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_BOOKMARKS:
                // Queries the stored bookmark selection for this episode; any other id gets null.
                return SelectionsCursorLoaderHelper.getBookmarksForEpisode(getContext(), mEpisodeId);
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_BOOKMARKS:
                // Only the first row is read; its segments JSON column replaces the in-memory
                // list, including any list passed in the arguments.
                if (cursor != null && cursor.moveToFirst()) {
                    int segmentsJsonColumnIndex = cursor.getColumnIndex("selections_segments_json");

                    String segmentsJson = cursor.getString(segmentsJsonColumnIndex);
                    mBookmarks = Selection.jsonToSegments(segmentsJson);

                    mBookmarksView.setInDialog(true);
                    mBookmarksView.setBookmarks(mBookmarks);
                    mBookmarksView.setListener(this);
                }
                getLoaderManager().destroyLoader(LOADER_BOOKMARKS);

                // An empty or missing list, or a create request, jumps straight to a new bookmark
                // in detail mode. For example, opening list mode for an episode with no bookmarks
                // shows a fresh bookmark instead of an empty list.
                if (mBookmarks == null || mBookmarks.isEmpty() || mIsCreate) {
                    setIsCreate();
                }

                updateView();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPlay(int index) {
        // index refers to the current mBookmarks, which onLoadFinished gave the list view.
        Segment b = mBookmarks.get(index);
        PlaybackHelper.getInstance(getActivity()).playBookmark(mEpisodeId, b, "BookmarksDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is drawn first from the argument state; the loader is then started and its
        // callback redraws with the stored data.
        updateView();

        getLoaderManager().initLoader(LOADER_BOOKMARKS, null, this);
    }

    @Override
    public void onSelected(int position) {
        // Sets the mode before the index; both must be in place before updateView reads them.
        setIsDetail();
        mDetailPosition = position;
        updateView();
    }

    /**
     * Shows the message until clearError runs, which happens on a successful validation or on
     * entering any edit mode.
     */
    public void setErrorText(String errorText) {
        mErrorText.setText(errorText);
        mErrorText.setVisibility(View.VISIBLE);
    }
}
