/*
 * Immutable holder for a label, kind, count and limit. The three-argument constructor stores -1 as
 * the limit.
 */
package unnamed;

public final class FieldDescriptor2 {
    public final int kind;
    public final int count;
    public final int limit;
    public final String label;

    public FieldDescriptor2(String label, int kind, int count) {
        this.label = label;
        this.kind = kind;
        this.count = count;
        this.limit = -1;
    }

    public FieldDescriptor2(String label, int kind, int count, int limit) {
        this.label = label;
        this.kind = kind;
        this.count = count;
        this.limit = limit;
    }
}
