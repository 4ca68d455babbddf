package fm.player.catalogue2;

import fm.player.data.io.models.Channel;
import java.util.ArrayList;

/**
 * Shows the list of countries that CountriesPresenter loads.
 */
public interface CountriesView {

    void setLoadingCountries(boolean loadingCountries);

    void setCountries(ArrayList<Channel> countries);
}
