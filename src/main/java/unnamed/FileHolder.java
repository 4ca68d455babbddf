package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;

    public FileHolder(File file) {
        // A null file throws NullPointerException here, before anything is stored.
        file.getClass();
        this.file = file;
    }

    public abstract File getFile();
}
