/*
 * Told when the downloads folder the user chose has been saved (and its files checked).
 */
package fm.player.ui.settings.downloads;

public interface SelectFolderListener {

    void onFinished();
}
