package fm.player.importing;

import fm.player.data.io.models.Series;

/**
 * One feed to import: an outline of an OPML file or a pasted feed URL, with the state of its
 * import (in progress, failed, the series the server made of it, fetch polls so far, whether it
 * came from an OPML file).
 */
public class RSSFeed {

    public String title;
    public String rssLink;
    public String access;
    public boolean isPublic;
    public boolean isImporting;
    public boolean isError;
    public Series importedSeries;
    public int fetchAttemptCount;
    public boolean opmlImport;
}
