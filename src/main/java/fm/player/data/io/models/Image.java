package fm.player.data.io.models;

/**
 * An image of a series, episode or channel: its full url, or urlBase plus a size and suffix, and
 * its palette of colours (hex, with or without '#').
 */
public class Image {
    public String url;
    public String urlBase;
    public String suffix;
    public String[] palette;

    public Image() {
    }

    /** An image served in sizes: urlBase + "/" + size + "." + suffix. */
    public Image(String urlBase, String suffix) {
        this.urlBase = urlBase;
        this.suffix = suffix;
    }

    public String color1() {
        return color(0);
    }

    public String color2() {
        return color(1);
    }

    private String color(int index) {
        if (palette == null || palette.length <= index || palette[index] == null) {
            return null;
        }
        return palette[index].startsWith("#") ? palette[index] : "#" + palette[index];
    }
}
