/*
 * Describes a topic tag on a series and matches it against onboarding topics and channels by
 * comparing titles. A match happens when the other side's shortTitle, or failing that its title,
 * equals this tag's title or shortTitle. isFeatured looks for "featured" in the sources list, and
 * the matchesFeaturedChannel methods require both checks.
 */
package fm.player.data.io.models;

import android.text.TextUtils;

import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.models.OnboardingTopic;

import java.util.ArrayList;

public class Tag {

    public String title;
    public String shortTitle;
    public ArrayList<String> ancestors;
    public Channel topic;
    public ArrayList<String> sources;
    public float polar;

    /**
     * Defaults to an empty string, which Tagging.equals treats as having no language.
     */
    public String language = "";

    /**
     * Empty strings never match in this overload, because every title is checked with isEmpty
     * first. The Channel and ChannelOnboard overloads only check the other side for null, so there
     * an empty shortTitle can match an empty title.
     */
    public boolean matchesChannel(OnboardingTopic topic) {
        if( ! TextUtils.isEmpty(topic.shortTitle) ) {
            if( topic.shortTitle.equals(this.title) || ( !TextUtils.isEmpty(shortTitle) && topic.shortTitle.equals(shortTitle) ) ) {
                return true;
            }
        }

        if( ! TextUtils.isEmpty(topic.title) ) {
            return topic.title.equals(this.title) || ( !TextUtils.isEmpty(shortTitle) && topic.title.equals(shortTitle) );
        }

        return false;
    }

    public boolean matchesChannel(Channel topic) {
        if(topic.shortTitle != null) {
            if( topic.shortTitle.equals(this.title) || topic.shortTitle.equals(this.shortTitle) ) {
                return true;
            }
        }

        if(topic.title != null) {
            return topic.title.equals(this.title) || topic.title.equals(this.shortTitle);
        }

        return false;
    }

    public boolean matchesChannel(ChannelOnboard channel) {
        if(channel.shortTitle != null) {
            if( channel.shortTitle.equals(this.title) || channel.shortTitle.equals(this.shortTitle) ) {
                return true;
            }
        }

        if(channel.title != null) {
            return channel.title.equals(this.title) || channel.title.equals(this.shortTitle);
        }

        return false;
    }

    /**
     * False when sources is null.
     */
    public boolean isFeatured() {
        if(sources != null) {
            return sources.contains("featured");
        }
        return false;
    }

    public boolean matchesFeaturedChannel(ChannelOnboard channel) {
        if(isFeatured() && matchesChannel(channel)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean matchesFeaturedChannel(Channel channel) {
        if(isFeatured() && matchesChannel(channel)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return title + " sources: " + (sources !=null ? sources.toString() : null);
    }
}
