/*
 * The "about" block at the top of a series' page: its description, which starts collapsed to a
 * few lines under a fading overlay and expands on request, its topics as tappable tags (each opens
 * a search for the topic), the creators and rating from Podchaser (a creator opens their card),
 * the support link when the series asks for payment, and a carousel of related series. A shimmer
 * stands in for the content until the episodes have loaded.
 */
package fm.player.ui.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import fm.player.R;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.io.models.podchaser.Creator;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.databinding.ViewSeriesDetailInfoBinding;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.PodchaserCreatorDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.MyTagHandler;
import fm.player.ui.utils.PodchaserUtils;
import fm.player.ui.utils.UiUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


/**
 * Binds lazily to the children already in its layout. setData fills most of the content, and the
 * fragment then drives loading, collapsing and teardown.
 */
public class SeriesDetailInfoView extends FrameLayout implements PodchaserView {

    /**
     * The description's collapsed height; for example, 240px at density 2.
     */
    private static final int COLLAPSED_HEIGHT_DP = 120;

    private ViewSeriesDetailInfoBinding mBinding;
    /**
     * Needed to show the creator dialog; cleared in onDestroyView, after which creator taps do
     * nothing.
     */
    private FragmentActivity mActivity;
    /**
     * Created on the first non-empty call to setSeries and kept afterwards.
     */
    private SeriesCarouselRecyclerAdapter mRelatedSeriesAdapter;
    /**
     * Starts collapsed, and setData applies this state.
     */
    private boolean mCollapsed = true;
    /**
     * Set only at the end of setData; nothing in this class sets it back.
     */
    private boolean mAllDataLoaded;
    private boolean mEpisodesLoaded;
    /**
     * While true, expandCollapseContent sets heights directly instead of animating them.
     */
    private boolean mTransitionRunning;
    private int mAccentColor;
    private String mSeriesTitle;

    public SeriesDetailInfoView(Context context) {
        super(context);
    }

    public SeriesDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeriesDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The binding is created on first use from the inflated children, not in the constructors.
     */
    private ViewSeriesDetailInfoBinding binding() {
        if (mBinding == null) {
            mBinding = ViewSeriesDetailInfoBinding.bind(this);
        }
        return mBinding;
    }

    /**
     * Sets the state used by later calls before filling any views. The rest is filled in order:
     * description, tags, payment link, Podchaser data and padding, and finally the collapse state.
     */
    public void setData(String description, String tagsJson, String taggingsJson, int accentColor, String seriesId,
                        String seriesTitle, boolean isSubscribed, String paymentUrl, Podchaser podchaser, String imageUrl,
                        String imageUrlBase, String imageSuffix, FragmentActivity activity, SeriesDetailFragment fragment) {
        ViewSeriesDetailInfoBinding binding = binding();
        mActivity = activity;
        mAccentColor = accentColor;
        mSeriesTitle = seriesTitle;

        // An empty or null description shows nothing. Otherwise the HTML is rendered, with
        // MyTagHandler handling the tags Html does not know.
        binding.description.setText(TextUtils.isEmpty(description) ? ""
                : Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT, null, new MyTagHandler()));
        // Makes the links in the rendered HTML respond to taps.
        binding.description.setMovementMethod(LinkMovementMethod.getInstance());
        binding.description.setLinkTextColor(accentColor);

        // Tags must come before the Podchaser data, because setTags clears the container that the
        // creators are then inserted into.
        setTags(tagsJson, taggingsJson);

        if (!TextUtils.isEmpty(paymentUrl)) {
            binding.monetizationLinkContainer.setVisibility(VISIBLE);
            binding.monetizationLink.setText(R.string.series_payment_prompt);
            binding.monetizationLink.setTextColor(accentColor);
            // The URL is captured by the listener, so a later setData with another URL installs a
            // new listener.
            binding.monetizationLinkContainer.setOnClickListener(v -> openUrl(paymentUrl));
        } else {
            binding.monetizationLinkContainer.setVisibility(GONE);
        }

        setPodchaserData(podchaser);
        binding.unsubscribedSeriesExtraBottomPadding.setVisibility(isSubscribed ? GONE : VISIBLE);

        mAllDataLoaded = true;
        // Reapplies the current state without animation; for example, while still collapsed the
        // description gets its 120dp height.
        expandCollapseContent(!mCollapsed, false);
        // The fragment keeps its episode list paused until the info above it is complete.
        if (fragment != null) {
            fragment.setInfoViewDataLoaded(true);
        }
    }

    /**
     * Taggings win whenever they parse to a list, even an empty one. The plain tags JSON is used
     * only when the taggings give null.
     */
    private void setTags(String tagsJson, String taggingsJson) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Tagging> taggings = Series.getTaggingsFromJson(taggingsJson);
        if (taggings != null) {
            for (Tagging tagging : taggings) {
                if (tagging != null && tagging.tag != null && !TextUtils.isEmpty(tagging.tag.title)) {
                    titles.add(tagging.tag.title);
                }
            }
        } else if (!TextUtils.isEmpty(tagsJson)) {
            ArrayList<Tag> tags = new Gson().fromJson(tagsJson, new TypeToken<ArrayList<Tag>>() {
            }.getType());
            if (tags != null) {
                for (Tag tag : tags) {
                    if (tag != null && !TextUtils.isEmpty(tag.title)) {
                        titles.add(tag.title);
                    }
                }
            }
        }
        ViewSeriesDetailInfoBinding binding = binding();
        // Clears the previous tags, and any creators inserted earlier, so repeated calls don't
        // stack duplicates.
        binding.tagsContainer.removeAllViews();
        int padding = UiUtils.dpToPx(getContext(), 8);
        for (String title : titles) {
            TextView tagView = new TextViewRegular(getContext());
            tagView.setText(title);
            tagView.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
            // Sets 8dp of padding left and right and 4dp above and below each tag.
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            // Each listener captures its own title, so a tap searches for that tag's text.
            tagView.setOnClickListener(v -> onTextClick(this, title, v));
            binding.tagsContainer.addView(tagView);
        }
        binding.tagsScrollView.setVisibility(titles.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void setPodchaserData(Podchaser podchaser) {
        ViewSeriesDetailInfoBinding binding = binding();
        if (podchaser == null) {
            binding.podchaserRating.setVisibility(GONE);
            return;
        }
        // The rating is shown only when at least one rating exists.
        if (podchaser.ratingCount > 0) {
            binding.podchaserRating.setVisibility(VISIBLE);
            binding.pochaserRatingBar.setRating(podchaser.rating);
            binding.pochaserRatingText.setText(String.valueOf(podchaser.ratingCount));
        } else {
            binding.podchaserRating.setVisibility(GONE);
        }
        ArrayList<Creator> creators = PodchaserUtils.filterCreatorsForSeriesDetailInfoTags(podchaser.creators);
        if (creators != null) {
            for (Creator creator : creators) {
                FrameLayout creatorView = new FrameLayout(getContext());
                TextView name = new TextViewRegular(getContext());
                name.setText(creator.name);
                name.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
                creatorView.addView(name);
                creatorView.setOnClickListener(v -> onCreatorClick(this, creator, true, v));
                // Each creator is inserted at index 0, which puts creators before the topics in
                // reverse order; for example, creators [A, B] end up as [B, A, topics...].
                binding.tagsContainer.addView(creatorView, 0);
            }
            // Creators alone are enough to show the tags strip, even when the series has no
            // topics.
            if (!creators.isEmpty()) {
                binding.tagsScrollView.setVisibility(VISIBLE);
            }
        }
    }

    /** Shows the series related to this one in the carousel; none hides it. */
    public void setSeries(ArrayList<Series> series) {
        ViewSeriesDetailInfoBinding binding = binding();
        if (series == null || series.isEmpty()) {
            binding.relatedSeriesViewContainer.setVisibility(GONE);
            return;
        }
        // The adapter takes mSeriesTitle as it stands at the first non-empty call, so that title
        // should already be set by setData.
        if (mRelatedSeriesAdapter == null) {
            int itemSize = getResources().getDimensionPixelSize(R.dimen.catalogue_carousel_series_item_search_suggestion_size);
            mRelatedSeriesAdapter = new SeriesCarouselRecyclerAdapter(getContext(), itemSize, UiUtils.dpToPx(getContext(), 16),
                    UiUtils.dpToPx(getContext(), 8), mSeriesTitle);
            mRelatedSeriesAdapter.setIsSeriesInfoCarouselItem(true);
            binding.relatedSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.relatedSeriesRecyclerView.setAdapter(mRelatedSeriesAdapter);
        }
        mRelatedSeriesAdapter.setSeries(series);
        binding.relatedSeriesViewContainer.setVisibility(VISIBLE);
    }

    /**
     * Has no effect until setSeries has created the adapter.
     */
    public void setRelatedSeriesDelayImpressionTracking(boolean delay) {
        if (mRelatedSeriesAdapter != null) {
            mRelatedSeriesAdapter.setRelatedSeriesDelayImpressionTracking(delay);
        }
    }

    public void setEpisodesLoaded(boolean episodesLoaded) {
        mEpisodesLoaded = episodesLoaded;
        ViewSeriesDetailInfoBinding binding = binding();
        binding.contentPlaceholder.setVisibility(episodesLoaded ? GONE : VISIBLE);
        // Uses INVISIBLE rather than GONE, so the real content keeps its size while the
        // placeholder shows.
        binding.mainContentContainer.setVisibility(episodesLoaded ? VISIBLE : INVISIBLE);
    }

    public void setTransitionRunning(boolean running, boolean isReverse) {
        mTransitionRunning = running;
    }

    public boolean isAllDataLoaded() {
        return mAllDataLoaded;
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public void toggleCollapseMode() {
        // Passing the current collapsed flag as the expand argument flips the state: collapsed
        // expands, and expanded collapses.
        expandCollapseContent(mCollapsed, true);
    }

    /** Expands the description (or collapses it to a few lines under the fade), animated if asked. */
    public void expandCollapseContent(boolean expand, boolean animate) {
        // The state is updated first, so isCollapsed reflects the request even while an animation
        // runs.
        mCollapsed = !expand;
        ViewSeriesDetailInfoBinding binding = binding();
        ViewGroup.LayoutParams lp = binding.descriptionContainer.getLayoutParams();
        int collapsedHeight = UiUtils.dpToPx(getContext(), COLLAPSED_HEIGHT_DP);
        int target = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : collapsedHeight;
        if (animate && lp != null && !mTransitionRunning) {
            // Measures the full description height at the current width, with no height limit.
            binding.descriptionContainer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            int full = binding.descriptionContainer.getMeasuredHeight();
            int from = binding.descriptionContainer.getHeight();
            // Collapsing never grows a short description. For example, a full height of 180px with
            // a 240px limit collapses to 180px. The animated path ends on this pixel height, while
            // the direct path uses WRAP_CONTENT or the limit.
            int to = expand ? full : Math.min(full, collapsedHeight);
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                lp.height = (int) a.getAnimatedValue();
                binding.descriptionContainer.setLayoutParams(lp);
            });
            animator.start();
        } else if (lp != null) {
            lp.height = target;
            binding.descriptionContainer.setLayoutParams(lp);
        }
        // The fade shows only while collapsed, tinted with the theme background at 60% opacity.
        binding.fadeOverlayContainer.setVisibility(expand ? GONE : VISIBLE);
        binding.fadeOverlay.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        binding.fadeOverlay.setAlpha(0.6f);
    }

    public void animateFadeOverlayExpandButton(boolean show, int duration) {
        View overlay = binding().fadeOverlayContainer;
        // Changes only the opacity; the visibility set by expandCollapseContent stays as it is.
        overlay.animate().alpha(show ? 1f : 0f).setDuration(duration).start();
    }

    /** The view's height collapsed, measured at its current width. */
    public int getCollapsedHeight() {
        return getViewHeight(false);
    }

    /** The view's height with the description expanded or collapsed. */
    public int getViewHeight(boolean expanded) {
        // Temporarily switches to the requested state, measures, and then restores the previous
        // state, all without animation.
        boolean wasCollapsed = mCollapsed;
        expandCollapseContent(expanded, false);
        // Before layout the width is 0, so the screen width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        int height = getMeasuredHeight();
        expandCollapseContent(!wasCollapsed, false);
        return height;
    }

    public void clearDescriptionSelection() {
        TextView description = binding().description;
        description.clearFocus();
        CharSequence text = description.getText();
        // Setting the same text again drops any selection in the description.
        description.setText(text);
    }

    public void onDestroyView() {
        // Detaches the carousel adapter. A later setSeries builds a new adapter.
        binding().relatedSeriesRecyclerView.setAdapter(null);
        mRelatedSeriesAdapter = null;
        mActivity = null;
    }

    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the view start the browser from its plain Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without an app that can open the URL, the exception is caught and the tap does
            // nothing.
            getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
            // no browser
        }
    }

    /** A topic tag was tapped: search for the topic. */
    public static void onTextClick(SeriesDetailInfoView view, String tag, View clicked) {
        Context context = view.getContext();
        // The tag is lowercased before searching; for example, "True Crime" searches for "true
        // crime".
        context.startActivity(SearchActivity.newInstanceHybridNotEditableSeriesSearch(context, tag.toLowerCase()));
    }

    /** A creator was tapped: show their Podchaser card. */
    public static void onCreatorClick(SeriesDetailInfoView view, Creator creator, boolean showSearchLink, View clicked) {
        // Ignores taps after onDestroyView has cleared the activity, and ignores taps for a null
        // creator.
        if (view.mActivity == null || creator == null) {
            return;
        }
        DialogFragmentUtils.showDialog(PodchaserCreatorDialogFragment.newInstance(creator.name,
                PodchaserUtils.getSeriesInfoCreatorRoles(view.getContext(), creator.roles), creator.imageUrl, null, showSearchLink),
                "PodchaserCreatorDialogFragment", view.mActivity);
    }
}
