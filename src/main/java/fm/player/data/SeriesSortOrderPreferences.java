/*
 * Stores one integer sort order per series in a private SharedPreferences file named after the
 * package, keyed by series id. Every static call goes through one lazily created instance, so the
 * same preferences object is reused across calls. preload forces the whole file to be read once,
 * so later reads do not wait on disk.
 */
package fm.player.data;

import android.content.Context;
import android.content.SharedPreferences;

import fm.player.utils.Alog;

import unnamed.MiscUtils2;

public class SeriesSortOrderPreferences {


    private static final String TAG = "SeriesSortOrderPreferences";

    private static SeriesSortOrderPreferences sInstance;

    private SharedPreferences mPreferences;

    private SeriesSortOrderPreferences(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_series_sort_order",
                Context.MODE_PRIVATE);
    }

    private static SeriesSortOrderPreferences getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the cached instance never keeps an Activity
            // alive.
            sInstance = new SeriesSortOrderPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    public static int getSortOrder(Context context, String seriesId) {
        // default sort order is 1
        return getInstance(context).mPreferences.getInt(seriesId, 1);
    }

    public static void preload(Context context) {
        getInstance(context).mPreferences.getAll();
    }

    public static void saveSortOrderOnThread(final Context context, final String seriesId, final int sortOrder) {
        Alog.addLogMessage(TAG, "sort order for series: " + sortOrder + ", seriesId: " + seriesId);
        SharedPreferences preferences = getInstance(context).mPreferences;
        // The write is delegated to MiscUtils2; the log line above runs first and records every
        // requested value.
        MiscUtils2.putIntPreference(preferences, seriesId, sortOrder);
    }
}
