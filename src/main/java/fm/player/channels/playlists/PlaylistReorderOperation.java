/*
 * Holds one playlist change (channel id, episode id, rank and an add flag) and implements
 * Parcelable so instances can be sent through Android parcels. MigrateHelper builds these with add
 * set to true for its API upload.
 */
package fm.player.channels.playlists;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistReorderOperation implements Parcelable {

    public String channelId;
    public String episodeId;
    public long rank;
    public boolean add;

    public PlaylistReorderOperation(String channelId, String episodeId, long rank, boolean add) {
        this.channelId = channelId;
        this.episodeId = episodeId;
        this.rank = rank;
        this.add = add;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: two strings, then a long,
     * then an int. The add flag is true only when that int is 1.
     */
    public PlaylistReorderOperation(Parcel in) {
        channelId = in.readString();
        episodeId = in.readString();
        rank = in.readLong();
        add = in.readInt() == 1;
    }

    public static final Creator<PlaylistReorderOperation> CREATOR = new Creator<PlaylistReorderOperation>() {
        @Override
        public PlaylistReorderOperation createFromParcel(Parcel in) {
            return new PlaylistReorderOperation(in);
        }

        @Override
        public PlaylistReorderOperation[] newArray(int size) {
            return new PlaylistReorderOperation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(episodeId);
        dest.writeLong(rank);
        // The boolean is written as an int, stored as 1 or 0.
        dest.writeInt(add ? 1 : 0);
    }
}
