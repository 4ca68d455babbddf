package fm.player.catalogue2.utils;

import fm.player.onboarding.helpers.OnboardingTopicsHelper;

/**
 * The look of the catalogue's main topics: the topic icon and a background colour of its own.
 * Channels without a topic icon are drawn as plain channels.
 */
public class TopicUtils {

    private static final String[] TOPIC_COLORS = {
            "#E53935", "#8E24AA", "#3949AB", "#039BE5", "#00897B",
            "#7CB342", "#FB8C00", "#6D4C41", "#546E7A", "#D81B60"
    };

    public static class TopicAssets {
        public final String color;
        public final int icon;

        public TopicAssets(String color, int icon) {
            this.color = color;
            this.icon = icon;
        }
    }

    /**
     * Null when the slug is not one of the topics.
     */
    public static TopicAssets getTopicAssets(String slug) {
        if (slug == null) {
            return null;
        }
        Integer icon = OnboardingTopicsHelper.getTopicsIconsMap().get(slug);
        if (icon == null) {
            return null;
        }
        return new TopicAssets(TOPIC_COLORS[Math.abs(slug.hashCode() % TOPIC_COLORS.length)], icon);
    }
}
