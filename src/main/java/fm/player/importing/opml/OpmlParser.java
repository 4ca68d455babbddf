/*
 * Walks the pull-parser events once and keeps a flag for being inside head, so that only a title
 * element there sets the document title. Each outline start tag with a non-empty xmlUrl adds a
 * feed, whatever its depth. Grouping outlines without xmlUrl add nothing, but their children are
 * still reached. Element names are compared ignoring case, and malformed XML makes parse throw to
 * the caller.
 */
package fm.player.importing.opml;

import android.text.TextUtils;
import android.util.Xml;

import fm.player.importing.RSSFeed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads an OPML document: every outline with an xmlUrl, at any depth, becomes a feed titled by
 * its text (or title) attribute.
 */
public class OpmlParser {

    public Opml parse(Reader reader) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        Opml opml = new Opml();
        boolean inHead = false;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (OpmlSymbols.HEAD.equalsIgnoreCase(name)) {
                    inHead = true;
                } else if (inHead && OpmlSymbols.TITLE.equalsIgnoreCase(name)) {
                    opml.title = parser.nextText();
                } else if (OpmlSymbols.OUTLINE.equalsIgnoreCase(name)) {
                    String url = attribute(parser, OpmlSymbols.XMLURL);
                    if (!TextUtils.isEmpty(url)) {
                        RSSFeed feed = new RSSFeed();
                        // Only the link is trimmed; the title is kept as written.
                        feed.rssLink = url.trim();
                        feed.title = attribute(parser, OpmlSymbols.TEXT);
                        // A missing or empty text attribute falls back to title. If both are
                        // missing, the feed's title is null.
                        if (TextUtils.isEmpty(feed.title)) {
                            feed.title = attribute(parser, OpmlSymbols.TITLE);
                        }
                        opml.feeds.add(feed);
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG && OpmlSymbols.HEAD.equalsIgnoreCase(parser.getName())) {
                // The flag is cleared on head's end tag, so a title element later in the body is
                // not taken as the document title.
                inHead = false;
            }
            eventType = parser.next();
        }
        return opml;
    }

    /** Attribute names are matched without regard to case, as OPML writers differ. */
    private static String attribute(XmlPullParser parser, String name) {
        // The first attribute whose name matches wins. The method returns null when there is none.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equalsIgnoreCase(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
