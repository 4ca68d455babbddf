/*
 * Marker interface that adds no members to IteratorMarker.
 */
package unnamed;

public interface SequenceSource extends IteratorMarker {
}
