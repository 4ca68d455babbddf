package fm.player.data.io.models;

/** A transcript of an episode: where it is and its MIME type. */
public class Transcript {
    public String url;
    public String type;

    /** Text transcripts (HTML, plain text, WebVTT or SubRip) can be shown; others, such as JSON, not. */
    public boolean isTypeSupported() {
        if (type == null) {
            return false;
        }
        String t = type.toLowerCase();
        return t.startsWith("text/") || t.equals("application/srt") || t.equals("application/x-subrip");
    }
}
