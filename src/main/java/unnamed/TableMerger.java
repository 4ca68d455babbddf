/*
 * Accumulates items into a Guava Table. Each item is mapped to a row, a column and a value, and a
 * value that lands on an occupied cell is combined with the old one by the merger. A merge result
 * of null removes the cell.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Table;

import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;

public final class TableMerger implements BiConsumer {

    public final Function keyMapper;
    /**
     * Its result is used as the column key.
     */
    public final Function rowMapper;
    public final BinaryOperator merger;
    public final Function valueMapper;

    public TableMerger(Function keyMapper, Function rowMapper, Function valueMapper, BinaryOperator merger) {
        this.keyMapper = keyMapper;
        this.rowMapper = rowMapper;
        this.valueMapper = valueMapper;
        this.merger = merger;
    }

    public final void accept(Object table, Object next) {
        Table receiver = (Table) table;
        Object row = keyMapper.apply(next);
        Object column = rowMapper.apply(next);
        Object value = valueMapper.apply(next);
        // Null values are refused with NullPointerException before the table is touched.
        Preconditions.checkNotNull(value);
        Object existing = receiver.get(row, column);
        if (existing == null) {
            receiver.put(row, column, value);
        } else {
            // Example: with a summing merger, an existing 2 and a new 3 store 5 in the cell.
            Object merged = merger.apply(existing, value);
            if (merged == null) {
                receiver.remove(row, column);
            } else {
                receiver.put(row, column, merged);
            }
        }
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer.super.andThen(biConsumer);
    }
}
