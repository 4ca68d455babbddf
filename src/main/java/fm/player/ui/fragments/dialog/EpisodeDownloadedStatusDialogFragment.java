/*
 * Shows where and when a downloaded episode was stored and lets the user copy its path, delete it
 * or download it again. newInstance packs the episode id, sizes, path, compression flag and
 * compression level into arguments, and onCreate unpacks them into fields. onCreateDialog inflates
 * the layout, binds the views and click handlers, then fills in the path and status text. The
 * status line depends on the file's last-modified time, the byte counts and, for space-saver
 * users, how the episode's compression level compares with the current setting. Delete and
 * redownload hand the episode id to EpisodeUtils and then close the dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogEpisodeDownloadedStatusBinding;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.Phrase;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class EpisodeDownloadedStatusDialogFragment extends DialogFragment {
    private static final String TAG = "EpisodeDetailDeleteDialogFragment";

    private static final String KEY_SERIES_COLOR = "KEY_SERIES_COLOR";
    private static final String KEY_EPISODE_ID = "KEY_EPISODE_ID";
    private static final String KEY_EPISODE_SIZE = "KEY_EPISODE_SIZE";
    private static final String KEY_EPISODE_PATH = "KEY_EPISODE_PATH";
    private static final String KEY_EPISODE_COMPRESSED = "KEY_EPISODE_COMPRESSED";
    private static final String KEY_EPISODE_ORIGINAL_SIZE = "KEY_EPISODE_ORIGINAL_SIZE";
    private static final String KEY_EPISODE_DOWNLOADED_TIME = "KEY_EPISODE_DOWNLOADED_TIME";
    private static final String KEY_EPISODE_COMPRESSION_VALUE = "KEY_EPISODE_COMPRESSION_VALUE";

    TextView mEpisodePath;
    TextView mEpisodeDownloadedTime;

    private String mEpisodeId;
    private int mSeriesColor;
    private long mSizeBytes;
    private long mOriginalSizeBytes;
    private String mPath;
    private boolean mCompressed;
    private long mCompressedSize;
    private int mCompressionValue;

    /**
     * Runs after bindViews, so both text views exist. With no stored path there is nothing to show
     * or date, so both the path line and the time line are hidden.
     */
    private void afterViews() {
        String path = mPath;
        if (path != null) {
            mEpisodePath.setText(path);
            setDownloadedTime(path);
        } else {
            mEpisodePath.setVisibility(View.GONE);
            mEpisodeDownloadedTime.setVisibility(View.GONE);
        }
    }

    private void bindViews(DialogEpisodeDownloadedStatusBinding binding) {
        mEpisodePath = binding.episodePath;
        mEpisodeDownloadedTime = binding.episodeDownloadedTime;
        // The long-click listener is attached without the wrapper because it has to return whether
        // the event was consumed.
        mEpisodePath.setOnClickListener(DebouncingOnClickListener.wrap(this::handleEpisodePathClick));
        mEpisodePath.setOnLongClickListener(this::handleEpisodePathLongClick);
        binding.deleteThisEpisode.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDeleteClick));
        binding.redownload.setOnClickListener(DebouncingOnClickListener.wrap(this::handleRedownloadClick));
    }

    /**
     * Puts mPath on the clipboard as plain text and confirms with a short toast; reached from both
     * a tap and a long press on the path.
     */
    private void copyDownloadedPathToClipBoard() {
        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Download path", mPath);
        cmb.setPrimaryClip(clip);
        Toast.makeText(getActivity(),
                getActivity().getResources().getString(R.string.alert_link_copied),
                Toast.LENGTH_SHORT).show();
    }

    private void handleDeleteClick(View v) {
        deleteEpisode();
    }

    private boolean handleEpisodePathLongClick(View v) {
        return episodePathLongClicked();
    }

    private void handleEpisodePathClick(View v) {
        episodePathClicked();
    }

    private void handleRedownloadClick(View v) {
        reDownloadEpisode();
    }

    /**
     * The argument keys here must match those read in parseArguments; the dialog gets all its
     * episode state from this Bundle.
     */
    public static EpisodeDownloadedStatusDialogFragment newInstance(int seriesColor, String episodeId, long sizeBytes, String path, boolean compressed, long originalSizeBytes, int compressionValue) {
        Bundle args = new Bundle();
        args.putInt(KEY_SERIES_COLOR, seriesColor);
        args.putString(KEY_EPISODE_ID, episodeId);
        args.putLong(KEY_EPISODE_SIZE, sizeBytes);
        args.putString(KEY_EPISODE_PATH, path);
        args.putBoolean(KEY_EPISODE_COMPRESSED, compressed);
        args.putLong(KEY_EPISODE_ORIGINAL_SIZE, originalSizeBytes);
        args.putInt(KEY_EPISODE_COMPRESSION_VALUE, compressionValue);
        EpisodeDownloadedStatusDialogFragment fragment = new EpisodeDownloadedStatusDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments(Bundle arguments) {
        // Called from onCreate, when the fragment is attached, so getContext() is available for
        // the accent-color fallback; Java evaluates that default even when the key is present.
        mSeriesColor = arguments.getInt(KEY_SERIES_COLOR, ActiveTheme.getAccentColor(getContext()));
        mEpisodeId = arguments.getString(KEY_EPISODE_ID);
        // A missing size and a missing compression level both become -1; the size checks below
        // treat anything not above zero as unknown.
        mSizeBytes = arguments.getLong(KEY_EPISODE_SIZE, -1);
        mPath = arguments.getString(KEY_EPISODE_PATH, null);
        mCompressed = arguments.getBoolean(KEY_EPISODE_COMPRESSED, false);
        mOriginalSizeBytes = arguments.getLong(KEY_EPISODE_ORIGINAL_SIZE, -1);
        mCompressionValue = arguments.getInt(KEY_EPISODE_COMPRESSION_VALUE, -1);
    }

    private void setDownloadedTime(String path) {
        // The downloaded date is the file's last-modified time; File.lastModified returns 0 for a
        // missing file, which would show the epoch date.
        File f = new File(path);
        Date downloadedAt = new Date(f.lastModified());
        String dateAsText = DateFormat.getDateInstance().format(downloadedAt);
        String sizeBytesStr = null;
        String sizeBytesOrigStr = null;
        String sizeBytesOrigPercentageStr = null;

        // Size text is built only for positive sizes, and the percentage only when the original
        // size is also positive, which also keeps the division from dividing by zero. Example:
        // 30,000,000 compressed of 60,000,000 original gives 3,000,000,000 / 60,000,000 = 50,
        // computed in long so the multiplication does not overflow int.
        if (mSizeBytes > 0) {
            sizeBytesStr = FileUtils.humanReadableByteCountNoDecimalPointNoSpace(mSizeBytes);
            if (mOriginalSizeBytes > 0) {
                sizeBytesOrigStr = FileUtils.humanReadableByteCountNoDecimalPointNoSpace(mOriginalSizeBytes);
                sizeBytesOrigPercentageStr = String.valueOf((int) (mSizeBytes * 100/mOriginalSizeBytes));
            }
        }

        // Text for users without the space-saver feature: the date phrase followed by " (size)."
        // when a size is known, or just a period.
        String downloadedAtString = MiscUtils.newStringBuilder(Phrase.from(getContext(), R.string.episode_detail_delete_dialog_download_date)
                .put("date", dateAsText)
                .format().toString())
                .append(sizeBytesStr != null ? LogUtils.concat(" (", sizeBytesStr, ").") : ".")
                .toString();

        if (PremiumFeatures.spaceSaver(getContext())) {
            int settingsCompressionValue = Settings.getInstance(getContext()).getDownloadsCompression();

            // A stored level below the current setting, including -1 when none was passed, takes
            // this branch. For example, with setting 2 and episode level 1 this branch wins over
            // the others.
            if (mCompressionValue < settingsCompressionValue) {
                String statusString = Phrase.from(getContext(), R.string.episode_detail_downloaded_status_dialog_compression_pending)
                        .put("date", dateAsText)
                        .put("size", sizeBytesStr)
                        .format().toString();
                mEpisodeDownloadedTime.setText(statusString);
            } else if (settingsCompressionValue != 0 && mCompressionValue == settingsCompressionValue && !mCompressed) {
                String statusString = Phrase.from(getContext(), R.string.episode_detail_downloaded_status_dialog_compression_can_not_more)
                        .put("date", dateAsText)
                        .put("size", sizeBytesStr)
                        .format().toString();
                mEpisodeDownloadedTime.setText(statusString);
            } else if (mCompressed && sizeBytesStr != null && sizeBytesOrigStr != null && sizeBytesOrigPercentageStr != null) {
                String statusString = Phrase.from(getContext(), R.string.episode_detail_downloaded_status_dialog_episode_info)
                        .put("date", dateAsText)
                        .put("size", sizeBytesOrigStr)
                        .put("compressed_size", sizeBytesStr)
                        .put("compressed_size_percentage", sizeBytesOrigPercentageStr)
                        .format().toString();
                mEpisodeDownloadedTime.setText(statusString);
            } else {
                mEpisodeDownloadedTime.setText(downloadedAtString);
            }

        } else {
            mEpisodeDownloadedTime.setText(downloadedAtString);
        }
    }

    public void deleteEpisode() {
        // removeDownloadedEpisodes takes a list, so the single id is wrapped in one.
        ArrayList<String> episodes = new ArrayList<>();
        episodes.add(mEpisodeId);
        EpisodeUtils.removeDownloadedEpisodes(getContext(), episodes);
        dismiss();
    }

    public void episodePathClicked() {
        copyDownloadedPathToClipBoard();
    }

    /**
     * Returning true consumes the long press, so Android does not also fire the click listener,
     * which would copy the path a second time.
     */
    public boolean episodePathLongClicked() {
        copyDownloadedPathToClipBoard();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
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

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_episode_downloaded_status, null);
        bindViews(DialogEpisodeDownloadedStatusBinding.bind(contentView));

        // afterViews needs the views bound above and the fields filled in onCreate, so it must
        // come after bindViews.
        afterViews();

        builder.customView(contentView, false);
        builder.title(R.string.episode_detail_downloaded);
        builder.positiveText(R.string.ok);

        return builder.build();
    }

    public void reDownloadEpisode() {
        EpisodeUtils.redownload(getContext(), mEpisodeId);
        dismiss();
    }
}
