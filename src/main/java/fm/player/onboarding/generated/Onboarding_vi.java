/*
 * Supplies twelve Channel entries with Vietnamese titles through the static CHANNELS array, which
 * is built once at class initialisation and then shared.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

public class Onboarding_vi {
    /**
     * Only the third argument is translated; the ids, slugs and trailing "jpg" or "png" are
     * identical to the sibling classes at each index.
     */
    public final static Channel[] CHANNELS = new Channel[] {
        new Channel("19", "daily-news", "Tin hàng ngày", "jpg"),
        new Channel("18", "tech", "Công nghệ", "png"),
        new Channel("20", "android", "Android", "jpg"),
        new Channel("11", "history", "Lịch sử", "jpg"),
        new Channel("7", "science", "Khoa học", "jpg"),
        new Channel("932125", "arts", "Nghệ thuật", "jpg"),
        new Channel("25", "current-affairs", "Vấn đề ngày nay", "jpg"),
        new Channel("8", "true-stories", "Những câu chuyện có thật", "jpg"),
        new Channel("4066679", "comedy", "Hài kịch", "jpg"),
        new Channel("236528", "pop-culture", "Văn hóa nhạc Pop", "jpg"),
        new Channel("662", "fitness", "Thể hình", "jpg"),
        new Channel("1131", "religion", "Tôn giáo", "jpg")
    };
}
