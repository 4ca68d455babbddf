/*
 * Told which row of the episodes sort order list the user picked.
 */
package fm.player.ui.interfaces;

public interface OnEpisodesSortOrderItemSelectedListener {

    void onChannelItemSelected(int position);
}
