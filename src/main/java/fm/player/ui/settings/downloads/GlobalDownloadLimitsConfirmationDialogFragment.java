/*
 * Confirms a bulk change to every download limit, either resetting them all to zero or raising
 * them all by a count, optionally limited to one subscription category. The factory methods put
 * the mode into the arguments, onCreate reads them back into fields, and onCreateDialog builds the
 * description and wires the buttons. On OK the change is handed to the hosting
 * DownloadLimitsSettingsActivity. The "do not show again" checkbox writes its preference on each
 * click, whichever button later closes the dialog.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogGlobalDownloadLimitsConfirmationBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

public class GlobalDownloadLimitsConfirmationDialogFragment extends DialogFragment {

    /**
     * Null until bindViews runs inside onCreateDialog.
     */
    TextView mDescritpion;
    CheckBox mDoNotShowAgain;

    private static final String ARG_SUBSCRIPTION_CATEGORY = "ARG_SUBSCRIPTION_CATEGORY";
    private static final String ARG_RESET_TO_ZERO = "ARG_RESET_TO_ZERO";
    private static final String ARG_INCREASE_BY = "ARG_INCREASE_BY";

    /**
     * Null or empty means the change is not limited to a category, and the generic message is
     * shown.
     */
    private String mSubscriptionCategory;
    /**
     * Only used in increase mode. It is 0 when the fragment came from newInstanceResetToZero,
     * which never stores it.
     */
    private int mIncreaseBy;
    private boolean mIsResetAllToZero;

    private void bindViews(DialogGlobalDownloadLimitsConfirmationBinding binding) {
        mDescritpion = binding.description;
        mDoNotShowAgain = binding.doNotShowAgain;
        // The listener only records the checkbox state in preferences; it does not close the
        // dialog.
        mDoNotShowAgain.setOnClickListener(DebouncingOnClickListener.wrap(view -> doNotShowAgain()));
    }

    public static GlobalDownloadLimitsConfirmationDialogFragment newInstanceIncreaseAllBy(String subscriptionCategory, int increaseBy) {
        GlobalDownloadLimitsConfirmationDialogFragment fragment = new GlobalDownloadLimitsConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SUBSCRIPTION_CATEGORY, subscriptionCategory);
        args.putInt(ARG_INCREASE_BY, increaseBy);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the category and the reset flag, so mIncreaseBy reads back as 0.
     */
    public static GlobalDownloadLimitsConfirmationDialogFragment newInstanceResetToZero(String subscriptionCategory) {
        GlobalDownloadLimitsConfirmationDialogFragment fragment = new GlobalDownloadLimitsConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SUBSCRIPTION_CATEGORY, subscriptionCategory);
        args.putBoolean(ARG_RESET_TO_ZERO, true);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The preference holds the inverse of the checkbox: checked means the dialog should not be
     * shown again, so false is saved.
     */
    public void doNotShowAgain() {
        boolean isDoNotShowAgainChecked = mDoNotShowAgain.isChecked();
        PrefUtils.setShowGlobalDownloadLimitConfirmationDialog(getContext(), !isDoNotShowAgainChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init args
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: null category, increase mode, increase
        // by 0.
        if (args != null) {
            mSubscriptionCategory = args.getString(ARG_SUBSCRIPTION_CATEGORY, null);
            mIsResetAllToZero = args.getBoolean(ARG_RESET_TO_ZERO, false);
            mIncreaseBy = args.getInt(ARG_INCREASE_BY, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        MaterialDialog.Builder builder;
        builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        builder.positiveText(R.string.ok);

        builder.negativeText(R.string.cancel);

        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // Only OK acts; Cancel and any other action do nothing. The activity check also
                // makes OK a no-op when any other activity hosts the dialog.
                if (action == DialogAction.POSITIVE && getActivity() != null) {
                    if (getActivity() instanceof DownloadLimitsSettingsActivity) {
                        // Reset wins: when the reset flag is set, mIncreaseBy is ignored.
                        if (mIsResetAllToZero) {
                            ((DownloadLimitsSettingsActivity) getActivity()).setAllLimitsToZero();
                        } else {
                            ((DownloadLimitsSettingsActivity) getActivity()).updateAllLimitsBy(mIncreaseBy);
                        }
                    }
                }
            }
        });


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View fragmentView = inflater.inflate(R.layout.dialog_global_download_limits_confirmation, null);
        // Must run before the description and checkbox are set below, because this is where those
        // fields are assigned.
        bindViews(DialogGlobalDownloadLimitsConfirmationBinding.bind(fragmentView));
        builder.customView(fragmentView, false);

        String description;
        // Four messages: reset or increase, each with or without a category. Example:
        // newInstanceIncreaseAllBy("News", 5) uses the in-category increase string with
        // category_name "News" and count 5. newInstanceResetToZero(null) uses the plain reset
        // string.
        if (mIsResetAllToZero) {
            if (!TextUtils.isEmpty(mSubscriptionCategory)) {
                description = Phrase.from(getContext(), R.string.set_all_download_limits_to_zero_in_category)
                        .put("category_name", mSubscriptionCategory)
                        .format().toString();
            } else {
                description = getResources().getString(R.string.set_all_download_limits_to_zero);
            }
        } else {
            if (!TextUtils.isEmpty(mSubscriptionCategory)) {
                description = Phrase.from(getContext(), R.string.increase_all_download_limits_by_in_category_v2)
                        .put("category_name", mSubscriptionCategory)
                        .put("count", mIncreaseBy)
                        .format().toString();
            } else {
                description = Phrase.from(getContext(), R.string.increase_all_download_limits_by)
                        .put("count", mIncreaseBy)
                        .format().toString();
            }
        }
        mDescritpion.setText(description);
        // Set from the stored preference, inverted, so the box shows a previous "do not show
        // again" choice.
        mDoNotShowAgain.setChecked(!PrefUtils.isShowGlobalDownloadLimitConfirmationDialog(getContext()));

        return builder.build();
    }
}
