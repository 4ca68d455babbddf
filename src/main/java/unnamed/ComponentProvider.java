/*
 * Wraps one captured argument as a Provider whose get() picks what to return from the kind code
 * given at construction; a wrong argument type for the kind fails with ClassCastException.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.IidStore;

public final class ComponentProvider implements Provider {
  public final int kind;
  public final Object lambdaArg;

  public ComponentProvider(Object lambdaArg, int kind) {
    this.kind = kind;
    this.lambdaArg = lambdaArg;
  }

  @Override
  public final Object get() {
    switch (kind) {
      // Kind 0 casts the argument to a String and returns whatever ComponentDiscovery.a gives for
      // it.
      case 0: {
        return ComponentDiscovery.a(
            (String) lambdaArg);
      }
      case 1: {
        // Kind 1 returns the captured registrar itself, so every call yields the same instance.
        ComponentRegistrar registrar = (ComponentRegistrar) lambdaArg;
        return registrar;
      }
      // Every other kind, including negatives, expects a FirebaseApp and builds a new IidStore on
      // each call.
      default: {
        FirebaseApp firebaseApp = (FirebaseApp) lambdaArg;
        Object lock = FirebaseInstallations.m;
        return new IidStore(firebaseApp);
      }
    }
  }
}
