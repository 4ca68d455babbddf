/*
 * Holds per-key state for a disk cache entry: one length and one clean and one temporary file per
 * value slot, with array sizes taken from the cache's valueCount. The constructor derives the file
 * names from the key, and joinLengths renders the lengths as text.
 */
package unnamed;

import java.io.File;

public final class DiskLruEntry {
    public boolean readable;
    public MultiPurposeHolder currentEditor;
    public final DiskLruCache cache;
    public final String key;
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public DiskLruEntry(DiskLruCache diskLruCache, String string) {
        int n;
        this.cache = diskLruCache;
        this.key = string;
        this.lengths = new long[diskLruCache.valueCount];
        this.cleanFiles = new File[diskLruCache.valueCount];
        this.dirtyFiles = new File[diskLruCache.valueCount];
        StringBuilder stringBuilder = new StringBuilder(string);
        stringBuilder.append('.');
        int n2 = stringBuilder.length();
        int n3 = diskLruCache.valueCount;
        File file = diskLruCache.directory;
        for (n = 0; n < n3; ++n) {
            // For key "k" and two values this yields k.0, k.0.tmp, k.1 and k.1.tmp; setLength
            // trims back to "k." so each index starts from the bare prefix.
            stringBuilder.append(n);
            this.cleanFiles[n] = new File(file, stringBuilder.toString());
            stringBuilder.append(".tmp");
            this.dirtyFiles[n] = new File(file, stringBuilder.toString());
            stringBuilder.setLength(n2);
        }
    }

    /**
     * Each length is preceded by a space, so {5, 12} gives " 5 12" and an empty array gives an
     * empty string.
     */
    public final String joinLengths() {
        StringBuilder stringBuilder = new StringBuilder();
        long[] longArray = this.lengths;
        int n = longArray.length;
        for (int i = 0; i < n; ++i) {
            long l = longArray[i];
            stringBuilder.append(' ').append(l);
        }
        return stringBuilder.toString();
    }
}
