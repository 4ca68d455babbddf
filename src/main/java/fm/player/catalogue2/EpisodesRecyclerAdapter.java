/*
 * Feeds a RecyclerView with a list of episodes, with an optional single header view at position 0
 * that shifts every episode index by one. Rows are inflated as episode items. When the swipe
 * setting is on at creation time, each row is wrapped in a SwipeViewGroup with a left and a right
 * background. Binding attaches a swipe touch listener whose callbacks toggle Play Later or played
 * state on the Episode object itself, call EpisodeUtils, and show a snackbar with an undo action.
 * A map of episode ids that are mid-swipe holds back full refreshes until the swipe ends.
 * setEpisodes and setHeaderView never notify, so the caller must refresh after using them.
 */
package fm.player.catalogue2;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Episode;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.swipeitem.OnSwipeTouchListener;
import fm.player.ui.swipeitem.SwipeUtils;
import fm.player.ui.swipeitem.SwipeViewBackground;
import fm.player.ui.swipeitem.SwipeViewGroup;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SnackBarUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * Adapter with two view types. Header holders wrap the shared mHeaderView, and item holders bind
 * one Episode each with optional swipe handling.
 */
public class EpisodesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "EpisodesRecyclerAdapter";

    /**
     * Returned by getItemViewType only for position 0, and only while a header view is set.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    int mSwipeCounter = 0;
    int mSlideBackCounter = 0;

    /**
     * Used as the snackbar anchor and handed to every swipe listener. It stays null until
     * setRecyclerView is called.
     */
    private RecyclerView mRecyclerView;
    /**
     * Kept as fields so onSwipingStarted can cancel the tutorial animations. Each call to
     * swipeTutorialAnimation replaces them, so only the latest pair can be cancelled.
     */
    private Animation mSwipeRightAnimation;
    private Animation mSlideBackAnimation;

    /**
     * When non-null it occupies adapter position 0, so episode i is shown at position i + 1.
     */
    private View mHeaderView;

    /**
     * Stored as given by setEpisodes. Swipe actions and undo change played and playLater directly
     * on these Episode objects.
     */
    private ArrayList<Episode> mEpisodes;

    private String mViewName;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created. Binding,
     * swipe actions and the tutorial all read it.
     */
    private Context mContext;
    private boolean mShowEpisodesDivider;
    private boolean mDisableOpeningEpisodeDetail;
    private boolean mHidePlayLaterToast;
    private boolean mShowSwipeTutorial;
    /**
     * Spelled as it stands. When true, binding hides the playback, duration, status and overflow
     * controls on every row.
     */
    private boolean mOnboadingStyle;

    // HashMap to keep info about Episode that is currently being swiped (swipe is in progress)
    // we use this to prevent re-binding Episode item that is currently being swiped
    private HashMap<String, Boolean> mEpisodesInSwipingState = new HashMap<>(1);

    /**
     * A refresh skipped while any swipe is active is not queued or retried. onAction removes its
     * episode id before running the swipe actions, so their refresh goes through unless another
     * row is still mid-swipe.
     */
    private void customNotifyDataSetChanged() {
        // only refresh while no Episode is being swiped
        if(mEpisodesInSwipingState.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always wraps the same mHeaderView instance passed to setHeaderView.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * episodeItemView is the item view itself when swipe is off, or is found by R.id.episode
     * inside the wrapper when swipe is on. swipeViewGroup is null whenever the row was created
     * without swipe.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public EpisodeItemView episodeItemView;
        public SwipeViewGroup swipeViewGroup;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            episodeItemView = itemView instanceof EpisodeItemView ? (EpisodeItemView) itemView : (EpisodeItemView) itemView.findViewById(R.id.episode);
            swipeViewGroup = itemView instanceof SwipeViewGroup ? (SwipeViewGroup) itemView : null;
        }
    }

    /**
     * Example with a header set: position 0 gives VIEW_TYPE_HEADER and position 1 gives
     * VIEW_TYPE_ITEM for episode 0. Without a header, every position is an item.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;

        if(mHeaderView != null && position == 0) {
            viewType = VIEW_TYPE_HEADER;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The only place mContext is set, so every later use depends on at least one holder having
        // been created first.
        mContext = parent.getContext();

        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        }
        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.episode_item, parent, false);

            // Visibility is fixed when the holder is created, so changing mShowEpisodesDivider
            // later only affects new holders. INVISIBLE still keeps the divider's space in the
            // layout.
            if(mShowEpisodesDivider) {
                ((EpisodeItemView) view).episodeDivider.setVisibility(View.VISIBLE);
            } else {
                ((EpisodeItemView) view).episodeDivider.setVisibility(View.INVISIBLE);
            }

            // The swipe setting is read here to decide whether to wrap the row, and read again at
            // bind time to decide whether to attach a listener.
            boolean swipeEnabled = Settings.getInstance(mContext).getSwipeEpisodeEnabled();

            // wrap item within SwipeContainerView
            EpisodeItemView episodeItemView = (EpisodeItemView) view.findViewById(R.id.episode);
            if(swipeEnabled) {
                SwipeViewGroup swipeViewGroup = new SwipeViewGroup(mContext);
                swipeViewGroup.setTag("swipeViewGroup");

                // Both backgrounds start GONE. The left one is registered under -1 and the right
                // one under 1, the same signs onAction uses for direction. The tutorial later
                // reveals background 1.
                SwipeViewBackground backgroundLeft = SwipeUtils.getSwipeViewBackgrounds(mContext, true);
                backgroundLeft.setVisibility(View.GONE);
                swipeViewGroup.addBackground(backgroundLeft, -1, 0);
                SwipeViewBackground backgroundRight = SwipeUtils.getSwipeViewBackgrounds(mContext, false);
                backgroundRight.setVisibility(View.GONE);
                swipeViewGroup.addBackground(backgroundRight, 1, 0);

                swipeViewGroup.setContentView(episodeItemView);

                // The wrapper becomes the holder's itemView, so the ViewHolder constructor detects
                // it as the SwipeViewGroup and finds the episode view inside it.
                view = swipeViewGroup;
            }

            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Header holders are not bound here at all. Their content belongs to whoever supplied
        // mHeaderView.
        if (viewHolder instanceof ViewHolder) {

            // Shifts the index by one when a header exists. For example, position 3 with a header
            // binds mEpisodes.get(2).
            final Episode episode = mHeaderView != null ? mEpisodes.get(position - 1) : mEpisodes.get(position);

            Settings settings = Settings.getInstance(mContext);

            final EpisodeItemView episodeItemView = ((ViewHolder) viewHolder).episodeItemView;

            // A played episode stays in the adapter and in getItemCount. It is only set to GONE
            // unless the persistent setting or the temporary preference shows played episodes.
            if(episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
                episodeItemView.setVisibility(View.GONE);
            } else {
                episodeItemView.setVisibility(View.VISIBLE);
            }

            // Only the first episode row gets the bigger gap: position 1 with a header, position 0
            // without.
            boolean showBiggerTopGap = (mHeaderView != null ? position == 1 : position == 0);
            episodeItemView.showBiggerTopGap(showBiggerTopGap);

            episodeItemView.bindEpisode(episode);
            episodeItemView.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));

            // Applied after bindEpisode, so these hidden controls and the changed timeAgo padding
            // are the final state for this bind.
            if (mOnboadingStyle) {
                episodeItemView.playPauseProgressButton.setVisibility(View.GONE);
                episodeItemView.mMetadataDuration.setVisibility(View.GONE);
                episodeItemView.status.setVisibility(View.GONE);
                episodeItemView.metadataStatusIcon.setVisibility(View.GONE);
                episodeItemView.getActionButtonOverflowMenu().setVisibility(View.GONE);
                episodeItemView.timeAgo.setPadding(UiUtils.dpToPx(mContext, 8),0,0,0);
            }

            // check if we should disable overall onClickListener on the item
            if(mDisableOpeningEpisodeDetail) {
                // Runs after bindEpisode, so nothing later in this method sets these listeners
                // again for the row.
                episodeItemView.episodeClickContainer.setOnClickListener(null);

                // also cleanup longClickListener if needed
                episodeItemView.episodeClickContainer.setOnLongClickListener(null);
            }

            final SwipeViewGroup swipeViewGroup = ((ViewHolder) viewHolder).swipeViewGroup;

            // Non-null only for holders created while swipe was on.
            if(swipeViewGroup != null) {
                // we have SwipeViewGroup (swipe is enabled)

                if(episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
                    // Mirrors the visibility rule for the episode view above, so a hidden played
                    // row also hides its swipe backgrounds.
                    swipeViewGroup.hideChildrenViews();
                } else {
                    swipeViewGroup.showChildrenViews();
                }

                // A holder created with swipe on but bound after the setting was turned off loses
                // its old listener here.
                boolean swipeEnabled = settings.getSwipeEpisodeEnabled();
                if(swipeEnabled) {
                    // Runs only for the first episode row, and only until the first
                    // real swipe clears mShowSwipeTutorial.
                    if(mShowSwipeTutorial && position == (mHeaderView != null ? 1 : 0)) {
                        swipeTutorialAnimation(episodeItemView, swipeViewGroup);
                    }

                    // update swipe backgrounds for current episode
                    SwipeUtils.changeSwipeItemBackground(mContext, swipeViewGroup, episode.playLater, episode.played);

                    // attach touch listener to Episode view
                    OnSwipeTouchListener swipeTouchListener = new OnSwipeTouchListener(mContext, mRecyclerView, swipeViewGroup, new OnSwipeTouchListener.ActionCallbacks() {

                        // Called once the swipe is confirmed. Removing the id first lets the
                        // action's own customNotifyDataSetChanged refresh the list.
                        @Override
                        public void onAction(int direction, final SwipeViewGroup swipeViewGroup) {

                            FA.episodeItemSwipe(mContext);
                            mEpisodesInSwipingState.remove(episode.id);

                            // directions: -1 / -2 left, 1 / 2 right
                            if(direction == -1
                                    || direction == -2) {

                                // The left and right actions are read from settings on each swipe.
                                // Any action value other than 1 or 2 does nothing.
                                int action = settings.getSwipeActionLeft();

                                // actions: 2 play later, 1 mark played / unplayed
                                switch (action) {
                                    case DisplaySettings.SWIPE_ACTION_PLAY_LATER:
                                        swipeActionPlayLaterAddRemove(episode);
                                        break;
                                    case DisplaySettings.SWIPE_ACTION_MARK_PLAYED:
                                        swipeActionMarkPlayedUnplayed(episode);
                                        break;
                                }
                            } else if(direction == 1
                                    || direction == 2) {

                                int action = settings.getSwipeActionRight();

                                switch (action) {
                                    case DisplaySettings.SWIPE_ACTION_PLAY_LATER:
                                        swipeActionPlayLaterAddRemove(episode);
                                        break;
                                    case DisplaySettings.SWIPE_ACTION_MARK_PLAYED:
                                        swipeActionMarkPlayedUnplayed(episode);
                                        break;
                                }
                            }
                        }

                        // Always true, so every row accepts swipe actions.
                        @Override
                        public boolean hasActions() {
                            return true;
                        }

                        // Delegates the decision for this direction to SwipeUtils.
                        @Override
                        public boolean onPreAction(int direction) {
                            return SwipeUtils.shouldDismiss(mContext, direction);
                        }

                        // Previews the outcome on the row by showing the inverted playLater or
                        // played state, without changing the Episode. The real change happens in
                        // onAction. Marking the id here blocks refreshes so the preview is not
                        // overwritten by a rebind.
                        @Override
                        public void onActionStarted(int direction, final SwipeViewGroup swipeViewGroup) {

                            // user started a swipe action on Episode
                            mEpisodesInSwipingState.put(episode.id, true);

                             if(direction == -1
                                    || direction == -2) {

                                int action = settings.getSwipeActionLeft();

                                switch (action) {
                                    case DisplaySettings.SWIPE_ACTION_PLAY_LATER:
                                        episodeItemView.setInPlayLater(!episode.playLater);
                                        break;
                                    case DisplaySettings.SWIPE_ACTION_MARK_PLAYED:
                                        episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
                                        break;
                                }
                            } else if(direction == 1
                                    || direction == 2) {

                                int action = settings.getSwipeActionRight();

                                switch (action) {
                                    case DisplaySettings.SWIPE_ACTION_PLAY_LATER:
                                        episodeItemView.setInPlayLater(!episode.playLater);
                                        break;
                                    case DisplaySettings.SWIPE_ACTION_MARK_PLAYED:
                                        episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
                                        break;
                                }
                            }
                        }

                        // The first real swipe on any row ends the tutorial for the whole adapter,
                        // because the flag is shared.
                        @Override
                        public void onSwipingStarted(int direction, final SwipeViewGroup swipeViewGroup) {

                            // user swiped, so the tutorial is no longer needed
                            if(mShowSwipeTutorial) {

                                mShowSwipeTutorial = false;

                                // cancel tutorial animations so they won't run again
                                if (mSwipeRightAnimation != null) {
                                    // The listener is cleared before cancel so cancelling cannot
                                    // fire the end callbacks that would start the slide-back or
                                    // reset the row.
                                    mSwipeRightAnimation.setAnimationListener(null);
                                    mSwipeRightAnimation.cancel();
                                }

                                if (mSlideBackAnimation != null) {
                                    mSlideBackAnimation.setAnimationListener(null);
                                    mSlideBackAnimation.cancel();
                                }
                            }

                            // user is swiping Episode (not confirmed yet)
                            mEpisodesInSwipingState.put(episode.id, true);
                        }

                        // Only clears the swiping mark. A refresh that was skipped during the
                        // swipe does not run here.
                        @Override
                        public void onSwipingCanceled(int direction, final SwipeViewGroup swipeViewGroup) {

                            // user canceled swipe on Episode
                            mEpisodesInSwipingState.remove(episode.id);
                        }
                    }, position);

                    ((ViewHolder) viewHolder).view.setOnTouchListener(swipeTouchListener);
                    // The same listener goes on both the holder view and the group, so the group
                    // and its touch events share one swipe state.
                    swipeViewGroup.setSwipeTouchListener(swipeTouchListener);
                } else {
                    ((ViewHolder) viewHolder).view.setOnTouchListener(null);
                    swipeViewGroup.setSwipeTouchListener(null);
                }
            }
        }
    }

    /**
     * Toggles Play Later from the episode's current flag. The origin is "Swipe", plus a space and
     * mViewName when one is set. For example, a view name of "Catalogue" gives "Swipe Catalogue",
     * and a null name gives just "Swipe".
     */
    private void swipeActionPlayLaterAddRemove(final Episode episode) {

        Resources resources = mContext.getResources();
        String slug = episode.id;
        String message;

        // Removal passes the episode id, while the add branch below passes the whole Episode.
        if(episode.playLater) {

            // remove Episode from Play Later
            String origin = "Swipe";
            if(mViewName != null) {
                origin+= " " + mViewName;
            }
            EpisodeUtils.removePlayLater(mContext, slug, origin, episode.series.id);
            // The flag changes locally right after the call, so the refresh at the end rebinds the
            // row with the new state.
            episode.playLater = false;

            // mHidePlayLaterToast only suppresses the snackbar. The state change still happens,
            // but no undo is offered.
            if(!mHidePlayLaterToast) {
                message = resources.getString(R.string.snackbar_removed_from_play_later);

                // binding to variable to be able to custom configure snackbar
                Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), message, 6000);
                // The snackbar text is forced to white. Swipe-to-dismiss is disabled, so the
                // snackbar leaves only by timeout or by the undo action.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
                SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

                // add undo action
                snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // undo
                        EpisodeUtils.addPlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
                        // Undo reverses both the stored state and the local flag, with the origin
                        // "Swipe undo", then refreshes. The refresh is skipped if another row is
                        // mid-swipe.
                        episode.playLater = true;

                        customNotifyDataSetChanged();
                    }
                });

                snackbar.show();
            }
        } else {

            // add Episode to Play Later
            String origin = "Swipe";
            if (mViewName != null) {
                origin += " " + mViewName;
            }
            EpisodeUtils.addPlayLater(mContext, episode, origin, episode.series.id);
            // Same pattern as removal. Persist through EpisodeUtils first, then flip the local
            // flag that binding reads.
            episode.playLater = true;

            if(!mHidePlayLaterToast) {
                message = resources.getString(R.string.snackbar_added_to_play_later);

                // binding to variable to be able to custom configure snackbar
                Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), message, 6000);
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
                SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

                // add undo action
                snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // undo
                        EpisodeUtils.removePlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
                        episode.playLater = false;

                        customNotifyDataSetChanged();
                    }
                });

                snackbar.show();
            }
        }

        // Runs after the snackbar is built, whether or not one was shown. This refresh rebinds the
        // row and its swipe backgrounds for the new state.
        customNotifyDataSetChanged();
    }

    /**
     * Same toggle, snackbar and undo pattern as Play Later. Here the snackbar is always shown,
     * because mHidePlayLaterToast is not checked.
     */
    private void swipeActionMarkPlayedUnplayed(final Episode episode) {

        Resources resources = mContext.getResources();
        String slug = episode.id;
        String message;

        if (episode.played) {

            // mark Episode as UN-PLAYED
            EpisodeUtils.markPlayed(mContext, slug, false, episode.series.id);
            // With played episodes hidden, un-marking makes a hidden row visible on the next
            // refresh.
            episode.played = false;

            message = resources.getString(R.string.snackbar_marked_as_unplayed);

            // binding to variable to be able to custom configure snackbar
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), message, 6000);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

            // add undo action
            snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // undo
                    EpisodeUtils.markPlayed(mContext, episode.id, true, episode.series.id);
                    episode.played = true;

                    customNotifyDataSetChanged();
                }
            });

            snackbar.show();
        } else {

            // mark Episode as PLAYED
            EpisodeUtils.markPlayed(mContext, slug, true, episode.series.id);
            // With played episodes hidden by both settings, the refresh at the end sets this row
            // to GONE. Undo brings it back.
            episode.played = true;

            message = resources.getString(R.string.snackbar_marked_as_played);

            // binding to variable to be able to custom configure snackbar
            Snackbar snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), message, 6000);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);
            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

            // add undo action
            snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // undo
                    EpisodeUtils.markPlayed(mContext, episode.id, false, episode.series.id);
                    episode.played = false;

                    customNotifyDataSetChanged();
                }
            });

            snackbar.show();
        }

        customNotifyDataSetChanged();
    }

    private void swipeTutorialAnimation(final EpisodeItemView episodeItemView, final SwipeViewGroup swipeViewGroup) {

        // The distance is twice the episode image size. For example, a 48 px image gives a 96 px
        // slide to the right.
        int distance = 2 * mContext.getResources().getDimensionPixelSize(R.dimen.episode_item_image_size);
        // Both animations move only along x, from 0 to distance and back.
        mSwipeRightAnimation = new TranslateAnimation(0,distance,0,0);
        mSlideBackAnimation = new TranslateAnimation(distance,0,0,0);

        // The right slide takes 3000 ms. Its start reveals background 1, and its end starts the
        // 600 ms slide back, so the two animations run as a chain.
        mSwipeRightAnimation.setDuration(3000);
        mSwipeRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                swipeViewGroup.showBackground(1, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                episodeItemView.startAnimation(mSlideBackAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mSlideBackAnimation.setDuration(600);
        mSlideBackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // set episode at the initial position (in case Animation didn't set it)
                episodeItemView.setTranslationX(0);
                // hide the background
                swipeViewGroup.showBackground(0, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starting the first animation is enough; its listener starts the second.
        episodeItemView.startAnimation(mSwipeRightAnimation);
    }

    /**
     * Example: 5 episodes with a header gives 6 items. A null list gives 0 even when a header is
     * set.
     */
    @Override
    public int getItemCount() {
        // no episodes yet means no items
        return mEpisodes != null ? (mHeaderView == null ? mEpisodes.size() : mEpisodes.size() + 1) : 0;
    }

    /**
     * Read at bind time, so it applies to rows bound after it is set.
     */
    public void setDisableOpeningEpisodeDetail(boolean disableOpeningEpisodeDetail) {
        mDisableOpeningEpisodeDetail = disableOpeningEpisodeDetail;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh.
     */
    public void setEpisodes(ArrayList<Episode> episodes) {
        mEpisodes = episodes;
    }

    /**
     * Adding or removing the header shifts every episode position by one, so the caller must
     * notify after changing it.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public void setHidePlayLaterToast(boolean hidePlayLaterToast) {
        mHidePlayLaterToast = hidePlayLaterToast;
    }

    public void setOnboardingStyle(boolean onboadingStyle) {
        mOnboadingStyle = onboadingStyle;
    }

    /**
     * Returns this for chaining. Turning off child clipping lets child views draw outside their
     * bounds. A null RecyclerView is stored but not configured.
     */
    public EpisodesRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.setClipChildren(false);
        }
        return this;
    }

    public void setShowEpisodesDivider(boolean showEpisodesDivider) {
        mShowEpisodesDivider = showEpisodesDivider;
    }

    /**
     * Only the first episode row bound afterwards starts the tutorial. The first swipe resets this
     * flag.
     */
    public void setShowSwipeTutorial(boolean showSwipeTutorial) {
        mShowSwipeTutorial = showSwipeTutorial;
    }

    /**
     * Appended to the Play Later origin text. Undo origins never include it.
     */
    public void setViewName(String viewName) {
        mViewName = viewName;
    }
}
