package unnamed;

import java.util.Iterator;

public final class NodeIterator extends RemovalObserver implements Iterator {
    public final NodeList list;
    public ListNode cursor;
    public boolean atStart;

    /**
     * Creates an iterator over {@code list}, starting at the front of the list.
     */
    public NodeIterator(NodeList list) {
        this.list = list;
        this.atStart = true;
    }

    @Override
    public void onNodeRemoved(ListNode node) {
        // Stepping back to the predecessor makes the next call to next() continue from there
        // instead of the removed node.
        if (node == cursor) {
            cursor = cursor.previous;
            // Removing the first node sends the iterator back to the start
            atStart = (cursor == null);
        }
    }

    @Override
    public boolean hasNext() {
        if (atStart) {
            return list.head != null;
        }
        // Once cursor or its successor is null, iteration has reached the end.
        return (cursor != null && cursor.next != null);
    }

    @Override
    public Object next() {
        if (atStart) {
            atStart = false;
            cursor = list.head;
            return cursor;
        } else {
            // Past the end this returns null rather than throwing NoSuchElementException.
            cursor = (cursor != null) ? cursor.next : null;
            return cursor;
        }
    }
}
