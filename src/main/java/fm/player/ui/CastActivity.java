/*
 * Base activity that ties cast-session state into every subclass. onCreate builds one listener,
 * onResume registers it with the manager from App.getCastManager, and onPause removes it, so
 * callbacks arrive only while the activity is in the foreground. Connection changes swap the
 * volume control stream and rebuild the options menu, which gets a media route button when the
 * menu declares one. Every cast call is guarded by a null check on the cast manager, so subclasses
 * keep working when no manager is returned.
 */
package fm.player.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;

import fm.player.App;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.UiUtils;

import unnamed.CastListener;
import unnamed.CastListenerAdapter;

/**
 * Custom Cast extension to BaseActivity providing Chromecast
 * and other Cast device support throughout the entire application.
 */
public abstract class CastActivity extends BaseActivity {
    private static final String TAG = "CastActivity";
    /**
     * Created once in onCreate and reused for every add and remove, so the instance removed in
     * onPause is the same one added in onResume.
     */
    private CastListener mCastConsumer;
    private MenuItem mMediaRouteMenuItem;

    public void castPresent(boolean isPresent) {
        /* stub */
    }

    private void introduceChromecast() {
        /* stub */
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCastConsumer = new CastListenerAdapter() {

            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId,
                                               boolean wasLaunched) {
                // Rebuilding the menu makes onCreateOptionsMenu run again with the connected
                // state.
                CastActivity.this.invalidateOptionsMenu();
                // While connected, the volume keys follow the default stream type instead of being
                // fixed to music.
                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                super.onApplicationDisconnected(errorCode);
                // After a disconnect, the volume keys go back to controlling STREAM_MUSIC.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void onCastAvailabilityChanged(boolean castPresent) {
                super.onCastAvailabilityChanged(castPresent);
                CastActivity.this.castPresent(castPresent);
            }

            @Override
            public void onCastDeviceDetected(MediaRouter.RouteInfo castDevice) {
                // Only logged-in users get the introduction. onEventMainThread covers a tourist
                // account that is created after a device was seen.
                if (Settings.getInstance(getApplicationContext()).isLoggedIn()) {
                    Log.d(TAG, "Route is visible: " + castDevice);
                    introduceChromecast();
                }
            }
        };

        if (App.getCastManager(getApplicationContext()) != null) {
            App.getCastManager(CastActivity.this).initCastContext(null);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The button is added only when the inflated menu contains media_route_menu_item, so
        // subclasses opt in through their menu resource.
        if (App.getCastManager(getApplicationContext()) != null && menu.findItem(R.id.media_route_menu_item) != null) {
            mMediaRouteMenuItem = App.getCastManager(this).addMediaRouterButton(R.id.media_route_menu_item, menu);

            // 4dp, converted to pixels, is added to both the left and the right padding of the
            // button's action view, and the top and bottom stay unchanged.
            int extraPadding = UiUtils.dpToPx(this, 4);

            mMediaRouteMenuItem.getActionView().setPadding(mMediaRouteMenuItem.getActionView().getPaddingLeft() + extraPadding,
                    mMediaRouteMenuItem.getActionView().getPaddingTop(),
                    mMediaRouteMenuItem.getActionView().getPaddingRight() + extraPadding,
                    mMediaRouteMenuItem.getActionView().getPaddingBottom());
        }

        return true;
    }

    @Override
    public void onDestroy() {
        App.getCastManager(CastActivity.this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (App.getCastManager(CastActivity.this) != null) {
            App.getCastManager(getApplicationContext()).removeCastConsumer(mCastConsumer);
            App.getCastManager(CastActivity.this).onActivityPaused();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (App.getCastManager(CastActivity.this) != null) {
            App.getCastManager(getApplicationContext()).addCastConsumer(mCastConsumer);
            App.getCastManager(CastActivity.this).onActivityResumed();

            // The stream is chosen from the current connection on every resume, because the
            // listener is not registered while the activity is paused.
            if (App.getCastManager(CastActivity.this).isConnected()) {
                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            } else {
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }
        super.onResume();
    }

    public void onEventMainThread(Events.TouristUserCreationEvent event) {
        // All three must hold: the user was created, a cast manager exists, and its castState
        // reports a device present.
        if (event.created && App.getCastManager(getApplicationContext()) != null && App.getCastManager(CastActivity.this).castState.castPresent) {
            introduceChromecast();
        }
    }
}
