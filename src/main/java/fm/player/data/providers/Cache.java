/*
 * Keeps three cached integer counts (starred channels, subscription channels and subscriptions) in
 * a private SharedPreferences file named after the package with a "_cache" suffix. One lazily
 * created instance serves the whole process. Each getter returns a default when its key has never
 * been written.
 */
package fm.player.data.providers;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.MiscUtils2;

public class Cache {

    private static final String SUBSCRIPTIONS_CHANNELS_COUNT = "SUBSCRIPTIONS_CHANNELS_COUNT";
    private static final String SUBSCRIPTIONS_COUNT = "SUBSCRIPTIONS_COUNT";
    private static final String STARRED_CHANNELS_COUNT = "STARRED_CHANNELS_COUNT";
    private SharedPreferences mPreferences;
    private static Cache sInstance = null;

    private Cache(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_cache", Context.MODE_PRIVATE);
    }

    public static Cache getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is used; later calls return the same instance
            // whatever context they pass.
            sInstance = new Cache(context.getApplicationContext());
        }
        return sInstance;
    }

    public int getStarredChannelsCount() {
        return mPreferences.getInt(STARRED_CHANNELS_COUNT, 0);
    }

    public int getSubscriptionsChannelsCount() {
        // Defaults to 1 when nothing has been stored, while the other two counts default to 0.
        return mPreferences.getInt(SUBSCRIPTIONS_CHANNELS_COUNT, 1);
    }

    public int getSubscriptionsCount() {
        return mPreferences.getInt(SUBSCRIPTIONS_COUNT, 0);
    }

    public void setStarredChannelsCount(int count){
        // Each setter writes through MiscUtils2.putIntPreference to the same file and key that the
        // matching getter reads.
        MiscUtils2.putIntPreference(mPreferences, STARRED_CHANNELS_COUNT, count);
    }

    public void setSubscriptionChannelsCount(int count){
        MiscUtils2.putIntPreference(mPreferences, SUBSCRIPTIONS_CHANNELS_COUNT, count);
    }

    public void setSubscriptionsCount(int count){
        MiscUtils2.putIntPreference(mPreferences, SUBSCRIPTIONS_COUNT, count);
    }
}
