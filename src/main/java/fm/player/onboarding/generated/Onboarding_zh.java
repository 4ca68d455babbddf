/*
 * Supplies twelve Channel entries with Chinese titles through the static CHANNELS array, which is
 * created once at class initialisation.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_zh {
    /**
     * Titles here are short Han strings, but the Android entry keeps its Latin title, as in each
     * sibling class.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "每日新闻", "jpg"),
        new Channel("18", "tech", "科技", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "历史", "jpg"),
        new Channel("7", "science", "科学", "jpg"),
        new Channel("932125", "arts", "艺术", "jpg"),
        new Channel("25", "current-affairs", "时事评论", "jpg"),
        new Channel("8", "true-stories", "真人真事", "jpg"),
        new Channel("4066679", "comedy", "喜剧", "jpg"),
        new Channel("236528", "pop-culture", "流行文化", "jpg"),
        new Channel("662", "fitness", "健身", "jpg"),
        new Channel("1131", "religion", "宗教", "jpg")
    };
}
