/*
 * Supplies twelve Channel entries with Swedish titles through the static CHANNELS array, built
 * once when the class initialises.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_sv {
    /**
     * Entries follow the shared order of the sibling classes, and changes to elements reach all
     * readers, since final pins only the array reference.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Dagens Nyheter", "jpg"),
        new Channel("18", "tech", "Tech ", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "Historia", "jpg"),
        new Channel("7", "science", "Vetenskap", "jpg"),
        new Channel("932125", "arts", "Konst", "jpg"),
        new Channel("25", "current-affairs", "Aktuella Frågor", "jpg"),
        new Channel("8", "true-stories", "Sanna Historier", "jpg"),
        new Channel("4066679", "comedy", "Komedi", "jpg"),
        new Channel("236528", "pop-culture", "Popkultur", "jpg"),
        new Channel("662", "fitness", "Fitness", "jpg"),
        new Channel("1131", "religion", "Religion", "jpg")
    };
}
