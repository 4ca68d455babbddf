/*
 * Sets up the SDK when the platform creates this ContentProvider, using it only as a start-up
 * hook; it serves no data. It reads a comma-separated activity whitelist from the app's manifest
 * meta-data and splits it into a list. It passes that list with the Application to
 * PlatformHelper.Instance.Initialize, then registers a PlatformHelperBroadcastReceiver for the
 * "com.torverel.ivorysdk.SEND" action. Loading this class first loads the two native libraries in
 * the static block.
 */
package com.torverel.ivorysdk.core;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

import unnamed.ErrorReporter;

public final class PlatformHelperInitProvider extends ContentProvider {
    private static final String WHITELIST_NAME = "ivory_activity_whitelist";
    private static final String WHITELIST_EXCEPTION = "!!![" + WHITELIST_NAME + "] missing from AndroidManifest meta-data!!! See: https://wiki.example/wiki/spaces/DOCS/pages/100000000/Android+Integration+Guide\n";

    @Override
    public boolean onCreate() {
        // The cast expects the provider's context to be the Application itself; any other Context
        // type would throw ClassCastException here.
        var application = (Application) getContext();

        String activityWhitelist = null;
        try {
            var applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // get returns an Object, so toString also accepts a value the manifest typed as
                // something other than a string.
                var whitelist = applicationInfo.metaData.get(WHITELIST_NAME);
                if (whitelist != null)
                    activityWhitelist = whitelist.toString();
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            // After a lookup failure the whitelist stays null, so the check below reports it and
            // stops start-up.
            Log.e("ivorysdk_core", WHITELIST_EXCEPTION + e.getMessage());
        }

        if (activityWhitelist == null || activityWhitelist.isEmpty()) {
            ErrorReporter.report(WHITELIST_EXCEPTION);
            // Returning false tells the platform the provider failed to start, and the SDK is
            // never initialized and no receiver is registered.
            return false;
        }

        var whitelistTrimmed = activityWhitelist.trim();
        // Trimming first is needed because the regex only removes spaces around commas; for
        // example, " A , B,C " becomes ["A", "B", "C"].
        var whitelist = Arrays.asList(whitelistTrimmed.split("\\s*,\\s*"));

        PlatformHelper.Instance.Initialize(application, whitelist);

        var filter = new IntentFilter("com.torverel.ivorysdk.SEND");
        // On API 33 and later, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this
        // app; older releases lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            application.registerReceiver(new PlatformHelperBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        else
            application.registerReceiver(new PlatformHelperBroadcastReceiver(), filter);
        return true;
    }

    /**
     * These stubs only satisfy the abstract ContentProvider methods.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public String getType(Uri uri) { return null; }
    static { System.loadLibrary("c++_shared"); System.loadLibrary("ivorysdk_core"); }
}
