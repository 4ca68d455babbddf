/*
 * Shows a compact player inside the round window of a quick-circle phone cover, and sends play,
 * pause, skip and seek taps to the shared PlaybackHelper. onCreate first binds the views and
 * registers a receiver for cover open and close broadcasts. It then reads the circle geometry from
 * global settings and framework dimensions and sizes the main layout to that circle. Incoming
 * playback state and progress events update the button, the time labels, the titles and the
 * artwork. Opening the cover hands off to MainActivity and finishes this screen.
 */
package fm.player.qcircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.databinding.ActivityQcircleBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.ui.MainActivity;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.ProgressUtils;


/**
 * The static quick-circle fields are shared by every instance, so each new instance's settings
 * read overwrites them.
 */
public class QCircleActivity extends Activity {
	private static final String TAG_CLASS_NAME = QCircleActivity.class .getSimpleName();
	public static final String ARG_EPISODE = "fm.player.extra.EPISODE";
	public static final String ARG_PLAYER_DETAIL_MODE = "fm.player.extra.PLAYER_DETAIL_MODE";
	static boolean quickCircleEnabled;
	static boolean quickCircleClosed = true;
	static int quickCaseType = 0;
	public static final int QUICKCOVERSETTINGS_QUICKCIRCLE = 3;
	public static final String ACTION_ACCESSORY_COVER_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
	public static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
	public static final String QUICKCOVERSETTINGS_QUICKCOVER_ENABLE = "quick_view_enable";
	public static final int EXTRA_ACCESSORY_COVER_OPENED = 0;
	public static final int EXTRA_ACCESSORY_COVER_CLOSED = 1;
	private int mTotalDurationInMilliSeconds;
	private int mRemainingTimeInMilliSeconds;
	private String mSeriesTitle;
	private String mImageSuffix;
	private String mImageUrlBase;
	private String mImageUrl;
	private String mEpisodeTitle;
	private String mSeriesId;
	private boolean mIsGenericPlayer;
	/**
	 * Id of the episode whose titles and artwork are shown; null until the first load, and
	 * compared with the playing episode so the data is fetched again only when the episode
	 * changes.
	 */
	private String mLoadedEpisodeId;
	private Handler mHandler = new Handler();
	private Context mContext;
	/**
	 * Circle geometry in pixels, filled by initializeViewInformationFromDB and consumed by
	 * setCircleLayoutParam, so the read must happen first.
	 */
	int circleWidth = 0;
	int circleHeight = 0;
	int circleXpos = 0;
	int circleYpos = 0;
	int circleDiameter = 0;

	FrameLayout mBackButton;
	TextView mRemainingTime;
	TextView mCurrentTime;
	TextView mEpisodeTitleTextView;
	TextView mSeriesTitleTextView;
	ImageButton mFullscreenNext;
	ImageButton mFullscreenForward;
	ImageButton mFullscreenRewind;
	PlayPauseProgressButton mFullscreenPlayPauseProgressButton;
	LinearLayout mFullscreenPlayerContent;
	ImageViewTextPlaceholder mFullscreenBackground;

	private final boolean DEBUG = true;
	private final String TAG = "[QuickCoverSamepleCode1]";
	private int mQuickCoverState = 0;
	private Window window = null;
	private ContentResolver contentResolver = null;
	String device = Build.DEVICE;
	/**for LGE G3 Device**/
	Boolean isG3 = false;

	/**
	 * Handles every cover broadcast while registered: closing reapplies the lock-screen window
	 * flags, opening launches MainActivity and finishes this activity.
	 */
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action == null || !ACTION_ACCESSORY_COVER_EVENT.equals(action)) {
				return;
			}

			// A broadcast without the state extra counts as opened, so it also hands off to
			// MainActivity.
			mQuickCoverState = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE,
					EXTRA_ACCESSORY_COVER_OPENED);
			if (mQuickCoverState == EXTRA_ACCESSORY_COVER_CLOSED) {

				setQuickCircleWindowParam();
			} else if (mQuickCoverState == EXTRA_ACCESSORY_COVER_OPENED) {

				Intent myIntent = new Intent(mContext, MainActivity.class);
				startActivity(myIntent);
				QCircleActivity.this.finish();
			}
		}
	};
	/**
	 * Both callbacks copy the artwork into a fresh bitmap of the same size through a clamped
	 * shader, filling only a rounded rectangle with corner radius 150, and show that copy in place
	 * of the original.
	 */
	ImageFetcher.ImageFetcherLoadListener mImageFetcherLoadListener = new ImageFetcher.ImageFetcherLoadListener() {
		@Override
		public void imageLoaded(Bitmap bitmap, String url) {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,	Shader.TileMode.CLAMP));
			canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), 150,  150, paint);

			mFullscreenBackground.setImageBitmap(output);
		}
		@Override
		public void imageNotFound(String url) {
			// With no image at the URL, the bundled widget thumbnail gets the same rounding.
			Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_thumbnail_new);
			Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
			canvas.drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()), 150, 150, paint);

			mFullscreenBackground.setImageBitmap(output);
		}
	};

	/**
	 * These static entry points and the listeners set in bindViews both end in the same handle
	 * methods.
	 */
	public static void onRewindClicked(QCircleActivity activity, View view) {
		activity.handleRewind(view);
	}

	public static void onPlayPauseClicked(QCircleActivity activity, View view) {
		activity.handlePlayPause(view);
	}

	/**
	 * Must run before afterViews and before any event arrives, since the other methods dereference
	 * these fields directly.
	 */
	private void bindViews(ActivityQcircleBinding _binder) {
		mFullscreenBackground = _binder.fullscreenBackground;
    	mFullscreenPlayerContent = _binder.fullscreenPlayerContent;
    	mSeriesTitleTextView = _binder.seriesTitle;
    	mEpisodeTitleTextView = _binder.episodeTitle;
    	mFullscreenRewind = _binder.fullscreenRewind;
    	mFullscreenForward = _binder.fullscreenForward;
    	mFullscreenPlayPauseProgressButton = _binder.fullscreenPlayPause;
    	mCurrentTime = _binder.currentTime;
    	mRemainingTime = _binder.remainingTime;
    	mFullscreenNext = _binder.fullscreenNext;
    	mBackButton = _binder.backBtn;

	_binder.fullscreenPlayPause.setOnClickListener(DebouncingOnClickListener.wrap(new View.OnClickListener() {@Override public void onClick(View p0) { QCircleActivity.this.handlePlayPause(p0); }}));
	_binder.fullscreenForward.setOnClickListener(DebouncingOnClickListener.wrap(new View.OnClickListener() {@Override public void onClick(View p0) { QCircleActivity.this.handleForward(p0); }}));
	_binder.fullscreenRewind.setOnClickListener(DebouncingOnClickListener.wrap(new View.OnClickListener() {@Override public void onClick(View p0) { QCircleActivity.this.handleRewind(p0); }}));
	_binder.fullscreenNext.setOnClickListener(DebouncingOnClickListener.wrap(new View.OnClickListener() {@Override public void onClick(View p0) { QCircleActivity.this.handleNext(p0); }}));
	_binder.backBtn.setOnClickListener(DebouncingOnClickListener.wrap(new View.OnClickListener() {@Override public void onClick(View p0) { QCircleActivity.this.handleClose(p0); }}));
	}

	public static void onForwardClicked(QCircleActivity activity, View view) {
		activity.handleForward(view);
	}

	public static void onNextClicked(QCircleActivity activity, View view) {
		activity.handleNext(view);
	}

	public static void onCloseClicked(QCircleActivity activity, final View view) {
		activity.handleClose(view);
	}

	private void forward() {
		PlaybackHelper.getInstance(this).forward();
	}

	private void handlePlayPause(View v) {
		fullscreenPlayPause();
	}

	private void handleForward(View v) {
		fullscreenForward();
	}

	private void handleRewind(View v) {
		fullscreenRewind();
	}

	private void handleNext(View v) {
		fullscreenNext();
	}

	private void handleClose(View v) {
		closeQcircleActivity();
	}

	/**
	 * Skipped for generic player audio or when there is no episode helper; otherwise
	 * setEpisodeData runs only when the playing id differs from mLoadedEpisodeId, so id A followed
	 * by A again loads once.
	 */
	private void loadEpisodeTitle() {
		if (PlaybackService.getEpisodeHelper(this) != null && !mIsGenericPlayer) {
			if (mLoadedEpisodeId == null || !mLoadedEpisodeId.equals(PlaybackService.getEpisodeHelper(this).getEpisodeId())) {
				mLoadedEpisodeId =  PlaybackService.getEpisodeHelper(this).getEpisodeId();
				setEpisodeData();
			}
		}
	}

	private void next() {
		PlaybackHelper.getInstance(this).next(TAG);
	}

	private void pause() {
		PlaybackHelper.getInstance(this).pause();
	}

	private void play() {
		PlaybackHelper.getInstance(this).resume();
	}

	/**
	 * Registered on the application context, so onDestroy must unregister on that same context.
	 */
	private void registerIntentReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ACCESSORY_COVER_EVENT);
		mContext.registerReceiver(mIntentReceiver, filter);
	}

	private void rewind() {
		PlaybackHelper.getInstance(this).rewind();
	}

	/**
	 * Same rounding as the image listener, but with radius 320, applied to the default background
	 * drawable; afterViews calls this right after setting another drawable, so this rounded image
	 * is the one that stays shown.
	 */
	private void setDefaultBackgroundImage() {
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.qcircle_default_background_new);
		Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, image.getWidth(), image.getHeight()),320,320, paint);

		mFullscreenBackground.setImageBitmap(output);
	}

	/**
	 * Copies all the fields from the current episode helper and sets both title texts. It then
	 * asks ImageFetcher to load the series image, reporting through mImageFetcherLoadListener,
	 * which replaces the background with a rounded copy.
	 */
	private void setEpisodeData() {
		mEpisodeTitle = PlaybackService.getEpisodeHelper(this).getEpisodeTitle();
		mSeriesId = PlaybackService.getEpisodeHelper(this).getSeriesId();
		mSeriesTitle = PlaybackService.getEpisodeHelper(this).getSeriesTitle();
		mImageUrl = PlaybackService.getEpisodeHelper(this).getSeriesImageUrl();
		mImageUrlBase = PlaybackService.getEpisodeHelper(this).getSeriesImageUrlBase();
		mImageSuffix = PlaybackService.getEpisodeHelper(this).getSeriesImageSuffix();

		mSeriesTitleTextView.setText(mSeriesTitle);
		mEpisodeTitleTextView.setText(mEpisodeTitle);

		ImageFetcher.getInstance(this).loadImage(mSeriesId, mImageUrl, mImageUrlBase, mImageSuffix, mFullscreenBackground, mImageFetcherLoadListener);
	}

	/**
	 * Called at creation and each time the cover closes; the flags let the window show over the
	 * lock screen, cover the status bar and keep the screen awake.
	 */
	private void setQuickCircleWindowParam() {
		window = getWindow();
		if (window != null) {
			final int viewVisibilityFlag = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			window.addFlags(viewVisibilityFlag);
		}
	}

	/**
	 * Runs from onDestroy after the receiver is removed; any later callback that touches these
	 * views would meet null.
	 */
	private void unbindViews() {
		mFullscreenBackground = null;
		mFullscreenPlayerContent = null;
 		mSeriesTitleTextView = null;
		mEpisodeTitleTextView = null;
		mFullscreenRewind = null;
		mFullscreenForward = null;
		mFullscreenPlayPauseProgressButton = null;
		mCurrentTime = null;
		mRemainingTime = null;
		mFullscreenNext = null;
		mBackButton = null;
	}

	private void updateControlsState(PlaybackState playbackState) {
		// Cleared first so that only state 1 leaves the buffering indicator on.
		mFullscreenPlayPauseProgressButton.setIsBuffering(false);

		switch (playbackState.playerState) {
			// State 0 zeroes both time labels.
			case PlaybackState.PLAYER_STATE_NOT_PREPARED:
				mCurrentTime.setText(ProgressUtils.milliSecondsToTimer(0));
				mRemainingTime.setText(ProgressUtils.milliSecondsToTimer(0));
				break;
			case PlaybackState.PLAYER_STATE_PREPARING:
				mFullscreenPlayPauseProgressButton.setIsBuffering(true);
				// While buffering, USER_INPUT_STATE_PLAY shows the button as playing; any other value
				// shows it paused.
				if (playbackState.userInputState == PlaybackState.USER_INPUT_STATE_PLAY) {
					mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(true, false, true);
				} else {
					mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(false, false, false);
				}
				// Checked before loadEpisodeTitle updates mLoadedEpisodeId, so the times reset
				// once when a new episode starts buffering.
				if (playbackState.episodeHelper != null && (mLoadedEpisodeId == null || !mLoadedEpisodeId.equals(playbackState.episodeHelper.getEpisodeId()))) {
					// new episode info
					mCurrentTime.setText(ProgressUtils.milliSecondsToTimer(0));
					mRemainingTime.setText(ProgressUtils.milliSecondsToTimer(0));
				}
				break;
			// State 2 shows playing; states 3 and 4 show paused.
			case PlaybackState.PLAYER_STATE_PLAYING:
				mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(true, false, false);
				break;
			case PlaybackState.PLAYER_STATE_PAUSED:
				mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(false, false, false);
				break;
			case PlaybackState.PLAYER_STATE_FINISHED:
				mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(false, false, false);
				break;
		}
		// Recomputed on every state event; loadEpisodeTitle reads it to decide whether episode
		// data applies.
		if (playbackState.episodeHelper != null && playbackState.episodeHelper.isGenericPlayerAudio()) {
			mIsGenericPlayer = true;
		} else {
			mIsGenericPlayer = false;
		}
		loadEpisodeTitle();
	}
	/**
	 * Called at the end of onCreate after the layout has been sized.
	 */
	public void afterViews(Bundle savedInstanceState) {
			mFullscreenBackground.setImageDrawable(getResources().getDrawable(R.drawable.qcircle_background_image));
			setDefaultBackgroundImage();
			// Title ticker
			mEpisodeTitleTextView.setSelected(true);
			mFullscreenPlayPauseProgressButton.setIsAnimatedPlayPauseDrawable(true);
	}
	/**
	 * True only when the service exists and is prepared; onResume syncs the button only in that
	 * case.
	 */
	public boolean canShowPlayer() {
		return PlaybackService.hasInstance() && !PlaybackService.isNotPrepared();
	}

	public void closeQcircleActivity() {
		this.finish();
	}

	public void fullscreenForward() {
		forward();
	}

	public void fullscreenNext() {
		next();
	}

	/**
	 * The button flips at once with animation, and the matching pause or resume reaches
	 * PlaybackHelper 210 ms later through a new Handler, so clearing mHandler in onPause does not
	 * cancel it. The played flag keeps its current value.
	 */
	public void fullscreenPlayPause() {
		if ( mFullscreenPlayPauseProgressButton.isPlaying()) {
			this.mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(false, mFullscreenPlayPauseProgressButton.isPlayed(), true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pause ();
				}
			}, 210);
		} else {
			this.mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(true, mFullscreenPlayPauseProgressButton.isPlayed(), true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					play ();
				}
			}, 210);
		}
	}

	public void fullscreenRewind() {
		rewind();
	}

	/**
	 * Returns early if called before onCreate sets contentResolver; each setting falls back to 0
	 * when absent.
	 */
	public void initializeViewInformationFromDB() {
		if (contentResolver == null)
			return;
		//Get the information from settings database to know the quck circle settings
		int quicktype = android.provider.Settings.Global.getInt( contentResolver, QUICKCOVERSETTINGS_QUICKCOVER_ENABLE, 0);
		// A missing quick_view_enable setting reads as 0 and therefore sets quickCircleEnabled to
		// true.
		quickCircleEnabled = (quicktype == 0)? true:false;

		quickCaseType = android.provider.Settings.Global.getInt(contentResolver,"cover_type", 0);

		//The circle dimensions come from the LG framework's dimen resources
		int window_width = getResources().getIdentifier("config_circle_window_width", "dimen", "com.lge.internal");
		// getIdentifier returns 0 when the named dimension does not exist, and
		// getDimensionPixelSize then throws Resources.NotFoundException, so these reads complete
		// only where the framework provides these resources.
		circleWidth = getResources().getDimensionPixelSize(window_width);

		int window_height = getResources().getIdentifier("config_circle_window_height", "dimen", "com.lge.internal");
		circleHeight = getResources().getDimensionPixelSize(window_height);

		int window_x_pos = getResources().getIdentifier("config_circle_window_x_pos", "dimen", "com.lge.internal");
		circleXpos = getResources().getDimensionPixelSize(window_x_pos);

		int window_y_pos = getResources().getIdentifier("config_circle_window_y_pos", "dimen", "com.lge.internal");
		circleYpos =  getResources().getDimensionPixelSize(window_y_pos);

		int circle_diameter = getResources().getIdentifier("config_circle_diameter", "dimen", "com.lge.internal");
		circleDiameter = getResources().getDimensionPixelSize(circle_diameter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qcircle);
		// Binds to the first child of the content frame, which is the root inflated from
		// activity_qcircle.
		bindViews(ActivityQcircleBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)));
		View mRelativeLayout = findViewById(R.id.cover_main_view);

		// An exact match on Build.DEVICE; when true, setCircleLayoutParam uses circleYpos directly
		// as the top margin.
		isG3 = device.equals("g3");

        mContext = getApplicationContext();
		contentResolver = getContentResolver();
		//Register to broadcast ACCESSORY_COVER_EVENT, that is, the receiver will know when the circle is opened/closed
		registerIntentReceiver();
		// Set window params so the view is visible above the keyguard
		setQuickCircleWindowParam();

		//Initial setting of quick circle sizes
		initializeViewInformationFromDB();
		// Order matters: the geometry must be read before this call, otherwise every size and
		// margin here is still 0.
		setCircleLayoutParam(mRelativeLayout);

		afterViews(savedInstanceState);
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		// Pairs with registerIntentReceiver on the same application context; without it the
		// receiver would stay registered after the activity is gone.
		mContext.unregisterReceiver(mIntentReceiver);
		unbindViews();
	}

	/**
	 * Every playback state event drives the button, the times and the episode data through
	 * updateControlsState.
	 */
	public void onEvent(Events.PlaybackStateEvent event) {
		updateControlsState(event.playbackState);
	}

	public void onEvent(Events.UpdateNextEvent e) {}

	/**
	 * Only primary progress updates the labels; the event already carries formatted current and
	 * remaining strings.
	 */
	public void onEventMainThread(Events.ProgressUpdateEvent e) {
		if (e.secondaryProgress) {
			return;
		}
		mTotalDurationInMilliSeconds = e.totalTimeInMilliSeconds;
		mRemainingTimeInMilliSeconds = e.remainingMilliTimeSeconds;
		mRemainingTime.setText(e.remainingTime);
		mCurrentTime.setText(e.currentTime);
	}

	@Override
	public void onPause() {
		super.onPause();

		EventBus.getDefault().unregister(this);
		// Clears anything queued on mHandler; the delayed play and pause posts use their own
		// Handler.
		mHandler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onResume() {
		super.onResume();

		EventBus.getDefault().register(this);
		EventBus.getDefault().post(new Events.GetPlaybackStateEvent());

		// Sets the button from the service without animation, and only when the service can show a
		// player.
		if (canShowPlayer()) {
			if (PlaybackService.getEpisodeHelper(this) != null) {
				mSeriesId = PlaybackService.getEpisodeHelper(this).getSeriesId();
			}
			if (PlaybackService.isPlaying()) {
				mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(true, false, false);
			} else {
				mFullscreenPlayPauseProgressButton.setPlayingAndPlayed(false, false, false);
			}
		}
	}
	//Resize and position the quick circle
	public void setCircleLayoutParam(View v){
		//Get the existing layout parameters
		RelativeLayout mNewLayout = (RelativeLayout)v;
		// Expects v to be a RelativeLayout whose layout params are RelativeLayout.LayoutParams, as
		// is the case for cover_main_view passed from onCreate; otherwise these casts throw
		// ClassCastException.
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mNewLayout.getLayoutParams();

		//Set height and width to the circle diameter
		mParams.width = mParams.height = circleDiameter;

		//If circleXpos is less than zero, then center the view horizontally in the parent
		//Else set the left margin to circleXpos
		if(circleXpos<0){
			// A nonzero subject turns the CENTER_HORIZONTAL rule on.
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_IN_PARENT);
		}else{
			mParams.leftMargin = circleXpos;
		}

		//Top margin is calculated based on the diameter of the circle and height of the circle
		if(isG3){
			mParams.topMargin = circleYpos;
		}
		else{
			// Centres the circle vertically inside the taller window: circleYpos 100, height 1200
			// and diameter 1000 give 100 + 200/2 = 200; integer division drops the half pixel when
			// the difference is odd.
			mParams.topMargin = circleYpos + ((circleHeight-circleDiameter)/2)  ;
		}
		mNewLayout.setLayoutParams(mParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
}
