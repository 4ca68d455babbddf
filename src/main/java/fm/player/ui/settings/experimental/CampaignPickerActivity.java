/*
 * A debug screen, opened from the experimental settings, that lists the loaded sponsored
 * campaigns; picking one makes the campaign engines show that campaign (the forced campaign)
 * wherever it fits, so it can be checked on the device.
 */
package fm.player.ui.settings.experimental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import fm.player.R;
import fm.player.campaigns.models.Campaign;
import fm.player.campaigns.storage.CampaignsLoader;
import fm.player.data.io.models.Series;
import fm.player.databinding.ActivityCampaignPickerBinding;
import fm.player.databinding.ItemCampaignBinding;
import fm.player.ui.BaseActivity;
import kotlin.jvm.internal.Ref;

public class CampaignPickerActivity extends BaseActivity {

    // The campaign picked last; null until one is picked.
    private final Ref.ObjectRef<Campaign> mSelected = new Ref.ObjectRef<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_picker);
        // The binding attaches to the view from getContentRoot rather than inflating its own, so
        // setContentView has to come first.
        ActivityCampaignPickerBinding binding = ActivityCampaignPickerBinding.bind(getContentRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new CampaignsAdapter(CampaignsLoader.getInstance().getCampaigns()));
    }

    /** Forces the picked campaign and closes the screen. */
    public static void handleCampaignSelected(CampaignPickerActivity activity, Ref.ObjectRef<?> selected, Campaign campaign) {
        ((Ref.ObjectRef<Campaign>) selected).element = campaign;
        CampaignsLoader.setForceCampaign(activity, campaign);
        Toast.makeText(activity, campaign.name, Toast.LENGTH_SHORT).show();
        // Finishing right after the pick gives one choice per opening; picking again needs the
        // screen reopened.
        activity.finish();
    }

    /**
     * An inner class, so onCreateViewHolder can hand the enclosing activity to each Holder.
     */
    class CampaignsAdapter extends RecyclerView.Adapter<Holder> {

        private final ArrayList<Campaign> mCampaigns;

        CampaignsAdapter(ArrayList<Campaign> campaigns) {
            // A null list from the loader becomes an empty one, so the screen shows no rows
            // instead of failing in getItemCount.
            mCampaigns = campaigns != null ? campaigns : new ArrayList<>();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(CampaignPickerActivity.this, ItemCampaignBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(mCampaigns.get(position));
        }

        @Override
        public int getItemCount() {
            return mCampaigns.size();
        }
    }

    /**
     * Static, so it reaches the activity only through mActivity, which the adapter passes in.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        private final CampaignPickerActivity mActivity;
        private final ItemCampaignBinding mBinding;
        /**
         * Set by bind; a click that comes before any bind finds it null and does nothing.
         */
        private Campaign mCampaign;

        Holder(CampaignPickerActivity activity, ItemCampaignBinding binding) {
            super(binding.getRoot());
            mActivity = activity;
            mBinding = binding;
            // Only the name, the kind of product and the series artwork placeholder are shown.
            mBinding.seriesItem.setVisibility(View.GONE);
            mBinding.episodeItem.getRoot().setVisibility(View.GONE);
            // The click goes through the static helper with this holder; the clicked view itself
            // is not used.
            binding.getRoot().setOnClickListener(v -> onHolderItemClick(this, v));
        }

        void bind(Campaign campaign) {
            mCampaign = campaign;
            mBinding.name.setText(campaign.name);
            // A campaign with an episode is labelled episode; every other one, including one with
            // neither, is labelled series.
            mBinding.type.setText(campaign.getEpisode() != null ? "episode" : "series");
            Series series = campaign.getSeries();
            // Without a series, the campaign's own name fills the placeholder.
            mBinding.imageWrapper.setPlaceholderText(series != null ? series.title : campaign.name);
        }

        /**
         * Takes the holder explicitly and reads the activity's mSelected through it, which works
         * because Holder is nested in the activity.
         */
        public static void onHolderItemClick(Holder holder, View view) {
            if (holder.mCampaign != null) {
                handleCampaignSelected(holder.mActivity, holder.mActivity.mSelected, holder.mCampaign);
            }
        }
    }
}
