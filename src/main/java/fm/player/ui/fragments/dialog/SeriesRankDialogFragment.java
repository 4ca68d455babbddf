/*
 * Lets the user pick a rank for one series, either one of five fixed ranks or, when the preference
 * allows it, a number typed into a text field. The series id and starting rank arrive in the
 * arguments bundle, and onCreate copies the rank into both mRank and mNewRank, so nothing is
 * stored until the choice differs. A fixed rank is saved at once from the radio listener, while a
 * custom rank is read only when OK is pressed. saveSettings is the single exit: it persists a
 * changed rank through SeriesUtils, posts it on the event bus, then dismisses.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;

public class SeriesRankDialogFragment extends DialogFragment {
    private static final String TAG = "SeriesRankDialogFragmen";

    private static final String ARG_SERIES_RANK = "ARG_SERIES_RANK";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";

    /**
     * mRank is the rank shown when the dialog opens; mNewRank is the pending choice that
     * saveSettings compares against it.
     */
    private int mRank;
    private String mSeriesId;
    private int mNewRank;

    public static SeriesRankDialogFragment newInstance(String seriesId, int initialRank) {
        SeriesRankDialogFragment fragment = new SeriesRankDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        args.putInt(ARG_SERIES_RANK, initialRank);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A changed rank is stored and posted as SeriesRankChanged; picking the current rank only
     * closes the dialog.
     */
    private void saveSettings() {
        if (mRank != mNewRank) {
            SeriesUtils.setRank(getContext(), mSeriesId, mNewRank);
            EventBus.getDefault().post(new Events.SeriesRankChanged(mSeriesId, mNewRank));
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A bundle without the rank key yields 3.
            mRank = args.getInt(ARG_SERIES_RANK, 3);
            mSeriesId = args.getString(ARG_SERIES_ID);
            mNewRank = mRank;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Read on every dialog build; it decides whether the other button, its text field and the
        // OK button are offered at all.
        final boolean customSeriesRankEnabled = PrefUtils.getCustomSeriesRankAllowed(getContext());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_series_rank, null);

        CompoundButton rank1 = (AppCompatRadioButton) v.findViewById(R.id.rank_1);
        CompoundButton rank2 = (AppCompatRadioButton) v.findViewById(R.id.rank_2);
        CompoundButton rank3 = (AppCompatRadioButton) v.findViewById(R.id.rank_3);
        CompoundButton rank4 = (AppCompatRadioButton) v.findViewById(R.id.rank_4);
        CompoundButton rank5 = (AppCompatRadioButton) v.findViewById(R.id.rank_5);
        final AppCompatRadioButton rank = (AppCompatRadioButton) v.findViewById(R.id.other);
        final EditText rankEditText = (EditText) v.findViewById(R.id.other_edittext);

        if (customSeriesRankEnabled) {
            // This listener is attached before the initial selection below, so preselecting the
            // other button also reveals its text field.
            rank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    rankEditText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            rank.setVisibility(View.GONE);
        }


        // When custom ranks are disabled, an out-of-range stored rank such as 0 or 7 is shown as
        // 3, and mRank itself becomes 3 for the later change check.
        if (!customSeriesRankEnabled && (mRank == 0 || mRank > 5)) {
            mRank = 3;
        }

        // The initial check is set before the fixed-rank listeners are attached, so restoring the
        // current rank never calls saveSettings.
        switch (mRank) {
            case 1: {
                rank1.setChecked(true);
                break;
            }
            case 2: {
                rank2.setChecked(true);
                break;
            }
            case 3: {
                rank3.setChecked(true);
                break;
            }
            case 4: {
                rank4.setChecked(true);
                break;
            }
            case 5: {
                rank5.setChecked(true);
                break;
            }
            // Example: with custom ranks enabled and mRank 12, the other button is checked and the
            // field is pre-filled with 12.
            default: {
                if (customSeriesRankEnabled) {
                    rank.setChecked(true);
                    rankEditText.setText(String.valueOf(mRank));
                } else {
                    rank3.setChecked(true);
                }
                break;
            }
        }

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every check change first resets the pending rank to 3. Only a newly checked
                // fixed button then sets its own rank and saves; unchecked events leave the reset
                // value unsaved.
                mNewRank = 3;
                if (isChecked) {
                    int id = compoundButton.getId();
                    if (id == R.id.rank_1) {
                        mNewRank = 1;
                        saveSettings();
                    } else if (id == R.id.rank_2) {
                        mNewRank = 2;
                        saveSettings();
                    } else if (id == R.id.rank_3) {
                        mNewRank = 3;
                        saveSettings();
                    } else if (id == R.id.rank_4) {
                        mNewRank = 4;
                        saveSettings();
                    } else if (id == R.id.rank_5) {
                        mNewRank = 5;
                        saveSettings();
                    }
                }
            }
        };

        // The other button is left out here, because its value is committed through the positive
        // callback instead.
        rank1.setOnCheckedChangeListener(listener);
        rank2.setOnCheckedChangeListener(listener);
        rank3.setOnCheckedChangeListener(listener);
        rank4.setOnCheckedChangeListener(listener);
        rank5.setOnCheckedChangeListener(listener);

        builder.customView(v, true);
        builder.title(R.string.series_settings_rank_title);
        builder.negativeText(R.string.cancel);
        if (customSeriesRankEnabled) {
            builder.positiveText(R.string.ok);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // OK saves only when the other button is selected; with a fixed rank checked
                    // the callback does nothing, since fixed ranks were saved when tapped.
                    if (rank.isChecked()) {
                        // The typed text is converted with NumberUtils.intValueOf and compared to
                        // mRank in saveSettings, so retyping the current rank stores nothing.
                        mNewRank = NumberUtils.intValueOf(rankEditText.getText().toString());
                        saveSettings();
                    }
                }
            });
        }
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
