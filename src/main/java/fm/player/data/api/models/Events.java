package fm.player.data.api.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/** A batch of analytics events, posted as {"events": [...]}. */
public class Events {
    public ArrayList<Event> events;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
