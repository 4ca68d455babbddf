/*
 * Rebuilds the search-suggestion pill row of CatalogueNewActivity from a list of suggested topics,
 * running as a Runnable against the activity's shared fields. It skips the rebuild when the list
 * equals the one last shown, kept in mSearchLatestTags, and otherwise clears the container and
 * adds one pill per usable topic, or a single search-for pill built from the current query when
 * there are no topics. Every pill click goes back to the activity through
 * searchTagSuggestionClicked with a title or the query.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import fm.player.R;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.data.io.models.Channel;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DisplayUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;

import java.util.ArrayList;
import java.util.Iterator;

class SearchSuggestionsTagsRunnable implements Runnable {
    final CatalogueNewActivity activity;
    final Context context;
    final ArrayList topics;

    public SearchSuggestionsTagsRunnable(CatalogueNewActivity activity, ArrayList topics, Context context) {
        this.activity = activity;
        this.topics = topics;
        this.context = context;
    }

    /**
     * Passes the channel's title, not the channel itself, to the activity as the search term.
     */
    void onChannelSuggestionClicked(CatalogueChannel catalogueChannel, View view) {
        this.activity.searchTagSuggestionClicked(catalogueChannel.channel.title());
    }

    void onTagSuggestionClicked(String searchQuery, View view) {
        this.activity.searchTagSuggestionClicked(searchQuery);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Rebuilds when nothing was shown yet or the topics differ; an empty previous list never
        // suppresses a rebuild.
        if (this.activity.mSearchLatestTags == null || this.activity.mSearchLatestTags.isEmpty() || !this.activity.mSearchLatestTags.equals(this.topics)) {
            this.activity.mSearchSuggestionsTagsContainer.removeAllViews();
            boolean singleTag = true;
            // A null, empty or one-item list counts as single; only two or more topics turn this
            // off.
            if (this.topics != null && this.topics.size() > 1) {
                singleTag = false;
            }
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's borderless selectable-item background; its resource id is
            // passed to every pill.
            this.activity.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
            int dpToPx = UiUtils.dpToPx(this.activity.getContext(), 8.0f);
            int pillMinHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.search_suggestions_pill_tag_min_height);
            int pillHorizontalPadding = this.activity.getResources().getDimensionPixelSize(R.dimen.search_suggestions_pill_tag_horizontal_padding);
            int pillVerticalPadding = this.activity.getResources().getDimensionPixelSize(R.dimen.search_suggestions_pill_tag_vertical_padding);
            int accentColor = ActiveTheme.getAccentColor(this.activity.getContext());
            int textSizeSmall = this.activity.getResources().getDimensionPixelSize(R.dimen.text_size_small);
            int accentSecondaryColor = ActiveTheme.getAccentSecondaryColor(this.activity.getContext());
            // with a single suggestion the whole container acts as that suggestion
            View.OnClickListener containerClickListener = null;
            // With no topics the only pill offered searches for the typed query, and no pill at
            // all is added when the query is empty.
            if (this.topics == null || this.topics.isEmpty()) {
                String searchQuery = this.activity.getSearchQuery();
                if (!TextUtils.isEmpty(searchQuery)) {
                    String phrase = Phrase.from(this.context, R.string.search_for_tag).put("search_term", searchQuery).format().toString();
                    View tagView = this.activity.getSearchSuggestionsTagView(pillMinHeight, pillHorizontalPadding, pillVerticalPadding, dpToPx, phrase, accentColor, textSizeSmall, accentSecondaryColor, typedValue.resourceId);
                    View.OnClickListener tagClickListener = view -> onTagSuggestionClicked(searchQuery, view);
                    tagView.setOnClickListener(tagClickListener);
                    // singleTag is always true here because the list is null or empty, so the
                    // container gets the same listener.
                    if (singleTag) {
                        containerClickListener = tagClickListener;
                    }
                    this.activity.mSearchSuggestionsTagsContainer.addView(tagView);
                }
            } else {
                Iterator it = this.topics.iterator();
                while (it.hasNext()) {
                    CatalogueChannel catalogueChannel = (CatalogueChannel) it.next();
                    Channel channel = catalogueChannel.channel;
                    // Skips topics with no channel, no title, or a title of 24 characters or more;
                    // e.g. a 30-character title gets no pill.
                    if (!(channel == null || TextUtils.isEmpty(channel.title()) || catalogueChannel.channel.title().length() >= 24)) {
                        String title = catalogueChannel.channel.title();
                        String searchTagTitle;
                        // A lone topic whose title matches the query, ignoring case, is shown as a
                        // search for the query rather than as a tag title.
                        if (this.topics.size() == 1 && title != null && title.equalsIgnoreCase(this.activity.getSearchQuery())) {
                            searchTagTitle = Phrase.from(this.context, R.string.search_for_tag).put("search_term", this.activity.getSearchQuery()).format().toString();
                        } else {
                            searchTagTitle = SearchUtils.getSearchTagTitle(title);
                        }
                        View suggestionsTagView = this.activity.getSearchSuggestionsTagView(pillMinHeight, pillHorizontalPadding, pillVerticalPadding, dpToPx, searchTagTitle, accentColor, textSizeSmall, accentSecondaryColor, typedValue.resourceId);
                        // The pill's listener captures the channel returned by
                        // SearchUtils.adjustSubChannelForOpening after it is given the default
                        // channel style.
                        CatalogueChannel channelToOpen = SearchUtils.adjustSubChannelForOpening(this.activity.getContext(), catalogueChannel);
                        channelToOpen.channelStyle = ChannelPage.newDefaultChannelStyle();
                        View.OnClickListener channelClickListener = view -> onChannelSuggestionClicked(channelToOpen, view);
                        suggestionsTagView.setOnClickListener(channelClickListener);
                        this.activity.mSearchSuggestionsTagsContainer.addView(suggestionsTagView);
                        // With exactly one topic the container shares this pill's listener; if
                        // that topic was skipped the listener stays null.
                        if (singleTag) {
                            containerClickListener = channelClickListener;
                        }
                    }
                }
            }
            // Null when there are several topics or no pill was added, which clears any earlier
            // container listener.
            this.activity.mSearchSuggestionsTagsContainer.setOnClickListener(containerClickListener);
            // A single pill's container is widened to at least the display width; several pills
            // reset the minimum to zero.
            if (singleTag) {
                this.activity.mSearchSuggestionsTagsContainer.setMinimumWidth(DisplayUtils.getDisplayWidthPixels(this.activity));
            } else {
                this.activity.mSearchSuggestionsTagsContainer.setMinimumWidth(0);
            }
        }
        // Recorded even when the rebuild was skipped, so the next run compares against this list.
        this.activity.mSearchLatestTags = this.topics;
    }
}
