/*
 * Wraps a TextureView in an AspectFrameLayout so video is shown at its own proportions, and
 * exposes the texture for a player to draw on.
 */
package fm.player.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.LinearLayout;

import fm.player.databinding.ViewVideoPlayerBinding;
import fm.player.ui.customviews.AspectFrameLayout;

@SuppressLint("ViewConstructor")
public class VideoPlayerView extends LinearLayout {
	@SuppressWarnings("unused")
	private static final String TAG = "VideoPlayerView";

	public boolean surfaceTextureAvailable;
	TextureView mSurfaceView;
	AspectFrameLayout mAspectFrame;

	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPlayerView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

        ViewVideoPlayerBinding b = ViewVideoPlayerBinding.bind(this);
		bindViews(b);
	}

	private void bindViews(ViewVideoPlayerBinding b) {
        mSurfaceView = b.surfaceView;
        mAspectFrame = b.aspectFrame;
    }
	
	/**
	 * Passes height divided by width, computed in double so integers do not truncate it; a 1920 by
	 * 1080 video gives 1080 / 1920.0 = 0.5625.
	 */
	public void setVideoAspectRation(int videoWidth, int videoHeight) {
		mAspectFrame.setAspectRatio(videoHeight / (double) videoWidth);
	}
	
	/**
	 * The texture view used as the drawing surface for video frames.
	 */
	public TextureView getTextureView() {
		return mSurfaceView;
	}
}
