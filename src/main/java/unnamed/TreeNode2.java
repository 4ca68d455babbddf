/*
 * A node holding up to any number of children, each tagged with a long key, along with its own
 * key, minKey and maxKey. Its lookups scan only the direct children and use exact key equality.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class TreeNode2 {
    public final ArrayList children = new ArrayList(4);
    public long key;
    public long maxKey;
    public long minKey;

    /**
     * Returns the first child whose key matches, stopping as soon as one is found, or null when
     * there is no match or no children.
     */
    public final TreeNode2 findChild(long key) {
        TreeNode2 found = null;
        int i = 0;
        while (found == null) {
            ArrayList list = this.children;
            if (i >= list.size()) {
                break;
            }
            TreeNode2 child = (TreeNode2) list.get(i);
            if (child.key == key) {
                found = child;
            }
            i++;
        }
        return found;
    }

    /**
     * Collects every matching child in list order; the list is empty when nothing matches.
     */
    public final ArrayList findChildren(long key) {
        ArrayList result = new ArrayList();
        Iterator it = this.children.iterator();
        while (true) {
            if (!it.hasNext()) {
                return result;
            }
            Object next = it.next();
            if (((TreeNode2) next).key == key) {
                result.add(next);
            }
        }
    }

    /**
     * Returns true at the first matching child and false after the whole list has been scanned
     * with no match.
     */
    public final boolean containsKey(long key) {
        boolean matches;
        Iterator it = this.children.iterator();
        do {
            matches = false;
            if (!it.hasNext()) {
                return false;
            }
            if (((TreeNode2) it.next()).key == key) {
                matches = true;
                continue;
            }
        } while (!matches);
        return true;
    }

    @Override
    public final String toString() {
        // Prints the node's key through Formatting.formatId.
        return "unknown [" + Formatting.formatId(this.key) + "]";
    }
}
