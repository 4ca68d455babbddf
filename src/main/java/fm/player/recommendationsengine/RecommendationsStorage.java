/*
 * Keeps the in-memory recommended episodes, series and spotlight lists, and stores them as JSON
 * files in app storage. load() reads everything back on the disk executor. Episodes and series
 * each come from ten numbered slice files, falling back to a single older-format file when all
 * slices are empty, while each spotlight list uses one file. Every read posts its result to the
 * main thread, where a per-kind flag is set and checkLoaded() fires the callback once all four
 * kinds have arrived. save() waits while a load is running, then trims, splits and writes the
 * lists on the disk executor.
 */
package fm.player.recommendationsengine;

import com.google.gson.reflect.TypeToken;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import fm.player.App;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Storage for saved recommendations
 */

public class RecommendationsStorage {

    /**
     * Called on the main thread once episodes, series and both spotlight lists have finished
     * loading, whether or not any file had content.
     */
    public interface RecommendationsStorageCallback {
        void onLoaded();
    }

    /**
     * The setters replace these lists outright and the add methods append to them; each list has
     * its own lock object, declared further down.
     */
    private List<Episode> mRecommendedEpisodes = new ArrayList<>();
    private List<Series> mRecommendedSeries = new ArrayList<>();
    private List<Episode> mRecommendedVideoEpisodes = new ArrayList<>();

    /**
     * Single-file names read only by the fallback loaders; save() always writes the numbered slice
     * files instead.
     */
    private static final String sEpisodesFileName = "recommendationsEpisodes.json";
    private static final String sSeriesFileName = "recommendationsSeries.json";

    private RecommendationsStorageCallback mCallback;
    /**
     * Set on the main thread when the matching load path completes; checkLoaded() needs both of
     * these plus the two spotlight flags.
     */
    boolean mLoadedEpisodes = false;
    boolean mLoadedSeries = false;
    /**
     * True from load() until checkLoaded() sees everything loaded; while it is set, save() keeps
     * postponing itself.
     */
    private boolean mLoadingContent;

    /**
     * Number of slice files per kind, used both when writing and when reading; with a smaller
     * value, files written under a larger one past the new count would not be read.
     */
    private static final int NUMBER_OF_FILES = 10;

    /**
     * Collects slices by file index as they arrive on the main thread; its size reaching
     * NUMBER_OF_FILES means every read has reported, and it is cleared after merging.
     */
    private HashMap<Integer, List<Episode>> mIndexEpisodesMap = new HashMap<>();
    private HashMap<Integer, List<Series>> mIndexSeriesMap = new HashMap<>();

    /**
     * Gives names from recommendationsEpisodes_0.json through recommendationsEpisodes_9.json.
     */
    private String episodesFileName(int index) {
        return String.format("recommendationsEpisodes_%s.json", index);
    }

    private String seriesFileName(int index) {
        return String.format("recommendationsSeries_%s.json", index);
    }


    private static final String TAG = "RecommendationsEngine-RecommendationsStorage";

    /**
     * Starts one disk-executor read per slice file, so the ten reads may finish in any order;
     * loadedEpisodesSlice() on the main thread restores the order.
     */
    private void loadEpisodes() {
        for (int i = 0; i < NUMBER_OF_FILES; i++) {
            final int index = i;
            AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();

                    final List<Episode> episodesSliceList = new ArrayList<>();
                    // A null result leaves this slice empty, but it is still reported so the
                    // completion count can reach ten.
                    Object episodesListLoaded = FileUtils.readJsonFile(App.getApp(), episodesFileName(index), new TypeToken<ArrayList<Episode>>(){}.getType());
                    if (episodesListLoaded != null) {
                        episodesSliceList.addAll(((ArrayList<Episode>) episodesListLoaded));
                    }

                    Alog.time(TAG, "parsed " + episodesSliceList.size() + " episodesSliceList", start);

                    // The hop to the main thread means the index map and the loaded flags are only
                    // touched from that one thread.
                    AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            loadedEpisodesSlice(index, episodesSliceList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the main thread once per slice; nothing is merged until the tenth slice has arrived.
     */
    private void loadedEpisodesSlice(int index, List<Episode> slice) {
        mIndexEpisodesMap.put(index, slice);

        if (mIndexEpisodesMap.size() == NUMBER_OF_FILES) {
            List<Episode> episodesList = new ArrayList<>();
            // Merges by index, not by arrival order, so the saved order comes back: slice 0 first,
            // slice 9 last.
            for (int i = 0; i < NUMBER_OF_FILES; i++) {
                List<Episode> partialSlice = mIndexEpisodesMap.get(i);
                if (partialSlice != null) {
                    episodesList.addAll(partialSlice);
                }
            }
            // Clearing lets a later load() count its ten slices from zero again.
            mIndexEpisodesMap.clear();

            // Only a fully empty set of slices triggers the fallback; one non-empty slice is
            // enough to treat the slice files as the source.
            if (episodesList.size() > 0) {
                mLoadedEpisodes = true;
                // Episodes already set or added in memory before the load finished are kept rather
                // than overwritten by file content.
                if (getRecommendedEpisodes().isEmpty()) {
                    setRecommendedEpisodes(episodesList);
                }
                Alog.time(TAG, "episodes loaded from multiple files", mStart);
                checkLoaded();
            } else {
                // fallback if content is saved to only one file
                loadEpisodesFallback();
            }
        }
    }

    /**
     * Reads the single-file format; a null read gives an empty list, but the loaded flag is still
     * set so the callback is not held up.
     */
    private void loadEpisodesFallback() {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();

                final List<Episode> episodesList = new ArrayList<>();
                Object episodesListLoaded = FileUtils.readJsonFile(App.getApp(), sEpisodesFileName, new TypeToken<ArrayList<Episode>>(){}.getType());
                if (episodesListLoaded != null) {
                    episodesList.addAll(((ArrayList<Episode>) episodesListLoaded));
                }

                Alog.time(TAG, "parsed " + episodesList.size() + " episodes fallback", start);

                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mLoadedEpisodes = true;
                        if (getRecommendedEpisodes().isEmpty()) {
                            setRecommendedEpisodes(episodesList);
                        }
                        Alog.time(TAG, "episodes loaded", mStart);
                        checkLoaded();
                    }
                });
            }
        });
    }

    /**
     * Same scheme as loadEpisodes(), applied to the series slice files.
     */
    private void loadSeries() {
        for (int i = 0; i < NUMBER_OF_FILES; i++) {
            final int index = i;
            AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();

                    final List<Series> seriesSliceList = new ArrayList<>();
                    Object seriesListLoaded = FileUtils.readJsonFile(App.getApp(), seriesFileName(index), new TypeToken<ArrayList<Series>>(){}.getType());
                    if (seriesListLoaded != null) {
                        seriesSliceList.addAll(((ArrayList<Series>) seriesListLoaded));
                    }

                    Alog.time(TAG, "parsed " + seriesSliceList.size() + " seriesSliceList", start);

                    AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            loadedSeriesSlice(index, seriesSliceList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Mirrors loadedEpisodesSlice(): it waits for all ten series slices, joins them in index order
     * and falls back to the single file when all are empty.
     */
    private void loadedSeriesSlice(int index, List<Series> slice) {
        mIndexSeriesMap.put(index, slice);

        if (mIndexSeriesMap.size() == NUMBER_OF_FILES) {
            List<Series> seriesList = new ArrayList<>();
            for (int i = 0; i < NUMBER_OF_FILES; i++) {
                List<Series> partialSlice = mIndexSeriesMap.get(i);
                if (partialSlice != null) {
                    seriesList.addAll(partialSlice);
                }
            }
            mIndexSeriesMap.clear();

            if (seriesList.size() > 0) {
                mLoadedSeries = true;
                if (getRecommendedSeries().isEmpty()) {
                    setRecommendedSeries(seriesList);
                }
                Alog.time(TAG, "series loaded from multiple files", mStart);
                checkLoaded();
            } else {
                // fallback if content is saved to only one file
                loadSeriesFallback();
            }
        }
    }

    /**
     * Series counterpart of loadEpisodesFallback(); it also marks series as loaded even when
     * nothing was read.
     */
    private void loadSeriesFallback() {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();

                final List<Series> seriesList = new ArrayList<>();
                Object seriesListLoaded = FileUtils.readJsonFile(App.getApp(), sSeriesFileName, new TypeToken<ArrayList<Series>>(){}.getType());
                if (seriesListLoaded != null) {
                    seriesList.addAll(((ArrayList<Series>) seriesListLoaded));
                }

                Alog.time(TAG, "parsed " + seriesList.size() + " series", start);

                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mLoadedSeries = true;
                        if (getRecommendedSeries().isEmpty() && seriesList != null) {
                            setRecommendedSeries(seriesList);
                        }
                        Alog.time(TAG, "series loaded", mStart);
                        checkLoaded();
                    }
                });
            }
        });
    }

    /**
     * Called after load
     */
    private void checkLoaded() {
        // All four flags must be set, so the callback fires from whichever of the four load paths
        // finishes last.
        if (mLoadedEpisodes && mLoadedSeries && mLoadedSpotlightEpisodes && mLoadedSpotlightSeries) {
            Alog.time(TAG, "episodes, series and spotlight loaded", mStart);
            mLoadingContent = false;
            if (mCallback != null) {
                mCallback.onLoaded();
            }
        }
    }

    /**
     * Callers must pass copies, because the lists are read later on another thread; the public
     * save() does this.
     */
    private void save(final List<Episode> allEpisodes, final List<Series> allSeries) {
        // While loading, the save is retried after 100 ms until loading ends; pending callbacks
        // are removed first, so only the lists from the most recent request are eventually
        // written.
        if (mLoadingContent) {

            int randomDelay = 100;

            mDelayedSaveHandler.removeCallbacksAndMessages(null);
            mDelayedSaveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    save(allEpisodes, allSeries);
                }
            }, randomDelay);
        } else {
            // Episodes and series are written independently; an empty list skips its files
            // entirely and leaves the slice files already on disk untouched.
            AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {

                    if (allEpisodes.size() > 0) {
                        long start = System.currentTimeMillis();

                        // Keeps at most the first 500 episodes, copied into a new list rather than
                        // kept as a view of the source.
                        List<Episode> episodes = new ArrayList<>(allEpisodes.subList(0, Math.min(500, allEpisodes.size())));

                        // Nulls each episode's series' nested episode list so that list is not
                        // serialized into every episode's JSON.
                        for (Episode episode : episodes) {
                            Series series = episode.series;
                            if (series != null) {
                                if (series.episodes != null) {
                                    series.episodes = null;
                                }
                            }
                        }

                        start = System.currentTimeMillis();

                        // Spreads the list over ten files, with at least 20 per file. For example,
                        // 500 episodes give 50 per file, while 150 give max(20, 15) = 20, so files
                        // 0–6 hold 20 each, file 7 holds 10 and files 8 and 9 are written empty.
                        int sliceSize = Math.max(20, (episodes.size() + NUMBER_OF_FILES - 1) / NUMBER_OF_FILES);

                        for (int i = 0; i < NUMBER_OF_FILES; i++) {
                            int startIndex = i * sliceSize;

                            List<Episode> episodesSlice = new ArrayList<>();
                            // Slices past the end stay empty but are still written, which
                            // overwrites content left over from a larger earlier save.
                            if (startIndex < episodes.size()) {
                                episodesSlice = new ArrayList<>(episodes.subList(startIndex, Math.min(startIndex+sliceSize, episodes.size())));
                            }
                            // Serialized with the same element type the loader uses to read it
                            // back.
                            String episodesJson = new Gson().toJson(episodesSlice, new TypeToken<ArrayList<Episode>>(){}.getType());
                            FileUtils.writeJsonFile(App.getApp(), episodesFileName(i), episodesJson);
                        }

                        Alog.time(TAG, "Saved " + episodes.size() + " episodes slices", start);
                    }

                    if (allSeries.size() > 0) {
                        long start;
                        start = System.currentTimeMillis();

                        // Series get the same 500 cap, and their nested episode lists are cleared
                        // the same way before slicing.
                        List<Series> series = new ArrayList<>(allSeries.subList(0, Math.min(500, allSeries.size())));

                        for (Series s : series) {
                            if (s.episodes != null) {
                                s.episodes = null;
                            }
                        }

                        // Same slicing arithmetic as for episodes: for example, 60 series give
                        // max(20, 6) = 20, which fills files 0–2 and writes files 3–9 empty.
                        int sliceSize = Math.max(20, (series.size() + NUMBER_OF_FILES - 1) / NUMBER_OF_FILES);

                        for (int i = 0; i < NUMBER_OF_FILES; i++) {

                            int startIndex = i * sliceSize;

                            List<Series> seriesSlice = new ArrayList<>();
                            if (startIndex < series.size()) {
                                seriesSlice = new ArrayList<>(series.subList(startIndex, Math.min(startIndex+sliceSize, series.size())));
                            }

                            String seriesJson = new Gson().toJson(seriesSlice, new TypeToken<ArrayList<Series>>(){}.getType());
                            FileUtils.writeJsonFile(App.getApp(), seriesFileName(i), seriesJson);
                        }

                        Alog.time(TAG, "Saved " + series.size() + " series slices", start);
                    }

                    // The last-fetched time is stored only for a large snapshot, with more than
                    // 200 episodes and more than 50 series, checked on the full lists before the
                    // 500 cap.
                    if (allEpisodes.size() > 200 && allSeries.size() > 50) {
                        PrefUtils.setRecommendationsLastFetchedTime(App.getApp(), System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * Bound to the main looper, so deferred saves re-enter save() on the main thread, where
     * mLoadingContent is cleared.
     */
    private Handler mDelayedSaveHandler = new Handler(Looper.getMainLooper());

    /** Start time of load */
    private long mStart;

    public RecommendationsStorage() {
    }

    public void addRecommendedEpisodes(List<Episode> episodes) {
        synchronized(mRecommendedEpisodesLock) {
            mRecommendedEpisodes.addAll(episodes);
        }
    }

    public void addRecommendedSeries(List<Series> series) {
        synchronized(mRecommendedSeriesLock) {
            mRecommendedSeries.addAll(series);
        }
    }

    public void addRecommendedVideoEpisodes(List<Episode> episodes) {
        synchronized(mRecommendedVideoEpisodesLock) {
            mRecommendedVideoEpisodes.addAll(episodes);
        }
    }

    /**
     * Returns the live list under the lock, not a copy; save() copies it before handing it to the
     * disk thread.
     */
    public List<Episode> getRecommendedEpisodes() {
        synchronized(mRecommendedEpisodesLock) {
            return mRecommendedEpisodes;
        }
    }

    public List<Series> getRecommendedSeries() {
        synchronized(mRecommendedSeriesLock) {
            return mRecommendedSeries;
        }
    }

    public List<Episode> getRecommendedVideoEpisodes() {
        return mRecommendedVideoEpisodes;
    }

    public List<Episode> getSpotlightEpisodes() {
        synchronized(mSpotlightEpisodesLock) {
            return mSpotlightEpisodes;
        }
    }

    public List<Series> getSpotlightSeries() {
        synchronized(mSpotlightSeriesLock) {
            return mSpotlightSeries;
        }
    }

    /**
     * Resets the start time used by the load timing logs, then starts all four reads at once; the
     * callback field is replaced, so only the latest caller is notified.
     */
    public void load(RecommendationsStorageCallback callback) {

        mStart = System.currentTimeMillis();
        Alog.addLogMessage(TAG, "Load from files");

        mCallback = callback;
        // Set before any read starts, so a save() requested during loading is deferred until
        // checkLoaded() clears it.
        mLoadingContent = true;
        mLoadedEpisodes = false;
        mLoadedSeries = false;
        mLoadedSpotlightEpisodes = false;
        mLoadedSpotlightSeries = false;

        loadEpisodes();
        loadSeries();
        loadSpotlight();
    }

    /**
     * The copies are taken on the calling thread because the write happens later on the disk
     * executor.
     */
    public void save() {
        // make a copy of lists before modification
        save(new ArrayList<>(getRecommendedEpisodes()), new ArrayList<>(getRecommendedSeries()));
    }

    /**
     * Replaces the list reference itself, so later adds go into the passed list; the loaders call
     * this only when the current list is empty.
     */
    public void setRecommendedEpisodes(List<Episode> episodes) {
        synchronized (mRecommendedEpisodesLock) {
            mRecommendedEpisodes = episodes;
        }
    }

    public void setRecommendedSeries(List<Series> series) {
        synchronized (mRecommendedSeriesLock) {
            mRecommendedSeries = series;
        }
    }


    // SPOTLIGHT

    boolean mLoadedSpotlightEpisodes = false;
    /**
     * Spotlight counterparts of the loaded flags above; loadSpotlight() sets them and
     * checkLoaded() requires them.
     */
    boolean mLoadedSpotlightSeries = false;

    /**
     * The reference is replaced when a spotlight file is read or a setter is called.
     */
    private List<Episode> mSpotlightEpisodes = new ArrayList<>();
    private List<Series> mSpotlightSeries = new ArrayList<>();

    /**
     * One lock per list, so updating one list never waits on another; each lock guards only its
     * field's reference.
     */
    private final Object mRecommendedEpisodesLock = new Object();
    private final Object mRecommendedSeriesLock = new Object();
    private final Object mRecommendedVideoEpisodesLock = new Object();

    private final Object mSpotlightEpisodesLock = new Object();
    private final Object mSpotlightSeriesLock = new Object();

    /**
     * Two independent single-file reads; a null result keeps the current list, and each read still
     * sets its flag so checkLoaded() can complete.
     */
    private void loadSpotlight() {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Object episodes = FileUtils.readJsonFile(App.getApp(), sSpotlightEpisodesFileName, new TypeToken<ArrayList<Episode>>(){}.getType());
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the recommended lists, a non-null file result replaces the
                        // spotlight list even if one was already set in memory.
                        if (episodes != null) {
                            mSpotlightEpisodes = (ArrayList<Episode>) episodes;
                        }
                        mLoadedSpotlightEpisodes = true;

                        mSpotlightEpisodes.size();

                        checkLoaded();
                    }
                });

            }
        });

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Object series = FileUtils.readJsonFile(App.getApp(), sSpotlightSeriesFileName, new TypeToken<ArrayList<Series>>(){}.getType());
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (series != null) {
                            mSpotlightSeries = (ArrayList<Series>) series;
                        }
                        mLoadedSpotlightSeries = true;

                        mSpotlightSeries.size();

                        checkLoaded();
                    }
                });

            }
        });

    }

    private static final String sSpotlightEpisodesFileName = "spotlightEpisodes.json";
    private static final String sSpotlightSeriesFileName = "spotlightSeries.json";

    /**
     * Writes each spotlight list whole to one file on the disk executor, with no trimming or
     * slicing and no waiting for a running load.
     */
    public void saveSpotlight() {
        // make a copy of lists before modification
        final List<Episode> episodes = new ArrayList<>(getSpotlightEpisodes());
        final List<Series> series = new ArrayList<>(getSpotlightSeries());

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {

                // An empty list skips its write, so the file saved earlier stays as it is.
                if (!episodes.isEmpty()) {
                    String episodesJson = new Gson().toJson(episodes, new TypeToken<ArrayList<Episode>>(){}.getType());
                    FileUtils.writeJsonFile(App.getApp(), sSpotlightEpisodesFileName, episodesJson);
                }

                if (!series.isEmpty()) {
                    String seriesJson = new Gson().toJson(series, new TypeToken<ArrayList<Series>>(){}.getType());
                    FileUtils.writeJsonFile(App.getApp(), sSpotlightSeriesFileName, seriesJson);
                }
            }
        });

    }

    /**
     * Swaps the reference under the lock; saveSpotlight() has to be called separately to store it.
     */
    public void setSpotlightEpisodes(List<Episode> episodes) {
        synchronized (mSpotlightEpisodesLock) {
            mSpotlightEpisodes = episodes;
        }
    }

    public void setSpotlightSeries(List<Series> series) {
        synchronized (mSpotlightSeriesLock) {
            mSpotlightSeries = series;
        }
    }

}
