/*
 * Binds fragment_player, whose root is a DragDetectFrameLayout that is also exposed as
 * dragDetectLayout. bind finds three children, one of them the mini_player view, which it wraps in
 * its own PlayerMiniBinding. Callers therefore reach the mini player's views through a nested
 * binding. The first absent ID is named through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.DragDetectFrameLayout;
import fm.player.ui.slidinguppanel.SlidingUpPanelLayoutCustom;

import unnamed.ActivityChecks;

public final class FragmentPlayerBinding implements ViewBinding {
    private final DragDetectFrameLayout rootView;

    /**
     * The same object as the private rootView, because bind casts the root itself rather than
     * searching for a child.
     */
    public final DragDetectFrameLayout dragDetectLayout;

    public final FrameLayout enableEpisodeSwipingRow;

    public final View fakeBackground;

    /**
     * A nested binding built from the mini_player view, not the view itself.
     */
    public final PlayerMiniBinding miniPlayer;

    public final SlidingUpPanelLayoutCustom slidingUpPanel;

    private FragmentPlayerBinding(
            DragDetectFrameLayout rootView,
            DragDetectFrameLayout dragDetectLayout,
            FrameLayout enableEpisodeSwipingRow,
            View fakeBackground,
            PlayerMiniBinding miniPlayer,
            SlidingUpPanelLayoutCustom slidingUpPanel) {
        this.rootView = rootView;
        this.dragDetectLayout = dragDetectLayout;
        this.enableEpisodeSwipingRow = enableEpisodeSwipingRow;
        this.fakeBackground = fakeBackground;
        this.miniPlayer = miniPlayer;
        this.slidingUpPanel = slidingUpPanel;
    }

    @Override
    public DragDetectFrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerBinding bind(View rootView) {
        int id;
        missingId: {
            // Taken from the root directly, so no id is assigned and no null check is made. A root
            // of another type throws ClassCastException here, before any lookup.
            DragDetectFrameLayout dragDetectLayout = (DragDetectFrameLayout) rootView;

            id = R.id.enable_episode_swiping_row;
            FrameLayout enableEpisodeSwipingRow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (enableEpisodeSwipingRow == null) {
                break missingId;
            }

            id = R.id.fake_background;
            View fakeBackground = ViewBindings.findChildViewById(rootView, id);
            if (fakeBackground == null) {
                break missingId;
            }

            id = R.id.mini_player;
            View miniPlayer = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayer == null) {
                break missingId;
            }
            // The nested bind runs as soon as mini_player is found, before sliding_up_panel is
            // checked. It does not change id, so a later break here still names sliding_up_panel.
            PlayerMiniBinding binding_miniPlayer = PlayerMiniBinding.bind(miniPlayer);

            id = R.id.sliding_up_panel;
            SlidingUpPanelLayoutCustom slidingUpPanel = (SlidingUpPanelLayoutCustom) ViewBindings.findChildViewById(rootView, id);
            if (slidingUpPanel == null) {
                break missingId;
            }

            // rootView and dragDetectLayout receive the same object, and every other argument has
            // been checked for null.
            return new FragmentPlayerBinding((DragDetectFrameLayout) rootView, dragDetectLayout,
                    enableEpisodeSwipingRow, fakeBackground, binding_miniPlayer, slidingUpPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns, in which case bind and inflate yield null.
        return null;
    }
}
