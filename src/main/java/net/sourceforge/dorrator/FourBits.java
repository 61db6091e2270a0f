/*
 * Wraps an int, checked on construction to lie from 0 to 15, so it fits in one nibble.
 */
package net.sourceforge.dorrator;

final class FourBits {
	private final int value;
	
	private FourBits(int value) {
		// For example, 16 or -1 throws, so a caller casting asInt to a byte keeps the value
		// unchanged.
		if (value < 0 || value > 15) {
			throw new IllegalArgumentException(
					"Attempt to construct four bits outside 0 to 15: " + value + ".");
		}
		this.value = value;
	}
	
	static FourBits fourBits(int value) {
		return new FourBits(value);
	}
	
	int asInt() {
		return value;
	}
}
