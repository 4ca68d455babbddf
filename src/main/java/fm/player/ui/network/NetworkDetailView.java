/*
 * The network page as NetworkDetailPresenter drives it.
 */
package fm.player.ui.network;

import java.util.List;

import fm.player.ui.network.model.NetworkSection;

/**
 * NetworkDetailPresenter calls these only while a view is attached; sections arrive already in
 * display order.
 */
public interface NetworkDetailView {

    void setLoading(boolean isLoading);

    void onError(Throwable throwable);

    void showNetworkDetails(List<NetworkSection> parsedData);

    void updateFollowButton(boolean subscribed);
}
