/*
 * The line above a playlist that tells how long its episodes take to play in all.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import fm.player.databinding.PlaylistInfoViewBinding;
import fm.player.utils.DateTimeUtils;

public class PlaylistInfoView extends LinearLayout {

    private PlaylistInfoViewBinding mBinding;

    public PlaylistInfoView(Context context) {
        super(context);
        init(context);
    }

    public PlaylistInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBinding = PlaylistInfoViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private PlaylistInfoViewBinding binding() {
        return mBinding;
    }

    /** Shows the total duration in seconds; none (0 or less) hides the view. */
    public void setData(int durationSeconds) {
        if (durationSeconds <= 0) {
            setVisibility(GONE);
            return;
        }
        binding().statsDuration.setText(DateTimeUtils.secondsToDurationMinutesHoursDays(getContext(), durationSeconds));
        setVisibility(VISIBLE);
    }
}
