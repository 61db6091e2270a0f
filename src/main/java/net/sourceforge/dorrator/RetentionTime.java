/*
 * Holds a non-negative duration in milliseconds, made from milliseconds or whole seconds and read
 * back by asMillis.
 */
package net.sourceforge.dorrator;

final class RetentionTime {
	private final long millis;
	
	private RetentionTime(long millis) {
		if (millis < 0) {
			throw new IllegalArgumentException(
					"Attempt to construct a negative retention time: " + millis
						+ " milliseconds.");
		}
		this.millis = millis;
	}
	
	static RetentionTime milliseconds(long milliseconds) {
		return new RetentionTime(milliseconds);
	}
	
	static RetentionTime seconds(int seconds) {
		// The long literal widens before multiplying, so 3 seconds gives 3000 without int
		// overflow.
		return new RetentionTime(seconds * 1000l);
	}
	
	long asMillis() {
		return millis;
	}
}
