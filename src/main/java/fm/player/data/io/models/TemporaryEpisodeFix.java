/*
 * Keys an episode by its url, title and series id, with an optional Episode attached, so entries
 * can be compared by value.
 */
package fm.player.data.io.models;

public class TemporaryEpisodeFix {

    public String url;
    public String title;
    public String seriesId;
    public Episode episode;

    public TemporaryEpisodeFix(String url, String title, String seriesId) {
        this.url = url;
        this.title = title;
        this.seriesId = seriesId;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof TemporaryEpisodeFix) || url == null) {
            return false;
        }

        return  url.equals(((TemporaryEpisodeFix)obj).url) && title != null && title.equals(((TemporaryEpisodeFix)obj).title) && seriesId != null && seriesId.equals(((TemporaryEpisodeFix)obj).seriesId);
    }

    @Override
    public int hashCode() {
        String rawData = url + title + seriesId;
        return rawData.hashCode();
    }
}
