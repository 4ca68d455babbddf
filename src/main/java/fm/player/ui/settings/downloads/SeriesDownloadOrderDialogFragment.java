/*
 * Shows a dialog with four radio options for the order in which a series' episodes are downloaded,
 * using the codes 0 newest, 1 newest unplayed, 2 oldest and 3 oldest unplayed. The current code
 * from the arguments preselects an option. Picking another option saves it through SeriesUtils,
 * posts SeriesDownloadsOrderChanged, marks the series as not synced and closes the dialog, so
 * there is no Save button. An optional style color tints the radio buttons and dialog accents.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.SeriesUtils;

public class SeriesDownloadOrderDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String seriesId = getArguments().getString("seriesId");
        final int order = getArguments().getInt("order");
        // -1 means no style color; the two-argument newInstance never stores one.
        final int color = getArguments().getInt("styleColor", -1);

        final MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(getActivity());
        alertBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int colorRegular = ActiveTheme.getAccentColor(getContext());
        alertBuilder.positiveColor(colorRegular);
        alertBuilder.negativeColor(colorRegular);
        alertBuilder.widgetColor(colorRegular);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_series_download_order, null);

        AppCompatRadioButton newestOption = dialogView.findViewById(R.id.series_download_order_option_newest);
        AppCompatRadioButton newestUnplayedOption = dialogView.findViewById(R.id.series_download_order_option_newest_unplayed);
        AppCompatRadioButton oldestOption = dialogView.findViewById(R.id.series_download_order_option_oldest);
        AppCompatRadioButton oldestUnplayedOption = dialogView.findViewById(R.id.series_download_order_option_oldest_unplayed);


        // Maps the stored code to its option. A code outside 0 to 3 leaves every option unchecked.
        switch (order) {
            case 0:
                newestOption.setChecked(true);
                break;
            case 1:
                newestUnplayedOption.setChecked(true);
                break;
            case 2:
                oldestOption.setChecked(true);
                break;
            case 3:
                oldestUnplayedOption.setChecked(true);
                break;
        }

        // A selection change fires this for the option being unchecked as well as the one being
        // checked, so only the checked call acts and the order is saved once.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    int order;
                    int id = buttonView.getId();
                    if (id == R.id.series_download_order_option_newest) {
                        order = 0;
                    } else if (id == R.id.series_download_order_option_newest_unplayed) {
                        order = 1;
                    } else if (id == R.id.series_download_order_option_oldest) {
                        order = 2;
                    } else if (id == R.id.series_download_order_option_oldest_unplayed) {
                        order = 3;
                    } else {
                        // An unknown view id falls back to 0, the newest order.
                        order = 0;
                    }
                    SeriesUtils.setDownloadOrder(getContext(), seriesId, order);
                    EventBus.getDefault().post(new Events.SeriesDownloadsOrderChanged(seriesId, order));
                    // After saving the order, the series is marked not synced through SeriesUtils,
                    // and the dialog is then dismissed.
                    SeriesUtils.setSeriesSynced(getContext(), seriesId, false);
                    dismiss();
                }
            }
        };

        // Listeners are attached after the preselection above, so setting the initial option does
        // not save anything or close the dialog.
        newestOption.setOnCheckedChangeListener(listener);
        newestUnplayedOption.setOnCheckedChangeListener(listener);
        oldestOption.setOnCheckedChangeListener(listener);
        oldestUnplayedOption.setOnCheckedChangeListener(listener);

        // Set after the theme colors above on the same builder, and also tints all four radio
        // buttons.
        if (color != -1) {
            alertBuilder.positiveColor(color);
            alertBuilder.widgetColor(color);
            alertBuilder.negativeColor(color);
            ColorStateList stateList = ColorStateList.valueOf(color);
            newestOption.setSupportButtonTintList(stateList);
            newestUnplayedOption.setSupportButtonTintList(stateList);
            oldestOption.setSupportButtonTintList(stateList);
            oldestUnplayedOption.setSupportButtonTintList(stateList);
        }

        alertBuilder.customView(dialogView, true);
        alertBuilder.title(R.string.series_detail_settings_download_order_title);
        // Only a Cancel button is added, because choosing an option already saves and dismisses.
        alertBuilder.negativeText(R.string.cancel);
        return alertBuilder.build();
    }


    /**
     * Arguments go in a Bundle so the fragment can be rebuilt with the same series, order and
     * color.
     */
    public static SeriesDownloadOrderDialogFragment newInstance(String seriesId, int order, int color) {
        SeriesDownloadOrderDialogFragment fragment = new SeriesDownloadOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putInt("order", order);
        bundle.putInt("styleColor", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out styleColor, so onCreateDialog reads -1 and keeps the theme's accent colors.
     */
    public static SeriesDownloadOrderDialogFragment newInstance(String seriesId, int order) {
        SeriesDownloadOrderDialogFragment fragment = new SeriesDownloadOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putInt("order", order);
        fragment.setArguments(bundle);
        return fragment;
    }
}
