/*
 * Per-series user settings whose fields use boxed Boolean, Integer and String types, so an absent
 * value stays distinct from false or zero. toString lists the playback and download values one per
 * line.
 */
package fm.player.data.io.models;

public class SeriesSetting extends TypeableResource {

    public Boolean boost;
    public Boolean reduce;
    public String order;
    public String speed;

    public String downloadOrder;

    public Boolean skip;
    public Boolean useCustomAudio;
    public Boolean notify;

    public Integer rank;
    public Integer playedUntil;

    public Archived archived;
    public String seriesID;

    @Override
    public String toString() {
        // archived and seriesID are left out, and unset fields print as null.
        return "speed: " + speed + "\n" +
                "skip: " + skip + "\n" +
                "reduce: " + reduce + "\n" +
                "boost: " + boost + "\n" +
                "useCustomAudio: " + useCustomAudio + "\n" +
                "rank: " + rank + "\n" +
                "playedUntil: " + playedUntil + "\n" +
                "notify: " + notify + "\n" +
                "order: " + order + "\n" +
                "downloadOrder: " + downloadOrder + "\n";
    }
}
