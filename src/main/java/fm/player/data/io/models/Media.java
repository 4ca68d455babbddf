package fm.player.data.io.models;

/** The media file of an episode: its url, MIME type and size in bytes. */
public class Media {
    public String url;
    public String type;
    public long size;

    @Override
    public String toString() {
        return "Media{url=" + url + ", type=" + type + ", size=" + size + "}";
    }
}
