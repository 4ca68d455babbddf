/*
 * A time range with a comment that Android can pass between components as a Parcelable. Start and
 * finish are nullable boxed ints, so each is written after a presence byte: 0 for null, or 1
 * followed by the int. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or every later field is read wrong.
 */
package fm.player.data.io.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Segment implements Parcelable {

    public Integer start;
    public Integer finish;
    public String comment;


    public Segment() {
    }

    public Segment(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them; a byte of 0 means the value
        // was null and no int follows.
        if (in.readByte() == 0) {
            start = null;
        } else {
            start = in.readInt();
        }
        if (in.readByte() == 0) {
            finish = null;
        } else {
            finish = in.readInt();
        }
        comment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null cannot be written as an int, so a flag byte records it; start 5 with finish null
        // writes 1, 5, 0 and then the comment.
        if (start == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(start);
        }
        if (finish == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(finish);
        }
        dest.writeString(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild single Segments and Segment arrays from a parcel.
     */
    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    @Override
    public String toString() {

        return "start: " + start + " finish: " + finish + " comment: " + comment;
    }
}
