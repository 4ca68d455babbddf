/*
 * Holds the element and attribute names of an OPML document as string constants; BODY, HEAD, OPML
 * and TITLE are public, while the others are package-private.
 */
package fm.player.importing.opml;

public class OpmlSymbols {

    public static final String BODY = "body";

    public static final String HEAD = "head";
    static final String OUTLINE = "outline";
    static final String TEXT = "text";
    static final String TYPE = "type";
    static final String XMLURL = "xmlUrl";
    public static final String OPML = "opml";
    static final String VERSION = "version";
    static final String DATE_CREATED = "dateCreated";
    static final String HTMLURL = "htmlUrl";
    public static final String TITLE = "title";

}
