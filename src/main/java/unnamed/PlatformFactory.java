/*
 * Wraps two framework constructors in static methods, each returning a new instance per call.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.media.MediaPlayer;

/**
 * A factory for creating instances of framework objects.
 */
public abstract class PlatformFactory {

  public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
    return new GetTopicsRequest.Builder();
  }

  /**
   * Uses the MediaPlayer constructor that takes a Context.
   */
  public static MediaPlayer createMediaPlayer(Context context) {
    return new MediaPlayer(context);
  }
}
