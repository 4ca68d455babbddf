/*
 * Base of the presenters that serve a fragment: holds the fragment and follows its life cycle,
 * whose calls the fragment passes on. Subclasses override the steps they need.
 */
package fm.player.ui.presenters;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

public class FragmentPresenter {

    protected Fragment mFragment;

    public FragmentPresenter(Fragment fragment) {
        mFragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated() {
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
    }

    /** Adds the presenter's state to the fragment's and returns the bundle. */
    public Bundle onSaveInstanceState(Bundle outState) {
        return outState;
    }

    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }

    public boolean isAdded() {
        return mFragment.isAdded();
    }

    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(mFragment);
    }

    public Resources getResources() {
        return mFragment.getResources();
    }

    public String getString(int resId) {
        return mFragment.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return mFragment.getString(resId, formatArgs);
    }
}
