/*
 * An image button that shows the pause icon while playing and the play icon otherwise, and keeps
 * its content description matched to that state. The host flips the state through setPlaying.
 */
package fm.player.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import fm.player.R;

/**
 * Play/pause button which needs to change the drawable depending on the state
 *
 */
public class MiniPlayerPlayPauseButton extends AppCompatImageButton {

    private boolean mIsPlaying;

    // icons
    Drawable mPauseIcon;
    Drawable mPlayIcon;

    public MiniPlayerPlayPauseButton(Context context) {
        super(context);
    }

    public MiniPlayerPlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniPlayerPlayPauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Icons are loaded only after inflation, so setPlaying should not be called earlier, or it
        // would set a null drawable.
        bindViews();
        init();
    }

    private void bindViews() {
        mPlayIcon = getContext().getDrawable(R.drawable.ic_concise_player_play_2);
        mPauseIcon = getContext().getDrawable(R.drawable.ic_concise_player_pause_2);
    }

    private void init() {
        // Only the description is set for the starting not-playing state; the image stays as the
        // layout defines it until setPlaying runs.
        setButtonContentDescription();
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean inPlay) {
        mIsPlaying = inPlay;
        // The icon shows the action a tap would take: while playing it shows pause.
        if (inPlay) {
            setImageDrawable(mPauseIcon);
        } else {
            setImageDrawable(mPlayIcon);
        }
        setButtonContentDescription();
    }

    /**
     * The description follows mIsPlaying, so it always names the same action as the icon.
     */
    private void setButtonContentDescription() {
        setContentDescription(getResources().getString(mIsPlaying ?
                R.string.content_description_pause :
                R.string.content_description_play));
    }

}
