/*
 * Holds one cache key's state: two committed files, each with a matching .tmp file under the cache
 * directory, readable and writable flags, the attached editor and a snapshot counter. snapshot()
 * hands out a read view only when every committed file still exists, and removes the entry from
 * its cache otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskEntry {
    public boolean readable;
    public boolean writable;
    public EntryEditor currentEditor;
    public int sequenceNumber;
    public final DiskCache cache;
    public final String key;
    /**
     * Two slots, matching the two file indexes.
     */
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;

    public DiskEntry(DiskCache diskCache, String str) {
        this.cache = diskCache;
        this.key = str;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList<>(2);
        this.dirtyFiles = new ArrayList<>(2);
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        // This is the length of "key."; resetting to it after each index turns key abc into abc.0
        // and abc.0.tmp, then abc.1 and abc.1.tmp.
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final EntrySnapshot snapshot() {
        // An unreadable entry, one with an editor attached, or a writable one yields no snapshot.
        if (!this.readable || this.currentEditor != null || this.writable) {
            return null;
        }
        ArrayList files = this.cleanFiles;
        int size = files.size();
        int i = 0;
        DiskCache diskCache;
        while (true) {
            diskCache = this.cache;
            if (i >= size) {
                break;
            }
            FilePath file = (FilePath) files.get(i);
            // A missing clean file makes the whole entry unusable.
            if (!diskCache.fileSystem.exists(file)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failure to remove is ignored, and the caller gets null either way.
                    diskCache.removeEntry(this);
                } catch (IOException e) {
                }
                return null;
            }
            i++;
        }
        // Counts each snapshot returned.
        this.sequenceNumber++;
        return new EntrySnapshot(diskCache, this);
    }
}
