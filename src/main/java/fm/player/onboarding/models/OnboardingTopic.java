package fm.player.onboarding.models;

import java.util.ArrayList;

/**
 * One topic of the onboarding topics config: the catalogue channel it stands for, whether its
 * shows stay relevant (evergreen) or it only groups sub topics (container), the countries it is
 * offered in (all when empty) and the icon drawn for it.
 */
public class OnboardingTopic {

    public String id;
    public String slug;
    public String title;
    public String shortTitle;
    public boolean evergreen;
    public boolean container;
    public ArrayList<String> countries;
    public ArrayList<OnboardingTopic> subTopics;
    public transient int iconRes;
    public transient boolean isSelected;

    public String shortTitle() {
        return shortTitle != null && !shortTitle.isEmpty() ? shortTitle : title;
    }

    public void topicClicked() {
        isSelected = !isSelected;
    }

    boolean isOfferedIn(String country) {
        if (countries == null || countries.isEmpty() || country == null) {
            return true;
        }
        for (String offered : countries) {
            if (offered.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
