/*
 * Keeps consent and profile data in Android SharedPreferences in step across a default file and
 * per-profile files, and drives authenticated-consent sync, retries of a stored consent log,
 * SDK-upgrade migrations and consent-status broadcasts. Most methods begin with the same two
 * steps. First they read OT_ENABLE_MULTI_PROFILE from the store that SdkFlags.cmpThreadSafe
 * selects, and from that pick a profile preference object or the default file. Then they pass the
 * active profile's file name to PreferenceUtils.linkProfilePreferences or openProfilePreferences.
 * The static flag SdkFlags.cmpThreadSafe is read again at each step, so handleSdkUpgrade clears it
 * while it migrates, which sends every helper it calls down the non-thread-safe branches.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.work.impl.WorkDatabase;

import com.moloco.sdk.acm.eventprocessing.ContextDataHelper;
import com.moloco.sdk.internal.publisher.SdkFlags;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.ConsentUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.DataModel.OTProfileSyncParams;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import unnamed.CloseableUtils;
import unnamed.ConsentCallback;
import unnamed.DefaultTaskRunner;
import unnamed.DispatchingFunction1;
import unnamed.Floats;
import unnamed.FutureUtils;
import unnamed.LifecycleSource;
import unnamed.ObservableWorkInfo;
import unnamed.PlayerStats;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.PreferenceWriter;
import unnamed.SerialExecutor;
import unnamed.StringFormatter;
import unnamed.TaskRunner;
import unnamed.TextCharsets;
import unnamed.TextStreams;
import unnamed.ViewFinder;
import unnamed.WeakFutureWrapper;
import unnamed.WorkManagerImpl;
import unnamed.WorkStatusListener;

/**
 * Instances keep only a Context, which every instance method uses for preferences, assets and
 * broadcasts. The static methods take their stores and context as arguments, so they can run from
 * work callbacks without an instance.
 */
public final class OneTrustPrefsHelper {

  /**
   * Set once by either constructor and never reassigned. syncAuthenticatedConsent and
   * createProfileOnUpgrade run follow-up calls through this same context.
   */
  public final Context context;

  /**
   * Any mode other than 7 also runs the profile-file linking step in the constructor. Mode 7 skips
   * it, and so does the byte constructor used by createProfileOnUpgrade.
   */
  public OneTrustPrefsHelper(Context context, int mode) {
    switch (mode) {
      case 7:
        // Mode 7 returns at once, so creating the helper opens no preference files.
        this.context = context;
        return;
      default:
        this.context = context;
        // This literal name is the same file that other methods reach through
        // "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"). The active
        // profile id is read from here in both branches below.
        final SharedPreferences defaultPrefs =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        // The flag is read once into a local. Inside the first condition the ternary is only
        // evaluated when threadSafe is true, so it always opens the .OT_CMP_DEFAULT_USER store
        // there.
        final boolean threadSafe = SdkFlags.cmpThreadSafe;
        if (threadSafe
            && PreferenceUtils.readBoolean(
                (threadSafe
                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0))
                    .getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
                Boolean.FALSE)) {
          // An absent id gives "", and that empty string is still passed to profileFiles.o below.
          final String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
          // Starts the file name from the OT_CMP_USER. prefix and logs the active id under the
          // OTCMP tag at level 3.
          final StringBuilder fileName =
              PreferenceUtils.logAndCreateBuilder(
                  "activeprofileId = ",
                  activeProfileId,
                  "OTCMP",
                  3,
                  "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
          final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
              new com.lansano.otpublishers.headless.Internal.profile.a(context);
          // When o returns null for the id, the file id comes from n() instead, and the same
          // fallback is used in every linking step in this class.
          final String fileId = profileFiles.o(activeProfileId);
          // The return value of the link call is not kept here. Only the call itself happens
          // during construction.
          PreferenceUtils.linkProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, context, 0, defaultPrefs);
        } else if (PreferenceUtils.readBoolean(
            (SdkFlags.cmpThreadSafe
                    ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(context, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
          // This branch is reached only when cmpThreadSafe is false and the OTT_DEFAULT_USER store
          // has multi-profile enabled. If the flag were true and multi-profile were off, the same
          // store would be read again and still return false.
          final String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
          // The non-thread-safe layout uses the OTT_USER_ prefix directly and writes no log line,
          // unlike the thread-safe branch.
          final StringBuilder fileName =
              new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
          final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
              new com.lansano.otpublishers.headless.Internal.profile.a(context);
          final String fileId = profileFiles.o(activeProfileId);
          PreferenceUtils.linkProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, context, 0, defaultPrefs);
        }
        // Reads the shared OneTrust state; the value itself is not used.
        final Object sharedState = com.lansano.otpublishers.headless.Internal.a.a;
        return;
    }
  }

  /**
   * The marker argument is ignored; this overload only stores the context and runs no preference
   * work.
   */
  public OneTrustPrefsHelper(Context context, byte marker) {
    this.context = context;
  }

  // Auth Consent

  public static com.lansano.otpublishers.headless.Internal.authenticatedconsent.a
      readAuthenticatedConsent(PreferenceStore store) {
    // Returns an authenticated-consent record built from the store, or null. It gives null when
    // a.h(oTConsent) is true, and also when no usable last-consented date gives a nonzero
    // timestamp.
    final String oTConsent = store.getPreferences().getString("OT_CMP_OT_CONSENT_STR", "");
    if (!com.lansano.otpublishers.headless.Internal.a.h(oTConsent)) {
      // The date may be missing, so null is the default, and null is checked before it is passed
      // to a.h.
      final String lastConsentDate =
          store.getPreferences().getString("OT_CMP_LAST_CONSENTED_DATE", null);
      long utcTimestamp;
      // Instant.parse needs API 26, so on older devices the timestamp stays 0 and the method
      // returns null even when a consent string exists.
      if (lastConsentDate != null
          && !com.lansano.otpublishers.headless.Internal.a.h(lastConsentDate)
          && Build.VERSION.SDK_INT >= 26) {
        utcTimestamp = Instant.parse(lastConsentDate).toEpochMilli();
      } else {
        utcTimestamp = 0L;
      }
      // A timestamp of 0 doubles as "no date". For example, a store with a consent string but no
      // OT_CMP_LAST_CONSENTED_DATE gives null here.
      if (utcTimestamp != 0L) {
        SharedPreferences prefs = store.getPreferences();
        // The GPP section string is preferred. If it is null or empty, the TCString is used
        // instead, so a store holding only IABTCF_TCString still yields that value.
        String iabString = prefs.getString("IABGPP_2_String", "");
        if (iabString == null || iabString.length() == 0) {
          iabString = prefs.getString("IABTCF_TCString", "");
        }
        // Each optional string is turned into "" when a.h is true for it, so the record never
        // holds the raw values a.h rejected.
        final String consentString =
            com.lansano.otpublishers.headless.Internal.a.h(iabString) ? "" : iabString;

        prefs = store.getPreferences();
        final String gppValue = prefs.getString("IABGPP_HDR_GppString", "");
        final String gppString =
            com.lansano.otpublishers.headless.Internal.a.h(gppValue) ? "" : gppValue;

        prefs = store.getPreferences();
        final String additionalValue = prefs.getString("IABTCF_AddtlConsent", "");
        final String additionalConsent =
            com.lansano.otpublishers.headless.Internal.a.h(additionalValue)
                ? ""
                : additionalValue;

        // Arguments are the consent string, the chosen consent string, the GPP string, the
        // additional-consent string and the epoch-millisecond timestamp. Other methods read the
        // timestamp back as field e.
        return new com.lansano.otpublishers.headless.Internal.authenticatedconsent.a(
            oTConsent, consentString, gppString, additionalConsent, utcTimestamp);
      }
    }
    return null;
  }

  /**
   * Always returns a new property object. Field g is filled only when jObject has the key, so a
   * missing key leaves the object at its defaults.
   */
  public static com.lansano.otpublishers.headless.cmp.ui.uiproperty.d parseButtonProperty(
      final String btnObjectName, final JSONObject jObject) {
    final com.lansano.otpublishers.headless.cmp.ui.uiproperty.d btnProperty =
        new com.lansano.otpublishers.headless.cmp.ui.uiproperty.d();
    try {
      if (jObject.has(btnObjectName)) {
        // getString can throw for a value it cannot convert, which is why this sits inside the
        // try.
        btnProperty.g = jObject.getString(btnObjectName);
      }
    } catch (final JSONException e) {
      // Parse errors are logged at level 6 and not rethrown, so callers get the property with
      // whatever was set before the failure.
      PreferenceUtils.logErrorMessage("Error in parsing button property :", e, 6, "OneTrust");
    }

    return btnProperty;
  }

  // Consent Sync

  public static void enqueueConsentRetry(
      WorkManagerImpl workManager,
      UUID workId,
      ExecutorService workExecutor,
      Function0 onComplete,
      OneTrustPrefsHelper logHelper,
      Context ctx,
      String lastWorkerId,
      PreferenceStore preferenceStore) {
    // Looks up the status of work item workId asynchronously and then calls WorkStatusListener on
    // workExecutor. The database and task runner both come from the same WorkManagerImpl.
    final WorkDatabase database = workManager.workDatabase;
    final TaskRunner taskRunner = workManager.taskExecutor;
    // Code 21 selects which query DispatchingFunction1 runs for workId; the database is paired
    // with it in the ConsentCallback below.
    final DispatchingFunction1 statusQuery = new DispatchingFunction1(workId, 21);
    // The cast assumes the work manager's task executor is a DefaultTaskRunner. Any other
    // TaskRunner makes this line throw ClassCastException.
    final SerialExecutor serialExecutor = ((DefaultTaskRunner) taskRunner).serialExecutor;
    // The status load runs on the serial executor, so it is ordered with other work submitted
    // there, and the future is named "loadStatusFuture".
    final WeakFutureWrapper statusFuture =
        FutureUtils.launchFuture(
            serialExecutor, "loadStatusFuture", new ConsentCallback(12, statusQuery, database));
    // The listener gets the future itself plus the same context, worker id, store and callback
    // that runPendingConsentRetry collected. It runs on workExecutor, not on the serial executor.
    statusFuture.addListener(
        new WorkStatusListener(
            statusFuture,
            onComplete,
            logHelper,
            ctx,
            lastWorkerId,
            preferenceStore,
            workManager,
            workId,
            workExecutor,
            1),
        workExecutor);
  }

  /**
   * Re-sends the consent-log payload saved for workerId, then clears it. If the send returns a 2xx
   * response, it also cancels the pending WorkManager job with that id and clears the stored
   * worker keys. Any throwable leaves through sneakyThrow without being declared.
   */
  public static void retryConsentLogging(
      final Context ctx, String workerId, final PreferenceStore preferenceStore) {
    try {
      OTLogger.c("CPWorker", 3, "Force consent logging");

      // The saved payload is a JSON object holding the worker id, the endpoint and the preference
      // key of the payload body. A missing entry means there is nothing to retry.
      final String lastWorkerPayloadJson =
          preferenceStore.getPreferences().getString("OT_CMP_SDK_LAST_WORKER_PAYLOAD", null);
      if (lastWorkerPayloadJson == null) {
        return;
      }

      final JSONObject workerInfo = new JSONObject(lastWorkerPayloadJson);
      // Ids are compared ignoring case. A payload saved for a different worker is left untouched,
      // so an older job cannot send a newer worker's data.
      if (!workerId.equalsIgnoreCase(workerInfo.optString("OT_CMP_SDK_LAST_WORKER_ID"))) {
        return;
      }

      // getString throws JSONException when either field is absent. The outer catch turns that
      // into an unchecked rethrow, not a logged return.
      final String apiLink = workerInfo.getString("ot_cmp_consent_log_end_point");
      final String keyId = workerInfo.getString("ot_cmp_payload_id");

      // Empty strings pass getString, so this check is the one that stops a call with an empty
      // endpoint or key.
      if (apiLink == null || apiLink.length() == 0 || keyId == null || keyId.length() == 0) {
        OTLogger.c("ConsentRetry", 6, "Missing required data in workerInfo");
        return;
      }

      // Opens the .OT_CMP_DEFAULT_USER file. The branches below pick which preferences hold the
      // payload body.
      SharedPreferences prefs =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
      final boolean threadSafe = SdkFlags.cmpThreadSafe;
      final SharedPreferences activePrefs;
      final SharedPreferences storedPrefs;
      final boolean profileEnabled;
      // With cmpThreadSafe on and multi-profile enabled, the body is read through a profile object
      // in mode 0. With the flag off and multi-profile enabled, mode 1 is used. Otherwise the
      // default file is used.
      if (threadSafe
          && PreferenceUtils.readBoolean(
              (threadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        // The active id comes from this method's own file, not from OTT_DEFAULT_USER as in the
        // instance methods.
        final String profileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
        OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
        activePrefs =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(ctx, prefs, profileId, 0);
        storedPrefs = null;
        profileEnabled = true;
      } else if (!PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        // Multi-profile is disabled, so neither profile object exists and the expression below
        // falls through to prefs.
        storedPrefs = null;
        activePrefs = null;
        profileEnabled = false;
      } else {
        final String profileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
        storedPrefs =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(ctx, prefs, profileId, 1);
        activePrefs = null;
        profileEnabled = true;
      }

      // Example: cmpThreadSafe false and multi-profile enabled pick storedPrefs. If the key is
      // absent, nothing is sent, and control goes straight to the "Retry failed" log.
      final String payloadJson =
          (SdkFlags.cmpThreadSafe && profileEnabled
                  ? activePrefs
                  : profileEnabled ? storedPrefs : prefs)
              .getString(keyId, null);

      if (payloadJson != null) {
        boolean success;
        try {
          // The third argument is false for this call; the body is sent to the endpoint taken from
          // the saved payload.
          final Response response =
              new com.lansano.otpublishers.headless.cmp.api.l(ctx).k(apiLink, payloadJson, false);

          // Only status codes 200 to 299 count as success. A null response is treated like any
          // other failure.
          if (response != null && response.code() >= 200 && response.code() < 300) {
            if (SdkFlags.cmpThreadSafe && profileEnabled) {
              // prefs is repointed to the same preferences the body was read from, so the remove
              // below deletes it from that place.
              prefs = activePrefs;
            } else if (profileEnabled) {
              prefs = storedPrefs;
            }
            // The stored body is removed as soon as a 2xx arrives, before the response body is
            // handled.
            prefs.edit().remove(keyId).apply();

            // The body is read as a CharSequence and then as a String. Only a non-empty string is
            // passed to cmp.b.g with true.
            final CharSequence bodyContent = (CharSequence) response.body();
            if (bodyContent != null && bodyContent.length() != 0) {
              final String body = (String) response.body();
              if (body != null) {
                new com.lansano.otpublishers.headless.cmp.b(ctx).g(body, true);
              }
            } else {
              OTLogger.g("ConsentRetry", "Empty response body received");
            }
            OTLogger.c("ConsentRetry", 4, "Consent logging succeeded");
            success = true;
          } else {
            OTLogger.g(
                "ConsentRetry",
                "Consent logging failed: HTTP "
                    + String.valueOf(response != null ? Integer.valueOf(response.code()) : null));
            if (SdkFlags.cmpThreadSafe && profileEnabled) {
              prefs = activePrefs;
            } else if (profileEnabled) {
              prefs = storedPrefs;
            }
            prefs.edit().remove(keyId).apply();
            success = false;
          }
        } catch (Exception exception) {
          // A thrown exception only logs a warning. The stored body is kept in this path because
          // the removes above were not reached.
          PreferenceUtils.logWarning(
              "Exception during consent logging: ", exception.getMessage(), "ConsentRetry");
          success = false;
        }

        if (success) {
          // WorkManagerImpl.getInstance and UUID.fromString both run only after success. A
          // malformed worker id throws here and is rethrown by the outer catch.
          final WorkManagerImpl workManager = WorkManagerImpl.getInstance(ctx);
          final UUID work = UUID.fromString(workerId);
          final PlayerStats tracer = workManager.configuration.tracer;
          final SerialExecutor serialExecutor =
              ((DefaultTaskRunner) workManager.taskExecutor).serialExecutor;
          // Cancels the work whose id matches workerId through a "CancelWorkById" operation on the
          // serial executor, traced with the configuration's tracer.
          ViewFinder.launchOperation(
              tracer, "CancelWorkById", serialExecutor, new ConsentCallback(1, workManager, work));
          // Clears the body key, the worker id and the saved payload from the caller's store. A
          // later runPendingConsentRetry then sees no worker id and only calls its callback.
          final SharedPreferences.Editor editor = preferenceStore.getPreferences().edit();
          editor.remove(keyId);
          editor.remove("OT_CMP_SDK_LAST_WORKER_ID");
          editor.remove("OT_CMP_SDK_LAST_WORKER_PAYLOAD").apply();
          OTLogger.c("ConsentRetry", 4, "Retry succeeded, original WorkManager job cancelled");
          return;
        }
      }
      // Logged both when no body was stored and when sending failed. The WorkManager job is not
      // cancelled in either case.
      OTLogger.c("ConsentRetry", 4, "Retry failed, WorkManager will continue retry attempts");
    } catch (Throwable thrown) {
      // Rethrows without declaring the checked exception.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns true when the response is null, empty, unparseable or an empty JSON object, or when
   * the first entry of "errors" is a non-empty object. The helper argument is not used.
   */
  public static boolean isErrorResponse(OneTrustPrefsHelper helper, String response) {
    boolean hasError = true;
    // hasError starts as true, so every early exit and parse failure reports an error.
    if (response != null && response.length() != 0) {
      try {
        final JSONObject json = new JSONObject(response);
        // optJSONArray returns null when "errors" is missing or not an array.
        final JSONArray errors = json.optJSONArray("errors");
        // Example: "{}" has length 0, so the method returns true. "{\"errors\":[]}" gets past
        // here, gets a null first entry, and returns false.
        if (json.length() != 0) {
          try {
            // When errors is null, this call throws. The inner catch logs it and the method still
            // returns false for a non-empty object.
            final JSONObject firstError = errors.optJSONObject(0);
            // Example: "{\"errors\":[{\"code\":1}]}" has a first entry with length 1, so the
            // method returns true.
            if ((firstError != null ? firstError.length() : 0) > 0) {
              return hasError;
            }
          } catch (Exception e) {
            OTLogger.g("CoroutineUtil", "Error parsing json data: " + e.getMessage());
          }
          hasError = false;
        }
      } catch (Exception e) {
        // A string that is not a JSON object is logged as a warning and keeps hasError at true.
        PreferenceUtils.logWarning("Error parsing json data: ", e.getMessage(), "CoroutineUtil");
      }
    }
    return hasError;
  }

  /**
   * Returns the stored authenticated consent only when the configuration flag read from the
   * selected preferences equals "2". Any other value, including the default "0", gives null.
   */
  public com.lansano.otpublishers.headless.Internal.authenticatedconsent.a
      fetchAuthenticatedConsent() {
    final Context ctx = this.context;
    // Opens the OTT_DEFAULT_USER file. It can later be replaced by a profile object, which is why
    // the variable is not final.
    SharedPreferences generalPref =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
    final boolean threadSafe = SdkFlags.cmpThreadSafe;
    final SharedPreferences cmpProfilePref;
    final SharedPreferences profilePref;
    final boolean profileEnabled;
    // This selection block is repeated in several methods below. Thread-safe mode with
    // multi-profile enabled builds a mode-0 profile object. Non-thread-safe mode with
    // multi-profile enabled builds mode 1. Otherwise the default file is used.
    if (threadSafe
        && PreferenceUtils.readBoolean(
            (threadSafe
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      // The id is logged under the OTCMP tag before the mode-0 profile object is built from it.
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
      cmpProfilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 0);
      profilePref = null;
      profileEnabled = true;
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      // This branch is reached only when cmpThreadSafe is false and the OTT_DEFAULT_USER store has
      // multi-profile enabled.
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      profilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 1);
      cmpProfilePref = null;
      profileEnabled = true;
    } else {
      // Neither profile object exists, so generalPref keeps pointing at the default file.
      cmpProfilePref = null;
      profilePref = null;
      profileEnabled = false;
    }

    // This second block links the active profile's file against the .OT_CMP_DEFAULT_USER file. It
    // runs the same way as the block in the constructor, and its result is not used.
    final SharedPreferences cmpDefaultPrefs =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
    final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
    if (threadSafeNow
        && PreferenceUtils.readBoolean(
            (threadSafeNow
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          PreferenceUtils.logAndCreateBuilder(
              "activeprofileId = ",
              cmpProfileId,
              "OTCMP",
              3,
              "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    }

    // Swaps generalPref to whichever profile object was built, so the flag below is read from the
    // active profile when multi-profile is on.
    if (SdkFlags.cmpThreadSafe && profileEnabled) {
      generalPref = cmpProfilePref;
    } else if (profileEnabled) {
      generalPref = profilePref;
    }
    // "0" is the default when the key is missing. The value is logged before it is compared.
    final String authenticatedConsentFlag =
        generalPref.getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0");
    ConsentUtils.logValue(
        "getOTSDKAuthenticatedConsentConfiguration = ",
        3,
        authenticatedConsentFlag,
        "authenticatedConsentFlow");

    // equalsIgnoreCase("2") is false for a null argument, so the null check here is only
    // defensive.
    if (authenticatedConsentFlag != null && "2".equalsIgnoreCase(authenticatedConsentFlag)) {
      // The consent is always read from the .OT_CMP_DEFAULT_USER store, whichever preferences
      // supplied the flag.
      return readAuthenticatedConsent(new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER"));
    }

    return null;
  }

  /**
   * Returns currentConsent unchanged unless it is null and the configuration flag is "1". In that
   * case it tries to load consent from the previous profile saved for consent sync.
   */
  public com.lansano.otpublishers.headless.Internal.authenticatedconsent.a resolvePreviousConsent(
      com.lansano.otpublishers.headless.Internal.authenticatedconsent.a currentConsent) {
    final Context ctx = this.context;
    SharedPreferences generalPref =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
    final boolean threadSafe = SdkFlags.cmpThreadSafe;
    final SharedPreferences cmpProfilePref;
    final SharedPreferences profilePref;
    final boolean profileEnabled;
    // Same selection of profile object or default file as in fetchAuthenticatedConsent, including
    // the swap into generalPref before the flag read.
    if (threadSafe
        && PreferenceUtils.readBoolean(
            (threadSafe
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String activeId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      OTLogger.c("OTCMP", 3, "activeprofileId = " + activeId);
      cmpProfilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeId, 0);
      profilePref = null;
      profileEnabled = true;
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String activeId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      profilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeId, 1);
      cmpProfilePref = null;
      profileEnabled = true;
    } else {
      cmpProfilePref = null;
      profilePref = null;
      profileEnabled = false;
    }

    // Same link step against .OT_CMP_DEFAULT_USER as in fetchAuthenticatedConsent, and its result
    // is not used.
    final SharedPreferences cmpDefaultPrefs =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
    final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
    if (threadSafeNow
        && PreferenceUtils.readBoolean(
            (threadSafeNow
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          PreferenceUtils.logAndCreateBuilder(
              "activeprofileId = ",
              cmpProfileId,
              "OTCMP",
              3,
              "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    }

    if (SdkFlags.cmpThreadSafe && profileEnabled) {
      generalPref = cmpProfilePref;
    } else if (profileEnabled) {
      generalPref = profilePref;
    }
    final String authenticatedConsentFlag =
        generalPref.getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0");
    ConsentUtils.logValue(
        "getOTSDKAuthenticatedConsentConfiguration = ",
        3,
        authenticatedConsentFlag,
        "authenticatedConsentFlow");

    // Example: currentConsent null with flag "1" enters here. currentConsent null with flag "2"
    // skips this block and returns null at the end.
    if (currentConsent == null && "1".equalsIgnoreCase(authenticatedConsentFlag)) {
      OTLogger.c(
          "authenticatedConsentFlow",
          3,
          "GENERIC_USER_PROFILE_UPDATE detected, fetching previous profile consent data");

      // The previous-profile id is looked up in the .OT_CMP_DEFAULT_USER file or in the profile
      // object chosen from it, not in OTT_DEFAULT_USER.
      SharedPreferences genPolPrefs =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
      final boolean policyThreadSafe = SdkFlags.cmpThreadSafe;
      final SharedPreferences cmpPolicyPref;
      final SharedPreferences policyPref;
      final boolean policyEnabled;
      // Same three-way selection as above, applied to the .OT_CMP_DEFAULT_USER file.
      if (policyThreadSafe
          && PreferenceUtils.readBoolean(
              (policyThreadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String activeId = genPolPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeId);
        cmpPolicyPref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, genPolPrefs, activeId, 0);
        policyPref = null;
        policyEnabled = true;
      } else if (PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        final String activeId = genPolPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        policyPref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, genPolPrefs, activeId, 1);
        cmpPolicyPref = null;
        policyEnabled = true;
      } else {
        cmpPolicyPref = null;
        policyPref = null;
        policyEnabled = false;
      }

      if (SdkFlags.cmpThreadSafe && policyEnabled) {
        genPolPrefs = cmpPolicyPref;
      } else if (policyEnabled) {
        genPolPrefs = policyPref;
      }

      // syncAuthenticatedConsent removes this key after it marks the profile for deletion, so a
      // second resolve after a successful sync finds nothing.
      final String previousProfileId =
          genPolPrefs.getString("OT_PREVIOUS_PROFILE_ID_FOR_CONSENT_SYNC", null);

      // When a.h is true for the stored id, there is no profile to read from, and the caller gets
      // null.
      if (com.lansano.otpublishers.headless.Internal.a.h(previousProfileId)) {
        OTLogger.c(
            "authenticatedConsentFlow", 3, "No previous profile ID stored for consent sync");
        return null;
      }
      OTLogger.c(
          "authenticatedConsentFlow",
          3,
          "Fetching consent data from previous profile: " + previousProfileId);
      // The previous profile id is passed to PreferenceStore as its name, with a null third
      // argument.
      final com.lansano.otpublishers.headless.Internal.authenticatedconsent.a previousConsent =
          readAuthenticatedConsent(new PreferenceStore(ctx, previousProfileId, null));
      if (previousConsent != null) {
        OTLogger.c(
            "authenticatedConsentFlow",
            3,
            "Retrieved consent data from previous profile - timestamp: " + previousConsent.e);
        // Returning the found record lets syncAuthenticatedConsent compare its timestamp against
        // the server date.
        return previousConsent;
      }
      ConsentUtils.logValue(
          "No consent data found in previous profile: ",
          3,
          previousProfileId,
          "authenticatedConsentFlow");
      // previousConsent is null on this path, so this returns null after logging the id that had
      // no data.
      return previousConsent;
    }

    // When currentConsent is non-null, or the flag is not "1", the caller's object comes back as
    // given.
    return currentConsent;
  }

  /**
   * Reads a whole asset file as one string, using TextCharsets.DEFAULT_CHARSET and an
   * 8192-character buffer. A missing asset makes open throw IOException before any reader exists.
   */
  public String readAssetFile(final String fileName) throws IOException {
    final InputStream stream = this.context.getAssets().open(fileName);
    final Charset charset = TextCharsets.DEFAULT_CHARSET;

    final InputStreamReader streamReader = new InputStreamReader(stream, charset);
    // Closing the buffered reader also closes the wrapped stream reader and the asset stream.
    final BufferedReader bufferedReader = new BufferedReader(streamReader, 8192);

    final String content;
    try {
      content = TextStreams.readText(bufferedReader);
    } catch (Throwable e) {
      // closeFinally closes the reader with the original throwable passed in, and the original
      // throwable is then rethrown to the caller.
      CloseableUtils.closeFinally(bufferedReader, e);
      throw e;
    }

    // On success the reader is closed before the content is returned, so close errors surface as
    // IOException.
    bufferedReader.close();
    return content;
  }

  /**
   * Builds OT_MULTI_PROFILE_PROFILE_ID_FILE_MAP from the id list when the list exists and the map
   * does not. A list that is not a JSON array makes this method throw JSONException.
   */
  public void migrateProfileFileMap() throws JSONException {
    final Context ctx = this.context;
    final SharedPreferences defPreferences =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);

    // Both values default to null when absent.
    final String profileIdMap = defPreferences.getString("OT_MULTI_PROFILE_ID_MAP", null);
    final String profileFileIdMap =
        defPreferences.getString("OT_MULTI_PROFILE_PROFILE_ID_FILE_MAP", null);

    // The map is built only once. After the first successful run the file map is present, and
    // later calls do nothing.
    if (!com.lansano.otpublishers.headless.Internal.a.h(profileIdMap)
        && com.lansano.otpublishers.headless.Internal.a.h(profileFileIdMap)) {
      // profile id file map is empty. create the same and store in pref.
      final SharedPreferences defaultPrefs =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
      // The list is read again from the same file under its literal name, so it holds the same
      // value as profileIdMap.
      final String profileIdMapMigration =
          defaultPrefs.getString("OT_MULTI_PROFILE_ID_MAP", null);
      JSONArray idMapArray = new JSONArray(profileIdMapMigration);
      final JSONObject outputJsonObject = new JSONObject();
      for (int i = 0; i < idMapArray.length(); i++) {
        final String finalValue = idMapArray.getString(i);
        try {
          // The file is opened only to test whether the name is accepted. Android throws
          // IllegalArgumentException for a name that contains a path separator.
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference.OTT_USER_" + finalValue, 0);
        } catch (final IllegalArgumentException ex) {
          OTLogger.c(
              "OneTrust",
              6,
              PreferenceUtils.logAndCreateBuilder(
                      "Error on file creation, file name = ",
                      finalValue,
                      "OneTrust",
                      6,
                      "Error on file creation, error = ")
                  .append(ex.getMessage())
                  .toString());
          // generate a new file name
          outputJsonObject.put(finalValue, UUID.randomUUID().toString());
          continue;
        }
        // An id whose file opens fine maps to itself, so its existing OTT_USER_ file keeps the
        // same name.
        outputJsonObject.put(finalValue, finalValue);
      }
      // put in pref
      defaultPrefs
          .edit()
          .putString("OT_MULTI_PROFILE_PROFILE_ID_FILE_MAP", outputJsonObject.toString())
          .apply();
    }
  }

  /**
   * Runs onComplete at once when no worker id is stored. Otherwise the retry is handed to
   * WorkManager status tracking, either through LiveData tied to a lifecycle or through
   * enqueueConsentRetry on a new single-thread executor.
   */
  public void runPendingConsentRetry(
      final Context ctx, LifecycleSource lifecycleOwner, Function0 onComplete) {
    // This two-argument PreferenceStore holds the worker id and payload that retryConsentLogging
    // later clears.
    final PreferenceStore preferenceStore = new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER");
    final String lastWorkerId =
        preferenceStore.getPreferences().getString("OT_CMP_SDK_LAST_WORKER_ID", null);
    if (lastWorkerId != null) {
      // UUID.fromString throws IllegalArgumentException for a malformed stored id, before any
      // observer or executor is set up.
      UUID uuid = UUID.fromString(lastWorkerId);
      // With a lifecycle owner, the observer is tied to that lifecycle. The callback gets the
      // LiveData itself plus everything a retry needs.
      if (lifecycleOwner != null) {
        ObservableWorkInfo workInfo =
            WorkManagerImpl.getInstance(ctx).getWorkInfoByIdLiveData(uuid);
        workInfo.observe(
            lifecycleOwner,
            new com.lansano.otpublishers.headless.cmp.api.a(
                workInfo, onComplete, this, ctx, lastWorkerId, preferenceStore));
        return;
      }
      // Without a lifecycle owner, a new executor is created on each call and used as the listener
      // executor in enqueueConsentRetry.
      ExecutorService exec = Executors.newSingleThreadExecutor();
      enqueueConsentRetry(
          WorkManagerImpl.getInstance(ctx),
          uuid,
          exec,
          onComplete,
          this,
          ctx,
          lastWorkerId,
          preferenceStore);
      return;
    }
    // onComplete runs on the caller's thread only in this no-worker case. In the other paths it is
    // handed to the observer or listener.
    onComplete.invoke();
  }

  /**
   * Copies a fixed set of keys from defPreferenceManager into the active profile's OTT_USER_ file,
   * then backs up the default preferences into that profile. First it may create and store a
   * data-subject identifier and turn on multi-profile.
   */
  public void createProfileOnUpgrade(final SharedPreferences defPreferenceManager) {
    final Context ctx = this.context;

    // When a.h is true for the domain data, nothing is created or copied.
    if (com.lansano.otpublishers.headless.Internal.a.h(
        new ContextDataHelper(ctx, 11).getDomainData())) {
      OTLogger.c("OTSDKUpgrade", 5, "Domain data not exist, so no need to create profile.");
      return;
    }

    OTLogger.c("OTSDKUpgrade", 3, "Creating the profile data on SDK upgrade case.");

    // The method stops only when both OTT_LAST_GIVEN_CONSENT and OTT_DATA_SUBJECT_IDENTIFIER are
    // absent. Either one alone is enough to go on.
    if (!defPreferenceManager.contains("OTT_LAST_GIVEN_CONSENT")) {
      OTLogger.c(
          "OTSDKUpgrade",
          5,
          "OTT_LAST_GIVEN_CONSENT not exist, so user is not interacted."
              + " Checking identifier exist to confirm profile sync flow.");

      if (!defPreferenceManager.contains("OTT_DATA_SUBJECT_IDENTIFIER")) {
        OTLogger.c(
            "OTSDKUpgrade",
            5,
            "OTT_DATA_SUBJECT_IDENTIFIER not exist, so user is not interacted and"
                + " profile not synced so not creating the profile.");
        return;
      }
    }

    String dsid;

    // Read clientUUID/Data subject identifier from preference.
    if (defPreferenceManager.contains("OTT_DATA_SUBJECT_IDENTIFIER")) {
      // A key that holds null as a string still gives null here, and a.h checks it next.
      dsid = defPreferenceManager.getString("OTT_DATA_SUBJECT_IDENTIFIER", null);
    } else {
      dsid = null;
    }

    // When no usable identifier is stored, the generic identifier is reused. Only when that is
    // also missing is a random UUID created, and it is kept so later calls reuse the same value.
    if (com.lansano.otpublishers.headless.Internal.a.h(dsid)) {
      // dsid not exist
      // check alternate generic identifier exist
      PreferenceStore writer;
      // The generic identifier is stored in the store that cmpThreadSafe selects. handleSdkUpgrade
      // clears the flag before calling this, so in that flow it is OTT_DEFAULT_USER.
      if (SdkFlags.cmpThreadSafe) {
        writer = new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0);
      } else {
        writer = new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0);
      }
      dsid = writer.getPreferences().getString("OT_GENERIC_PROFILE_IDENTIFIER", null);

      if (com.lansano.otpublishers.headless.Internal.a.h(dsid)) {
        // generate a random profile id
        dsid = UUID.randomUUID().toString();
        writer
            .getPreferences()
            .edit()
            .putString("OT_GENERIC_PROFILE_IDENTIFIER", dsid)
            .apply();
      }

      OTLogger.c(
          "OneTrust", 4, "Generated random dsid in multiprofile upgrade case and storing that key.");

      // Same selection block as in fetchAuthenticatedConsent. It decides where the new identifier
      // and its type are written.
      final SharedPreferences prefsForWritingDsId =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
      final boolean threadSafe = SdkFlags.cmpThreadSafe;
      final SharedPreferences cmpProfilePref;
      final SharedPreferences profilePref;
      final boolean profileEnabled;
      if (threadSafe
          && PreferenceUtils.readBoolean(
              (threadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String activeProfileId = prefsForWritingDsId.getString("OT_ACTIVE_PROFILE_ID", "");
        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
        cmpProfilePref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, prefsForWritingDsId, activeProfileId, 0);
        profilePref = null;
        profileEnabled = true;
      } else if (PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        final String activeProfileId = prefsForWritingDsId.getString("OT_ACTIVE_PROFILE_ID", "");
        profilePref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, prefsForWritingDsId, activeProfileId, 1);
        cmpProfilePref = null;
        profileEnabled = true;
      } else {
        cmpProfilePref = null;
        profilePref = null;
        profileEnabled = false;
      }

      // Same link step as elsewhere, but here the file is opened with openProfilePreferences and
      // then wrapped with the .OT_CMP_DEFAULT_USER file in Preferences.b. The wrapper object is
      // not kept.
      final SharedPreferences cmpDefaultPrefs =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
      final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
      if (threadSafeNow
          && PreferenceUtils.readBoolean(
              (threadSafeNow
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        final StringBuilder fileName =
            PreferenceUtils.logAndCreateBuilder(
                "activeprofileId = ",
                cmpProfileId,
                "OTCMP",
                3,
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
        final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
            new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
        final String fileId = profileFiles.o(cmpProfileId);
        final SharedPreferences profileFile =
            PreferenceUtils.openProfilePreferences(
                fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
        new com.lansano.otpublishers.headless.Internal.Preferences.b(cmpDefaultPrefs, profileFile);
      } else if (PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        final StringBuilder fileName =
            new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
        final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
            new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
        final String fileId = profileFiles.o(cmpProfileId);
        final SharedPreferences profileFile =
            PreferenceUtils.openProfilePreferences(
                fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
        new com.lansano.otpublishers.headless.Internal.Preferences.b(cmpDefaultPrefs, profileFile);
      }

      // The identifier and its type 1 go to the same selected preferences. With multi-profile off,
      // that is the OTT_DEFAULT_USER file, which is the source read by the copy loop below.
      PreferenceWriter.putStringAndApply(
          SdkFlags.cmpThreadSafe && profileEnabled
              ? cmpProfilePref
              : profileEnabled ? profilePref : prefsForWritingDsId,
          "OTT_DATA_SUBJECT_IDENTIFIER",
          dsid);
      (SdkFlags.cmpThreadSafe && profileEnabled
              ? cmpProfilePref
              : profileEnabled ? profilePref : prefsForWritingDsId)
          .edit()
          .putInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1)
          .apply();
    }

    // Helper.d is built with mode 1. Its e result, together with multi-profile being off, decides
    // whether multi-profile is switched on.
    final com.lansano.otpublishers.headless.Internal.Helper.d profileHelper =
        new com.lansano.otpublishers.headless.Internal.Helper.d(ctx, 1);
    final PreferenceStore toggleWriter;
    if (SdkFlags.cmpThreadSafe) {
      toggleWriter = new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0);
    } else {
      toggleWriter = new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0);
    }

    if (profileHelper.e(null, dsid, false, false)
        && !PreferenceUtils.readBoolean(
            toggleWriter.getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
      OTLogger.c(
          "multiProfileEnabled", 3, "handleSDKUpgradeIfNeeded flow ,calling enableMultiProfile.");
      OTLogger.c("multiProfileEnabled", 3, "enableMultiProfile called.");
      // The flag is stored as the string "true", the same form readBoolean reads back elsewhere
      // under OT_ENABLE_MULTI_PROFILE.
      toggleWriter
          .getPreferences()
          .edit()
          .putString("OT_ENABLE_MULTI_PROFILE", Boolean.TRUE.toString())
          .apply();
    }

    // The active id is read after the flag may have been set. An empty id ends the method before
    // any key is copied or backed up.
    final String profileId =
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences()
            .getString("OT_ACTIVE_PROFILE_ID", "");

    if (com.lansano.otpublishers.headless.Internal.a.h(profileId)) {
      return;
    }

    // The id is lowercased with Locale.US before the file lookup, matching the lookup in
    // backupDefaultPreferences and restoreDefaultPreferences.
    final String activeLowerId = profileId.toLowerCase(Locale.US);
    final StringBuilder fileName =
        new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
    final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
        new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
    final String fileId = profileFiles.o(activeLowerId);
    // Every copied key is staged on this one editor and written by a single apply at the end.
    final SharedPreferences.Editor profileWriter =
        ctx.getSharedPreferences(
                fileName.append(fileId == null ? profileFiles.n() : fileId).toString(), 0)
            .edit();

    // Each key is copied only when the source contains it, with the getter that matches its stored
    // type. The defaults passed to the getters are therefore never the values written.
    if (defPreferenceManager.contains("OTT_DATA_SUBJECT_IDENTIFIER")) {
      profileWriter.putString(
          "OTT_DATA_SUBJECT_IDENTIFIER",
          defPreferenceManager.getString("OTT_DATA_SUBJECT_IDENTIFIER", ""));
    }
    // Read with getInt. A value stored under this key with another type would make getInt throw
    // ClassCastException, and nothing here catches it.
    if (defPreferenceManager.contains("OneTrustBannerShownToUser")) {
      profileWriter.putInt(
          "OneTrustBannerShownToUser",
          defPreferenceManager.getInt("OneTrustBannerShownToUser", -1));
    }
    if (defPreferenceManager.contains("OT_IAB_DEFAULT_AVL")) {
      profileWriter.putString(
          "OT_IAB_DEFAULT_AVL", defPreferenceManager.getString("OT_IAB_DEFAULT_AVL", ""));
    }
    if (defPreferenceManager.contains("FIRST_TIME_CONSENT_LOG")) {
      profileWriter.putBoolean(
          "FIRST_TIME_CONSENT_LOG", defPreferenceManager.getBoolean("FIRST_TIME_CONSENT_LOG", true));
    }
    if (defPreferenceManager.contains("OT_CL_DEFAULT_PAYLOAD")) {
      profileWriter.putString(
          "OT_CL_DEFAULT_PAYLOAD", defPreferenceManager.getString("OT_CL_DEFAULT_PAYLOAD", ""));
    }
    if (defPreferenceManager.contains("OT_CL_DEFAULT_TRANSACTION_VALUES")) {
      profileWriter.putString(
          "OT_CL_DEFAULT_TRANSACTION_VALUES",
          defPreferenceManager.getString("OT_CL_DEFAULT_TRANSACTION_VALUES", ""));
    }
    if (defPreferenceManager.contains("OTT_USER_CONSENT_LOCATION")) {
      profileWriter.putString(
          "OTT_USER_CONSENT_LOCATION",
          defPreferenceManager.getString("OTT_USER_CONSENT_LOCATION", ""));
    }
    if (defPreferenceManager.contains("OT_DATA_DOWNLOADED_GEO_LOCATION")) {
      profileWriter.putString(
          "OT_DATA_DOWNLOADED_GEO_LOCATION",
          defPreferenceManager.getString("OT_DATA_DOWNLOADED_GEO_LOCATION", ""));
    }
    if (defPreferenceManager.contains("OT_CONSENTED_LOCATION")) {
      profileWriter.putString(
          "OT_CONSENTED_LOCATION", defPreferenceManager.getString("OT_CONSENTED_LOCATION", ""));
    }
    if (defPreferenceManager.contains("OTT_CONSENT_STATUS")) {
      profileWriter.putString(
          "OTT_CONSENT_STATUS", defPreferenceManager.getString("OTT_CONSENT_STATUS", ""));
    }
    if (defPreferenceManager.contains("OTT_USER_CONSENT_STATUS")) {
      profileWriter.putInt(
          "OTT_USER_CONSENT_STATUS", defPreferenceManager.getInt("OTT_USER_CONSENT_STATUS", -1));
    }
    if (defPreferenceManager.contains("OTT_LAST_GIVEN_CONSENT")) {
      profileWriter.putString(
          "OTT_LAST_GIVEN_CONSENT", defPreferenceManager.getString("OTT_LAST_GIVEN_CONSENT", "0"));
    }
    if (defPreferenceManager.contains("OTT_LAST_RE_CONSENT_DATE")) {
      profileWriter.putString(
          "OTT_LAST_RE_CONSENT_DATE",
          defPreferenceManager.getString("OTT_LAST_RE_CONSENT_DATE", String.valueOf(-1)));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_SYNC_PROFILE_STRING")) {
      profileWriter.putString(
          "OTT_PROFILE_SYNC_PROFILE_STRING",
          defPreferenceManager.getString("OTT_PROFILE_SYNC_PROFILE_STRING", null));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_SYNC_PROFILE_AUTH")) {
      profileWriter.putString(
          "OTT_PROFILE_SYNC_PROFILE_AUTH",
          defPreferenceManager.getString("OTT_PROFILE_SYNC_PROFILE_AUTH", null));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_TENANT_ID")) {
      profileWriter.putString(
          "OTT_PROFILE_TENANT_ID", defPreferenceManager.getString("OTT_PROFILE_TENANT_ID", null));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_SYNC_GROUP_ID")) {
      profileWriter.putString(
          "OTT_PROFILE_SYNC_GROUP_ID",
          defPreferenceManager.getString("OTT_PROFILE_SYNC_GROUP_ID", null));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_CONSENT_RECEIPT")) {
      profileWriter.putString(
          "OTT_PROFILE_CONSENT_RECEIPT",
          defPreferenceManager.getString("OTT_PROFILE_CONSENT_RECEIPT", null));
    }
    if (defPreferenceManager.contains("OTT_PROFILE_ALL_PURPOSES_UPDATED_AFTER_SYNC")) {
      profileWriter.putString(
          "OTT_PROFILE_ALL_PURPOSES_UPDATED_AFTER_SYNC",
          defPreferenceManager.getString("OTT_PROFILE_ALL_PURPOSES_UPDATED_AFTER_SYNC", "false"));
    }
    if (defPreferenceManager.contains("OT_ProfileSyncETag")) {
      profileWriter.putString(
          "OT_ProfileSyncETag", defPreferenceManager.getString("OT_ProfileSyncETag", null));
    }
    if (defPreferenceManager.contains("OTT_CREATE_CONSENT_PROFILE_STRING")) {
      profileWriter.putString(
          "OTT_CREATE_CONSENT_PROFILE_STRING",
          defPreferenceManager.getString("OTT_CREATE_CONSENT_PROFILE_STRING", null));
    }
    if (defPreferenceManager.contains("OT_IAB_ACTIVE_VENDORLIST")) {
      profileWriter.putString(
          "OT_IAB_ACTIVE_VENDORLIST",
          defPreferenceManager.getString("OT_IAB_ACTIVE_VENDORLIST", null));
    }
    if (defPreferenceManager.contains("OT_IAB_TCStr_Created")) {
      profileWriter.putString(
          "OT_IAB_TCStr_Created", defPreferenceManager.getString("OT_IAB_TCStr_Created", ""));
    }
    if (defPreferenceManager.contains("OT_IAB_TCStr_LastUpdated")) {
      profileWriter.putString(
          "OT_IAB_TCStr_LastUpdated",
          defPreferenceManager.getString("OT_IAB_TCStr_LastUpdated", ""));
    }
    if (defPreferenceManager.contains("OT_IAB_TC_STR_CREATED_IN_MILLISECONDS")) {
      // The two millisecond timestamps are copied as longs, while their string forms above are
      // copied as strings.
      profileWriter.putLong(
          "OT_IAB_TC_STR_CREATED_IN_MILLISECONDS",
          defPreferenceManager.getLong("OT_IAB_TC_STR_CREATED_IN_MILLISECONDS", -1L));
    }
    if (defPreferenceManager.contains("OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS")) {
      profileWriter.putLong(
          "OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS",
          defPreferenceManager.getLong("OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS", -1L));
    }
    if (defPreferenceManager.contains("INTERACTION_TYPE")) {
      profileWriter.putString(
          "INTERACTION_TYPE", defPreferenceManager.getString("INTERACTION_TYPE", ""));
    }
    if (defPreferenceManager.contains("OT_GOOGLE_ACTIVE_VENDOR_LIST")) {
      profileWriter.putString(
          "OT_GOOGLE_ACTIVE_VENDOR_LIST",
          defPreferenceManager.getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null));
    }
    if (defPreferenceManager.contains("OT_GENERAL_VENDORS")) {
      profileWriter.putString(
          "OT_GENERAL_VENDORS", defPreferenceManager.getString("OT_GENERAL_VENDORS", ""));
    }
    if (defPreferenceManager.contains("OTT_IAB_CONSENTABLE_PURPOSES")) {
      profileWriter.putString(
          "OTT_IAB_CONSENTABLE_PURPOSES",
          defPreferenceManager.getString("OTT_IAB_CONSENTABLE_PURPOSES", ""));
    }
    if (defPreferenceManager.contains("OT_INTERNAL_SDK_STATUS_MAP")) {
      profileWriter.putString(
          "OT_INTERNAL_SDK_STATUS_MAP",
          defPreferenceManager.getString("OT_INTERNAL_SDK_STATUS_MAP", ""));
    }
    if (defPreferenceManager.contains("OTT_DATA_SUBJECT_IDENTIFIER_TYPE")) {
      profileWriter.putInt(
          "OTT_DATA_SUBJECT_IDENTIFIER_TYPE",
          defPreferenceManager.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1));
    }
    // apply writes asynchronously, so the profile file may not be on disk yet when the backup
    // below reads the defaults.
    profileWriter.apply();

    // A separate byte-constructed helper is used, so no linking step runs again before the backup.
    final OneTrustPrefsHelper backupHelper = new OneTrustPrefsHelper(ctx, (byte) 0);
    try {
      // shouldCopy is true and clearOldKeys is false, so the TCF keys are copied into the profile
      // and also kept in the default preferences. Any exception is logged and not rethrown.
      backupHelper.backupDefaultPreferences(activeLowerId, true, false);
    } catch (Exception e) {
      PreferenceUtils.logFailure(
          6, e, "Error on backupDataWithExceptionHandling,Error = ", "OTSDKExceptions");
    }
  }

  /**
   * Copies each known TCF and US privacy key that source contains into dest, keeping its type,
   * then does the same for the typed keys. When cleanupWriter is given, each copied key is also
   * queued for removal there. The caller must apply both editors.
   */
  public void copyIabTcfKeys(
      final SharedPreferences source,
      final SharedPreferences.Editor dest,
      final SharedPreferences.Editor cleanupWriter) {
    // For int keys the -1 default is never written, because the value is read only after contains
    // returns true.
    if (source.contains("IABTCF_CmpSdkID")) {
      dest.putInt("IABTCF_CmpSdkID", source.getInt("IABTCF_CmpSdkID", -1));
      // A null cleanupWriter turns this routine into a plain copy, as restoreDefaultPreferences
      // uses it. A non-null one turns it into a move.
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_CmpSdkID");
      }
    }

    if (source.contains("IABTCF_CmpSdkVersion")) {
      dest.putInt("IABTCF_CmpSdkVersion", source.getInt("IABTCF_CmpSdkVersion", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_CmpSdkVersion");
      }
    }

    if (source.contains("IABTCF_PolicyVersion")) {
      dest.putInt("IABTCF_PolicyVersion", source.getInt("IABTCF_PolicyVersion", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PolicyVersion");
      }
    }

    if (source.contains("IABTCF_gdprApplies")) {
      dest.putInt("IABTCF_gdprApplies", source.getInt("IABTCF_gdprApplies", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_gdprApplies");
      }
    }

    if (source.contains("IABTCF_PurposeOneTreatment")) {
      dest.putInt("IABTCF_PurposeOneTreatment", source.getInt("IABTCF_PurposeOneTreatment", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PurposeOneTreatment");
      }
    }

    if (source.contains("IABTCF_PublisherCC")) {
      dest.putString("IABTCF_PublisherCC", source.getString("IABTCF_PublisherCC", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherCC");
      }
    }

    if (source.contains("IABTCF_PublisherCC")) {
      dest.putString("IABTCF_PublisherCC", source.getString("IABTCF_PublisherCC", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherCC");
      }
    }

    if (source.contains("IABTCF_TCString")) {
      dest.putString("IABTCF_TCString", source.getString("IABTCF_TCString", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_TCString");
      }
    }

    if (source.contains("IABTCF_VendorConsents")) {
      dest.putString("IABTCF_VendorConsents", source.getString("IABTCF_VendorConsents", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_VendorConsents");
      }
    }

    if (source.contains("IABTCF_VendorLegitimateInterests")) {
      dest.putString(
          "IABTCF_VendorLegitimateInterests",
          source.getString("IABTCF_VendorLegitimateInterests", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_VendorLegitimateInterests");
      }
    }

    if (source.contains("IABTCF_PurposeConsents")) {
      dest.putString("IABTCF_PurposeConsents", source.getString("IABTCF_PurposeConsents", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PurposeConsents");
      }
    }

    if (source.contains("IABTCF_PurposeLegitimateInterests")) {
      dest.putString(
          "IABTCF_PurposeLegitimateInterests",
          source.getString("IABTCF_PurposeLegitimateInterests", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PurposeLegitimateInterests");
      }
    }

    if (source.contains("IABTCF_SpecialFeaturesOptIns")) {
      dest.putString(
          "IABTCF_SpecialFeaturesOptIns", source.getString("IABTCF_SpecialFeaturesOptIns", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_SpecialFeaturesOptIns");
      }
    }

    if (source.contains("IABTCF_PublisherConsent")) {
      dest.putString("IABTCF_PublisherConsent", source.getString("IABTCF_PublisherConsent", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherConsent");
      }
    }

    if (source.contains("IABTCF_PublisherLegitimateInterests")) {
      dest.putString(
          "IABTCF_PublisherLegitimateInterests",
          source.getString("IABTCF_PublisherLegitimateInterests", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherLegitimateInterests");
      }
    }

    if (source.contains("IABTCF_PublisherCustomPurposesConsents")) {
      dest.putString(
          "IABTCF_PublisherCustomPurposesConsents",
          source.getString("IABTCF_PublisherCustomPurposesConsents", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherCustomPurposesConsents");
      }
    }

    if (source.contains("IABTCF_PublisherCustomPurposesLegitimateInterests")) {
      dest.putString(
          "IABTCF_PublisherCustomPurposesLegitimateInterests",
          source.getString("IABTCF_PublisherCustomPurposesLegitimateInterests", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_PublisherCustomPurposesLegitimateInterests");
      }
    }

    if (source.contains("IABTCF_AddtlConsent")) {
      dest.putString("IABTCF_AddtlConsent", source.getString("IABTCF_AddtlConsent", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_AddtlConsent");
      }
    }

    // The loop covers IABTCF_PublisherRestrictions1 to IABTCF_PublisherRestrictions11 inclusive.
    // For example idx 3 gives IABTCF_PublisherRestrictions3.
    for (int idx = 1; idx <= 11; idx++) {
      final String restrictionKey =
          StringFormatter.concat("IABTCF_PublisherRestrictions", String.valueOf(idx));
      if (source.contains(restrictionKey)) {
        dest.putString(restrictionKey, source.getString(restrictionKey, ""));
        if (cleanupWriter != null) {
          cleanupWriter.remove(restrictionKey);
        }
      }
    }

    // Both non-standard flags are copied as ints, matching how migrateNonStandardKeys writes
    // IABTCF_UseNonStandardTexts.
    if (source.contains("IABTCF_UseNonStandardStacks")) {
      dest.putInt("IABTCF_UseNonStandardStacks", source.getInt("IABTCF_UseNonStandardStacks", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_UseNonStandardStacks");
      }
    }

    if (source.contains("IABTCF_UseNonStandardTexts")) {
      dest.putInt("IABTCF_UseNonStandardTexts", source.getInt("IABTCF_UseNonStandardTexts", -1));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABTCF_UseNonStandardTexts");
      }
    }

    if (source.contains("IABUSPrivacy_String")) {
      dest.putString("IABUSPrivacy_String", source.getString("IABUSPrivacy_String", ""));
      if (cleanupWriter != null) {
        cleanupWriter.remove("IABUSPrivacy_String");
      }
    }

    // The typed keys come last, so when a key is in both lists the typed copy's value is staged
    // after the fixed copy's value.
    copyTypedKeys(source, dest, cleanupWriter);
  }

  // Preferences

  public void restoreDefaultPreferences(final String id, boolean overwriteDefaults) {
    // Nothing happens unless overwriteDefaults is true. The caller then gets TCF and typed keys
    // from the profile file copied into the app's default SharedPreferences, with the profile file
    // left unchanged.
    if (overwriteDefaults) {
      OTLogger.c(
          "DefaultSPHelper",
          3,
          "Restore of default shared preference data, profile id = ".concat(id));
      final Context ctx = this.context;
      final SharedPreferences topLevelPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
      // Lowercasing with Locale.US makes the lookup match the one used when the profile was backed
      // up.
      final String lowerId = id.toLowerCase(Locale.US);
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      // Same o lookup with n() fallback as elsewhere, so restore and backup resolve the same file
      // for the same id.
      final String fileId = profileFiles.o(lowerId);
      final SharedPreferences profilePrefs =
          PreferenceUtils.openProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
      final SharedPreferences.Editor targetEditor = topLevelPrefs.edit();

      // Passing null keeps the profile file intact. Only the default preferences gain keys.
      copyIabTcfKeys(profilePrefs, targetEditor, null);
      copyTypedKeys(profilePrefs, targetEditor, null);
      // apply stages all copied keys in one asynchronous write.
      targetEditor.apply();
    }
  }

  /**
   * Copies TCF and typed keys from the app's default SharedPreferences into the OTT_USER_ file of
   * profile id, and removes them from the defaults when clearOldKeys is set. Does nothing when the
   * id is unusable or when shouldCopy is false.
   */
  public void backupDefaultPreferences(
      final String id, boolean shouldCopy, boolean clearOldKeys) {
    // A null id is rejected before a.h is called on it, and only this guard writes a log line.
    if (id == null || com.lansano.otpublishers.headless.Internal.a.h(id)) {
      OTLogger.c(
          "DefaultSPHelper",
          3,
          "backupData called with empty currentActiveProfileId, back up failed.");
      return;
    }

    // When flag is false then no need to copy the data to profile's shared pref
    if (!shouldCopy) {
      // A false shouldCopy returns without a log line and without touching either file.
      return;
    }

    OTLogger.c(
        "DefaultSPHelper",
        3,
        "Taking backup of default shared preference data, profile id = ".concat(id));
    OTLogger.c(
        "DefaultSPHelper",
        3,
        "Clearing default shared preference keys after the back up completes. Flag = "
            + clearOldKeys);
    final Context ctx = this.context;
    final SharedPreferences topLevelPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    // The id is lowercased with Locale.US before the o lookup, so "ABC" and "abc" resolve to the
    // same file.
    final String lowerId = id.toLowerCase(Locale.US);
    final StringBuilder fileName =
        new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
    final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
        new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
    final String fileId = profileFiles.o(lowerId);
    final SharedPreferences.Editor targetEditor =
        ctx.getSharedPreferences(
                fileName.append(fileId == null ? profileFiles.n() : fileId).toString(), 0)
            .edit();

    // The cleanup editor exists only when keys are to be removed, which makes copyIabTcfKeys copy
    // without removing otherwise.
    SharedPreferences.Editor topLevelEditor = null;
    if (clearOldKeys) {
      topLevelEditor = topLevelPrefs.edit();
    }

    // Default preferences are the source here, the reverse of restoreDefaultPreferences.
    copyIabTcfKeys(topLevelPrefs, targetEditor, topLevelEditor);

    // The profile copy is applied before the removals from the defaults, so the values are staged
    // at their destination first.
    targetEditor.apply();

    if (topLevelEditor != null) {
      topLevelEditor.apply();
    }
  }

  /**
   * Sends one package-scoped broadcast per entry in changedConsents. The key is the intent action
   * and the int value goes in OTT_EVENT_STATUS, with status 2 sent as 1.
   */
  public void broadcastConsentChanges(JSONObject changedConsents) {
    final Context ctx = context;
    // A null or empty object sends nothing.
    if (SdkFlags.isNullOrEmpty(changedConsents)) {
      return;
    }

    try {
      final Iterator<String> keys = changedConsents.keys();
      while (keys.hasNext()) {
        String purposeId = keys.next();
        // getInt throws JSONException for a value that is not a number. The catch logs it and ends
        // the loop, so later entries are not broadcast.
        int status = changedConsents.getInt(purposeId);

        // Example: {"p1":2,"p2":0} sends p1 with 1 and p2 with 0. Only value 2 is remapped.
        if (2 == status) {
          status = 1;
        }

        OTLogger.c("OTConsentChanges", 4, "Sending " + purposeId + " broadcast, value = " + status);

        Intent intent = new Intent(purposeId);
        intent.putExtra("OTT_EVENT_STATUS", status);
        // Limiting the intent to the app's own package keeps the broadcast from reaching receivers
        // in other apps.
        intent.setPackage(ctx.getApplicationContext().getPackageName());

        ctx.sendBroadcast(intent);
      }
    } catch (JSONException ex) {
      // The log includes the whole object so that the entry that failed can be seen.
      OTLogger.c(
          "OTConsentChanges",
          6,
          "error in broadcasting SDK status. err = "
              + ex.getMessage()
              + " changedConsents = "
              + changedConsents.toString());
    }
  }

  /**
   * Decides whether the resolved consent must be pushed to the server and, if so, starts a
   * SYNC_PROFILE call. It then resets the configuration flag to "0". With flag "1" it also marks
   * and removes the previous profile. Returns whether the sync call was made.
   */
  public boolean syncAuthenticatedConsent(
      com.lansano.otpublishers.headless.Internal.authenticatedconsent.a authenticatedConsentObj,
      String serverConsentDate) {
    final Context ctx = this.context;
    // Same selection block as in fetchAuthenticatedConsent. Here the default file stays final, and
    // the chosen preferences are picked inline at each read and write.
    final SharedPreferences generalPref =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
    final boolean threadSafe = SdkFlags.cmpThreadSafe;
    final SharedPreferences cmpProfilePref;
    final SharedPreferences profilePref;
    final boolean profileEnabled;
    if (threadSafe
        && PreferenceUtils.readBoolean(
            (threadSafe
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
      cmpProfilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 0);
      profilePref = null;
      profileEnabled = true;
    } else if (!PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      cmpProfilePref = null;
      profilePref = null;
      profileEnabled = false;
    } else {
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      profilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 1);
      cmpProfilePref = null;
      profileEnabled = true;
    }

    // Same link step against .OT_CMP_DEFAULT_USER as in the other instance methods, and its result
    // is not used.
    final SharedPreferences cmpDefaultPrefs =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
    final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
    if (threadSafeNow
        && PreferenceUtils.readBoolean(
            (threadSafeNow
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          PreferenceUtils.logAndCreateBuilder(
              "activeprofileId = ",
              cmpProfileId,
              "OTCMP",
              3,
              "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    }

    // The flag is captured before it is reset below, because the cleanup branch depends on its
    // value before the reset.
    final String authenticatedConsentFlag =
        (SdkFlags.cmpThreadSafe && profileEnabled
                ? cmpProfilePref
                : profileEnabled ? profilePref : generalPref)
            .getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0");
    ConsentUtils.logValue(
        "getOTSDKAuthenticatedConsentConfiguration = ",
        3,
        authenticatedConsentFlag,
        "authenticatedConsentFlow");

    // With flag "1" and a null argument, this loads the previous profile's consent. Otherwise the
    // argument is passed through.
    final com.lansano.otpublishers.headless.Internal.authenticatedconsent.a
        finalAuthenticatedConsent = resolvePreviousConsent(authenticatedConsentObj);
    boolean syncTriggered;
    // isSyncRequired reads the flag again on its own, so this check must run before the reset to
    // "0".
    if (isSyncRequired(finalAuthenticatedConsent, serverConsentDate)) {
      // The sync uses SdkFlags.profileSyncOption and the resolved consent, with false and two
      // nulls as the remaining arguments.
      new com.lansano.otpublishers.headless.cmp.api.l(ctx)
          .f(
              "SYNC_PROFILE",
              SdkFlags.profileSyncOption,
              finalAuthenticatedConsent,
              false,
              null,
              null);
      syncTriggered = true;
    } else {
      syncTriggered = false;
    }

    OTLogger.c("authenticatedConsentFlow", 3, "saveOTSDKAuthenticatedConsentConfiguration = 0");
    // The flag is reset to "0" whether or not a sync ran, so the next call takes the no-sync path
    // unless something sets it again.
    PreferenceWriter.putStringAndApply(
        SdkFlags.cmpThreadSafe && profileEnabled
            ? cmpProfilePref
            : profileEnabled ? profilePref : generalPref,
        "OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION",
        "0");

    // Cleanup of the previous profile happens only when a sync was actually started for the "1"
    // flow. Flag "2" never reaches it.
    if (syncTriggered && "1".equalsIgnoreCase(authenticatedConsentFlag)) {
      final PreferenceStore writer =
          SdkFlags.cmpThreadSafe
              ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
              : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0);
      // The previous-profile id is looked up through the same selection as in
      // resolvePreviousConsent, so it reads the same key that method used.
      SharedPreferences defaultPrefsMulti =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
      final boolean previousThreadSafe = SdkFlags.cmpThreadSafe;
      final SharedPreferences cmpPreviousPref;
      final SharedPreferences previousPref;
      final boolean previousEnabled;
      if (previousThreadSafe
          && PreferenceUtils.readBoolean(
              (previousThreadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String activeProfileId = defaultPrefsMulti.getString("OT_ACTIVE_PROFILE_ID", "");
        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
        cmpPreviousPref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, defaultPrefsMulti, activeProfileId, 0);
        previousPref = null;
        previousEnabled = true;
      } else if (PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        final String activeProfileId = defaultPrefsMulti.getString("OT_ACTIVE_PROFILE_ID", "");
        previousPref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, defaultPrefsMulti, activeProfileId, 1);
        cmpPreviousPref = null;
        previousEnabled = true;
      } else {
        cmpPreviousPref = null;
        previousPref = null;
        previousEnabled = false;
      }

      // The key defaults to null. A missing entry skips the deletion branch and returns
      // syncTriggered.
      final String previousProfileId =
          (SdkFlags.cmpThreadSafe && previousEnabled
                  ? cmpPreviousPref
                  : previousEnabled ? previousPref : defaultPrefsMulti)
              .getString("OT_PREVIOUS_PROFILE_ID_FOR_CONSENT_SYNC", null);

      // Mark previous profile for deletion if it exists
      if (!com.lansano.otpublishers.headless.Internal.a.h(previousProfileId)) {
        // Repeats the a.h check already made by the enclosing condition and adds a null test, so
        // the write happens for the same ids.
        if (previousProfileId != null
            && !com.lansano.otpublishers.headless.Internal.a.h(previousProfileId)) {
          // The id to delete is written to the store that cmpThreadSafe selects, under
          // OT_MULTI_PROFILE_DELETE_ID.
          writer
              .getPreferences()
              .edit()
              .putString("OT_MULTI_PROFILE_DELETE_ID", previousProfileId)
              .apply();
        }
        ConsentUtils.logValue(
            "Marking previous profile for deletion: ",
            3,
            previousProfileId,
            "authenticatedConsentFlow");

        // Clean up the temporary storage
        if (SdkFlags.cmpThreadSafe && previousEnabled) {
          // defaultPrefsMulti is repointed to the selected profile object so the temporary key is
          // removed from where it was read.
          defaultPrefsMulti = cmpPreviousPref;
        } else if (previousEnabled) {
          defaultPrefsMulti = previousPref;
        }
        // Removing the key stops resolvePreviousConsent from loading this profile's consent again.
        PreferenceWriter.removeAndApply(
            defaultPrefsMulti, "OT_PREVIOUS_PROFILE_ID_FOR_CONSENT_SYNC");

        try {
          // The call on a new profile.a instance can throw JSONException. That is logged, and
          // syncTriggered is returned either way.
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx).g(previousProfileId);
          return syncTriggered;
        } catch (JSONException e) {
          ConsentUtils.logValue(
              "Failed to delete previous profile: ",
              6,
              previousProfileId,
              "authenticatedConsentFlow");
          return syncTriggered;
        }
      }
    }
    // Reached when no sync ran, when the flag was not "1", or when no previous profile id was
    // stored.
    return syncTriggered;
  }

  /**
   * Returns false, meaning consent is not shown, when a profile sync with auth is requested and
   * the create-profile response was synced for a non-default identifier type. Otherwise the
   * consent-integration data decides, and the default is true.
   */
  public boolean shouldDisplayConsent(
      final OTSdkParams sdkParam, final SharedPreferences defPreferenceManager) {
    // getOtProfileSyncParams may return null, and the profile-sync check below is then skipped.
    final OTProfileSyncParams profileSyncParams = sdkParam.getOtProfileSyncParams();
    final Context ctx = this.context;
    // Example: sync profile "true" with a non-empty auth enters this block. Sync profile "false"
    // or a missing auth goes straight to the integration-data check.
    if (profileSyncParams != null
        && !com.lansano.otpublishers.headless.Internal.a.h(profileSyncParams.getSyncProfile())
        && Boolean.parseBoolean(profileSyncParams.getSyncProfile())
        && !com.lansano.otpublishers.headless.Internal.a.h(
            profileSyncParams.getSyncProfileAuth())) {
      // Same selection block as elsewhere, applied to the OTT_DEFAULT_USER file.
      SharedPreferences genPrefs =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
      final boolean threadSafe = SdkFlags.cmpThreadSafe;
      final SharedPreferences cmpProfilePref;
      final SharedPreferences profilePref;
      final boolean profileEnabled;
      if (threadSafe
          && PreferenceUtils.readBoolean(
              (threadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String activeLowerId = genPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        OTLogger.c("OTCMP", 3, "activeprofileId = " + activeLowerId);
        cmpProfilePref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, genPrefs, activeLowerId, 0);
        profilePref = null;
        profileEnabled = true;
      } else if (!PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        cmpProfilePref = null;
        profilePref = null;
        profileEnabled = false;
      } else {
        final String activeLowerId = genPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
        profilePref =
            new com.lansano.otpublishers.headless.Internal.Preferences.a(
                ctx, genPrefs, activeLowerId, 1);
        cmpProfilePref = null;
        profileEnabled = true;
      }
      if (SdkFlags.cmpThreadSafe && profileEnabled) {
        genPrefs = cmpProfilePref;
      } else if (profileEnabled) {
        genPrefs = profilePref;
      }

      final String profileStrResp = genPrefs.getString("OTT_CREATE_CONSENT_PROFILE_STRING", null);

      boolean isCreateProfileSynced;
      // Example: "true" with type 2 counts as synced and the method returns false. "true" with
      // type 1, or the default 1 when the type key is missing, counts as not synced. A string
      // other than "true" parses to false.
      if (!com.lansano.otpublishers.headless.Internal.a.h(profileStrResp)) {
        isCreateProfileSynced = Boolean.parseBoolean(profileStrResp);
        final int dsd = genPrefs.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1);
        if (isCreateProfileSynced && dsd == 1) {
          isCreateProfileSynced = false;
        }
      } else {
        isCreateProfileSynced = false;
      }

      // Only this early return skips the integration-data check.
      if (isCreateProfileSynced) {
        return false;
      }
    }

    // Same selection block again. It decides where OT_CONSENT_INTEGRATION_DATA is read from.
    final SharedPreferences allPrefs =
        ctx.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
    final boolean threadSafe = SdkFlags.cmpThreadSafe;
    final SharedPreferences cmpActivePref;
    final SharedPreferences activePref;
    final boolean activeEnabled;
    if (threadSafe
        && PreferenceUtils.readBoolean(
            (threadSafe
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String activeLowerId = allPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      OTLogger.c("OTCMP", 3, "activeprofileId = " + activeLowerId);
      cmpActivePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, allPrefs, activeLowerId, 0);
      activePref = null;
      activeEnabled = true;
    } else if (!PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      cmpActivePref = null;
      activePref = null;
      activeEnabled = false;
    } else {
      final String activeLowerId = allPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      activePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, allPrefs, activeLowerId, 1);
      cmpActivePref = null;
      activeEnabled = true;
    }

    // Same link step against .OT_CMP_DEFAULT_USER as elsewhere, and its result is not used.
    final SharedPreferences cmpDefaultPrefs =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
    final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
    if (threadSafeNow
        && PreferenceUtils.readBoolean(
            (threadSafeNow
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          PreferenceUtils.logAndCreateBuilder(
              "activeprofileId = ",
              cmpProfileId,
              "OTCMP",
              3,
              "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      PreferenceUtils.linkProfilePreferences(
          fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, cmpDefaultPrefs);
    }

    // The empty-string default means missing data is handled by a.h, not by the JSON parser.
    final String stringStr =
        (SdkFlags.cmpThreadSafe && activeEnabled
                ? cmpActivePref
                : activeEnabled ? activePref : allPrefs)
            .getString("OT_CONSENT_INTEGRATION_DATA", "");
    JSONObject otCIData;

    try {
      if (!com.lansano.otpublishers.headless.Internal.a.h(stringStr)) {
        otCIData = new JSONObject(stringStr);
      } else {
        otCIData = null;
      }
    } catch (final JSONException e) {
      // Malformed integration data is logged and treated as absent, which leads to
      // bannerShouldShown being true.
      PreferenceUtils.logErrorMessage(
          "error while returning consent integration data, err: ", e, 6, "OneTrust");
      otCIData = null;
    }

    boolean bannerShouldShown;
    // Only a non-empty object with IdentifiedReceiptsAllowed true goes into the synced check. A
    // missing flag gives false from optBoolean.
    if (!SdkFlags.isNullOrEmpty(otCIData)
        ? otCIData.optBoolean("IdentifiedReceiptsAllowed")
        : false) {
      // Another link step, here against the OTT_DEFAULT_USER file. Its result is not used.
      final SharedPreferences profileSource =
          ctx.getSharedPreferences(
              "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
      final boolean sourceThreadSafe = SdkFlags.cmpThreadSafe;
      boolean isCreateProfileSynced = false;
      if (sourceThreadSafe
          && PreferenceUtils.readBoolean(
              (sourceThreadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences(),
              "OT_ENABLE_MULTI_PROFILE",
              Boolean.FALSE)) {
        final String activeProfileId = profileSource.getString("OT_ACTIVE_PROFILE_ID", "");
        final StringBuilder fileName =
            PreferenceUtils.logAndCreateBuilder(
                "activeprofileId = ",
                activeProfileId,
                "OTCMP",
                3,
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
        final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
            new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
        final String fileId = profileFiles.o(activeProfileId);
        PreferenceUtils.linkProfilePreferences(
            fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, profileSource);
      } else if (PreferenceUtils.readBoolean(
          (SdkFlags.cmpThreadSafe
                  ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                  : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
              .getPreferences(),
          "OT_ENABLE_MULTI_PROFILE",
          Boolean.FALSE)) {
        final String activeProfileId = profileSource.getString("OT_ACTIVE_PROFILE_ID", "");
        final StringBuilder fileName =
            new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
        final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
            new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
        final String fileId = profileFiles.o(activeProfileId);
        PreferenceUtils.linkProfilePreferences(
            fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0, profileSource);
      }

      // This check reads defPreferenceManager, not the selected profile preferences used in the
      // first block.
      final String profileStrResp =
          defPreferenceManager.getString("OTT_CREATE_CONSENT_PROFILE_STRING", null);

      if (!com.lansano.otpublishers.headless.Internal.a.h(profileStrResp)) {
        final boolean parsed = Boolean.parseBoolean(profileStrResp);
        final int dsd = defPreferenceManager.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1);
        // The parsed value is taken unless it is true with type 1. So isCreateProfileSynced ends
        // up true only for "true" with a type other than 1, the same rule as in the first block.
        if (!parsed || dsd != 1) {
          isCreateProfileSynced = parsed;
        }
      }

      // Consent is shown unless the create-profile response was synced as checked above.
      bannerShouldShown = !isCreateProfileSynced;
    } else {
      // Without identified receipts allowed, consent is always shown.
      bannerShouldShown = true;
    }
    return bannerShouldShown;
  }

  /**
   * When the stored version code is missing or lower than the bundled
   * R.string.ot_sdk_version_code, runs the version-gated migrations and stores the new code. It
   * always rebuilds the profile file map afterwards.
   */
  public void handleSdkUpgrade() {
    final Context ctx = this.context;
    final SharedPreferences defPreferenceManager =
        ctx.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);

    // A missing key always triggers the upgrade. Otherwise it runs only when the bundled code is
    // strictly greater, so equal versions skip it.
    if (!defPreferenceManager.contains("OT_SDK_VERSION_CODE")
        || Long.parseLong(ctx.getString(R.string.ot_sdk_version_code))
            > defPreferenceManager.getLong("OT_SDK_VERSION_CODE", 0L)) {
      // The CMP thread-safe flag is switched off during the upgrade and restored afterwards.
      boolean cmpPreviousThreadSafeFlag = false;
      try {
        // Clearing the static flag makes every helper called during the migrations use the
        // OTT_DEFAULT_USER store and the mode-1 profile objects.
        if (SdkFlags.cmpThreadSafe) {
          SdkFlags.cmpThreadSafe = false;
          cmpPreviousThreadSafeFlag = true;
        }

        final SharedPreferences preferences =
            ctx.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        // The bundled code is parsed again here, and this value is written back at the end.
        final long storedVersion = Long.parseLong(ctx.getString(R.string.ot_sdk_version_code));
        // A fresh install has no key, giving 0, which is below every threshold, so every migration
        // step runs.
        final long previousVersion = preferences.getLong("OT_SDK_VERSION_CODE", 0L);

        if (previousVersion < 63500L) {
          // Only identifier type 1 is copied into OT_GENERIC_PROFILE_IDENTIFIER, and only when
          // that key is not already present. A type-1 default applies when the type key is
          // missing.
          if (1 == preferences.getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1)) {
            final String identifier = preferences.getString("OTT_DATA_SUBJECT_IDENTIFIER", null);

            if (!com.lansano.otpublishers.headless.Internal.a.h(identifier)
                && !preferences.contains("OT_GENERIC_PROFILE_IDENTIFIER")) {
              (SdkFlags.cmpThreadSafe
                      ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                      : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                  .getPreferences()
                  .edit()
                  .putString("OT_GENERIC_PROFILE_IDENTIFIER", identifier)
                  .apply();
            }
          }
          // Runs for every previous version below 63500, whether or not the identifier was copied.
          createProfileOnUpgrade(preferences);
        }

        // The key-name migration runs only when the lower version is paired with legacy keys found
        // by ContextDataHelper.
        if (previousVersion < 202310100L && new ContextDataHelper(ctx, 11).hasLegacyKeys()) {
          migrateNonStandardKeys();
        }

        if (previousVersion < 202402100L) {
          migrateGppData(preferences);
        }

        // The flag is restored before applyUpgradeChanges, so that step sees the caller's
        // thread-safe setting.
        if (cmpPreviousThreadSafeFlag) {
          SdkFlags.cmpThreadSafe = true;
          cmpPreviousThreadSafeFlag = false;
        }

        // Example: upgrading from 202402100 skips the earlier steps and runs only this one.
        if (previousVersion < 202507100L) {
          SdkFlags.applyUpgradeChanges(ctx);
        }

        OTLogger.c("OTSDKUpgrade", 3, "Setting SDK version code = " + storedVersion);
        // The version is stored only after every step has succeeded. A thrown exception skips this
        // write, so the next call tries the upgrade again.
        preferences.edit().putLong("OT_SDK_VERSION_CODE", storedVersion).apply();
      } catch (final Exception ex) {
        // The flag is restored on failure too, so a failed migration does not leave the SDK
        // switched to the non-thread-safe stores.
        if (cmpPreviousThreadSafeFlag) {
          SdkFlags.cmpThreadSafe = true;
        }
        PreferenceUtils.logFailure(
            6, ex, "Error on handleSDKUpgradeIfNeeded,Error = ", "OTSDKExceptions");
      }
    }

    // Runs on every call, even when no upgrade was needed, because migrateProfileFileMap does
    // nothing once the file map exists.
    try {
      migrateProfileFileMap();
    } catch (final JSONException ex) {
      OTLogger.c(
          "OneTrust", 6, "Error on handling upgrade case for multiprofile file name change.");
    }
  }

  /**
   * Copies OT_GPP_DATA_BACKUP and OT_GPP_IS_ENABLED from legacy into the active profile's
   * OTT_USER_ file, only where the profile lacks them. Nothing happens without an active profile
   * id.
   */
  public void migrateGppData(SharedPreferences legacy) {
    final Context ctx = this.context;
    // The id comes from the store that cmpThreadSafe selects, which is OTT_DEFAULT_USER while
    // handleSdkUpgrade has the flag cleared.
    final String profileId =
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences()
            .getString("OT_ACTIVE_PROFILE_ID", "");

    if (!com.lansano.otpublishers.headless.Internal.a.h(profileId)) {
      // The lowercased id gives the same file that backupDefaultPreferences writes to for this
      // profile.
      final String lowercaseId = profileId.toLowerCase(Locale.US);
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(lowercaseId);
      final SharedPreferences profileBackup =
          PreferenceUtils.openProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
      final SharedPreferences.Editor profileEditor = profileBackup.edit();
      // apply is skipped when neither key needed copying, so an up-to-date profile gets no write.
      boolean requiresSave = false;

      // Values already in the profile are never overwritten by legacy ones.
      if (legacy.contains("OT_GPP_DATA_BACKUP") && !profileBackup.contains("OT_GPP_DATA_BACKUP")) {
        profileEditor.putString(
            "OT_GPP_DATA_BACKUP", legacy.getString("OT_GPP_DATA_BACKUP", ""));
        requiresSave = true;
      }

      if (legacy.contains("OT_GPP_IS_ENABLED") && !profileBackup.contains("OT_GPP_IS_ENABLED")) {
        profileEditor.putBoolean(
            "OT_GPP_IS_ENABLED", legacy.getBoolean("OT_GPP_IS_ENABLED", false));
        requiresSave = true;
      }

      // Both copies, when present, are written together in one apply.
      if (requiresSave) {
        profileEditor.apply();
      }
    }
  }

  /**
   * Copies or moves the keys whose types ContextDataHelper reports, using the same
   * contains-then-copy rule as copyIabTcfKeys. The caller applies both editors.
   */
  public void copyTypedKeys(
      final SharedPreferences source,
      final SharedPreferences.Editor dest,
      final SharedPreferences.Editor cleanupWriter) {
    // Maps each key to its stored type: 10 for int values, 30 for string values.
    final HashMap typedMap = (HashMap) new ContextDataHelper(context, 14).keyTypes;
    // With no typed keys reported, nothing is copied.
    if (typedMap.keySet().isEmpty()) {
      return;
    }

    for (String entryName : (Set<String>) typedMap.keySet()) {
      // Names for which a.h is true are skipped and never used as preference keys.
      if (com.lansano.otpublishers.headless.Internal.a.h(entryName)) {
        continue;
      }

      // Any type code other than 10 or 30, or a null code, leaves that key uncopied.
      final Integer dataType = (Integer) typedMap.get(entryName);

      if (Objects.equals(dataType, Integer.valueOf(10))) {
        if (source.contains(entryName)) {
          dest.putInt(entryName, source.getInt(entryName, -1));
          if (cleanupWriter != null) {
            cleanupWriter.remove(entryName);
          }
        }
      } else if (Objects.equals(dataType, Integer.valueOf(30)) && source.contains(entryName)) {
        // Strings are copied only when present, so the "" default is never written.
        dest.putString(entryName, source.getString(entryName, ""));
        if (cleanupWriter != null) {
          cleanupWriter.remove(entryName);
        }
      }
    }
  }

  // SDK Status

  public void sendBroadcasts(JSONObject status) {
    // Sends one package-scoped broadcast per key with its int value unchanged. Unlike
    // broadcastConsentChanges, value 2 is not remapped and there is no null or empty check.
    final Context ctx = context;
    try {
      final Iterator<String> it = status.keys();
      while (it.hasNext()) {
        String intentName = it.next();
        // A non-int value throws, and the broad catch below then stops all remaining broadcasts.
        int value = status.getInt(intentName);
        OTLogger.c("OTConsentChanges", 4, "Sending " + intentName + " broadcast, value = " + value);
        Intent intent = new Intent(intentName);
        intent.putExtra("OTT_EVENT_STATUS", value);
        // The package restriction keeps these status broadcasts inside the app.
        intent.setPackage(ctx.getApplicationContext().getPackageName());
        ctx.sendBroadcast(intent);
      }
    } catch (Exception e) {
      // Any exception, including one from a null status object, is only logged here.
      OTLogger.c("Error : ", 6, "Send Broadcasts Failed " + e);
    }
  }

  /**
   * Returns true only when the configuration flag is "1" or "2", a consent record is given, and
   * its timestamp is greater than the server consent date in epoch milliseconds.
   */
  public boolean isSyncRequired(
      com.lansano.otpublishers.headless.Internal.authenticatedconsent.a authenticatedConsentObj,
      String serverConsentDate) {
    final Context ctx = this.context;
    // Same selection block as elsewhere. The linking step below wraps files in Preferences.b
    // without keeping the object.
    final SharedPreferences generalPref =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
    final boolean threadSafe = SdkFlags.cmpThreadSafe;
    final SharedPreferences cmpProfilePref;
    final SharedPreferences profilePref;
    final boolean profileEnabled;
    if (threadSafe
        && PreferenceUtils.readBoolean(
            (threadSafe
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
      cmpProfilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 0);
      profilePref = null;
      profileEnabled = true;
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String activeProfileId = generalPref.getString("OT_ACTIVE_PROFILE_ID", "");
      profilePref =
          new com.lansano.otpublishers.headless.Internal.Preferences.a(
              ctx, generalPref, activeProfileId, 1);
      cmpProfilePref = null;
      profileEnabled = true;
    } else {
      cmpProfilePref = null;
      profilePref = null;
      profileEnabled = false;
    }

    final SharedPreferences cmpDefaultPrefs =
        ctx.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
    final boolean threadSafeNow = SdkFlags.cmpThreadSafe;
    if (threadSafeNow
        && PreferenceUtils.readBoolean(
            (threadSafeNow
                    ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
                .getPreferences(),
            "OT_ENABLE_MULTI_PROFILE",
            Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          PreferenceUtils.logAndCreateBuilder(
              "activeprofileId = ",
              cmpProfileId,
              "OTCMP",
              3,
              "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      final SharedPreferences profileFile =
          PreferenceUtils.openProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
      new com.lansano.otpublishers.headless.Internal.Preferences.b(cmpDefaultPrefs, profileFile);
    } else if (PreferenceUtils.readBoolean(
        (SdkFlags.cmpThreadSafe
                ? new PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(ctx, "OTT_DEFAULT_USER", 0))
            .getPreferences(),
        "OT_ENABLE_MULTI_PROFILE",
        Boolean.FALSE)) {
      final String cmpProfileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
      final StringBuilder fileName =
          new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
      final com.lansano.otpublishers.headless.Internal.profile.a profileFiles =
          new com.lansano.otpublishers.headless.Internal.profile.a(ctx);
      final String fileId = profileFiles.o(cmpProfileId);
      final SharedPreferences profileFile =
          PreferenceUtils.openProfilePreferences(
              fileName, fileId == null ? profileFiles.n() : fileId, ctx, 0);
      new com.lansano.otpublishers.headless.Internal.Preferences.b(cmpDefaultPrefs, profileFile);
    }

    // The flag is read from the selected preferences with "0" as the default. A missing key
    // therefore means no sync.
    final String authenticatedConsentFlag =
        (SdkFlags.cmpThreadSafe && profileEnabled
                ? cmpProfilePref
                : profileEnabled ? profilePref : generalPref)
            .getString("OT_SDK_AUTHENTICATED_CONSENT_CONFIGURATION", "0");
    ConsentUtils.logValue(
        "getOTSDKAuthenticatedConsentConfiguration = ",
        3,
        authenticatedConsentFlag,
        "authenticatedConsentFlow");

    // A null consent record returns false whatever the flag says.
    if (authenticatedConsentFlag != null
        && !"0".equalsIgnoreCase(authenticatedConsentFlag)
        && authenticatedConsentObj != null) {
      // Field e holds the timestamp that readAuthenticatedConsent stored in epoch milliseconds.
      final long previousConsentTime = authenticatedConsentObj.e;
      // Flags other than "0", "1" and "2" pass the first test but fail here, and the method
      // returns false.
      if ("1".equalsIgnoreCase(authenticatedConsentFlag)
          || "2".equalsIgnoreCase(authenticatedConsentFlag)) {
        long currentTime;
        // Without API 26 or a usable server date, the server time becomes 0. Any positive stored
        // timestamp then triggers a sync.
        if (Build.VERSION.SDK_INT >= 26
            && !com.lansano.otpublishers.headless.Internal.a.h(serverConsentDate)) {
          currentTime = Instant.parse(serverConsentDate).toEpochMilli();
        } else {
          currentTime = 0L;
        }

        // Sync only when the stored consent is newer than the server's.
        final boolean isPreviousConsentMoreRecent = previousConsentTime > currentTime;

        OTLogger.c(
            "authenticatedConsentFlow",
            3,
            Floats.startMessage(
                    previousConsentTime,
                    "Date comparison - Previous consent timestamp: ",
                    ", Current server consent timestamp: ")
                .append(currentTime)
                .append(", Trigger sync: ")
                .append(isPreviousConsentMoreRecent)
                .toString());

        // Example: stored 5000 and server 3000 return true. Equal times such as 5000 and 5000
        // return false, because the comparison is strict.
        if (isPreviousConsentMoreRecent) {
          return true;
        }
      }
    }
    // Every other combination ends here without syncing.
    return false;
  }

  /**
   * Renames the two non-standard-stacks int keys in the app's default SharedPreferences to their
   * non-standard-texts names, keeping each value. A key that is absent is left alone.
   */
  public void migrateNonStandardKeys() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    final SharedPreferences.Editor editor = prefs.edit();

    if (prefs.contains("IABTCF_UseNonStandardStacks")) {
      OTLogger.c(
          "UpgradeHelper",
          3,
          "Migrating IABTCF_USENONSTANDARDSTACKS - > IABTCF_USENONSTANDARDTEXTS");

      // The value is read as an int with 0 as the default. The key is known to exist, so the
      // default is not used.
      int oldValue = prefs.getInt("IABTCF_UseNonStandardStacks", 0);

      // Removal and the new key are staged together, so one apply moves the value under the new
      // name.
      editor.remove("IABTCF_UseNonStandardStacks");
      editor.putInt("IABTCF_UseNonStandardTexts", oldValue);
      editor.apply();
    }

    // Handles the GPP form of the same key in the same way, on the same editor.
    if (prefs.contains("IABGPP_TCFEU2_UseNonStandardStacks")) {
      OTLogger.c(
          "UpgradeHelper",
          3,
          "Migrating IAB_GPP_USENONSTANDARDSTACKS - > IAB_GPP_USENONSTANDARDTEXTS");

      int oldValue = prefs.getInt("IABGPP_TCFEU2_UseNonStandardStacks", 0);

      editor.remove("IABGPP_TCFEU2_UseNonStandardStacks");
      editor.putInt("IABGPP_TCFEU2_UseNonStandardTexts", oldValue);
      // This second apply on the shared editor writes only the GPP change; the first block's edits
      // were already applied.
      editor.apply();
    }
  }

  /**
   * Lets retryConsentLogging rethrow any Throwable, checked or not, without declaring it. The
   * unchecked cast to T is erased, so no cast happens at runtime.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The method never returns normally. Its RuntimeException return type only lets callers write
    // throw sneakyThrow(...) so the compiler sees the path end.
    throw (T) thrown;
  }
}
