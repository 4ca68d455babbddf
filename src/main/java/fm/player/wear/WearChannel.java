/*
 * Holds one subscribed channel's title, URI string and prime-channel flag, and packs them into a
 * data-item request under the fixed path "/channels" for the watch.
 */
package fm.player.wear;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

public class WearChannel {

    public String channelUriString;

    public String channelTitle;

    public boolean primeChannel;

    public PutDataMapRequest generateDataMap() {

        PutDataMapRequest putDataMapReq = PutDataMapRequest.b("/channels");

        DataMap map = putDataMapReq.b;

        map.putString("channelTitle", channelTitle);
        map.putString("channelUriString", channelUriString);

        Boolean primeChannelBoolean = primeChannel;
        map.a.put("primeChannel", primeChannelBoolean);

        return putDataMapReq;
    }
}
