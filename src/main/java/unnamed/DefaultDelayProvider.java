/*
 * Chooses once, at class load, the DelayCapable exposed as MAIN_DISPATCHER. FallbackExecutor is
 * used unless the kotlinx.coroutines.main.delay system property parses as true, ignoring case;
 * then the main dispatcher is used, falling back to FallbackExecutor if it is null.
 */
package unnamed;

public abstract class DefaultDelayProvider {
    public static final DelayCapable MAIN_DISPATCHER;

    static {
        String property;
        DelayCapable delay;
        int i = ProcessorInfo.PROCESSOR_COUNT;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
            property = null;
        }
        if (property != null ? true ^ Boolean.parseBoolean(property) : true) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            SchedulerDispatcher schedulerDispatcher = DispatcherHolder.defaultDispatcher;
            MainDispatcher mainDispatcher = MainDispatcherSource.dispatcher;
            delay = mainDispatcher;
            MainDispatcher delegate = mainDispatcher.delegate;
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        MAIN_DISPATCHER = delay;
    }
}
