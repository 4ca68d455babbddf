/*
 * Lets the user pick one of six download compression levels in a themed dialog, and applies the
 * choice as soon as a radio button becomes checked. The starting level and a map of downloaded
 * episode paths come from the fragment arguments. A shared check listener saves the level to
 * Settings, records analytics for non-zero levels, passes a ReloadSettings event to EventBus.getDefault().post and
 * dismisses the dialog. When the new level is higher than the saved one and some downloaded files
 * sit below it, a confirmation comes first. Accepting it also queues SpaceSaverIntentService to
 * compress existing downloads, but only when the space saver premium feature is available.
 */
package fm.player.ui.settings.downloads;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogSeriesDownloadsCompressionBinding;
import fm.player.downloads.spacesaver.SpaceSaverIntentService;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

import java.util.HashMap;

import unnamed.MiscUtils;

public class DownloadsCompressionDialogFragment extends DialogFragment {
    private static final String TAG = DownloadsCompressionDialogFragment.class.getSimpleName();

    private static final String KEY_SERIES_ID = "KEY_SERIES_ID";
    private static final String KEY_STYLE_COLOR = "KEY_STYLE_COLOR";
    private static final String KEY_NOT_COMPRESSED_EPISODES_MAP =
            "KEY_NOT_COMPRESSED_EPISODES_MAP";
    private static final String KEY_COMPRESSION = "KEY_COMPRESSION";

    private boolean mCompressionConfirmed = true;

    private AppCompatRadioButton mOff;
    private AppCompatRadioButton mLittle;
    private AppCompatRadioButton mLot;
    private AppCompatRadioButton mBitrate128;
    private AppCompatRadioButton mBitrate64;
    private AppCompatRadioButton mBitrate48;

    /**
     * Only the values, the local file paths, are read, by getUnCompressedSize to count files below
     * a level. It stays null when the arguments carry no map, which makes that count 0.
     */
    private HashMap<String, String> mDownloadedEpisodesPaths;

    // 0 = off, 1 = little, 2 = lot, 3 = 128 kbps, 4 = 64 kbps, 5 = 48 kbps
    private int mCompressionValue;

    /**
     * This variant also passes a style colour. The other overload leaves KEY_STYLE_COLOR out, so
     * onCreateDialog reads the -1 default and skips the radio button tint.
     */
    public static DownloadsCompressionDialogFragment newInstance(
            String seriesId, int compression, int styleColor,
            HashMap<String, String> map) {
        DownloadsCompressionDialogFragment f = new DownloadsCompressionDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_SERIES_ID, seriesId);
        args.putInt(KEY_COMPRESSION, compression);
        args.putInt(KEY_STYLE_COLOR, styleColor);
        args.putSerializable(KEY_NOT_COMPRESSED_EPISODES_MAP, map);

        f.setArguments(args);
        return f;
    }

    public static DownloadsCompressionDialogFragment newInstance(
            String seriesId, int compression, HashMap<String, String> map) {
        DownloadsCompressionDialogFragment f = new DownloadsCompressionDialogFragment();

        Bundle args = new Bundle();
        args.putString(KEY_SERIES_ID, seriesId);
        args.putInt(KEY_COMPRESSION, compression);
        args.putSerializable(KEY_NOT_COMPRESSED_EPISODES_MAP, map);

        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        args.getString(KEY_SERIES_ID);
        // The level last saved, in the 0–5 scheme noted on the field. Each new choice is compared
        // with it to decide whether confirmation is needed, and cancelling a confirmation restores
        // it.
        mCompressionValue = args.getInt(KEY_COMPRESSION);
        int styleColor = args.getInt(KEY_STYLE_COLOR, -1);
        // Unchecked cast of the serialized map; it is null when the caller passed none.
        mDownloadedEpisodesPaths = (HashMap<String, String>) args.getSerializable(KEY_NOT_COMPRESSED_EPISODES_MAP);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();

        final View v = inflater.inflate(R.layout.dialog_series_downloads_compression, null);

        // The description click handlers bound here call saveOff, saveLittle and saveLot, which
        // use the radio fields assigned just below. That works because clicks can only arrive
        // after the dialog is shown.
        bindViews(DialogSeriesDownloadsCompressionBinding.bind(v));

        mOff = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_no);
        mLittle = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_little);
        mLot = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_lot);
        mBitrate128 = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_bitrate_128);
        mBitrate64 = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_bitrate_64);
        mBitrate48 = (AppCompatRadioButton) v.findViewById(R.id.series_compression_option_bitrate_48);

        // Checks the saved level's button before any listener is attached, so setting up the
        // initial state does not trigger a save and dismiss.
        invalidateRadioButtons(mCompressionValue);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the newly checked button matters; callbacks for a button becoming unchecked
                // are ignored.
                if (isChecked) {
                    int compression = 0;

                    if (buttonView.getId() == R.id.series_compression_option_no) {
                        compression = 0;
                    } else if (buttonView.getId() == R.id.series_compression_option_little) {
                        compression = 1;
                    } else if (buttonView.getId() == R.id.series_compression_option_lot) {
                        compression = 2;
                    } else if (buttonView.getId() == R.id.series_compression_option_bitrate_48) {
                        compression = 5;
                    } else if (buttonView.getId() == R.id.series_compression_option_bitrate_64) {
                        compression = 4;
                    } else if (buttonView.getId() == R.id.series_compression_option_bitrate_128) {
                        compression = 3;
                    }

                    // Asks first only when moving to a higher non-zero level with downloaded files
                    // below it. Example: saved level 1, the user picks 2, and the map holds one
                    // plain path and one ending in little.compressed.ogg. Both rate below 2, the
                    // count is 2, so the confirmation appears. Picking 0 or a lower level saves
                    // directly.
                    int unCompressedSize = getUnCompressedSize(compression);
                    if (unCompressedSize > 0 &&
                            compression != 0 &&
                            compression > mCompressionValue) {
                        Resources res = DownloadsCompressionDialogFragment.this.getResources();

                        CharSequence numberText = MiscUtils.formatQuantityPhrase(
                                R.plurals.space_saver_compress_existing_downloads_message, unCompressedSize, unCompressedSize, res, "count");

                        // Above three files, the plural message with its count is replaced by a
                        // fixed message without a number. For example, 5 files shows the generic
                        // text and 2 files shows the count.
                        if (unCompressedSize > 3) {
                            numberText = getResources().getString(R.string.space_saver_compress_existing_downloads_message_2);
                        }

                        // An effectively final copy, so the anonymous OK handler can read the
                        // chosen level.
                        final int finalCompression = compression;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(numberText);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                mCompressionValue = finalCompression;
                                Settings.getInstance(getActivity()).setDownloadsCompression(finalCompression);

                                if (mCompressionValue != 0) {
                                    FA.setSpaceSaver(getContext());
                                }

                                // reload settings
                                EventBus.getDefault().post(new Events.ReloadSettings());
                                // Closes the compression dialog itself, not only the confirmation
                                // dismissed above, before queuing compression of the existing
                                // files.
                                dismiss();

                                compressExistingDownloads();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Re-checks the button for the level still saved. If that button
                                // had been unchecked, the shared listener fires again; since that
                                // level is not above mCompressionValue, it takes the direct-save
                                // branch.
                                invalidateRadioButtons(mCompressionValue);
                            }
                        });
                        builder.show();

                    } else {
                        // The direct path covers lowering the level, choosing 0, or raising it
                        // when no downloaded file is below the new level.
                        mCompressionValue = compression;
                        Settings.getInstance(getActivity()).setDownloadsCompression(compression);

                        if (mCompressionValue != 0) {
                            FA.setSpaceSaver(getContext());
                        }

                        // reload settings
                        EventBus.getDefault().post(new Events.ReloadSettings());
                        dismiss();
                    }
                }
            }
        };

        mOff.setOnCheckedChangeListener(listener);
        mLittle.setOnCheckedChangeListener(listener);
        mLot.setOnCheckedChangeListener(listener);
        mBitrate48.setOnCheckedChangeListener(listener);
        mBitrate64.setOnCheckedChangeListener(listener);
        mBitrate128.setOnCheckedChangeListener(listener);

        // The style colour tints only the first three radio buttons. The builder colours set in
        // this block are replaced by the accent colour right after.
        if (styleColor != -1) {
            builder.neutralColor(styleColor);
            builder.positiveColor(styleColor);
            builder.negativeColor(styleColor);

            ColorStateList colorStateList = ColorStateList.valueOf(styleColor);

            mOff.setSupportButtonTintList(colorStateList);
            mLittle.setSupportButtonTintList(colorStateList);
            mLot.setSupportButtonTintList(colorStateList);
        }
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.neutralColor(accentColor);
        builder.negativeColor(accentColor);
        builder.positiveColor(accentColor);

        builder.customView(v, true);
        builder.title(R.string.space_saver_setting_compression_title);
        // Only a cancel button is added; choosing a radio button is what saves.
        builder.negativeText(R.string.cancel);

        return builder.build();
    }

    private void compressExistingDownloads() {
        // Existing files are recompressed only when the space saver premium feature is available.
        // The work is enqueued with the application context.
        if (PremiumFeatures.spaceSaver(getContext())) {
            Intent intent = SpaceSaverIntentService.newIntentCompressExisting(getContext());
            SpaceSaverIntentService.enqueueWork(getActivity().getApplicationContext(), intent);
        }
    }

    // counts downloaded episodes compressed less than the given level
    private int getUnCompressedSize(int compression) {
        int uncompressedCounter = 0;

        if (mDownloadedEpisodesPaths != null) {
            for (String localUrl : mDownloadedEpisodesPaths.values()) {
                // Any path without either marker counts as level 0, so every file rates below
                // levels 3–5. For example, choosing 64 kbps (4) counts all downloaded files,
                // including ones already at lot compression.
                int fileCompression = 0;

                if (localUrl.contains("little.compressed.ogg")) {
                    fileCompression = 1;
                } else if (localUrl.contains("lot.compressed.ogg")) {
                    fileCompression = 2;
                }

                if (fileCompression < compression) {
                    uncompressedCounter += 1;
                }
            }
        }

        return uncompressedCounter;
    }

    private void invalidateRadioButtons(int compression) {
        // Maps a level back to its button; values outside 0–5 fall back to off.
        switch (compression) {
            case 0:
                mOff.setChecked(true);
                break;

            case 1:
                mLittle.setChecked(true);
                break;

            case 2:
                mLot.setChecked(true);
                break;

            case 3:
                mBitrate128.setChecked(true);
                break;

            case 4:
                mBitrate64.setChecked(true);
                break;

            case 5:
                mBitrate48.setChecked(true);
                break;

            default:
                mOff.setChecked(true);
                break;
        }
    }

    /**
     * Only the three compression options have description views here. A debounced tap on one
     * checks its radio button, which then runs the shared check listener.
     */
    private void bindViews(DialogSeriesDownloadsCompressionBinding b) {
        b.seriesCompressionOptionOffDescription.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> saveOff()));

        b.seriesCompressionOptionLotDescription.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> saveLot()));

        b.seriesCompressionOptionLittleDescription.setOnClickListener(
                DebouncingOnClickListener.wrap(v -> saveLittle()));
    }

    // OnClickListeners

    public void saveOff() {
        mOff.setChecked(true);
    }

    public void saveLittle() {
        mLittle.setChecked(true);
    }

    public void saveLot() {
        mLot.setChecked(true);
    }
}
