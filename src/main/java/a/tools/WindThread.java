/*
 * Runs a periodic task on one named thread owned by a single-thread scheduled executor created in
 * the constructor. scheduleAtFixedRate stores the command in a field and schedules a shared
 * wrapper. The wrapper runs the command and counts successful runs; on an exception it logs it,
 * calls the optional handler and shuts down if shutdownOnException is set. Because the wrapper
 * catches Exception, a failing task keeps its schedule unless that flag is set. The handler and
 * flag are read at each run, so they can be set after scheduling.
 */
package a.tools;

import a.logging.WindLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class WindThread {

    /**
     * Counts constructions across all instances and is used only to number unnamed threads. If the
     * first two instances were named, a third unnamed one is DLRThread_03.
     */
    private static int id = 0;
    private boolean deamon = false;

    public static interface ExceptionHandler {

        public void handleException(WindThread windThread, Exception e);
    }

    private final ScheduledExecutorService executor;
    private String name = "DLRThread";
    private Runnable command;
    private long loopCount = 0;
    private ExceptionHandler exceptionHandler;
    private boolean shutdownOnException = false;
    /**
     * Lets the anonymous wrapper pass this WindThread to the handler, since inside the wrapper
     * "this" means the Runnable.
     */
    private WindThread instance;

    public WindThread() {
        this(null);
    }

    public static WindThread create() {
        return new WindThread();
    }

    public static WindThread create(String name) {
        return new WindThread(name);
    }

    public static WindThread createDeamon() {
        // The empty name is not null, so the thread gets an empty name and no number.
        return new WindThread("", true);
    }

    public static WindThread createDeamon(String name) {
        return new WindThread(name, true);
    }

    public WindThread(String name) {
        this(name, false);
    }

    public WindThread(String name, boolean deamon) {
        instance = this;
        id++;
        if (name == null) {
            this.name += String.format("_%02d", id);
        } else {
            this.name = name;
        }
        this.deamon = deamon;
        executor = newScheduledExecutorService(this.name, deamon);
    }

    /**
     * A running iteration completes, and later periodic runs are cancelled.
     */
    public void shutdown() {
        executor.shutdown();
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    /**
     * Each call replaces command and schedules the same wrapper again, so two calls give two
     * schedules that both run the latest command. A null command is ignored. After shutdown the
     * executor rejects new schedules with RejectedExecutionException.
     */
    public void scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        if (command == null) {
            return;
        }
        this.command = command;
        executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public void setShutdownOnException(boolean shutdownOnException) {
        this.shutdownOnException = shutdownOnException;
    }

    public long getLoopCount() {
        return loopCount;
    }

    public void setOnException(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public boolean isShutdownOnException() {
        return shutdownOnException;
    }

    public void scheduleAtFixedRate(Runnable command, long initialDelay, long period) {
        scheduleAtFixedRate(command, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts at once, with the period in milliseconds.
     */
    public void scheduleAtFixedRate(Runnable command, long period) {
        scheduleAtFixedRate(command, 0, period);
    }
    /**
     * An Error is not caught here, and as with any ScheduledExecutorService task, a periodic run
     * that throws suppresses all later runs.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                command.run();
                // Counts only runs that return normally.
                loopCount++;
            } catch (Exception e) {
                WindLogger.severe(name, e);
                if (exceptionHandler != null) {
                    exceptionHandler.handleException(instance, e);
                }
                if (shutdownOnException) {
                    // Shutdown cancels the pending periodic runs; the current run has already
                    // ended.
                    shutdown();
                }
            }
        }
    };

    private ScheduledExecutorService newScheduledExecutorService(final String threadName, final boolean deamon) {
        return Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                final Thread thread;
                if (threadName != null) {
                    thread = new Thread(r, threadName);
                } else {
                    thread = new Thread(r);
                }
                thread.setDaemon(deamon);
                return thread;
            }
        });
    }

    public String getName() {
        return name;
    }

    public boolean isDeamon() {
        return deamon;
    }

}
