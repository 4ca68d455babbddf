/*
 * Binds the fullscreen player page layout: a LinearLayout root holding episode and series titles,
 * the series image, an expand/collapse button, a title area with touch hotspot frames, and an
 * embedded video player. The inflate overloads build the view tree from
 * R.layout.view_fullscreen_player_page and pass its root to bind. bind checks each required child
 * by id, in name order, and either builds the binding or reports the first missing id. The video
 * player area is bound by ViewVideoPlayerBinding, so this binding nests a child binding rather
 * than holding a single view.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class ViewFullscreenPlayerPageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextViewBold episodeTitle;

    public final RelativeLayout expandCollapseButton;

    public final ImageView expandCollapseButtonIcon;

    public final TextViewBold expandCollapseButtonTitle;

    /**
     * Not a looked-up child: bind fills it with the root itself, so fullscreenPageId and getRoot()
     * refer to the same object.
     */
    public final LinearLayout fullscreenPageId;

    public final ImageViewRoundedCorners seriesImage;

    public final FrameLayout seriesImageWrapper;

    public final TextViewRegular seriesTitle;

    public final LinearLayout titleContainer;

    public final FrameLayout titleContainerTouchHotspot;

    public final FrameLayout titleContainerTouchHotspotFeedback;

    /**
     * A nested binding over the video_player subtree instead of a bare view, giving typed access
     * to that subtree's own children.
     */
    public final ViewVideoPlayerBinding videoPlayer;

    /**
     * Only bind calls this, and only after each view lookup has returned non-null.
     */
    private ViewFullscreenPlayerPageBinding(LinearLayout rootView,
            TextViewBold episodeTitle, RelativeLayout expandCollapseButton,
            ImageView expandCollapseButtonIcon,
            TextViewBold expandCollapseButtonTitle,
            LinearLayout fullscreenPageId,
            ImageViewRoundedCorners seriesImage,
            FrameLayout seriesImageWrapper, TextViewRegular seriesTitle,
            LinearLayout titleContainer,
            FrameLayout titleContainerTouchHotspot,
            FrameLayout titleContainerTouchHotspotFeedback,
            ViewVideoPlayerBinding videoPlayer) {
        this.rootView = rootView;
        this.episodeTitle = episodeTitle;
        this.expandCollapseButton = expandCollapseButton;
        this.expandCollapseButtonIcon = expandCollapseButtonIcon;
        this.expandCollapseButtonTitle = expandCollapseButtonTitle;
        this.fullscreenPageId = fullscreenPageId;
        this.seriesImage = seriesImage;
        this.seriesImageWrapper = seriesImageWrapper;
        this.seriesTitle = seriesTitle;
        this.titleContainer = titleContainer;
        this.titleContainerTouchHotspot = titleContainerTouchHotspot;
        this.titleContainerTouchHotspotFeedback = titleContainerTouchHotspotFeedback;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewFullscreenPlayerPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewFullscreenPlayerPageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, while attaching is a separate addView so the
        // returned root stays the page layout. attachToParent true with a null parent throws
        // NullPointerException at that addView.
        View root = inflater.inflate(R.layout.view_fullscreen_player_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The casts make a child with the right id but another class throw ClassCastException instead
     * of reporting a missing id.
     */
    public static ViewFullscreenPlayerPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.episode_title;
            TextViewBold episodeTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (episodeTitle == null) {
                break missingId;
            }

            id = R.id.expand_collapse_button;
            RelativeLayout expandCollapseButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseButton == null) {
                break missingId;
            }

            id = R.id.expand_collapse_button_icon;
            ImageView expandCollapseButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseButtonIcon == null) {
                break missingId;
            }

            id = R.id.expand_collapse_button_title;
            TextViewBold expandCollapseButtonTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseButtonTitle == null) {
                break missingId;
            }

            // A cast of the root itself, with no lookup and no null check. It sits in name order
            // between the lookups, so a root that is not a LinearLayout throws here before the
            // series and title lookups run.
            LinearLayout fullscreenPageId = (LinearLayout) rootView;

            id = R.id.series_image;
            ImageViewRoundedCorners seriesImage = (ImageViewRoundedCorners) ViewBindings.findChildViewById(rootView, id);
            if (seriesImage == null) {
                break missingId;
            }

            id = R.id.series_image_wrapper;
            FrameLayout seriesImageWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (seriesImageWrapper == null) {
                break missingId;
            }

            id = R.id.series_title;
            TextViewRegular seriesTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (seriesTitle == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.title_container_touch_hotspot;
            FrameLayout titleContainerTouchHotspot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainerTouchHotspot == null) {
                break missingId;
            }

            id = R.id.title_container_touch_hotspot_feedback;
            FrameLayout titleContainerTouchHotspotFeedback = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainerTouchHotspotFeedback == null) {
                break missingId;
            }

            id = R.id.video_player;
            // Kept as a plain View because its concrete class is not needed here; only the nested
            // binding below reads its children.
            View videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }
            // Called only after video_player was found. What happens when that subtree's own
            // children are missing is decided in ViewVideoPlayerBinding.bind, not by this method's
            // missing-id path.
            ViewVideoPlayerBinding binding_videoPlayer = ViewVideoPlayerBinding.bind(videoPlayer);

            return new ViewFullscreenPlayerPageBinding((LinearLayout) rootView, episodeTitle,
                    expandCollapseButton, expandCollapseButtonIcon, expandCollapseButtonTitle,
                    fullscreenPageId, seriesImage, seriesImageWrapper, seriesTitle, titleContainer,
                    titleContainerTouchHotspot, titleContainerTouchHotspotFeedback,
                    binding_videoPlayer);
        }
        // Reached only through a break, so id names the lookup that returned null; for example, a
        // page without title_container_touch_hotspot reports the resource name ending in
        // id/title_container_touch_hotspot.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // If fail returns normally, bind and both inflate overloads return null.
        return null;
    }
}
