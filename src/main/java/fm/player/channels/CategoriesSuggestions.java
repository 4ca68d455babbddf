/*
 * Keeps one de-duplicated list of category suggestions from two sources: a cached catalogue JSON
 * file read on a background task, and the series' own tags or taggings. Every addition goes
 * through addSuggestions, which skips titles already present and then strips any title matching a
 * managed channel, so the list never shows categories the series already has.
 * setSuggestionsFromTags also records how many entries it produced as the base count and keeps the
 * parsed taggings for getFeaturedTagsSuggestions and tagsContainsChannel. When a cache load
 * finishes, a registered ArrayAdapter is refilled from the whole list and the listener is
 * notified.
 */
package fm.player.channels;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.utils.FileUtils;
import fm.player.utils.ParallelAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CategoriesSuggestions {
    private static final String TAG = CategoriesSuggestions.class.getSimpleName();
    /**
     * Target size for the initial list: setSuggestionsFromTags tops up to this many, and
     * CategoriesSuggestionsAdapter never shows more.
     */
    public static final int INITIAL_SUGGESTIONS_COUNT = 7;

    /**
     * Equality and hash use only the title, so two suggestions with the same title but different
     * short titles count as one; contains and remove on the lists depend on this.
     */
    public static class Suggestion {
        public String title;
        public String shortTitle;

        public Suggestion(String title, String shortTitle) {
            this.title = title;
            this.shortTitle = shortTitle;
        }

        @Override
        public boolean equals(Object obj) {
            return title.equals(((Suggestion) obj).title);
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }

        @Override
        public String toString() {
            return title;
        }

        public String shortTitle() {
            // Falls back to the full title when the short title is null or empty.
            return !TextUtils.isEmpty(shortTitle) ? shortTitle : title;
        }
    }

    public interface Listener {
        void onUpdate();
    }

    /**
     * Makes the cache load run at most once per instance; it is set before the task starts, so a
     * second call returns even while the first load is still running.
     */
    private boolean mLoadCategoriesFromCacheCalled = false;
    private ArrayList<Suggestion> mSuggestions = new ArrayList<Suggestion>();

    // Number of suggestions set from the series tags
    private int mBaseSuggestionsCount = 0;

    /**
     * Channels whose titles must never appear as suggestions; setManagedChannels replaces this
     * list as a whole.
     */
    private ArrayList<Channel> mManagedChannels = new ArrayList<Channel>();

    /**
     * May stay null; it is only refreshed after a cache load.
     */
    private ArrayAdapter mSuggestionsAdapter;

    // Taggings of the series
    private ArrayList<Tagging> mSeriesTaggings;

    public void loadCategoriesSuggestionsFromCache(Context context, final Listener listener) {
        if (mLoadCategoriesFromCacheCalled) {
            return;
        }
        mLoadCategoriesFromCacheCalled = true;

        final Context appContext = context.getApplicationContext();
        new ParallelAsyncTask<Void, Void, ArrayList<Suggestion>>() {
            @Override
            public ArrayList<Suggestion> doInBackground(Void... params) {

                ArrayList<Suggestion> suggestions = new ArrayList<>();

                // from cache
                String pathToLoadSuggestionsFrom = null;
                // The file lives in the app's private files directory; if it does not exist, the
                // task returns an empty list.
                File cachedSuggestionFile = new File(appContext.getFilesDir(), "categories_suggestions_file_name.json");

                if (cachedSuggestionFile.exists()) {
                    pathToLoadSuggestionsFrom = cachedSuggestionFile.getAbsolutePath();
                }

                if (pathToLoadSuggestionsFrom != null) {
                    try {
                        String json = FileUtils.getStringFromFile(pathToLoadSuggestionsFrom);
                        Channel categories = Channel.fromJson(json);
                        if (categories != null) {
                            // Each descendant channel of the cached root channel becomes one
                            // suggestion.
                            ArrayList<Channel> descendentChannels = categories.descendentChannels;
                            if (descendentChannels != null) {
                                for (Channel channel : descendentChannels) {
                                    suggestions.add(new Suggestion(channel.title(), channel.shortTitle()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any read or parse failure is only logged, so the task returns whatever
                        // suggestions were collected before the exception.
                        e.printStackTrace();
                    }
                }
                return suggestions;
            }

            @Override
            public void onPostExecute(ArrayList<Suggestion> suggestions) {
                super.onPostExecute(suggestions);

                // Runs on the main thread. Cached suggestions are appended after any tag-based
                // ones already present, with duplicates and managed titles dropped.
                addSuggestions(suggestions);
                if (mSuggestionsAdapter != null) {
                    // The adapter is refilled from the complete merged list, not only from the
                    // cached entries.
                    mSuggestionsAdapter.clear();
                    mSuggestionsAdapter.addAll(mSuggestions);
                    mSuggestionsAdapter.notifyDataSetChanged();
                }

                if (listener != null) {
                    listener.onUpdate();
                }
            }
        }.execute();
    }

    public ArrayList<Suggestion> getSuggestions() {
        return mSuggestions;
    }

    public void setSuggestionsAdapter(ArrayAdapter suggestionsAdapter) {
        mSuggestionsAdapter = suggestionsAdapter;
    }

    public void setSuggestionsFromTags(String tags, String taggings) {
        if (TextUtils.isEmpty(tags) && TextUtils.isEmpty(taggings)) {
            return;
        }

        // Taggings JSON is preferred; tags JSON is used only when taggings are absent or parse to
        // an empty list, after conversion by Series.tagsToTaggings.
        if (!TextUtils.isEmpty(taggings)) {
            Gson gson = new Gson();
            mSeriesTaggings = gson.fromJson(taggings, new TypeToken<ArrayList<Tagging>>() {
            }.getType());
        }

        if (mSeriesTaggings == null || mSeriesTaggings.isEmpty()) {
            Gson gson = new Gson();
            ArrayList<Tag> tagsList = gson.fromJson(tags, new TypeToken<ArrayList<Tag>>() {
            }.getType());
            mSeriesTaggings = Series.tagsToTaggings(tagsList);
        }

        if (mSeriesTaggings == null) {
            return;
        }

        // Add featured categories
        ArrayList<Suggestion> featuredTagsSuggestions = new ArrayList<Suggestion>();
        // First pass: only taggings whose sources list contains "featured".
        for (Tagging tagging : mSeriesTaggings) {
            Tag tag = tagging.tag;
            if (tag != null) {
                if (tagging.sources != null && tagging.sources.contains("featured")) {
                    featuredTagsSuggestions.add(new Suggestion(tag.title, tag.shortTitle));
                }
            }
        }
        addSuggestions(featuredTagsSuggestions);

        // Fill with some other categories to have up to 7 of them
        if (mSuggestions.size() < CategoriesSuggestions.INITIAL_SUGGESTIONS_COUNT) {
            for (Tagging tagging : mSeriesTaggings) {
                Tag tag = tagging.tag;
                if (tag != null) {
                    if (!tagging.isFeatured()) {
                        addSuggestions(new ArrayList<Suggestion>(Arrays.asList(new Suggestion(tag.title, tag.shortTitle))));
                        if (mSuggestions.size() >= CategoriesSuggestions.INITIAL_SUGGESTIONS_COUNT) {
                            break;
                        }
                    }
                }
            }
        }

        // Records the list size after tag processing, which also counts cached suggestions merged
        // before this call.
        mBaseSuggestionsCount = mSuggestions.size();
    }

    public void setManagedChannels(ArrayList<Channel> managedChannels) {
        this.mManagedChannels = managedChannels;
        filterExistingCategories();
    }

    /**
     * Matching is by title only. remove drops a single occurrence, which is enough because
     * addSuggestions never stores duplicates.
     */
    private void filterExistingCategories() {
        // Remove existing series categories from suggestions
        for (Channel managedChannel : mManagedChannels) {
            if (mSuggestions.contains(new Suggestion(managedChannel.title, managedChannel.shortTitle))) {
                mSuggestions.remove(new Suggestion(managedChannel.title, managedChannel.shortTitle));
            }
        }
    }

    private void addSuggestions(ArrayList<Suggestion> suggestions) {
        for (Suggestion suggestion : suggestions) {
            if (!mSuggestions.contains(suggestion)) {
                mSuggestions.add(suggestion);
            }
        }
        // Re-filtering after every merge keeps managed titles out, whatever the order in which the
        // sources arrive.
        filterExistingCategories();
    }

    public int getBaseSuggestionsCount() {
        return mBaseSuggestionsCount;
    }

    public void setBaseSuggestionsCount(int baseSuggestionsCount) {
        this.mBaseSuggestionsCount = baseSuggestionsCount;
    }

    /**
     * Recomputed from the stored taggings on every call and independent of mSuggestions. It is
     * empty until setSuggestionsFromTags has parsed taggings, is de-duplicated by title, and
     * excludes managed channels.
     */
    public ArrayList<Suggestion> getFeaturedTagsSuggestions() {
        // Add featured categories
        ArrayList<Suggestion> featuredTagsSuggestions = new ArrayList<Suggestion>();
        if (mSeriesTaggings != null) {
            for (Tagging tagging : mSeriesTaggings) {
                Tag tag = tagging.tag;
                if (tag != null) {
                    Suggestion suggestion = new Suggestion(tag.title, tag.shortTitle);
                    if (tagging.isFeatured() && !featuredTagsSuggestions.contains(suggestion)) {
                        featuredTagsSuggestions.add(suggestion);
                    }
                }
            }

            // Remove current channels
            for (Channel managedChannel : mManagedChannels) {
                if (featuredTagsSuggestions.contains(new Suggestion(managedChannel.title, managedChannel.shortTitle))) {
                    featuredTagsSuggestions.remove(new Suggestion(managedChannel.title, managedChannel.shortTitle));
                }
            }
        }
        return featuredTagsSuggestions;
    }

    /**
     * True as soon as any series tag matches the channel through Tag.matchesChannel.
     */
    public boolean tagsContainsChannel(Channel childChannel) {
        if (mSeriesTaggings != null) {
            for (Tagging tagging : mSeriesTaggings) {
                if (tagging.tag != null && tagging.tag.matchesChannel(childChannel)) {
                    return true;
                }
            }
        }
        return false;
    }
}
