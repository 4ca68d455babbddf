/*
 * Keeps a front and a back fragment per page position in the parallel lists mFragments and
 * mBackFragments, each with its own saved-state list. instantiateItem and instantiateBackItem
 * reuse a live fragment or create one through getItem or getRotatedItem, seeding it with any saved
 * state. destroyItem saves a destroyed fragment's state and clears its slot. All three add work to
 * one shared mCurTransaction, begun lazily on the fragment manager, which
 * finishUpdate hands off and clears.
 */
package fm.player.ui.customviews;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import unnamed.LogUtils;
import unnamed.TextFormatUtil;

/**
 * Implementation of {@link FlipPagerAdapter} that
 * represents each page, front and back, as a {@link Fragment}.
 *
 * <p>When a page is destroyed, its fragments are removed and only
 * their saved state is kept, so it can be restored when the page
 * is instantiated again.
 *
 * <p>Subclasses only need to implement {@link #getItem(int)}
 * and {@link #getRotatedItem(int)} with the desired behavior.</p>
 *
 */
public abstract class FlipFragmentStatePagerAdapter extends FlipPagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * Pending transaction shared by the instantiate and destroy calls of one update. Null means
     * none is open, and the next such call creates one.
     */
    private FragmentTransaction mCurTransaction = null;

    /**
     * Saved states are indexed by page position. A slot stays null for a page never destroyed
     * while still added.
     */
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment.SavedState> mBackSavedState = new ArrayList<Fragment.SavedState>();
    /**
     * Live fragments are indexed by position, and null slots mark destroyed or not-yet-created
     * pages. The lists are padded with nulls up to a position before it is set.
     */
    protected ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    protected ArrayList<Fragment> mBackFragments = new ArrayList<Fragment>();
    /**
     * The one fragment whose menu and user-visible hint are currently on; setPrimaryItem moves
     * them.
     */
    private Fragment mCurrentPrimaryItem = null;

    public FlipFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the fragment associated with a page.
     * This fragment will be the one shown to user.
     */
    public abstract Fragment getItem(int position);

    /**
     * Return the fragment associated with a page.
     * This fragment is the other side of the fragment that will be shown to user.
     */
    public abstract Fragment getRotatedItem(int position);

    @Override
    public boolean canFlip(int position) {
        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Fragment fragment, Fragment backFragment) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        if (fragment != null) {
            // The saved-state list is padded with nulls so set() is in range; for example, size 2
            // and position 4 adds three nulls. State is saved only if the fragment is still added;
            // otherwise any earlier state in that slot is kept.
            while (mSavedState.size() <= position) {
                mSavedState.add(null);
            }
            if (fragment.isAdded()) {
                mSavedState.set(position, mFragmentManager.saveFragmentInstanceState(fragment));
            }
            mFragments.set(position, null);

            mCurTransaction.remove(fragment);
        }

        // The back fragment takes the same steps in its own lists, so front and back state never
        // overwrite each other.
        if (backFragment != null) {
            while (mBackSavedState.size() <= position) {
                mBackSavedState.add(null);
            }
            if (backFragment.isAdded()) {
                mBackSavedState.set(position, mFragmentManager.saveFragmentInstanceState(backFragment));
            }
            mBackFragments.set(position, null);

            mCurTransaction.remove(backFragment);
        }
    }

    /**
     * Commits the pending transaction and drops it, so the next instantiate or destroy starts a
     * new one, then executes the manager's pending transactions. With no pending transaction nothing happens.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Returns the live front or back fragment for a position, or null when the slot is out of
     * range or empty.
     */
    public Fragment getFragment(int position, boolean front) {
        if (front) {
            if (mFragments.size() > position) {
                Fragment frag = mFragments.get(position);
                if (frag != null) {
                    return frag;
                }
            }
        } else {
            if (mBackFragments.size() > position) {
                Fragment frag = mBackFragments.get(position);
                if (frag != null) {
                    return frag;
                }
            }
        }
        return null;
    }

    /**
     * Return the fragment that will be shown to the user when flipping.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page just created.
     */
    @Override
    public Fragment instantiateBackItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing to do.
        // This can happen when we are restoring the entire pager from its state.
        if (mBackFragments.size() > position) {
            Fragment f = mBackFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getRotatedItem(position);

        // A null back fragment means this page has no back side, so nothing is added and null is
        // returned. isViewFromObject treats that null as matching no view.
        if (fragment == null) {
            return null;
        }

        // Saved state must be applied before the fragment joins the transaction, because
        // setInitialSavedState rejects a fragment that is already added.
        if (mBackSavedState.size() > position) {
            Fragment.SavedState fss = mBackSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (mBackFragments.size() <= position) {
            mBackFragments.add(null);
        }
        // New pages start with menu and user-visible hint off; setPrimaryItem switches them on for
        // the page in front.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mBackFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    /**
     * Return the fragment that will be shown to the user. The same fragment will be shown to user after user flips back.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page just created.
     */
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing to do.
        // This can happen when we are restoring the entire pager from its state.
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // Unlike the back side, the result of getItem is not null-checked, so it must return a
        // fragment.
        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object == null) {
            return false;
        }
        return ((Fragment) object).getView() == view;
    }

    /**
     * Rebuilds the lists from a Bundle written by saveState. The saved-state arrays are read back
     * in order, and every key beginning with f or g is parsed as that letter plus a page index;
     * for example, key g3 puts its fragment into mBackFragments at index 3. The array keys states
     * and backstates start with neither letter, so the key loop skips them.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            Parcelable[] backFss = bundle.getParcelableArray("backstates");
            // Everything is cleared first, so slots missing from the bundle come back null and are
            // recreated by instantiateItem or instantiateBackItem.
            mSavedState.clear();
            mBackSavedState.clear();
            mFragments.clear();
            mBackFragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    mSavedState.add((Fragment.SavedState) fss[i]);
                }
            }
            if (backFss != null) {
                for (int i = 0; i < backFss.length; i++) {
                    mBackSavedState.add((Fragment.SavedState) backFss[i]);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (mFragments.size() <= index) {
                            mFragments.add(null);
                        }
                        // Restored fragments start with their menu off; setPrimaryItem turns it on
                        // for the current page.
                        f.setMenuVisibility(false);
                        mFragments.set(index, f);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                } else if (key.startsWith("g")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (mBackFragments.size() <= index) {
                            mBackFragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        mBackFragments.set(index, f);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        // front and back pages share one bundle, as restoreState reads both from it
        Bundle state = new Bundle();
        // The arrays are written only when non-empty. restoreState then reads null and leaves the
        // saved-state lists empty.
        if (mSavedState.size() > 0) {
            Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        // Only fragments still added are stored, under keys from TextFormatUtil.prefixWithIndex
        // with prefix f for front and g for back. restoreState parses everything after the first
        // character as the index.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (f != null && f.isAdded()) {
                String key = LogUtils.concat("f", i);
                mFragmentManager.putFragment(state, key, f);
            }
        }

        if (mBackSavedState.size() > 0) {
            Fragment.SavedState[] fss = new Fragment.SavedState[mBackSavedState.size()];
            mBackSavedState.toArray(fss);
            state.putParcelableArray("backstates", fss);
        }
        for (int i = 0; i < mBackFragments.size(); i++) {
            Fragment f = mBackFragments.get(i);
            if (f != null && f.isAdded()) {
                String key = LogUtils.concat("g", i);
                mFragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    /**
     * Moves menu visibility and the user-visible hint from the old primary fragment to the new
     * one. A repeat call with the same fragment does nothing, and a null object only switches off
     * the old one.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    /**
     * Nothing is set up here; the transaction is opened lazily by the first instantiate or destroy
     * call.
     */
    @Override
    public void startUpdate(View view) {
    }

}
