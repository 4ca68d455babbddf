/*
 * Runnable that, when run, calls one of three static FileLoader methods on the stored loader:
 * operation 0 calls c, 1 calls a, and any other value calls b.
 */
package unnamed;

import com.smaato.sdk.ng.vpaid.helpers.FileLoader;

public final class FileLoaderTask implements Runnable {
    public final int operation;
    public final FileLoader loader;

    public FileLoaderTask(FileLoader fileLoader, int i) {
        this.operation = i;
        this.loader = fileLoader;
    }

    @Override
    public final void run() {
        int i = this.operation;
        FileLoader fileLoader = this.loader;
        switch (i) {
            case 0:
                FileLoader.c(fileLoader);
                return;
            case 1:
                FileLoader.a(fileLoader);
                return;
            default:
                FileLoader.b(fileLoader);
                return;
        }
    }
}
