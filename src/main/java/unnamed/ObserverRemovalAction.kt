/*
 * Prunes a scope record's tracked instances against a composition. The pruning runs only when the
 * record's current token still equals the captured token, the captured list equals the record's
 * list and the composition is a TrackingComposition. Each stale instance is removed from the
 * composition's observations, and a SnapshotReader is also removed from derivedStates and from the
 * record's dependencies. Surviving entries slide down in the same arrays.
 */
package unnamed

/**
 * Drops the instances of [scope] whose token differs from [token] and
 * compacts the remaining entries of [instances] in place.
 */
class ObserverRemovalAction(
    @JvmField val scope: ScopeRecord,
    @JvmField val token: Int,
    @JvmField val instances: ItemList
) : KotlinLambda(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val composition = p1 as CompositionHandle
        val record = scope
        val currentToken = record.currentToken
        val expectedToken = token
        if (currentToken == expectedToken) {
            val tracked = record.trackedInstances
            val list = instances
            // If the record's list no longer equals the captured one, or the composition does not
            // track instances, the call does nothing and returns Unit.
            if (StringUtils2.areEqual(list, tracked) && composition is TrackingComposition) {
                val count = list.size
                var kept = 0
                for (index in 0 until count) {
                    val instance = (list.keys as Array<Any?>)[index]
                    // A null key stops the pass through NullChecks.fail and returns null instead
                    // of Unit.
                    if (instance == null) {
                        NullChecks.fail("null cannot be cast to non-null type kotlin.Any")
                        return null
                    }
                    val instanceToken = (list.values as IntArray)[index]
                    val stale = instanceToken != expectedToken
                    if (stale) {
                        val observations = composition.observations
                        observations.removeScope(instance, record)
                        val reader = if (instance is SnapshotReader) instance else null
                        if (reader != null) {
                            // derivedStates loses the reader only when indexOf finds no scope
                            // still observing it after this scope's removal.
                            if (observations.indexOf(reader) < 0) {
                                composition.derivedStates.remove(reader)
                            }
                            val dependencies = record.trackedDependencies
                            if (dependencies != null) {
                                val position = dependencies.indexOf(reader)
                                if (position >= 0) {
                                    val size = dependencies.size
                                    val keys = dependencies.keys as Array<Any?>
                                    val values = dependencies.values as Array<Any?>
                                    val next = position + 1
                                    // Closes the gap by copying the entries after position down
                                    // one slot, then clears the last slot and shrinks the size.
                                    // For example, with size 3 and position 0, entries 1 and 2
                                    // move to slots 0 and 1, slot 2 is nulled and size becomes 2.
                                    CollectionUtils.copyRange(keys, position, keys, next, size)
                                    CollectionUtils.copyRange(values, position, values, next, size)
                                    val last = size - 1
                                    keys[last] = null
                                    values[last] = null
                                    dependencies.size = last
                                }
                                // An emptied dependency list is replaced by null on the record.
                                if (dependencies.size == 0) {
                                    record.trackedDependencies = null
                                }
                            }
                        }
                    }
                    if (!stale) {
                        // kept is the write index, so surviving entries keep their order. For
                        // example, with token 5 and stored tokens [5, 3, 5], index 0 stays, index
                        // 1 is dropped, index 2 moves to slot 1, and kept ends at 2.
                        if (kept != index) {
                            (list.keys as Array<Any?>)[kept] = instance
                            (list.values as IntArray)[kept] = instanceToken
                        }
                        kept++
                    }
                }
                val size = list.size
                // Nulls the keys from kept to the old size so that dropped instances are no longer
                // referenced by the array.
                for (index in kept until size) {
                    (list.keys as Array<Any?>)[index] = null
                }
                list.size = kept
                // A list with no survivors is detached from the record by setting trackedInstances
                // to null.
                if (kept == 0) {
                    record.trackedInstances = null
                }
            }
        }
        return Unit
    }
}
