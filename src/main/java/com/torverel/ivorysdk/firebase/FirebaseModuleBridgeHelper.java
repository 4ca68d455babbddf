/*
 * Bridges native code to Firebase Analytics, Crashlytics, Cloud Messaging and Remote Config on
 * Android, with each feature gated by Ivory consent categories. Each Initialize method pushes the
 * current consent state into its SDK. It also registers a CONSENTS_SdkConsentChanged listener, so
 * every later consent change re-runs the matching UpdateCMPFlags method. The analytics logging
 * methods read _firebaseAnalytics without a null check, so Analytics_Initialize must run before
 * any of them. Asynchronous results (instance id, messaging token, remote config fetch and
 * activation) complete on BACKGROUND_EXECUTOR. They are reported back through consent ids, the
 * user profile, or the native callbacks declared at the end.
 */
package com.torverel.ivorysdk.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.JSONHelper;
import com.torverel.ivorysdk.core.PlatformHelper;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CrashlyticsCustomKeys;
import unnamed.ErrorReporter;
import unnamed.MessagingStore;
import unnamed.ConfigFetcher;
import unnamed.FirebaseAppHolder;
import unnamed.ConfigValueStore;
import unnamed.CustomKeysBuilder;
import unnamed.ConfigSuccessMapper;
import unnamed.ResultMapper;
import unnamed.ResultMapperColors;
import unnamed.ConfigValue;
import unnamed.ConfigSettings;
import unnamed.TaskExecutor;
import unnamed.ActivateConfigContinuation;
import unnamed.DebugCacheTask;
import unnamed.CacheSettings;
import unnamed.TopicSubscribeCallback;
import unnamed.InstanceIdTask;
import unnamed.Registrar;
import unnamed.EventLogRunnable;
import unnamed.CollectionEnabledRunnable;
import unnamed.UserIdRunnable;
import unnamed.ErrorLogRunnable;
import unnamed.RemoteConfigHolder;

public final class FirebaseModuleBridgeHelper 
{
	/**
	 * Cached thread pool shared by every completion listener in this class, so token, instance id
	 * and remote config results are handled on pool threads rather than the main thread; threads
	 * are created on demand and reused while idle.
	 */
	private static final java.util.concurrent.Executor BACKGROUND_EXECUTOR = java.util.concurrent.Executors.newCachedThreadPool();

	/// <summary>
	/// This map is for Ivory to Firebase event naming.
	/// </summary>
	private static final Map<String, String> _IvoryToFirebaseEventMap = new HashMap<String, String>();
	/**
	 * Filled once at class load; only ADS_AD_ImpressionTracked is renamed, so LogTrackedEvent
	 * treats every other event name as pass-through.
	 */
	static
	{
		_IvoryToFirebaseEventMap.put(Ivory_Java.SystemEvents.ADS_AD_ImpressionTracked, "ad_impression");
	}

	/// <summary>
	/// This map is for Ivory to Firebase parameter naming.
	/// </summary>
	private static final Map<String, String> _IvoryToFirebaseParametersMap = new HashMap<String, String>();
	static
	{
		// Keys are Ivory parameter names and values are Firebase names; identity pairs such as
		// ad_format are listed so the mapping stays explicit even when nothing changes.
		_IvoryToFirebaseParametersMap.put("ad_mediator",	"ad_platform");
		_IvoryToFirebaseParametersMap.put("adunit_id",	"ad_unit_name");
		_IvoryToFirebaseParametersMap.put("ad_format",	"ad_format");
		_IvoryToFirebaseParametersMap.put("ad_value",		"value");
		_IvoryToFirebaseParametersMap.put("ad_currency",	"currency");
		_IvoryToFirebaseParametersMap.put("ad_source",	"ad_source");
	}

	//--------------------------------------------------

	private FirebaseAnalytics _firebaseAnalytics;

	//--------------------------------------------------

	private void Analytics_Disable() 
	{
	}

	private boolean Analytics_Initialize() 
	{
		// Must be assigned before Analytics_UpdateCMPFlags runs below, because that method
		// dereferences _firebaseAnalytics.
		_firebaseAnalytics = FirebaseAnalytics.getInstance(PlatformHelper.Instance.GetApplication());

		//--- Setup flags
		if(!Ivory_Java.Instance.Consents.IsReady()) {
			// Only a warning: initialization continues and consent statuses are read as they
			// currently stand.
			Ivory_Java.Instance.Debug.AddWarning("Firebase Analytics_Initialize is called but Consents modules is not initialized.", false);
		}
		// Applies the consent state immediately, since the listener below only reacts to later
		// changes.
		Analytics_UpdateCMPFlags();

		//--- Subscribe
		Ivory_Java.Instance.Events.SystemAddRemovableListener(Ivory_Java.SystemEvents.CONSENTS_SdkConsentChanged, (event_name, event_data) -> 
			{
				// Re-applies all analytics consent tags, the personalized-ads property, collection
				// flags and the instance id report on every consent change.
				Analytics_UpdateCMPFlags();
				return false;
			});

		return true;
	}

	private boolean Analytics_LoadConfig(boolean do_not_cache) 
	{
		// Runs only when caching is allowed and Performance consent is ConsentGiven; nothing here
		// ever sets a DENIED value.
		if(!do_not_cache && Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) == Ivory_Java.ConsentStatus.ConsentGiven) 
		{
			// Obtains its own FirebaseAnalytics instance instead of reading _firebaseAnalytics, so
			// this path does not read that field.
			com.google.firebase.analytics.FirebaseAnalytics analytic = com.google.firebase.analytics.FirebaseAnalytics.getInstance(PlatformHelper.Instance.GetApplication());
			Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consents = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
			// Only ANALYTICS_STORAGE is set here; the ad-related consent types keep whatever
			// Analytics_UpdateCMPFlags last applied.
			consents.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
			analytic.setConsent(consents);
			zzfb analytic_sdk = analytic.a_4;
			analytic_sdk.c(new CollectionEnabledRunnable(analytic_sdk, Boolean.TRUE));
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		}

		return true;
	}

	/// <summary>
	/// Called when CMP preferences has change.
	/// </summary>
	private void Analytics_UpdateCMPFlags()
	{
		//--- Update tags.
		Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> tags = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
		// Only ConsentGiven maps to GRANTED; every other status, including an undecided one, maps
		// to DENIED. Performance drives analytics storage, while Targeting drives all three
		// ad-related types.
		tags.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
				Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) == Ivory_Java.ConsentStatus.ConsentGiven ?
					FirebaseAnalytics.ConsentStatus.GRANTED :
					FirebaseAnalytics.ConsentStatus.DENIED);
		tags.put(FirebaseAnalytics.ConsentType.AD_STORAGE,
				Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Targeting) == Ivory_Java.ConsentStatus.ConsentGiven ?
					FirebaseAnalytics.ConsentStatus.GRANTED :
					FirebaseAnalytics.ConsentStatus.DENIED);
		tags.put(FirebaseAnalytics.ConsentType.AD_USER_DATA,
				Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Targeting) == Ivory_Java.ConsentStatus.ConsentGiven ?
					FirebaseAnalytics.ConsentStatus.GRANTED :
					FirebaseAnalytics.ConsentStatus.DENIED);
		tags.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
				Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Targeting) == Ivory_Java.ConsentStatus.ConsentGiven ?
					FirebaseAnalytics.ConsentStatus.GRANTED :
					FirebaseAnalytics.ConsentStatus.DENIED);
		_firebaseAnalytics.setConsent(tags);

		//--- Update personalized ads.
		String personalized_ads = Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Targeting) == Ivory_Java.ConsentStatus.ConsentGiven ?
					"true":
					"false";
		// The property value is the string "true" or "false", built from the same Targeting check
		// as the ad consent types above.
		zzfb property_sdk = _firebaseAnalytics.a_4;
		property_sdk.c(new EventLogRunnable(property_sdk, null, "allow_personalized_ads", personalized_ads, false));

		//--- Update FirebaseCrashlytic.
		boolean collection_enabled = Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) == Ivory_Java.ConsentStatus.ConsentGiven;
		// Collection for analytics and for Crashlytics both follow Performance consent, so
		// revoking it turns both off.
		zzfb collection_sdk = _firebaseAnalytics.a_4;
		collection_sdk.c(new CollectionEnabledRunnable(collection_sdk, collection_enabled));
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) == Ivory_Java.ConsentStatus.ConsentGiven);

		//--- Track & report Analytics ID.
		FirebaseAnalytics analytics = _firebaseAnalytics;
		Task instance_id_task;
		try {
			TaskExecutor executor;
			// Lazily creates one executor and stores it in b_3 under a class-wide lock, so
			// concurrent callers share a single executor: no core threads, at most one worker, 30
			// second keep-alive, and room for 100 queued tasks.
			synchronized (FirebaseAnalytics.class) {
				executor = analytics.b_3;
				if(executor == null) {
					executor = analytics.b_3 = new TaskExecutor(0, 1, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(100));
				}
			}
			instance_id_task = Tasks.call(executor, new InstanceIdTask(analytics));
		}
		catch(RuntimeException runtime_exc) {
			// A scheduling failure is logged and turned into a failed task, so the listener below
			// still runs and records "error".
			zzfb error_sdk = analytics.a_4;
			error_sdk.c(new ErrorLogRunnable(error_sdk, "Failed to schedule task for getAppInstanceId", (Object) null));
			instance_id_task = Tasks.forException(runtime_exc);
		}
		instance_id_task.addOnCompleteListener(BACKGROUND_EXECUTOR, new OnCompleteListener<String>() {
				@Override
				public void onComplete(Task<String> task) {
					if(task.isSuccessful()) {
						String id = task.getResult();
						// A successful null id is stored as the literal string "null", keeping it
						// distinct from the "error" recorded on failure.
						Ivory_Java.Instance.Consents.SetConsentId("firebase_app_instance_id", id != null ? id : "null");
					} 
					else {
						Ivory_Java.Instance.Consents.SetConsentId("firebase_app_instance_id", "error");
					}
				}
			});
	}

	//--------------------------------------------------

	private void LogException(Throwable exception)
	{
		// Exceptions reach Crashlytics only with Performance ConsentGiven; otherwise they are
		// dropped silently, which also applies to the JSON errors routed here from the logging
		// methods.
		if(Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Performance) != Ivory_Java.ConsentStatus.ConsentGiven) {
			return;
		}

		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
	}

	private void LogEvent(String name)
	{
		// Logs an event with no parameters.
		zzfb sdk = _firebaseAnalytics.a_4;
		sdk.c(new EventLogRunnable(sdk, null, name, null, false));
	}

	private void LogEvent(String name, String arguments)
	{
		try
		{
			// Names longer than 40 characters are cut to their first 40; for example, a 45
			// character name loses its last 5. A null name throws NullPointerException here, and
			// that exception is not caught.
			if(name.length() <= 40) 
			{
				// Malformed JSON throws JSONException, which is sent to LogException, and no event
				// is logged.
				Bundle bundle = JSONHelper.JsonStringToBundle(arguments, true);
				zzfb sdk = _firebaseAnalytics.a_4;
				sdk.c(new EventLogRunnable(sdk, null, name, bundle, false));
			} else 
			{
				String short_name = name.substring(0, 40);
				Bundle bundle = JSONHelper.JsonStringToBundle(arguments, true);
				zzfb sdk = _firebaseAnalytics.a_4;
				sdk.c(new EventLogRunnable(sdk, null, short_name, bundle, false));
			}
		}
		catch(JSONException json_exc) 
		{
			LogException(json_exc);
		}
	}

	private void LogTrackedEvent(String name, String arguments)
	{
		String firebase_event_name;
		Bundle bundle;
		try 
		{
			// Mapped events get parameter keys renamed. For example, ADS_AD_ImpressionTracked with
			// {"ad_mediator":"x","ad_value":0.5,"foo":1} becomes "ad_impression" with
			// ad_platform=x, value=0.5, foo=1.
			if(_IvoryToFirebaseEventMap.containsKey(name)) 
			{
				firebase_event_name = _IvoryToFirebaseEventMap.get(name);

				JSONObject json = JSONHelper.JsonStringToJson(arguments, true);
				JSONObject new_json = new JSONObject();

				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Unmapped keys are copied unchanged. If the input holds both a source key and
					// its target name (for example "ad_value" and "value"), the one iterated last
					// wins.
					if(_IvoryToFirebaseParametersMap.containsKey(key)) {
						new_json.put(_IvoryToFirebaseParametersMap.get(key), json.get(key));
					}
					else{
						new_json.put(key, json.get(key));
					}
				}

				bundle = JSONHelper.JsonToBundle(new_json, true);
			} else {

				//--- Treat any other as a random event.
				firebase_event_name = name;
				// Unmapped events keep their name and raw parameters. Unlike LogEvent, the name is
				// never truncated to 40 characters here.
				bundle = JSONHelper.JsonStringToBundle(arguments, true);
			}
		}
		catch(JSONException json_exc) 
		{
			LogException(json_exc);
			// Nothing is logged when the arguments cannot be parsed.
			return;
		}

		// Applies to both branches: "level-up" becomes "level_up".
		firebase_event_name = firebase_event_name.replace('-', '_');
		zzfb sdk = _firebaseAnalytics.a_4;
		sdk.c(new EventLogRunnable(sdk, null, firebase_event_name, bundle, false));
	}

	private void SetUserId(String user_id)
	{
		zzfb sdk = _firebaseAnalytics.a_4;
		sdk.c(new UserIdRunnable(sdk, user_id));
		// The same id is also recorded as a consent id, so the consents module sees what analytics
		// was given.
		Ivory_Java.Instance.Consents.SetConsentId("firebase_user_id", user_id);
	}

	private void SetUserProperty(String property_name, String property_value)
	{
		zzfb sdk = _firebaseAnalytics.a_4;
		// Uses the same runnable form as the allow_personalized_ads property, with a string value
		// instead of a Bundle.
		sdk.c(new EventLogRunnable(sdk, null, property_name, property_value, false));
	}

	//--------------------------------------------------

	private void Profilers_Disable() 
	{
	}

	private boolean Profilers_Initialize() 
	{
		//--- Setup flags
		Profilers_UpdateCMPFlags();

		//--- Subscribe
		Ivory_Java.Instance.Events.SystemAddRemovableListener(Ivory_Java.SystemEvents.CONSENTS_SdkConsentChanged, (event_name, event_data) -> 
			{
				// Profilers_UpdateCMPFlags has an empty body, so this listener has no effect on
				// any SDK.
				Profilers_UpdateCMPFlags();
				return false;
			});

		return true;
	}

	/// <summary>
	/// Called when CMP preferences has change.
	/// </summary>
	private void Profilers_UpdateCMPFlags()
	{
	}

	//--------------------------------------------------

	private void StartTrace(String trace)
	{
		// Trace calls do nothing beyond logging this warning.
		PlatformHelper.Instance.LogWarningNative("Firebase performance has been removed in 4.10.3");
	}

	private void StopTrace(String trace)
	{
		PlatformHelper.Instance.LogWarningNative("Firebase performance has been removed in 4.10.3");
	}

	private void SetTraceAttribute(String trace, String name, String value)
	{
		PlatformHelper.Instance.LogWarningNative("Firebase performance has been removed in 4.10.3");
	}

	private String GetTraceAttribute(String trace, String name)
	{
		PlatformHelper.Instance.LogWarningNative("Firebase performance has been removed in 4.10.3");
		// Callers always get null.
		return null;
	}

	private void IncrementTraceMetric(String trace, String metric, long incrementBy)
	{
		PlatformHelper.Instance.LogWarningNative("Firebase performance has been removed in 4.10.3");
	}

	//--------------------------------------------------

	private void Notifications_Disable() 
	{
	}

	private boolean Notifications_Initialize() 
	{
		//--- Setup flags
		if(!Ivory_Java.Instance.Consents.IsReady()) {
			// Only a warning; the flags below are still applied from the current consent status.
			Ivory_Java.Instance.Debug.AddWarning("Firebase Notifications_Initialize is called but Consents modules is not initialized.", false);
		}
		Notifications_UpdateCMPFlags();

		//--- Subscribe
		Ivory_Java.Instance.Events.SystemAddRemovableListener(Ivory_Java.SystemEvents.CONSENTS_SdkConsentChanged, (event_name, event_data) -> 
			{
				Notifications_UpdateCMPFlags();
				return false;
			});

		return true;
	}
	
	public void Notifications_GetToken()
	{
		// The listener runs on BACKGROUND_EXECUTOR, so the native callbacks are invoked from a
		// pool thread.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(BACKGROUND_EXECUTOR, new OnCompleteListener<String>() {
			@Override
			public void onComplete(Task<String> task) {
				try {
					JSONObject json = new JSONObject();
					json.put("name", "Firebase");

					// On failure the payload is {"name":"Firebase","errors":[message]}, with a
					// fixed message when the task carries no exception.
					if (!task.isSuccessful()) {
						JSONArray arr = new JSONArray();
						if(task.getException() != null)
						{
							arr.put("Getting FCM registration token failed\n" + task.getException().getMessage());
						}
						else
						{
							arr.put("Getting FCM registration token failed with null exception.");
						}

						json.put("errors", arr);
						OnSettingsChangedFailed(json.toString());
					} else {
						// On success the payload is
						// {"name":"Firebase","fcm_token":token,"fcm_token_changed":bool}.
						String token = task.getResult();
						json.put("fcm_token", token);

						//--- Send Changed Event
						boolean token_changed = !token.equals(Ivory_Java.Instance.UserProfile.GetNotificationsToken());
						// The comparison must happen before SetNotificationsToken below; otherwise
						// the stored token would already equal the new one, and the flag would
						// always be false.
						json.put("fcm_token_changed", token_changed);

						Ivory_Java.Instance.UserProfile.SetNotificationsToken(token);
						OnSettingsChanged(json.toString());
					}
				}
				catch(JSONException e) {

					// A JSON failure sends no native callback, so the caller sees neither success
					// nor failure.
					LogException(e);
				}

			}
		});
	}
	
	private void Notifications_SetTag(String tag)
	{
		// onSuccessTask runs the subscribe step only if the task in h succeeds. The returned task
		// is not observed, so failures reach no caller.
		FirebaseMessaging.getInstance().h.onSuccessTask(new TopicSubscribeCallback(tag, 1));
	}

	/// <summary>
	/// Called when CMP preferences has change.
	/// </summary>
	private void Notifications_UpdateCMPFlags()
	{
		// Only Functional ConsentGiven enables auto-init; any other status disables it.
		boolean enabled = Ivory_Java.Instance.Consents.GetUserConsentStatus(Ivory_Java.ConsentCategory.Functional) == Ivory_Java.ConsentStatus.ConsentGiven ?
			true :
			false;

		FirebaseMessaging messaging = FirebaseMessaging.getInstance();
		MessagingStore store = messaging.e;
		// The whole update runs under the store's lock, so the pending task removal, the
		// preference write and the autoInitEnabled flag change together for other users of the
		// same store.
		synchronized (store) {
			store.prepare();
			ResultMapper pendingTask = (ResultMapper) store.pendingTask;
			// Any pending task is removed from the registrar and cleared before the new state is
			// written.
			if (pendingTask != null) {
				((Registrar) store.registrar).remove(pendingTask);
				store.pendingTask = null;
			}

			FirebaseAppHolder firebaseApp = ((FirebaseMessaging) store.messaging).a;
			firebaseApp.ensureInitialized();
			Context context = firebaseApp.context;
			// Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously, but the
			// in-memory preferences reflect the new value at once.
			SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
			android.content.SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("auto_init", enabled);
			edit.apply();
			// k is called only when enabling; disabling just stores false.
			if (enabled) {
				((FirebaseMessaging) store.messaging).k();
			}
			// Set last, after the preference is persisted.
			store.autoInitEnabled = enabled;
		}
	}

	//--------------------------------------------------

	private void DownloadAndCacheRemoteConfig()
	{
		// Fetches without activating, so new values are cached but not yet visible to the getters
		// until ApplyCachedRemoteConfig runs.
		RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.getInstance();
		ConfigFetcher configFetcher = remoteConfigHolder.fetcher;

		// The fetch interval comes from the stored setting, defaulting to 43200 seconds (12
		// hours), so a call within that window may be served from the existing fetch.
		configFetcher
				.fetch(((ConfigSettings) configFetcher.settings)
						.prefs
						.getLong("minimum_fetch_interval_in_seconds",
								43200L)
				)
				.onSuccessTask(ConfigSuccessMapper.INSTANCE, new ResultMapperColors(11))
				.addOnCompleteListener(BACKGROUND_EXECUTOR, this::lambdaDownloadAndCacheRemoteConfig);
	}

	private void DownloadAndApplyRemoteConfig()
	{
		RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.getInstance();
		ConfigFetcher configFetcher = remoteConfigHolder.fetcher;

		// Same fetch as DownloadAndCacheRemoteConfig, followed by activation on the holder's
		// executor; the task result is the Boolean passed to OnRemoteConfigApplied.
		configFetcher
				.fetch(((ConfigSettings) configFetcher.settings)
						.prefs
						.getLong("minimum_fetch_interval_in_seconds",
								43200L)
				)
				.onSuccessTask(ConfigSuccessMapper.INSTANCE, new ResultMapperColors(11))
				.onSuccessTask(remoteConfigHolder.executor, new ActivateConfigContinuation(remoteConfigHolder))
				.addOnCompleteListener(BACKGROUND_EXECUTOR, this::lambdaDownloadAndApplyRemoteConfig);
	}

	private void ApplyCachedRemoteConfig()
	{
		// Activates previously fetched values without a network request; the Boolean result is
		// reported through OnRemoteConfigApplied.
		RemoteConfigHolder.getInstance().activateCached().addOnCompleteListener(BACKGROUND_EXECUTOR, this::lambdaApplyCachedRemoteConfig);
	}

	private boolean RemoteConfigs_Initialize(String default_config_resource) 
	{
		Context context = PlatformHelper.Instance.GetApplication();

		// Access Firebase RemoteConfig holder.
		RemoteConfigHolder remote_config_holder = RemoteConfigHolder.getInstance();

		//--- Configure Cache
		if(Ivory_Java.Instance.UserProfile.IsDebugFlagActive("firebase_rc_debug_disable_cache", false))
		{
			// With the debug flag set, a zero value is copied into a fresh settings object and
			// submitted to the holder's executor. The returned task is not awaited, so it may
			// finish after this method returns.
			CacheSettings settings_builder = new CacheSettings();
			settings_builder.value = 0L;
			CacheSettings settings = new CacheSettings();
			settings.value = settings_builder.value;
			Tasks.call(remote_config_holder.executor, new DebugCacheTask(3, remote_config_holder, settings));
		}

		//--- Default config.
		// Load default parameter values.
		int resource = context.getResources().getIdentifier(default_config_resource, "xml", context.getPackageName());
		// getIdentifier returns 0 when no xml resource has that name, so defaults are only set
		// when the resource exists.
		if(resource > 0) 
		{
			Context holder_context = remote_config_holder.context;
			HashMap<String, String> defaults = new HashMap<String, String>();
			try
			{
				Resources resources = holder_context.getResources();
				if(resources == null)
				{
					Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
				}
				else
				{
					XmlPullParser xml = resources.getXml(resource);
					int eventType = xml.getEventType();
					String tag = null;
					String key = null;
					String value = null;
					// Works as a small state machine: a start tag records its name, text under key
					// or value is kept, and any end tag clears the name. For example,
					// <entry><key>a</key><value>1</value></entry> adds a=1.
					for(; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next())
					{
						if(eventType == XmlPullParser.START_TAG) {
							tag = xml.getName();
						}
						else if(eventType == XmlPullParser.END_TAG) {
							// An entry is stored only when both key and value were seen; both are
							// reset after every entry, so fields never leak into the next one.
							if(xml.getName().equals("entry")) {
								if(key != null && value != null) {
									defaults.put(key, value);
								}
								else {
									Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
								}
								key = null;
								value = null;
							}
							tag = null;
						}
						else if(eventType == XmlPullParser.TEXT && tag != null) {
							switch(tag) {
								case "key":
									key = xml.getText();
									break;
								case "value":
									value = xml.getText();
									break;
								default:
									Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
									break;
							}
						}
					}
				}
			}
			catch(XmlPullParserException | IOException parse_exc)
			{
				// Entries parsed before the error are kept, since setDefaults still runs after the
				// catch.
				Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", parse_exc);
			}
			// Also runs when the resources are null, in which case the map passed is empty.
			remote_config_holder.setDefaults(defaults);
		}

		return true;
	}

	private String GetStringValue(String key)
	{
		// Delegates to the holder; no default handling happens here, unlike the typed getters.
		return RemoteConfigHolder.getInstance().getString(key);
	}

	private boolean GetBooleanValue(String key, boolean default_value) 
	{
		ConfigValue value = RemoteConfigHolder.getInstance().valueStore.getValue(key);
		// When source is 0, the caller's default is returned without parsing.
		if(value.source == 0) {
			return default_value;
		}

		try {
			String text = (value.source == 0 ? "" : value.text).trim();
			// Text is trimmed first. It is true if it matches TRUE_PATTERN, false if it matches
			// FALSE_PATTERN, and anything else throws and falls back to default_value.
			if(ConfigValueStore.TRUE_PATTERN.matcher(text).matches()) {
				return true;
			}
			if(!ConfigValueStore.FALSE_PATTERN.matcher(text).matches()) {
				throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a boolean.");
			}
			return false;
		}
		catch(IllegalArgumentException illegal_argument_exc) 
		{
			return default_value;
		}
	}

	private double GetDoubleValue(String key, double default_value)
	{
		ConfigValue value = RemoteConfigHolder.getInstance().valueStore.getValue(key);
		if(value.source == 0) {
			return default_value;
		}

		try {
			String text = (value.source == 0 ? "" : value.text).trim();
			try {
				// For example, "3.5" returns 3.5, while "abc" throws NumberFormatException, which
				// is wrapped and caught below, so default_value is returned.
				return Double.valueOf(text);
			}
			catch(NumberFormatException number_format_exc) {
				throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a double.", number_format_exc);
			}
		}
		catch(IllegalArgumentException illegal_argument_exc) 
		{
			return default_value;
		}
	}

	private long GetLongValue(String key, long default_value) 
	{
		ConfigValue value = RemoteConfigHolder.getInstance().valueStore.getValue(key);
		if(value.source == 0) {
			return default_value;
		}

		try {
			String text = (value.source == 0 ? "" : value.text).trim();
			try {
				// Long.valueOf rejects decimals and out-of-range text. Both "12.0" and
				// "9223372036854775808" throw and fall back to default_value.
				return Long.valueOf(text);
			}
			catch(NumberFormatException number_format_exc) {
				throw new IllegalArgumentException("[Value: " + text + "] cannot be converted to a long.", number_format_exc);
			}
		}
		catch(IllegalArgumentException illegal_argument_exc) 
		{
			return default_value;
		}
	}

	private void RemoteConfigs_Disable() 
	{
	}

	//--------------------------------------------------

	/// <summary>
	/// Called on BACKGROUND_EXECUTOR when the download-and-cache task completes.
	/// </summary>
	private void lambdaDownloadAndCacheRemoteConfig(Task<?> task)
	{
		if(task.isSuccessful()) {
			// Only the download is reported, because this chain never activates.
			OnRemoteConfigDownloaded();
		} 
		else {
			OnRemoteConfigDownloadFailed();
		}
	}

	/// <summary>
	/// Called on BACKGROUND_EXECUTOR when the download-and-apply task completes.
	/// </summary>
	private void lambdaDownloadAndApplyRemoteConfig(Task<?> task)
	{
		if(task.isSuccessful()) {
			// On success both callbacks fire, download first.
			OnRemoteConfigDownloaded();
			OnRemoteConfigApplied((Boolean) task.getResult());
		}
		else {
			// A failure at any stage, including activation after a good fetch, reports both
			// download and apply as failed.
			OnRemoteConfigDownloadFailed();
			OnRemoteConfigApplyFailed();
		}
	}

	/// <summary>
	/// Called on BACKGROUND_EXECUTOR when the apply-cached task completes.
	/// </summary>
	private void lambdaApplyCachedRemoteConfig(Task<?> task)
	{
		if(task.isSuccessful()) {
			// The Boolean result of activateCached is passed straight to native code.
			OnRemoteConfigApplied((Boolean) task.getResult());
		}
		else {
			OnRemoteConfigApplyFailed();
		}
	}

	/// <summary>
	/// Called on BACKGROUND_EXECUTOR when the forced fetch task completes.
	/// </summary>
	private void lambdaRemoteConfigsRenderDebug(Task<?> task)
	{
		if(task.isSuccessful()) {
			// A forced fetch only caches values, so a successful one is followed by activation
			// here; a failed one reports nothing.
			ApplyCachedRemoteConfig();
		}

	}

	//--------------------------------------------------

	private void AnalyticsRenderDebug()
	{
		// Prints the project id and the app id of the same app holder; ensureInitialized is called
		// before each read of options.
		FirebaseAppHolder project_app = FirebaseAppHolder.getInstance();
		project_app.ensureInitialized();
		Ivory_Java.Instance.Debug.ImGuiText("projectId:" + project_app.options.projectId);
		FirebaseAppHolder application_app = FirebaseAppHolder.getInstance();
		application_app.ensureInitialized();
		Ivory_Java.Instance.Debug.ImGuiText("applicationId:" + application_app.options.appId);

		if(Ivory_Java.Instance.Debug.ImGuiCollapsingHeader("Crashlytics")) 
		{
			if(Ivory_Java.Instance.Debug.ImGuiButton("Test Crash")) {
				// Returns right after reporting, so the remaining buttons are not drawn in this
				// pass.
				ErrorReporter.report("Test Crash");
				return;
			}

			if(Ivory_Java.Instance.Debug.ImGuiButton("Test Custom Keys")) 
			{
				// The map is attached to the builder before it is filled; the keys are built from
				// the builder. Float.toString(1.01f) gives "1.01".
				CustomKeysBuilder builder = new CustomKeysBuilder();
				HashMap<String, String> values = new HashMap<String, String>();
				builder.values = values;
				values.put("string key", "string value");
				values.put("string key 2", "string  value 2");
				values.put("boolean key", Boolean.toString(true));
				values.put("boolean key 2", Boolean.toString(false));
				values.put("float key", Float.toString(1.01f));
				values.put("float key 2", Float.toString(2.02f));
				final CrashlyticsCustomKeys keys = new CrashlyticsCustomKeys(builder);
				FirebaseCrashlytics.getInstance().setCustomKeys(keys);
			}

			if(Ivory_Java.Instance.Debug.ImGuiButton("Test Custom Log Message")) {
				FirebaseCrashlytics.getInstance().log("Sample Custom Log Message");
			}

			if(Ivory_Java.Instance.Debug.ImGuiButton("Report non-fatal exception")) {
				FirebaseCrashlytics.getInstance().recordException(new Exception("non-fatal exception"));
			}
		}
	}

	private void RemoteConfigs_RenderDebug() 
	{
		if (Ivory_Java.Instance.Debug.ImGuiButton("Force fetch and activate"))
		{
			RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.getInstance();

			// A fetch interval of 0 forces a network fetch regardless of the stored minimum;
			// activation happens in lambdaRemoteConfigsRenderDebug.
			remoteConfigHolder.fetcher
					.fetch(0L)
					.onSuccessTask(ConfigSuccessMapper.INSTANCE, new ResultMapperColors(10))
					.addOnCompleteListener(BACKGROUND_EXECUTOR, this::lambdaRemoteConfigsRenderDebug);
		}

		//--- Remote values list
		if(Ivory_Java.Instance.Debug.ImGuiCollapsingHeader("Key-Value Pairs")) 
		{
			ConfigValueStore configValueStore = RemoteConfigHolder.getInstance().valueStore;
			// The union of default and active keys; the set removes keys present in both, so each
			// key is listed once with its resolved value.
			java.util.Set<String> keys = new java.util.HashSet<String>();
			keys.addAll(ConfigValueStore.keysOf(configValueStore.defaultValues));
			keys.addAll(ConfigValueStore.keysOf(configValueStore.activeValues));

			Map<String, ConfigValue> config_map = new HashMap<String, ConfigValue>();
			for(String key : keys){
				config_map.put(key, configValueStore.getValue(key));
			}

			//--- Show data.
			for(Map.Entry<String, ConfigValue> entry : config_map.entrySet()){
				Ivory_Java.Instance.Debug.ImGuiText("Key:" + entry.getKey());
				ConfigValue v = entry.getValue();
				// Values whose source is 0 are shown as empty text.
				Ivory_Java.Instance.Debug.ImGuiText("Value:".concat(v.source == 0 ? "" : v.text));
			}
		}

		//--------------------------------------------------

		boolean disable_cache = Ivory_Java.Instance.UserProfile.IsDebugFlagActive("firebase_rc_debug_disable_cache", false);
		// Toggling stores the opposite of the previous flag. The flag is read by
		// RemoteConfigs_Initialize, so changing it here does not reconfigure the running holder.
		boolean new_disable_cache = Ivory_Java.Instance.Debug.ImGuiCheckbox("Do not cache", disable_cache);
		if(new_disable_cache != disable_cache) {
			Ivory_Java.Instance.UserProfile.SetDebugFlagActive("firebase_rc_debug_disable_cache", !disable_cache);
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------------

	private native void OnSettingsChanged(String json);
	/**
	 * Implemented in native code through JNI; like the other callbacks below, it is invoked from
	 * BACKGROUND_EXECUTOR threads.
	 */
	private native void OnSettingsChangedFailed(String json);

	private native void OnRemoteConfigApplied(boolean success);
	private native void OnRemoteConfigApplyFailed();
	private native void OnRemoteConfigDownloaded();
	private native void OnRemoteConfigDownloadFailed();

	//------------------------------------------------------------------------------------------------------------------------------------

	public void LogException(String description, String exception) 
	{
		// Joins the two strings with a newline, so ("Load", "timeout") records "Load\ntimeout". It
		// is still subject to the Performance consent check in LogException.
		LogException(new Exception(String.join("\n", description, exception)));
	}

}
