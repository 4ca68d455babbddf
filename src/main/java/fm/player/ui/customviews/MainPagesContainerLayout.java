/*
 * Stacks a front and a back fragment for each adapter position in one frame, shows only the side
 * the adapter marks for the current position, and swaps sides with card-flip animator sets.
 * setAdapter must run first: it fills two SparseArrays keyed by position and posts a visibility
 * pass. flip() then reads the adapter's front/back flag for the current position, toggles it, and
 * animates the leaving view out and the arriving view in. mIsFlipping is the shared guard that
 * refuses a new flip until the incoming animation ends, and detaching from the window clears
 * animations on the current pair.
 */
package fm.player.ui.customviews;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fm.player.R;
import fm.player.ui.adapters.MainAdapter;
import fm.player.utils.Alog;

import unnamed.LogUtils;

public class MainPagesContainerLayout extends FrameLayout{

    private static final String TAG = "MainPagesContainerLayou";

    /**
     * Set in flip before animating and cleared in flipit, either when a side has no view or when
     * the incoming animation ends; while true, flip returns false.
     */
    private boolean mIsFlipping;

    private AnimatorSet mFlipInSet;
    private AnimatorSet mFlipOutSet;

    /**
     * Stays -1 until setCurrentItem runs; with -1 no position matches in updateVisibility, so
     * every side is set to GONE.
     */
    private int mCurrentItem = -1;

    MainAdapter mMainAdapter;


    /**
     * Front-side fragments keyed by adapter position; mFragmentsBack holds the back side for the
     * same keys.
     */
    SparseArray<Fragment> mFragments =  new SparseArray<>();
    SparseArray<Fragment> mFragmentsBack =  new SparseArray<>();

    /**
     * Created on the constructing thread and used only to defer updateVisibility after setAdapter.
     */
    Handler mHandler = new Handler();

    OnPageChangeListner mOnPageChangeListner;


    public MainPagesContainerLayout(Context context) {
        super(context);
    }

    public MainPagesContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPagesContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainPagesContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDetachedFromWindow() {

        // Runs before the superclass detach, while the current pair's fragments and views are
        // still reachable.
        cancelFlip();

        super.onDetachedFromWindow();
    }

    private void cancelFlip(){

        // Does nothing unless a flip is in progress, and only touches the two views of
        // mCurrentItem.
        if(mIsFlipping) {
            Fragment outFragment = mFragments.get(mCurrentItem);
            Fragment inFragment = mFragmentsBack.get(mCurrentItem);

            View outView = null;
            View inView = null;

            if (outFragment != null) {
                outView = outFragment.getView();
            }

            if (inFragment != null) {
                inView = inFragment.getView();
            }

            if (outView != null) {
                outView.clearAnimation();
            }

            if (inView != null) {
                inView.clearAnimation();
            }

            if (mFlipOutSet != null) {
                mFlipOutSet.cancel();
            }

            if (mFlipInSet != null) {
                mFlipInSet.cancel();
            }
        }
    }

    private void flipit(final View outView, final View inView, boolean flipLeft){

        // With either view missing no animation starts, so the guard is released here or every
        // later flip would be refused.
        if(outView == null || inView == null){

            mIsFlipping = false;

        } else{

            // Clears any earlier animation on both views before the new animator sets target them.
            inView.clearAnimation();
            outView.clearAnimation();

            // flipLeft picks the left in/out pair, otherwise the right pair; each set is inflated
            // separately so it can target its own view.
            final AnimatorSet setRightIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), flipLeft?fm.player.R.animator.card_flip_left_in : R.animator.card_flip_right_in);
            setRightIn.setTarget(inView);
            final AnimatorSet setRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), flipLeft?fm.player.R.animator.card_flip_left_out : R.animator.card_flip_right_out);
            setRightOut.setTarget(outView);


            // Hardware layers are kept only for the animation and are reset to none after the
            // incoming set ends.
            outView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            inView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            float scale = getResources().getDisplayMetrics().density;
            // Scales camera distance with density and width so the rotation does not distort; for
            // density 2.0 and width 540 this gives 2.0 * 540 * 8 = 8640.
            float cameraDist = (scale * outView.getWidth()) * 8;
            inView.setCameraDistance(cameraDist);
            outView.setCameraDistance(cameraDist);


            setRightOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The outgoing view stays visible for its whole rotation and is hidden only
                    // when its set finishes.
                    outView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }


            });

            setRightIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the incoming set's end releases the guard; the outgoing set's end does
                    // not touch it.
                    mIsFlipping = false;


                    // The layer reset is posted to a later message instead of running inside the
                    // end callback.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            outView.setLayerType(View.LAYER_TYPE_NONE, null);
                            inView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    });

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }


            });

            mFlipOutSet = setRightOut;
            mFlipInSet = setRightIn;
            setRightOut.start();
            setRightIn.start();


            // updateVisibility may have left the arriving view GONE, so it is shown once both sets
            // have started.
            inView.setVisibility(View.VISIBLE);

        }

    }



    private void updateVisibility(){

        // Both loops are bounded by the adapter count; positions with no fragment or no view are
        // skipped.
        int adaptersItemsCount = mMainAdapter.getCount();

        final int childrenCount = this.getChildCount();

        for (int i = 0; i < adaptersItemsCount; i++) {

            Fragment frontFragment = mFragments.get(i);
            if(frontFragment!=null && frontFragment.getView()!=null){
                // For mCurrentItem 2 showing its front side, the front of 2 becomes VISIBLE, the
                // back of 2 GONE, and every other position GONE on both sides.
                boolean isVisible =  mCurrentItem == i && mMainAdapter.isShowFrontSide(i);
                frontFragment.getView().setVisibility(isVisible? View.VISIBLE : View.GONE);
            }

        }

        for (int i = 0; i < adaptersItemsCount; i++) {
            Fragment backFragment = mFragmentsBack.get(i);
            if(backFragment!=null  && backFragment.getView()!=null){
                boolean isVisible =  mCurrentItem == i && !mMainAdapter.isShowFrontSide(i);
                backFragment.getView().setVisibility(isVisible? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Returns false without changing state when there is no adapter, a flip is running, or the
     * adapter refuses the current position; otherwise returns true even if flipit then finds a
     * missing view.
     */
    public boolean flip(){

        if(mMainAdapter==null){
            return false;
        }

        if(mIsFlipping){
            return false;
        }

        if(!mMainAdapter.canFlip(mCurrentItem)){
            return false;
        }
        mIsFlipping = true;

        Fragment outFragment = mFragments.get(mCurrentItem);
        Fragment inFragment = mFragmentsBack.get(mCurrentItem);

        boolean isShowingFrontSide = mMainAdapter.isShowFrontSide(mCurrentItem);

        View outView = null;
        View inView = null;
        if(outFragment!=null){
            outView = outFragment.getView();
        }
        if(inFragment!=null){
            inView = inFragment.getView();
        }




        // Showing the front means front leaves and back arrives with the left animators; showing
        // the back reverses the views and uses the right animators.
        View goingOutView = isShowingFrontSide ? outView : inView;
        View goingInView = isShowingFrontSide ? inView : outView;

        // The adapter's side flag is toggled before the animation starts, so it already names the
        // arriving side.
        mMainAdapter.setShowFrontSide(mCurrentItem, !isShowingFrontSide);

        flipit(goingOutView, goingInView, isShowingFrontSide);
        return true;
    }

    public void setCurrentItem(int position, boolean animated) {
        // Visibility is recomputed at once with no animation; updateVisibility reads mMainAdapter,
        // so setAdapter must come first.
        mCurrentItem = position;

        updateVisibility();
    }



    public void setAdapter(final FragmentManager fragmentManager, final MainAdapter mainAdapter){
        mMainAdapter = mainAdapter;
        // Existing child views and front and back entries are dropped before the maps are rebuilt
        // for the new adapter.
        removeAllViews();
        mFragments.clear();
        mFragmentsBack.clear();



        int adaptersCount = mainAdapter.getCount();

        // One transaction gathers the additions for every position and is committed once after
        // the loop.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < adaptersCount; i++) {

            //first try to find old fragment
            Fragment fragment = fragmentManager.findFragmentByTag("fragment"+i);
            if(fragment == null){
                fragment = mainAdapter.getItem(i);
                if(fragment!=null) {
                    ft.add(getId(), fragment, LogUtils.concat("fragment", i));
                }
            }

            // A fragment found by its tag and one newly created by getItem are both recorded under
            // position i.
            if(fragment!=null) {
                mFragments.put(i, fragment);
            }

            //first try to find old fragment
            Fragment fragmentBack = fragmentManager.findFragmentByTag("fragmentBack"+i);
            if(fragmentBack == null){
                fragmentBack = mainAdapter.getRotatedItem(i);
                if(fragmentBack!=null) {
                    ft.add(getId(), fragmentBack, LogUtils.concat("fragmentBack", i));
                }
            }
            if(fragmentBack!=null) {
                mFragmentsBack.put(i, fragmentBack);
            }

        }



        // Exceptions from the commit are logged and swallowed, so the visibility pass below is still
        // posted.
        try{
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            Alog.e(TAG, "executependingtransaction failed", e, true);
        }


        // Deferred to a later message on mHandler rather than run inline before setAdapter
        // returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
            }
        });



    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * isShowingFrontSide picks the map; returns null when index is not below that map's size or no
     * fragment is stored there.
     */
    public Fragment getFragment(int index, boolean isShowingFrontSide){

        if(isShowingFrontSide){
            if(mFragments.size()>index) {
                Fragment fragment = mFragments.get(index);

                if(fragment!=null){
                    return fragment;
                }

            }
        }else{
            if(mFragmentsBack.size()>index) {
                Fragment fragment = mFragmentsBack.get(index);
                if(fragment!=null){
                    return fragment;
                }
            }
        }
        return null;
    }

    public void setOnPageChangeListner(OnPageChangeListner pageChangeListner){
        mOnPageChangeListner = pageChangeListner;
    }

    /**
     * Callback for page selection, kept in mOnPageChangeListner by its setter.
     */
    public interface OnPageChangeListner{
        public void onPageSelected(int position);
    }
}
