/*
 * Builds the items shown in a series' tag cloud by merging its tags with its creators. Tags come
 * from the taggings JSON when present, otherwise from the tags JSON converted by
 * Series.tagsToTaggings. Any tag whose title matches a filtered creator's name, ignoring case, is
 * dropped and remembered. The returned list holds the remaining tags first, then one item per
 * named creator, flagged when a matching tag was dropped.
 */
package fm.player.utils;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;

import com.google.gson.Gson;

import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.io.models.podchaser.Creator;
import fm.player.ui.utils.PodchaserUtils;

import java.util.ArrayList;
import java.util.Iterator;


public class SeriesDetailInfoTagsBuilder {

    /**
     * This is a non-static inner class, so an instance can only be created through a
     * SeriesDetailInfoTagsBuilder. Tag items carry a null creator and a false flag.
     */
    public class TagCloudItem {
        public String title;
        public Creator creator;
        public boolean tagForCreatorExists; // flag indicating that tag with creator name exists, used only for creators

        public TagCloudItem(String title, Creator creator, boolean tagForCreatorExists) {
            this.title = title;
            this.creator = creator;
            this.tagForCreatorExists = tagForCreatorExists;
        }
    }

    public SeriesDetailInfoTagsBuilder() {
    }

    /**
     * For example, with creator "Comedy" and tags "comedy" and "News", the result is News as a tag
     * item, then Comedy as a creator item with tagForCreatorExists true. With empty JSON and null
     * creators the result is an empty list.
     */
    public ArrayList<TagCloudItem> getTagCloudItems(ArrayList<Creator> creators, String taggings, String tags) {

        ArrayList<TagCloudItem> tagCloudItems = new ArrayList<>();

        // Only the creators kept by PodchaserUtils are matched against tags and added to the
        // cloud.
        ArrayList<Creator> creatorsFiltered = PodchaserUtils.filterCreatorsForSeriesDetailInfoTags(creators);

        // Check if creators duplicate with series tags. if so use creators and remove duplicate tags.
        ArrayList<Tagging> taggingsArray = null;
        ArrayList<String> creatorsAsTags = new ArrayList<>();
        ArrayList<String> duplicateTags = new ArrayList<>();

        if(!TextUtils.isEmpty(taggings) || !TextUtils.isEmpty(tags)) {

            // Taggings take precedence; the tags JSON is parsed only when taggings is empty.
            if(!TextUtils.isEmpty(taggings)) {
                taggingsArray = new Gson().fromJson(taggings, new TypeToken<ArrayList<Tagging>>() {
                }.getType());
            } else if(!TextUtils.isEmpty(tags)){
                ArrayList<Tag> tagsArray = new Gson().fromJson(tags, new TypeToken<ArrayList<Tag>>() {
                }.getType());
                taggingsArray = Series.tagsToTaggings(tagsArray);
            }

            // Creator names are lowercased once so each tag title can be compared with a single
            // contains call.
            if(taggingsArray != null && taggingsArray.size() > 0 && creatorsFiltered != null) {
                for (Creator creator : creatorsFiltered) {
                    creatorsAsTags.add(creator.name.toLowerCase());
                }

                Iterator<Tagging> iterator = taggingsArray.iterator();
                while (iterator.hasNext()) {
                    Tagging tagging = iterator.next();
                    if( tagging != null && tagging.tag != null) {
                        String tagTitle = tagging.tag.title;
                        // Removal goes through the iterator so the list can shrink while it is
                        // being walked without a ConcurrentModificationException.
                        if (!TextUtils.isEmpty(tagTitle) && creatorsAsTags.contains(tagTitle.toLowerCase())) {

                            // duplicate tag found, this tag will be in this case visually represented by creator,
                            duplicateTags.add(tagTitle.toLowerCase());

                            // remove duplicate tag from cloud
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // re-add filtered taggings to TagCloud
        if(taggingsArray != null) {
            for (Tagging tagging : taggingsArray) {
                // Tags without a title are skipped and produce no item.
                if (tagging.tag != null && !TextUtils.isEmpty(tagging.tag.title)) {
                    tagCloudItems.add(new TagCloudItem(tagging.tag.title, null, false));
                }
            }
        }

        // add creators to TagCloud
        if(creatorsFiltered != null) {
            for (Creator creator : creatorsFiltered) {
                if (!TextUtils.isEmpty(creator.name)) {
                    // The flag is set by a case-insensitive lookup in duplicateTags, which records
                    // each removed tag in lowercase.
                    tagCloudItems.add(new TagCloudItem(creator.name, creator, duplicateTags.contains(creator.name.toLowerCase())));
                }
            }
        }

        return tagCloudItems;
    }

}
