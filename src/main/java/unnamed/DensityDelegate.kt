/*
 * Forwards every DensityScope property and conversion to a wrapped delegate, and also carries two
 * flags and a CancellableJob that callers can suspend on. awaitNext suspends on the queue only
 * while neither flag is set, so a waiting caller resumes only once the queue finishes; after that
 * it gets back started.
 */
package unnamed

class DensityDelegate : DensityScope {
    @JvmField
    var started = false

    @JvmField
    var finished = false

    @JvmField
    val kind: Int

    @JvmField
    val delegate: DensityScope

    @JvmField
    val queue = CancellableJob(false)

    /**
     * A DensitySource is stored as the delegate too, so it must itself be a DensityScope; kind
     * records which constructor ran, 1 here and 0 below.
     */
    constructor(delegate: DensitySource) {
        this.kind = 1
        this.delegate = delegate
    }

    constructor(delegate: DensityScope) {
        this.kind = 0
        this.delegate = delegate
    }

    /**
     * Waits on [queue] unless [started] or [finished] is already set, then reports [started].
     */
    suspend fun awaitNext(): Boolean {
        if (!this.started && !this.finished) {
            this.queue.await()
        }
        return this.started
    }

    override val density: Float
        get() = delegate.density

    override val fontScale: Float
        get() = delegate.fontScale

    override fun roundToPixels(value: Float): Int {
        return delegate.roundToPixels(value)
    }

    override fun unitToValue(value: Long): Float {
        return delegate.unitToValue(value)
    }

    override fun scale(value: Float): Float {
        return delegate.scale(value)
    }

    override fun convertSize(value: Long): Long {
        return delegate.convertSize(value)
    }
}
