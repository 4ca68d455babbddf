/*
 * Dialog that shows the current Cast media and its playback controls. m() inflates the layout,
 * binds the views and copies the connection state from castManager, then fills in metadata and
 * controls and wires three click listeners. updateMetadata fetches MediaInfo, sets the texts and
 * loads artwork asynchronously only when the image URI changes. updateControls maps a state code
 * and the cached streamType to the play button, progress bar and status text. castManager must be
 * set before m() runs; onStop detaches the listener, cancels any artwork load and clears
 * castManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.util.List;

public final class MiniControllerFragment extends androidx.mediarouter.app.d {

    public static final String TAG = Logger2.createTag(MiniControllerFragment.class);

    public int connectionState;
    public ProgressBar loadingBar;
    public Drawable loadingDrawable;
    public ImageView albumArtView;
    public ImageView playButton;
    public Drawable idleDrawable;
    public Drawable playDrawable;
    public TextView titleText;
    public TextView subtitleText;
    public ArtworkLoadTask imageLoadTask;
    public CastListener2 castListener;
    public CastManager castManager;
    public Uri currentImageUri;
    public TextView statusText;
    public View disconnectButton;
    public View mediaInfoContainer;
    public int streamType;
    public ContextThemeWrapper themedContext;

    @Override
    public final View m() {
        View layoutView = getLayoutInflater().inflate(R.layout.ccl_mini_controller, null);
        this.albumArtView = layoutView.findViewById(R.id.icon_view);
        this.mediaInfoContainer = layoutView.findViewById(R.id.container_current_media_info);
        this.disconnectButton = layoutView.findViewById(R.id.disconnect_current_cast);
        this.playButton = layoutView.findViewById(R.id.play_pause_current_cast);
        this.titleText = layoutView.findViewById(R.id.title_view);
        this.subtitleText = layoutView.findViewById(R.id.subtitle_view);
        this.loadingBar = layoutView.findViewById(R.id.progressbar_view);
        this.statusText = layoutView.findViewById(R.id.status_text);
        // Copied before updateControls runs, because its state 1 branch reads this field.
        this.connectionState = this.castManager.connectionState;
        updateMetadata();
        updateControls(this.connectionState);
        // One listener class handles all three views, which it tells apart by the index 0, 1 or 2.
        this.playButton.setOnClickListener(new PlaybackToggleListener(this, 0));
        this.albumArtView.setOnClickListener(new PlaybackToggleListener(this, 1));
        this.disconnectButton.setOnClickListener(new PlaybackToggleListener(this, 2));
        return layoutView;
    }

    @Override
    public final void onStop() {
        // The null check means a second onStop, or one with no manager, does nothing here.
        if (this.castManager != null) {
            CastManager manager = this.castManager;
            manager.removeCastListener(this.castListener);
            this.castManager = null;
        }
        if (this.imageLoadTask != null) {
            this.imageLoadTask.cancel(true);
            this.imageLoadTask = null;
        }
        super.onStop();
    }

    /**
     * Shows the play button (VISIBLE, 0) or hides it as INVISIBLE (4), which keeps its layout
     * space, and always gives the progress bar the opposite state.
     */
    public final void setPlayButtonVisible(boolean show) {
        int visibility;
        if (show) {
            visibility = 0;
        } else {
            visibility = 4;
        }
        this.playButton.setVisibility(visibility);
        setProgressVisible(!show);
    }

    /**
     * When showStatus is true, the art, info and disconnect views become GONE (8) and the status
     * text becomes VISIBLE; when it is false the reverse happens, except that the play button is
     * left as it is.
     */
    public final void updateStatus(int statusRes, boolean showStatus) {
        int playButtonVisibilityWhenShowingStatus;
        int contentVisibility;
        if (showStatus) {
            playButtonVisibilityWhenShowingStatus = 8;
        } else {
            playButtonVisibilityWhenShowingStatus = 0;
        }
        this.albumArtView.setVisibility(playButtonVisibilityWhenShowingStatus);
        this.mediaInfoContainer.setVisibility(playButtonVisibilityWhenShowingStatus);
        this.disconnectButton.setVisibility(playButtonVisibilityWhenShowingStatus);
        // A statusRes of 0 falls back to the invalid_stream text; updateMetadata passes 0 together
        // with false when it only wants to hide the status.
        if (statusRes != 0) {
            this.statusText.setText(statusRes);
        } else {
            this.statusText.setText(R.string.invalid_stream);
        }
        TextView textView = this.statusText;
        if (showStatus) {
            contentVisibility = 0;
        } else {
            contentVisibility = 8;
        }
        textView.setVisibility(contentVisibility);
        if (showStatus) {
            this.playButton.setVisibility(playButtonVisibilityWhenShowingStatus);
        }
    }

    public final void setProgressVisible(boolean show) {
        // Hidden as GONE (8), unlike the play button, so the bar gives up its layout space.
        this.loadingBar.setVisibility(show ? 0 : 8);
    }

    /**
     * Does nothing unless a manager and a target activity class exist; the media info is
     * serialized into the "media" extra, and the dialog is cancelled even when fetching that info
     * failed.
     */
    public final void startTargetActivity() {
        if (this.castManager != null) {
            Class targetActivity = this.castManager.targetActivity;
            if (targetActivity != null) {
                try {
                    Context context = this.themedContext;
                    Intent intent = new Intent(context, targetActivity);
                    intent.putExtra("media", MediaInfoSerializer.serialize(this.castManager.getMediaInfo()));
                    context.startActivity(intent);
                } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
                    Logger2.error(TAG, "Failed to start the target activity due to network issues", e);
                }
                cancel();
            }
        }
    }

    public final void updateMetadata() {
        MediaInfo mediaInfo;
        // A connection failure and a null MediaInfo both end in a status message instead of
        // metadata.
        try {
            mediaInfo = this.castManager.getMediaInfo();
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            updateStatus(R.string.failed_to_connect, true);
            return;
        }
        if (mediaInfo == null) {
            updateStatus(R.string.invalid_stream, true);
            return;
        }
        // Cached for updateControls, which chooses drawables and branches on this value.
        this.streamType = mediaInfo.c;
        // Passing 0 and false hides the status text and shows the media views again.
        updateStatus(0, false);
        MediaMetadata metadata = mediaInfo.e;
        this.titleText.setText(metadata.U("com.google.android.gms.cast.metadata.TITLE"));
        this.subtitleText.setText(metadata.U("com.google.android.gms.cast.metadata.SUBTITLE"));
        List images = metadata.b;
        // Only the first image is used; a missing or empty list gives null.
        Uri imageUri = (images == null || images.isEmpty()) ? null : ((WebImage) images.get(0)).c;
        // Artwork reloads only when the URI changes; when there is no image this check always
        // passes, so the placeholder is decoded again on every call.
        if (this.currentImageUri == null || !this.currentImageUri.equals(imageUri)) {
            this.currentImageUri = imageUri;
            if (this.currentImageUri == null) {
                ImageView imageView = this.albumArtView;
                imageView.setImageBitmap(BitmapFactory.decodeResource(this.themedContext.getResources(), R.drawable.album_art_placeholder_large));
                return;
            }
            // An older pending load is cancelled before the new one starts, so only the task for
            // the latest URI is kept.
            if (this.imageLoadTask != null) {
                this.imageLoadTask.cancel(true);
            }
            this.imageLoadTask = new ArtworkLoadTask(this);
            this.imageLoadTask.start(this.currentImageUri);
        }
    }

    /**
     * Does nothing until m() has bound playButton. State 1 hides the button and progress bar, and
     * shows the invalid_stream status when both connection and playback state are 1. States 2 and
     * 3 show the button with playDrawable or idleDrawable depending on stream type, or with
     * loadingDrawable. State 4 shows only the progress bar, and any other value hides both.
     */
    public final void updateControls(int state) {
        Drawable loadingDrawable = this.loadingDrawable;
        if (this.playButton != null) {
            switch (state) {
                case 1:
                    this.playButton.setVisibility(4);
                    setProgressVisible(false);
                    if (this.connectionState == 1 && this.castManager.playbackState == 1) {
                        updateStatus(R.string.invalid_stream, true);
                        return;
                    }
                    switch (this.streamType) {
                        case 1:
                            this.playButton.setVisibility(4);
                            setProgressVisible(false);
                            return;
                        case 2: {
                            int playbackState = this.castManager.playbackState;
                            ImageView imageView = this.playButton;
                            // For stream type 2 the button appears with loadingDrawable only when
                            // playbackState is 2; otherwise the button and progress bar stay
                            // hidden.
                            if (playbackState == 2) {
                                imageView.setImageDrawable(loadingDrawable);
                                setPlayButtonVisible(true);
                                return;
                            }
                            imageView.setVisibility(4);
                            setProgressVisible(false);
                            return;
                        }
                        default:
                            return;
                    }
                case 2:
                    Drawable drawable;
                    if (this.streamType == 2) {
                        drawable = this.playDrawable;
                    } else {
                        drawable = this.idleDrawable;
                    }
                    this.playButton.setImageDrawable(drawable);
                    setPlayButtonVisible(true);
                    return;
                case 3:
                    this.playButton.setImageDrawable(loadingDrawable);
                    setPlayButtonVisible(true);
                    return;
                case 4:
                    setPlayButtonVisible(false);
                    return;
                default:
                    this.playButton.setVisibility(4);
                    setProgressVisible(false);
                    return;
            }
        }
    }

    public MiniControllerFragment(Context context) {
        super(context);
    }
}
