/*
 * Segment whose single int packs a pointer count in bits 16 and up and a cleaned-slot count below
 * them. It counts as removed once that int equals getSegmentSize, meaning no pointers remain and
 * every slot is cleaned, and c() is non-null. The field updater and Unsafe both work on this same
 * field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import sun.misc.Unsafe;

public abstract class Segment extends kc0 implements b43
{
    public final long segmentId;
    private volatile int cleanedAndPointers$volatile;
    public static final AtomicIntegerFieldUpdater updater = AtomicIntegerFieldUpdater.newUpdater(Segment.class,"cleanedAndPointers$volatile");
    public static final long offset;
    
    static 
    {
        try 
        {
            offset = pi.a.objectFieldOffset(Segment.class.getDeclaredField("cleanedAndPointers$volatile"));
        } 
        catch (Throwable th) 
        {
            throw rethrow$(th);
        }
    }
    
    public Segment(long segmentId, Segment prev, int pointers)
    {
        super(prev);
        this.segmentId = segmentId;
        // With size 32 and 2 pointers the value starts at 131072. It becomes 32 after 32 cleanups
        // and once both pointers are dropped.
        this.cleanedAndPointers$volatile = pointers << 16;
    }
    
    @Override
    public final boolean d()
    {
        return pi.a.getIntVolatile(this, offset) == getSegmentSize() && c() != null;
    }
    
    public final boolean tryRemove()
    {
        // Drops one pointer and reports whether that made the segment removable.
        return updater.addAndGet(this, -65536) == getSegmentSize() && c() != null;
    }
    
    public final void incrementPointers()
    {
        // Adds one to the low count, and reaching the size calls e().
        if (updater.incrementAndGet(this) == getSegmentSize())
        {
            e();
        }
    }

    public final boolean tryIncrementPointers()
    {
        while(true)
        {
            Unsafe unsafe = pi.a;
            long j = offset;
            int intVolatile = unsafe.getIntVolatile(this, j);
            if ((intVolatile == getSegmentSize()) && (c() != null))
            {
                return false;
            }
            // The compare-and-swap retries when another thread changed the value; once the segment
            // is removed, no pointer is added.
            if (unsafe.compareAndSwapInt(this, j, intVolatile, intVolatile + 65536))
            {
                return true;
            }
        }
    }
    
    public abstract int getSegmentSize();
    public abstract void cleanupSlot(int index, CoroutineContext context);

    /**
     * The generic cast lets a checked exception from the static field lookup escape unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
