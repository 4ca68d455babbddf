package fm.player.onboarding.models;

import com.google.gson.Gson;

import fm.player.onboarding.helpers.OnboardingTopicsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The topics offered in onboarding for one language, read from
 * assets/onboarding/config/onboarding_(language).json.
 */
public class OnboardingTopicsConfig {

    public String language;
    public ArrayList<OnboardingTopic> topics = new ArrayList<>();

    public static OnboardingTopicsConfig fromJson(String json) {
        return new Gson().fromJson(json, OnboardingTopicsConfig.class);
    }

    /**
     * Drops the topics and sub topics that are not offered in the given country.
     */
    public void invalidateForCountry(String country) {
        removeNotOffered(topics, country);
    }

    private static void removeNotOffered(ArrayList<OnboardingTopic> list, String country) {
        if (list == null) {
            return;
        }
        Iterator<OnboardingTopic> iterator = list.iterator();
        while (iterator.hasNext()) {
            OnboardingTopic topic = iterator.next();
            if (!topic.isOfferedIn(country)) {
                iterator.remove();
            } else {
                removeNotOffered(topic.subTopics, country);
            }
        }
    }

    /**
     * Gives each topic the icon of its slug, where one exists.
     */
    public void addIcons() {
        Map<String, Integer> icons = OnboardingTopicsHelper.getTopicsIconsMap();
        if (topics == null) {
            return;
        }
        for (OnboardingTopic topic : topics) {
            Integer icon = icons.get(topic.slug);
            if (icon != null) {
                topic.iconRes = icon;
            }
        }
    }
}
