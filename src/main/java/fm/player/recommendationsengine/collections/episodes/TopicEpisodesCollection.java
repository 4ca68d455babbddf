/*
 * Builds a collection titled with a topic string and keeps episodes whose series has any tag title
 * containing that string.
 */
package fm.player.recommendationsengine.collections.episodes;

import android.text.TextUtils;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.utils.Alog;

import java.util.ArrayList;

public class TopicEpisodesCollection extends RecommendationsEpisodesCollection {

    private static final String TAG = "RecommendationsEngine-TopicEpisodesCollection";

    public String tag;

    public TopicEpisodesCollection(String tag) {
        this.tag = tag;
        setTitle(tag);
    }

    @Override
    public boolean wantEpisodes(Episode episode) {
        ArrayList<Tagging> taggings = episode.series.getTaggings();
        boolean wantEpisode = false;

        if (taggings != null) {
            for (Tagging tagging : taggings) {
                if (tagging != null && tagging.tag != null) {
                    if (!TextUtils.isEmpty(tagging.tag.title) && !TextUtils.isEmpty(this.tag)) {
                        // Matching is a case-sensitive substring test, e.g. topic "Science"
                        // matches a tag titled "Political Science". The loop keeps running after a
                        // match, and null taggings, null tags, or empty titles never match.
                        if (tagging.tag.title.contains(this.tag)) {
                            wantEpisode = true;
                        }
                    }
                }
            }
        } else {
            // A series without taggings is logged as an error and its episode is rejected.
            Alog.e(TAG, "No taggings for episode: " + episode.id);
        }

        return wantEpisode;
    }

}
