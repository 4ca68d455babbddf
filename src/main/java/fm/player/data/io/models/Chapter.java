/*
 * Holds one chapter marker of an episode: a start time in seconds, a title, a link and an image.
 * Titles are trimmed whenever they are set. Equality and hashing both go through toString, so two
 * chapters match only when all four fields print the same text, and the two methods always agree.
 */
package fm.player.data.io.models;

public class Chapter {

    public String title;
    public String url;
    public float start;
    public String image;

    public Chapter() {
    }

    public Chapter(float start) {
        this.start = start;
    }

    public Chapter(float start, String title, String url) {
        this.start = start;
        // Goes through setTitle so every constructor trims titles the same way; a null title stays
        // null.
        setTitle(title);
        this.url = url;
    }

    public Chapter(float start, String title, String url, String image) {
        this.start = start;
        setTitle(title);
        this.url = url;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title != null ? title.trim() : null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Compares printed text, so start 12.0 with title "Intro" equals another chapter only if
        // url and image also match, including both being null.
        return this.toString().equals(((Chapter) obj).toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    public int getStartSecondsRounded() {
        // Rounds half up to the nearest whole second: 12.5 gives 13 and 12.4 gives 12.
        return Math.round(start);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "start: " + start + " title: " + title + " url: " + url  + " image: " + image;
    }
}
