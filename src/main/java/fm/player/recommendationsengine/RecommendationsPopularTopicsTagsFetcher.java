/*
 * Builds a list of popular topic tags from the titles of catalogue sub-channels stored in a cached
 * JSON file. fetchPopularTags queues a task on the disk executor. deliverPopularTags reads the
 * file through getCatalogueSubchannelsFromCachedJson and keeps the non-empty titles. It caps them
 * at 21, shuffles them, and posts a task carrying them to the main-thread executor.
 * notifyPopularTagsFetched hands a list to the callback.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.text.TextUtils;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.ChannelPage;
import fm.player.data.io.models.Channel;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.ThreeArgRunnable;
import unnamed.TwoArgRunnable;

public class RecommendationsPopularTopicsTagsFetcher {

    private static final String TAG = "RecommendationsEngine-RecommendationsPopularTopicsTagsFetcher";

    public interface RecommendationsSeriesEpisodesFetcherCallback {
        void onPopularTopicsTagsFetched(ArrayList<String> popularTags);
    }

    private ArrayList<CatalogueChannel> getCatalogueSubchannelsFromCachedJson(Context context) {
        String catalogueJson = null;
        ArrayList<CatalogueChannel> cataloguesList = null;

        String fileName = "catalogue_sub_channels.json";
        // The file sits in the app's private files directory. If it does not exist, the method
        // returns null without trying to read it.
        File file = new File(context.getFilesDir(), fileName);
        String filePath = (file.exists()) ? file.getAbsolutePath() : null;

        if (filePath != null) {
            try {
                catalogueJson = FileUtils.getStringFromFile(filePath);

                Channel mainChannel = Channel.fromJson(catalogueJson);
                // The list is sized to the sub-channel count. Each sub-channel is wrapped in a
                // CatalogueChannel with the default channel style.
                cataloguesList = new ArrayList<>(mainChannel.subChannels.size());
                for (Channel subChannel : mainChannel.subChannels) {
                    cataloguesList.add(new CatalogueChannel(null, subChannel, ChannelPage.newDefaultChannelStyle()));
                }
            } catch (Exception e) {
                // Any read or parse failure is printed and swallowed. The result is then null, or
                // only partly filled if the failure came while wrapping sub-channels.
                e.printStackTrace();
            }
        }
        return cataloguesList;
    }

    public void fetchPopularTags(final Context context, final RecommendationsSeriesEpisodesFetcherCallback callback) {

        AppExecutors.getINSTANCE().getDiskIO().execute(new ThreeArgRunnable(26, this, context, callback));
    }

    public static void deliverPopularTags(RecommendationsPopularTopicsTagsFetcher recommendationsPopularTopicsTagsFetcher, Context context, RecommendationsSeriesEpisodesFetcherCallback callback) {
        ArrayList<CatalogueChannel> catalogueSubchannels = recommendationsPopularTopicsTagsFetcher.getCatalogueSubchannelsFromCachedJson(context);

        // With no cached catalogue, or an empty one, nothing is posted, so the callback is never
        // called in that case.
        if (catalogueSubchannels != null && !catalogueSubchannels.isEmpty()) {
            ArrayList<String> popularTags = new ArrayList<>();
            for (CatalogueChannel channel : catalogueSubchannels) {
                String title = channel.channel.title();
                if (!TextUtils.isEmpty(title)) {
                    popularTags.add(title);
                }
            }
            //Deliver maximum 21 tags
            if (popularTags.size() > 21) {
                // Keeps the first 21 titles in catalogue order, copied out of the subList view.
                // The shuffle below only changes the order of those 21.
                popularTags = new ArrayList<>(popularTags.subList(0, 21));
            }
            Collections.shuffle(popularTags);
            final ArrayList<String> popularTagsDelivered = popularTags;
            AppExecutors.getINSTANCE().getMainThread().execute(new TwoArgRunnable(14, callback, popularTagsDelivered));
        }
    }

    public static void notifyPopularTagsFetched(RecommendationsSeriesEpisodesFetcherCallback callback, ArrayList arrayList) {
        callback.onPopularTopicsTagsFetched(arrayList);
    }
}
