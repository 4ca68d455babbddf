/*
 * Shows the onboarding topic list in a vertical RecyclerView and keeps the presenter's channel
 * selection in step with the user's taps. The presenter is injected through setPresenter and then
 * drives the view through the IOnboardingView callbacks. onChannelsLoaded and onChannelsRestored
 * create the adapter and fill it from getChannelOnboards, and onSubchannelsLoaded refreshes it.
 * Taps arrive as OnboardingTopicSelection events, which update the presenter's selected ID, title
 * and channel lists, add unseen subchannels to mVisibleChannels and ask the presenter for series
 * suggestions.
 */
package fm.player.onboarding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.databinding.OnboardingFragmentTopicsBinding;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportActivity;
import fm.player.onboarding.topics.OnboardingTopicsRecyclerAdapter;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;


public class TopicsFragment extends OnboardingFragmentBase implements IOnboardingView {

    private static final String TAG = "TopicsFragment";
    private OnboardingTopicsRecyclerAdapter mAdapter;
    private OnboardingPresenter mPresenter;
    /**
     * Every channel entry already surfaced: the top-level channels plus subchannels added on
     * selection or restore. Membership is tested with ChannelOnboard's equals, so each subchannel
     * is preloaded at most once while it stays here.
     */
    private ArrayList<ChannelOnboard> mVisibleChannels = new ArrayList<>();

    private OnboardingFragmentTopicsBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mAdapter, mPresenter and mVisibleChannels across configuration
        // changes, while the view and mBinding are still recreated through onCreateView each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = OnboardingFragmentTopicsBinding.inflate(inflater, container, false);
        root = mBinding.getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();
    }

    private void afterViews() {
        // Only an OnboardingActivity host has initBillingProcessor; any other host skips the call.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).initBillingProcessor();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mBinding.recyclerView.setLayoutManager(layoutManager);

        // Tints the gradient_white_top drawable with the theme's canvas color; invalidateTheme
        // repeats the same step when the theme changes.
        Drawable drawable = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.gradient_white_top), ActiveTheme.getBackgroundCanvasColor(getContext()));
        mBinding.headerShadow.setBackground(drawable);

        mBinding.importLibrary.setOnClickListener(v -> onImportLibraryClicked(v));
    }

    private void onImportLibraryClicked(View view) {
        startActivity(ImportActivity.newIntentOpml(getContext(), true));
        FA.trackOnboardingImportLibrary();
    }

    /**
     * Resets the adapter to the presenter's current channel list, which redraws the rows;
     * mVisibleChannels is left unchanged. It does nothing until onChannelsLoaded or
     * onChannelsRestored has created the adapter.
     */
    public void clearChannelTagsSelection() {
        if (mAdapter != null) {
            mAdapter.setData(mPresenter.getChannelOnboards());
        }
    }

    @Override
    public void invalidateTheme() {
        // isAdded guards getResources and getContext, and mBinding is null before onCreateView.
        // notifyDataSetChanged rebinds every row so the rows are redrawn under the new theme.
        if(isAdded() && mBinding != null) {
            Drawable drawable = ImageUtils.getColoredDrawable(getResources().getDrawable(R.drawable.gradient_white_top), ActiveTheme.getBackgroundCanvasColor(getContext()));
            mBinding.headerShadow.setBackground(drawable);

            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChannelsLoaded() {
        // Callbacks can arrive before the presenter is set or before the view exists, and both are
        // needed below, so the call is dropped.
        if (mPresenter == null || mBinding == null) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new OnboardingTopicsRecyclerAdapter(getContext());
            mBinding.recyclerView.setAdapter(mAdapter);
        }

        mAdapter.setData(mPresenter.getChannelOnboards());
        // Reseeds the visible set with the top-level channels only, discarding subchannels added
        // by earlier selections.
        mVisibleChannels.clear();
        mVisibleChannels.addAll(mPresenter.getChannelOnboards());
    }

    @Override
    public void onChannelsRestored() {
        // getContext is checked here as well because creating a new adapter needs it.
        if (mPresenter == null || mBinding == null || getContext() == null) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new OnboardingTopicsRecyclerAdapter(getContext());
        }
        // Unlike onChannelsLoaded, setAdapter runs even when the adapter already exists, because a
        // retained adapter must be attached to the RecyclerView of the newly created view.
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setData(mPresenter.getChannelOnboards());
        mVisibleChannels.clear();
        mVisibleChannels.addAll(mPresenter.getChannelOnboards());

        // Add the subchannels of previously selected channels to the visible channels
        for (ChannelOnboard parentChannel : mPresenter.getChannelOnboards()) {

            // Query for sub tags only if user has previously selected parent channel
            if (mPresenter.getChannelsSelectedChannelsIDs().contains(parentChannel.id)) {

                // Example: if the restored selection contains channel A and the map holds
                // subchannels B and C for A, both are wrapped as ChannelOnboard entries and
                // appended unless already present. A later event selecting A then finds them and
                // preloads nothing for them.
                HashMap<String, ArrayList<Channel>> subChannels = mPresenter.getChannelsSubchannels();
                if (subChannels.get(parentChannel.id) != null) {
                    for (Channel channel : subChannels.get(parentChannel.id)) {
                        ChannelOnboard channelOnboard = new ChannelOnboard(channel.id, channel.title(), channel.shortTitleExact());
                        channelOnboard.slug = channel.slug;
                        if (!mVisibleChannels.contains(channelOnboard)) {
                            mVisibleChannels.add(channelOnboard);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSeriesSuggestionsUpdated(ArrayList<Series> series) {
    }

    @Override
    public void onSeriesSuggestionsRestored(ArrayList<Series> series) {
    }

    @Override
    public void onSubchannelsLoaded() {
        if (mPresenter == null || mBinding == null) {
            return;
        }

        // Subchannel data only refreshes an adapter that already exists; before the channels are
        // loaded there are no rows to redraw.
        if (mAdapter != null) {
            mAdapter.setData(mPresenter.getChannelOnboards());
        }
    }

    public void setPresenter(OnboardingPresenter presenter) {
        mPresenter = presenter;
    }

    public void setUserName(String fullName) {
    }

    /**
     * On select, the channel goes into the presenter's three selection lists. Its subchannels not
     * yet in mVisibleChannels are collected and preloaded in one batch, and suggestions for the
     * channel itself are then loaded. On deselect, the channel is removed from the same three
     * lists and suggestions are recomputed. channelSelectionChanged runs last in both cases, so it
     * sees the updated lists.
     */
    public void onEventMainThread(Events.OnboardingTopicSelection event) {
        if (mPresenter == null) {
            return;
        }
        if (event.selected) {
            mPresenter.getChannelsSelectedChannelsIDs().add(event.channelId);
            mPresenter.getChannelsSelectedChannelsTitles().add(event.channelTitle);
            mPresenter.getChannelsSelectedChannels().add(event.channelOnboard);

            ArrayList<ChannelOnboard> channels = new ArrayList<>();

            HashMap<String, ArrayList<Channel>> subChannels = mPresenter.getChannelsSubchannels();
            if (subChannels.get(event.channelId) != null) {
                for (Channel channel : subChannels.get(event.channelId)) {
                    ChannelOnboard channelOnboard = new ChannelOnboard(channel.id, channel.title(), channel.shortTitleExact());
                    channelOnboard.slug = channel.slug;
                    if (!mVisibleChannels.contains(channelOnboard)) {
                        channels.add(channelOnboard);
                        mVisibleChannels.add(channelOnboard);
                    }
                }

                // Preload series suggestions for sub tags
                if (!channels.isEmpty()) {
                    mPresenter.preloadSeriesSuggestionsForSubchannels(channels);
                }
            }

            // Load the selected channel's suggestions
            mPresenter.loadSeriesSuggestionsForChannel(event.channelId, event.channelSlug, event.channelTitle, event.everGreen);
        } else {
            // Subchannels stay in mVisibleChannels after deselection, so selecting the channel
            // again does not preload them a second time.
            mPresenter.getChannelsSelectedChannelsIDs().remove(event.channelId);
            mPresenter.getChannelsSelectedChannelsTitles().remove(event.channelTitle);
            mPresenter.getChannelsSelectedChannels().remove(event.channelOnboard);
            mPresenter.updateSeriesSuggestions();
        }
        mPresenter.channelSelectionChanged();
    }

    /**
     * Runs when this page becomes current and records the onboarding phase property and the visit.
     * Nothing is recorded while the fragment is detached.
     */
    public void onPageSelected() {
        if (getContext() != null) {
            // user property
            FA.setUserPropertyOnboardingPhase(getContext(), 4);

            FA.onboardingVisitedScreenTopics(getContext());
        }
    }

    @Override
    public void onPause() {
        // Pairs with the EventBus.getDefault().register(this) call in onResume, so the two calls bracket each resumed
        // period.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
