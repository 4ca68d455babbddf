package fm.player.importing;

import java.io.File;
import java.util.ArrayList;

/**
 * The OPML file picker that ImportPresenter fills with the files it finds.
 */
public interface ImportView {

    void filesLoaded(ArrayList<File> files);

    void onStorageNotMounted();

    void showLoadFilesButton();

    void showLoadingFiles();
}
