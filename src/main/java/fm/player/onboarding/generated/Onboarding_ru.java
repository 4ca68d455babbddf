/*
 * Supplies twelve Channel entries with Russian titles through the static CHANNELS array, which is
 * created once at class initialisation and shared by every reader.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_ru {
    /**
     * Ids are kept as numeric strings, with "19" daily-news first and "1131" religion last, as in
     * every sibling class.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Ежедневные новости", "jpg"),
        new Channel("18", "tech", "Технологии", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "История", "jpg"),
        new Channel("7", "science", "Наука", "jpg"),
        new Channel("932125", "arts", "Искусство", "jpg"),
        new Channel("25", "current-affairs", "Текущие события", "jpg"),
        new Channel("8", "true-stories", "Истории из Жизни", "jpg"),
        new Channel("4066679", "comedy", "Комедия", "jpg"),
        new Channel("236528", "pop-culture", "Поп-культура", "jpg"),
        new Channel("662", "fitness", "Фитнес", "jpg"),
        new Channel("1131", "religion", "Религия", "jpg")
    };
}
