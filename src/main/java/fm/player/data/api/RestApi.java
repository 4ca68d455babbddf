/*
 * Queues network subscription, unsubscription and favorite changes as rows in the batch content
 * provider, each with an HTTP method, request path and performed-at time. After a failed response
 * it asks a status endpoint for a maintenance message. During onboarding it auto-creates
 * categories and subscribes suggestions once every creation task has finished. mCategoriesCount
 * links createCategories to the shared listener, which calls subscribeSuggestions with
 * mUserOnboard when the count runs out.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.NetworkUserRequest;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.models.UserOnboard;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import unnamed.ne4;
import unnamed.oe4;
import unnamed.tv1;
import unnamed.Durations;
import unnamed.LabelledTextBuilder;

public class RestApi extends ContextWrapper {

    private static final String TAG = "RestApi";

    private static final int CLASSIC_LOGIN = 0;
    private static final int GOOGLE_LOGIN = 1;
    private static final int APPLE_LOGIN = 2;

    private static final int STATUS_LOGIN_SIGNUP_NOT_ALLOWED = 412;

    public static final int RESPONSE_CODE_NOT_MODIFIED = 304;

    private UserOnboard mUserOnboard;
    private int mSubscribedFinished = 0;
    /**
     * Number of category-creation tasks still pending; set in createCategories before any task
     * starts and decremented by mCreateCategoryListener.
     */
    private int mCategoriesCount;

    UpdateChannelTask.UpdateChannelListener mCreateCategoryListener = new UpdateChannelTask.UpdateChannelListener() {
        @Override
        public void onSuccess(Channel channel) {

        }

        @Override
        public void onFinished() {
            // With three tasks started, the third onFinished brings the count to 0 and triggers
            // the subscription; the <= test also fires if the count is already below zero.
            mCategoriesCount--;
            // Subscribe to suggestions once the last category has been created
            if (mCategoriesCount <= 0)
                subscribeSuggestions(mUserOnboard);
        }

        @Override
        public void onError(int error) {

        }
    };

    public RestApi(Context base) {
        super(base);
    }

    /**
     * The POST path always carries network_id and user_id. The channel-id parameter is appended
     * only for a non-empty list, e.g. ids [a, b] add
     * "&network_user[subscription_channel_ids]=a,b".
     */
    private void addNetworkSubscriptionToBatch(NetworkUserRequest request, int performedAt) {
        request.toJson();
        ContentValues values = new ContentValues();
        values.put("batch_method", "post");
        String path = "/networks_users.json?network_user[network_id]=" + request.network_id + "&network_user[user_id]="
                + request.user_id;
        List<String> subscriptionChannelIds = request.subscription_channel_ids;
        values.put("batch_path",
                subscriptionChannelIds != null && !subscriptionChannelIds.isEmpty()
                        ? LabelledTextBuilder.concat(path, "&network_user[subscription_channel_ids]=")
                        .append(TextUtils.join(",", request.subscription_channel_ids)).toString() : path);
        values.put("batch_performed_at", Integer.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    /**
     * The ids go into the DELETE path itself rather than the query, and the time is stored as a
     * Long where the other batch helpers use Integer.
     */
    private void addNetworkUnsubscriptionToBatch(long networkId, String userId, long performedAt) {
        ContentValues values = new ContentValues();
        values.put("batch_method", "delete");
        values.put("batch_path", "/networks_users/" + networkId + "/" + userId + ".json");
        values.put("batch_performed_at", Long.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    /**
     * Starring and unstarring share the same path and differ only in the batch method.
     */
    private void addStarredChannelToBatch(boolean starred, String channelId, String userId, int performedAt) {
        ContentValues values = new ContentValues();
        values.put("batch_method", starred ? "post" : "delete");
        values.put("batch_path", "/favorites?userID=" + userId + "&channelID=" + channelId);
        values.put("batch_performed_at", Integer.valueOf(performedAt));
        getContentResolver().insert(ApiContract.Batch.getBatchUri(), values);
    }

    // On a failed response, asks the status endpoint whether a maintenance message should be shown
    private void checkMaintenance(int responseCode) {

        // Codes 200–399 count as success, so a 304 skips the check while 199 or 500 trigger it.
        if (responseCode < 200 || responseCode > 399) {

            oe4 client = OkHttpClientWrapper.getApiOkHttpClient(getApplicationContext());

            try {
                String statusUrl = RestApiUrls.getStatusUrl();
                URL url = new URL(statusUrl);

                // Builds a separate client from the API client's builder, configured from 10
                // seconds, so the status request waits no longer than that.
                ne4 builder = client.a();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.b(10L, unit);
                builder.z = Durations.toTimeoutMillis(10L, unit);
                client = new oe4(builder);
                OkUrlFactory okUrlFactory = new OkUrlFactory(client);
                HttpURLConnection conn = okUrlFactory.open(url);

                // The same app id and version headers are sent on the status request.
                conn.setRequestProperty("x-playerfm-app-id", "playerapps/android");
                conn.setRequestProperty("x-playerfm-app-version", DeviceAndNetworkUtils.getVersionName(RestApi.this));

                // Only a successful status response's body is read; any exception, such as a
                // malformed URL or an I/O failure, is printed and swallowed, so this method never
                // throws.
                if (isResponseStatusSuccess(conn.getResponseCode())) {
                    String response = RestHelperUtils.readStream(conn.getInputStream());

                    final String finalResponse = response;

                    // The raw response body is posted as a ShowMaintenanceEvent.
                    tv1.b().f(new Events.ShowMaintenanceEvent(finalResponse));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Creates up to 3 categories for featured channels matched by at least 3 subscribed series
    private void createCategories(UserOnboard userOnboard) {

        // The lists are copied, but the ChannelOnboard objects are not, so title and count changes
        // below alter the objects in userOnboard.
        List<ChannelOnboard> channels = null;
        if (userOnboard.channels != null) {
            channels = new ArrayList<>(userOnboard.channels);
        }

        ArrayList<ChannelOnboard> suggestedCategories = new ArrayList<>();

        List<Series> series = null;
        if (userOnboard.series != null) {
            series = new ArrayList<>(userOnboard.series);
        }

        // If either list is null or empty, no category is suggested and the code falls through to
        // subscribeSuggestions.
        if (series != null && !series.isEmpty() && channels != null && !channels.isEmpty()) {

            for (Series child : series) {
                if (child.isSubscribed) {
                    ArrayList<Tagging> taggings = child.getTaggings();
                    for (Tagging tagging : taggings) {
                        if (tagging.tag != null) {
                            for (ChannelOnboard channelOnboard : channels) {
                                // "Daily News" is renamed to "News" before matching, so it matches
                                // under that title.
                                if ("Daily News".equalsIgnoreCase(channelOnboard.title)) {
                                    channelOnboard.title = "News";
                                }
                                if (tagging.matchesFeaturedChannel(channelOnboard)) {
                                    if (!suggestedCategories.contains(channelOnboard)) {
                                        suggestedCategories.add(channelOnboard);
                                    }
                                    // Counts once per matching tagging of a subscribed series, so
                                    // one series with two tags matching the same channel adds 2.
                                    channelOnboard.subscriptionsCount++;
                                }
                            }
                        }
                    }
                }
            }
        }

        Collections.sort(suggestedCategories, new Comparator<ChannelOnboard>() {
            @Override
            public int compare(ChannelOnboard left, ChannelOnboard right) {
                // Descending by subscription count, so the best-matched channels come first.
                return Integer.valueOf(right.subscriptionsCount).compareTo(left.subscriptionsCount);
            }
        });

        ArrayList<ChannelOnboard> autoCreatedCategories = new ArrayList<>();
        for (ChannelOnboard suggested : suggestedCategories) {
            // Needs at least 3 matches and keeps at most 3 channels; counts 5, 4, 3, 3 keep the
            // first three.
            if (suggested.subscriptionsCount >= 3) {
                if (autoCreatedCategories.size() < 3)
                    autoCreatedCategories.add(suggested);
            }
        }
        // Set before any task starts so that early onFinished callbacks decrement the full total.
        mCategoriesCount = autoCreatedCategories.size();

        if (mCategoriesCount > 0) {
            for (ChannelOnboard channel : autoCreatedCategories) {
                // Every task shares mCreateCategoryListener, which subscribes suggestions only
                // after the last one finishes.
                new UpdateChannelTask(RestApi.this, null, true, null, channel.title, channel.shortTitle, null, false, mCreateCategoryListener, "subscription").execute();
            }
        } else {
            // With no category to create, suggestions are subscribed at once using the userOnboard
            // parameter.
            subscribeSuggestions(userOnboard);
        }
    }

}
