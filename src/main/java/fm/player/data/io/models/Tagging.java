/*
 * Links a Tag to the sources that assigned it and a relevance weight, and carries the equality and
 * featured checks used on series tag lists. Its own sources list, not the tag's, decides
 * isFeatured.
 */
package fm.player.data.io.models;

import android.text.TextUtils;

import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.models.OnboardingTopic;

import java.util.List;

public class Tagging {

    public Tag tag;
    public List<String> sources;
    public float polarRelevance;

    public Tagging(Tag tag, List<String> sources, float polarRelevance) {
        this.tag = tag;
        this.sources = sources;
        this.polarRelevance = polarRelevance;
    }

    public Tagging() {
    }

    @Override
    public boolean equals(Object obj) {
        String tagLanguage = tag.language;
        String objLanguage = ((Tagging)obj).tag.language;
        if (!TextUtils.isEmpty(tagLanguage) && !TextUtils.isEmpty(objLanguage)) {
            return tag.title.equals(((Tagging)obj).tag.title) && tag.language.equals(((Tagging)obj).tag.language);
        }
        return tag.title.equals(((Tagging)obj).tag.title);
    }

    public boolean isFeatured() {
        if(sources != null) {
            return sources.contains("featured");
        }
        return false;
    }

    /**
     * Returns false instead of matching when tag is null.
     */
    public boolean matchesFeaturedChannel(OnboardingTopic channel) {
        if(isFeatured() && tag != null && tag.matchesChannel(channel)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean matchesFeaturedChannel(ChannelOnboard channel) {
        if(isFeatured() && tag != null && tag.matchesChannel(channel)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "sources: " + (sources !=null ? sources.toString() : "null") + ", tag: " + tag;
    }
}
