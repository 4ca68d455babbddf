package fm.player.campaigns.models;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.TypeableResource;

import java.util.ArrayList;

/**
 * A sponsored-content campaign from /campaigns/active.json: the promoted product (an episode or a
 * series), the slot rank it competes for, its running time (start and end in epoch seconds), the
 * tags it targets and the weight that sets how often it is picked among campaigns of one slot.
 */
public class Campaign extends TypeableResource {

    public String id;
    public String name;
    public String rank;
    public String startAt;
    public String endAt;
    public String weight;
    public ArrayList<Tag> tags;
    public TypeableResource product;

    public Episode getEpisode() {
        return product instanceof Episode ? (Episode) product : null;
    }

    /**
     * The promoted series, or the series of the promoted episode.
     */
    public Series getSeries() {
        if (product instanceof Series) {
            return (Series) product;
        }
        if (product instanceof Episode) {
            return ((Episode) product).series;
        }
        return null;
    }

    public String getSeriesId() {
        Series series = getSeries();
        return series != null ? series.id : null;
    }
}
