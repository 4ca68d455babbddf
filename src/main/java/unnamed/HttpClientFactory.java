/*
 * Picks an HTTP client engine once, when the class loads, and builds configured network clients on
 * it. The static block wraps the single engine container in an iterator. It sets the shared engine
 * factory only if that sequence yields an element. createClient applies the caller's block to a
 * fresh client config, builds engine settings from defaults plus the config's engine block, and
 * links the platform engine to the client job's completion.
 */
package unnamed;

import io.ktor.client.engine.android.AndroidEngineContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class HttpClientFactory {

   /**
    * Left null when no container is found; an error is logged instead of failing class
    * initialization.
    */
   public static final EngineFactory engine;

   static {
      Iterator iter;
      try {
         EngineContainer[] items = new EngineContainer[] {
            new AndroidEngineContainer()
         };
         iter = Arrays.asList(items).iterator();
      } catch (Throwable e) {
         // Any failure while building the container list surfaces as a ServiceConfigurationError
         // carrying the original cause.
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
      EngineFactory result = null;
      if ((EngineContainer) SequenceUtils.firstOrNull(SequenceUtils.asSequence(iter)) != null) {
         result = EngineFactory.INSTANCE;
      } else {
         MessageLogger.error("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html");
      }
      engine = result;
   }

   public static final NetworkClient createClient(UnaryFunction block) {

      EngineFactory clientEngine = engine;
      // Calling getClass on a null engine throws a NullPointerException, so client creation stops
      // here when no engine was set at class load.
      clientEngine.getClass();
      ClientConfig config = new ClientConfig();
      // The caller's block runs before the engine config exists, so whatever it puts in
      // engineConfigBlock is applied further down.
      block.invoke(config);
      EngineConfig engineConfig = new EngineConfig();
      engineConfig.firstStyle = new TrumpetStyle(0);
      engineConfig.secondStyle = new TrumpetStyle(1);

      // Runs after both default styles are assigned, so the block can replace them.
      config.engineConfigBlock.invoke(engineConfig);
      PlatformEngine platformEngine = new PlatformEngine(engineConfig);
      NetworkClient client = new NetworkClient(platformEngine, config);
      ContextElement attribute = client.context.get(ContextKeys.JOB);
      ((ClientJob)attribute).onCompletion(new IndexedLambda(platformEngine, 16));
      return client;
   }
}
