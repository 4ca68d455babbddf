/*
 * Builds a dialog for sharing an episode link, optionally with a start time, through a grid of app
 * targets, a copy-to-clipboard item and a generic share item. newInstance packs the episode fields
 * into arguments and onCreate unpacks them. onCreateDialog then inflates and binds the layout,
 * wires keyboard handling and calls afterViews, which styles the time input and calls
 * setupShareViaOptions to build the rows. Picking an item runs share or copyToClipboard. Both
 * first call shareUrlAppendTimeIfAppropriate and then dismiss the dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.common.LanguagesHelper;
import fm.player.ui.customviews.InputTimeView;
import fm.player.ui.customviews.ShareViaAppItem;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.KeyboardUtil;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.utils.UrlUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareEpisodeAtSpecificTimeDialogFragment extends DialogFragment {

    private static final String TAG = "ShareEpisodeAtSpecificTimeDialogFragment";

    /**
     * Argument keys written by newInstance and read back by parseArguments; both sides must use
     * these same constants.
     */
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_EPISODE_TITLE = "ARG_EPISODE_TITLE";
    private static final String ARG_EPISODE_SHARE_URL = "ARG_EPISODE_SHARE_URL";
    private static final String ARG_SERIES_TITLE = "ARG_SERIES_TITLE";
    private static final String ARG_CURRENT_TIME_SECONDS = "ARG_CURRENT_TIME_SECONDS";

    /**
     * Filled only by parseArguments; if the fragment has no arguments the strings stay null and
     * the time stays 0.
     */
    private String mEpisodeId;
    private String mEpisodeTitle;
    private String mShareUrl;
    private String mSeriesTitle;
    private int mCurrentTimeSeconds;
    private KeyboardUtil mKeyboardUtil;
    /**
     * Set by onPause so that onResume re-enables the keyboard listener only after a real pause,
     * not on top of the enable already done in onCreateDialog.
     */
    private boolean mKeyboardUtilPaused;

    private Handler mFakeCursorAnimationHandler = new Handler();
    /**
     * Blinks the fake cursor by flipping its alpha between 0 and 1 and reposting itself every 500
     * ms, so one full blink takes a second. It stops by itself once the bound view is null;
     * otherwise it runs until removeCallbacksAndMessages is called on focus loss or in
     * onDestroyView.
     */
    private Runnable mFakeCursorAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFakeCursor != null) {
                mFakeCursor.setAlpha(mFakeCursor.getAlpha() == 0 ? 1 : 0);
                mFakeCursorAnimationHandler.postDelayed(mFakeCursorAnimationRunnable, 500);
            }
        }
    };

    /**
     * Bound by ButterKnife.bind in onCreateDialog and null before that, so afterViews and
     * setupShareViaOptions must only run after binding.
     */
    @Bind(R.id.start_input) InputTimeView mStartInput;
    @Bind(R.id.fake_cursor) View mFakeCursor;
    @Bind(R.id.start_label) TextView mStartLabel;
    @Bind(R.id.start_at_checkbox) CheckBoxTintAccentColor mShareTimeCheckbox;
    /**
     * Takes focus in place of the time input, so the dialog can open without the input focused.
     */
    @Bind(R.id.focus_holder) EditText mFocusHolder;
    @Bind(R.id.more_container) LinearLayout mMoreContainer;
    @Bind(R.id.show_more_less) TextViewTintAccentColor mShowMoreLess;
    @Bind(R.id.row_1) LinearLayout mShareOptionsRow1;
    @Bind(R.id.row_2) LinearLayout mShareOptionsRow2;

    @BindString(R.string.share_show_more_options) String tShowMore;
    @BindString(R.string.share_show_less_options) String tShowLess;


    /**
     * Styles the time input and links it to the checkbox, then fills the share rows. The entered
     * value shows in the disabled color until the checkbox is ticked, and ticking or unticking
     * switches the color live.
     */
    private void afterViews() {

        final int color = ActiveTheme.getBodyText1Color(getContext());
        final int disabledColor = ActiveTheme.getBodyText2Color(getContext());
        final int transparentColor = getResources().getColor(R.color.transparent);
        mShareTimeCheckbox.setColor(color);
        mFakeCursor.setBackgroundColor(color);

        // Widens the start-side padding of the value text by this amount; right-to-left languages
        // use relative padding so the gap lands on the correct side.
        int sevenPixelsInDp = UiUtils.dpToPx(getContext(), 5.6f);

        final TextView valueView = this.mStartInput.getValueView();
        if (valueView != null) {
            valueView.setTextColor(disabledColor);

            if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
                valueView.setPaddingRelative(valueView.getPaddingStart() + sevenPixelsInDp, valueView.getCompoundPaddingTop(), valueView.getPaddingEnd(), valueView.getPaddingBottom());
            } else {
                valueView.setPadding(valueView.getPaddingLeft() + sevenPixelsInDp, valueView.getCompoundPaddingTop(), valueView.getPaddingRight(), valueView.getPaddingBottom());
            }

            mShareTimeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    valueView.setTextColor(isChecked ? color : disabledColor);
                }
            });
        }
        // The input tint stays transparent while unfocused and switches to the body color only
        // while the input has focus.
        mStartInput.setEditTextColorFilter(transparentColor);
        mStartInput.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the input ticks the checkbox. Pending posts are cleared before posting,
                // so exactly one blink loop runs; repeated focus gains would otherwise stack loops
                // that flip the alpha against each other.
                if (hasFocus) {
                    mStartInput.setEditTextColorFilter(color);
                    mShareTimeCheckbox.setChecked(true);

                    mFakeCursor.setVisibility(View.VISIBLE);
                    mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
                    mFakeCursorAnimationHandler.post(mFakeCursorAnimationRunnable);
                } else {
                    mStartInput.setEditTextColorFilter(transparentColor);
                    // Leaving the input with no time entered unticks the checkbox, so an empty
                    // field never adds a time to the link.
                    if (mStartInput.getSeconds() == null) {
                        mShareTimeCheckbox.setChecked(false);
                    }

                    mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
                    mFakeCursor.setVisibility(View.INVISIBLE);
                }

            }
        });

        // A missing argument (-1) and 0 both leave the field empty; a value such as 125 prefills
        // the input with that many seconds.
        if (mCurrentTimeSeconds > 0) {
            mStartInput.setTextSeconds(mCurrentTimeSeconds);
        }

        // Focus moves to the holder with soft input disabled, so opening the dialog neither
        // focuses the time input nor raises the keyboard.
        mStartInput.getInputView().clearFocus();
        mFocusHolder.setShowSoftInputOnFocus(false);
        mFocusHolder.requestFocus();

        setupShareViaOptions();
    }

    /**
     * Builds a subject and a message from string templates, with the possibly time-stamped link
     * put into the message. It then puts both on the clipboard, shows a toast and closes the
     * dialog.
     */
    private void copyToClipboard() {
        shareUrlAppendTimeIfAppropriate();

        String subject = Phrase.from(getContext(), R.string.share_episode_subject)
                .put("episode_title", mEpisodeTitle)
                .format().toString();

        String message = Phrase.from(getContext(), R.string.share_episode_text)
                .put("episode_title", mEpisodeTitle)
                .put("series_title", mSeriesTitle)
                .put("episode_link", mShareUrl)
                .format().toString();

        // The subject becomes the clip label and the message carrying the link becomes the clip
        // text.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(subject, message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Appends a full-width row to the more-options container with an 8 dp bottom margin;
     * setupShareViaOptions later zeroes the margin on the final row.
     */
    private LinearLayout createRow() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        mMoreContainer.addView(linearLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = UiUtils.dpToPx(getContext(), 8);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * Passes the values through arguments rather than fields, so they are restored when the system
     * recreates the fragment.
     */
    public static ShareEpisodeAtSpecificTimeDialogFragment newInstance(String episodeId, String episodeTitle, String episodeShareUrl, String seriesTitle, int currentTime) {
        Bundle args = new Bundle();
        args.putString(ARG_EPISODE_ID, episodeId);
        args.putString(ARG_EPISODE_TITLE, episodeTitle);
        args.putString(ARG_EPISODE_SHARE_URL, episodeShareUrl);
        args.putString(ARG_SERIES_TITLE, seriesTitle);
        args.putInt(ARG_CURRENT_TIME_SECONDS, currentTime);
        ShareEpisodeAtSpecificTimeDialogFragment fragment = new ShareEpisodeAtSpecificTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing string keys give null; a missing time gives -1, which afterViews treats as no
     * prefill.
     */
    private void parseArguments(Bundle args) {
        mEpisodeId = args.getString(ARG_EPISODE_ID, null);
        mEpisodeTitle = args.getString(ARG_EPISODE_TITLE, null);
        mShareUrl = args.getString(ARG_EPISODE_SHARE_URL, null);
        mSeriesTitle = args.getString(ARG_SERIES_TITLE, null);
        mCurrentTimeSeconds = args.getInt(ARG_CURRENT_TIME_SECONDS, -1);
    }

    /**
     * Chooses at most seven apps for the two fixed rows: first the last-used one, then fixed
     * packages in a set order, then any others in list order. Copy and Share via follow those
     * apps. Any apps left over are laid out four per row in the collapsible container.
     */
    private void setupShareViaOptions() {
        final Context context = getActivity();
        PackageManager packageManager = context.getPackageManager();
        // The candidates are resolved with mShareUrl as it is now, before any time parameter is
        // appended.
        List<ResolveInfo> shareAppsResolveInfoList = ShareUtils.getAppsWhichCanHandleEpisodeShareIntent(context, mShareUrl, mEpisodeTitle, mSeriesTitle);

        // Counts every candidate, the skipped package included; the else branch below uses it as a
        // countdown.
        int itemCount = shareAppsResolveInfoList.size();

        List<ResolveInfo> prioritizedResolveInfoList = new ArrayList<>();

        // Package name stored by share on the previous use; when it is still installed it becomes
        // the first entry.
        final String lastSharingApp = PrefUtils.getLastSharingApp(getContext());

        if (lastSharingApp != null) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals(lastSharingApp)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                    break;
                }
            }
        }

        // Six fixed packages are added in this order whenever installed. Together with the
        // last-used app this allows at most seven entries, and the contains checks stop the
        // last-used app from appearing twice.
        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                }
                break;
            }
        }

        // For this package only an entry whose lowercased label contains "tweet" is taken; other
        // entries from it are passed over and the search goes on.
        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.twitter.android")) {
                String label = resolveInfo.loadLabel(packageManager).toString();
                if (label.toLowerCase().contains("tweet")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.vkontakte.android")) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                }
                break;
            }
        }

        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                }
                break;
            }
        }

        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.google.android.gm")) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                }
                break;
            }
        }

        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals("com.google.android.apps.inbox")) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    prioritizedResolveInfoList.add(resolveInfo);
                }
                break;
            }
        }

        // From here on, packages are added only while fewer than seven are chosen, and each step
        // adds at most one, so the list never goes past seven.
        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.reddit")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.facebook.orca")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.snapchat.android")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.skype.raider")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.Slack")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals("com.linkedin.android")) {
                    if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    break;
                }
            }
        }

        // Tops up the list from the remaining candidates in their original order, leaving out the
        // skipped package, and stops as soon as seven are chosen.
        if (prioritizedResolveInfoList.size() < 7) {
            for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                if (!prioritizedResolveInfoList.contains(resolveInfo)) {
                    boolean isGoogleDrive = "com.google.android.apps.docs".equals(resolveInfo.activityInfo.packageName); // Google Drive is skipped
                    if (!prioritizedResolveInfoList.contains(resolveInfo) && !isGoogleDrive) {
                        prioritizedResolveInfoList.add(resolveInfo);
                    }
                    if (prioritizedResolveInfoList.size() >= 7) {
                        break;
                    }
                }
            }
        }

        // The first four chosen apps go into row 1 and the rest, at most three, into row 2.
        int counter = 0;
        for (final ResolveInfo resolveInfo : prioritizedResolveInfoList) {
            counter++;
            String label = resolveInfo.loadLabel(packageManager).toString();
            Drawable icon = resolveInfo.loadIcon(packageManager);
            ShareViaAppItem item = new ShareViaAppItem(context, label, icon);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share(resolveInfo);
                }
            });
            if (counter <= 4) {
                mShareOptionsRow1.addView(item);
            } else {
                mShareOptionsRow2.addView(item);
            }
        }

        final int iconColor = ActiveTheme.getBodyText1Color(getContext());

        // Copy item
        Drawable icon = ImageUtils.getColoredDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_content_copy_white_32dp, null), iconColor);
        // Copy always joins row 2 after the chosen apps, with an icon tinted in the body text
        // color.
        ShareViaAppItem item = new ShareViaAppItem(context, getResources().getString(R.string.links_dialog_copy_button_title), icon);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard();
            }
        });
        mShareOptionsRow2.addView(item);

        // Share via
        icon = ImageUtils.getColoredDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_share_white_32dp, null), iconColor);
        // Share via passes a null target to share, which opens the generic share path. Its row is
        // decided below, depending on whether overflow rows are built.
        final ShareViaAppItem shareViaItem = new ShareViaAppItem(context, getResources().getString(R.string.share_via), icon);
        shareViaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(null);
            }
        });

        // If at most 7 apps can share, every one except those dropped by the skip rule already
        // sits in the two fixed rows. The more-options toggle is then hidden, and Share via takes
        // the last slot of row 2 after Copy.
        // Apps dropped by the skip rule never appear in any row, so they count as already shown.
        int shownCount = prioritizedResolveInfoList.size();
        for (ResolveInfo resolveInfo : shareAppsResolveInfoList) {
            if ("com.google.android.apps.docs".equals(resolveInfo.activityInfo.packageName) && !prioritizedResolveInfoList.contains(resolveInfo)) {
                shownCount++;
            }
        }
        // Example: with eight candidates, one of them the skipped package, and seven chosen,
        // shownCount reaches 8 and equals itemCount, so no overflow rows are built.
        if (shownCount >= itemCount) { // Don't show more options item
            mShowMoreLess.setVisibility(View.GONE);
            mMoreContainer.setVisibility(View.GONE);
            mShareOptionsRow2.addView(shareViaItem);
        } else {
            // Lays out every candidate that is neither chosen nor skipped, four per row, in the
            // collapsible container. It then adds Share via after the last app and pads that row
            // with blank items up to four.
            LinearLayout linearLayout = null;
            int pos = 0;
            // Number of items in the last row that actually received an item
            int filledPos = 0;
            // Every candidate decrements itemCount in one branch or the other, so it reaches 0
            // exactly on the last candidate; that is when Share via and the padding are added.
            for (final ResolveInfo resolveInfo : shareAppsResolveInfoList) {
                // pos counts 1 to 4 within the current row and resets once the row is full, so the
                // next added app starts a new row.
                if (pos >= 4) {
                    pos = 0;
                }

                boolean isGoogleDrive = "com.google.android.apps.docs".equals(resolveInfo.activityInfo.packageName); // Google Drive is skipped
                if (!prioritizedResolveInfoList.contains(resolveInfo) && !isGoogleDrive) {

                    if (pos == 0) {
                        linearLayout = createRow();
                    }

                    if (linearLayout == null) {
                        return;
                    }

                    pos++;
                    String label = resolveInfo.loadLabel(packageManager).toString();
                    Drawable icon1 = resolveInfo.loadIcon(packageManager);
                    ShareViaAppItem item1 = new ShareViaAppItem(context, label, icon1);
                    item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            share(resolveInfo);
                        }
                    });
                    if (pos <= 4) {
                        linearLayout.addView(item1);
                        filledPos = pos;
                    }

                    itemCount--;
                } else {
                    itemCount--;
                }

                if (itemCount == 0) {
                    // If the last row already holds four apps, Share via starts a fresh row.
                    if (filledPos == 4) {
                        linearLayout = createRow();
                        filledPos = 0;
                    }
                    if (linearLayout != null) {
                        linearLayout.addView(shareViaItem);
                        filledPos++;
                    }

                    // Example: with ten candidates and seven chosen, the other three fill slots 1
                    // to 3, Share via takes slot 4 and no blanks are added. With eight candidates,
                    // one app plus Share via leave two blank items.
                    if (filledPos < 4) {
                        for (int i = 0; i < 4 - filledPos; i++) {
                            ShareViaAppItem emptyItem = new ShareViaAppItem(context, "", null);
                            if (linearLayout != null) {
                                linearLayout.addView(emptyItem);
                            }
                        }
                    }

                    // Remove bottom margin from last row
                    if (linearLayout != null) {
                        // Only the final row loses its margin, so the rows above keep their 8 dp
                        // spacing.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                        params.bottomMargin = 0;
                        linearLayout.setLayoutParams(params);
                    }

                }
            }
        }
    }

    /**
     * Shares through the given app, or through the generic path when null, after adding the start
     * time if it applies. It records the choice for analytics and closes the dialog.
     */
    private void share(ResolveInfo resolveInfo) {
        shareUrlAppendTimeIfAppropriate();

        // Analytics gets the package name as appLabel and the display label as appName; both are
        // null for the generic path.
        String appLabel = resolveInfo != null ? resolveInfo.activityInfo.packageName : null;
        String appName = resolveInfo != null ? resolveInfo.loadLabel(getContext().getPackageManager()).toString() : null;
        AnalyticsUtils.shareEpisode(getActivity(), mEpisodeId, mEpisodeTitle, TAG, false, appLabel, appName);
        if (resolveInfo != null) {
            // Stored so that the next setupShareViaOptions call puts this app first.
            PrefUtils.setLastSharingApp(getContext(), resolveInfo.activityInfo.packageName);
            ShareUtils.shareEpisodeVia(getActivity(), null, mShareUrl, mEpisodeTitle, mSeriesTitle, resolveInfo, null);
        } else {
            ShareUtils.shareEpisode(getActivity(), mShareUrl, mEpisodeTitle, mSeriesTitle);
        }
        dismiss();
    }

    /**
     * Overwrites mShareUrl itself, so the parameter stays in the field for the rest of this
     * instance. It needs a ticked checkbox, an entered time and a non-null URL; with 90 seconds,
     * for example, the URL gets t set to 90 through UrlUtils.appendParamToUrl.
     */
    private void shareUrlAppendTimeIfAppropriate() {
        Integer seconds = mStartInput.getSeconds();
        if (mShareTimeCheckbox.isChecked() && seconds != null && mShareUrl != null) {
            mShareUrl = UrlUtils.appendParamToUrl(mShareUrl, "t", seconds);
        }
    }

    /**
     * Reads the arguments here so that the fields are set before onCreateDialog uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    /**
     * Order matters: binding must come before afterViews because it fills the view fields, and
     * afterViews must finish before build so the custom view is complete.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_episode_at_specific_time, null);
        ButterKnife.bind(this, view);

        // Handle keyboard show/hide event
        mKeyboardUtil = new KeyboardUtil(getActivity(), view, 2);
        // When the keyboard hides, focus returns to the holder. This runs the input's focus-loss
        // branch in afterViews: the blink stops, and the checkbox is unticked if no time was
        // entered.
        mKeyboardUtil.setOnKeyboardVisibilityChangedListener(new KeyboardUtil.OnKeyboardVisibilityChangedListener() {

            @Override
            public void onKeyboardVisible() {
            }

            @Override
            public void onKeyboardHidden() {
                if (mStartInput != null && mFocusHolder != null) {
                    mStartInput.getInputView().clearFocus();
                    mFocusHolder.requestFocus();
                }
            }
        });
        // Enabled once here; after that, onPause and onResume switch it off and on in pairs.
        mKeyboardUtil.enable();

        builder.customView(view, true);

        afterViews();

        builder.negativeText(R.string.cancel);
        builder.title(mEpisodeTitle);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.widgetColor(accentColor);

        return builder.build();
    }

    /**
     * Stops keyboard tracking while the fragment is not in the foreground and flags that onResume
     * must restart it.
     */
    @Override
    public void onPause() {
        if (mKeyboardUtil != null) {
            mKeyboardUtil.disable();
            mKeyboardUtilPaused = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mKeyboardUtil != null && mKeyboardUtilPaused) {
            mKeyboardUtil.enable();
            mKeyboardUtilPaused = false;
        }
    }

    /**
     * Drops any pending blink post so the runnable does not fire again after the view hierarchy is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        mFakeCursorAnimationHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Toggles the overflow container and swaps the label between the show-more and show-less
     * strings. The toggle is hidden when setupShareViaOptions builds no overflow rows.
     */
    @OnClick(R.id.show_more_less)
    void showMoreLess() {
        if (mMoreContainer.getVisibility() == View.VISIBLE) {
            mMoreContainer.setVisibility(View.GONE);
            mShowMoreLess.setText(tShowMore);
        } else {
            mMoreContainer.setVisibility(View.VISIBLE);
            mShowMoreLess.setText(tShowLess);
        }
    }
}
