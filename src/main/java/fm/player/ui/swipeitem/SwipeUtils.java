/*
 * Helpers for swipeable episode rows. They build the background shown behind a row for the left or
 * right swipe action, recolor and flip those backgrounds to match an episode's played and
 * play-later state, toggle a view's transient state, and decide whether a swipe removes the row.
 * Every decision reads the swipe action settings. Values 1 and 2 select the two supported actions;
 * any other value on a side adds no views and never causes a dismissal from that side.
 * changeSwipeItemBackground treats the background at id -1 as the left one and the background at
 * id 1 as the right one.
 */
package fm.player.ui.swipeitem;

import android.content.Context;
import android.view.View;

import fm.player.R;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.utils.PrefUtils;

public class SwipeUtils {

    public static final int UNDO_ACTION_DISPLAY_DURATION_MILLIS = 6000;

    // Swipe actions: 1 = mark played, 2 = play later
    public static SwipeViewBackground getSwipeViewBackgrounds(Context context, boolean primaryBackground) {
        // Starts empty, and is returned with no views added when the chosen side's action is
        // neither 1 nor 2.
        SwipeViewBackground swipeViewBackground = new SwipeViewBackground(context);
        Settings settings = Settings.getInstance(context);

        // The primary background follows the left swipe action and the secondary one follows the
        // right. Each gets a front view for the action and a back view for its reverse, with
        // separate layouts for each side.
        if (primaryBackground) {
            int swipeActionLeft = settings.getSwipeActionLeft();
            if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                View mViewBgLeft = View.inflate(context, R.layout.swipe_episode_item_mark_played_left, null);
                View mViewBgLeftBack = View.inflate(context, R.layout.swipe_episode_item_mark_unplayed_left, null);
                swipeViewBackground.addViews(mViewBgLeft, mViewBgLeftBack);
            } else if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                View mViewBgLeft = View.inflate(context, R.layout.swipe_episode_item_play_later_add, null);
                View mViewBgLeftBack = View.inflate(context, R.layout.swipe_episode_item_play_later_remove, null);
                swipeViewBackground.addViews(mViewBgLeft, mViewBgLeftBack);
            }
        } else {
            int swipeActionRight = settings.getSwipeActionRight();
            if (swipeActionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                View mViewBgRight = View.inflate(context, R.layout.swipe_episode_item_mark_played, null);
                View mViewBgRightBack = View.inflate(context, R.layout.swipe_episode_item_mark_unplayed, null);
                swipeViewBackground.addViews(mViewBgRight, mViewBgRightBack);
            } else if (swipeActionRight == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                View mViewBgRight = View.inflate(context, R.layout.swipe_episode_item_play_later_add_right, null);
                View mViewBgRightBack = View.inflate(context, R.layout.swipe_episode_item_play_later_remove_right, null);
                swipeViewBackground.addViews(mViewBgRight, mViewBgRightBack);
            }
        }

        return swipeViewBackground;
    }

    public static void changeSwipeItemBackground(Context context, SwipeViewGroup swipeViewGroup, boolean hasPlayLater, boolean isPlayed) {
        // Played and play-later colors each come as an initial shade and a full shade. The
        // monochrome pair replaces either one when the item already has that state.
        int playLaterInitColor = context.getResources().getColor(R.color.swipe_episode_item_background_init_left);
        int playLaterColor = context.getResources().getColor(R.color.swipe_episode_item_background_left);
        int playedInitColor = context.getResources().getColor(R.color.swipe_episode_item_background_init);
        int playedColor = context.getResources().getColor(R.color.swipe_episode_item_background);

        int playedMonochromeInitColor = context.getResources().getColor(R.color.swipe_episode_item_background_init_monochrome);
        int playedMonochromeColor = context.getResources().getColor(R.color.swipe_episode_item_background_monochrome);

        Settings settings = Settings.getInstance(context);
        int leftAction = settings.getSwipeActionLeft();
        int rightAction = settings.getSwipeActionRight();
        // Ids -1 and 1 are the left and right backgrounds; getBackground returns null for an id
        // that was never added.
        SwipeViewBackground primarySwipeItemBackground = swipeViewGroup.getBackground(-1);
        SwipeViewBackground secondarySwipeItemBackground = swipeViewGroup.getBackground(1);

        // Colors are only stored on the group here; they take effect the next time the group shows
        // a background.
        if (hasPlayLater) {
            swipeViewGroup.setPlayLaterActionColors(playedMonochromeInitColor, playedMonochromeColor);
        } else {
            swipeViewGroup.setPlayLaterActionColors(playLaterInitColor, playLaterColor);
        }

        if (isPlayed) {
            swipeViewGroup.setMarkPlayedActionColors(playedMonochromeInitColor, playedMonochromeColor);
        } else {
            swipeViewGroup.setMarkPlayedActionColors(playedInitColor, playedColor);
        }
        // If both actions are the same, both backgrounds switch together.
        // If actions are different, each background is switched by its own action.
        if (leftAction == rightAction && leftAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
            // Play later action.
            if (hasPlayLater) {
                // The back view is shown when the item already has the state the action sets, so a
                // swipe offers the reverse. These two same-action branches require both
                // backgrounds to be present.
                primarySwipeItemBackground.showBack();
                secondarySwipeItemBackground.showBack();
            } else {
                primarySwipeItemBackground.showFront();
                secondarySwipeItemBackground.showFront();
            }
        } else if (leftAction == rightAction && leftAction == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
            // Mark played action.
            if (isPlayed) {
                primarySwipeItemBackground.showBack();
                secondarySwipeItemBackground.showBack();
            } else {
                primarySwipeItemBackground.showFront();
                secondarySwipeItemBackground.showFront();
            }
        } else {
            // Actions are different.
            if (leftAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                if (primarySwipeItemBackground != null) {
                    if (hasPlayLater) {
                        primarySwipeItemBackground.showBack();
                    } else {
                        primarySwipeItemBackground.showFront();
                    }
                }
            } else if (leftAction == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                if (primarySwipeItemBackground != null) {
                    if (isPlayed) {
                        primarySwipeItemBackground.showBack();
                    } else {
                        primarySwipeItemBackground.showFront();
                    }
                }
            }

            if (rightAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                if (secondarySwipeItemBackground != null) {
                    if (hasPlayLater) {
                        secondarySwipeItemBackground.showBack();
                    } else {
                        secondarySwipeItemBackground.showFront();
                    }
                }
            } else if (rightAction == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                if (secondarySwipeItemBackground != null) {
                    if (isPlayed) {
                        secondarySwipeItemBackground.showBack();
                    } else {
                        secondarySwipeItemBackground.showFront();
                    }
                }
            }
        }
    }

    /**
     * Sets state whether the view has transient state
     * @param v
     * @param hasState
     */
    public static void setTransientState(View v, boolean hasState) {
        // Null views are ignored.
        if (v != null) {
            if (hasState) {
                // set it only if necessary
                if (!v.hasTransientState()) {
                    // The framework counts calls to setHasTransientState(true). Setting it only
                    // when absent keeps that count at one, so a single false call clears it.
                    v.setHasTransientState(true);
                }
            } else {
                // remove it only if necessary
                if (v.hasTransientState()) {
                    v.setHasTransientState(false);
                }
            }
        }
    }

    /**
     * Decides whether an item should be hidden before, during or after Undo dialogue is
     * displayed in row/item, depending on whether played episodes should be shown, swipe actions set
     * and direction of the swipe.
     *
     * @param context     Context
     * @param swipeDirection Direction of the swipe
     * @return true if item should be hidden in list view, false otherwise
     */
    public static boolean shouldDismiss(Context context, int swipeDirection) {
        // Same as the three-argument version, without forcing played episodes to show.
        return shouldDismiss(context, swipeDirection, false);
    }

    /**
     * Decides whether an item should be hidden before, during or after Undo dialogue is
     * displayed in row/item, depending on whether played episodes should be shown, swipe actions set
     * and direction of the swipe.
     *
     * @param context     Context
     * @param swipeDirection Direction of the swipe
     * @param forceShowPlayed Force show played episodes
     *
     * @return true if item should be hidden in list view, false otherwise
     */
    public static boolean shouldDismiss(Context context, int swipeDirection, boolean forceShowPlayed) {
        Settings settings = Settings.getInstance(context);
        // If any of the saved setting, the temporary preference or the force flag keeps played
        // episodes visible, no swipe dismisses the row.
        boolean showPlayedEpisodes = settings.getShowPlayedEpisodes() || PrefUtils.getShowPlayedEpisodesTemp(context) || forceShowPlayed;

        int swipeActionLeft = settings.getSwipeActionLeft();
        int swipeActionRight = settings.getSwipeActionRight();
        // Only the mark played action (1) can hide a row. Direction -1 pairs with the left action
        // and direction 1 with the right.
        if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED && swipeActionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
            return !showPlayedEpisodes;
        } else if (swipeActionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
            // Example: left action 1, right action 2, played episodes hidden: a -1 swipe returns
            // true and a 1 swipe returns false.
            return !showPlayedEpisodes && swipeDirection == -1;
        } else if (swipeActionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
            return !showPlayedEpisodes && swipeDirection == 1;
        }
        // Reached when neither side marks played, for example when both sides are set to play
        // later.
        return false;
    }
}
