/*
 * Packages an input-format change so a listener set can replay it to each AnalyticsListener. The
 * constructor stores the event time, the new format, the decoder reuse evaluation and a selector.
 * invoke casts the listener and fires the matching callbacks: selector 0 fires the audio
 * callbacks, and any other value fires the video ones.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsInputFormatEvent implements ListenerSet.Event {

  public final int value;

  public final AnalyticsListener.EventTime value2;

  public final Format value3;

  public final DecoderReuseEvaluation value4;

  public AnalyticsInputFormatEvent(AnalyticsListener.EventTime value2, Format value3, DecoderReuseEvaluation value4, int value){
      this.value = value;
        this.value2 = value2;
      this.value3 = value3;
      this.value4 = value4;
  }

  @Override
  public void invoke(Object object) {
    AnalyticsListener listener = (AnalyticsListener) object;
    // Each branch fires the two-argument overload, then the three-argument overload, then the
    // generic decoder callback with its track type, so a listener that overrides any one of them
    // still receives the change.
    switch (value) {
      case 0:
        listener.onAudioInputFormatChanged(value2, value3);
        listener.onAudioInputFormatChanged(value2, value3, value4);
        listener.onDecoderInputFormatChanged(
            value2, C.TRACK_TYPE_AUDIO, value3);
        break;
      default:
        listener.onVideoInputFormatChanged(value2, value3);
        listener.onVideoInputFormatChanged(value2, value3, value4);
        listener.onDecoderInputFormatChanged(
            value2, C.TRACK_TYPE_VIDEO, value3);
        break;
    }
  }
}
