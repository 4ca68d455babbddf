/*
 * Persists campaigns as a JSON file and keeps the last list read from it in memory. loadCampaigns
 * reads the file with a Gson adapter for the polymorphic product field and replaces mCampaigns;
 * update writes a new list and then re-reads it through loadCampaigns. While a read is in
 * progress, update instead reschedules itself on the main thread.
 */
package fm.player.campaigns.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fm.player.App;
import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.TypeableResourceGsonAdapter;
import fm.player.utils.FileUtils;

import java.util.ArrayList;

public class CampaignsStorage {

    private final static String TAG = "CampaignsStorage";
    private static CampaignsStorage sInstance;
    private final static String CAMPAIGNS_FILE_NAME = "campaigns.json";
    private ArrayList<Campaign> mCampaigns = new ArrayList<>();
    private final Object mCampaignsLock = new Object();
    /**
     * True only while loadCampaigns is reading; volatile so update on another thread sees the
     * change.
     */
    private volatile boolean mLoadingContent;

    /**
     * Runs deferred updates on the main looper.
     */
    private Handler mDelayedSaveHandler = new Handler(Looper.getMainLooper());

    private CampaignsStorage() {
    }

    /**
     * Lazily creates the shared instance; the outer synchronized already serializes callers around
     * the inner check.
     */
    public synchronized static CampaignsStorage getInstance() {
        if (sInstance == null) {
            synchronized (CampaignsStorage.class) {
                if (sInstance == null) {
                    sInstance = new CampaignsStorage();
                }
            }
        }
        return sInstance;
    }

    private void updateCampaigns(ArrayList<Campaign> campaigns) {
        update(campaigns);
    }

    public ArrayList<Campaign> getCampaigns() {
        synchronized (mCampaignsLock) {
            return mCampaigns;
        }
    }

    public boolean isLoaded() {
        return !mLoadingContent;
    }

    /**
     * Returns an empty list, never null, when the file yields nothing.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Campaign> loadCampaigns() {
        synchronized (mCampaignsLock) {
        mLoadingContent = true;
        ArrayList<Campaign> campaigns = new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        // The adapter lets Gson build the concrete product type behind the TypeableResource field.
        builder.registerTypeAdapter(TypeableResource.class, new TypeableResourceGsonAdapter());
        final Gson gson = builder.create();
        Object persistedCampaigns = FileUtils.readJsonFile(App.getApp(), CAMPAIGNS_FILE_NAME, gson, new TypeToken<ArrayList<Campaign>>() {
        }.getType());
        if (persistedCampaigns != null) {
            campaigns.addAll((ArrayList<Campaign>) persistedCampaigns);
        }

        mCampaigns = campaigns;
        mLoadingContent = false;

        return campaigns;
        }
    }

    public void update(final ArrayList<Campaign> campaigns) {
        // While a read is running, cancels any pending deferred update so only the newest list is
        // retried, then retries it after 100 ms through updateCampaigns, which calls update again.
        if (mLoadingContent) {
            mDelayedSaveHandler.removeCallbacksAndMessages(null);
            mDelayedSaveHandler.postDelayed(() -> updateCampaigns(campaigns), 100);
            return;
        }

        // A null list leaves both the file and memory unchanged.
        if (campaigns == null) {
            return;
        }

        final Gson gson = new Gson();
        final String json = gson.toJson(campaigns, new TypeToken<ArrayList<Campaign>>() {
        }.getType());

        synchronized (mCampaignsLock) {
        // Re-reading after the write makes mCampaigns hold objects parsed back from the file, not
        // the list that was passed in.
        FileUtils.writeJsonFile(App.getApp(), CAMPAIGNS_FILE_NAME, json);
        loadCampaigns();
        }
    }
}
