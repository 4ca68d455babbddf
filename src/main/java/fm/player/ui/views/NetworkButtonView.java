/*
 * The button that leads from a series (or a search result) to its podcast network: the network's
 * icon and name, how many follow it, and whether the user follows it. The click is the caller's.
 */
package fm.player.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.NetworkDetails;
import fm.player.databinding.NetworkButtonViewBinding;

public class NetworkButtonView extends LinearLayout {

    private NetworkButtonViewBinding mBinding;

    public NetworkButtonView(Context context) {
        super(context);
    }

    public NetworkButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private NetworkButtonViewBinding binding() {
        if (mBinding == null) {
            mBinding = NetworkButtonViewBinding.bind(this);
        }
        return mBinding;
    }

    public void bind(NetworkDetails network) {
        NetworkButtonViewBinding binding = binding();
        binding.textTitle.setText(network.getName());
        binding.textFollowers.setText(getContext().getString(R.string.network_details_plays, network.getSeriesCount(), network.getFollowersCount()));
        binding.buttonFollow.setText(network.isSubscribed() ? R.string.series_following : R.string.series_follow);
        ImageFetcher.getInstance(getContext()).loadImageNotModified(network.getIcon(), binding.icon, false, true);
    }
}
