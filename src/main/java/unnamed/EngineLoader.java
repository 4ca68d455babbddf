/*
 * Class initialization takes the first entry of a fixed one-element list holding an Android engine
 * container, and createClient then builds a Dispatcher from a ClientConfig the caller fills in
 * plus an engine config, tying the engine client to the dispatcher's job.
 */
package unnamed;

import io.ktor.client.engine.android.AndroidEngineContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function1;

/**
 * Picks the HTTP client engine and builds clients that run on it.
 */
public abstract class EngineLoader {
    public static final EngineFactory defaultEngine;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new EngineContainer[]{new AndroidEngineContainer()}).iterator();
        } catch (Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
        // Only the first container is looked at; whenever one exists, defaultEngine becomes
        // EngineFactory.INSTANCE regardless of which container it was.
        EngineContainer engine = (EngineContainer) CollectionUtils2.firstOrNull(CollectionUtils2.asSequence(it));
        if (engine != null) {
            defaultEngine = EngineFactory.INSTANCE;
        } else {
            Preconditions.throwIllegalStateMessage(
                    "Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html");
            defaultEngine = null;
        }
    }

    public static final Dispatcher createClient(Function1 block) {
        ClientConfig builder = new ClientConfig();
        block.invoke(builder);

        EngineConfig config = new EngineConfig();
        // Default callbacks go in before the builder's engine block runs, so that block can
        // replace them.
        config.connectionCallback = new ConfigCallback(0);
        config.requestCallback = new ConfigCallback(1);
        builder.engineConfig.invoke(config);

        Closeable2 client = new Closeable2(config);
        Dispatcher httpClient = new Dispatcher(client, builder);
        // The job element is cast to Job and given a completion handler built around the engine
        // client.
        KeyedCoroutineContext coroutineContext = httpClient.coroutineContext.get(JobKey.JOB);
        ((Job) coroutineContext).invokeOnCompletion(new DispatchFunction1(client, 17));
        return httpClient;
    }
}
