/*
 * Holds DEFAULT_LOCAL_INDEX, set to 0 when the class initialises.
 */
package unnamed;

public abstract class ThreadLocalPool {
    public static final int DEFAULT_LOCAL_INDEX;

    static {
        DEFAULT_LOCAL_INDEX = 0;
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
