/*
 * Describes a database index by name, uniqueness, columns and per-column sort orders, with
 * equality that treats any two names starting with "index_" as the same. The constructor fills in
 * ascending orders when none are given, and hashCode follows the same name rule as equals so equal
 * definitions hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IndexDefinition {
    public final boolean unique;
    public final String name;
    public final List<String> columns;
    /**
     * Non-final only so the constructor can swap in the default list.
     */
    public List<String> orders;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object instanceof IndexDefinition) {
            IndexDefinition indexDefinition = (IndexDefinition) object;
            String otherName = indexDefinition.name;
            boolean otherUnique = indexDefinition.unique;
            if (this.unique == otherUnique &&
                    StringUtils2.areEqual(this.columns, indexDefinition.columns) &&
                    StringUtils2.areEqual(this.orders, indexDefinition.orders)) {
                String ownName = this.name;
                // Prefixed names match any other prefixed name: "index_a" and "index_b" are equal
                // when uniqueness, columns and orders agree, but "idx" matches only "idx".
                if (StringUtils3.startsWith(ownName, "index_", false)) {
                    return StringUtils3.startsWith(otherName, "index_", false);
                }
                return ownName.equals(otherName);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String indexName = this.name;
        // all names with the "index_" prefix share one fixed hash, in line with equals
        int result = HashCodes.combine(
                ((StringUtils3.startsWith(indexName, "index_", false) ? -1184239155 : indexName.hashCode()) * 31
                        + (this.unique ? 1 : 0)) * 31,
                31, this.columns);
        return this.orders.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Index{name='");
        stringBuilder.append(this.name);
        stringBuilder.append("', unique=");
        stringBuilder.append(this.unique);
        stringBuilder.append(", columns=");
        stringBuilder.append(this.columns);
        stringBuilder.append(", orders=");
        return StringBuilderUtils.finish(stringBuilder, this.orders, "'}");
    }

    public IndexDefinition(String name, boolean unique, List columns, List orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        // An empty orders list becomes one ASC per column, so columns [a, b] give [ASC, ASC];
        // orders must not be null here.
        if (this.orders.isEmpty()) {
            int size = columns.size();
            List<String> defaultOrders = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                defaultOrders.add(IndexOrder.ASC.name());
            }
            this.orders = defaultOrders;
        }
    }
}
