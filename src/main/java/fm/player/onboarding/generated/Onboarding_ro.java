/*
 * Supplies twelve Channel entries with Romanian titles through the static CHANNELS array, which is
 * filled once during class initialisation and has no accessor or other members.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_ro {
    /**
     * Ids and slugs match the sibling classes entry for entry; only the third argument, the title,
     * differs.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Știri Zilnice", "jpg"),
        new Channel("18", "tech", "Tech", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "Istorie", "jpg"),
        new Channel("7", "science", "Ştiinţă", "jpg"),
        new Channel("932125", "arts", "Arte", "jpg"),
        new Channel("25", "current-affairs", "Afaceri Curente", "jpg"),
        new Channel("8", "true-stories", "Povești Adevărate", "jpg"),
        new Channel("4066679", "comedy", "Comedie", "jpg"),
        new Channel("236528", "pop-culture", "Cultură Pop", "jpg"),
        new Channel("662", "fitness", "Fitnes", "jpg"),
        new Channel("1131", "religion", "Religie", "jpg")
    };
}
