/*
 * Supplies twelve Channel entries with Ukrainian titles through the static CHANNELS array, which
 * is filled once when the class initialises.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_uk {
    /**
     * Adding or reordering entries in this file alone would undo the entry-for-entry match of ids
     * and slugs with the sibling classes.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Щоденні Новини", "jpg"),
        new Channel("18", "tech", "Технології", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "Історія", "jpg"),
        new Channel("7", "science", "Наука", "jpg"),
        new Channel("932125", "arts", "Мистецтво", "jpg"),
        new Channel("25", "current-affairs", "Поточні Відносини", "jpg"),
        new Channel("8", "true-stories", "Історії з Життя", "jpg"),
        new Channel("4066679", "comedy", "Комедія", "jpg"),
        new Channel("236528", "pop-culture", "Поп-Культура", "jpg"),
        new Channel("662", "fitness", "Фітнес", "jpg"),
        new Channel("1131", "religion", "Релігія", "jpg")
    };
}
