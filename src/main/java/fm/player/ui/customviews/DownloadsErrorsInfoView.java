/*
 * Builds the header for downloads that failed, showing how many errors there are with buttons to
 * retry them all or delete them all. Both buttons are debounced and only delegate. Retry starts a
 * RetryFailedDownloadEpisodeTask with a fresh DownloadEpisodesHelper, and delete calls
 * EpisodeUtils.removeAllEpisodesWithError. The caller refreshes the count text through
 * updateErrors.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.EpisodeItemErrorHeaderBinding;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.ui.asynctask.RetryFailedDownloadEpisodeTask;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.PrefUtils;

import unnamed.MiscUtils;

public class DownloadsErrorsInfoView extends FrameLayout {

    private static final String TAG = DownloadsErrorsInfoView.class.getSimpleName();

    TextView mText;
    TextView mText2;
    View mDivider;
    TextView mRetry;
    TextView mDeleteAllWithError;

    public DownloadsErrorsInfoView(Context context) {
        super(context);
        init(context);
    }

    public DownloadsErrorsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadsErrorsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DownloadsErrorsInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void bindViews(EpisodeItemErrorHeaderBinding viewBinding) {
        mText = viewBinding.expandableHeaderTitle;
        mText2 = viewBinding.expandableHeaderTitle2;
        mDivider = viewBinding.divider;
        mRetry = viewBinding.retryAll;
        mDeleteAllWithError = viewBinding.deleteAllWithError;

        // Debouncing keeps a double tap from starting two retry tasks or two bulk deletions.
        viewBinding.retryAll.setOnClickListener(DebouncingOnClickListener.wrap(v -> onRetryClick(v)));
        viewBinding.deleteAllWithError.setOnClickListener(DebouncingOnClickListener.wrap(v -> onDeleteAllClick(v)));
    }

    private void init(Context context) {
        EpisodeItemErrorHeaderBinding viewBinding = EpisodeItemErrorHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(viewBinding);
        PrefUtils.isDownloadsShowErrors(context);
        // The background is applied to the container inside the inflated layout, so it must run
        // after inflation; findViewById would return null before then.
        findViewById(R.id.expandable_header_container).setBackgroundColor(ActiveTheme.getBackgroundColor(context));
    }

    private void onRetryClick(View view) {
        retry();
    }

    private void onDeleteAllClick(View view) {
        deleteAllEpisodesWithError();
    }

    public void deleteAllEpisodesWithError() {
        EpisodeUtils.removeAllEpisodesWithError(getContext());
    }

    public void retry() {
        // Each click builds a new task and a new helper from this view's context; nothing is
        // shared between clicks.
        new RetryFailedDownloadEpisodeTask(getContext(), new DownloadEpisodesHelper(getContext())).execute();
    }

    public void updateErrors(int errorCount) {
        // Only positive counts rewrite the title, so a count of 0 leaves the previous text in
        // place; the count is passed both to select the plural form and to fill the "count"
        // placeholder.
        if (errorCount > 0) {

            Resources res = getResources();
            mText.setText(MiscUtils.formatQuantityPhrase(R.plurals.download_info_error, errorCount, errorCount, res, "count"));

        }
    }
}
