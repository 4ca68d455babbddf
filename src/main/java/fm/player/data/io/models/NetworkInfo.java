package fm.player.data.io.models;

import java.util.ArrayList;

/** Where the device's network is: its country code and the regions it belongs to. */
public class NetworkInfo {
    public String country;
    public ArrayList<String> regions;
}
