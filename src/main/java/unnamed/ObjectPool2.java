/*
 * Keeps up to a fixed number of spare objects in an array used as a stack: release pushes onto the
 * top, and acquire pops the most recently released one.
 */
package unnamed;

public class ObjectPool2 {
    public int size;
    public final Object[] pool;

    public ObjectPool2() {
        this.pool = new Object[256];
    }

    public ObjectPool2(int maxPoolSize) {
        super();
        // Zero or negative sizes are rejected before the array is made.
        if(maxPoolSize <= 0) {
            Preconditions.throwIllegalArgument("The max pool size must be > 0");
            throw null;
        }

        this.pool = new Object[maxPoolSize];
    }

    public boolean release(Object object) {
        object.getClass();
        boolean flag = true;
        // release scans every held object by identity, so the same instance cannot be pooled
        // twice. When the array is full, the object is not stored and false is returned.
        for(int index = 0; index < this.size; ++index) {
            if(this.pool[index] == object) {
                Preconditions.throwIllegalState("Already in the pool!");
                return false;
            }
        }

        int count = this.size;
        if(count < this.pool.length) {
            this.pool[count] = object;
            ++this.size;
            return flag;
        }

        return false;
    }

    public Object acquire() {
        int last = this.size;
        // An empty pool returns null, so the caller has to make a new object.
        if(last > 0) {
            --last;
            Object object = this.pool[last];
            object.getClass();
            this.pool[last] = null;
            --this.size;
            return object;
        }

        return null;
    }

    /**
     * Does the same push without the null or duplicate checks, and silently drops the object when
     * the pool is full.
     */
    public void releaseUnchecked(Object object) {
        int count = this.size;
        Object[] items = this.pool;
        if(count < items.length) {
            items[count] = object;
            ++count;
            this.size = count;
        }
    }
}
