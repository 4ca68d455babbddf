/*
 * Shows a rate-the-app prompt in one of four styles, picked from the arguments or from the stored
 * first-open time. Each answer leads to the store, help, support or dismissal, and is reported to
 * analytics. onCreateDialog inflates and binds the layout, builds mAskRate, applies the style and
 * installs a back-key handler. Every click handler and onCancel read mAskRate, and because views
 * are bound inside onCreateDialog no handler can run before it. Tapping "no" swaps the rating
 * panel for a follow-up panel instead of closing, while a real or claimed rating stores a review
 * date one year ahead locally and on the server.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.GAUtils;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.ui.settings.about.FaqHelpActivity;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.utils.Alog;
import fm.player.utils.AnalyticsConstants;
import fm.player.utils.AskRate;
import fm.player.utils.PrefUtils;

public class AskRateDialogFragment extends DialogFragment {

    private static final String TAG = "AskRateDialogFragment";

    private static final String ARG_STARTED_FROM = "ARG_STARTED_FROM";
    private static final String ARG_STYLE = "ARG_STYLE";

    public static final int VARIANT_AFTER_PLAY = 0;
    public static final int VARIANT_AFTER_SUBSCRIPTION = 1;
    public static final int VARIANT_AFTER_APP_OPENED = 2;

    /**
     * Style index 0 to 3 chosen in onCreateDialog; the back-key handler reads it so that style 2
     * cannot be dismissed with back.
     */
    private int mStyle;

    @Bind(R.id.rate_container)
    View mRateContainer;
    @Bind(R.id.logo)
    ImageView mLogo;
    @Bind(R.id.rate_yes)
    TextView mRateYes;
    @Bind(R.id.rate_no)
    TextView mRateNo;
    @Bind(R.id.rate_already_rated)
    TextView mRateAlreadyRated;
    @Bind(R.id.rate_already_rated_divider)
    View mRateAlreadyRatedDivider;

    /**
     * Panel shown after "no"; its visibility decides whether back returns to the rating panel and
     * which dismissal event onCancel logs.
     */
    @Bind(R.id.rate_no_follow_up_container)
    View mFollowUpContainer;

    /**
     * Holds the started-from label, style name and analytics data that every handler reads; it is
     * set only in onCreateDialog.
     */
    private AskRate.AskRateVariant mAskRate;

    /**
     * Sets an explicit style, so newInstance(3) always gets the logo style; the other factories
     * leave the style unset so onCreateDialog derives it.
     */
    public static AskRateDialogFragment newInstance(int position) {
        AskRateDialogFragment f = new AskRateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STARTED_FROM, "experimental");
        args.putInt(ARG_STYLE, position);
        f.setArguments(args);
        return f;
    }

    public static AskRateDialogFragment newInstanceVariantAfterPlay() {
        AskRateDialogFragment f = new AskRateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STARTED_FROM, "after play");
        f.setArguments(args);
        return f;
    }

    public static AskRateDialogFragment newInstanceVariantAfterSubscription() {
        AskRateDialogFragment f = new AskRateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STARTED_FROM, "after subscription");
        f.setArguments(args);
        return f;
    }

    public static AskRateDialogFragment newInstanceVariantAfterAppOpened() {
        AskRateDialogFragment f = new AskRateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STARTED_FROM, "on startup");
        f.setArguments(args);
        return f;
    }

    /**
     * Opens the store page, which also stores the one-year review date, then logs the answer and
     * closes.
     */
    @OnClick(R.id.rate_yes)
    void rateYes() {
        openRate(getActivity());

        // analytics
        FA.askRateYes(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        GAUtils.sendEvent(getActivity(), mAskRate.getAnalyticsCategory(), "Rate us!", mAskRate.getAnalyticsCategory());
        dismiss();
    }

    /**
     * Records no review date, since closeRate does nothing when rated is false, and keeps the
     * dialog open, switching to the follow-up panel with help, support and cancel choices.
     */
    @OnClick(R.id.rate_no)
    void rateNo() {
        closeRate(getActivity(), false);
        // analytics
        FA.askRateNo(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        GAUtils.sendEvent(getActivity(), mAskRate.getAnalyticsCategory(), "Rate us!", "No, thanks");
        mRateContainer.setVisibility(View.GONE);
        mFollowUpContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Treats the user's claim of an earlier rating like a real one, pushing the next review one
     * year out.
     */
    @OnClick(R.id.rate_already_rated)
    void rateAlready() {
        closeRate(getActivity(), true);
        // analytics
        FA.askRateAlreadyRated(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        GAUtils.sendEvent(getActivity(), mAskRate.getAnalyticsCategory(), "Already rated", "Already rated");
        dismiss();
    }

    @OnClick(R.id.rate_no_follow_up_help)
    void followUpHelp() {
        FA.askRateFollowUpHelp(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        FaqHelpActivity.start(getContext());
        dismiss();
    }

    @OnClick(R.id.rate_no_follow_up_support)
    void followUpSupport() {
        FA.askRateFollowUpSupport(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        startActivity(ReportProblemActivity.newIntent(getContext()));
        dismiss();
    }

    @OnClick(R.id.rate_no_follow_up_cancel)
    void followUpCancel() {
        FA.askRateFollowUpDismiss(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Factories that set no style leave ARG_STYLE absent, so -1 marks that the style must be
        // derived.
        String startedFrom = getArguments().getString(ARG_STARTED_FROM, "unknown");
        mStyle = getArguments().getInt(ARG_STYLE, -1);

        // Example: a stored first-open value of 1002 gives 1002 % 4 = 2, the no-dismiss style.
        if(mStyle == -1) {
            mStyle = (int) (PrefUtils.getFirstTimeOpen(getContext()) % 4);
        }

        mAskRate = new AskRate.AskRateVariant(getContext(), startedFrom);

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_v1, null);
        ButterKnife.bind(this, dialogView);

        // The base 14dp sizes are set before the switch so that style 1 can raise them to 18dp.
        mRateYes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mRateNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mRateAlreadyRated.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        mLogo.setVisibility(View.GONE);

        // Each case also names the style on mAskRate, which every analytics call reports.
        switch (mStyle) {
            case 0:
                mAskRate.setStyle("Base");
                break;
            case 1:
                mAskRate.setStyle("v1 - 2 buttons");
                mRateYes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                mRateNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                mRateAlreadyRated.setVisibility(View.GONE);
                mRateAlreadyRatedDivider.setVisibility(View.GONE);
                mRateYes.setText(R.string.rate_yes);
                mRateNo.setText(R.string.rate_no);
                break;
            case 2:
                mAskRate.setStyle("v2 - no dismiss");
                // With cancelling and outside-touch dismissal off, onCancel never fires for this
                // style; the back key is handled separately below.
                builder.cancelable(false).canceledOnTouchOutside(false);
                break;
            case 3:
                mAskRate.setStyle("v3 - logo");
                mLogo.setVisibility(View.VISIBLE);
                break;
        }

        // The false flag places the layout without wrapping it in a scroll view.
        builder.customView(dialogView, false);

        final Dialog dialog = builder.build();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Alog.v(TAG, "onKey: keycode: " + keyCode + " isTracking: " + event.isTracking() + " !iscanceled " + !event.isCanceled()  + " action: " + event.getAction());
                boolean retVal = false;
                // Acts only on the release of an uncancelled back press; returning true for it
                // keeps the dialog's own back handling from cancelling, so this handler alone
                // decides what back does.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    Alog.v(TAG, "onKey: KEYCODE_BACK");
                    // From the follow-up panel, back returns to the rating panel instead of
                    // closing.
                    if (mFollowUpContainer.getVisibility() == View.VISIBLE) {
                        mRateContainer.setVisibility(View.VISIBLE);
                        mFollowUpContainer.setVisibility(View.GONE);
                    } else if (mStyle != 2) {
                        // On variant 2 there is no dismiss
                        closeRate(getActivity(), false);
                        dismiss();
                        FA.askRateBackButton(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
                    }
                    retVal = true;
                }
                return retVal;
            }

        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        closeRate(getActivity(), false);

        if (mFollowUpContainer.getVisibility() == View.VISIBLE) {
            FA.askRateFollowUpDismiss(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
        } else {
            FA.askRateDismiss(getActivity(), mAskRate.getStyle(), mAskRate.getStartedFrom(), mAskRate.getAskedCount());
            GAUtils.sendEvent(getActivity(), mAskRate.getAnalyticsCategory(), AnalyticsConstants.ACTION_RATE_CANCEL, AnalyticsConstants.ACTION_RATE_CANCEL);
        }
    }

    /**
     * Does nothing unless rated; otherwise saves the next review time, in epoch seconds, to shared
     * preferences and sends it to the server.
     */
    private static void closeRate(Context context, boolean rated) {

        if (rated) {
            // next review is due one year (in seconds) from now
            final long nextAndroidReviewAfter = (System.currentTimeMillis() / 1000L) + 31536000L;
            App.getSharedPreferences(context).edit().putLong("PREF_APP_RATED_NEXT_REVIEW_AFTER", nextAndroidReviewAfter).apply();

            // The server call runs on its own thread so that network work stays off the main
            // thread; the preference is already saved before it starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new PlayerFmApiImpl(context).updateNextAndroidReviewAfter(nextAndroidReviewAfter);
                }
            }).start();

        }
    }

    /**
     * Tries the store app's market link first and falls back to the web page when no activity
     * handles it; after a successful launch it records the app as rated.
     */
    public static void openRate(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fm.player")));
        } catch (ActivityNotFoundException anfe) {
            Alog.v("AskRate", "No Play Store installed on device");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fm.player")));
        }
        closeRate(context, true);
    }

}
