/*
 * Receives the main screen's content as plain calls: playlist and category channel lists,
 * favorites, whether login shows, and saved state for reselecting the last drawer item.
 */
package fm.player.ui.player;

import android.os.Bundle;

import java.util.ArrayList;

import fm.player.data.io.models.Channel;
import fm.player.data.io.models.FavoritesWrapper;

/**
 * The main screen as MainPresenter drives it.
 */
public interface MainView {

    void setPlaylists(ArrayList<Channel> playLists);

    void setCategories(ArrayList<Channel> categories, boolean showCreateCategoryButton);

    void setFavorites(FavoritesWrapper favorites);

    void setLoginVisible(boolean visible);

    void selectLastNavigationDrawerItem(Bundle savedInstanceState);
}
