package fm.player.episode;

import c1.i_2;
import c1.r_2;

public class WearChannel {

    public String channelUriString;
    public String channelTitle;
    public boolean primeChannel;

    /**
     * Reads back the fields that toPutDataMapRequest writes, using the same key strings.
     */
    public void setFromDataMap(i_2 dataMap) {
        channelTitle = dataMap.c("channelTitle");
        channelUriString = dataMap.c("channelUriString");
        primeChannel = dataMap.a("primeChannel");
    }

    public r_2 toPutDataMapRequest() {
        // Every channel is written to the same "/channels" path.
        r_2 dataMapRequest = r_2.a("/channels");
        i_2 dataMap = dataMapRequest.a;
        dataMap.d("channelTitle", this.channelTitle);
        dataMap.d("channelUriString", this.channelUriString);
        dataMap.a.put("primeChannel", this.primeChannel);
        return dataMapRequest;
    }

    /**
     * Equality is by URI only; a non-WearChannel argument throws ClassCastException, and a null
     * URI throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {

        String m1 = ((WearChannel)obj).channelUriString;
        return this.channelUriString.equals(m1);
    }
}
