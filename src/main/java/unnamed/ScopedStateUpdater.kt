/*
 * Applies a caller's suspend transform to shared data while initialization is still open.
 * updateData locks the data store, checks initState, then runs the transform on valueRef's
 * element. A changed result is committed through mutex and stored before unlocking in finally.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ScopedStateUpdater(
    val dataStore: MutationState,
    val initState: InitState,
    val valueRef: Ref.ObjectRef<Any?>,
    val mutex: Mutex
) {

    suspend fun updateData(v: Transform): Any? {
        val c = dataStore as MutationStateImpl

        // You have exclusive write access to the datastore's 'value' until
        // c is unlocked.
        c.lock()
        try {
            check(!initState.completed) {
                "InitializerApi.updateData should not be called after " +
                        "initialization is complete."
            }

            val curDataAndHash = valueRef.element

            @Suppress("UNCHECKED_CAST")
            val newData = (v as suspend (Any?) -> Any?)(curDataAndHash)

            // An equal result skips the commit, so an unchanged value writes nothing.
            if (newData != valueRef.element) {
                mutex.commitUpdate(newData, false)
                valueRef.element = newData
            }

            return valueRef.element
        } finally {
            c.unlock(null)
        }
    }
}
