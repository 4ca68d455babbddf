package fm.player.importing.opml;

import fm.player.importing.RSSFeed;

import java.util.ArrayList;

/**
 * A parsed OPML document: its title and the feeds of its outlines.
 */
public class Opml {

    public String title;
    public ArrayList<RSSFeed> feeds = new ArrayList<>();
}
