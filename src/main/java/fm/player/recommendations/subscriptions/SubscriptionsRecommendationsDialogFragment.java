/*
 * Shows recommended episodes in a rounded dialog with a list and a skip button.
 * showIfEnoughContent is the entry point: it rejects a null or empty list, stores the list on a
 * new fragment and asks DialogFragmentUtils to show it. Later, onCreateDialog drops the title bar,
 * onCreateView inflates the layout and picks a window background, and onViewCreated builds the
 * list from the stored episodes. onResume sets the width on every resume, while a one-shot layout
 * listener caps the height once the content has been measured.
 */
package fm.player.recommendations.subscriptions;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Episode;
import fm.player.databinding.DialogFragmentSubscriptionsRecommendationsBinding;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;

import java.util.List;

public class SubscriptionsRecommendationsDialogFragment extends DialogFragment {

    /**
     * Set only through setEpisodes, which only showIfEnoughContent calls, and read once in
     * onViewCreated to build the adapter.
     */
    private List<Episode> mEpisodesData;

    CardView mListCard;

    RecyclerView mList;

    private void bindViews(DialogFragmentSubscriptionsRecommendationsBinding binding) {
        mListCard = binding.suggestionsListCard;
        mList = binding.list;

        binding.buttonSkip.setOnClickListener(DebouncingOnClickListener.wrap(view -> skipClicked()));
    }

    public SubscriptionsRecommendationsDialogFragment() {
        super();
    }

    private void setEpisodes(List<Episode> episodes) {
        mEpisodesData = episodes;
    }

    /**
     * Returns false without creating a fragment for a null or empty list, and true once the show
     * request has been made. SubscriptionsRecommendationsHelper uses the result to decide whether
     * to set the promo-displayed flag.
     */
    public static boolean showIfEnoughContent(FragmentActivity activity, List<Episode> episodes) {
        if (episodes == null || episodes.isEmpty()) return false;

        SubscriptionsRecommendationsDialogFragment dialogFragmentInstance = new SubscriptionsRecommendationsDialogFragment();
        dialogFragmentInstance.setEpisodes(episodes);

        // Fixed tag handed to DialogFragmentUtils together with the instance and activity.
        String fragmentTag = "SubscriptionsRecommendationsDialogFragment";
        DialogFragmentUtils.showDialog(dialogFragmentInstance, fragmentTag, activity);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged in onCreate, so it fires once for every fragment instance that gets created.
        FA.subscriptionsEpisodesRecommendationsDisplayed(getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Window features must be requested before the dialog gets its content, which is why
            // this is done here rather than in onCreateView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_subscriptions_recommendations, container, true);
        DialogFragmentSubscriptionsRecommendationsBinding binding = DialogFragmentSubscriptionsRecommendationsBinding.bind(view);
        bindViews(binding);

        // A very dark theme background is swapped for the canvas colour, so the rounded window
        // shape is never drawn in the darkest tone.
        int color = ActiveTheme.getBackgroundColor(getContext());
        if (ColorUtils.isColorVeryDark(color)) {
            color = ActiveTheme.getBackgroundCanvasColor(getContext());
        }

        getDialog().getWindow().setBackgroundDrawable(
                ImageUtils.getColoredDrawable(getContext(),
                        R.drawable.rounded_rectangle_12dp,
                        color));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // set dialog size
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        // Width is the smaller of the dimension resource and 95% of the screen width: with a 400px
        // resource on a 360px-wide screen, 360 * 0.95 = 342, so the width is 342.
        int width = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.subscriptions_recommendations_popup_width), size.x * 0.95);

        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener waits for a layout pass with a non-zero height and then removes itself, so
        // the height cap is applied at most once.
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int viewHeight = view.getHeight();
                                if (viewHeight > 0) {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    // cap dialog height
                                    Point size = new Point();
                                    getActivity().getWindowManager().getDefaultDisplay().getSize(size);

                                    // The cap is the smaller of the dimension resource and 85% of
                                    // the screen height: with a 2000px screen (1700) and a 1500px
                                    // resource, the cap is 1500.
                                    int height = (int) Math.min(getResources().getDimensionPixelSize(R.dimen.subscriptions_recommendations_popup_height), size.y * 0.85);

                                    // Only shrinks the window. A view measured at 1800 against a
                                    // 1500 cap becomes 1500, while a shorter view keeps
                                    // WRAP_CONTENT. The width is copied from the current
                                    // attributes so the width set in onResume is kept.
                                    if (viewHeight > height) {
                                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                                        lp.copyFrom(getDialog().getWindow().getAttributes());
                                        getDialog().getWindow().setLayout(lp.width, height);
                                    }
                                }
                            }
                        });

        // The card always uses the theme background, even when the window above fell back to the
        // canvas colour.
        mListCard.setCardBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        SubscriptionsRecommendationsRecyclerAdapter adapter = new SubscriptionsRecommendationsRecyclerAdapter(mEpisodesData);
        mList.setAdapter(adapter);
    }

    public void skipClicked() {
        FA.subscriptionsEpisodesRecommendationsSkipClicked(getContext());
        // Dismissing while allowing state loss means a tap that arrives after the activity saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

}
