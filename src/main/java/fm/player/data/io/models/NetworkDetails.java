/*
 * Models a podcast network: its name, description, images, follower and series counts, series, new
 * episodes, and lists of trending and always-on series ids. The full constructor starts every list
 * empty, while the no-arg constructor leaves them null. Getters for the series count and thumbnail
 * fall back to other fields when the main value is missing. Subscription state is set apart from
 * the rest through setSubscribed.
 */
package fm.player.data.io.models;

import java.util.ArrayList;
import java.util.List;

public class NetworkDetails extends TypeableResource {
    private long id;
    private String name;
    private String description;
    private String icon;
    private long followersCount;
    /**
     * Zero means no count was given, and getSeriesCount then counts the series list instead.
     */
    private long seriesCount = 0;
    private List<Series> series;
    private List<Long> trendingSeriesIds;
    private List<Long> alwaysOnSeriesIds;
    private String title = null;
    private List<Episode> newEpisodes;
    private String thumbnailImage;
    private boolean subscribed;

    public NetworkDetails() {
    }

    public NetworkDetails(long id, String name, String description, String icon, long followersCount, long seriesCount, String thumbnailImage) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.followersCount = followersCount;
        this.seriesCount = seriesCount;
        this.thumbnailImage = thumbnailImage;
        // The lists start empty so callers can add to them without null checks. The getters hand
        // out these same list objects, so a caller's changes show up here.
        this.newEpisodes = new ArrayList<>();
        this.trendingSeriesIds = new ArrayList<>();
        this.alwaysOnSeriesIds = new ArrayList<>();
        this.series = new ArrayList<>();
    }

    public List<Long> getAlwaysOnSeriesIds() {
        return alwaysOnSeriesIds;
    }

    public String getDescription() {
        return description;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Episode> getNewEpisodes() {
        return newEpisodes;
    }

    public List<Series> getSeries() {
        return series;
    }

    public long getSeriesCount() {
        // A positive stored count wins; otherwise the list size is used, so seriesCount 0 with
        // three series gives 3, and a null list gives 0.
        if(seriesCount > 0) {
            return seriesCount;
        } else if (series != null) {
            return series.size();
        }
        return 0;
    }

    public String getThumbnailImage() {
        // Falls back to the icon when no thumbnail is set, so the result is null only when both
        // are.
        if(thumbnailImage != null) {
            return thumbnailImage;
        } else {
            return icon;
        }
    }

    public String getTitle() {
        return title;
    }

    public List<Long> getTrendingSeriesIds() {
        return trendingSeriesIds;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSeries(List<Series> series) {
        // Replaces the list outright; getSeriesCount follows its size only while seriesCount is 0.
        this.series = series;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public String toString() {
        // Leaves out thumbnailImage and subscribed; type comes from the parent class.
        final StringBuilder sb = new StringBuilder("NetworkDetails{");
        sb.append("series=").append(series);
        sb.append(", id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", followersCount=").append(followersCount);
        sb.append(", seriesCount=").append(seriesCount);
        sb.append(", title='").append(title).append('\'');
        sb.append(", newEpisodes=").append(newEpisodes);
        sb.append(", trendingSeriesIds=").append(trendingSeriesIds);
        sb.append(", alwaysOnSeriesIds=").append(alwaysOnSeriesIds);
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
