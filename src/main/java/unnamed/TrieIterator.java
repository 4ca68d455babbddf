/*
 * Iterates a hash-array-mapped trie map and allows removal during iteration. next detects outside
 * modification by comparing the map's modCount with the value recorded at creation or at the last
 * remove. remove deletes the last returned key through the map. If entries remain, it then walks
 * the reshaped trie again from the root with seek, rebuilding the path to the key that was due
 * next.
 */
package unnamed;

public class TrieIterator extends BaseTrieIterator {

    public final PersistentHashMap map;
    public int expectedModCount;
    /**
     * Holds the key read at the path position just before next advances; remove uses it and then
     * clears it.
     */
    public Object currentValue;
    /**
     * Set by next and cleared by remove, so calling remove twice in a row, or before any next,
     * throws IllegalStateException.
     */
    public boolean canRemove;

    public TrieIterator(PersistentHashMap map, MapNodeIterator[] iterators) {
        super(map.node, iterators);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    /**
     * Rebuilds path[0..level] down to key using hash hc, consuming 5 hash bits per level, and sets
     * pathLastIndex to the level whose buffer holds the key.
     */
    public final void seek(int hc, MapNode node, Object key, int level) {
        int shift = level * 5;
        MapNodeIterator[] iterators = this.path;
        // Levels 0 to 6 use shifts 0 to 30 and together cover all 32 hash bits. At level 7 (shift
        // 35) only a collision node remains, and it is scanned linearly.
        if (shift > 30) {
            // max depth for hash collisions
            MapNodeIterator levelIterator = iterators[level];
            Object[] buffer = node.buffer;
            int length = buffer.length;
            levelIterator.getClass();
            levelIterator.buffer = buffer;
            levelIterator.dataSize = length;
            levelIterator.index = 0;
            while (true) {
                MapNodeIterator current = iterators[level];
                if (ObjectUtils.areEqual(current.buffer[current.index], key)) {
                    break;
                }
                // Keys sit at even buffer positions with their values after them, so the scan
                // steps by 2 until the key matches.
                iterators[level].index += 2;
            }
            this.pathLastIndex = level;
            return;
        }
        int bit = 1 << CoroutineUtilsKt.indexSegment(hc, shift);
        if (node.hasEntryAt(bit)) {
            int keyIndex = node.entryKeyIndex(bit);
            MapNodeIterator levelIterator = iterators[level];
            Object[] buffer = node.buffer;
            // Each bit set in dataMap is one entry taking two buffer slots, so 3 entries give a
            // dataSize of 6.
            int dataSize = Integer.bitCount(node.dataMap) * 2;
            levelIterator.getClass();
            buffer.getClass();
            levelIterator.buffer = buffer;
            levelIterator.dataSize = dataSize;
            levelIterator.index = keyIndex;
            this.pathLastIndex = level;
            return;
        }
        // The bit is not a direct entry, so the key lies in a child node. That child's index is
        // recorded and the search goes one level deeper.
        int nodeIndex = node.nodeIndex(bit);
        MapNode child = node.nodeAtIndex(nodeIndex);
        MapNodeIterator levelIterator = iterators[level];
        Object[] buffer = node.buffer;
        int dataSize = Integer.bitCount(node.dataMap) * 2;
        levelIterator.getClass();
        buffer.getClass();
        levelIterator.buffer = buffer;
        levelIterator.dataSize = dataSize;
        levelIterator.index = nodeIndex;
        seek(hc, child, key, level + 1);
    }

    @Override
    public final Object next() {
        // Any change made to the map from outside this iterator throws
        // ConcurrentModificationException here.
        if (this.map.modCount == this.expectedModCount) {
            if (this.hasNextEntry) {
                MapNodeIterator current = this.path[this.pathLastIndex];
                this.currentValue = current.buffer[current.index];
                this.canRemove = true;
                return super.next();
            }
            Throws.throwNoSuchElement();
            return null;
        }
        CompatHelper.throwConcurrentModification();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            boolean hasNext = this.hasNextEntry;
            PersistentHashMap persistentHashMap = this.map;
            if (hasNext) {
                if (!hasNext) {
                    Throws.throwNoSuchElement();
                    return;
                }
                MapNodeIterator current = this.path[this.pathLastIndex];
                Object key = current.buffer[current.index];
                // Removing through the map changes its modCount and can reshape nodes. The key
                // captured above is the next one to return, and seek finds it again in the new
                // trie.
                Condition2.asMutableMap(persistentHashMap).remove(this.currentValue);
                int keyHash = key != null ? key.hashCode() : 0;
                MapNode root = persistentHashMap.node;
                seek(keyHash, root, key, 0);
            } else {
                Condition2.asMutableMap(persistentHashMap).remove(this.currentValue);
            }
            this.currentValue = null;
            this.canRemove = false;
            // Resynchronizes with this iterator's own change, so the next call to next does not
            // report concurrent modification.
            this.expectedModCount = persistentHashMap.modCount;
            return;
        }
        BundleCreator.throwIllegalState();
    }
}
