/*
 * A bookmark at a position in an episode whose equality and hash both come from the text of all
 * four fields.
 */
package fm.player.data.io.models;

public class Bookmark {
    public float start;

    public String description;

    public String url;

    public String image;

    @Override
    public boolean equals(Object o) {
        // Two bookmarks are equal only when start, description, url and image all render to the
        // same text.
        return o != null && toString().equals(((Bookmark) o).toString());
    }

    /**
     * Math.round rounds halves up, so 12.5 gives 13 and 12.4 gives 12.
     */
    public int getStartSecondsRounded() {
        return Math.round(start);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "start: " + start
                + " description: " + description
                + " url: " + url
                + " image: " + image;
    }
}
