/*
 * A settings screen whose series list can be narrowed to some subscription categories through
 * CategoryFilterDialogFragment: the dialog reads the categories and the current choice from the
 * screen and hands the new choice back.
 */
package fm.player.ui.settings;

import java.util.ArrayList;

import fm.player.data.io.models.Channel;

public interface CategoryFilterActivity {

    ArrayList<Channel> getSubscriptionCategories();

    ArrayList<String> getSelectedSubscriptionCategoriesIds();

    void applySubscriptionCategoriesFilter(ArrayList<String> selectedCategoryIds);
}
