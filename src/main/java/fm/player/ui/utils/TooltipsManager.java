/*
 * Shows one-time hint tooltips and remembers them in a private SharedPreferences file named after
 * the package with a _tooltips suffix. The public show methods choose a message and layout and all
 * end in the four-argument showTooltip, which applies gates in order: screenshot mode, already
 * dismissed, another tooltip still active, and five minutes of spacing since the last one shown.
 * Listeners reset the in-memory active id on close, failure, hide or window detach, but only a
 * close marks a tooltip dismissed for good. The last shown id and time are persisted after each
 * show.
 */
package fm.player.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import fm.player.R;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;


import unnamed.Tooltip;
import unnamed.TooltipBuilder;
import unnamed.TooltipListener;
import unnamed.TooltipManager;
import unnamed.TooltipPosition;

public class TooltipsManager {

    private static final String TAG = TooltipsManager.class.getSimpleName();

    /**
     * Each id is both its own preference key, through String.valueOf, and the value stored there,
     * so ids must be distinct and never -1, the default that means not dismissed.
     */
    private static final int TOOLTIP_SERIES_EPISODES_TOGGL = 0;
    private static final int TOOLTIP_SEARCH_CHANGE_LANGUAGE = 1;
    private static final int TOOLTIP_PLAY_LATER_LONG_HOLD = 2;
    private static final int TOOLTIP_SWIPE_EPISODE = 3;

    /**
     * Created lazily by getInstance from the application context, so the singleton holds no
     * Activity.
     */
    static TooltipsManager sInstance;

    /**
     * 5 × 60 × 1000 = 300000 milliseconds required between different tooltips.
     */
    private static final int MINUTES_5 = 1000 * 60 * 5;

    private static final String KEY_LAST_TOOLTIP_ID = "KEY_LAST_TOOLTIP_ID";
    private static final String KEY_LAST_TIME_TOOLTIP_DISOPLAYED = "KEY_LAST_TIME_TOOLTIP_DISOPLAYED";

    private Context mApplicationContext;
    /**
     * -1 means no tooltip on screen; held only in memory, so a new process starts with none active
     * while the last shown id stays in preferences.
     */
    private int mActiveTooltipId = -1;
    private SharedPreferences mPreferences;

    /**
     * Bound to the main looper so delayed shows run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public static TooltipsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TooltipsManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void preload(Context c) {
        TooltipsManager manager = TooltipsManager.getInstance(c);
        // The result is discarded; the call only makes the preferences file load before the first
        // show check needs it.
        manager.mPreferences.getAll();
    }

    private TooltipsManager(Context context) {
        mApplicationContext = context;
        mPreferences = mApplicationContext.getSharedPreferences(context.getPackageName() + "_tooltips", Context.MODE_PRIVATE);
    }

    private boolean wasTooltipDisplayed(int tooltipId) {
        // A dismissed tooltip stores its own id under its id key, so equality means dismissed; the
        // -1 default never matches a valid id.
        int idInt = mPreferences.getInt(String.valueOf(tooltipId), -1);
        return tooltipId == idInt;
    }

    private void saveTooltipDismissed(int tooltipId) {
        mPreferences.edit().putInt(String.valueOf(tooltipId), tooltipId).apply();
    }

    public void showSeriesToggleTooltip(final View anchor) {
        int launchesCount = PrefUtils.getLaunchesCount(mApplicationContext);
        // Needs more than three launches. When subscriptions are not grouped by series, the
        // tooltip is marked dismissed without showing, so it stays hidden even if grouping is
        // turned on later.
        if (launchesCount > 3 && !wasTooltipDisplayed(TOOLTIP_SERIES_EPISODES_TOGGL)) {
            if (PrefUtils.isSubscriptionsGroupBySeries(mApplicationContext)) {
                showTooltipDelayed(anchor, TOOLTIP_SERIES_EPISODES_TOGGL, R.string.tooltip_toggle_series_episodes);
            } else {
                saveTooltipDismissed(TOOLTIP_SERIES_EPISODES_TOGGL);
            }
        }
    }

    public void dismissSeriesToggleTooltip(Context context) {
        // Clears any visible instance and records the dismissal, so later show calls return early.
        TooltipManager.clearTooltip(TOOLTIP_SERIES_EPISODES_TOGGL, context);
        saveTooltipDismissed(TOOLTIP_SERIES_EPISODES_TOGGL);
    }

    public void showSearchChangeLanguageTooltip(View anchor) {
        showTooltip(anchor, TOOLTIP_SEARCH_CHANGE_LANGUAGE, R.string.tooltip_search_change_language);
    }

    public void showPlayLaterLongHoldTooltip(View anchor) {
        showTooltip(anchor, TOOLTIP_PLAY_LATER_LONG_HOLD, R.string.tooltip_play_later_long_hold);
    }

    public void showSwipeEpisodeTooltip(View anchor) {
        Resources res = mApplicationContext.getResources();
        String message = StringUtils.replaceNewLinePlaceholder((String) res.getText(R.string.swipe_tooltip_text));

        // replace icons
        message = message.replace("{right-arrow-icon}", "{start-icon-right-arrow}" + "→" + "{end-icon-right-arrow}");
        message = message.replace("{left-arrow-icon}", "{start-icon-left-arrow}" + "←" + "{end-icon-left-arrow}");

        // make icons bigger
        final String[] tokens = new String[]{"{start-icon-right-arrow}", "{start-icon-left-arrow}"};
        final CharacterStyle[][] spans = new CharacterStyle[2][1];
        spans[0] = new CharacterStyle[]{new RelativeSizeSpan(1.5f)};
        spans[1] = new CharacterStyle[]{new RelativeSizeSpan(1.5f)};
        CharSequence messageFomatted = StringUtils.setMultiSpansBetweenTokens2(message, tokens, spans);

        // Uses the wide layout; the other show paths use tooltip_custom.
        showTooltip(anchor, TOOLTIP_SWIPE_EPISODE, messageFomatted, R.layout.tooltip_wide);
    }

    private void showTooltipDelayed(final View anchor, final int tooltipId, final int stringResId) {
        // The gates in showTooltip run only when this fires a second later, so they see the state
        // at that time, not at the call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTooltip(anchor, tooltipId, stringResId);
            }
        }, 1000);
    }

    private void showTooltip(final View anchor, final int tooltipId, final int stringResId) {
        Resources res = mApplicationContext.getResources();
        CharSequence message = res.getString(stringResId);
        showTooltip(anchor, tooltipId, message, R.layout.tooltip_custom);
    }

    private void showTooltip(final View anchor, final int tooltipId, CharSequence message, int layoutId) {

        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            return;
        }
        // Same test as wasTooltipDisplayed: a dismissed tooltip never shows again.
        if (tooltipId == mPreferences.getInt(String.valueOf(tooltipId), -1)) {
            return;
        }

        int lastTooltipId = mPreferences.getInt(KEY_LAST_TOOLTIP_ID, -1);
        // Blocks a different tooltip while the last one shown is still active. Example: with id 3
        // on screen and saved as last, a request for id 1 returns here, while another request for
        // 3 passes on.
        if (mActiveTooltipId != -1
                && mActiveTooltipId == lastTooltipId
                && lastTooltipId != tooltipId) {
            return;
        }

        long lastTooltipTime = mPreferences.getLong(KEY_LAST_TIME_TOOLTIP_DISOPLAYED, 0);
        long currentTime = System.currentTimeMillis();
        // A different tooltip needs five minutes since the last show, while the last id may show
        // again at once, though never while it is itself active. Example: last time 1000000, now
        // 1200000, gap 200000 is under 300000, so only the last id passes.
        if ((currentTime - lastTooltipTime >= MINUTES_5 || lastTooltipId == tooltipId)
                && anchor != null
                && mActiveTooltipId != tooltipId) {

            // A detached anchor is skipped without recording anything, so a later call can try
            // again.
            if (anchor.isAttachedToWindow()) {

                final ViewTreeObserver.OnWindowAttachListener listener = new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        // Frees the active slot and removes the tooltip when the anchor's window
                        // goes away, so a vanished screen does not block other tooltips.
                        anchor.getViewTreeObserver().removeOnWindowAttachListener(this);
                        mActiveTooltipId = -1;
                        Context context = anchor.getContext();
                        TooltipManager.clearTooltip(tooltipId, context);
                    }
                };
                anchor.getViewTreeObserver().addOnWindowAttachListener(listener);

                mActiveTooltipId = tooltipId;

                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Position within the window, with the view's translation added.
                int x = (int) (location[0] + anchor.getTranslationX());
                int y = (int) (location[1] + anchor.getTranslationY());

                Point point = new Point(x, y);

                TooltipBuilder tooltipBuilder = new TooltipBuilder();
                TooltipPosition position = TooltipPosition.BOTTOM;

                // anchor to the point below the view
                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.anchorView = null;
                tooltipBuilder.point = new Point(point);
                tooltipBuilder.position = position;

                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.margin = 6;

                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.text = message;
                tooltipBuilder.layoutId = layoutId;

                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.overlay = false;

                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.styleAttr = 0;
                tooltipBuilder.styleRes = R.style.ToolTipLayoutCustomStyle;

                TooltipListener tooltipListener = new TooltipListener() {
                    @Override
                    public void onTooltipClose(Tooltip tooltip, boolean fromUser, boolean containsTouch) {
                        // Only a close counts as dismissal; failure or hide just frees the active
                        // slot, so the tooltip may be tried again later.
                        anchor.getViewTreeObserver().removeOnWindowAttachListener(listener);
                        mActiveTooltipId = -1;
                        saveTooltipDismissed(tooltipId);
                    }

                    @Override
                    public void onTooltipFailed(Tooltip tooltip) {
                        anchor.getViewTreeObserver().removeOnWindowAttachListener(listener);
                        mActiveTooltipId = -1;
                    }

                    @Override
                    public void onTooltipHidden(Tooltip tooltip) {
                        anchor.getViewTreeObserver().removeOnWindowAttachListener(listener);
                        mActiveTooltipId = -1;
                    }

                    @Override
                    public void onTooltipShown(Tooltip tooltip) {
                    }
                };
                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.listener = tooltipListener;

                // anchor to the view itself
                tooltipBuilder.checkNotBuilt();
                // These replace the point set above with the anchor view itself; position stays
                // BOTTOM.
                tooltipBuilder.point = null;
                tooltipBuilder.anchorView = anchor;
                tooltipBuilder.position = position;

                Context context = anchor.getContext();

                // finish building; no overlay for centered tooltips
                tooltipBuilder.checkNotBuilt();
                tooltipBuilder.built = true;
                // Overlay was set false above, so it stays false whatever the position.
                tooltipBuilder.overlay = tooltipBuilder.overlay && tooltipBuilder.position != TooltipPosition.CENTER;

                // After showing, the id and current time are saved as the last tooltip, feeding
                // the active and five-minute gates of later calls; they are saved even if the
                // popup later fails.
                new Tooltip(context, tooltipBuilder).show();

                // save last tooltip parameters
                mPreferences.edit()
                        .putInt(KEY_LAST_TOOLTIP_ID, tooltipId)
                        .putLong(KEY_LAST_TIME_TOOLTIP_DISOPLAYED, System.currentTimeMillis())
                        .apply();
            }
        }
    }

}
