/*
 * Holds the Zen Den sound list for a screen and keeps it fresh. It first loads the persisted list
 * through ZenDenStorage and hands it to the caller, then decides whether to refetch from the API.
 * A fetch runs on the network executor and persists its result through storage. The new list is
 * delivered back on the main thread, where premium users also get every sound queued for download.
 * Two flags stop overlapping work: one covers the disk load and one covers the network sync.
 * onDestroy clears the context, so a fetch that has not yet started skips its request.
 */
package fm.player.zenden;

import android.content.Context;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenDownloadSoundsJobIntentService;
import fm.player.zenden.storage.ZenDenStorage;

import java.util.ArrayList;

public class ZenDenPresenter {
    private static final String TAG = ZenDenPresenter.class.getSimpleName();

    private Context mContext;

    private ArrayList<ZenDenSound> mItems;
    /**
     * True from the start of a disk load until items are applied. While it is set, a second load
     * that is not forced returns early.
     */
    private boolean mZenDenContentLoading;
    /**
     * Set before a fetch is posted and cleared only in runApplyUpdatedItems on the main thread.
     * While it is set, updateZenDen does nothing, even when forced.
     */
    private boolean mZenDenPlaylistSyncRunning;
    /**
     * Kept as a field because ZenDenStorage holds its callback only through a weak reference.
     * Without this strong reference, the anonymous callback could be collected before onLoaded
     * fires.
     */
    private ZenDenStorage.ZenDenStorageCallback mZenDenStorageCallback;

    public ZenDenPresenter(Context context) {
        mContext = context.getApplicationContext();
    }

    public void onDestroy() {
        mContext = null;
        mItems = null;
        mZenDenStorageCallback = null;
    }

    public interface ItemsLoadCallback {
        void itemsLoaded(ArrayList<ZenDenSound> items);
    }

    /**
     * reloadData forces a fresh disk load, even when items are cached or a load is already
     * running.
     */
    public void loadItems(final ItemsLoadCallback callback, boolean reloadData) {
        final ZenDenStorage storage = ZenDenStorage.getInstance(mContext);
        // items are already loaded, deliver them and check for updates
        if (mItems != null && !reloadData) {
            // Cached items are also delivered through the main-thread executor, so the callback is
            // asynchronous in both branches.
            AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    runLoadItems(callback, storage);
                }
            });
        } else {
            if(mZenDenContentLoading && !reloadData) {
                return;
            }

            mZenDenContentLoading = true;
            mZenDenStorageCallback = new ZenDenStorage.ZenDenStorageCallback() {
                @Override
                public void onLoaded() {
                    onStorageLoaded(storage, callback);
                }
            };
            storage.load(mZenDenStorageCallback);
        }
    }

    private void runLoadItems(ItemsLoadCallback callback, ZenDenStorage storage) {
        if (callback!= null) {
            callback.itemsLoaded(mItems);
        }

        // After cached items are delivered, a sync still runs if canSyncZenDen and the network
        // checks allow it.
        updateZenDen(mContext, callback, storage, false);
    }

    private void onStorageLoaded(ZenDenStorage storage, ItemsLoadCallback callback) {
        ArrayList<ZenDenSound> zenDenSounds = storage.getZenDenSounds();

        // A missing or empty stored list forces a network fetch. That fetch bypasses the timing
        // and network checks in updateZenDen.
        if (zenDenSounds != null && !zenDenSounds.isEmpty()) {

            if (mContext == null) {
                return;
            }
            mItems = new ArrayList<>(zenDenSounds);
            mZenDenContentLoading = false;
            if (callback != null) {
                callback.itemsLoaded(mItems);
            }

            updateZenDen(mContext, callback, storage, false);

        } else {
            updateZenDen(mContext, callback, storage, true);
        }
    }

    /**
     * Returns true when the stored list is not the current version. Otherwise it compares the time
     * since the last persisted update against a threshold. Example: a premium user last updated 90
     * minutes ago gives 5,400,000 ms, which is at least the 3,600,000 ms hour, so a sync is due. A
     * non-premium user would have to reach 86,400,000 ms.
     */
    private boolean canSyncZenDen(Context context) {
        // update if not the current version first
        if (!ZenDenStorage.getInstance(context).isCurrentZenDenVersion()) {
            return true;

        } else {
            // update if over 1 hour ago if premium, over 24 hours otherwise
            long lastupdateAgeMs = System.currentTimeMillis() - PrefUtils.getZenDenPlaylistUpdatedAtTimestamp(context);
            if (PremiumFeatures.zenDen(context)) {
                return lastupdateAgeMs >= 60 * 60 * 1000;
            } else {
                return lastupdateAgeMs >= 24 * 60 * 60 * 1000;
            }
        }
    }

    private void updateZenDen(Context context, ItemsLoadCallback callback, ZenDenStorage storage, boolean override) {
        if (mZenDenPlaylistSyncRunning) {
            return;
        }

        // unless forced, sync only when it is due and the network may be used
        if (!override) {
            // check if we can run operation now
            if (!canSyncZenDen(context)) {
                return;
            }
            // check if network operations are allowed now
            if (!DeviceAndNetworkUtils.canRunNetworkOperation(context, false)) {
                return;
            }
            // check network state
            if (!DeviceAndNetworkUtils.checkCanUseNetwork(context, getAllowedNetworkType(context), "updateZenDen")) {
                return;
            }
        }

        // Set on the calling thread before posting, so another call made before the fetch starts
        // is also ignored.
        mZenDenPlaylistSyncRunning = true;
        AppExecutors.getINSTANCE().getNetworkIO().execute(new Runnable() {
            @Override
            public void run() {
                runFetchZenDenSounds(storage, context, callback);
            }
        });

    }

    private int getAllowedNetworkType(Context context) {
        // if we allow update only in Wifi, allow only Wifi
        int allowedNetworkType = DeviceAndNetworkUtils.NETWORK_WIFI;
        // An auto-update setting of 2 yields 1 and any other value yields 0. The result is passed
        // to checkCanUseNetwork as the allowed network type.
        if (Settings.getInstance(context).getAutoUpdate() == ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE) {
            allowedNetworkType = DeviceAndNetworkUtils.NETWORK_MOBILE;
        }
        return allowedNetworkType;
    }

    private void runFetchZenDenSounds(ZenDenStorage storage, Context context, ItemsLoadCallback callback) {
        if (mContext == null) {
            return;
        }
        // A blocking API call on the network executor. Its result goes to storage.update, which
        // ignores a null or empty list once no disk load is running. The same result is still
        // posted to the main thread.
        ArrayList<ZenDenSound> data = new PlayerFmApiImpl(mContext).getZenDenSounds();
        storage.update(data);

        if (mContext != null) {
            AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    runApplyUpdatedItems(data, context, callback);
                }
            });

        }
    }

    private void runApplyUpdatedItems(ArrayList<ZenDenSound> data, Context context, ItemsLoadCallback callback) {
        // Replaces the list with what the fetch returned, but keeps cached items when the result
        // is null or empty. Clearing both flags lets later loads and syncs run.
        if (mItems == null || (data != null && !data.isEmpty())) {
            mItems = data;
        }
        mZenDenContentLoading = false;
        mZenDenPlaylistSyncRunning = false;
        // Only premium users get every sound queued for download after a sync. The enqueue is
        // posted once more to the main-thread executor.
        if (PremiumFeatures.zenDen(context)) {
            AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    enqueueSoundDownloadWork(context);
                }
            });
        }
        if (callback != null) {
            ArrayList<ZenDenSound> items = mItems;
            (items != null ? Integer.valueOf(items.size()) : "-1").toString();
            callback.itemsLoaded(mItems);
        }
    }

    /**
     * Enqueues downloading of all Zen Den sounds that are not on the device yet.
     */
    private static void enqueueSoundDownloadWork(Context context) {
        // Uses the download-all intent, which carries no sound id or URL.
        ZenDenDownloadSoundsJobIntentService.enqueueWork(context, ZenDenDownloadSoundsJobIntentService.newIntent(context));
    }
}
