/*
 * Turns a list of NetworkSection models into the rows of a network detail page: a hero header with
 * toolbar and follow button, show carousels, episode grids and a hero footer. getItemViewType maps
 * each section's type() to one of four view-type constants. onCreateViewHolder inflates the
 * matching holder and wires in the listeners given to the constructor. onBindViewHolder then casts
 * the section to the class that holder expects. Header and footer share HeroHolder, which draws
 * the follow state from NetworkDetails, so updateFollowStatus edits both sections' details and
 * rebinds every row.
 */
package fm.player.ui.network;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.NetworkDetails;
import fm.player.ui.customviews.FakeToolbar;
import fm.player.ui.discover.RecyclerViewCarouselTouchListener;
import fm.player.ui.network.model.EpisodesGridNetworkSection;
import fm.player.ui.network.model.HeroFooterNetworkSection;
import fm.player.ui.network.model.HeroHeaderNetworkSection;
import fm.player.ui.network.model.NetworkSection;
import fm.player.ui.network.model.ShowsCarouselNetworkSection;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteOverflow;
import unnamed.ErrorReporter;

public class NetworkSectionsAdapter extends RecyclerView.Adapter<NetworkSectionsAdapter.Holder> {

    /**
     * getItemViewType returns only these four values, so they are the only view types
     * onCreateViewHolder receives from this adapter.
     */
    private static final int TYPE_HERO_HEADER = 0;
    private static final int TYPE_SHOWS_CAROUSEL = 1;
    private static final int TYPE_EPISODES_GRID = 2;
    private static final int TYPE_HERO_FOOTER = 3;

    /**
     * Starts empty, so getItemCount is 0 until setData runs.
     */
    private List<NetworkSection> mData = new ArrayList<>();

    /**
     * May be null. The constructor then skips the clipping setup, and the carousel and grid touch
     * listeners are still built with whatever value is held here.
     */
    private final RecyclerView mRecyclerView;
    private final String mParentTitle;
    private final View.OnClickListener mOnUpClickListener;
    private final View.OnClickListener mOnFollowClickListener;

    public NetworkSectionsAdapter(RecyclerView recyclerView, String parentTitle, View.OnClickListener onUpClickListener, View.OnClickListener onFollowClickListener) {
        mRecyclerView = recyclerView;
        // Lets child views draw outside their own bounds within the list.
        if (recyclerView != null)
            mRecyclerView.setClipChildren(false);
        mParentTitle = parentTitle;
        mOnUpClickListener = onUpClickListener;
        mOnFollowClickListener = onFollowClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        NetworkSection section = mData.get(position);
        // A type outside the four known cases is passed to ByteOverflow.check with a message, then
        // falls through to the hero header type returned below.
        switch (section.type()) {
            case HERO_HEADER:
                return TYPE_HERO_HEADER;

            case SHOWS_CAROUSEL:
                return TYPE_SHOWS_CAROUSEL;

            case EPISODES_GRID:
                return TYPE_EPISODES_GRID;

            case HERO_FOOTER:
                return TYPE_HERO_FOOTER;

            default:
                ByteOverflow.check(section, "Unknown section type ");
        }
        return TYPE_HERO_HEADER;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The holder was chosen from the section's type(), but the cast is to the section's class.
        // Each section's type() must therefore agree with its concrete class, or the cast throws
        // ClassCastException. A holder of none of the four classes is left unbound.
        final NetworkSection section = mData.get(position);
        if (holder instanceof HeroHeaderHolder) {
            ((HeroHeaderHolder) holder).bind((HeroHeaderNetworkSection) section);
        } else if (holder instanceof ShowsCarouselHolder) {
            ((ShowsCarouselHolder) holder).bind((ShowsCarouselNetworkSection) section);
        } else if (holder instanceof EpisodesGridHolder) {
            ((EpisodesGridHolder) holder).bind((EpisodesGridNetworkSection) section);
        } else if (holder instanceof HeroFooterHolder) {
            ((HeroFooterHolder) holder).bind((HeroFooterNetworkSection) section);
        }
    }

    @Override
    public NetworkSectionsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners and touch handling are attached once per holder, here at creation. bind only
        // refreshes content, so a recycled holder keeps the listeners it was created with.
        switch (viewType) {
            case TYPE_HERO_HEADER:
                return new NetworkSectionsAdapter.HeroHeaderHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.network_hero_header_item, parent, false),
                        mParentTitle,
                        mOnUpClickListener,
                        mOnFollowClickListener
                );

            // Each carousel and grid holder gets its own new touch listener, each built from the
            // outer RecyclerView.
            case TYPE_SHOWS_CAROUSEL:
                return new NetworkSectionsAdapter.ShowsCarouselHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.network_series_carousel, parent, false),
                        new RecyclerViewCarouselTouchListener(mRecyclerView)
                );

            case TYPE_EPISODES_GRID:
                return new NetworkSectionsAdapter.EpisodesGridHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.network_episodes_grid, parent, false),
                        new RecyclerViewCarouselTouchListener(mRecyclerView)
                );

            case TYPE_HERO_FOOTER:
                return new NetworkSectionsAdapter.HeroFooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.network_hero_item, parent, false),
                        mOnFollowClickListener
                );

            default:
                // Not reached for this adapter's own rows, since getItemViewType never returns a
                // value outside the four constants.
                ErrorReporter.report("Unknown view type " + viewType);
                return null;
        }
    }

    /**
     * Writes the follow flag into the NetworkDetails of every header and footer section, so both
     * follow buttons agree. notifyDataSetChanged then makes HeroHolder.bindInternal redraw the
     * button text, icon and counts. Carousel and grid sections are left unchanged.
     */
    public void updateFollowStatus(boolean isFollowing) {
        for (NetworkSection networkSection : mData) {
            if (networkSection instanceof HeroHeaderNetworkSection) {
                final HeroHeaderNetworkSection section = (HeroHeaderNetworkSection) networkSection;
                NetworkDetails networkDetails = section.getNetworkDetails();
                // The details object is changed in place and also written back through the setter.
                networkDetails.setSubscribed(isFollowing);
                section.setNetworkDetails(networkDetails);
            } else if (networkSection instanceof HeroFooterNetworkSection) {
                final HeroFooterNetworkSection section = (HeroFooterNetworkSection) networkSection;
                NetworkDetails networkDetails = section.getNetworkDetails();
                networkDetails.setSubscribed(isFollowing);
                section.setNetworkDetails(networkDetails);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<NetworkSection> data) {
        // The caller's list itself is kept, not a copy, so later changes to it are seen by
        // getItemCount and the next bind.
        mData = data;
        notifyDataSetChanged();
    }


    public abstract static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Shared base for header and footer rows. Both layouts must contain R.id.button_follow,
     * R.id.image, R.id.text_tagline and R.id.text_plays, because the findViewById results are used
     * without null checks.
     */
    public abstract static class HeroHolder extends Holder {

        public HeroHolder(View itemView, View.OnClickListener onFollowClickListener) {
            super(itemView);
            TextView followButton = itemView.findViewById(R.id.button_follow);
            // The follow listener is set once here and never again in bindInternal.
            followButton.setOnClickListener(onFollowClickListener);
        }

        /**
         * Looks its views up on every bind instead of caching them. The plays line depends on
         * follow state: when followed, only getSeriesCount() is formatted into
         * network_details_shows; otherwise network_details_plays gets both getSeriesCount() and
         * getFollowersCount().
         */
        public void bindInternal(NetworkDetails details) {
            ImageView networkImageView = itemView.findViewById(R.id.image);

            ImageFetcher.getInstance(itemView.getContext()).loadImageNotModified(details.getIcon(), networkImageView, false, true);

            TextView tagLine = itemView.findViewById(R.id.text_tagline);
            tagLine.setText(details.getDescription());

            TextView plays = itemView.findViewById(R.id.text_plays);

            TextView followButton = itemView.findViewById(R.id.button_follow);
            if (details.isSubscribed()) {
                followButton.setText(R.string.series_following);
                followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_following_small, 0, 0, 0);
                // Puts a 4dp gap between the following icon and its text; the not-followed branch
                // sets the gap back to 0.
                followButton.setCompoundDrawablePadding(UiUtils.dpToPx(itemView.getContext(), 4.0F));
                plays.setText(itemView.getContext().getString(R.string.network_details_shows, details.getSeriesCount()));
            } else {
                followButton.setTextColor(Color.BLACK);
                followButton.setText(R.string.series_follow);
                followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_small, 0, 0, 0);
                followButton.setCompoundDrawablePadding(0);
                plays.setText(itemView.getContext().getString(R.string.network_details_plays, details.getSeriesCount(), details.getFollowersCount()));
            }
        }

    }

    /**
     * Header row. It also sets up the FakeToolbar with an up arrow, a transparent background and
     * the parentTitle text, and runs the up listener on navigation clicks.
     */
    public static class HeroHeaderHolder extends HeroHolder {

        public HeroHeaderHolder(View itemView, String parentTitle, View.OnClickListener onUpClickListener, View.OnClickListener onFollowClickListener) {
            super(itemView, onFollowClickListener);

            FakeToolbar toolbar = itemView.findViewById(R.id.toolbar_actionbar);
            toolbar.setNavigationIcon(R.drawable.ic_up_arrow);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setTitle(parentTitle);
            toolbar.setNavigationOnClickListener(onUpClickListener);
        }

        public void bind(HeroHeaderNetworkSection section) {
            bindInternal(section.getNetworkDetails());
        }
    }

    public static class HeroFooterHolder extends HeroHolder {

        public HeroFooterHolder(View itemView, View.OnClickListener onFollowClickListener) {
            super(itemView, onFollowClickListener);
        }

        public void bind(HeroFooterNetworkSection section) {
            bindInternal(section.getNetworkDetails());
        }
    }

    public static class ShowsCarouselHolder extends Holder {

        private final NetworkSeriesCarouselSectionView seriesCarouselView;

        public ShowsCarouselHolder(View itemView, RecyclerViewCarouselTouchListener touchListener) {
            super(itemView);
            seriesCarouselView = itemView.findViewById(R.id.series_carousel);
            seriesCarouselView.setTouchListener(touchListener);
        }

        public void bind(ShowsCarouselNetworkSection section) {
            seriesCarouselView.setData(section.getTitle(), section.getShows());
        }
    }

    public static class EpisodesGridHolder extends Holder {

        private final NetworkEpisodesGrid networkEpisodesGrid;

        public EpisodesGridHolder(View itemView, RecyclerViewCarouselTouchListener touchListener) {
            super(itemView);
            networkEpisodesGrid = itemView.findViewById(R.id.episodes_grid);
            networkEpisodesGrid.setTouchListener(touchListener);
        }

        /**
         * Hands only the episode list to the grid view; no title is shown for this row.
         */
        public void bind(EpisodesGridNetworkSection section) {
            networkEpisodesGrid.setData(section.getEpisodes());
        }

    }

}
