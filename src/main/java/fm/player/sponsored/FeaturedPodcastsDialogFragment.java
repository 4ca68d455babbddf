/*
 * Dialog that lists either featured podcast series or featured episodes, chosen by the factory
 * method through ARG_SHOW_SERIES and read in onCreate. In onViewCreated it measures one sample
 * item, creates only the presenter for its mode, sets up the card, button and list, and then asks
 * that presenter to load. After the list's first layout it works out how many rows fit and passes
 * that position to the presenter. The presenter calls back with the loaded data, which becomes the
 * adapter. Continue subscribes to the chosen series in series mode, and both buttons dismiss the
 * dialog.
 */
package fm.player.sponsored;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.databinding.DialogFragmentFeaturedPodcastsBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;

public class FeaturedPodcastsDialogFragment extends DialogFragment implements FeaturedPodcastsSeriesPresenter.SeriesLoadedCallback, FeaturedPodcastsEpisodesPresenter.EpisodesLoadedCallback {

    private static final String ARG_SHOW_SERIES = "ARG_SHOW_SERIES";

    /**
     * Stays true when no arguments were set, so a fragment built without a factory method shows
     * series.
     */
    private boolean mIsShowSeries = true;

    CardView mListCard;

    RecyclerView mList;

    ProgressBar mLoadingProgress;

    View mContinueButton;

    /**
     * Only the presenter for the current mode is created, so the other stays null and each use is
     * null-checked.
     */
    private FeaturedPodcastsSeriesPresenter mSeriesPresenter;
    private FeaturedPodcastsEpisodesPresenter mEpisodesPresenter;
    private FeaturedPodcastsRecyclerAdapter mAdapter;

    // Measured height of a single list item
    private int mListItemHeight = 0;

    // -1 until it is calculated after the list layout
    private int mListItemFirstInvisiblePosition = -1;

    public static FeaturedPodcastsDialogFragment newInstanceSeries() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_SERIES, true);

        FeaturedPodcastsDialogFragment fragment = new FeaturedPodcastsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FeaturedPodcastsDialogFragment newInstanceEpisodes() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_SERIES, false);

        FeaturedPodcastsDialogFragment fragment = new FeaturedPodcastsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The default of true matches the field's initial value.
            mIsShowSeries = args.getBoolean(ARG_SHOW_SERIES, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here rather than in onCreateView.
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(fm.player.R.layout.dialog_fragment_featured_podcasts, container, true);
        bindViews(DialogFragmentFeaturedPodcastsBinding.bind(rootView));

        // A very dark theme background is swapped for the canvas colour before the rounded window
        // background is tinted.
        int color = ActiveTheme.getBackgroundColor(getContext());
        if (ColorUtils.isColorVeryDark(color)) {
            color = ActiveTheme.getBackgroundCanvasColor(getContext());
        }

        // The rounded drawable replaces the default window background so that the dialog has
        // rounded corners in the theme colour.
        getDialog().getWindow().setBackgroundDrawable(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, color));

        return rootView;
    }

    private void bindViews(DialogFragmentFeaturedPodcastsBinding binding) {
        mListCard = binding.suggestionsListCard;
        mList = binding.list;
        mLoadingProgress = binding.loadingProgress;
        mContinueButton = binding.buttonContinue;
        mContinueButton.setOnClickListener(DebouncingOnClickListener.wrap(view -> continueClicked()));
        binding.buttonSkip.setOnClickListener(DebouncingOnClickListener.wrap(view -> skipClicked()));
    }

    @Override
    public void onDestroy() {
        // Presenters are created only in onViewCreated and only for one mode, so either may be
        // null here.
        if (mSeriesPresenter != null) {
            mSeriesPresenter.onDestroy();
        }
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Make the dialog a bit smaller in size - we don't want to use the full screen width
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The popup is capped both by its dimension resource and by the screen; for example, with
        // a 900px limit on a 800px-wide screen the width is min(900, 760) = 760.
        int width = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.featured_podcasts_popup_width),
                size.x * 0.95);

        int height = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.featured_podcasts_popup_height),
                size.y * 0.85);

        // This runs on every resume, so the size follows rotation and other display changes.
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // We need the height of one list item to calculate how many items fit on the screen
        View itemView;
        if (mIsShowSeries) {
            itemView = new FeaturedPodcastsSeriesItem(getContext());
        } else {
            itemView = new FeaturedPodcastsEpisodeItem(getContext());
        }
        // Measuring with UNSPECIFIED gives the item's natural height, as no parent constrains the
        // sample view.
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mListItemHeight = itemView.getMeasuredHeight();

        if (mIsShowSeries) {
            mSeriesPresenter = new FeaturedPodcastsSeriesPresenter(getContext());
        } else {
            mEpisodesPresenter = new FeaturedPodcastsEpisodesPresenter(getContext());
        }

        // afterViews must run after the presenter exists, because
        // calculateFirstInvisibleListItemPosition hands its result to whichever presenter is
        // non-null.
        afterViews();

        if (mIsShowSeries) {
            // The callback is registered before load so that results delivered right away still
            // reach this fragment.
            mSeriesPresenter.setSeriesLoadedCallback(this);
            mSeriesPresenter.load();
        } else {
            mEpisodesPresenter.setCallback(this);
            mEpisodesPresenter.load();
        }
    }

    private void afterViews() {

        // The bottom margin and the continue button are only used when showing series
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mListCard.getLayoutParams();
        // Only series mode leaves room below the card for the Continue button, which is hidden
        // otherwise.
        layoutParams.bottomMargin = mIsShowSeries ? getResources().getDimensionPixelSize(R.dimen.featured_podcasts_card_margin_bottom) : 0;
        mListCard.setLayoutParams(layoutParams);

        mListCard.setCardBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        mContinueButton.setVisibility(mIsShowSeries ? View.VISIBLE : View.GONE);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        calculateFirstInvisibleListItemPosition();
    }

    public void continueClicked() {
        // In episode mode mSeriesPresenter is null, so Continue only closes the dialog.
        if(mAdapter != null && mSeriesPresenter != null)
            mSeriesPresenter.subscribeToSelectedSeries(getContext(), mAdapter.getSeries());

        close();
    }

    @Override
    public void seriesLoaded(ArrayList<Series> seriesList) {

        // Loading can finish after the fragment is detached, and touching views or resources then
        // would fail, so late results are dropped.
        if(!isAdded())
            return;

        if(mLoadingProgress != null)
            mLoadingProgress.setVisibility(View.GONE);

        // A new adapter replaces any earlier one, so the selection that continueClicked reads
        // comes from the latest load.
        mAdapter = new FeaturedPodcastsRecyclerAdapter(seriesList);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void episodesLoaded(ArrayList<Episode> episodesList) {

        if(!isAdded())
            return;

        if(mLoadingProgress != null)
            mLoadingProgress.setVisibility(View.GONE);

        mAdapter = new FeaturedPodcastsRecyclerAdapter(episodesList);
        mList.setAdapter(mAdapter);
    }

    /*
        Once the list is laid out, calculate the position of the first list item that does not
        fit on the screen and pass it to the presenters.
     */
    private void calculateFirstInvisibleListItemPosition() {

        // When the position is already known, it is passed on at once instead of waiting for
        // another layout.
        if (mListItemFirstInvisiblePosition != -1) {
            if (mSeriesPresenter != null) {
                mSeriesPresenter.setSeriesListFirstInvisiblePosition(mListItemFirstInvisiblePosition);
            }
            if (mEpisodesPresenter != null) {
                mEpisodesPresenter.setListFirstInvisiblePosition(mListItemFirstInvisiblePosition);
            }
            return;
        }

        mList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the calculation runs only on the first layout
                // pass.
                mList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int listHeight = mList.getHeight();
                int paddingTop = mList.getPaddingTop();
                // Rows that are only partly visible count too; for example, height 1000, padding
                // 40 and item height 130 give ceil(960 / 130) = ceil(7.38) = 8, so positions 0 to
                // 7 are at least partly on screen.
                mListItemFirstInvisiblePosition = (int) Math.ceil((float) (listHeight - paddingTop) / mListItemHeight);

                if (mSeriesPresenter != null) {
                    mSeriesPresenter.setSeriesListFirstInvisiblePosition(mListItemFirstInvisiblePosition);
                }
                if (mEpisodesPresenter != null) {
                    mEpisodesPresenter.setListFirstInvisiblePosition(mListItemFirstInvisiblePosition);
                }
            }
        });
    }

    public void skipClicked() {

        close();
    }

    /**
     * Continue and Skip both end here, so both simply dismiss the dialog.
     */
    private void close() {

        dismiss();
    }
}
