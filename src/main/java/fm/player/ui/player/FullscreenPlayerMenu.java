/*
 * Shows a full-screen dialog holding either the player's action menu or, in chapters-only mode, an
 * episode's chapter list. Callers create it with newInstance or newInstanceChaptersOnly and then
 * call configure or configureForChapters before the view is built, because afterViews reads the
 * colour, flags, playlist name, chapters and listeners those methods store. Each menu row reports
 * its resource id to MenuClickListener and then closes. Chapter share and play go to
 * ChapterActionListener. Every close goes through dismiss, which notifies DismissListener, and
 * updateProgress lets the host push playback time so the highlighted chapter follows playback.
 */
package fm.player.ui.player;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.data.io.models.Chapter;
import fm.player.databinding.FullscreenPlayerMenuBinding;
import fm.player.ui.chapters.ChapterItem;
import fm.player.ui.chapters.ChaptersHelper;
import fm.player.ui.chapters.ChaptersView;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;

/**
 * Menu which is shown up in fullscreen player
 *
 */
public class FullscreenPlayerMenu extends DialogFragment {

    private static final String TAG = FullscreenPlayerMenu.class.getSimpleName();

    public interface MenuClickListener {
        void onMenuItemSelected(int menuItemId);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ChapterActionListener {
        void share(Chapter chapter);
        void play(Chapter chapter);
    }

    // args
    private static final String ARG_CHAPTERS_ONLY = "ARG_CHAPTERS_ONLY";

    // logic
    private int mColor;
    /**
     * Read from the arguments in onCreate and decides which branch of afterViews runs; false when
     * the fragment came from newInstance.
     */
    private boolean mIsShowChaptersOnly;
    private boolean mIsMarkedAsPlayed;
    private boolean mIsSpeedAvailable;
    private boolean mPayThePublisherAvailable;
    private String mPlaylistName;
    private MenuClickListener mMenuClickListener;
    private DismissListener mDismissListener;

    // Chapters
    private int mCurrentTimeSeconds;
    private ChapterActionListener mChapterActionListener;
    /**
     * Holds a private copy made in configureForChapters, so the positions the ChaptersView
     * callbacks index into do not shift if the caller later edits its own list.
     */
    private ArrayList<Chapter> mChapters;
    private ChaptersHelper mChaptersHelper;

    // views
    View mRootView;
    View mStatusBarPlaceholder;
    View mPlaylist;
    TextView mPlaylistTitle;
    View mMarkAsPlayed;
    View mMarkAsUnplayed;
    View mSpeedPlayer;
    View mPayThePublisher;
    ChaptersView mChaptersView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog; the theme
        // makes the status bar translucent, which is why afterViews sizes a status bar
        // placeholder.
        setStyle(STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);

        // Only the chapters-only flag is kept in the arguments; the values passed to configure or
        // configureForChapters are plain fields.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mIsShowChaptersOnly = bundle.getBoolean(ARG_CHAPTERS_ONLY, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // No title bar is requested because the layout has its own close icon and close button.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not applied
        // and the dialog window sizes the view.
        return inflater.inflate(R.layout.fullscreen_player_menu, null);
    }

    @Override
    public void onDestroy() {
        // Drops the host's callbacks and chapter data, so a dismiss after this point reaches no
        // listener.
        mDismissListener = null;
        mMenuClickListener = null;
        mChapterActionListener = null;
        mChapters = null;
        mChaptersHelper = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before afterViews, which reads the view fields that bindViews fills
        // in.
        bindViews(FullscreenPlayerMenuBinding.bind(view));
        afterViews(view);
    }

    /**
     * Copies the binding's views into fields and wraps every click handler with
     * DebouncingOnClickListener.wrap. The stop, playback settings and display settings rows are
     * not kept as fields, so afterViews finds them by id.
     */
    private void bindViews(FullscreenPlayerMenuBinding binding) {
        mRootView = binding.rootView;
        mStatusBarPlaceholder = binding.statusBarPlaceholder;
        mPlaylist = binding.fullscreenPlayerMenuPlaylist;
        mPlaylistTitle = binding.fullscreenPlayerMenuPlaylistTitle;
        mMarkAsPlayed = binding.fullscreenPlayerMenuMarkPlayed;
        mMarkAsUnplayed = binding.fullscreenPlayerMenuMarkUnplayed;
        mSpeedPlayer = binding.fullscreenPlayerMenuSpeedPlayer;
        mPayThePublisher = binding.fullscreenPlayerMenuPayThePublisher;
        mChaptersView = binding.chaptersView;

        // The close icon and the close button both go through close and so through dismiss, which
        // notifies DismissListener.
        binding.closeIcon.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            close();
        }));

        binding.closeButton.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            close();
        }));

        binding.fullscreenPlayerMenuPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuPlaylist();
        }));

        binding.fullscreenPlayerMenuMarkPlayed.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuMarkPlayed();
        }));

        binding.fullscreenPlayerMenuMarkUnplayed.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuMarkUnplayed();
        }));

        binding.fullscreenPlayerMenuStop.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuStopAndClose();
        }));

        binding.fullscreenPlayerMenuSpeedPlayer.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuSpeedPlayer();
        }));

        binding.fullscreenPlayerMenuPlaybackSettings.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuPlaybackSettings();
        }));

        binding.fullscreenPlayerMenuDisplaySettings.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuDisplaySettings();
        }));

        binding.fullscreenPlayerMenuPayThePublisher.setOnClickListener(DebouncingOnClickListener.wrap(view -> {
            menuPayThePublisher();
        }));
    }

    private void afterViews(View view) {
        // Set status bar top margin
        UiUtils.getStatusBarHeight(getActivity(), screenStresStatusBarHeightImageView ->
                mStatusBarPlaceholder.getLayoutParams().height = screenStresStatusBarHeightImageView);

        // mColor stays 0 if neither configure method ran before the view was created.
        mRootView.setBackgroundColor(mColor);


        // Chapters-only mode hides the action rows and shows the chapters container; the full-menu
        // branch below never calls setupChapters.
        if (mIsShowChaptersOnly) {
            // Hide everything except chapters
            mPlaylist.setVisibility(View.GONE);
            mMarkAsPlayed.setVisibility(View.GONE);
            mMarkAsUnplayed.setVisibility(View.GONE);
            view.findViewById(R.id.fullscreen_player_menu_stop).setVisibility(View.GONE);
            mSpeedPlayer.setVisibility(View.GONE);
            view.findViewById(R.id.fullscreen_player_menu_playback_settings).setVisibility(View.GONE);
            view.findViewById(R.id.fullscreen_player_menu_display_settings).setVisibility(View.GONE);

            view.findViewById(R.id.fullscreen_player_menu_chapters).setVisibility(View.VISIBLE);

            setupChapters();

        } else {
            // Show playlist ?
            if (!TextUtils.isEmpty(mPlaylistName)) {
                // Phrase fills the "playlist" placeholder of the string resource with the name; a
                // null or empty name hides the row instead.
                mPlaylistTitle.setText(Phrase.from(getContext(), R.string.fullscreen_player_menu_playlist)
                        .put("playlist", mPlaylistName).format());
                mPlaylist.setVisibility(View.VISIBLE);
            } else {
                mPlaylist.setVisibility(View.GONE);
            }

            // Show correct mark played / unplayed button
            mMarkAsPlayed.setVisibility(mIsMarkedAsPlayed ? View.GONE : View.VISIBLE);
            // Exactly one of the two mark rows is shown: with mIsMarkedAsPlayed true only "mark
            // unplayed" is visible, with false only "mark played".
            mMarkAsUnplayed.setVisibility(mIsMarkedAsPlayed ? View.VISIBLE : View.GONE);

            // Speed player
            mSpeedPlayer.setVisibility(mIsSpeedAvailable ? View.VISIBLE : View.GONE);

            // Pay The Publisher
            mPayThePublisher.setVisibility(mPayThePublisherAvailable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * No arguments are set, so mIsShowChaptersOnly stays false and the full menu is shown.
     */
    public static FullscreenPlayerMenu newInstance() {
        return new FullscreenPlayerMenu();
    }

    /**
     * Puts the chapters-only flag in the arguments so onCreate picks it up.
     */
    public static FullscreenPlayerMenu newInstanceChaptersOnly() {
        FullscreenPlayerMenu menu = new FullscreenPlayerMenu();

        // Show just chapters
        Bundle args = new Bundle();
        args.putBoolean(ARG_CHAPTERS_ONLY, true);
        menu.setArguments(args);

        return menu;
    }

    /**
     * Needs mChaptersHelper from configureForChapters whenever the chapter list is non-empty. The
     * helper and the view get the same list, so the positions passed to the listener map directly
     * onto mChapters. A null or empty list just hides the ChaptersView.
     */
    private void setupChapters() {
        if (mChapters != null && !mChapters.isEmpty()) {
            mChaptersHelper.init(mChapters);

            mChaptersView.setVisibility(View.VISIBLE);
            mChaptersView.setTintColor(getResources().getColor(R.color.white));
            mChaptersView.setChapters(mChapters, mChaptersHelper);
            mChaptersView.setListener(new ChaptersView.ChapterListener() {
                @Override
                public void onChapterSelected(int position) {
                    Chapter chapter = mChapters.get(position);
                    // Selecting a chapter only toggles it through the helper; unlike share and
                    // play, the menu stays open.
                    mChaptersHelper.toggleChapter(chapter);
                }

                @Override
                public void onShare(int position) {
                    Chapter chapter = mChapters.get(position);
                    if (mChapterActionListener != null && chapter != null) {
                        mChapterActionListener.share(chapter);
                    }
                    // The menu closes even when no ChapterActionListener is set or the chapter is
                    // null.
                    close();
                }

                @Override
                public void onPlay(int position) {
                    Chapter chapter = mChapters.get(position);
                    if (mChapterActionListener != null && chapter != null) {
                        mChapterActionListener.play(chapter);
                    }
                    close();
                }
            });
            // Applies the first active and expanded state for the time passed to
            // configureForChapters.
            updateActiveChapterForProgress();

        } else {
            mChaptersView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the helper for the chapter at mCurrentTimeSeconds and auto-expands it. It then walks
     * only the direct children of ChaptersView and refreshes the active and expanded state of each
     * ChapterItem, skipping other child views. It dereferences mChaptersHelper, so it needs
     * configureForChapters to have run first.
     */
    private void updateActiveChapterForProgress() {
        Chapter activeChapter = mChaptersHelper.getChapterForPosition(mCurrentTimeSeconds);

        // we want to make current chapter open
        mChaptersHelper.autoExpand(activeChapter);

        // update views
        int childCount = mChaptersView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mChaptersView.getChildAt(i);
            if (child instanceof ChapterItem) {
                ChapterItem chapterItem = (ChapterItem) child;
                Chapter chapter = chapterItem.getChapter();
                chapterItem.setIsActive(mChaptersHelper.isChapterActive(chapter));
                chapterItem.setChapterExpanded(mChaptersHelper.isChapterExpanded(chapter));
            }
        }
    }

    /**
     * Goes through the overridden dismiss, so DismissListener is notified.
     */
    public void close() {
        dismiss();
    }

    /**
     * Only stores values; afterViews reads them once, so they must be set before the view is
     * created, and a later call does not refresh rows already shown. The chapter fields are left
     * untouched.
     */
    public void configure(int color, String playlistName, boolean isMarkedAsPlayed,
                          boolean isSpeedAvailable, boolean isPayThePublisherAvailable,
                          DismissListener dismissListener,
                          MenuClickListener menuClickListener) {

        mDismissListener = dismissListener;
        mMenuClickListener = menuClickListener;
        mColor = color;
        mPlaylistName = playlistName;
        mIsMarkedAsPlayed = isMarkedAsPlayed;
        mIsSpeedAvailable = isSpeedAvailable;
        mPayThePublisherAvailable = isPayThePublisherAvailable;
    }

    /**
     * Copies the list (null stays null) and creates a fresh ChaptersHelper on each call;
     * MenuClickListener is left unset because chapters mode has no menu rows.
     */
    public void configureForChapters(int color, int currentTimeSeconds, ArrayList<Chapter> chapters,
                                     ChapterActionListener chapterActionListener,
                                     DismissListener dismissListener) {
        mDismissListener = dismissListener;
        mColor = color;
        mCurrentTimeSeconds = currentTimeSeconds;
        mChapters = chapters != null ? new ArrayList<>(chapters) : null;
        mChapterActionListener = chapterActionListener;
        mChaptersHelper = new ChaptersHelper();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * Calls the listener before closing, while the fragment is still attached. With no
     * MenuClickListener the tap does nothing and the menu stays open.
     */
    private void menuItemClicked(int menuItemId) {
        if (mMenuClickListener != null) {
            mMenuClickListener.onMenuItemSelected(menuItemId);
            close();
        }
    }

    public void menuStopAndClose() {
        menuItemClicked(R.id.fullscreen_player_menu_stop);
    }

    public void menuSpeedPlayer() {
        menuItemClicked(R.id.fullscreen_player_menu_speed_player);
    }

    public void menuPlaylist() {
        menuItemClicked(R.id.fullscreen_player_menu_playlist);
    }

    public void menuPlaybackSettings() {
        menuItemClicked(R.id.fullscreen_player_menu_playback_settings);
    }

    public void menuDisplaySettings() {
        menuItemClicked(R.id.fullscreen_player_menu_display_settings);
    }

    public void menuMarkPlayed() {
        menuItemClicked(R.id.fullscreen_player_menu_mark_played);
    }

    public void menuMarkUnplayed() {
        menuItemClicked(R.id.fullscreen_player_menu_mark_unplayed);
    }

    public void menuPayThePublisher() {
        menuItemClicked(R.id.fullscreen_player_menu_pay_the_publisher);
    }

    /**
     * Skips all view work when the time has not changed: a repeated 125 does nothing, while 125 to
     * 126 recomputes the active chapter. Like updateActiveChapterForProgress, it needs
     * configureForChapters to have run.
     */
    public void updateProgress(int currentTimeSeconds) {
        if (currentTimeSeconds != mCurrentTimeSeconds) {
            mCurrentTimeSeconds = currentTimeSeconds;
            updateActiveChapterForProgress();
        }
    }
}
