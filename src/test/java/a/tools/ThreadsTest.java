/*
 * Runs the same scenario on DLRThread and on WindThread. A task is scheduled every 5 units and
 * throws on its third run. The thread is set to shut down on an exception, and a handler captures
 * that exception. The test then checks the exception, the shutdown and the two counters.
 */
package a.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** DLRThread and WindThread: runs are counted, the third run throws and shuts the thread down. */
public class ThreadsTest {

    /**
     * One shared instance lets assertSame prove that the handler received this exception.
     */
    private static final RuntimeException FAILURE = new IllegalStateException("third run");

    private static Runnable failOnThirdRun(final AtomicInteger runs) {
        return () -> {
            // Runs 1 and 2 return normally. Run 3 throws.
            if (runs.incrementAndGet() == 3) {
                throw FAILURE;
            }
        };
    }

    /**
     * Polls every 5 ms for up to 5 s, then asserts once, so a condition never met fails the test
     * instead of hanging it.
     */
    private static void await(final BooleanSupplier condition) throws InterruptedException {
        final long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void dlrThreadCountsRunsAndShutsDownOnException() throws Exception {
        final DLRThread thread = DLRThread.createDeamon("dlr");
        final AtomicInteger runs = new AtomicInteger();
        final CompletableFuture<Exception> handled = new CompletableFuture<>();
        // The handler completes with null if it is called with another thread, which makes
        // assertSame fail.
        thread.setOnException((t, e) -> handled.complete(t == thread ? e : null));
        thread.setShutdownOnException(true);
        thread.scheduleAtFixedRate(failOnThirdRun(runs), 5);

        assertSame(FAILURE, handled.get(5, TimeUnit.SECONDS));
        await(thread::isShutdown);
        // The loop count is 2 while runs is 3, so the run that threw is not counted. Runs staying
        // at 3 shows no run after shutdown.
        assertEquals(2, thread.getLoopCount());
        assertEquals(3, runs.get());
    }

    @Test
    public void windThreadCountsRunsAndShutsDownOnException() throws Exception {
        final WindThread thread = WindThread.createDeamon("wind");
        final AtomicInteger runs = new AtomicInteger();
        final CompletableFuture<Exception> handled = new CompletableFuture<>();
        thread.setOnException((t, e) -> handled.complete(t == thread ? e : null));
        thread.setShutdownOnException(true);
        thread.scheduleAtFixedRate(failOnThirdRun(runs), 5);

        assertSame(FAILURE, handled.get(5, TimeUnit.SECONDS));
        await(thread::isShutdown);
        assertEquals(2, thread.getLoopCount());
        assertEquals(3, runs.get());
    }
}
