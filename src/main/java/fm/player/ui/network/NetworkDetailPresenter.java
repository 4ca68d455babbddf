/*
 * Loads a podcast network's page (its sections: header, carousels of shows, new episodes,
 * footer) for NetworkDetailActivity, and follows or unfollows the network when the user taps the
 * follow button.
 */
package fm.player.ui.network;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import fm.player.data.io.models.NetworkDetails;
import fm.player.ui.network.model.NetworkSection;
import fm.player.ui.presenters.ActivityPresenter;

public class NetworkDetailPresenter extends ActivityPresenter<NetworkDetailView> {

    /**
     * Handed to the loader as a decimal string, so network 42 is requested as "42".
     */
    private final long mNetworkId;
    /**
     * Filled by the first loader callback and read by onFollowClicked, which returns early while
     * it is still null; the follow state is flipped on this same object.
     */
    private NetworkDetails mNetworkDetails;

    public NetworkDetailPresenter(long networkId) {
        mNetworkId = networkId;
    }

    @Override
    public void onCreate(AppCompatActivity activity) {
        super.onCreate(activity);
        // Loading starts as soon as the activity is set, when no view may be attached yet, so each
        // callback checks mView before updating it.
        load();
    }

    public void load() {
        if (mView != null) {
            mView.setLoading(true);
        }
        // Results arrive through three callbacks: the details, kept for following; the sections in
        // display order, handed to the view; and any error, passed on to the view.
        NetworkDetailHelper.loadNetworkDetailSections(getContext(), Long.toString(mNetworkId),
                new NetworkDetailHelper.OnNetworkDetailsLoadedListener() {
                    @Override
                    public void onNetworkDetailsLoaded(NetworkDetails networkDetails) {
                        mNetworkDetails = networkDetails;
                    }

                    @Override
                    public void onNetworkDetailsSectionsLoaded(List<NetworkSection> orderedSections) {
                        if (mView != null) {
                            mView.showNetworkDetails(orderedSections);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.onError(throwable);
                        }
                    }
                });
    }

    /** Follows the network, or unfollows it when followed; does nothing before it has loaded. */
    public void onFollowClicked() {
        if (mNetworkDetails == null || getContext() == null) {
            return;
        }
        // The flag is flipped first, so the helper receives the details already in their new
        // state, and the button is updated from that flag rather than from any result of the
        // request.
        boolean subscribe = !mNetworkDetails.isSubscribed();
        mNetworkDetails.setSubscribed(subscribe);
        NetworkDetailHelper.subscribeNetwork(getContext(), mNetworkDetails, subscribe, null, false, null, null, false);
        if (mView != null) {
            mView.updateFollowButton(subscribe);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
