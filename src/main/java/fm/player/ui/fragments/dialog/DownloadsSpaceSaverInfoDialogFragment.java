/*
 * Explains how much space the space-saver compression saved for downloads. A caller passes the
 * compressed and original byte counts through newInstance, and onCreate copies them from the
 * arguments into fields. onCreateDialog then inflates the layout and binds the message view. It
 * builds the message from those fields and the current compression setting before handing the view
 * to a themed builder. bindViews must run before afterViews because afterViews writes into
 * mMessage.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogDownloadsSpaceSaverInfoBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.FileUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ProgressUtils;

public class DownloadsSpaceSaverInfoDialogFragment extends DialogFragment {
    private static final String TAG = DownloadsSpaceSaverInfoDialogFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and parseArguments; both must use the same constants or
     * the sizes read back as -1.
     */
    private static final String KEY_SIZE_BYTES = "KEY_SIZE_BYTES";
    private static final String KEY_SIZE_BYTES_ORIGINAL = "KEY_SIZE_BYTES_ORIGINAL";

    /**
     * Set by bindViews; null until onCreateDialog has inflated the layout.
     */
    TextView mMessage;

    private long mSizeBytes;
    private long mSizeBytesOriginal;


    private void afterViews() {

        // Both sizes become human-readable text. The percentage comes from
        // ProgressUtils.getPercentage over the two sizes, and the int cast drops any fraction, so
        // 37.8 would show as 37.
        String compressedSize = FileUtils.humanReadableByteCount(mSizeBytes);
        String size = FileUtils.humanReadableByteCount(mSizeBytesOriginal);
        int compressedSizePercentage = (int) ProgressUtils.getPercentage(mSizeBytes, mSizeBytesOriginal);
        String compressedSizePercentageStr = String.valueOf(compressedSizePercentage);

        String settingCompressionValue;
        int compressionValue = Settings.getInstance(getContext()).getDownloadsCompression();
        // Maps the stored compression level to its label: 0 is off, 1 a little, 2 a lot; any other
        // value falls back to the off label rather than failing.
        switch (compressionValue) {
            case 0:
                settingCompressionValue = getString(R.string.space_saver_setting_option_compression_off);
                break;
            case 1:
                settingCompressionValue = getString(R.string.space_saver_setting_option_compression_little);
                break;
            case 2:
                settingCompressionValue = getString(R.string.space_saver_setting_option_compression_lot);
                break;
            default:
                settingCompressionValue = getString(R.string.space_saver_setting_option_compression_off);
        }

        // Fills the named placeholders of the message template; these keys must match the ones in
        // the string resource.
        String msg = Phrase.from(
                getContext(),
                R.string.downloads_space_saver_info_message)
                .put("size", size)
                .put("compressed_size", compressedSize)
                .put("compressed_size_percentage", compressedSizePercentageStr)
                .put("space_saver_setting", settingCompressionValue)
                .format().toString();
        mMessage.setText(msg);

    }

    private void bindViews(DialogDownloadsSpaceSaverInfoBinding binding) {
        mMessage = binding.message;
    }

    public static DownloadsSpaceSaverInfoDialogFragment newInstance(long sizeBytes, long sizeBytesOriginal) {
        Bundle args = new Bundle();
        args.putLong(KEY_SIZE_BYTES, sizeBytes);
        args.putLong(KEY_SIZE_BYTES_ORIGINAL, sizeBytesOriginal);
        DownloadsSpaceSaverInfoDialogFragment fragment = new DownloadsSpaceSaverInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments(Bundle arguments) {
        // Missing keys yield -1, which flows into the formatted sizes unchanged.
        mSizeBytes = arguments.getLong(KEY_SIZE_BYTES, -1);
        mSizeBytesOriginal = arguments.getLong(KEY_SIZE_BYTES_ORIGINAL, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the sizes stay 0.
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_downloads_space_saver_info, null);
        bindViews(DialogDownloadsSpaceSaverInfoBinding.bind(contentView));

        afterViews();

        builder.customView(contentView, false);
        builder.positiveText(R.string.ok);

        return builder.build();
    }
}
