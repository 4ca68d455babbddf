/*
 * Loads a drawable resource off the main thread for a MediaRouteButton, sharing results through
 * the button class's static cache of ConstantStates keyed by resource id. doInBackground loads
 * only on a cache miss. onPostExecute installs either the loaded drawable or a new one built from
 * the cached state, while onCancelled only caches. Both callbacks clear the button's h field.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.SparseArray;

import androidx.mediarouter.app.MediaRouteButton;

public final class DrawableLoadTask extends AsyncTask {
    public final Context context;
    public final MediaRouteButton button;
    public final int resId;

    public DrawableLoadTask(MediaRouteButton mediaRouteButton, int i, Context context) {
        this.button = mediaRouteButton;
        this.resId = i;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        SparseArray sparseArray = MediaRouteButton.r;
        int i = this.resId;
        // Returns null on a cache hit, which tells onPostExecute to build the drawable from the
        // cache.
        return ((Drawable.ConstantState) sparseArray.get(i)) == null ? this.context.getResources().getDrawable(i) : null;
    }

    @Override
    public final void onCancelled(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            MediaRouteButton.r.put(this.resId, drawable.getConstantState());
        }
        this.button.h = null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Drawable drawable = (Drawable) obj;
        int i = this.resId;
        MediaRouteButton mediaRouteButton = this.button;
        if (drawable != null) {
            MediaRouteButton.r.put(i, drawable.getConstantState());
            mediaRouteButton.h = null;
        } else {
            Drawable.ConstantState constantState = (Drawable.ConstantState) MediaRouteButton.r.get(i);
            if (constantState != null) {
                drawable = constantState.newDrawable();
            }
            mediaRouteButton.h = null;
        }
        mediaRouteButton.setRemoteIndicatorDrawableInternal(drawable);
    }
}
