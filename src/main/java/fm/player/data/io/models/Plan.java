package fm.player.data.io.models;

import java.util.ArrayList;

/** A membership plan: its store product id (name), tier, names and the features it includes. */
public class Plan {
    public String type;
    public String name;
    public String tier;
    public String shortName;
    public String fullName;
    public ArrayList<String> features;
}
