/*
 * Models a podcast episode with its media, series, chapters, bookmarks and playback state as
 * public fields. Helper methods turn stored text into display values: duration, publish time and
 * position are seconds held as strings and are parsed only when non-empty. Chapters, bookmarks and
 * palette colours round-trip through Gson JSON strings, and null stands for an absent or empty
 * list. Identity rests on id alone, so equals and hashCode ignore every other field.
 */
package fm.player.data.io.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.player.campaigns.models.Campaign;
import fm.player.data.providers.MemCache;
import fm.player.recommendationsengine.score.Score;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ProgressUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Episode extends TypeableResource {
    public static class Type {
        public static final String LOCAL_FILE = "local_file";
    }

    public String id;
    public String slug;
    public String title;
    public String rawTitle;
    public String minimalTitle;
    public String url;
    // time expressed in seconds
    public String publishedAt;
    public String size;
    /**
     * Length in seconds as text; durationText and playProgress parse it and treat empty as
     * unknown.
     */
    public String duration;
    // if the episode is explicit
    public boolean explicit;
    public String description;
    public String share;
    public String mediaType;
    public String home;
    public Selection selection;
    public Series series;
    public Media media;
    public Archived archived;
    public String[] warnings;
    public Image image;
    public int numberOfChapters;
    public ArrayList<Chapter> chapters;
    public int numberOfBookmarks;
    public ArrayList<Bookmark> bookmarks;
    public ArrayList<Transcript> transcripts;

    public int stateId;

    /**
     * Playback position in seconds as text; when it is empty, playProgress uses the position
     * cached in MemCache.
     */
    public String latestPosition;

    public boolean played;

    public int errorReason;

    public boolean playLater;

	public String channelTitle;

	public String channelId;

    public String recommendationChannelTitle;

    public String recommendationChannelId;

    public String localUrl;

    public long downloadedFileSize;

    public String fileName;

    public String episodeType;

    public long statPlayDuration;

    public boolean isVideoMediaType;

    public String errorReasonText;

    public Long infiniteLoopOverlap;

    /**
     * Starts as a new Score rather than null.
     */
    public Score recommendationsScore = new Score();

    /**
     * A non-null campaign is what marks the episode as sponsored in isSponsoredContent.
     */
    public Campaign campaign;


    public String durationText(Context context) {
		// A null or empty duration gives an empty string and never reaches the formatter.
		if (!TextUtils.isEmpty(duration)) {
			return DateTimeUtils.secondsToDurationText(context, this.duration, true);
		}
		return "";
	}

	public String timeAgoText(Context context) {
		if (!TextUtils.isEmpty(publishedAt)) {
			return DateTimeUtils.getTimeAgoShort(context, publishedAt);
		}
		return "";
	}

	public int playProgress(Context context) {
		// Prefers the position stored on the episode and falls back to the cached one. Both
		// position and duration are seconds, scaled to milliseconds before the percentage is
		// taken; position 30 and duration "120" pass 30000 and 120000. Without a duration the
		// progress is 0.
		int position = TextUtils.isEmpty(this.latestPosition) ? MemCache.playPosition(context, this.id) : NumberUtils.parseInt(this.latestPosition);
		return !TextUtils.isEmpty(duration) ? ProgressUtils.getProgressPercentage(position*1000, Long.valueOf(this.duration)*1000L) : 0;
	}

	public int ageInDays() {
		if (!TextUtils.isEmpty(this.publishedAt)) {
			// Seconds since publishing: current epoch seconds minus the published epoch seconds,
			// then divided down to whole days, so 172800 seconds gives 2.
			long diff = System.currentTimeMillis() / 1000 - NumberUtils.parseInt(this.publishedAt);
			return (int) diff / 60 / 60 / 24;
		}
		// An episode with no publish time is treated as 30 days old.
		return 30;
	}

	public String imageUrl() {
		// Null-safe: with no image, this and the next two accessors return null.
		return image != null ? image.url : null;
	}

	public String imageUrlBase() {
		return image != null ? image.urlBase : null;
	}

	public String imageSuffix() {
		return image != null ? image.suffix : null;
	}

	public String getBookmarksToJson() {
		return getBookmarksToJson(bookmarks);
	}

	public static String getBookmarksToJson(ArrayList<Bookmark> bookmarks) {
		// A null list and an empty list both give null instead of "[]", so storage holds null when
		// there are no bookmarks.
		if (bookmarks != null && !bookmarks.isEmpty()){
			return new Gson().toJson(bookmarks);
		}
		return null;
	}

	public String getChaptersToJson() {
		return getChaptersToJson(chapters);
	}

	public static String getChaptersToJson(ArrayList<Chapter> chapters) {
		if (chapters != null && !chapters.isEmpty()){
			return new Gson().toJson(chapters);
		}
		return null;
	}

	/**
	 * Same result as the ArrayList overload for any List; an ArrayList argument binds to the more
	 * specific overload above.
	 */
	public static String getChaptersToJson(List<Chapter> chapters) {
		if (chapters != null && !chapters.isEmpty()){
			return new Gson().toJson(chapters);
		}
		return null;
	}

	public boolean isSponsoredContent() {
		return campaign != null;
	}

	public String color1() {
		// Palette entries may come with or without a leading #, and the result always has one:
		// "ff0000" becomes "#ff0000". Returns null when there is no image, no palette or no first
		// entry.
		if (this.image != null && this.image.palette != null && this.image.palette.length > 0 && this.image.palette[0] != null){
			return this.image.palette[0].startsWith("#") ? this.image.palette[0] : "#" + this.image.palette[0];
		}
		return null;
	}

	public String color2() {
		// Same rule as color1, but it needs at least two entries and reads the second.
		if (this.image != null && this.image.palette != null && this.image.palette.length > 1 && this.image.palette[1] != null) {
			return this.image.palette[1].startsWith("#") ? this.image.palette[1] : "#" + this.image.palette[1];
		}
		return null;
	}

	/**
	 * Static form that works on a palette stored as a JSON array string, such as the output of
	 * colorsJson. It parses the string again on every call.
	 */
	public static String color1(String colorsJson) {
		if (TextUtils.isEmpty(colorsJson)) {
			return null;
		}
		String[] palette = new Gson().fromJson(colorsJson, String[].class);
		if (palette != null && palette.length > 0 && palette[0] != null){
			return palette[0].startsWith("#") ? palette[0] : "#" + palette[0];
		}
		return null;
	}

	public static String color2(String colorsJson) {
		if (TextUtils.isEmpty(colorsJson)) {
			return null;
		}
		String[] palette = new Gson().fromJson(colorsJson, String[].class);
		if (palette != null && palette.length > 1 && palette[1] != null){
			return palette[1].startsWith("#") ? palette[1] : "#" + palette[1];
		}
		return null;
	}

	/**
	 * Null or empty text gives null, not an empty list; otherwise Gson builds Chapter objects from
	 * the JSON array.
	 */
	public static ArrayList<Chapter> jsonToChapters(String json) {
		if (!TextUtils.isEmpty(json)) {
			java.lang.reflect.Type chaptersType = new TypeToken<ArrayList<Chapter>>() {
			}.getType();
			ArrayList<Chapter> list = new Gson().fromJson(json, chaptersType);
			return list;
		}
		return null;
	}

	public static ArrayList<Bookmark> jsonToBookmarks(String json) {
		if (!TextUtils.isEmpty(json)) {
			java.lang.reflect.Type bookmarksType = new TypeToken<ArrayList<Bookmark>>() {
			}.getType();
			ArrayList<Bookmark> list = new Gson().fromJson(json, bookmarksType);
			return list;
		}
		return null;
	}

	public static String[] jsonToColors(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String[] colors = new Gson().fromJson(json, String[].class);
		return colors;
	}

	/**
	 * Serialises the image palette to a JSON array string that color1(String) and jsonToColors can
	 * read back. With no image it returns null.
	 */
	public String colorsJson() {
		if (this.image != null) {
			Gson gson = new Gson();
			String json = gson.toJson(this.image.palette);
			return json;
		}
		return null;
	}

	public static String colorsJson(String[] colors) {
		if (colors != null) {
			Gson gson = new Gson();
			String json = gson.toJson(colors);
			return json;
		}
		return null;
	}

	/**
	 * Gson writes every non-transient field, including nested series, media, chapters and the
	 * recommendation score.
	 */
	public String toJsonString() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Episode)) return false;
		// An episode with a null id equals only itself, through the reference check above.
		return id != null && id.equals(((Episode) o).id);
	}

	@Override
	public int hashCode() {
		// Hashes id alone to agree with equals; a null id hashes to 0.
		return Objects.hashCode(this.id);
	}

	@Override
	public String toString() {

		return "Episode{" +
				"id='" + id + '\'' +
				", slug='" + slug + '\'' +
				", title='" + title + '\'' +
				", rawTitle='" + rawTitle + '\'' +
				", minimalTitle='" + minimalTitle + '\'' +
				", url='" + url + '\'' +
				", publishedAt='" + publishedAt + '\'' +
				", size='" + size + '\'' +
				", duration='" + duration + '\'' +
				", explicit=" + explicit +
				", description='" + description + '\'' +
				", share='" + share + '\'' +
				", mediaType='" + mediaType + '\'' +
				", home='" + home + '\'' +
				", selection=" + selection +
				", series=" + series +
				", media=" + media +
				", archived=" + archived +
				", warnings=" + Arrays.toString(warnings) +
				", image=" + image +
				", numberOfChapters=" + numberOfChapters +
				", chapters=" + chapters +
				", numberOfBookmarks=" + numberOfBookmarks +
				", bookmarks=" + bookmarks +
				", transcripts=" + transcripts +
				", stateId=" + stateId +
				", latestPosition='" + latestPosition + '\'' +
				", played=" + played +
				", errorReason=" + errorReason +
				", playLater=" + playLater +
				", channelTitle='" + channelTitle + '\'' +
				", channelId='" + channelId + '\'' +
				", recommendationChannelTitle='" + recommendationChannelTitle + '\'' +
				", recommendationChannelId='" + recommendationChannelId + '\'' +
				", localUrl='" + localUrl + '\'' +
				", downloadedFileSize=" + downloadedFileSize +
				", fileName='" + fileName + '\'' +
				", episodeType='" + episodeType + '\'' +
				", statPlayDuration=" + statPlayDuration +
				", isVideoMediaType=" + isVideoMediaType +
				", errorReasonText='" + errorReasonText + '\'' +
				", infiniteLoopOverlap=" + infiniteLoopOverlap +
                ", recommendationsScore=" + recommendationsScore +
                ", campaign=" + campaign +
				'}';
	}
}
