/*
 * Builds and runs a themed share dialog for an episode, series or channel, picked by the style
 * code stored in the arguments bundle. Arguments are read in onCreate, then onCreateDialog
 * inflates the layout, binds views, configures the optional start-time input and lays out app
 * icons ranked by a fixed priority. A tap on an icon, the copy item or the generic share item
 * sends the stored URL and title to the share helpers, with the episode URL first given a time
 * parameter when the checkbox allows it. The dialog then dismisses itself, and a main-thread
 * handler blinks a drawn cursor while the time input has focus.
 */
package fm.player.ui.fragments.dialog;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.common.LanguagesHelper;
import fm.player.data.io.models.Episode;
import fm.player.databinding.DialogShareEpisodeAtSpecificTimeBinding;
import fm.player.ui.customviews.InputTimeView;
import fm.player.ui.customviews.ShareViaAppItem;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.utils.UrlUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * A DialogFragment, so every value it needs at creation comes from the arguments bundle set by the
 * static factories, which the framework keeps across recreation.
 */
public class ShareDialogFragment extends DialogFragment {

    private static final String TAG = "ShareDialogFragment";

    /**
     * Argument keys. The factories write them and parseArguments reads them back, so a renamed key
     * must change in both places.
     */
    private static final String ARG_STYLE = "ARG_STYLE";
    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_EPISODE_SHARE_URL = "ARG_EPISODE_SHARE_URL";
    private static final String ARG_SERIES_TITLE = "ARG_SERIES_TITLE";
    private static final String ARG_CHANNEL_TITLE = "ARG_CHANNEL_TITLE";
    private static final String ARG_SERIES_SHARE_URL = "ARG_SERIES_SHARE_URL";
    private static final String ARG_CHANNEL_SHARE_URL = "ARG_CHANNEL_SHARE_URL";
    private static final String ARG_CURRENT_TIME_SECONDS = "ARG_CURRENT_TIME_SECONDS";
    private static final String ARG_SHOW_START_TIME_SECTION = "ARG_SHOW_START_TIME_SECTION";
    private static final String ARG_SHARE_WITH_TIME_DEFAULT = "ARG_SHARE_WITH_TIME_DEFAULT";

    /**
     * Style codes select the title, the share-target query, the share call and whether the
     * start-time section appears. A bundle with no style reads as STYLE_EPISODE.
     */
    private static final int STYLE_EPISODE = 0;
    private static final int STYLE_SERIES = 1;
    private static final int STYLE_CHANNEL = 2;

    private int mStyle;
    private String mSource;
    private String mEpisodeId;
    private String mEpisodeTitle;
    private String mEpisodeShareUrl;
    private String mSeriesId;
    private String mSeriesTitle;
    private String mSeriesShareUrl;
    private String mChannelTitle;
    private String mChannelShareUrl;
    /**
     * Playback position in seconds used to prefill the time input. A missing argument reads as -1,
     * and afterViews only prefills values above zero.
     */
    private int mCurrentTimeSeconds;
    private boolean mShowStartTimeSection;
    private boolean mShareWithTimeDefault;

    /**
     * Created and enabled in onCreateDialog and disabled in onPause, so it only reports keyboard
     * changes while the dialog is in front.
     */
    private KeyboardUtil mKeyboardUtil;
    /**
     * Held only in memory through setEpisode, not in the arguments bundle, and passed to the
     * per-app episode share call.
     */
    private Episode mEpisode;

    // views
    TextView mStartLabel;
    /**
     * Bound by bindViews from the dialog layout. They are null until onCreateDialog runs, so
     * afterViews and the click handlers depend on that order.
     */
    View mStartTimeContainer;
    InputTimeView mStartInput;
    View mFakeCursor;
    EditText mFocusHolder;
    LinearLayout mMoreContainer;
    CheckBoxTintAccentColor mShareTimeCheckbox;
    LinearLayout mShareOptionsRow1;
    LinearLayout mShareOptionsRow2;
    TextViewTintAccentColor mShowMoreLess;
    View mStartTimeContainerDivider;
    TextView mInfoMessage;

    // strings
    String tShowMore;
    /**
     * Labels for the expand/collapse toggle, read once in bindViews so showMoreLess can switch
     * text without another resource lookup.
     */
    String tShowLess;

    /**
     * Runs on the main looper because the runnable changes view alpha, and view changes must
     * happen on the UI thread.
     */
    private final Handler mFakeCursorAnimationHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-reposting blink loop. Each run flips the fake cursor between alpha 0 and 1 and
     * schedules itself 500 ms later, so one full on-off cycle takes about a second. It stops only
     * when the handler's callbacks are removed, on focus loss or in onDestroy.
     */
    private final Runnable mFakeCursorAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFakeCursor != null) {
                float targetAlpha = mFakeCursor.getAlpha() == 0 ? 1f : 0f;
                mFakeCursor.setAlpha(targetAlpha);
                // keep blinking until callbacks are removed
                mFakeCursorAnimationHandler.postDelayed(mFakeCursorAnimationRunnable, 500);
            }
        }
    };

    /**
     * Episode factory. It stores no source and no time-default flag, so the checkbox starts
     * unchecked unless the user focuses the time input.
     */
    public static ShareDialogFragment newInstanceEpisode(String episodeId, String episodeTitle, String episodeShareUrl, String seriesTitle, int currentTimeSeconds) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STYLE, STYLE_EPISODE);
        bundle.putString(ARG_EPISODE_ID, episodeId);
        bundle.putString(ARG_EPISODE_TITLE, episodeTitle);
        bundle.putString(ARG_EPISODE_SHARE_URL, episodeShareUrl);
        bundle.putString(ARG_SERIES_TITLE, seriesTitle);
        bundle.putInt(ARG_CURRENT_TIME_SECONDS, currentTimeSeconds);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as newInstanceEpisode, but also sets the time-default flag, so afterViews checks the
     * share-with-time box before any input.
     */
    public static ShareDialogFragment newInstanceEpisodeShareWithTimeByDefault(String episodeId, String episodeTitle, String episodeShareUrl, String seriesTitle, int currentTimeSeconds) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STYLE, STYLE_EPISODE);
        bundle.putString(ARG_EPISODE_ID, episodeId);
        bundle.putString(ARG_EPISODE_TITLE, episodeTitle);
        bundle.putString(ARG_EPISODE_SHARE_URL, episodeShareUrl);
        bundle.putString(ARG_SERIES_TITLE, seriesTitle);
        bundle.putInt(ARG_CURRENT_TIME_SECONDS, currentTimeSeconds);
        bundle.putBoolean(ARG_SHARE_WITH_TIME_DEFAULT, true);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Series factory. The source string is passed on to series share analytics, and no time
     * argument is stored, so the start-time section is hidden.
     */
    public static ShareDialogFragment newInstanceSeries(String source, String seriesId, String seriesTitle, String seriesShareUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STYLE, STYLE_SERIES);
        bundle.putString(ARG_SOURCE, source);
        bundle.putString(ARG_SERIES_ID, seriesId);
        bundle.putString(ARG_SERIES_TITLE, seriesTitle);
        bundle.putString(ARG_SERIES_SHARE_URL, seriesShareUrl);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Channel factory. It stores only a title, URL and source; the channel paths of share and
     * copyToClipboard use only the title and URL.
     */
    public static ShareDialogFragment newInstanceChannel(String source, String channelTitle, String channelShareUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STYLE, STYLE_CHANNEL);
        bundle.putString(ARG_SOURCE, source);
        bundle.putString(ARG_CHANNEL_TITLE, channelTitle);
        bundle.putString(ARG_CHANNEL_SHARE_URL, channelShareUrl);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are always present when a factory was used. Without them every field keeps its
        // Java default, and the style stays 0, which is the episode style.
        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    /**
     * Copies every known key whatever the style, so fields for other styles stay null. A missing
     * style falls back to episode, a missing time to -1, the start-time section defaults to shown,
     * and share-with-time defaults to off.
     */
    private void parseArguments(Bundle args) {
        mStyle = args.getInt(ARG_STYLE, STYLE_EPISODE);

        mSource = args.getString(ARG_SOURCE, null);
        mEpisodeId = args.getString(ARG_EPISODE_ID, null);
        mEpisodeTitle = args.getString(ARG_EPISODE_TITLE, null);
        mEpisodeShareUrl = args.getString(ARG_EPISODE_SHARE_URL, null);
        mCurrentTimeSeconds = args.getInt(ARG_CURRENT_TIME_SECONDS, -1);
        mShowStartTimeSection = args.getBoolean(ARG_SHOW_START_TIME_SECTION, true);

        mSeriesId = args.getString(ARG_SERIES_ID, null);
        mSeriesTitle = args.getString(ARG_SERIES_TITLE, null);
        mSeriesShareUrl = args.getString(ARG_SERIES_SHARE_URL, null);

        mChannelTitle = args.getString(ARG_CHANNEL_TITLE, null);
        mChannelShareUrl = args.getString(ARG_CHANNEL_SHARE_URL, null);
        mShareWithTimeDefault = args.getBoolean(ARG_SHARE_WITH_TIME_DEFAULT, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Colors come from the active theme, so the dialog matches the app's current look rather
        // than the activity's default dialog style.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_episode_at_specific_time, null);
        // Views must be bound before the keyboard listener and afterViews run, because both read
        // the bound fields right away.
        bindViews(DialogShareEpisodeAtSpecificTimeBinding.bind(v));

        // Watches the inflated root for keyboard visibility; the third argument is passed through
        // unchanged.
        mKeyboardUtil = new KeyboardUtil(getActivity(), v, 2);
        mKeyboardUtil.setOnKeyboardVisibilityChangedListener(new KeyboardUtil.OnKeyboardVisibilityChangedListener() {
            @Override
            public void onKeyboardVisible() {

            }

            @Override
            public void onKeyboardHidden() {
                // When the keyboard closes, focus moves from the time input to the hidden focus
                // holder. That fires the input's focus-loss branch, which stops the blinking
                // cursor and unchecks the box if no time was entered.
                if (mStartInput != null && mFocusHolder != null) {
                    mStartInput.getInputView().clearFocus();
                    mFocusHolder.requestFocus();
                }
            }
        });
        mKeyboardUtil.enable();

        // afterViews runs after the custom view is attached to the builder but before the dialog
        // is created, so the rows are filled before the first layout.
        builder.customView(v, true);
        afterViews();

        builder.negativeText(R.string.cancel);

        // The dialog title follows the style. An unknown style code leaves the builder's title
        // unset.
        if (mStyle == STYLE_EPISODE) {
            builder.title(mEpisodeTitle);
        } else if (STYLE_SERIES == mStyle) {
            builder.title(mSeriesTitle);
        } else if (STYLE_CHANNEL == mStyle) {
            builder.title(mChannelTitle);
        }
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

    private void bindViews(DialogShareEpisodeAtSpecificTimeBinding binding) {
        mStartLabel = binding.startLabel;
        mStartTimeContainer = binding.startTimeContainer;
        // The start input comes from the nested binding's root, which is an InputTimeView.
        mStartInput = binding.startInput.getRoot();
        mShareTimeCheckbox = binding.startAtCheckbox;
        mFakeCursor = binding.fakeCursor;
        mFocusHolder = binding.focusHolder;
        mShareOptionsRow1 = binding.row1;
        mShareOptionsRow2 = binding.row2;
        mShowMoreLess = binding.showMoreLess;
        mMoreContainer = binding.moreContainer;
        mStartTimeContainerDivider = binding.startTimeContainerDivider;
        mInfoMessage = binding.infoMessage;

        // strings
        tShowMore = binding.getRoot().getContext().getString(R.string.share_show_more_options);
        tShowLess = binding.getRoot().getContext().getString(R.string.share_show_less_options);

        // The debouncing wrapper keeps a fast double tap from expanding and collapsing the
        // extra-options container in one gesture.
        binding.showMoreLess.setOnClickListener(DebouncingOnClickListener.wrap(view -> showMoreLess()));
    }

    @Override
    public void onPause() {
        // Null check covers a pause before onCreateDialog has built the keyboard helper.
        if (mKeyboardUtil != null) {
            mKeyboardUtil.disable();
        }

        super.onPause();
    }

    private void afterViews() {
        // Only the episode style uses the start-time section; the other styles hide it together
        // with its divider and info message.
        if (mStyle == STYLE_EPISODE) {
            int themeColor = ActiveTheme.getBodyText1Color(getContext());
            int themeColorForUnchecked = ActiveTheme.getBodyText2Color(getContext());
            // Transparent is used as the input's color filter while it has no focus, and the theme
            // color while it has focus.
            int transparentColor = getResources().getColor(R.color.transparent);

            mShareTimeCheckbox.setColor(themeColor);
            mFakeCursor.setBackgroundColor(themeColor);

            // The value text is pushed toward its start by about 5.6 dp to leave room for the fake
            // cursor. The RTL branch uses relative padding so the gap lands on the right side in
            // right-to-left languages.
            final int FAKE_CURSOR_PADDING = UiUtils.dpToPx(getContext(), 5.6f);
            final TextView valueView = mStartInput.getValueView();
            if (valueView != null) {
                valueView.setTextColor(themeColorForUnchecked);
                if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
                    valueView.setPaddingRelative(valueView.getPaddingStart() + FAKE_CURSOR_PADDING, valueView.getCompoundPaddingTop(), valueView.getPaddingEnd(), valueView.getPaddingBottom());
                } else {
                    valueView.setPadding(valueView.getPaddingLeft() + FAKE_CURSOR_PADDING, valueView.getCompoundPaddingTop(), valueView.getPaddingRight(), valueView.getPaddingBottom());
                }
                // The value text is dimmed (body text 2) while the box is unchecked and uses body
                // text 1 once checked, so its color shows whether the time will be shared.
                mShareTimeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        valueView.setTextColor(isChecked ? themeColor : themeColorForUnchecked);
                    }
                });
            }
            // Checking here fires the listener above, so the value text starts in the checked
            // color.
            if (mShareWithTimeDefault) {
                mShareTimeCheckbox.setChecked(true);
            }
            mStartInput.setEditTextColorFilter(transparentColor);
            // Focus gain means the user wants a timestamp, so it checks the box and starts the
            // blink. Old callbacks are removed before posting, because a second chain would make
            // the cursor flip twice per period.
            mStartInput.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mStartInput.setEditTextColorFilter(themeColor);
                        mShareTimeCheckbox.setChecked(true);
                        mFakeCursor.setVisibility(View.VISIBLE);
                        mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
                        mFakeCursorAnimationHandler.post(mFakeCursorAnimationRunnable);
                    } else {
                        mStartInput.setEditTextColorFilter(transparentColor);
                        // On focus loss the box is unchecked only when the input holds no
                        // parseable time; a box the user checked with a valid time stays checked.
                        if (mStartInput.getSeconds() == null) {
                            mShareTimeCheckbox.setChecked(false);
                        }

                        mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
                        mFakeCursor.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // A position of 0 or the -1 default leaves the input empty, so getSeconds returns null
            // and the box unchecks on the next blur.
            if (mCurrentTimeSeconds > 0) {
                mStartInput.setTextSeconds(mCurrentTimeSeconds);
            }

            // The input must not hold focus when the dialog opens, because focus would check the
            // box and start the cursor. The focus holder takes focus instead.
            mStartInput.getInputView().clearFocus();
            // prevent soft keyboard from showing
            mFocusHolder.setShowSoftInputOnFocus(false);
            mFocusHolder.requestFocus();

            // Even when the section is hidden the box is forced off, so
            // shareUrlAppendTimeIfAppropriate never adds a time the user cannot see.
            if (!mShowStartTimeSection) {
                mShareTimeCheckbox.setChecked(false);
                mStartLabel.setVisibility(View.GONE);
                mStartTimeContainer.setVisibility(View.GONE);
            }
        } else if (STYLE_SERIES == mStyle || STYLE_CHANNEL == mStyle) {
            mStartLabel.setVisibility(View.GONE);
            mStartTimeContainer.setVisibility(View.GONE);
            mStartTimeContainerDivider.setVisibility(View.GONE);
            mInfoMessage.setVisibility(View.GONE);
        }

        // Runs for every style, after the style-specific setup, since it fills the rows shared by
        // all styles.
        setupShareViaOptions();
    }

    /**
     * Toggles the extra-apps container and swaps the toggle label. The container's current
     * visibility is the only state, so the label always matches it.
     */
    public void showMoreLess() {
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            mMoreContainer.setVisibility(View.GONE);
            mShowMoreLess.setText(tShowMore);
        } else {
            mMoreContainer.setVisibility(View.VISIBLE);
            mShowMoreLess.setText(tShowLess);
        }
    }

    /**
     * Fills row 1 with up to 4 icons and row 2 with up to 3 more plus the copy item. When more
     * apps remain, the extra ones go into the expandable container in rows of 4, ending with the
     * generic share item.
     */
    private void setupShareViaOptions() {
        final Context context = getActivity();
        final PackageManager pm = context.getPackageManager();

        List<ResolveInfo> appsWhichCanHandleShareIntent = null;
        if (mStyle == STYLE_EPISODE) {
            // Each style asks ShareUtils for the apps that can handle its share intent, so the
            // candidate list already reflects the URL and title being shared.
            appsWhichCanHandleShareIntent = ShareUtils.getAppsWhichCanHandleEpisodeShareIntent(context, mEpisodeShareUrl, mEpisodeTitle, mSeriesTitle);
        } else if (STYLE_SERIES == mStyle) {
            appsWhichCanHandleShareIntent = ShareUtils.getAppsWhichCanHandleSeriesShareIntent(context, mSeriesShareUrl, mSeriesTitle);
        } else if (STYLE_CHANNEL == mStyle) {
            appsWhichCanHandleShareIntent = ShareUtils.getAppsWhichCanHandleChannelShareIntent(context, mChannelShareUrl, mChannelTitle);
        }

        if (appsWhichCanHandleShareIntent != null && appsWhichCanHandleShareIntent.isEmpty() == false) {
            for (Iterator<ResolveInfo> iterator = appsWhichCanHandleShareIntent.iterator(); iterator.hasNext(); ) {
                ResolveInfo visibleApp = iterator.next();
                // This app's own packages, release and debug, are removed through the iterator,
                // because removing from the list inside a for-each would throw a
                // ConcurrentModificationException.
                if (visibleApp.activityInfo.packageName.equals("fm.player") || visibleApp.activityInfo.packageName.equals("fm.player.debug")) {
                    // Don't show this app itself as a possible sharing target
                    iterator.remove();
                }
            }
        }

        // The count is taken after this app is removed and is used later to decide whether the
        // expandable container is needed.
        int appsThatCanShareCount = appsWhichCanHandleShareIntent.size();

        // Create list of visible apps
        List<ResolveInfo> visibleApps = new ArrayList<>();

        // The last app the user shared with, saved by share, goes first so a repeat share is one
        // tap away.
        String lastSharingApp = PrefUtils.getLastSharingApp(getContext());
        if (lastSharingApp != null) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals(lastSharingApp)) {
                    visibleApps.add(info);
                    break;
                }
            }
        }

        // Six fixed packages follow in order. Each loop adds only the first match and skips it if
        // it is already listed, for example as the last-used app, so the list holds at most 7
        // entries after this block.
        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            // For this package only an entry whose label contains "tweet" in lower case is taken,
            // so other share targets from the same package are left out.
            if (info.activityInfo.packageName.equals("com.twitter.android") && info.loadLabel(pm).toString().toLowerCase().contains("tweet")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            if (info.activityInfo.packageName.equals("com.vkontakte.android")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            if (info.activityInfo.packageName.equals("com.whatsapp")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        for (ResolveInfo info : appsWhichCanHandleShareIntent) {
            if (info.activityInfo.packageName.equals("com.google.android.apps.inbox")) {
                if (!visibleApps.contains(info)) {
                    visibleApps.add(info);
                }
                break;
            }
        }

        // The remaining preferred packages are each tried only while fewer than 7 icons are
        // chosen, so the two visible rows never hold more than 7 apps.
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.reddit")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.facebook.orca")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.snapchat.android")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.skype.raider")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.Slack")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }
        if (visibleApps.size() < 7) {
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (info.activityInfo.packageName.equals("com.linkedin.android")) {
                    if (!visibleApps.contains(info)) {
                        visibleApps.add(info);
                    }
                    break;
                }
            }
        }

        // If visibleApps are still shorter than 7 add remaining apps
        if (visibleApps.size() < 7) {
            // Any other apps fill the gaps in list order until 7 are chosen. Google Drive is
            // always skipped here, as it is in the expandable container.
            for (ResolveInfo info : appsWhichCanHandleShareIntent) {
                if (!visibleApps.contains(info)) {
                    // do not add Google Drive to visible apps
                    boolean isGoogleDrive = "com.google.android.apps.docs".equals(info.activityInfo.packageName);
                    if (!visibleApps.contains(info) && isGoogleDrive == false) {
                        visibleApps.add(info);
                    }
                    if (visibleApps.size() >= 7) {
                        break;
                    }
                }
            }
        }

        // j is the 1-based position: items 1 to 4 go to row 1 and 5 to 7 to row 2. With 6 chosen
        // apps, for example, row 2 gets 2 app icons followed by the copy item.
        int j = 0;
        for (final ResolveInfo resolveInfo : visibleApps) {
            j++;

            String name = resolveInfo.loadLabel(pm).toString();
            Drawable icon = resolveInfo.loadIcon(pm);

            ShareViaAppItem item = new ShareViaAppItem(context, name, icon);
            // Each item captures its own ResolveInfo, so a tap shares through that exact activity.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(resolveInfo);
                }
            });

            if (j <= 4) {
                mShareOptionsRow1.addView(item);
            } else {
                mShareOptionsRow2.addView(item);
            }
        }

        int themeColor = ActiveTheme.getBodyText1Color(getContext());

        // add copy link
        Drawable copyToClipboardIcon = ImageUtils.getColoredDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_content_copy_white_32dp, null), themeColor);
        // The copy item is always the last fixed entry in row 2, after the chosen apps.
        ShareViaAppItem shareLinkCopyToClipboardItem = new ShareViaAppItem(context, getResources().getString(R.string.links_dialog_copy_button_title), copyToClipboardIcon);
        shareLinkCopyToClipboardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard();
            }
        });
        mShareOptionsRow2.addView(shareLinkCopyToClipboardItem);

        // Add 'Share via' item
        Drawable shareViaIcon = ImageUtils.getColoredDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_share_white_32dp, null), themeColor);
        // The generic share item passes null to share, which uses the non-targeted ShareUtils
        // calls and does not update the last-used app.
        ShareViaAppItem shareViaItem = new ShareViaAppItem(context, getResources().getString(R.string.share_via), shareViaIcon);
        shareViaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(null);
            }
        });

        // With at most 7 candidate apps (count minus 1 below 7), every app is already shown, so
        // the toggle and container are hidden and the generic share item goes into row 2. With 8
        // or more, the rest go into the container.
        if (appsThatCanShareCount - 1 < 7) {
            // show all
            mShowMoreLess.setVisibility(View.GONE);
            mMoreContainer.setVisibility(View.GONE);
            mShareOptionsRow2.addView(shareViaItem);
        } else {
            LinearLayout lastRowInMoreContainer = null;

            // display remaining apps in the expandable container
            int leftAppsThatCanShareCount = appsWhichCanHandleShareIntent.size();
            // leftAppsThatCanShareCount counts down over the whole candidate list, including apps
            // already shown, and reaching 0 marks the last element. i is the position within the
            // current container row.
            int i = 0;
            int itemsInLastRow = 0;

            for (final ResolveInfo resolveInfo : appsWhichCanHandleShareIntent) {

                // i is reset to 0 at the top of the next pass after a row reaches 4, so the next
                // hidden app starts a new row through createRow.
                if (i >= 4) {
                    // reset i when the row is full
                    i = 0;
                }

                // skip visible apps which are already displayed
                if (!visibleApps.contains(resolveInfo)) {

                    // do not add Google Drive
                    boolean isGoogleDrive = "com.google.android.apps.docs".equals(resolveInfo.activityInfo.packageName);
                    // Drive decrements the countdown and skips the rest of the pass without taking
                    // a row slot.
                    if (isGoogleDrive) {
                        leftAppsThatCanShareCount--;
                        continue;
                    }

                    i++;

                    if (i == 1) {
                        lastRowInMoreContainer = createRow();
                    }

                    if (lastRowInMoreContainer == null) {
                        break;
                    }

                    String name = resolveInfo.loadLabel(pm).toString();
                    Drawable icon = resolveInfo.loadIcon(pm);

                    ShareViaAppItem item = new ShareViaAppItem(context, name, icon);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share(resolveInfo);
                        }
                    });

                    // itemsInLastRow follows the fill of the newest row. It changes only when an
                    // item is added, so shown apps later in the list leave it as is.
                    if (i <= 4) {
                        lastRowInMoreContainer.addView(item);
                        itemsInLastRow = i;
                    }
                }

                // At the last candidate the closing row is finished: the generic share item is
                // added, short rows are padded with empty items, and the bottom margin is removed.
                leftAppsThatCanShareCount--;

                // reduce bottom margin for last row
                if (leftAppsThatCanShareCount == 0) {

                    // A full last row gets a new row for the share item. Example: 4 hidden apps
                    // fill one row, so the share item opens a second row, which then takes 3 empty
                    // fillers.
                    if (itemsInLastRow == 4) {
                        itemsInLastRow = 0;
                        lastRowInMoreContainer = createRow();
                    }

                    // display 'Share via' button in last row
                    if (lastRowInMoreContainer != null) {
                        lastRowInMoreContainer.addView(shareViaItem);
                        itemsInLastRow++;
                    }

                    // add filler views to restrict stretching of elements
                    if (itemsInLastRow < 4) {
                        // Empty items take up the remaining slots so the row's real items keep the
                        // same width as in full rows.
                        for (int j2 = 0; j2 < (4 - itemsInLastRow); j2++) {
                            ShareViaAppItem emptyItem = new ShareViaAppItem(context, "", null);
                            if (lastRowInMoreContainer != null) {
                                lastRowInMoreContainer.addView(emptyItem);
                            }
                        }
                    }

                    if (lastRowInMoreContainer != null) {
                        // createRow gives every row an 8 dp bottom margin as spacing. Only the
                        // final row has it set to 0, so no gap is left below the container.
                        LinearLayout.LayoutParams currentLp = (LinearLayout.LayoutParams) lastRowInMoreContainer.getLayoutParams();
                        currentLp.bottomMargin = 0;
                        lastRowInMoreContainer.setLayoutParams(currentLp);
                    }
                }
            }
        }
    }

    /**
     * Each new row is attached to the expandable container at once, in creation order, with full
     * width, wrapped height and an 8 dp bottom margin.
     */
    private LinearLayout createRow() {
        LinearLayout lastRow = new LinearLayout(this.getContext());
        mMoreContainer.addView(lastRow);
        LinearLayout.LayoutParams currentLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        currentLp.bottomMargin = UiUtils.dpToPx(getContext(), 8);
        lastRow.setLayoutParams(currentLp);
        return lastRow;
    }

    private void share(ResolveInfo resolveInfo) {

        // For episodes the time parameter must be applied before either share path reads
        // mEpisodeShareUrl.
        if (mStyle == STYLE_EPISODE) {
            shareUrlAppendTimeIfAppropriate();
        }

        // Package and label are collected only for analytics. Both are null for the generic share
        // item.
        String packageName = resolveInfo != null ? resolveInfo.activityInfo.packageName : null;
        String activityName = resolveInfo != null ? resolveInfo.loadLabel(getContext().getPackageManager()).toString() : null;

        if (resolveInfo != null) {
            // Only a targeted share updates the saved last app, which setupShareViaOptions places
            // first next time.
            PrefUtils.setLastSharingApp(getContext(), resolveInfo.activityInfo.packageName);
        }

        if (mStyle == STYLE_EPISODE) {
            AnalyticsUtils.shareEpisode(getActivity(), mEpisodeId, mEpisodeTitle, TAG, false, packageName, activityName);
            if (resolveInfo != null) {
                // add headphones emoji in tweet
                String message = null;
                // Only this one package gets the extra message; every other target gets null.
                if ("com.twitter.android".equals(packageName)) {
                    message = "\uD83C\uDFA7"; // headphones
                }
                ShareUtils.shareEpisodeVia(getActivity(), mEpisode, mEpisodeShareUrl, mEpisodeTitle, mSeriesTitle, resolveInfo, message);
            } else {
                ShareUtils.shareEpisode(getActivity(), mEpisodeShareUrl, mEpisodeTitle, mSeriesTitle);
            }
        } else if (STYLE_SERIES == mStyle) {
            // Series analytics includes the caller-provided source, while episode analytics passes
            // the fragment TAG in that position.
            AnalyticsUtils.shareSeries(getActivity(), mSeriesId, mSeriesTitle, mSource, false, packageName, activityName);
            if (resolveInfo != null) {
                ShareUtils.shareSeriesVia(getContext(), mSeriesShareUrl, mSeriesTitle, resolveInfo);
            } else {
                ShareUtils.shareSeries(getActivity(), mSeriesShareUrl, mSeriesTitle);
            }
        } else if (STYLE_CHANNEL == mStyle) {
            if (resolveInfo != null) {
                ShareUtils.shareChannelVia(getContext(), mChannelShareUrl, mChannelTitle, resolveInfo);
            } else {
                ShareUtils.share(getActivity(), mChannelShareUrl, mChannelTitle);
            }
        }

        // Every path ends the dialog, so each tap shares at most once.
        dismiss();
    }

    /**
     * Adds a parameter named "t" with the entered seconds to the episode URL, for example 90 for a
     * 1:30 entry, but only when the box is checked, the input holds a time and a URL exists. The
     * field itself is overwritten, so later reads see the longer URL.
     */
    private void shareUrlAppendTimeIfAppropriate() {

        Integer seconds = mStartInput.getSeconds();

        if (mShareTimeCheckbox.isChecked() && seconds != null && mEpisodeShareUrl != null) {
            mEpisodeShareUrl = UrlUtils.appendParamToUrl(mEpisodeShareUrl, "t", seconds);
        }
    }

    private void copyToClipboard() {
        String subject = null;
        String text = null;
        // Episode copies use the time-adjusted URL and a formatted subject, series copies use the
        // podcast share text, and channel copies put the bare URL on the clipboard.
        if (mStyle == STYLE_EPISODE) {
            shareUrlAppendTimeIfAppropriate();
            subject = Phrase.from(getContext(), R.string.share_episode_subject).put("episode_title", mEpisodeTitle).format().toString();
            text = ShareUtils.getSharePodcastText(getContext(), mEpisodeTitle, mEpisodeShareUrl);
        } else if (STYLE_SERIES == mStyle) {
            subject = mSeriesTitle;
            text = ShareUtils.getSharePodcastText(getContext(), mSeriesTitle, mSeriesShareUrl);
        } else if (STYLE_CHANNEL == mStyle) {
            subject = mChannelTitle;
            text = mChannelShareUrl;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The subject becomes the clip's label and the text its content, so only the text is
        // pasted.
        ClipData clip = ClipData.newPlainText(subject, text);
        clipboard.setPrimaryClip(clip);

        // The toast confirms the copy, since the dialog closes right after.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();

        dismiss();
    }

    @Override
    public void onDestroy() {
        // Removes any pending blink so the runnable does not keep running against this fragment's
        // views after it is destroyed.
        mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Must be called by the creator after a factory method when the per-app episode share needs
     * the full episode object.
     */
    public void setEpisode(Episode episode) {
        this.mEpisode = episode;
    }
}
