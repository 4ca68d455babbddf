/*
 * The list of podcast networks as NetworksListPresenter drives it.
 */
package fm.player.ui.network;

import java.util.List;

import fm.player.data.io.models.NetworkDetails;

public interface NetworksListView {

    void setLoading(boolean loading);

    void showNetworks(List<NetworkDetails> networks, boolean append);

    void showEmpty();

    void onError(Throwable t);
}
