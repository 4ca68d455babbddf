/*
 * Shows a list-backed fragment whose content view comes from subclasses and switches between the
 * list, a lazily inflated empty view and a lazily inflated progress container. The list is looked
 * up on demand by ensureList, first from onViewCreated and again from any accessor. An adapter set
 * before the view exists is kept in mAdapter and attached when the list is found. setListShown is
 * the single switch for visibility: hiding posts mProgressDelayed to the handler, and showing
 * cancels it. onDestroyView clears every view reference and flag so that the next view inflates
 * its stubs again.
 */
package fm.player.ui.fragments;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobeta.android.dslv.DragSortListView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

import java.lang.reflect.Field;

import unnamed.ErrorReporter;

public abstract class BaseListFragment extends Fragment implements OnRefreshListener {

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; onDestroyView clears all of its pending work.
     */
    protected final Handler mHandler = new Handler();

    /**
     * Posted rather than run directly, so the focus request happens after the current pass over
     * the new view hierarchy.
     */
    final private Runnable mRequestFocus = new Runnable() {
        public void run() {
            mList.focusableViewAvailable(mList);
        }
    };

    final private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            onListItemClick((AbsListView)parent, v, position, id);
        }
    };

    ListAdapter mAdapter;
    ListView mList;
    View mEmptyView;
    SwipeRefreshLayout mEmptySwipeRefreshLayout;
    CharSequence mProgressText;
    View mProgressContainer;
    boolean mListShown;
    boolean mEmptyViewInflated;

    protected boolean mSwipeToRefreshEnabled = true;

    public BaseListFragment() {
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Binds the list at most once per view: a root that is itself a ListView is used directly,
     * otherwise the child with android.R.id.list. If the id is missing or is not an AbsListView,
     * or the view does not exist yet, it reports or logs and returns with mList still null.
     */
    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root != null) {
            if (root instanceof ListView) {
                mList = (ListView)root;
            } else {
                View rawListView = root.findViewById(android.R.id.list);
                if (!(rawListView instanceof AbsListView)) {
                    if (rawListView == null) {
                        ErrorReporter.report("Your content must have a ListView whose id attribute is 'android.R.id.list'");
                        return;
                    } else {
                        ErrorReporter.report("Content has mView with id attribute 'android.R.id.list' that is not a ListView class");
                        return;
                    }
                }
                mList = (ListView)rawListView;
            }
            mListShown = true;
            mList.setOnItemClickListener(mOnClickListener);
            if (mAdapter != null) {
                // mAdapter is cleared before calling setListAdapter so that hadAdapter is false
                // there; for example, an adapter set before onViewCreated is attached here and
                // also makes the list visible through setListShown(true, false).
                ListAdapter adapter = mAdapter;
                mAdapter = null;
                setListAdapter(adapter);
            } else {
                // With no adapter the list starts hidden, which posts the progress runnable.
                setListShown(false, false);
            }
            mHandler.post(mRequestFocus);
        } else {
            ErrorReporter.report("Content mView not yet created");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        // removeCallbacksAndMessages(null) also drops any other work posted to mHandler; the flags
        // are reset so that the stubs are looked up and inflated again for the next view.
        mHandler.removeCallbacks(mRequestFocus);
        mHandler.removeCallbacks(mProgressDelayed);
        mHandler.removeCallbacksAndMessages(null);
        mList = null;
        mListShown = false;
        mEmptyViewInflated = false;
        mEmptyView = null;
        mProgressContainer = null;
        super.onDestroyView();
    }

    public void onListItemClick(AbsListView l, View v, int position, long id) {

    }

    /**
     * The list is shown only on the first non-null assignment; replacing one adapter with another
     * keeps the current visibility.
     */
    public void setListAdapter(ListAdapter adapter) {
        boolean hadAdapter = mAdapter != null;
        mAdapter = adapter;
        if (mList != null) {
            if (mList instanceof DragSortListView && ((DragSortListView) mList).getInputAdapter() != null) {
                // DragSortListView registers its one observer on each adapter it is given and leaves it
                // on the one it replaces, which then refuses it when given again: take it off first.
                try {
                    Field observer = DragSortListView.class.getDeclaredField("mObserver");
                    observer.setAccessible(true);
                    ((DragSortListView) mList).getInputAdapter().unregisterDataSetObserver((DataSetObserver) observer.get(mList));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            mList.setAdapter(adapter);
            if (!hadAdapter) {
                setListShown(true, false);
            }
        }
    }

    public long getSelectedItemId() {
        ensureList();
        return mList.getSelectedItemId();
    }

    public int getSelectedItemPosition() {
        ensureList();
        return mList.getSelectedItemPosition();
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        ensureList();
        return mList;
    }

    public void setSelection(int position) {
        ensureList();
        mList.setSelection(position);
    }

    public void setListShown(boolean shown, boolean animate) {
        setListShown(shown, animate, false);
    }

    /**
     * When shown and animate are both true, the empty view is made visible and the list stays
     * visible only if resetToTop is true; when shown is true and animate is false, the list is
     * visible and an inflated empty view is hidden. When shown is false, the list and empty view
     * are hidden and the progress container is shown on the next handler turn.
     */
    public void setListShown(boolean shown, boolean animate, boolean resetToTop) {
        ensureList();
        mListShown = shown;
        if (shown) {
            mHandler.removeCallbacks(mProgressDelayed);
            if (mProgressContainer != null && canHideLoadingSpinner()) {
                mProgressContainer.setVisibility(View.GONE);
            }
            if (animate) {
                mList.setVisibility(resetToTop ? View.VISIBLE : View.GONE);

                if (!mEmptyViewInflated) {
                    ViewStub v = getView().findViewById(R.id.empty_stub);
                    if (v != null) {
                        // ViewStub calls this listener during inflate(), so the flag is already
                        // set when the next line returns and the stub is never inflated twice.
                        v.setOnInflateListener((inflatedStub, inflatedView) -> mEmptyViewInflated = true);
                        mEmptyView = v.inflate();
                        mEmptySwipeRefreshLayout = mEmptyView.findViewById(R.id.empty_view_swipe_container);
                        // Swipe-to-refresh on the empty view follows mSwipeToRefreshEnabled as
                        // read at inflation; changing the field later does not affect an empty
                        // view that is already inflated.
                        mEmptySwipeRefreshLayout.setEnabled(mSwipeToRefreshEnabled);
                        if (mSwipeToRefreshEnabled) {
                            mEmptySwipeRefreshLayout.setColorSchemeColors(ActiveTheme.getToolbarColor(getContext()), ActiveTheme.getAccentColor(getContext()));
                            mEmptySwipeRefreshLayout.setOnRefreshListener(this);
                        }
                    }
                }
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mList.setVisibility(View.VISIBLE);
                if (mEmptyViewInflated) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        } else {
            mList.setVisibility(View.GONE);
            if (mEmptyViewInflated) {
                mEmptyView.setVisibility(View.GONE);
            }
            mHandler.post(mProgressDelayed);
        }
    }

   /**
    * Inflates the progress stub on first run only, so mProgressText is copied into the label once
    * and later changes to it are not shown until the view is recreated.
    */
   private final Runnable mProgressDelayed = new Runnable() {
        public void run() {
            if (mProgressContainer == null) {
                mProgressContainer = ((ViewStub)getView().findViewById(R.id.progress_container_stub)).inflate();
                TextView prog = mProgressContainer.findViewById(R.id.progress_text);
                prog.setText(mProgressText);
            }
            mProgressContainer.setVisibility(View.VISIBLE);
        }
    };

    public void hideLoadingSpinnerIfLoaded() {
        // Only hides the spinner once setListShown(true, …) has run, so it cannot uncover a list
        // that is still hidden.
        if (mListShown && mProgressContainer != null && canHideLoadingSpinner()) {
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to keep the spinner up; both hide paths consult it.
     */
    public boolean canHideLoadingSpinner() {
        return true;
    }

    @Override
    public void onRefresh() {
        // implementation on subclass
    }
}
