package a.tools;

import a.logging.WindLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * "Eigene" feature-reiche Tread-Klasse: Auf Basis von einem ScheduledExecutor - Thread-Management -
 * Exception-Handling - Loop-Count ...
 */
public class DLRThread {

	// ######################################################################################
	// ##
	// ## Inner classes
	// ##
	// ######################################################################################

	/**
	 * Interface for handling exceptions, e.g.
	 * 
	 * <pre>
	 *             DLRThread thread = new DLRThread();
	 *             thread.setOnException(new ExceptionHandler() {
	 *                 
	 *                 public void handleException(DLRThread thread, Exception e) {
	 *                     exit(0);
	 *                 }
	 *             });
	 * </pre>
	 */
	public static interface ExceptionHandler {

		/**
		 * This will be called automatically by the running {@link DLRThread}.
		 * 
		 * @param thread The thread in which the exception was thrown.
		 * @param e      The exception that was thrown before.
		 */
		public void handleException(DLRThread thread, Exception e);
	}

	// ######################################################################################
	// ##
	// ## Fields
	// ##
	// ######################################################################################

	/** How many threads we have already created. */
	private static int id = 0;

	/**
	 * Only recorded for isDeamon(); the executor's thread factory captures its own copy at
	 * construction.
	 */
	private boolean deamon = false;
	private final ScheduledExecutorService executor;
	private String name = "DLRThread";
	/**
	 * Holds the latest task only; scheduling a second command replaces it for both schedules,
	 * since the shared wrapper always runs this field.
	 */
	private Runnable command;
	/**
	 * Counts only runs that finished without exception; updated on the single executor thread but
	 * read unsynchronized from others.
	 */
	private long loopCount = 0;
	private ExceptionHandler exceptionHandler;
	private boolean shutdownOnException = false;
	/**
	 * Lets the anonymous runnable hand the outer object to the exception handler.
	 */
	private DLRThread instance;

	// ######################################################################################
	// ##
	// ## Constructors
	// ##
	// ######################################################################################

	/**
	 * Constructor
	 */
	public DLRThread() {
		this(null);
	}

	/**
	 * Static creator.
	 * 
	 * @return A new Thread.
	 */
	public static DLRThread create() {
		return new DLRThread();
	}

	/**
	 * Static creator.
	 * 
	 * @param name Name of thread. @see {@link #DLRThread(String)}
	 * 
	 * @return A new Thread.
	 */
	public static DLRThread create(final String name) {
		return new DLRThread(name);
	}

	/**
	 * Static creator.
	 * 
	 * @return A new Deamon-Thread.
	 */
	public static DLRThread createDeamon() {
		return new DLRThread("", true);
	}

	/**
	 * Static creator.
	 * 
	 * @param name Name of thread. @see {@link #DLRThread(String)}
	 * 
	 * @return A new Deamon-Thread.
	 */
	public static DLRThread createDeamon(final String name) {
		return new DLRThread(name, true);
	}

	/**
	 * Constructor
	 * 
	 * @param name The name of the thread.
	 */
	public DLRThread(final String name) {
		this(name, false);
	}

	/**
	 * Constructor
	 * 
	 * @param name   The name of the thread.
	 * @param deamon Flag whether we create new Deamon-Thread.
	 */
	public DLRThread(final String name, boolean deamon) {
		this.instance = this;
		// Static counter, not synchronized, so concurrent construction can produce duplicate
		// suffixes; it increments even when a name is given.
		id++;

		if (name == null) {
			// A null name gives e.g. "DLRThread_03" for the third instance; two-digit padding
			// widens past 99.
			this.name += String.format("_%02d", id);
		} else {
			this.name = name;
		}
		this.deamon = deamon;
		// One single-threaded scheduler per instance, so scheduled runs never overlap.
		executor = newScheduledExecutorService(this.name, deamon);
	}

	public void shutdown() {
		executor.shutdown();
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public void scheduleAtFixedRate(final Runnable command, long initialDelay, long period, TimeUnit unit) {
		// A null command is ignored silently and nothing is scheduled.
		if (command != null) {
			this.command = command;
			executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
		}
	}

	/**
	 * Sets whether {@link Runnable#run()} raises an exception that we call {@link #shutdown()} on that event. So this
	 * has nothing to do with a previously set {@link ExceptionHandler}.
	 */
	public void setShutdownOnException(final boolean shutdownOnException) {
		this.shutdownOnException = shutdownOnException;
	}

	public long getLoopCount() {
		return loopCount;
	}

	public void setOnException(final ExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	public boolean isShutdownOnException() {
		return shutdownOnException;
	}

	public void scheduleAtFixedRate(final Runnable command, long initialDelay, long period) {
		// Initial delay and period are in milliseconds.
		this.scheduleAtFixedRate(command, initialDelay, period, TimeUnit.MILLISECONDS);
	}

	public void scheduleAtFixedRate(final Runnable command, long period) {
		// First run starts immediately.
		this.scheduleAtFixedRate(command, 0, period);
	}

	// ######################################################################################
	// ##
	// ## private
	// ##
	// ######################################################################################

	private final Runnable runnable = new Runnable() {
		public void run() {
			try {
				// Catching the exception keeps the periodic task alive; an escaping exception
				// would cancel all further runs under scheduleAtFixedRate.
				command.run();
				loopCount++;
			} catch (Exception e) {
				// Logged before the handler runs, so the log entry exists even if the handler
				// exits the process.
				WindLogger.severe(name, e);

				if (exceptionHandler != null) {
					exceptionHandler.handleException(instance, e);
				}

				if (shutdownOnException) {
					// Shutdown lets no further periodic runs start; an Error is not caught here
					// and still stops the schedule.
					shutdown();
				}
			}
		}
	};

	private ScheduledExecutorService newScheduledExecutorService(final String threadName, final boolean deamon) {
		return Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

			public Thread newThread(Runnable r) {
				Thread thread;
				// Always non-null from the constructors, which replace null with a generated name;
				// the createDeamon() name is empty, not null.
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
	
	/**
	 * @return the thread name
	 */
	public String getName() {
		return name;
	}

    /**
     * @return the deamon
     */
    public boolean isDeamon() {
        return deamon;
    }
}
