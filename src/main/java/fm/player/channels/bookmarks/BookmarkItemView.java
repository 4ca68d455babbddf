/*
 * Shows one bookmark row: its comment, its start and optional finish time, and a play control. The
 * constructor inflates the binding into this layout and copies its views into fields. It then
 * picks either a tinted play-pause progress button or a simple play button. setBookmark fills the
 * text afterwards, and BookmarksView attaches its click listeners straight onto the two button
 * fields.
 */
package fm.player.channels.bookmarks;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.data.io.models.Segment;
import fm.player.databinding.ViewBookmarkItemBinding;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageButtonTintAccentColor;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;

public class BookmarkItemView extends RelativeLayout {

    private static final String TAG = "BookmarkItemView";

    TextView mComment;
    TextView mStart;
    TextView mFinish;
    TextView mDash;
    /**
     * Package-visible so BookmarksView can set listeners on the buttons directly. Only the one
     * made visible in the constructor can be tapped.
     */
    PlayPauseProgressButton mPlayPauseButton;
    ImageButtonTintAccentColor mPlayButton;

    public BookmarkItemView(Context context, int playPauseButtonColor) {
        this(context, playPauseButtonColor, false);
    }

    public BookmarkItemView(Context context, int playPauseButtonColor, boolean simplePlayButton) {
        super(context);


        // Passing true attaches the inflated layout as children of this RelativeLayout.
        ViewBookmarkItemBinding binding = ViewBookmarkItemBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        // borderless selectable background from the theme
        TypedArray ta = context.obtainStyledAttributes(new int[] { R.attr.selectableItemBackgroundBorderless });
        // A default of 0 clears the background if the theme lacks the attribute. recycle returns
        // the array to the system pool and must follow the read.
        setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();

        if(simplePlayButton) {
            mPlayPauseButton.setVisibility(GONE);
            mPlayButton.setVisibility(VISIBLE);
        } else {
            mPlayPauseButton.setVisibility(VISIBLE);
            mPlayButton.setVisibility(GONE);

            mPlayPauseButton.setProgressColor(ActiveTheme.getAccentColor(getContext()));
            mPlayPauseButton.setCircleRingColor(ActiveTheme.getAccentColor(getContext()));

            // -1 means no series color, which BookmarksView passes by default, so the theme accent
            // is used instead.
            if (playPauseButtonColor == -1) {
                playPauseButtonColor = ActiveTheme.getAccentColor(context);
            }

            Drawable drawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_play_icon, playPauseButtonColor);
            mPlayPauseButton.setPlayPauseDrawable(drawable, null);
            mPlayPauseButton.setInnerSize(UiUtils.dpToPx(getContext(), 32.0f));
            mPlayPauseButton.setCircleRingWidth(UiUtils.dpToPx(getContext(), 1.5f));
            // Replaces the accent ring set above, so the ring follows the resolved play color. The
            // progress color is likewise reset to the background color on the next line.
            mPlayPauseButton.setCircleRingColor(playPauseButtonColor);
            mPlayPauseButton.setProgressColor(ActiveTheme.getBackgroundColor(getContext()));
            mPlayPauseButton.setShowInnerBorder(false);
        }
    }

    private void bindViews(ViewBookmarkItemBinding binding) {
        mComment = binding.comment;
        mStart = binding.start;
        mFinish = binding.finish;
        mDash = binding.dash;
        mPlayPauseButton = binding.playPauseButton;
        mPlayButton = binding.playButton;
    }

    public void setBookmark(Segment bookmark) {
        // A null or empty comment shows the mdash string rather than a blank line.
        mComment.setText(TextUtils.isEmpty(bookmark.comment) ? getResources().getString(R.string.mdash) : bookmark.comment);
        mStart.setText(DateTimeUtils.secondsToHms(bookmark.start));
        mFinish.setText(DateTimeUtils.secondsToHms(bookmark.finish));
        // Open-ended bookmarks hide the dash between start and finish.
        mDash.setVisibility(bookmark.finish != null ? VISIBLE : GONE);
    }

    public void setPlayButtonMarginRight(int marginRight) {
       // Only the play-pause button gets the margin. It is set as an end margin, so it follows
       // layout direction.
       MarginLayoutParams lp = (LayoutParams) mPlayPauseButton.getLayoutParams();
       lp.setMarginEnd(marginRight);
       mPlayPauseButton.setLayoutParams(lp);
    }
}
