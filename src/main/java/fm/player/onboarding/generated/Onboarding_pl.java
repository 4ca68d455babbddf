/*
 * Supplies twelve Channel entries with Polish titles through the static CHANNELS array, which is
 * created once at class initialisation; nothing else lives in the class.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_pl {
    /**
     * The final modifier fixes only the reference, so any code that reads this shared array can
     * still overwrite its elements for every later reader.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Codzienne wiadomości", "jpg"),
        new Channel("18", "tech", "Technologia", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "Historia", "jpg"),
        new Channel("7", "science", "Nauka", "jpg"),
        new Channel("932125", "arts", "Sztuka", "jpg"),
        new Channel("25", "current-affairs", "Sprawy bieżące", "jpg"),
        new Channel("8", "true-stories", "Prawdziwe historie", "jpg"),
        new Channel("4066679", "comedy", "Komedia", "jpg"),
        new Channel("236528", "pop-culture", "Popkultura", "jpg"),
        new Channel("662", "fitness", "Fitness", "jpg"),
        new Channel("1131", "religion", "Religia", "jpg")
    };
}
