/*
 * Supplies twelve Channel entries through the static CHANNELS array; here the titles are in
 * English, while the ids, slugs and last arguments match the other Onboarding classes.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_th {
    /**
     * Code indexing this array gets index 0 as "19" daily-news and index 11 as "1131" religion.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Daily News", "jpg"),
        new Channel("18", "tech", "Tech", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "History", "jpg"),
        new Channel("7", "science", "Science", "jpg"),
        new Channel("932125", "arts", "Arts", "jpg"),
        new Channel("25", "current-affairs", "Current Affairs", "jpg"),
        new Channel("8", "true-stories", "True Stories", "jpg"),
        new Channel("4066679", "comedy", "Comedy", "jpg"),
        new Channel("236528", "pop-culture", "Pop Culture", "jpg"),
        new Channel("662", "fitness", "Fitness", "jpg"),
        new Channel("1131", "religion", "Religion", "jpg")
    };
}
