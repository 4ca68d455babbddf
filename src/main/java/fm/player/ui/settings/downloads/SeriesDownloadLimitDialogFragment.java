/*
 * Shows a dialog for editing how many episodes are kept downloaded for one series. The starting
 * value comes from the fragment arguments, or from the global per-series setting when the argument
 * is negative. Plus and minus buttons change a number held as text in mLimitValue, either one step
 * per tap or repeatedly while held. Holding uses mHandler, mLongHoldRunnable and the two auto
 * flags, which a touch listener and onPause clear to stop the repeat. Save parses the text, stores
 * it through SeriesUtils and posts two EventBus events.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;

public class SeriesDownloadLimitDialogFragment extends DialogFragment {

    /**
     * Delay in milliseconds before the first repeat after a long press, and between later repeats.
     */
    private static final int REP_DELAY = 100;
    private Handler mHandler = new Handler();
    TextView mLimitValue;
    /**
     * At most one of these is true at a time; the long-click listeners set them and
     * mLongHoldRunnable reads them to pick the direction.
     */
    boolean mIsAutoDecrement;
    boolean mIsAutoIncrement;

    /**
     * Applies one step and reposts itself while a flag is still set, so clearing both flags ends
     * the loop on its next run without removing the callback.
     */
    Runnable mLongHoldRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoIncrement) {
                changeNumber(mLimitValue, 1);
            } else if (mIsAutoDecrement) {
                changeNumber(mLimitValue, -1);
            }
            if (mIsAutoIncrement || mIsAutoDecrement) {
                mHandler.postDelayed(this, REP_DELAY);
            }
        }
    };

    /**
     * Reads the shown number, treating empty text as 0, adds offset and clamps at 0. Example: "0"
     * with offset -1 gives -1, which becomes 0; "4" with +1 gives "5". There is no upper bound.
     */
    private static void changeNumber(TextView numberView, int offset) {

        int number = 0;

        if (numberView.getText().length() != 0) {
            number = NumberUtils.intValueOf(numberView.getText().toString());
        }

        number = number + offset;

        if (number < 0) {
            number = 0;
        }

        numberView.setText(String.valueOf(number));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A limit greater than -1 is the series' own value; -1 or lower means the global value is
        // used.
        final String seriesId = getArguments().getString("seriesId");
        final int limit = getArguments().getInt("limit");
        // -1 means no style color, which is what the two-argument newInstance leaves because it
        // never stores styleColor.
        final int color = getArguments().getInt("styleColor", -1);

        final MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(getActivity());
        alertBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_per_series_download_limit, null);

        final View downloadLimitPlusOne = dialogView.findViewById(R.id.limit_plus_1);
        final View downloadLimitMinusOne = dialogView.findViewById(R.id.limit_minus_1);
        final TextView downloadLimitValue = dialogView.findViewById(R.id.download_limit_value);
        final AppCompatCheckBox useGlobalLimit = dialogView.findViewById(R.id.use_global_limit);

        if (color != -1) {
            alertBuilder.positiveColor(color);
            alertBuilder.widgetColor(color);
            alertBuilder.negativeColor(color);
            useGlobalLimit.setButtonTintList(ColorStateList.valueOf(color));
        }

        Phrase phrase;
        phrase = Phrase.from(getActivity(), R.string.series_detail_download_settings_dialog_reset);
        phrase.put("limit", Settings.getInstance(getActivity()).getKeepOfflineSubscriptionsPerSeries());
        CharSequence text = phrase.format();
        useGlobalLimit.setText(text);

        // Dims the number and both buttons to half opacity while the global limit is in use.
        useGlobalLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                downloadLimitValue.setAlpha(isChecked ? 0.5f : 1f);
                downloadLimitPlusOne.setAlpha(isChecked ? 0.5f : 1f);
                downloadLimitMinusOne.setAlpha(isChecked ? 0.5f : 1f);
            }
        });

        // The checkbox is hidden, but its checked state is still set below and still dims the
        // controls, and a plus or minus tap unchecks it.
        useGlobalLimit.setVisibility(View.GONE);

        downloadLimitPlusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useGlobalLimit.isChecked()) {
                    useGlobalLimit.setChecked(false);
                }
                changeNumber(mLimitValue, 1);
            }
        });

        downloadLimitMinusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useGlobalLimit.isChecked()) {
                    useGlobalLimit.setChecked(false);
                }
                changeNumber(mLimitValue, -1);
            }
        });

        // Starts auto-increment after REP_DELAY. Returning false leaves the long press unconsumed,
        // so Android also delivers the normal click when the finger lifts, which adds one more
        // step.
        downloadLimitPlusOne.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                mIsAutoDecrement = false;
                mIsAutoIncrement = true;
                mHandler.postDelayed(mLongHoldRunnable, REP_DELAY);
                return false;
            }
        });

        downloadLimitMinusOne.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                mIsAutoDecrement = true;
                mIsAutoIncrement = false;
                mHandler.postDelayed(mLongHoldRunnable, REP_DELAY);
                return false;
            }
        });

        // Stops any repeat when the finger lifts or the gesture is cancelled. It returns false so
        // the button still gets its click and long-click handling.
        View.OnTouchListener touchOnTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    mIsAutoIncrement = mIsAutoDecrement = false;
                }
                return false;
            }
        };

        downloadLimitMinusOne.setOnTouchListener(touchOnTouch);
        downloadLimitPlusOne.setOnTouchListener(touchOnTouch);

        // mLimitValue is used by changeNumber, the runnable and Save. It is assigned here before
        // the dialog is shown, so user input cannot reach those handlers while it is still null.
        mLimitValue = downloadLimitValue;
        if (limit > -1) {
            mLimitValue.setText(String.valueOf(limit));
            useGlobalLimit.setChecked(false);
        } else {
            mLimitValue.setText(String.valueOf(Settings.getInstance(getActivity()).getKeepOfflineSubscriptionsPerSeries()));
            useGlobalLimit.setChecked(true);
        }

        alertBuilder.customView(dialogView, true);

        alertBuilder.title(R.string.series_detail_download_settings_dialog_title);
        alertBuilder.positiveText(R.string.save);
        alertBuilder.negativeText(R.string.cancel);
        // Saves the shown number even if the hidden checkbox is checked, then posts a
        // series-specific event and a general download-settings event.
        alertBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                int downloadLimit = NumberUtils.intValueOf(mLimitValue.getText().toString());
                SeriesUtils.setDownloadLimit(SeriesDownloadLimitDialogFragment.this.getActivity(), seriesId, downloadLimit);
                EventBus.getDefault().post(new Events.SeriesDownloadsLimitChanged(seriesId, downloadLimit));
                EventBus.getDefault().post(new Events.DownloadSettingsChangeEvent());
            }
        });
        // These theme colors are set only when no style color was given.
        if (color == -1) {
            int colorRegular = ActiveTheme.getAccentColor(getContext());
            alertBuilder.positiveColor(colorRegular);
            alertBuilder.negativeColor(colorRegular);
            alertBuilder.widgetColor(colorRegular);
        }
        return alertBuilder.build();
    }


    @Override
    public void onPause() {
        // Clears both flags so a hold still in progress when the fragment pauses stops repeating.
        super.onPause();
        mIsAutoIncrement = mIsAutoDecrement = false;
    }

    /**
     * Arguments go in a Bundle so the fragment can be rebuilt with the same series, limit and
     * color.
     */
    public static SeriesDownloadLimitDialogFragment newInstance(String seriesId, int limit, int color) {
        SeriesDownloadLimitDialogFragment fragment = new SeriesDownloadLimitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putInt("limit", limit);
        bundle.putInt("styleColor", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out styleColor, so onCreateDialog reads -1 and applies only theme colors.
     */
    public static SeriesDownloadLimitDialogFragment newInstance(String seriesId, int limit) {
        SeriesDownloadLimitDialogFragment fragment = new SeriesDownloadLimitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putInt("limit", limit);
        fragment.setArguments(bundle);
        return fragment;
    }
}
