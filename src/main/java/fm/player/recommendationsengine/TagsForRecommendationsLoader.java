/*
 * Builds the list of up to 20 tags used to seed recommendations. It draws first on taggings saved
 * from listening history, then on favorite channels, then on onboarding topics, and each later
 * source is read only while the list is still short. loadTags runs the same pipeline as
 * loadTagsSynchronous on the disk-IO executor and delivers the result on the main thread, where it
 * also keeps the history taggings for userHistoryTags. saveTaggings writes the history list to the
 * JSON file that getUserHistoryTags reads back. Favorite and topic tags are shuffled and then
 * given languages in index bands by assignLanguage.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.player.common.Countries;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.settings.Settings;
import fm.player.onboarding.helpers.OnboardingTopicsHelper;
import fm.player.onboarding.models.OnboardingTopic;
import fm.player.onboarding.models.OnboardingTopicsConfig;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TagsForRecommendationsLoader {

    private static final String TAG = "RecommendationsEngine-TagsForRecommendationsLoader";

    /**
     * Upper bound on the combined list; each fallback source only tops the list up to this size.
     */
    private static final int TAGS_FOR_RECOMMENDATIONS_LIMIT = 20; // 20

    // tags from user's listening history
    private static String fileName = "RecommendationsEngine-History-Taggings.json";

    /**
     * Stays an empty list until a loadTags callback has run on the main thread;
     * loadTagsSynchronous never updates it.
     */
    private List<Tagging> mUserHistoryTags = new ArrayList<>();

    boolean mLoaded = false;

    public static interface CallBackToDiscoveryPresenter {

        void onCallBackForCompletionOfFallBack(final List<Tagging> tagTags);
    }

    /**
     * File and database reads happen on the disk-IO executor, so the caller's thread is not
     * blocked; the callback always arrives on the main thread.
     */
    public void loadTags(final Context context, final CallBackToDiscoveryPresenter callBackToDiscoveryPresenter) {

        final long start = System.currentTimeMillis();

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {

            @Override
            public void run() {

                Alog.time(TAG, "loadTags 1", start);

                final List<Tagging> tags = new ArrayList<>();

                final List<Tagging> userHistoryTags = getUserHistoryTags(context);

                tags.addAll(getTagsForRecommendations(userHistoryTags));

                Alog.time(TAG, "loadTags 2", start);

                // Fallback chain, for example 12 history tags leave room for 8 favorites, and
                // onboarding topics are read only if favorites still leave the list below 20.
                if (tags.size() < TAGS_FOR_RECOMMENDATIONS_LIMIT) {


                    addTags(tags, getFavoriteTags(context), TAGS_FOR_RECOMMENDATIONS_LIMIT);

                    Alog.time(TAG, "loadTags 3", start);

                    if (tags.size() < TAGS_FOR_RECOMMENDATIONS_LIMIT) {

                        addTags(tags, getOnBoardingTopicsTags(context), TAGS_FOR_RECOMMENDATIONS_LIMIT);
                        Alog.time(TAG, "loadTags 4", start);
                    }
                }

                // Fields are assigned on the main thread just before the callback, so a presenter
                // calling userHistoryTags() from the callback sees the new list.
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {

                    @Override
                    public void run() {

                        Alog.time(TAG, "loadTags finished", start);

                        mLoaded = true;
                        mUserHistoryTags = userHistoryTags;
                        callBackToDiscoveryPresenter.onCallBackForCompletionOfFallBack(tags);
                    }
                });
            }
        });
    }

    /**
     * Appends in order, skipping taggings already present by equals, and stops at the limit; the
     * size check comes after adding, so callers only call it while the list is below the limit.
     */
    private static void addTags(List<Tagging> taggings, List<Tagging> newTaggings, int limit) {

        for (Tagging tagging : newTaggings) {

            if (!taggings.contains(tagging)) {
                taggings.add(tagging);
            }

            if (taggings.size() >= limit) {
                break;
            }
        }
    }

    public List<Tagging> userHistoryTags() {
        return mUserHistoryTags;
    }

    /**
     * Same selection as loadTags but on the calling thread, so it does file and database work
     * there and leaves mLoaded and mUserHistoryTags untouched.
     */
    public List<Tagging> loadTagsSynchronous(Context context) {

        final List<Tagging> tags = new ArrayList<>();

        final List<Tagging> userHistoryTags = getUserHistoryTags(context);

        tags.addAll(getTagsForRecommendations(userHistoryTags));

        if (tags.size() < TAGS_FOR_RECOMMENDATIONS_LIMIT) {


            addTags(tags, getFavoriteTags(context), TAGS_FOR_RECOMMENDATIONS_LIMIT);

            if (tags.size() < TAGS_FOR_RECOMMENDATIONS_LIMIT) {
                addTags(tags, getOnBoardingTopicsTags(context), TAGS_FOR_RECOMMENDATIONS_LIMIT);
            }
        }

        return tags;
    }

    /**
     * The list is serialised later on another thread, so the caller should not change it after
     * handing it over.
     */
    public void saveTaggings(final Context context, final List<Tagging> taggings) {

        taggings.size();

        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {

            @Override
            public void run() {

                Gson gson = new Gson();
                FileUtils.writeJsonFile(context, fileName, gson.toJson(taggings));
            }
        });
    }

    private List<Tagging> getUserHistoryTags(Context context) {

        List<Tagging> taggings = (List<Tagging>) FileUtils.readJsonFile(context, fileName, new TypeToken<ArrayList<Tagging>>() {
        }.getType());

        // A null read becomes an empty list, so the selection steps never receive null.
        if (taggings == null) {
            return new ArrayList<>();
        }

        return taggings;
    }

    /**
     * Turns qualifying favorite channels into tags titled after the channel, with the channel as
     * topic and a zero weight.
     */
    private List<Tagging> getFavoriteTags(Context context) {

        ArrayList<Favorite> favorites = QueryHelper.getAllFavorites(context);

        final List<Tagging> taggings = new ArrayList<>();

        favorites.size();

        for (Favorite favorite : favorites) {

            Channel channel = favorite.channel;
            if (channel != null) {

                if (channel.owner != null && !TextUtils.isEmpty(channel.owner.id) && channel.owner.id.equals("3")) {

                    channel.title();

                    Tag tag = new Tag();
                    tag.title = channel.title();
                    tag.topic = channel;

                    Tagging tagging = new Tagging(tag, new ArrayList(), 0.0F);

                    taggings.add(tagging);
                }
            }
        }

        // Shuffling before assignLanguage makes which channels land in which language band vary
        // between loads.
        Collections.shuffle(taggings);

        assignLanguage(context, taggings);

        return taggings;
    }

    /**
     * Loads topics for the user's language and filters them by country; the English config is
     * tried only when the first load returns null.
     */
    private List<Tagging> getOnBoardingTopicsTags(Context context) {

        final List<Tagging> taggings = new ArrayList<>();

        OnboardingTopicsConfig topics = OnboardingTopicsHelper.loadOnboardingTopicsConfig(context, Settings.getInstance(context).getUserLanguage());
        if (topics != null) {
            topics.invalidateForCountry(Settings.getInstance(context).getUserCountry());
        }

        // The English fallback is not filtered by country.
        if (topics == null) {
            topics = OnboardingTopicsHelper.loadOnboardingTopicsConfig(context, "en");
        }

        if (topics != null && topics.topics != null) {

            final int topicsSize = topics.topics.size();

            for (int i = 0; i < topicsSize; i++) {

                OnboardingTopic topic = topics.topics.get(i);

                Tag tag = new Tag();
                tag.title = topic.title;

                Tagging tagging = new Tagging(tag, new ArrayList(), 0.0F);

                taggings.add(tagging);
            }

            Collections.shuffle(taggings);

            assignLanguage(context, taggings);
        }

        return taggings;
    }

    /**
     * With no more than limit items the same list comes back unchanged and unshuffled; otherwise
     * limit entries that differ by equals are drawn at random.
     */
    private static List<Tagging> getRandomTags(List<Tagging> taggings, int limit) {

        List<Tagging> returnTaggings = new ArrayList<>();

        Random random = new Random();

        int size = taggings.size();

        if (size <= limit) {

            return taggings;

        } else {
            // pick distinct random taggings up to the limit
            for (int i = 0; i < limit; i++) {

                Tagging tagging = taggings.get(random.nextInt(size));

                if (returnTaggings.contains(tagging)) {
                    // A repeated pick retries the same slot, so the loop ends only once limit
                    // distinct entries are found.
                    i--;
                } else {
                    returnTaggings.add(tagging);
                }
            }
        }

        return returnTaggings;
    }

    private static List<Tagging> getTagsForRecommendations(List<Tagging> userTopTaggings) {

        if (userTopTaggings == null) {
            return new ArrayList<>();
        }

        // Only the first 30 saved taggings are candidates, for example 50 saved gives 30
        // candidates and 20 random picks, while 15 saved are all returned in stored order.
        List<Tagging> taggings = userTopTaggings.subList(0, Math.min(userTopTaggings.size(), 30));

        return getRandomTags(taggings, TAGS_FOR_RECOMMENDATIONS_LIMIT);
    }

    /**
     * Splits the list into index bands: the first gets the country's language code, the second the
     * device language, and the rest the app language.
     */
    private void assignLanguage(Context context, List<Tagging> taggings) {

        String appLanguage = Settings.getInstance(context).getUserLanguage();

        String countryCode = Countries.getCountryLanguageCode(Settings.getInstance(context)
                .getUserCountry());

        String deviceLanguage = LocaleHelper.getDefaultSystemLanguage();

        boolean deviceLanguageSupported = LanguagesHelper.isLanguageSupported(deviceLanguage);

        // Three bands instead of four when both codes are non-empty and equal and the device
        // language is unsupported, which makes the first two bands larger.
        int languagesCount = 4;
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(deviceLanguage)) {

            if (countryCode.equals(deviceLanguage) && !deviceLanguageSupported) {
                languagesCount = 3;
            }
        }

        // Integer division, for example 10 taggings with 4 gives 2, so indices 0-1 get the country
        // code, 2-3 the device language and 4-9 the app language; fewer taggings than
        // languagesCount give 0, so all keep the app language.
        int languageIndexSize = taggings.size() / languagesCount;

        int languageCountryStartIndex = languageIndexSize;
        int deviceLanguageStartIndex = languageIndexSize * 2;

        for (int i = 0; i < taggings.size(); i++) {

            Tagging tagging = taggings.get(i);

            Tag tag = tagging.tag;

            // Default that the first two bands override; an empty country code leaves the first
            // band on the app language, not the device language.
            tag.language = appLanguage;

            if (i < languageCountryStartIndex && !TextUtils.isEmpty(countryCode)) {
                tag.language = countryCode;
            } else {

                if (i < deviceLanguageStartIndex && i >= languageCountryStartIndex) {
                    if (!TextUtils.isEmpty(deviceLanguage)) {
                        tag.language = deviceLanguage;
                    }
                }
            }
        }
    }
}
