/*
 * Process-wide store for the Zen Den sound list, backed by a JSON file and a version number in
 * shared preferences. load reads the file on the disk executor, attaches local paths for sounds
 * already downloaded, and notifies a weakly held callback on the main thread. update writes a
 * fresh list on the disk executor, stamps the update time, and marks the data as the current
 * version. If a disk load is under way, update retries every 100 ms until the load ends.
 * zenDenSoundLocalUri maps a sound URL to its file in the sounds folder and is shared with both
 * downloaders.
 */
package fm.player.zenden.storage;

import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;

import fm.player.App;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.PrefUtils;
import fm.player.zenden.models.ZenDenSound;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.TextFormatUtil;

/*
 * Loads and persists the Zen Den sound list
 */
public class ZenDenStorage {

    public static final String SOUNDS_DIR = "/sounds";

    private static final String TAG = ZenDenStorage.class.getSimpleName();

    private static final String ZEN_DEN_SOUNDS_FILE_NAME = "zenDenSounds.json";

    private static ZenDenStorage sInstance;

    private Context mContext;
    /**
     * True while loadZenDenSounds runs. update checks it to defer writes until the read has
     * finished.
     */
    private volatile boolean mLoadingContent;
    /**
     * Only a weak reference is held, so the caller must keep its own reference for onLoaded to
     * arrive. Each load replaces the callback of any earlier one.
     */
    private WeakReference<ZenDenStorageCallback> mCallback;
    private ArrayList<ZenDenSound> mZenDenSounds = new ArrayList<>();
    /**
     * Held while loadZenDenSounds sets the field and getZenDenSounds reads it. The list itself is
     * returned as is, so every caller shares the same instance.
     */
    private final Object mZenDenSoundsLock = new Object();

    /**
     * Bound to the main looper, so deferred update retries run on the main thread and call update
     * from there.
     */
    private Handler mDelayedSaveHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument.
     */
    public synchronized static ZenDenStorage getInstance(Context context) {
        ZenDenStorage instance = sInstance;
        if (instance == null) {
            instance = new ZenDenStorage(context);
            sInstance = instance;
        }
        return instance;
    }

    private ZenDenStorage(Context context) {
        mContext = context.getApplicationContext();
    }

    public interface ZenDenStorageCallback {
        void onLoaded();
    }

    private void notifyLoaded() {
        AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
            @Override
            public void run() {
                runNotifyLoaded();
            }
        });
    }

    /**
     * Does nothing if no load was started or if the callback has already been collected.
     */
    private void runNotifyLoaded() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().onLoaded();
        }
    }

    public void load(ZenDenStorageCallback callback) {
        mCallback = new WeakReference<>(callback);

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                runLoadZenDenSounds();
            }
        });
    }

    private void runLoadZenDenSounds() {
        loadZenDenSounds();
        notifyLoaded();
    }

    /**
     * Runs on the calling thread; load calls it on the disk executor. A version mismatch or a null
     * read leaves an empty list rather than null.
     */
    public void loadZenDenSounds() {
        mLoadingContent = true;
        ArrayList<ZenDenSound> data = new ArrayList<>();

        // read data only if we have current version of sounds
        Object json = null;
        if (isCurrentZenDenVersion()) {
            json = FileUtils.readJsonFile(App.getApp(), ZEN_DEN_SOUNDS_FILE_NAME,  new TypeToken<ArrayList<ZenDenSound>>() {}.getType());
        }
        if (json != null) {
            ArrayList<ZenDenSound> zenDenSounds = (ArrayList<ZenDenSound>) json;
            data.addAll(zenDenSounds);
        }

        for(ZenDenSound sound : data) {
            // update localUrl
            updateSoundWithLocalUrl(sound);
        }

        // update local data
        synchronized (mZenDenSoundsLock) {
            mZenDenSounds = data;
        }
        mLoadingContent = false;
    }

    private void updateSoundWithLocalUrl(ZenDenSound sound) {
        // check if sound wave is downloaded
        String localUri = zenDenSoundLocalUri(mContext, sound.url);
        if(!TextUtils.isEmpty(localUri) && new File(localUri).exists()) {
            sound.localUrl = localUri;
        }
    }

    /**
     * Returns null when no downloads folder path is available. Otherwise it creates the sounds
     * folder if needed and names the file with URLUtil.guessFileName, so a URL ending in /rain.mp3
     * maps to .../sounds/rain.mp3. Two URLs with the same guessed name therefore share one file.
     */
    public static String zenDenSoundLocalUri(Context context, String url) {
        String path = IOHelper.getDefaultDownloadsFolderPath(context);

        if (!TextUtils.isEmpty(path)) {
            // create folder if it doesn't exist yet
            File downloadDir = new File(path);
            File updateDir = new File(downloadDir,SOUNDS_DIR);
            if(!updateDir.exists()) {
                updateDir.mkdirs();
            }
            String filename = URLUtil.guessFileName(url, null, null);
            return updateDir.getAbsolutePath() + "/" + filename;
        }
        return null;
    }

    public ArrayList<ZenDenSound> getZenDenSounds() {
        synchronized (mZenDenSoundsLock) {
            return mZenDenSounds;
        }
    }

    /**
     * The stored value must equal the constant written by updateZenDenVersion. A missing
     * preference reads as -1 and so never matches.
     */
    public boolean isCurrentZenDenVersion() {
        return 27891L == App.getSharedPreferences(mContext).getLong("zenDenVersion", -1);
    }

    /**
     * While a disk load runs, this drops any pending retry and reposts the data after 100 ms,
     * repeating until the load finishes, so only the newest list is kept. Null or empty data is
     * ignored, which leaves the previous file, timestamp and version untouched.
     */
    public void update(final ArrayList<ZenDenSound> data) {
        // if we are loading content from disk, let it finish, we'll be waiting for it with delayed action
        if(mLoadingContent) {
            mDelayedSaveHandler.removeCallbacksAndMessages(null);
            mDelayedSaveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runUpdateSounds(data);
                }
            }, 100);
            return;
        }

        if(data == null || data.isEmpty()) {
            return;
        }

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                runPersistSounds(data);
            }
        });
    }

    private void runUpdateSounds(ArrayList<ZenDenSound> data) {
        update(data);
    }

    public void updateZenDenVersion() {
        TextFormatUtil.putLong(mContext, "zenDenVersion", 27891L);
    }

    private void persistSounds(ArrayList<ZenDenSound> data) {
        // Serialize data
        String json = new Gson().toJson(data, new TypeToken<ArrayList<ZenDenSound>>() {}.getType());
        FileUtils.writeJsonFile(App.getApp(), ZEN_DEN_SOUNDS_FILE_NAME, json);
        // canSyncZenDen in ZenDenPresenter measures its interval from this timestamp, which is
        // written only after a non-empty list has been saved.
        PrefUtils.setZenDenPlaylistUpdatedAtTimestamp(mContext, System.currentTimeMillis());

        // mark content we updated as new version
        updateZenDenVersion();
    }

    private void runPersistSounds(ArrayList<ZenDenSound> data) {
        persistSounds(data);
    }
}
