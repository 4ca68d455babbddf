/*
 * Walks a LinkedEntry chain from a start node to an end node inclusive, following next links when
 * direction is 0 and previous links otherwise. removeNode keeps the walk valid when an entry is
 * removed during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class TreeNodeIterator extends SupportsRemoval implements Iterator {
    public final int direction;
    /**
     * Holds the end node despite its name; current is the node next() will return.
     */
    public LinkedEntry next;
    public LinkedEntry current;

    public TreeNodeIterator(LinkedEntry startNode, LinkedEntry endNode, int direction) {
        this.direction = direction;
        this.next = endNode;
        this.current = startNode;
    }

    @Override
    public final void removeNode(LinkedEntry removed) {
        LinkedEntry end = this.next;
        if (end == removed && removed == this.current) {
            this.current = null;
            this.next = null;
            end = null;
        }
        if (end == removed) {
            // The end moves one step back toward the start, so removing the last node shrinks the
            // range.
            end = this.direction == 0 ? end.previous : end.next;
            this.next = end;
        }
        LinkedEntry node = this.current;
        if (node == removed) {
            this.current = node != end && end != null ? nextNode(node) : null;
        }
    }

    public final LinkedEntry nextNode(LinkedEntry node) {
        return this.direction == 0 ? node.next : node.previous;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        LinkedEntry node = this.current;
        LinkedEntry end = this.next;
        this.current = node != end && end != null ? nextNode(node) : null;
        return node;
    }
}
