/*
 * Runs one of several background jobs as a Callable, chosen by kind, with source cast to the type
 * that kind expects, so a kind and its source must be passed together or call fails with
 * ClassCastException. Most kinds return null. Kind 8 returns the loaded value, and the default
 * kind returns whether the config file was written. Kinds 2 and 3 lock on the source object
 * itself, while kind 0 locks on the shared snapshot's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import androidx.core.os.OperationCanceledException;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CallableTask implements Callable {
	
	public final Object source;
	public final int kind;
	
	public CallableTask(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}
	
	@Override
	public Object call() throws IOException {
		int kind = this.kind;
		Object source = this.source;
		
		switch (kind) {
			case 0 :
				ConfigSyncTask task = (ConfigSyncTask) source;
				ConfigSnapshot snapshot = task.configSnapshot;
				Object lock = snapshot.lock;
				
				// The snapshot's lock makes the null check and the assignment of deviceIdRecord
				// one step, so each task builds at most one record and later calls return at once.
				synchronized (lock) {
					if (task.deviceIdRecord != null) {
						return null;
					}
					
					if (task.idProvider.getDeviceId() != null) {
						CleverTapInstanceConfig instanceConfig = task.config;
						String deviceId = task.idProvider.getDeviceId();
						DeviceInfoProvider provider = task.factory.createProvider(task.profileId);
						ConfigSnapshot other = task.configSnapshot;
						SyncRequest request = task.request;
						boolean enabled = FeatureFlags.enabled;
						// The hash comes from the same device ID stored in the record, and the
						// enabled flag is read from the global FeatureFlags once, when the record
						// is built.
						DeviceIdRecord record = new DeviceIdRecord();
						record.lock = new Object();
						record.deviceId = deviceId;
						record.deviceInfo = provider;
						record.deviceHash = provider.computeHash(deviceId);
						record.enabled = enabled;
						record.configSnapshot = other;
						record.request = request;
						record.config = instanceConfig;
						task.deviceIdRecord = record;
					} else {
						// Without a device ID no record is made and the job simply ends. The
						// message is printed only when the configured log level is INFO or more
						// verbose.
						Logger2 logger = task.config.b();
						if (logger.logLevel >= CleverTapLogLevel.INFO.intValue()) {
							Log.i("CleverTap", "CRITICAL : No device ID found!");
						}
					}
					
					return null;
				}
				
			case 1 :
				((QueueFlusher) source).flushQueue();
				return null;
				
			case 2 :
				return flushPushQueue();
				
			case 3 :
				return flushInAppQueue();
				
			case 4 :
				DailyEventSync sync = (DailyEventSync) source;
				CleverTapInstanceConfig config = (CleverTapInstanceConfig) sync.config;
				
				// Any failure while queuing is logged and swallowed, so this job always completes
				// with null.
				try {
					Logger2 logger = config.b();
					String string = config.b;
					logger.getClass();
					Logger2.warn(string, "Queuing daily events");
					sync.queueEvents(null, false);
				} catch (Throwable ignored) {
					Logger2 loggers = config.b();
					String string = config.b;
					loggers.getClass();
					Logger2.error(string, "Daily profile sync failed", ignored);
				}
				
				return null;
				
			case 5 :
				// Here source is a runner whose target holds the profile work. The context is
				// saved on the session store and pending events are flushed before the profile is
				// synced with the payload.
				ProfileSyncTask psTask = (ProfileSyncTask) ((TaskRunner) source).target;
				HistoryEventRegistry store = (HistoryEventRegistry) ((DailyEventSync)psTask.dailyEventSync).sessionStore;
				Context context = psTask.context;
				store.saveContext(context);
				DailyEventSync syncs = (DailyEventSync) psTask.dailyEventSync;
				syncs.flush();
				context = psTask.context;
				JSONObject payload = (JSONObject) psTask.payload;
				syncs.syncProfile(psTask.key, context, payload);
				return null;
				
			case 6 :
				ConnectionTask connection = (ConnectionTask) source;
				connection.connect(connection.target);
				return null;
				
			case 7 :
				ReconnectTask reconnect = (ReconnectTask) source;
				reconnect.reconnect(reconnect.target);
				return null;
				
			case 8 :
				AsyncLoadTask loadTask = (AsyncLoadTask) source;
				AtomicBoolean flag = loadTask.cancelled;
				// Marks the load as started before any work, even if loading then fails.
				loadTask.started.set(true);
				Object value = null;
				
				try {
					// 10 is Android's background thread priority, so the load does not compete
					// with the UI thread.
					android.os.Process.setThreadPriority(10);
					
					try {
						value = loadTask.loader.onLoadInBackground();
					} catch (OperationCanceledException throwable) {
						if (!flag.get()) {
							throw throwable;
						}
					}
					
					Binder.flushPendingCommands();
				} catch (Throwable throwable) {
					try {
						flag.set(true);
						throw throwable;
					} finally {
						loadTask.deliverResult(value);
					}
				}
				
				loadTask.deliverResult(value);
				return value;
				
			default :
				ConfigUpdateTask tTask = (ConfigUpdateTask) source;
				CleverTapInstanceConfig cfg = (CleverTapInstanceConfig) tTask.config;
				
				// Writes a copy of the config map without fetch_min_interval_seconds, so the
				// caller's map is left unchanged and that key is not persisted. Returns TRUE on
				// success and FALSE after logging any Exception.
				try {
					Object rawMap = tTask.configMap;
					Map map = (Map) rawMap;
					HashMap copy = new HashMap(map);
					copy .remove("fetch_min_interval_seconds");
					CreationContext t = (CreationContext) tTask.creationContext;
					String configKey = "Product_Config_" + cfg.b + "_" + (String) tTask.profileKey;
					t .writeConfigFile(configKey, "config_settings.json", new JSONObject(copy));
				} catch (Exception e) {
					e.printStackTrace();
					Logger2 logger = cfg.b();
					String str = ConfigNameUtil.getConfigName(cfg);
					String message = "UpdateConfigToFile failed: " + e.getLocalizedMessage();
					logger.getClass();
					Logger2.warn(str, message);
					return Boolean.FALSE;
				}
				
				return Boolean.TRUE;
		}
	}
	
	/**
	 * Under the cache's monitor, and only while journalWriter is set, trims the cache to size.
	 * When needsRebuild says so, it also rewrites the journal and resets redundantOpCount to zero.
	 */
	private Object flushInAppQueue() throws IOException {
		DiskLruCache cache = (DiskLruCache) source;
		
		synchronized (cache) {
			DiskLruCache c = (DiskLruCache) source;
			if (c.journalWriter != null) {
				c.trimToSize();
				DiskLruCache cs = (DiskLruCache) source;
				
				if (cs.needsRebuild()) {
					DiskLruCache cs2 = (DiskLruCache) source;
					cs2.rebuildJournal();
					DiskLruCache cs3 = (DiskLruCache) source;
					cs3.redundantOpCount = 0;
				}
			}
			
			return null;
		}
	}
	
	/**
	 * Under the queue's monitor, and only while queueWriter is set, flushes events. When
	 * needsCompaction says so, it also compacts and resets opCount to zero.
	 */
	private Object flushPushQueue() throws IOException {
		EventQueueB evt = (EventQueueB) source;
		
		synchronized (evt) {
			EventQueueB evt2 = (EventQueueB) source;
			
			if (evt2.queueWriter != null) {
				evt2.flushEvents();
				EventQueueB evt3 = (EventQueueB) source;
				
				if (evt3.needsCompaction()) {
					EventQueueB evt5 = (EventQueueB) source;
					evt5.compact();
					EventQueueB evt6 = (EventQueueB) source;
					evt6.opCount = 0;
				}
			}
			
			return null;
		}
	}
}
