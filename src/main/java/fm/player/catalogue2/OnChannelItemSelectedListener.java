/*
 * Told which catalogue channel's item was selected.
 */
package fm.player.catalogue2;

public interface OnChannelItemSelectedListener {

    void onChannelItemSelected(CatalogueChannel catalogueChannel);
}
