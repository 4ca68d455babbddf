package fm.player.data.io.models;

import java.util.ArrayList;

/** The server's answer to a feeds import: each feed sent, with the series found for it. */
public class ImportFeedResponse {
    public ArrayList<Feed> feeds;
}
