/*
 * The scrolling rows of pills (topics and catalogue sub-channels) on the discover screen.
 */
package fm.player.ui.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public interface DiscoverPillsView {

    void addPills(ArrayList<FrameLayout> pillsViews);

    void addCatalogueChannelsPills(ArrayList<FrameLayout> pillsViews);

    void setPillsOnTouchListener(View.OnTouchListener listener);

    LinearLayout getContentView();

    LinearLayout getCatalogueChannelsContentView();

    void hidePills();

    void hideCatalogueChannelsPills();
}
