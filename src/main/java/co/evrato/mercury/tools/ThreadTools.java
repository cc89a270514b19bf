/*
 * Holds a lazily created single-thread worker executor that can be torn down and recreated. It
 * also holds a fixed one-thread scheduler for running tasks after a random delay.
 */
package co.evrato.mercury.tools;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadTools {

    public static ScheduledExecutorService worker;

    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static final Random random = new Random();

    public static void destroyWorker() {
        if (worker != null) {
            // shutdownNow interrupts the running task and drops queued ones; clearing the field
            // makes the next getWorker build a new executor.
            worker.shutdownNow();
            worker = null;
        }
    }

    public static ExecutorService getWorker() {
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor();
        }
        return worker;
    }

    public static void runWithRandomDelay(Runnable runnable, int maxSeconds) {
        // The delay lies in 0 to maxSeconds-1, so maxSeconds 10 gives 0 to 9 seconds.
        // Random.nextInt throws IllegalArgumentException when maxSeconds is zero or negative.
        int randomDelay = random.nextInt(maxSeconds);
        scheduler.schedule(runnable, randomDelay, TimeUnit.SECONDS);
    }
}
