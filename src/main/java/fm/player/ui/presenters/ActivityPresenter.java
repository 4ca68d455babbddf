/*
 * Base of the presenters that serve an activity: holds the activity and the view (the activity or
 * one of its parts) and gives the presenter the activity's context and resources. The activity
 * calls onCreate, setView and onDestroy.
 */
package fm.player.ui.presenters;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPresenter<V> {

    protected AppCompatActivity mActivity;
    protected V mView;

    public void onCreate(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void setView(V view) {
        mView = view;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mView = null;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public Resources getResources() {
        return mActivity.getResources();
    }

    public String getString(int resId) {
        return mActivity.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return mActivity.getString(resId, formatArgs);
    }
}
