/*
 * Handles the result of a tracking URL request. A failure first passes the context, the string
 * "failed" and the URL model to TrackingManager.a, and then both outcomes make the same two
 * TrackingManager calls.
 */
package unnamed;

import android.content.Context;

import com.smaato.sdk.ng.models.TrackingUrlModel;
import com.smaato.sdk.ng.network.NGSDKHttpClient;
import com.smaato.sdk.ng.visibility.TrackingManager;

import java.util.Map;

public final class TrackingListener
  implements NGSDKHttpClient.Listener
{
  public final Context context;
  public final TrackingUrlModel trackingUrl;
  
  public TrackingListener(Context context, TrackingUrlModel trackingUrl)
  {
    this.context = context;
    this.trackingUrl = trackingUrl;
  }
  
  @Override
  public final void onFailure(Throwable throwable)
  {
    TrackingManager.a(this.context, "failed", this.trackingUrl);
    TrackingManager.a(false);
    TrackingManager.c(this.context);
  }
  
  @Override
  public final void onFinally(String response, int code)
  {
  }
  
  @Override
  public final void onSuccess(String response, Map extras)
  {
    TrackingManager.a(false);
    TrackingManager.c(this.context);
  }
}
