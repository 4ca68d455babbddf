/*
 * Gathers default collaborators for a player: service factories made with integer kind codes, a
 * constant factory, the calling thread's looper, the default clock and renderers, and a backoff
 * policy. build() then hands the whole builder to ExoPlayerImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.common.base.Supplier;

public final class PlayerBuilder {
  public final ServiceFactory primaryFactory;
  public Supplier primarySupplier;
  public final ServiceFactory secondaryFactory;
  public Supplier secondarySupplier;
  public final ServiceFactory tertiaryFactory;

  public final Context context;
  public boolean built;
  public final Looper looper;
  public final Clocks clock;
  public final Renderers renderers;
  public final BackoffPolicy backoffPolicy;

  public PlayerBuilder(Context context) {
    primaryFactory = new ServiceFactory(context, 4);

    primarySupplier = new ServiceFactory(context, 6);

    secondaryFactory = new ServiceFactory(context, 7);

    secondarySupplier = new ConstantFactory(3);

    tertiaryFactory = new ServiceFactory(context, 8);

    // Dereferencing context makes a null argument fail here with NullPointerException.
    context.getClass();
    this.context = context;

    String infoText = TimeUtils.infoText;
    Looper currentLooper = Looper.myLooper();
    // fall back to the main looper when the calling thread has none
    looper = currentLooper == null ? Looper.getMainLooper() : currentLooper;
    Options options = Options.DEFAULT;
    clock = Clocks.DEFAULT;
    renderers = Renderers.DEFAULT;
    backoffPolicy = new BackoffPolicy(
        TimeUtils.toMicros(20),
        TimeUtils.toMicros(500));

    new PlayerStats();
  }

  /**
   * Single use: checkState is given !built, and built is set before the player is constructed from
   * this builder's fields.
   */
  public final ExoPlayerImpl build() {
    Checks.checkState(!built);
    built = true;
    return new ExoPlayerImpl(this);
  }
}
