/*
 * Downloads a single Zen Den sound file to the device and reports the outcome through a callback;
 * it can also post an event asking for the upgrade promo. Each download runs on the network IO
 * executor. It checks connectivity, derives the local file path from the sound's URL, and skips
 * any path this instance is already fetching. It then either downloads the file or reports the
 * existing one as downloaded.
 */
package fm.player.zenden;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.data.api.RestApi;
import fm.player.eventsbus.Events;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenStorage;

import java.io.File;
import java.util.ArrayList;


public class ZenDenHelper {

    private static final String TAG = ZenDenHelper.class.getSimpleName();

    private Context mContext;
    /**
     * Local paths this instance is currently downloading. A path is added before the blocking
     * download and removed after it, so a second request for the same path is skipped while the
     * first still runs.
     */
    private ArrayList<String> mDownloadsInProgress = new ArrayList<>();

    public ZenDenHelper(Context context) {
        // Keeps the application context, so the helper does not hold on to the caller's context.
        mContext = context.getApplicationContext();
    }

    public interface ZenDenSoundDownloadCallback {
        void downloaded(ZenDenSound sound);
        void error();
    }

    /**
     * The listener is invoked inside the runnable on the network IO executor, so callbacks do not
     * arrive on the main thread through this method.
     */
    public void downloadZenDenSound(final ZenDenSound item, final ZenDenSoundDownloadCallback listener) {
        AppExecutors.getINSTANCE().getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                if(!DeviceAndNetworkUtils.isOnline(mContext)) {
                    if(listener != null) {
                        listener.error();
                    }
                    return;
                }

                String uri = ZenDenStorage.zenDenSoundLocalUri(mContext, item.url);
                // When no download folder path exists, or the path is already being fetched, the
                // method returns without invoking the listener.
                if(TextUtils.isEmpty(uri)) {
                    return;
                }
                if(mDownloadsInProgress.contains(uri)) {
                    return;
                }
                // check if sound wave file already exists, if not, start downloading it
                if(!new File(uri).exists()) {
                    mDownloadsInProgress.add(uri);
                    RestApi restApi = new RestApi(mContext);
                    boolean downloaded = restApi.downloadFile(item.url, uri);
                    mDownloadsInProgress.remove(uri);
                    if(listener != null) {
                        if(downloaded) {
                            // localUrl is set after a successful download. The existing-file
                            // branch below sets it to the existing file's path.
                            item.localUrl = uri;
                            listener.downloaded(item);
                        } else {
                            listener.error();
                        }
                    }
                } else {
                    item.localUrl = uri;
                    if(listener != null) {
                        listener.downloaded(item);
                    }
                }
            }
        });
    }

    public void upgrade() {
        EventBus.getDefault().post(new Events.ShowZenDenUpgradePromo());
    }
}
