/*
 * Plays a blink program step by step on a single scheduler thread. Each step blinks the iBuddy and
 * returns its retention time, and the same task is scheduled again after that delay until the
 * iterator is used up. A send failure goes to the failure handler and ends the program, because
 * nothing is rescheduled.
 */
package net.sourceforge.dorrator;

import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ScheduledBlinker implements Blinker {
	private final ScheduledExecutorService executorService =
			new ScheduledThreadPoolExecutor(1);
	private final SynchronousIBuddy synchronousIBuddy;
	private final FailureHandler failureHandler;
	
	ScheduledBlinker(
			SynchronousIBuddy synchronousIBuddy, FailureHandler failureHandler) {
		this.synchronousIBuddy = synchronousIBuddy;
		this.failureHandler = failureHandler;
	}
	
	@Override
	public void submit(BlinkProgram blinkProgram) {
		// The iterator is taken once, at submit time, and shared by every run of the task, so each
		// run takes the next step in order.
		final Iterator<Blinkable> blinkableIterator = blinkProgram.iterator();
		executorService.execute(new Runnable() {
			public void run() {
				if (blinkableIterator.hasNext()) {
					try {
						Blinkable blinkable = blinkableIterator.next();
						RetentionTime retentionTime = blinkable.blink(synchronousIBuddy);
						executorService.schedule(this, retentionTime.asMillis(),
								TimeUnit.MILLISECONDS);
					} catch (ConfigurationChangeFailureException e) {
						failureHandler.failure(e);
					}
				}
			}
		});
	}

	@Override
	public void close() {
		executorService.shutdown();
	}
}
