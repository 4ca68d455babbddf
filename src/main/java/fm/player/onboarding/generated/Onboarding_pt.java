/*
 * Supplies twelve Channel entries with Portuguese titles through the static CHANNELS array, built
 * once when the class loads, in the same id and slug order as the other Onboarding classes.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_pt {
    /**
     * Each entry takes an id string, a slug, a title, then "jpg", or "png" for tech.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Notícias Diárias", "jpg"),
        new Channel("18", "tech", "Tecnologia", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "História", "jpg"),
        new Channel("7", "science", "Ciência", "jpg"),
        new Channel("932125", "arts", "Artes", "jpg"),
        new Channel("25", "current-affairs", "Assuntos Atuais", "jpg"),
        new Channel("8", "true-stories", "Estórias verdadeiras", "jpg"),
        new Channel("4066679", "comedy", "Comédia", "jpg"),
        new Channel("236528", "pop-culture", "Cultura Pop", "jpg"),
        new Channel("662", "fitness", "Fitness", "jpg"),
        new Channel("1131", "religion", "Religião", "jpg")
    };
}
