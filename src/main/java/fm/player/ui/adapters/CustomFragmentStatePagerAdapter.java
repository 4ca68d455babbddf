/*
 * A pager adapter of fragments that, like FragmentStatePagerAdapter, keeps only the pages near the
 * current one alive (saving the state of those it removes), and in addition hands out the live
 * fragment of a page (getFragment) and can move a page's fragment and state to another position
 * when the list of pages changes around it (changeFragmentPosition), so that the page the user is
 * on survives a reload of the series or episode queue.
 */
package fm.player.ui.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentPrimaryItem;

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment for the page at the position. */
    public abstract Fragment getItem(int position);

    /** The live fragment of the page at the position, or null when it isn't instantiated. */
    public Fragment getFragment(int position) {
        return position >= 0 && position < mFragments.size() ? mFragments.get(position) : null;
    }

    /** Moves the fragment (and saved state) of page {@code from} to page {@code to}. */
    public void changeFragmentPosition(int from, int to) {
        if (from < 0 || to < 0 || from == to) {
            return;
        }
        ensureSize(mFragments, Math.max(from, to) + 1);
        ensureSize(mSavedState, Math.max(from, to) + 1);
        Fragment fragment = mFragments.get(from);
        Fragment.SavedState state = mSavedState.get(from);
        mFragments.set(from, null);
        mSavedState.set(from, null);
        mFragments.set(to, fragment);
        mSavedState.set(to, state);
    }

    private static <T> void ensureSize(ArrayList<T> list, int size) {
        while (list.size() < size) {
            list.add(null);
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment existing = getFragment(position);
        if (existing != null) {
            return existing;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (position < mSavedState.size()) {
            Fragment.SavedState state = mSavedState.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        ensureSize(mFragments, position + 1);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The page may have moved since it was made: it is removed from wherever it stands.
        int index = mFragments.indexOf(fragment);
        if (index >= 0) {
            ensureSize(mSavedState, index + 1);
            mSavedState.set(index, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            mFragments.set(index, null);
        }
        mCurTransaction.remove(fragment);
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        Fragment.SavedState[] saved = mSavedState.toArray(new Fragment.SavedState[0]);
        state.putParcelableArray("states", saved);
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                mFragmentManager.putFragment(state, "f" + i, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        mSavedState.clear();
        mFragments.clear();
        Parcelable[] saved = bundle.getParcelableArray("states");
        if (saved != null) {
            for (Parcelable p : saved) {
                mSavedState.add((Fragment.SavedState) p);
            }
        }
        for (String key : bundle.keySet()) {
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment fragment = mFragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    ensureSize(mFragments, index + 1);
                    fragment.setMenuVisibility(false);
                    mFragments.set(index, fragment);
                }
            }
        }
    }
}
