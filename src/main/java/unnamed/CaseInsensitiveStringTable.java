/*
 * Maps ranges of a shared source text to other ranges of it, comparing keys with ASCII letter case
 * ignored. insert hashes a key range, probes from hash modulo capacity to the first empty slot,
 * and links the last equal-key slot it passed to the new one. find hashes a plain string, probes
 * the same way and returns the matching value as a Text. capacity starts at 0, so the first insert
 * always grows the table before probing.
 */
package unnamed;

public final class CaseInsensitiveStringTable {
    public final CharSource source;
    public PixelBuffer table;
    public int capacity;
    public int entryCount;

    /*
     * Open-addressing table with linear probing. Keys and values are ranges
     * of the source text. Each slot takes six ints: hash, key begin, key end,
     * value begin, value end, and the slot of the next entry with an equal
     * key (-1 if none). When the load reaches 75% the table grows and all
     * entries are inserted again.
     */
    public CaseInsensitiveStringTable(CharSource source) {
        this.source = source;
        table = ((PixelBuffer) Pools.bufferPool.acquire());
    }

    public final Text find(String str) {
        CharSource localSource;

        // Checked before the modulo below: with no entries the capacity may still be 0, and hash %
        // 0 would throw.
        if (this.entryCount == 0) {
            return null;
        } else {
            localSource = this.source;
        }

        int hash = Math.abs(Hashing.hash(str, 0, str.length()));

        // A slot counts as empty when its hash word reads -1, which ends the probe; the first
        // matching slot met in probe order wins.
        for (int pos = hash % this.capacity; this.table.getPixel(6 * pos) != -1; pos = ++pos % this.capacity) {
            if (this.keyMatches(6 * pos, str)) {
                int valueBegin = this.table.getPixel((6 * pos + 3));
                int valueEnd = this.table.getPixel((6 * pos + 4));
                Text value = (Text) localSource.subSequence(valueBegin, valueEnd);
                return value;
            }
        }

        return null;
    }

    public final boolean keyMatches(int entry, CharSequence str) {
        int keyBegin = this.table.getPixel(entry + 1);
        int keyEnd = this.table.getPixel(entry + 2);
        CharSource localSource = this.source;

        // Lengths must agree first; then each char pair is compared after mapping 'A'..'Z' (below
        // '[') to lowercase by adding 32, so only ASCII letters fold and other characters must
        // match exactly.
        if (keyEnd - keyBegin != str.length()) {
            return false;
        } else {
            int len = keyEnd - keyBegin;

            for (int i = 0; i < len; ++i) {
                int sourceChar = localSource.charAt(keyBegin + i);

                if ('A' <= (char) sourceChar && (char) sourceChar < '[') {
                    sourceChar += 32;
                }

                int value = str.charAt(i);

                if ('A' <= (char) value && (char) value < '[') {
                    value += 32;
                }

                if (sourceChar != value) {
                    return false;
                }
            }

            return true;
        }
    }

    public final void insert(int keyBegin, int keyEnd, int valueBegin, int valueEnd) {
        int count = this.entryCount;
        // Growth runs when the table is at least 75% full, including the empty 0-capacity case.
        // capacity*2|128 gives 0→128, then 128→384 (256|128), then 384→896; with capacity 128 the
        // 97th insert (count 96 ≥ 96) triggers it.
        if (count >= 0.75 * this.capacity) {
            PixelBuffer oldTable = this.table;
            this.entryCount = 0;
            this.capacity = this.capacity * 2 | 128;
            PixelBuffer newTable = (PixelBuffer) Pools.bufferPool.acquire();
            int i = 0;
            int chunkCount = oldTable.chunks.size() * 2 | 1;

            while (i < chunkCount) {
                newTable.chunks.add(Pools.chunkPool.acquire());
                ++i;
            }
            this.table = newTable;
            // Each index yielded over the old buffer is read as a slot's base offset, and its key
            // and value ranges are inserted again; entryCount was reset to 0, so each nested
            // insert counts again and equal-key links are rebuilt for the new positions.
            IndexedIterationLambda indices = new IndexedIterationLambda(oldTable, null);
            GeneratorIterator iterator = new GeneratorIterator();
            iterator.nextStep = Coroutines.createUnintercepted(indices, iterator, iterator);

            while (iterator.hasNext()) {
                int index = ((Number) iterator.next()).intValue();
                this.insert(oldTable.getPixel(index + 1), oldTable.getPixel(index + 2), oldTable.getPixel(index + 3), oldTable.getPixel(index + 4));
            }

            Pools.bufferPool.release(oldTable);
            // After re-inserting, entryCount must equal the pre-growth count; if not,
            // Failures.illegalArgument is called and the requested entry is not added.
            if (!(count == this.entryCount)) {
                String message = "Failed requirement.";
                Failures.illegalArgument(message);
                return;
            }

        }

        CharSource localSource = this.source;
        int hash = Math.abs(Hashing.hash(localSource, keyBegin, keyEnd));
        CharSequence key = localSource.subSequence(keyBegin, keyEnd);
        int insertPos = hash % this.capacity;
        int previousPos = -1;

        // The walk passes matching keys on its way to an empty slot, remembering the last one;
        // duplicates become separate counted entries rather than replacing each other.
        while (this.table.getPixel(6 * insertPos) != -1) {
            if (this.keyMatches(6 * insertPos, key)) {
                previousPos = insertPos;
            }

            ++insertPos;
            insertPos %= this.capacity;
        }

        this.table.setPixel(6 * insertPos, hash);
        this.table.setPixel((6 * insertPos + 1), keyBegin);
        this.table.setPixel((6 * insertPos + 2), keyEnd);
        this.table.setPixel((6 * insertPos + 3), valueBegin);
        this.table.setPixel((6 * insertPos + 4), valueEnd);
        this.table.setPixel((6 * insertPos + 5), -1);
        // Appends the new slot to the chain of equal keys by writing its position into the
        // previous match's link field.
        if (previousPos != -1) {
            this.table.setPixel(((6 * previousPos) + 5), insertPos);
        }

        ++this.entryCount;
    }

    public final void clear() {
        this.entryCount = 0;
        // Zeroing capacity makes the next insert grow to 128 before using the fresh buffer.
        this.capacity = 0;
        BufferPool pool = Pools.bufferPool;
        pool.release(this.table);
        this.table = (PixelBuffer) pool.acquire();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        ChunkPool chunkPool = Pools.chunkPool;
        IndexedIterationLambda indices = new IndexedIterationLambda(this.table, null);
        GeneratorIterator iterator = new GeneratorIterator();
        iterator.nextStep = Coroutines.createUnintercepted(indices, iterator, iterator);

        while (iterator.hasNext()) {
            int i = ((Number) iterator.next()).intValue();
            sb.append((CharSequence) "");
            int keyBegin = this.table.getPixel(i + 1);
            int keyEnd = this.table.getPixel(i + 2);
            sb.append(this.source.subSequence(keyBegin, keyEnd));
            sb.append((CharSequence) " => ");
            sb.append(this.source.subSequence(this.table.getPixel(i + 3), this.table.getPixel(i + 4)));
            sb.append((CharSequence) "\n");
        }

        String result = sb.toString();
        return result;
    }

}
