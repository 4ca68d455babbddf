/*
 * Builds, once at class initialisation, a list holding a single DefaultServiceProvider. A failure
 * while creating it surfaces as a ServiceConfigurationError wrapping the cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderHolder {
   public static final List services;
   static {
      Iterator iterator;
      try {
         iterator = Arrays.asList(new ServiceProvider2[]{new DefaultServiceProvider()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
      services = SequenceUtils.toList(SequenceUtils.asSequence(iterator));
   }
}
