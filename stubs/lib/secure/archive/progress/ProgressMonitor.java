/*
 * Stand-in for the encrypted-archive library's progress monitor (the library is not served by any
 * registry). It follows a zip4j operation running on zip4j's own thread.
 */
package lib.secure.archive.progress;

public class ProgressMonitor {
	private final net.lingala.zip4j.progress.ProgressMonitor monitor;

	public ProgressMonitor(net.lingala.zip4j.progress.ProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/** The percentage done, 0 to 100. */
	public int getProgress() {
		return monitor.getPercentDone();
	}

	/**
	 * Waits for the operation to end. An interrupt of the waiting thread (a task cancelled with
	 * cancel(true)) cancels the operation. Returns whether it succeeded.
	 */
	public boolean await() {
		boolean interrupted = false;
		while (monitor.getState() == net.lingala.zip4j.progress.ProgressMonitor.State.BUSY) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				interrupted = true;
				monitor.setCancelAllTasks(true);
			}
		}
		return !interrupted && monitor.getResult() == net.lingala.zip4j.progress.ProgressMonitor.Result.SUCCESS;
	}

	public Exception getException() {
		return monitor.getException();
	}
}
