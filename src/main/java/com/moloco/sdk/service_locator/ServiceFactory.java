/*
 * A Function0 that builds one SDK service per integer index, and each locator wraps one instance
 * in a SynchronizedLazy, so invoke runs the construction the stored index selects. Many cases
 * resolve other locators' holders inside invoke, so services form a dependency graph created on
 * demand. For example, index 16 pulls app info, device info, the user tracker, the HTTP client and
 * system info, and index 17 pulls index 16 through InitServiceLocator.initLazy. A case must not
 * resolve, directly or through other cases, the holder that invokes it, or construction would loop
 * back into itself.
 */
package com.moloco.sdk.service_locator;

import android.app.ActivityManager;
import android.content.SharedPreferences;

import com.moloco.sdk.acm.eventprocessing.EventProcessor;
import com.moloco.sdk.acm.eventprocessing.TemplateBridgeHandler;
import com.moloco.sdk.acm.recorder.Recorders;
import com.moloco.sdk.internal.SdkLogger;
import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.error.crash.CrashHandler;
import com.moloco.sdk.internal.error.crash.filters.CrashFilter;
import com.moloco.sdk.internal.http.HttpResponseHandler;
import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.internal.publisher.nativead.UiPropertyParser;
import com.moloco.sdk.internal.services.AnalyticsService;
import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.AudioInfoService;
import com.moloco.sdk.internal.services.ConnectivityChecker;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.LocaleInfoService;
import com.moloco.sdk.internal.services.MemoryInfoService;
import com.moloco.sdk.internal.services.PreferencesService;
import com.moloco.sdk.internal.services.RecordingService;
import com.moloco.sdk.internal.services.RequestDispatcherService;
import com.moloco.sdk.internal.services.ScreenInfoService;
import com.moloco.sdk.internal.services.SessionService;
import com.moloco.sdk.internal.services.SystemInfoProvider;
import com.moloco.sdk.internal.services.SystemInfoService;
import com.moloco.sdk.internal.services.UtilityService;
import com.moloco.sdk.internal.services.analytics.AnalyticsReporter;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.internal.services.events.EventStore;
import com.moloco.sdk.internal.services.events.EventTracker;
import com.moloco.sdk.internal.services.init.InitCache;
import com.moloco.sdk.internal.services.init.InitConfigStore;
import com.moloco.sdk.internal.services.init.InitManager;
import com.moloco.sdk.internal.services.init.InitService;
import com.moloco.sdk.internal.services.proto.ProtoConverter;
import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaManager;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.OneTrustPrefsHelper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.ConsentUtils;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentQueue;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentQueueProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentStore;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ArrayUtils;
import unnamed.ClientFactory;
import unnamed.Delay;
import unnamed.DispatcherHolder;
import unnamed.DispatcherRef;
import unnamed.DispatcherSet;
import unnamed.ProcessState;
import unnamed.ScopeFactory;

public final class ServiceFactory implements Function0 {
    /**
     * Picks the switch branch in invoke; it is final, so one factory always builds the same kind
     * of result.
     */
    public final int serviceIndex;

    public ServiceFactory(int serviceIndex) {
        this.serviceIndex = serviceIndex;
    }

    @Override
    public final Object invoke() {
        // Most branches construct a new object on each call; indices 18 and 24 instead return
        // objects obtained from other services.
        switch (serviceIndex) {
            case 0:
                // Index 0, held by EventProcessorLocator.eventProcessorLazy, yields a
                // RecordingService over the application context and the shared recorder.
                return new RecordingService(ConsentUtils.getAppContext(null), Recorders.getRecorder());
            case 1:
                // Index 1, held by CoreServiceLocator.eventsLazy, yields an AnalyticsReporter.
                // Building it resolves the persistent transport, and with it the PersistentStore,
                // as well as the event tracker and event store.
                PersistentTransport persistentTransport = NetworkServiceLocator.getPersistentTransport();
                EventTracker eventTracker = EventsServiceLocator.getEventTracker();
                EventStore eventStore = (EventStore) EventsServiceLocator.eventStoreLazy.getValue();
                return new AnalyticsReporter(persistentTransport, eventTracker, eventStore);
            case 2:
                // Index 2 reads eventsLazy, so the AnalyticsReporter of index 1 is resolved before
                // the AnalyticsService is built.
                AnalyticsReporter analyticsReporter = (AnalyticsReporter) CoreServiceLocator.eventsLazy.getValue();
                return new AnalyticsService(analyticsReporter, UtilityServiceLocator.getUtilityService());
            case 3:
                // Index 3 chains to index 2, and through it to index 1.
                return new SessionService(ProcessState.instance.source, (AnalyticsService) CoreServiceLocator.analyticsLazy.getValue());
            case 4:
                // Index 4 builds the ErrorHandler from the config service of index 6 and a
                // TemplateBridgeHandler over the utility service and the shared persistent queue.
                ConfigService configService = (ConfigService) ConfigLocator.configLazy.getValue();
                UtilityService utilityService = UtilityServiceLocator.getUtilityService();
                return new ErrorHandler(configService, new TemplateBridgeHandler(utilityService, (PersistentQueue) PersistentQueueProvider.queueLazy.getValue()));
            case 5:
                return new IlrdService(ConsentUtils.getAppContext(null));
            case 6:
                return new ConfigService();
            case 7:
                // Index 7 nests handlers. The outer TemplateBridgeHandler gets a one-element list
                // holding a new CrashFilter, an inner queue-backed handler and the shared
                // recorder, and the CrashHandler wraps it. The inner handler is a separate
                // instance from the one built in index 4.
                return new CrashHandler(new TemplateBridgeHandler(Delay.listOf(new CrashFilter()),
                        new TemplateBridgeHandler(UtilityServiceLocator.getUtilityService(), (PersistentQueue) PersistentQueueProvider.queueLazy.getValue()),
                        Recorders.getRecorder()));
            case 8:
                // Indices 8 to 14 each wrap only the application context and back
                // ContextServiceLocator's holders in field order.
                return new DeviceInfoService(ConsentUtils.getAppContext(null));
            case 9:
                return new AppInfoService(ConsentUtils.getAppContext(null));
            case 10:
                return new ScreenInfoService(ConsentUtils.getAppContext(null));
            case 11:
                return new AudioInfoService(ConsentUtils.getAppContext(null));
            case 12:
                return new ConnectivityChecker(ConsentUtils.getAppContext(null));
            case 13:
                return new LocaleInfoService(ConsentUtils.getAppContext(null));
            case 14:
                return new MemoryInfoService(ConsentUtils.getAppContext(null));
            case 15:
                // Index 15 backs InitServiceLocator.configLazy with an InitConfigStore over the
                // shared persistent queue.
                return new InitConfigStore((PersistentQueue) PersistentQueueProvider.queueLazy.getValue());
            case 16:
                // Index 16 collects five dependencies from four locators; the network client among
                // them comes from index 25, whose construction itself reads device and app info.
                return new InitService(
                        ContextServiceLocator.getAppInfo(),
                        ContextServiceLocator.getDeviceInfo(),
                        (UserTracker) EventsServiceLocator.userTrackerLazy.getValue(),
                        NetworkServiceLocator.getNetworkClient(),
                        (SystemInfoProvider) UtilityServiceLocator.systemLazy.getValue());
            case 17:
                InitService initService = (InitService) InitServiceLocator.initLazy.getValue();
                // Index 17 resolves the InitService of index 16 first, then opens the private-mode
                // shared preferences file moloco_sdk_init_cache for the cache.
                SharedPreferences initCachePreferences = ConsentUtils
                        .getAppContext(null)
                        .getSharedPreferences("moloco_sdk_init_cache", 0);
                // Read only so that the holder is initialized; the value is not used.
                DispatcherRef defaultDispatcher = DispatcherHolder.dispatcher;
                // The cache and the manager's scope both use the io context; the scope's context
                // is io combined with the element that ArrayUtils.newJob returns.
                CoroutineContext ioContext = DispatcherSet.io;
                return new InitManager(initService,
                        new InitCache(initCachePreferences, ioContext),
                        ScopeFactory.scopeOf(ioContext.plus(ArrayUtils.newJob())));
            case 18:
                // Index 18 constructs nothing itself: it asks the config service of index 6 for
                // the MediaConfig entry, together with MediaConfigDefaults.DEFAULT.
                return ((ConfigService) ConfigLocator.configLazy.getValue())
                        .getConfig(MediaConfig.class,
                                MediaConfigDefaults.DEFAULT);
            case 19:
                // Index 19 builds the media stack; the parser and the event processor each read
                // the same connectivity checker, error handler and network client holders.
                UiPropertyParser uiPropertyParser = new UiPropertyParser(MediaServiceLocator.getMediaConfig(),
                        (ConnectivityChecker) ContextServiceLocator.connectivityCheckerLazy.getValue(),
                        CoreServiceLocator.getErrorHandler(),
                        NetworkServiceLocator.getNetworkClient());
                MediaConfig mediaConfig = MediaServiceLocator.getMediaConfig();
                EventProcessor eventProcessor = new EventProcessor((ConnectivityChecker) ContextServiceLocator.connectivityCheckerLazy.getValue(),
                        CoreServiceLocator.getErrorHandler(),
                        NetworkServiceLocator.getNetworkClient());
                return new MediaManager(
                        mediaConfig,
                        eventProcessor,
                        uiPropertyParser,
                        new OneTrustPrefsHelper(ConsentUtils.getAppContext(null), (byte) 0));
            case 20:
                // Indices 20 to 24 back UtilityServiceLocator's holders in field order, so index
                // 20, held in contextLazy, is the UtilityService.
                return new UtilityService();
            case 21:
                return new ProtoConverter();
            case 22:
                return new SystemInfoService(ConsentUtils.getAppContext(null));
            case 23:
                return new SdkLogger();
            case 24:
                // Index 24 returns the platform ActivityManager, since "activity" is the
                // Context.ACTIVITY_SERVICE name. The check throws with the given message if
                // getSystemService returns null, instead of letting the cast pass null through.
                Object systemService = ConsentUtils.getAppContext(null).getSystemService("activity");
                Intrinsics.checkNotNull(systemService, "null cannot be cast to non-null type android.app.ActivityManager");
                return (ActivityManager) systemService;
            case 25:
                // Index 25 builds the HTTP client through ClientFactory, handing the response
                // handler the getInfo() values of the device and app info services, so it first
                // resolves indices 8 and 9.
                return ClientFactory.create(new HttpResponseHandler(ContextServiceLocator.getDeviceInfo().getInfo(), ContextServiceLocator.getAppInfo().getInfo(), 0));
            case 26:
                // Index 26, held in dispatcherLazy, is a RequestDispatcherService that also reads
                // the app info service.
                return new RequestDispatcherService(ConsentUtils.getAppContext(null), ContextServiceLocator.getAppInfo());
            case 27:
                return new PersistentStore(ConsentUtils.getAppContext(null));
            case 28:
                // Index 28 takes the store from index 27; getClass() throws NullPointerException
                // if that holder yielded null, before the transport is built.
                PersistentStore persistentStore = (PersistentStore) NetworkServiceLocator.persistentLazy.getValue();
                persistentStore.getClass();
                return new PersistentTransport(persistentStore);
            default:
                // The default branch is reached by index 29 and by any index outside 0 to 28; it
                // opens the private-mode shared preferences file moloco_sdk_preferences.
                SharedPreferences sharedPreferences = ConsentUtils.getAppContext(null).
                        getSharedPreferences("moloco_sdk_preferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                return new PreferencesService(Objects.requireNonNull(sharedPreferences));
        }
    }
}
