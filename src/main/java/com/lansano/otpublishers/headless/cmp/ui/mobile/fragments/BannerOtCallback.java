/*
 * Receives the outcome of the vendor list data fetch started from the banner. It acts on the
 * OTBannerFragment only while the fragment is added and its activity exists and is not finishing.
 * On success it clears OT_CMP_PC_DATA_FETCH_REQUIRED in the current profile's preferences, then
 * runs onReady. On failure it posts an error dialog through SdkInitRunnable. In both cases, a
 * fragment that is not resumed gets a pendingAction to handle later instead.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.moloco.sdk.internal.publisher.SdkFlags;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.OTBannerFragment.PendingAction;

import kotlin.jvm.functions.Function0;

import unnamed.PreferenceUtils;
import unnamed.PreferenceStore;
import unnamed.ReflectedFunction;

public final class BannerOtCallback implements OTCallback {
    /**
     * Held strongly, so each callback re-checks isAdded and the activity before touching the
     * fragment.
     */
    public final OTBannerFragment fragment;
    /**
     * Used only in log messages for skipped or deferred work, for example "vendor list render".
     */
    public final String actionName;
    public final Context context;
    /**
     * Written to fragment.pendingAction when success arrives while the fragment is not resumed.
     */
    public final PendingAction pendingAction;
    public final ReflectedFunction onReady;

    public BannerOtCallback(OTBannerFragment fragment, String actionName, Context context,
                            PendingAction pendingAction, Function0 onReady) {
        this.fragment = fragment;
        this.actionName = actionName;
        this.context = context;
        this.pendingAction = pendingAction;
        // The argument must be a ReflectedFunction, such as the BoundFunctionReference built by
        // BannerClickListener; any other Function0 throws ClassCastException here.
        this.onReady = (ReflectedFunction) onReady;
    }

    @Override
    public final void onFailure(OTResponse response) {

        OTBannerFragment fragment = this.fragment;

        if (fragment.isAdded()) {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {

                // A fragment that is not resumed gets SHOW_ERROR_DIALOG as its pending action
                // instead of an immediate dialog, and the progress view is left as it is.
                if (!fragment.isResumed()) {
                    OTLogger.log(
                            "OTCMP",
                            3,
                            "OTBannerFragment: Fragment not resumed, deferring error dialog"
                    );
                    fragment.pendingAction =
                            OTBannerFragment.PendingAction.SHOW_ERROR_DIALOG;
                    return;
                }

                // Reached only when the fragment is added, resumed and its activity is alive.
                fragment.getBinding2().progressBanner.setVisibility(View.GONE);

                View view = fragment.getView();
                if (view != null) {
                    // The dialog is posted to the view's message queue rather than shown directly;
                    // if there is no view, nothing is shown.
                    view.post(new SdkInitRunnable(context, 0));
                }
                return;
            }
        }

        // Reached when the fragment is detached, or its activity is null or finishing.
        OTLogger.log(
                "OTCMP",
                3,
                "OTBannerFragment: Fragment not in valid state, skipping error handling"
        );
    }

    @Override
    public final void onSuccess(OTResponse response) {

        OTBannerFragment fragment = this.fragment;

        // The state checks run first, so a result that arrives after the banner is gone only
        // writes a log entry.
        if (!fragment.isAdded()) {
            logMessage();
            return;
        }

        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            logMessage();
            return;
        }

        Context context = this.context;

        // The default preferences file, which is used as-is when multi-profile mode is off.
        SharedPreferences prefs =
                context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                );

        // Read once here; the else-if branch and the final selection read SdkFlags.isCmpEnabled
        // again.
        boolean cmpEnabled = SdkFlags.isCmpEnabled;
        // Starts as true and is cleared only when neither check finds multi-profile mode enabled.
        boolean multiProfile = true;
        SharedPreferences cmpProfilePrefs;
        SharedPreferences ottProfilePrefs;

        // With multiple profiles the flag is stored in the active profile's preferences
        if (cmpEnabled && PreferenceUtils.getBoolean(
                (cmpEnabled
                        ? new PreferenceStore(
                        context,
                        ".OT_CMP_DEFAULT_USER",
                        0
                )
                        : new PreferenceStore(
                                context,
                                "OTT_DEFAULT_USER",
                                0
                        )
                ).activePrefs(),
                "OT_ENABLE_MULTI_PROFILE",
                Boolean.FALSE
        )
        ) {

            // A missing active profile ID falls back to an empty string.
            String activeProfileId =
                    prefs.getString("OT_ACTIVE_PROFILE_ID", "");

            OTLogger.log(
                    "OTCMP",
                    3,
                    "activeprofileId = " + activeProfileId
            );

            // Profile-scoped preferences built on the default file for the active profile; the
            // last argument is 0 here and 1 in the other branch.
            cmpProfilePrefs = new ActiveProfilePreferences(
                    context,
                    prefs,
                    activeProfileId,
                    0
            );
            ottProfilePrefs = null;

        } else if (PreferenceUtils.getBoolean(
                (SdkFlags.isCmpEnabled
                        ? new PreferenceStore(
                        context,
                        ".OT_CMP_DEFAULT_USER",
                        0
                )
                        : new PreferenceStore(
                                context,
                                "OTT_DEFAULT_USER",
                                0
                        )
                ).activePrefs(),
                "OT_ENABLE_MULTI_PROFILE",
                Boolean.FALSE
        )
        ) {

            // Reached when the CMP flag is off, or when it is on but the first check did not find
            // multi-profile mode.
            String activeProfileId =
                    prefs.getString("OT_ACTIVE_PROFILE_ID", "");

            ottProfilePrefs = new ActiveProfilePreferences(
                    context,
                    prefs,
                    activeProfileId,
                    1
            );
            cmpProfilePrefs = null;

        } else {
            multiProfile = false;
            cmpProfilePrefs = null;
            ottProfilePrefs = null;
        }

        // Chooses which preferences receive the cleared flag. For example, with CMP enabled and
        // multi-profile off, prefs stays the OT_CMP_DEFAULT_USER file.
        if (SdkFlags.isCmpEnabled && multiProfile) {
            prefs = cmpProfilePrefs;
        } else if (multiProfile) {
            prefs = ottProfilePrefs;
        }

        // Cleared before the resumed check, so a deferred action later finds the flag already
        // false; apply() writes asynchronously.
        prefs.edit()
                .putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                .apply();

        // Same deferral rule as in onFailure, but this stores the action given at construction.
        if (!fragment.isResumed()) {
            OTLogger.log(
                    "OTCMP",
                    3,
                    "OTBannerFragment: Fragment not resumed, deferring "
                            .concat(actionName)
            );
            fragment.pendingAction = pendingAction;
            return;
        }

        // The progress view is hidden before onReady runs, for example before the vendor list
        // fragment is rendered.
        fragment.getBinding2().progressBanner.setVisibility(View.GONE);
        ((Function0) onReady).invoke();
    }

    /**
     * Shared log for both early exits of onSuccess, naming the action that was skipped.
     */
    private final void logMessage() {
        OTLogger.log(
                "OTCMP",
                3,
                "OTBannerFragment: Fragment not in valid state, skipping "
                        .concat(actionName)
        );
    }
}
