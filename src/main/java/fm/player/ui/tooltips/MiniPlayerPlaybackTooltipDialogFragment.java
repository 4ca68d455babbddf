/*
 * Full-screen onboarding dialog that points at the mini player's play button and offers to start
 * an episode. show creates the fragment, stores the episode helper and an optional sponsored
 * episode directly in fields, and displays it under its class's simple name, the same tag that
 * isDisplayed looks up. Tapping the play button, the bubble's play action, or (when remote config
 * allows) the container starts playback, logs analytics and swaps in a completion view. The
 * completion view's start button then closes the dialog. The retained instance keeps the stored
 * helper and episode across configuration changes.
 */
package fm.player.ui.tooltips;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.data.io.models.Episode;
import fm.player.databinding.DialogMiniPlayerPlaybackTooltipBinding;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class MiniPlayerPlaybackTooltipDialogFragment extends DialogFragment {

    View mTooltipBubbleContainer;
    View mPlayButtonContainer;
    View mPlayButtonBackground;
    PlayPauseProgressButton mPlayButton;
    View mCompletionView;
    private Episode mSponsoredEpisode;
    private EpisodeHelper mEpisodeHelper;

    /**
     * Caches the views that onViewCreated tints and showCompletionView hides. The play button and
     * the bubble's play action both lead to playButtonClicked.
     */
    private void bindViews(final DialogMiniPlayerPlaybackTooltipBinding getContentView) {
        mTooltipBubbleContainer = getContentView.tooltipBubbleContainer;
        mPlayButtonContainer = getContentView.playButtonContainer.getRoot();
        mPlayButtonBackground = getContentView.playButtonContainer.playButtonBackground;
        mPlayButton = getContentView.playButtonContainer.playButton;
        mCompletionView = getContentView.completionView;

        getContentView.container.setOnClickListener(DebouncingOnClickListener.wrap(this::onContainerClick));
        getContentView.playButtonContainer.playButton.setOnClickListener(DebouncingOnClickListener.wrap(this::onPlayButtonClick));
        getContentView.tooltipActionPlay.setOnClickListener(DebouncingOnClickListener.wrap(this::onTooltipPlayClick));
        getContentView.startButton.setOnClickListener(DebouncingOnClickListener.wrap(this::onStartButtonClick));
    }

    /**
     * Counts the tooltip as shown only when the fragment under show's tag has a dialog that is
     * currently showing and is not being removed. A fragment that is mid-dismiss therefore reports
     * false.
     */
    public static boolean isDisplayed(FragmentActivity activity) {
        Fragment existingDialog = activity.getSupportFragmentManager().findFragmentByTag(MiniPlayerPlaybackTooltipDialogFragment.class.getSimpleName());
        if (existingDialog instanceof DialogFragment) {
            if (((DialogFragment) existingDialog).getDialog() != null && ((DialogFragment) existingDialog).getDialog().isShowing() && !((DialogFragment) existingDialog).isRemoving()) {
                return true;
            }
        }
        return false;
    }

    private void onContainerClick(View getContentView) {
        containerClicked();
    }

    private void onPlayButtonClick(View getContentView) {
        playButtonClicked();
    }

    private void onTooltipPlayClick(View getContentView) {
        playButtonClicked();
    }

    private void onStartButtonClick(View getContentView) {
        close();
    }

    /**
     * Hides the bubble and play button together so only the completion card remains. Nothing in
     * this class switches the views back.
     */
    private void showCompletionView() {
        mCompletionView.setVisibility(View.VISIBLE);
        mTooltipBubbleContainer.setVisibility(View.GONE);
        mPlayButtonContainer.setVisibility(View.GONE);
    }


    /**
     * The helper and episode live only in fields, not in arguments. playButtonClicked and
     * onViewCreated each check them for null before use.
     */
    public static void show(FragmentActivity activity, EpisodeHelper episodeHelper, Episode sponsoredEpisode) {
        MiniPlayerPlaybackTooltipDialogFragment dialogFragment = new MiniPlayerPlaybackTooltipDialogFragment();
        dialogFragment.setEpisodeHelper(episodeHelper);
        dialogFragment.setSponsoredEpisode(sponsoredEpisode);
        DialogFragmentUtils.showDialog(dialogFragment, MiniPlayerPlaybackTooltipDialogFragment.class.getSimpleName(), activity);
    }

    /**
     * Reached only from the completion view's start button. The dismiss allows state loss so it
     * still works if the activity has already saved its state.
     */
    public void close() {
        FA.onboardingPlayerTooltipStartClicked(getContext());
        FA.onboardingCompletedStep6(getContext());
        dismissAllowingStateLoss();
    }

    public void containerClicked() {
        // With the remote flag off, container taps do nothing. Because the dialog is not
        // cancelable, they don't dismiss it either.
        if (!RemoteConfigManager.playSponsoredEpisodeOnboardingAllTaps()) {
            return;
        }
        playButtonClicked();
    }

    public void playButtonClicked() {
        // Playback starts only when a helper was supplied, but the analytics and the switch to the
        // completion view happen in every case.
        if (mEpisodeHelper != null) {
            PlaybackHelper.getInstance(getContext()).play(mEpisodeHelper, "MiniplayerTooltip");
        }
        if (mSponsoredEpisode != null) {
            CampaignsAnalytics.playerSponsoredContentPlay(mSponsoredEpisode);
        }
        FA.onboardingPlayerTooltipPlayClicked(getContext());
        showCompletionView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so close is the only way out. Retaining the
        // instance keeps the helper and episode fields when the activity is recreated.
        setStyle(STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);
        setCancelable(false);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if (window != null) {
            // Requested here, before the fragment's view becomes the dialog content, which
            // requestFeature requires.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66211f1f")));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mini_player_playback_tooltip, container, false);
        bindViews(DialogMiniPlayerPlaybackTooltipBinding.bind(view));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View getContentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(getContentView, savedInstanceState);

        final Context c = getContentView.getContext();
        // Both drawables are recolored with the theme background so the bubble and the completion
        // card match the current theme.
        mTooltipBubbleContainer.setBackground(ImageUtils.getColoredDrawable(c, R.drawable.ic_bubble_tooltip_shape, ActiveTheme.getBackgroundColor(c)));
        mCompletionView.setBackground(ImageUtils.getColoredDrawable(c, R.drawable.rounded_rectangle_12dp, ActiveTheme.getBackgroundColor(c)));

        // The play button copies the mini player's look: its circle is filled with the mini player
        // color, and its ring, icons and shadow use the mini player accent.
        int accentColor = ActiveTheme.getMiniPlayerAccentColor(c);
        int bgColor = ActiveTheme.getMiniPlayerColor(c);

        mPlayButtonBackground.setBackground(ImageUtils.getColoredDrawable(c, R.drawable.shape_circle, bgColor));
        mPlayButton.setIsAnimatedPlayPauseDrawable(false);
        mPlayButton.setCircleFillAndRingColor(bgColor, accentColor);
        mPlayButton.setPlayPauseDrawable(
                ImageUtils.getColoredVectorDrawable(c, R.drawable.ic_play_icon, accentColor),
                ImageUtils.getColoredVectorDrawable(c, R.drawable.ic_pause_icon, accentColor));
        mPlayButton.showShadow(accentColor, 0.2f, UiUtils.dpToPx(c, 4.0f), UiUtils.dpToPx(c, 3.0f), false);

        // This logs an impression each time the view is created, which can happen again after a
        // configuration change because the instance is retained.
        if (mSponsoredEpisode != null) {
            CampaignsAnalytics.playerSponsoredContentImpression(mSponsoredEpisode);
        }
        FA.onboardingPlayerTooltipDisplayed(c);
    }

    public void setEpisodeHelper(EpisodeHelper episodeHelper) {
        this.mEpisodeHelper = episodeHelper;
    }

    public void setSponsoredEpisode(Episode sponsoredEpisode) {
        this.mSponsoredEpisode = sponsoredEpisode;
    }
}
