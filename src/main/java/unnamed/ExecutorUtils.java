package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ExecutorService.close() for platforms whose ExecutorService has none, as MiscUtils.closeQuietly
 * calls it: shut down, then wait until every task is done. An interrupt while waiting cancels the
 * running tasks once, and the thread's interrupt flag is set again at the end.
 */
public final class ExecutorUtils {
    private ExecutorUtils() {}

    public static void close(ExecutorService executor) {
        boolean terminated = executor.isTerminated();
        if (terminated) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
