/*
 * Maps a language code to the array of topic channels offered for it in onboarding, with the
 * English entries defined here. LANGUAGES lists the same codes that the static block puts in
 * CHANNELS. A lookup for a code that is not in the map returns null.
 */
package fm.player.onboarding.generated;

import fm.player.data.io.models.Channel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The onboarding topic channels by language code: English here, the others in the Onboarding_xx
 * classes beside it (same ids and slugs, translated titles).
 */
public class OnboardingChannelsGenerated {

    /**
     * Each entry gives the id, slug, title and image extension. The array order is the order in
     * which the channels are listed.
     */
    private static final Channel[] CHANNELS_EN = new Channel[] {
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

    /**
     * Filled once in the static initialiser and wrapped so that callers cannot add or remove
     * languages. The arrays inside the map can still be changed.
     */
    public static final Map<String, Channel[]> CHANNELS;

    static {
        HashMap<String, Channel[]> channels = new HashMap<>();
        channels.put("en", CHANNELS_EN);
        channels.put("id", Onboarding_id.CHANNELS);
        channels.put("pl", Onboarding_pl.CHANNELS);
        channels.put("pt", Onboarding_pt.CHANNELS);
        channels.put("ro", Onboarding_ro.CHANNELS);
        channels.put("ru", Onboarding_ru.CHANNELS);
        channels.put("sv", Onboarding_sv.CHANNELS);
        channels.put("th", Onboarding_th.CHANNELS);
        channels.put("tr", Onboarding_tr.CHANNELS);
        channels.put("uk", Onboarding_uk.CHANNELS);
        channels.put("vi", Onboarding_vi.CHANNELS);
        channels.put("zh", Onboarding_zh.CHANNELS);
        CHANNELS = Collections.unmodifiableMap(channels);
    }

    /**
     * Holds the same twelve codes as the keys of CHANNELS, in the same order.
     */
    public static final List<String> LANGUAGES = Collections.unmodifiableList(
            Arrays.asList("en", "id", "pl", "pt", "ro", "ru", "sv", "th", "tr", "uk", "vi", "zh"));
}
