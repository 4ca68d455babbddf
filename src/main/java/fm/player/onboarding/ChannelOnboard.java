/*
 * Holds one onboarding channel with its identity, titles, flags, optional sub-channels and UI
 * state such as selection, expansion and icon. Equality and hashing use only id. Only id, title,
 * shortTitle, slug and isStarred cross a Parcel; every other field comes back at its default after
 * unparceling.
 */
package fm.player.onboarding;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ChannelOnboard implements Parcelable{

	public String id;
	public String title;
	public String shortTitle;
	public String slug;
	public boolean evergreen;
	public boolean isStarred;
	public ArrayList<ChannelOnboard> subChannels;
	public boolean container;

	public boolean isSelected;
	public int subscriptionsCount = 0;

	public int iconRes;
	public boolean isExpanded;

	public ChannelOnboard(String id, String title, String shortTitle) {
		this.id = id;
		this.title = title;
		this.shortTitle = shortTitle;
	}

	public ChannelOnboard(String id, String title, String shortTitle, String slug, boolean isStarred, boolean evergreen) {
		this.id = id;
		this.title = title;
		this.shortTitle = shortTitle;
		this.slug = slug;
		this.isStarred = isStarred;
		this.evergreen = evergreen;
	}

	public ChannelOnboard(String id, String title, String shortTitle, String slug, boolean isStarred, boolean evergreen, int imageRes) {
		this(id, title, shortTitle, slug, isStarred, evergreen);
		this.iconRes = imageRes;
	}

	@Override
	public boolean equals(Object o) {
		// Compares by id alone, so two channels with the same id but different titles are equal,
		// which keeps equals consistent with hashCode below.
		ChannelOnboard p = (ChannelOnboard) o;
		return this.id.equals(p.id);
	}

	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
	 * together.
	 */
	public ChannelOnboard(Parcel in) {
		id = in.readString();
		title = in.readString();
		shortTitle = in.readString();
		slug = in.readString();
		isStarred = in.readByte() != 0;
	}

	/**
	 * Falls back to title when shortTitle is null or empty, e.g. shortTitle "" with title "News"
	 * returns "News".
	 */
	public String shortTitle(){
		if (!TextUtils.isEmpty(shortTitle)){
			return shortTitle;
		}
		return title;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(shortTitle);
		dest.writeString(slug);
		// isStarred travels as one byte, 1 or 0, and the Parcel constructor treats any non-zero
		// byte as true.
		dest.writeByte((byte) (isStarred ? 1 : 0));
	}

	public static final Parcelable.Creator<ChannelOnboard> CREATOR = new Parcelable.Creator<ChannelOnboard>() {
		@Override
		public ChannelOnboard createFromParcel(Parcel in) {
			return new ChannelOnboard(in);
		}

		@Override
		public ChannelOnboard[] newArray(int size) {
			return new ChannelOnboard[size];
		}
	};

	public ChannelOnboard(String id) {
		this.id = id;
	}
}
