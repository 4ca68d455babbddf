/*
 * Holds direct references to the five child views of fragment_onboarding_episodes and to its
 * LinearLayout root. inflate builds the layout and hands the root to bind. bind looks the children
 * up in alphabetical ID order and either builds the binding or names the first missing ID through
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class FragmentOnboardingEpisodesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextViewBold episodesDone;

    /**
     * An androidx RecyclerView. The binding only stores the reference; nothing here sets an
     * adapter or a layout manager on it.
     */
    public final RecyclerView episodesList;

    public final TextViewRegular episodesPlayLaterDesc;

    public final TextViewBold episodesSkip;

    public final TextViewRegular episodesTitle;

    private FragmentOnboardingEpisodesBinding(
            LinearLayout rootView,
            TextViewBold episodesDone,
            RecyclerView episodesList,
            TextViewRegular episodesPlayLaterDesc,
            TextViewBold episodesSkip,
            TextViewRegular episodesTitle) {
        this.rootView = rootView;
        this.episodesDone = episodesDone;
        this.episodesList = episodesList;
        this.episodesPlayLaterDesc = episodesPlayLaterDesc;
        this.episodesSkip = episodesSkip;
        this.episodesTitle = episodesTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnboardingEpisodesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOnboardingEpisodesBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind always gets the layout root rather than
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_onboarding_episodes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up episodes_done, episodes_list, episodes_play_later_desc, episodes_skip and
     * episodes_title in that order. If episodes_skip is missing, id holds R.id.episodes_skip when
     * the block is left, and episodes_title is never searched.
     */
    public static FragmentOnboardingEpisodesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.episodes_done;
            TextViewBold episodesDone = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (episodesDone == null) {
                break missingId;
            }

            id = R.id.episodes_list;
            RecyclerView episodesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (episodesList == null) {
                break missingId;
            }

            id = R.id.episodes_play_later_desc;
            TextViewRegular episodesPlayLaterDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (episodesPlayLaterDesc == null) {
                break missingId;
            }

            id = R.id.episodes_skip;
            TextViewBold episodesSkip = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (episodesSkip == null) {
                break missingId;
            }

            id = R.id.episodes_title;
            TextViewRegular episodesTitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (episodesTitle == null) {
                break missingId;
            }

            // All five children are non-null here. The root cast requires a LinearLayout, so any
            // other root type throws ClassCastException even though every child was found.
            return new FragmentOnboardingEpisodesBinding((LinearLayout) rootView, episodesDone,
                    episodesList, episodesPlayLaterDesc, episodesSkip, episodesTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only when ActivityChecks.fail returns, so a missing view then yields a null
        // binding.
        return null;
    }
}
