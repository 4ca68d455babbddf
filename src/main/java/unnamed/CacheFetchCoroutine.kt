/*
 * Gets a value from a mutex, runs a task's pending function list once against a shared scope,
 * marks the init state done under a lock, and returns that value tagged with its hash and a
 * current version. Control flows invokeSuspend → continueWith → runTasks → clearTasks → finish.
 * Before each call that may suspend, a helper saves its locals into the generic fields and sets
 * label, so invokeSuspend can reload them and re-enter the right helper. The Ref.ObjectRef is
 * handed to the InitializerScope, so the functions can replace the value that finish later reads.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class CacheFetchCoroutine(
    val mutex: Mutex,
    val task: ConfigUpdateTask,
    completion: Continuation<*>?
) : CoroutineImpl(1, completion), Function1<Any?, Any?> {

    /**
     * Hash of the final value, kept across the last suspension so state 4 can build the result
     * without recomputing it.
     */
    var hash: Int = 0
    var label: Int = 0

    // Values kept across suspension points; their meaning depends on the label
    var first: Any? = null
    var second: Serializable? = null
    var third: Any? = null
    var fourth: Any? = null
    /**
     * Set only for state 2, so that a resumed run continues with the next function instead of
     * restarting the list.
     */
    var iterator: Iterator<*>? = null

    /**
     * Each created instance starts at label 0 with empty fields and shares only mutex and task.
     */
    override fun create(continuation: Continuation<*>): Continuation<*> {
        return CacheFetchCoroutine(this.mutex, this.task, continuation)
    }

    override fun invoke(continuation: Any?): Any? {
        val coroutine = create(continuation as Continuation<*>) as CacheFetchCoroutine
        return coroutine.invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val state = this.label
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED

        when (state) {
            0 -> {
                // The same ObjectRef goes into both third and fourth, so readRef and ref are
                // always one object when continueWith runs.
                CoroutineUtils.throwOnFailure(obj)

                val lock = LockFactory.empty()
                val init = InitState()
                val ref = Ref.ObjectRef<Any?>()
                this.first = lock
                this.second = init
                this.third = ref
                this.fourth = ref
                this.label = 1

                // The resumed or returned value is later cast to TaggedValue2, and only its value
                // part is kept.
                val token = mutex.lock(true, this)
                if (token === singletons) return singletons
                return continueWith(token, ref, ref, init, lock, singletons)
            }
            1 -> {
                val readRef = this.fourth as Ref.ObjectRef<Any?>
                val ref = this.third as Ref.ObjectRef<Any?>
                val init = this.second as InitState
                val lock = this.first as SuspendLock
                CoroutineUtils.throwOnFailure(obj)
                return continueWith(obj, readRef, ref, init, lock, singletons)
            }
            2 -> {
                val entries = this.iterator as Iterator<*>
                val scope = this.fourth as InitializerScope
                val ref = this.third as Ref.ObjectRef<Any?>
                val init = this.second as InitState
                val lock = this.first as SuspendLock
                CoroutineUtils.throwOnFailure(obj)
                return runTasks(entries, scope, ref, init, lock, singletons)
            }
            // The field order differs from states 1 and 2 because clearTasks stores init, ref,
            // lock into first, second, third.
            3 -> {
                val lock = this.third as SuspendLock
                val ref = this.second as Ref.ObjectRef<Any?>
                val init = this.first as InitState
                CoroutineUtils.throwOnFailure(obj)
                return finish(lock, init, ref, singletons)
            }
            4 -> {
                val hash = this.hash
                val value = this.first
                CoroutineUtils.throwOnFailure(obj)
                // The resumed obj is the version number that finish was waiting for.
                return TaggedValue2(hash, (obj as Number).toInt(), value)
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    private fun continueWith(
        token: Any?,
        readRef: Ref.ObjectRef<Any?>,
        ref: Ref.ObjectRef<Any?>,
        init: InitState,
        lock: SuspendLock,
        singletons: Any
    ): Any? {
        readRef.element = (token as TaggedValue2).value
        val scope = InitializerScope(lock, init, ref, mutex)
        // A null list, which includes a task this coroutine already cleared, skips straight to
        // locking and finishing.
        val entries = task.entries as List<*>?
        if (entries == null) {
            return clearTasks(lock, init, ref, singletons)
        }
        return runTasks(entries.iterator(), scope, ref, init, lock, singletons)
    }

    private fun runTasks(
        entries: Iterator<*>,
        scope: InitializerScope,
        ref: Ref.ObjectRef<Any?>,
        init: InitState,
        lock: SuspendLock,
        singletons: Any
    ): Any? {
        while (entries.hasNext()) {
            val f = entries.next() as Function2<Any?, Any?, Any?>
            this.first = lock
            this.second = init
            this.third = ref
            this.fourth = scope
            this.iterator = entries
            this.label = 2
            // The function's own result is ignored; only a suspension stops the loop, and
            // resumption continues it through state 2.
            if (f.invoke(scope, this) === singletons)
                return singletons
        }
        return clearTasks(lock, init, ref, singletons)
    }

    private fun clearTasks(
        lock: SuspendLock,
        init: InitState,
        ref: Ref.ObjectRef<Any?>,
        singletons: Any
    ): Any? {
        // Clearing entries means a later run over the same task sees null and skips the functions.
        task.entries = null
        this.first = init
        this.second = ref
        this.third = lock
        this.fourth = null
        this.iterator = null
        this.label = 3
        val impl = lock as SuspendLockImpl
        if (impl.acquire(this) === singletons) return singletons
        return finish(impl, init, ref, singletons)
    }

    private fun finish(
        lock: SuspendLock,
        init: InitState,
        ref: Ref.ObjectRef<Any?>,
        singletons: Any
    ): Any? {
        // The finally block releases the lock even if setting done throws.
        try {
            init.done = true
        } finally {
            (lock as SuspendLockImpl).release(null)
        }
        val value = ref.element
        // For example, a null value gives hash 0; with version 7 the result is TaggedValue2(0, 7,
        // null).
        val hash = value?.hashCode() ?: 0
        val versionSource = mutex.versionSource()
        this.first = value
        this.second = null
        this.third = null
        this.hash = hash
        this.label = 4
        val version = versionSource.currentVersion(this)
        if (version === singletons) return singletons
        return TaggedValue2(hash, (version as Number).toInt(), value)
    }
}
