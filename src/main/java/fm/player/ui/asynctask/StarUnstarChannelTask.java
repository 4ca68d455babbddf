/*
 * Stars or unstars a channel for one language, first in the local favorites table through the
 * content resolver and then on the server through setStarredChannel. Starring inserts a row built
 * from the channel id, the language and, when a Channel is given, its title, lookup and owner id.
 * Unstarring deletes the rows that match the id and the language. Nothing is reported back once
 * the work is done.
 */
package fm.player.ui.asynctask;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.utils.ParallelAsyncTask;

/**
 * Un-/Stars channel to the server
 */
public class StarUnstarChannelTask extends ParallelAsyncTask<Void, Void, Void> {

    private boolean mFavorite;
    private PlayerFmApi mApi;
    private String mChannelId;
    private Context mContext;

    private String mLanguage;
    private Channel mChannel;

    public StarUnstarChannelTask(Context context, String channelId, boolean favorite, String language, Channel channel) {
        mContext = context.getApplicationContext();
        mApi = new PlayerFmApiImpl(context);
        mChannelId = channelId;
        mFavorite = favorite;
        mLanguage = language;
        mChannel = channel;
    }

    @Override
    public Void doInBackground(Void... params) {

        if (mFavorite) {
            ContentValues cv = new ContentValues();
            cv.put("favorites_channel_id", mChannelId);
            cv.put("favorites_language_code", mLanguage);
            // The Channel argument may be null. Its title and lookup are then stored as null, and
            // the owner id is null as well when the channel has no owner.
            cv.put("favorites_channel_title", mChannel != null ? mChannel.title() : null);
            cv.put("favorites_lookup", mChannel != null ? mChannel.lookup() : null);
            cv.put("favorites_channel_owner_id", mChannel != null && mChannel.owner != null ? mChannel.owner.id : null);

            mContext.getContentResolver().insert(ApiContract.Favorites.getFavoritesUri(), cv);
        } else {
            // An empty or null language matches rows whose language is NULL, and the argument
            // array shrinks to match. For example, a language of "" gives "favorites_channel_id =?
            // AND favorites_language_code IS NULL " with [id], while "en" gives "... = ?" with
            // [id, "en"].
            String localeWhere = "favorites_language_code" + (TextUtils.isEmpty(mLanguage) ? " IS NULL " : " = ?");
            String where = "favorites_channel_id =? AND " + localeWhere;
            String[] whereArgs = TextUtils.isEmpty(mLanguage) ? new String[] {mChannelId} : new String[] {mChannelId, mLanguage};
            // The local change is made before the server call, and the server call runs whatever
            // the insert or delete returned.
            mContext.getContentResolver().delete(ApiContract.Favorites.getFavoritesUri(), where, whereArgs);
        }

        //update server
        mApi.setStarredChannel(mChannelId, mFavorite, mLanguage);
        return null;
    }

    /**
     * Nothing needs to happen on the UI thread once the work is done.
     */
    @Override
    public void onPostExecute(Void result) {
    }
}
